/*
 * Shows the service man assigned to a lead and lets the user phone him. onCreate finds the views
 * and toolbar through init, then settles lead_id from the launching Intent or from the "Session_1"
 * preferences. Only when both a stored User_Id and a lead id are present does it call ServiceApi.
 * The asynchronous reply fills the name, number and picture, stores the number in s_mobile and
 * wires the call button. A tap then either starts ACTION_CALL at once or asks for CALL_PHONE and
 * places the call from onRequestPermissionsResult after a grant.
 */
package talletec.bike.com.bike.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Response;

import talletec.bike.com.bike.Ashok.Mycode;
import talletec.bike.com.bike.R;
import talletec.bike.com.bike.rest.ApiClintphp;
import talletec.bike.com.bike.rest.ApiInterface;
import talletec.bike.com.bike.rest.rest_model.Serviceat_door;

public class Your_service_man extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private ImageView serviceman_image;
    private TextView name, mobile;
    private Button call;
    Context context;
    /**
     * All three ids start at "-1", the value onCreate treats as absent; user_id stays "-1" unless
     * the preferences hold a real id.
     */
    private String service_key = "-1", user_id = "-1", lead_id = "-1";
    /**
     * Number dialed by the call button; it keeps this initial value until a successful reply
     * replaces it with the server's contact number, so in the no-allotment branch the call goes to
     * this initial number.
     */
    private String s_mobile = "5550100100";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_man);
        // init must run first, because the network callback later writes into name, mobile and
        // serviceman_image.
        init();
        context = this;
        try {
            // A non-empty lead_id extra is saved into the preferences and then read back from
            // them, so both paths end with whatever the preferences hold; a missing key gives ""
            // rather than "-1".
            if (getIntent().getExtras() != null && getIntent().hasExtra("lead_id")) {
                if (!getIntent().getExtras().getString("lead_id", "").equals("")) {
                    lead_id = getIntent().getExtras().getString("lead_id", "");
                    SharedPreferences sharedPreferences = Mycode.getShareprifrence("Session_1", getBaseContext());
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("lead_id", lead_id);
                    editor.commit();
                }
                lead_id = Mycode.getShareprifrence("Session_1", getBaseContext()).getString("lead_id", "");
            } else {
                lead_id = Mycode.getShareprifrence("Session_1", getBaseContext()).getString("lead_id", "");
            }
        } catch (Exception e) {
            // Any failure reading the extras or preferences falls back to "-1", which skips the
            // request below.
            lead_id = "-1";
        }
        try {
            // The request is sent only when a user is logged in (User_Id not "-1") and a lead id
            // is known; an empty lead_id "" still passes this check, since it differs from "-1".
            if (!Mycode.getShareprifrence("Session_1", getBaseContext()).getString("User_Id", "-1").equals("-1")
                    && !lead_id.equals("-1")) {
                user_id = Mycode.getShareprifrence("Session_1", getBaseContext()).getString("User_Id", "-1");
                ServiceApi(user_id, lead_id);
            }
        }catch(Exception  e)
        {

        }
    }

    /**
     * Called from the network callback, so the call button has no listener until a reply arrives
     * that either has a contact number longer than 8 characters or reports no service man.
     */
    public void setOnClick() {
        call.setOnClickListener(this);
    }

    public void init() {

        serviceman_image = (ImageView) findViewById(R.id.add_to_cart_image);
        name = (TextView) findViewById(R.id.add_to_cart_product_title);
        mobile = (TextView) findViewById(R.id.add_to_cart_product_price);
        call = (Button) findViewById(R.id.call);
        actionbar();
    }

    /**
     * Turns on the up arrow that onOptionsItemSelected maps to onBackPressed and turns off the
     * action bar's title display.
     */
    public void actionbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        //set title here
        toolbar.setTitle("Service Man");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home case has no break, but it is the last case, so after onBackPressed control
            // simply reaches the super call.
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows a progress overlay and enqueues the serviceatdoor request with lead_id first and
     * user_id second; Retrofit then delivers onResponse or onFailure, and each of them dismisses
     * the overlay.
     */
    public void ServiceApi(String user_id, String lead_id) {
        final SVProgressHUD svProgressHUD = new SVProgressHUD(this);
        svProgressHUD.show();
        ApiInterface apiservice = ApiClintphp.getClient().create(ApiInterface.class);
        Call<Serviceat_door> call = apiservice.serviceatdoor(lead_id, user_id);
        call.enqueue(new retrofit2.Callback<Serviceat_door>() {
            @Override
            public void onResponse(Call<Serviceat_door> call, Response<Serviceat_door> response) {

                try {
                    svProgressHUD.dismissImmediately();
                    response.headers();
                    Gson gson = new Gson();
                    // The body is turned back into JSON only so it can be logged.
                    String data = gson.toJson(response.body());
                    Log.e("service man", "" + data.toString());
                    // A null body throws NullPointerException here, which the catch below turns
                    // into a log line with the overlay dismissed and the views left unfilled.
                    if (response.body().getSuccess() == 1) {
                        s_mobile = response.body().getContactNo();

                        name.setText(response.body().getFullName());
                        mobile.setText(response.body().getContactNo());

                        Glide.with(getBaseContext()).load("http://bikeservice.example/admin_bike/uploads/serviceman/"
                                + response.body().getProfilePic())
                                .placeholder(R.mipmap.serviceman)
                                .error(R.mipmap.serviceman)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(serviceman_image);

                        // The button is wired only for a contact number longer than 8 characters:
                        // a 10-digit number enables it, while a 6-character value leaves the
                        // button without a listener.
                        if (response.body().getContactNo().length() > 8) {
                            setOnClick();
                        }
                    } else {
                        // When success is not 1, a fixed message and number are shown and the
                        // button is wired; s_mobile is untouched, so the call goes to its initial
                        // value.
                        name.setText("No Service Man Allotted ! For More Query Call @ ");
                        mobile.setText("5550100100");
                        setOnClick();
                        svProgressHUD.dismissImmediately();
                    }

                } catch (Exception e) {
                    Log.e("balance", e.toString());
                    svProgressHUD.dismissImmediately();
                }

            }


            @Override
            public void onFailure(Call<Serviceat_door> call, Throwable t) {
                svProgressHUD.dismissImmediately();
                Log.e("balance", t.toString());

            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == call) {
            // The permission is checked twice: isCallPhoneAllowed chooses between calling and
            // asking, and the inner check guards startActivity directly.
            if (isCallPhoneAllowed()) {

                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + s_mobile));
                if (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(callIntent);
                }
            } else {
                requestCallPhonePermission(context);
            }
        }
    }

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; both
     * must use this same field.
     */
    int CAll_PERMISSION_CODE = 0;


    //Asking for the call phone permission
    public void requestCallPhonePermission(Context context) {


        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
        }

        // The answer to this request arrives in onRequestPermissionsResult, tagged with
        // CAll_PERMISSION_CODE.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, CAll_PERMISSION_CODE);

    }

    //Checking permission

    private boolean isCallPhoneAllowed() {
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        //If permission is not granted returning false
        return false;
    }


    //This method will be called when the user will tap on allow or deny
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        //Checking the request code of our request
        if (requestCode == CAll_PERMISSION_CODE) {

            //If permission is granted placing the call
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // After a grant, the same call Intent as in onClick is built from s_mobile, so the
                // number dialed is whatever the latest reply set.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + s_mobile));
                if (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(callIntent);
                }
            } else {
                //Displaying a toast if permission is not granted
                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }
}
