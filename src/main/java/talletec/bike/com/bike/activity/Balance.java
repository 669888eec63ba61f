/*
 * Activity that shows the user's wallet points. onCreate inflates balance_include, binds the views
 * and toolbar, and reads User_Id from the Session_1 preferences. A missing key shows a
 * not-registered toast, a stored "-1" shows a retry toast, and any other id calls walletApi.
 * walletApi enqueues the wallet request through ApiClient behind a progress HUD and writes
 * user_points into balance_amount when the responseCode header is "200", showing "0" if that value
 * is empty. Errors on the response path and network failures are only logged.
 */
package talletec.bike.com.bike.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import talletec.bike.com.bike.Ashok.Mycode;
import talletec.bike.com.bike.R;
import talletec.bike.com.bike.rest.ApiClient;
import talletec.bike.com.bike.rest.ApiInterface;
import talletec.bike.com.bike.rest.rest_model.wallet;

public class Balance extends AppCompatActivity {
    private TextView balance_amount,balance_text;
    private Button pay;
    /**
     * user_id defaults to "-1", the same sentinel used as the preference fallback, which marks the
     * id as not usable.
     */
    private String s_balance,s_refer_text,user_id="-1";
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.balance_include);
        init();
        try {
            Mycode.getShareprifrence("Session_1",getBaseContext()).getString("User_Id", "-1");
            // contains is checked first, so a missing key shows the registration toast rather than
            // the retry one.
            if(Mycode.getShareprifrence("Session_1",getBaseContext()).contains("User_Id")){
                user_id=Mycode.getShareprifrence("Session_1",getBaseContext()).getString("User_Id", "-1");
                if(!user_id.equals("-1")){
                    walletApi(user_id);
                }else {
                    Mycode.toast(getBaseContext(),"Try again");
                }

            }else {
                Mycode.toast(getBaseContext(),"You Are Not Register user ");
            }
        }catch (Exception e){
            Log.e("balance",e.toString());
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home case has no break but is the last case, so control leaves the switch; super is
        // still called after onBackPressed.
        switch (item.getItemId()) {

            case android.R.id.home: {
                onBackPressed();
            }
        }
        return super.onOptionsItemSelected(item);
    }
    public void init(){
        balance_amount=(TextView)findViewById(R.id.balance_amount);
        balance_text=(TextView)findViewById(R.id.balance_text);
        pay=(Button)findViewById(R.id.pay);
        // This must run after setContentView, because actionbar looks up the toolbar in the
        // inflated layout.
        actionbar();
    }
    public void actionbar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The Up arrow enabled here is handled by the home case in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("Balance");
    }
    public void walletApi(String user_id){
        final SVProgressHUD svProgressHUD=new SVProgressHUD(this);
        svProgressHUD.show();
        ApiInterface apiservice = ApiClient.getClient().create(ApiInterface.class);
        Call<wallet> call = apiservice.wallet(user_id);
        call.enqueue(new Callback<wallet>() {
            @Override
            public void onResponse(Call<wallet> call, Response<wallet> response) {
                try {
                    svProgressHUD.dismissImmediately();
                    response.headers();
                    Gson gson = new Gson();
                    String data = gson.toJson(response.body());
                    Log.e("wallet",""+data.toString());
                    // Success is judged by a custom responseCode header, not by the HTTP status.
                    // If the header is missing, get returns null and equalsIgnoreCase throws, and
                    // the outer catch logs it.
                    if(response.headers().get("responseCode").equalsIgnoreCase("200")){
                        try {
                            // A null user_points throws here and the inner catch logs it, leaving
                            // balance_amount unchanged.
                            if(response.body().getUser_points().equals("")){
                                balance_amount.setText("0");
                            }else {
                                balance_amount.setText(response.body().getUser_points());
                            }
                        }catch (Exception c){
                            Log.e("balance",c.toString());
                        }


                    }else {
                        svProgressHUD.dismissImmediately();
                    }
                } catch (Exception e) {
                    Log.e("balance",e.toString());
                    svProgressHUD.dismissImmediately();
                }
            }

            @Override
            public void onFailure(Call<wallet> call, Throwable t) {
                // On a transport failure the balance view keeps whatever it showed before.
                svProgressHUD.dismissImmediately();
                Log.e("balance",t.toString());
            }
        });

    }
}
