/*
 * Profile form for name, email and mobile number. Pressing the signup button runs validation,
 * which copies the trimmed values into fields only when every check passes. Registerretrofit then
 * sends them through ApiClient and reads the outcome from response headers. The signinin button
 * just closes the screen. A separate referral-code dialog can be shown with Dialog.
 */
package talletec.bike.com.bike.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import talletec.bike.com.bike.Ashok.Mycode;
import talletec.bike.com.bike.R;
import talletec.bike.com.bike.model.Registration_Modle;
import talletec.bike.com.bike.rest.ApiClient;
import talletec.bike.com.bike.rest.ApiInterface;

public class Change_Profile extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private Context context;
    private Button signup, go_sign;
    private EditText user_name, email, mobile_numper, password, re_enter_password;
    private String nameo, emailo, mobno, passo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change__profile);
        Mycode.InternetConnction(getBaseContext());
        // init has to run before the toolbar is installed and before clickLisner, because both use
        // the views it binds.
        init();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        clickLisner();

    }

    public void init() {
        // The application context, not the activity, is used here, and Registerretrofit later
        // builds its Login intent with it.
        context = getApplicationContext();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        signup = (Button) findViewById(R.id.signup);
        go_sign = (Button) findViewById(R.id.signinin);

        email = (EditText) findViewById(R.id.emai_id);

        user_name = (EditText) findViewById(R.id.user_name);

        mobile_numper = (EditText) findViewById(R.id.mobile_number);
    }

    public void clickLisner() {

        signup.setOnClickListener(this);
        go_sign.setOnClickListener(this);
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

    /**
     * Called only from validation when every check passes, so nameo, emailo and mobno keep their
     * old values after a failed attempt.
     */
    public void getdatafromEditeText() {
        nameo = user_name.getText().toString().trim();
        emailo = email.getText().toString().trim();
        mobno = mobile_numper.getText().toString().trim();
    }

    /**
     * Returns the number of failed checks, and 0 means submit. The counter is reset to 0 only when
     * name, email and mobile all pass.
     */
    public int validation() {
        int counter = 0;
        if (user_name.getText().toString().trim().equalsIgnoreCase("")) {
            counter++;
            user_name.setError("This field can not be blank");
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString().trim()).matches()) {
            counter++;
            email.setError("Enter Proper email");
        }
        if (mobile_numper.getText().toString().trim().equalsIgnoreCase("")) {
            counter++;
            mobile_numper.setError("This field can not be blank");
        }
        if (!user_name.getText().toString().trim().equalsIgnoreCase("") && !email.getText().toString().trim().equalsIgnoreCase("") && Patterns.EMAIL_ADDRESS.matcher(email.getText().toString().trim()).matches()
                && !mobile_numper.getText().toString().trim().equalsIgnoreCase("")) {
            counter = 0;
            // The keyboard is hidden only when the form is valid, so it stays open while the user
            // corrects errors.
            hideKeybord();
            getdatafromEditeText();


        }
        return counter;
    }

    public void hideKeybord() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signup:
                // A non-zero result sends nothing and leaves the field errors set by validation on
                // screen.
                int voalid = validation();
                if (voalid == 0) {

                    // The promo code is always sent as an empty string from this screen.
                    Registerretrofit(nameo, passo, emailo, mobno, "");

                }

                break;
            case R.id.signinin:
                finish();
                break;

        }
    }

    public void Registerretrofit(String name, String password, String email, String mobileno, String promocode) {
        ApiInterface apiservice = ApiClient.getClient().create(ApiInterface.class);
        // The argument order differs from Registerretrofit's own parameters: email moves to second
        // place and password to third.
        Call<Registration_Modle> call = apiservice.sendregisfield(name, email, password, mobileno, promocode);
        call.enqueue(new Callback<Registration_Modle>() {
            @Override
            public void onResponse(Call<Registration_Modle> call, Response<Registration_Modle> response) {
                Gson gson = new Gson();
                // The body is logged as JSON before the header check, so an empty body is logged
                // as "null".
                Log.e("Registration", gson.toJson(response.body()).toString());
                try {


                    // The outcome is read from a "responseCode" header, not the HTTP status. On
                    // "200" the toast shows the server message, user id and name; any other code,
                    // or a missing header, toasts and opens Login.
                    if ("200".equalsIgnoreCase(response.headers().get("responseCode"))) {
                        String id = response.body().getUser_id();
                        String uname = response.body().getUser_name();
                        // If the responseMessage header is absent, toString throws and the catch
                        // prints the stack trace instead of showing a toast.
                        String message = response.headers().get("responseMessage").toString();
                        Toast.makeText(getApplicationContext(), message + "\n" + id + "\n" + uname, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Not sucessfully inserted", Toast.LENGTH_LONG).show();
                        startActivity(new Intent(context, Login.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<Registration_Modle> call, Throwable t) {
            }
        });


    }

    /**
     * Shows the referral-code dialog; OK closes it only when the code field has non-blank text,
     * and the text is not read or sent anywhere.
     */
    public void Dialog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.refer_code_dialog);
        final EditText text = (EditText)dialog.findViewById(R.id.refer_send_code);
        dialog.show();
        Button okButton = (Button) dialog.findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!text.getText().toString().trim().equals("")){
                    dialog.dismiss();
                }else{
                    text.setError("These Filed is Required");
                }
    }});

    }

}
