/*
 * Lets a logged-in user submit a referral code to the server. A tap on Apply reads User_Id from
 * the "Session_1" preferences. It then either sends the trimmed code through referApi or opens
 * Login when no usable id is stored. referApi makes an asynchronous Retrofit call, shows a
 * progress HUD until the callback arrives, and reports the server's details text.
 */
package talletec.bike.com.bike.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import talletec.bike.com.bike.Ashok.Mycode;
import talletec.bike.com.bike.R;
import talletec.bike.com.bike.rest.ApiClintphp;
import talletec.bike.com.bike.rest.ApiInterface;

public class Promotion_code extends AppCompatActivity implements View.OnClickListener {

    private EditText promotion_code;
    private Button apply;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_code);
        // init must run before the listener is attached, because it assigns the apply field.
        init();

        apply.setOnClickListener(this);
    }

    private void init() {

        promotion_code = (EditText) findViewById(R.id.promotion_code_activity);
        apply = (Button) findViewById(R.id.apply);
        actionbar();
    }

    public void actionbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("Referral code");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow reports android.R.id.home and is treated like the back
                // button, closing this screen.
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        hideKeybord();
        // "-1" means no user. It stays "-1" if the key is missing, if the stored value is "-1", or
        // if getString throws (for example on a non-String value), and each case leads to Login.
        String user_id = "-1";
        if (Mycode.getShareprifrence("Session_1", getBaseContext()).contains("User_Id")) {
            try {
                user_id = Mycode.getShareprifrence("Session_1", getBaseContext())
                        .getString("User_Id", "-1");
            } catch (Exception e) {
            }
            if (!user_id.equals("-1")) {
                // A blank or whitespace-only code is ignored with no message; "  AB12 " is sent as
                // "AB12".
                if (!promotion_code.getText().toString().trim().equals("")) {
                    referApi(user_id, promotion_code.getText().toString().trim());
                }
            } else {
                Mycode.toast(getBaseContext(), "Login First");
                startActivity(new Intent(Promotion_code.this, Login.class));
            }
        } else {
            Mycode.toast(getBaseContext(), "Login First");
            startActivity(new Intent(Promotion_code.this, Login.class));
        }
    }


    public void referApi(String user_id, String refer_code_id) {

        final SVProgressHUD svProgressHUD = new SVProgressHUD(this);
        svProgressHUD.show();

        ApiInterface apiservice = ApiClintphp.getClient().create(ApiInterface.class);
        // Arguments go in the order (code, user id), the reverse of referApi's own parameters.
        Call<talletec.bike.com.bike.model.Refer> call = apiservice.refer_code(refer_code_id, user_id);
        // enqueue returns at once; on Android, Retrofit runs these callbacks later on the main
        // thread, so the HUD and toasts can be touched here.
        call.enqueue(new Callback<talletec.bike.com.bike.model.Refer>() {
            @Override
            public void onResponse(Call<talletec.bike.com.bike.model.Refer> call,
                                   Response<talletec.bike.com.bike.model.Refer> response) {
                try {
                    svProgressHUD.dismissImmediately();
                    response.headers();
                    Gson gson = new Gson();
                    String data = gson.toJson(response.body());
                    Log.e("promocode man", "" + data.toString());

                    // A null body makes getSuccess throw, and the catch then logs and dismisses
                    // the HUD. Both outcomes show the server's details text.
                    if (response.body().getSuccess() == 1) {
                        Mycode.toast(getBaseContext(),
                                response.body().getDetails());
                    } else {
                        Mycode.toast(getBaseContext(),
                                response.body().getDetails());
                        svProgressHUD.dismissImmediately();
                    }
                } catch (Exception e) {
                    Log.e("balance", e.toString());
                    svProgressHUD.dismissImmediately();
                }
            }

            @Override
            public void onFailure(Call<talletec.bike.com.bike.model.Refer> call, Throwable t) {
                svProgressHUD.dismissImmediately();
                // A network failure is only logged; the user gets no message.
                Log.e("balance", t.toString());

            }
        });
    }

    public void hideKeybord() {
        // Hide the keyboard if a view has focus
        View view = this.getCurrentFocus();
        // getCurrentFocus is null when no view holds focus, and then there is no window token to
        // pass.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
