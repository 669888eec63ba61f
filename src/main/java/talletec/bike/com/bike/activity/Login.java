/*
 * Runs the sign-in screen: it checks the typed email and password, posts them to the login service
 * and, when the response header reports success, saves the returned user profile into the
 * "Session_1" preferences. Setup runs in the order onCreate, init, clickLisner, then a device id
 * lookup that may trigger a runtime READ_PHONE_STATE request answered later in
 * onRequestPermissionsResult. A successful login then registers the Firebase push token for that
 * user and either finishes back to the caller (when started with the "forCart" extra) or opens
 * MainActivity. The same "Session_1" file is what MainActivity clears on logout.
 */
package talletec.bike.com.bike.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import talletec.bike.com.bike.Ashok.MyApp;
import talletec.bike.com.bike.Ashok.Mycode;
import talletec.bike.com.bike.R;
import talletec.bike.com.bike.model.Forget;
import talletec.bike.com.bike.rest.ApiClient;
import talletec.bike.com.bike.rest.ApiClintphp;
import talletec.bike.com.bike.rest.ApiInterface;
import talletec.bike.com.bike.rest.rest_model.rest_Login_Model;

public class Login extends AppCompatActivity implements View.OnClickListener {
    public SharedPreferences sharedpreferences;
    private Button sign_in, sign_up_text, forgate_pass;
    private Toolbar toolbar;
    private Context context;
    private EditText email, password;
    private String s_email, s_password;
    private rest_Login_Model logindata;
    private String refresh_tocken;
    private SVProgressHUD svProgressHUD;
    private Button skip;
    /**
     * Name of the preferences file holding the signed-in user; the key constants below are the
     * entries written into it after a successful login.
     */
    public static final String SessionPreferences = "Session_1";
    public static final String User_Id = "User_Id";
    public static final String User_refercode = "refer_code";
    public static final String Location_Name = "Country_Name";
    public static final String User_Name = "User_Name";
    public static final String User_ContactNo = "User_ContactNo";
    public static final String User_EmailId = "User_EmailId";
    public static final String User_Address = "User_Address";
    public static final String lead_id = "lead_id";
    /**
     * Holds "" until READ_PHONE_STATE is granted; it may be filled later by
     * onRequestPermissionsResult rather than during onCreate.
     */
    public String Device_id = "";
    /**
     * Last result of UpdateFcmToken: 1 on success, 0 when the response had no body.
     */
    int successCode = 0;
    String message = "";

    /**
     * Request code that ties requestReadPhoneStatePermission to the matching branch in
     * onRequestPermissionsResult.
     */
    public int READ_PHONE_STATE_PERMISSION_CODE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_include);
        Mycode.InternetConnction(getBaseContext());
        init();
        clickLisner();
        // If the permission is not yet granted this returns "" at once and the permission dialog
        // runs in the background.
        Device_id = getdevice_id(getApplicationContext());
        Log.e("device", Device_id);
    }


    public void actionbar() {
    }

    /**
     * Must run before clickLisner, which sets listeners on the buttons found here.
     */
    public void init() {
        context = this;
        actionbar();
        skip = (Button) findViewById(R.id.skip);
        sign_in = (Button) findViewById(R.id.signin);
        forgate_pass = (Button) findViewById(R.id.forget_button);
        sign_up_text = (Button) findViewById(R.id.signup_text_dont_have_account);
        email = (EditText) findViewById(R.id.emai_id);
        password = (EditText) findViewById(R.id.password);
        logindata = new rest_Login_Model();
        svProgressHUD = new SVProgressHUD(context);
        // Private mode keeps the session file readable only by this app; call_LoginApi writes into
        // this instance.
        sharedpreferences = context.getSharedPreferences(SessionPreferences,
                Context.MODE_PRIVATE);
    }

    public void clickLisner() {
        sign_in.setOnClickListener(this);
        forgate_pass.setOnClickListener(this);
        sign_up_text.setOnClickListener(this);
        skip.setOnClickListener(this);
    }

    /**
     * Copies the trimmed inputs into s_email and s_password, which onClick then passes to
     * call_LoginApi.
     */
    public void getdatafromEditeText() {
        s_email = email.getText().toString().trim();
        s_password = password.getText().toString().trim();
    }

    /**
     * Returns how many checks failed (0, 1 or 2) and marks each failing field with an error. For
     * example, "abc" with a four-character password gives 2. Only when both checks pass are the
     * inputs copied into s_email and s_password, so a result of 0 is the precondition for
     * call_LoginApi.
     */
    public int valiDation() {
        int counter = 0;
        if (!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString().trim()).matches()) {
            counter++;
            email.setError("Enter Proper Email id");
        }
        if (password.getText().toString().trim().length() < 6) {
            counter++;
            password.setError("Enter Password length minimum 6");
        }
        // "length() > 5" is the same boundary as the "< 6" check above, so this block runs exactly
        // when neither error was set.
        if (Patterns.EMAIL_ADDRESS.matcher(email.getText().toString().trim()).matches()
                && password.getText().toString().trim().length() > 5) {
            counter = 0;
            hideKeybord();
            getdatafromEditeText();
        }
        return counter;
    }

    /**
     * getCurrentFocus is null when no view has focus; then there is no window token to close the
     * keyboard for, so nothing is done.
     */
    public void hideKeybord() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.skip:
                startActivity(new Intent(context, MainActivity.class));
                break;

            case R.id.forget_button:
                startActivity(new Intent(context, Forgate_password.class));
                break;
            case R.id.signup_text_dont_have_account:
                // The "forCart" flag is passed on to Signup so that flow can also know it was
                // opened from the cart.
                if (getIntent().getBooleanExtra("forCart", false)) {
                    Intent intent = new Intent(context, Signup.class);
                    intent.putExtra("forCart", true);
                    startActivity(intent);
                } else
                    startActivity(new Intent(context, Signup.class));
                break;
            case R.id.signin:
                try {
                    // Only calls the server when validation found no errors; s_email and
                    // s_password are filled only in that case.
                    if (valiDation() == 0) {
                        call_LoginApi(s_email, s_password);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();

                }
                break;

        }
    }

    /**
     * Shows the progress overlay and sends the login asynchronously; every path in the callback
     * dismisses the overlay. Success is decided by the "responseCode" response header being "200"
     * (case ignored), not by the HTTP status. If that header is absent, get returns null and the
     * resulting exception lands in the catch, whose toast shows the exception text.
     */
    public void call_LoginApi(String userName, String Password) {
        svProgressHUD.show();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<rest_Login_Model> call = apiService.sendLogin(userName, Password);
        call.enqueue(new Callback<rest_Login_Model>() {
            @Override
            public void onResponse(Call<rest_Login_Model> call, Response<rest_Login_Model> response) {
                try {
                    svProgressHUD.dismissImmediately();
                    response.headers();
                    Gson gson = new Gson();
                    String data = gson.toJson(response.headers());
                    Log.e("Country list", "" + data.toString());
                    if (response.headers().get("responseCode").equalsIgnoreCase("200")) {

                        // The push token can still be null here; the guarded block below then
                        // throws inside its own try and only logs, so login still completes.
                        refresh_tocken = FirebaseInstanceId.getInstance().getToken();
                        Log.e("ref", "Refreshed token received");

                        // Each field is read through toString, so a null value in the body throws
                        // and the catch shows the error instead of saving a partial session.
                        logindata.setUser_contact(response.body().getUser_contact().toString());
                        logindata.setUser_email(response.body().getUser_email().toString());
                        logindata.setUser_id(response.body().getUser_id().toString());
                        logindata.setUser_name(response.body().getUser_name().toString());
                        logindata.setUser_couponcode(response.body().getUser_couponcode().toString());
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        // The user id is stored twice: through MyApp.setSharedPrefString and in
                        // the "Session_1" file below.
                        MyApp.setSharedPrefString(User_Id, logindata.getUser_id());
                        editor.putString(User_Id, logindata.getUser_id());
                        editor.putString(Location_Name, response.body().getUser_location());
                        editor.putString(User_Name, logindata.getUser_name());
                        editor.putString(User_ContactNo, logindata.getUser_contact());
                        editor.putString(User_EmailId, logindata.getUser_email());
                        editor.putString(User_Address, response.body().getUser_address());
                        editor.putString(User_refercode, logindata.getUser_couponcode());
                        // commit writes synchronously, so the session is on disk before the next
                        // screen opens and reads it.
                        editor.commit();
                        try {
                            // The token is sent only when both the user id and the token are
                            // non-empty.
                            if (!logindata.getUser_id().equals("") && !refresh_tocken.equals("")) {
                                UpdateFcmToken(logindata.getUser_id(), refresh_tocken);
                            }
                        } catch (Exception e) {
                            Log.e("register token", e.toString());
                        }
                        email.setText("");
                        password.setText("");

                        // Opened from the cart, the screen closes to return there; otherwise
                        // MainActivity is started on top and this screen remains on the back
                        // stack.
                        if (getIntent().getBooleanExtra("forCart", false)) {
                            Login.this.finish();
                        } else
                            startActivity(new Intent(context, MainActivity.class));
                    } else {

                        svProgressHUD.dismissImmediately();
                        Toast.makeText(getApplicationContext(), response.headers().get("responseMessage").toString(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    svProgressHUD.dismissImmediately();
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<rest_Login_Model> call, Throwable t) {
                svProgressHUD.dismissImmediately();
                Toast.makeText(context, "Check Internet Connection", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends the push token with "2" as the third argument; MainActivity sends "user" to the same
     * call. The result is only kept in successCode/message, and failures are ignored.
     */
    public void UpdateFcmToken(String userid, String token) {
        Call<Forget> call = ApiClintphp.getClient().create(ApiInterface.class).Service_token(token, userid, "2");
        call.enqueue(new Callback<Forget>() {
            @Override
            public void onResponse(Call<Forget> call, Response<Forget> response) {
                // A missing body counts as failure (0), so the detail message is read only when
                // the service answered 1.
                successCode = response.body() != null ? response.body().getSuccess() : 0;
                Gson gson = new Gson();
                String json = gson.toJson(response.body());
                Log.e("update token", json);
                if (successCode == 1) {
                    try {
                        message = response.body().getDetails();
                    } catch (Exception e) {

                        Log.e("user token", e.toString());


                    }
                }
            }

            @Override
            public void onFailure(Call<Forget> call, Throwable t) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only answers the READ_PHONE_STATE request; grantResults can be empty when the dialog is
        // dismissed, which falls to the denial toast.
        if (requestCode == READ_PHONE_STATE_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Replaces the "" that getdevice_id returned while the permission was still
                // pending.
                Device_id = mTelephonyMgr.getDeviceId();

            } else {
                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns the telephony device id when READ_PHONE_STATE is already granted; otherwise starts
     * the permission request and returns "" at once.
     */
    public String getdevice_id(Context context) {
        String id = "";
        if (isReadPhoneStateAllowed(context)) {
            TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id = mTelephonyMgr.getDeviceId();
        } else {
            requestReadPhoneStatePermission(context);
        }

        return id;

    }

    /**
     * The answer comes back through onRequestPermissionsResult with
     * READ_PHONE_STATE_PERMISSION_CODE.
     */
    public void requestReadPhoneStatePermission(Context context) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(Login.this, Manifest.permission.READ_PHONE_STATE)) {
            //If the user has denied the permission previously your code will come to this block
            // Here you can explain why you need this permission
        }
        //And finally ask for the permission
        ActivityCompat.requestPermissions(Login.this, new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_STATE_PERMISSION_CODE);
    }

    /**
     * Checks the current grant only; it never shows a dialog.
     */
    public boolean isReadPhoneStateAllowed(Context context) {
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }
}
