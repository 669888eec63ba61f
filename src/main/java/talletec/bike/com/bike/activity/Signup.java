/*
 * Registers a new user account after checking the form on the client and confirming that the terms
 * box is checked. A click on signup runs validation, which marks each bad field and, when every
 * check passes, hides the keyboard and copies the values into the fields that Registerretrofit
 * sends. The server's answer is read from the responseCode and responseMessage headers. On "200"
 * the returned refer code is saved to the "signup" preferences and the login screen opens. A tap
 * on the terms text fetches the terms over the network and shows them in a dialog.
 */
package talletec.bike.com.bike.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import talletec.bike.com.bike.Ashok.Mycode;
import talletec.bike.com.bike.R;
import talletec.bike.com.bike.model.Registration_Modle;
import talletec.bike.com.bike.model.Term_of_Uase;
import talletec.bike.com.bike.rest.ApiClient;
import talletec.bike.com.bike.rest.ApiInterface;

public class Signup extends AppCompatActivity implements View.OnClickListener {
    private EditText user_name, password, email, mobile_numper, re_enter_password,promocode;
    private Button signup, go_sign;
    private String nameo, passo, emailo, mobno,s_promocode;
    private Context context;
    private Toolbar toolbar;
    private CheckBox terms;
    private TextView condition;
    /**
     * Preference key under which the server's refer code is saved after a successful registration.
     */
    public static final String User_refercode = "refer_code";
    public static final String Sestion_prifence = "signup";
    /**
     * Opened in init from the private "signup" preferences file; being static, one reference is
     * shared by every instance of this class.
     */
    public static SharedPreferences sharedpreferences;
    View v;
    TextView term;
    /**
     * 1 while the terms checkbox is checked and 0 otherwise; the checked-change listener keeps it
     * in sync, and onClick tests it before registering.
     */
    int termsAccepted = 0;
    /**
     * Filled by retrofitterm's success callback and read by showTermsDialog.
     */
    String termsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup);
        Mycode.InternetConnction(Signup.this);
        init();
        //actionbar
        setSupportActionBar(toolbar);
        // The toolbar was found by init and installed on the line above; this shows its up arrow,
        // which onOptionsItemSelected maps to back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        clickLisner();

        terms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    termsAccepted = 1;
                } else {
                    termsAccepted = 0;
                }
            }
        });

    }

    public void init() {
        sharedpreferences = getSharedPreferences(Sestion_prifence, Context.MODE_PRIVATE);
        // Application context, used to start Login and to show toasts from the network callbacks.
        context = Signup.this.getApplicationContext();
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        //EditText
        signup = (Button) findViewById(R.id.signup);
        go_sign = (Button) findViewById(R.id.signinin);
        email = (EditText) findViewById(R.id.emai_id);
        password = (EditText) findViewById(R.id.password);
        re_enter_password = (EditText) findViewById(R.id.re_password);
        user_name = (EditText) findViewById(R.id.user_name);
        mobile_numper = (EditText) findViewById(R.id.mobile_number);
        promocode = (EditText) findViewById(R.id.promocode_singnup);

        terms = (CheckBox) findViewById(R.id.Conditions);
        condition = (TextView) findViewById(R.id.termandcondition);
    }

    public void clickLisner() {
        signup.setOnClickListener(this);
        go_sign.setOnClickListener(this);
        // terms also gets this click listener, but onClick has no case for its id, so its state is
        // tracked only through the checked-change listener.
        terms.setOnClickListener(this);
        condition.setOnClickListener(this);

    }

    /**
     * Called only from validation after every check has passed, so nameo, passo, emailo, mobno and
     * s_promocode stay null until the first fully valid submit.
     */
    public void getdatafromEditeText() {
        nameo = user_name.getText().toString().trim();
        passo = password.getText().toString().trim();
        emailo = email.getText().toString().trim();
        mobno = mobile_numper.getText().toString().trim();
        try {
            // Unlike the other fields, the promo code is not trimmed; if reading it throws, "0" is
            // sent instead.
            s_promocode = promocode.getText().toString();
        }catch (Exception e){
            s_promocode="0";
        }


    }

    /**
     * Returns the number of failed checks, and 0 means the form can be sent. Password emptiness is
     * tested twice and a blank password also fails the length check, so it adds 3 by itself.
     * Example: all fields filled, password and re-entry both "abc": only the length check fails,
     * the nested chain stops there, and 1 is returned.
     */
    public int validation() {
        int counter = 0;
        if (user_name.getText().toString().trim().equalsIgnoreCase("")) {
            counter++;
            user_name.setError("This field can not be blank");
        }
        if (password.getText().toString().trim().equalsIgnoreCase("")) {
            counter++;
            password.setError("This field can not be blank");
        }
        if (re_enter_password.getText().toString().trim().equalsIgnoreCase("")) {
            counter++;
            re_enter_password.setError("This field can not be blank");
        }
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email.getText().toString().trim()).matches()) {
            counter++;
            email.setError("Enter Proper email");
        }
        if (password.getText().toString().trim().equalsIgnoreCase("")) {
            counter++;
            password.setError("This field can not be blank");
        }

        if (password.getText().toString().trim().length() < 6) {
            counter++;
            password.setError("enter minimum 6 digit password");
        }
        if (mobile_numper.getText().toString().trim().equalsIgnoreCase("")) {
            counter++;
            mobile_numper.setError("This field can not be blank");
        }
        if (!password.getText().toString().trim().equals(re_enter_password.getText().toString().trim())) {
            counter++;
            re_enter_password.setError("Password Not Match");
        }
        // The nested chain repeats every check so that the keyboard is hidden and the values
        // copied only when all pass; reaching its innermost block means no check failed, so
        // counter is already 0 there.
        if (password.getText().toString().trim().equals(re_enter_password.getText().toString().trim())) {
            if (!re_enter_password.getText().toString().trim().equalsIgnoreCase("")) {
                if (!mobile_numper.getText().toString().trim().equalsIgnoreCase("")) {
                    if (!user_name.getText().toString().trim().equalsIgnoreCase("")) {
                        if (!email.getText().toString().trim().equalsIgnoreCase("")) {
                            if (android.util.Patterns.EMAIL_ADDRESS.matcher(email.getText().toString().trim()).matches()) {
                                if (!password.getText().toString().trim().equalsIgnoreCase("")) {
                                    if (!(password.getText().toString().trim().length() < 6)) {
                                        counter = 0;
                                        hideKeybord();
                                        getdatafromEditeText();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return counter;
    }

    /**
     * Hides the soft keyboard from whichever view has focus; does nothing when no view is focused.
     */
    public void hideKeybord() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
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
            case R.id.signup:
                // Registration is sent only when validation returns 0 and the terms box is
                // checked; an invalid form shows field errors, and unchecked terms show the toast.
                if (validation() == 0) {
                    if (termsAccepted == 1) {
                        Registerretrofit(nameo, passo, emailo, mobno,s_promocode);
                    } else {
                        Toast.makeText(getApplicationContext(), "Check Terms and Conditions", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.signinin:
                startActivity(new Intent(context, Login.class));
                break;
            case R.id.termandcondition:
                try {
                    retrofitterm();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Sends the form through sendregisfield on ApiClient; the argument order is name, email,
     * password, mobile, promo code, which differs from this method's parameter order.
     */
    public void Registerretrofit(String name, String password, String email, String mobileno,String promocode) {
        final SVProgressHUD svProgressHUD = new SVProgressHUD(this);
        svProgressHUD.show();
        ApiInterface apiservice = ApiClient.getClient().create(ApiInterface.class);
        Call<Registration_Modle> call = apiservice.sendregisfield(name, email, password, mobileno,promocode);
        call.enqueue(new Callback<Registration_Modle>() {
            @Override
            public void onResponse(Call<Registration_Modle> call, Response<Registration_Modle> response) {
                Gson gson = new Gson();
                Log.e("Registration", gson.toJson(response.body()).toString());
                try {
                    svProgressHUD.dismissImmediately();

                    // The outcome is judged by the responseCode header, not the HTTP status. A
                    // missing header makes get return null and this call throw, which the outer
                    // catch handles by dismissing the HUD.
                    if (response.headers().get("responseCode").equalsIgnoreCase("200")) {
                        try {

                            String id = response.body().getUser_id();
                            String s_name = response.body().getUser_name();
                            String refer_code = response.body().getUser_couponcode();
                            String message = response.headers().get("responseMessage").toString();
                            Toast.makeText(getApplicationContext(), "" + message, Toast.LENGTH_LONG).show();
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            editor.putString(User_refercode, refer_code);
                            editor.commit();

                            // When opened with forCart set, the flag is passed on to Login and
                            // this screen finishes; otherwise Login is started and signup stays on
                            // the back stack.
                            if (getIntent().getBooleanExtra("forCart", false)) {
                                Intent intent = new Intent(context, Login.class);
                                intent.putExtra("forCart", true);
                                startActivity(intent);
                                finish();
                            } else {
                                startActivity(new Intent(context, Login.class));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    } else if (response.headers().get("responseCode").equalsIgnoreCase("400")) {
                        // A "400" code toasts the server's message; any other code does nothing
                        // beyond dismissing the HUD.
                        Toast.makeText(getApplicationContext(), response.headers().get("responseMessage").toString(), Toast.LENGTH_LONG).show();

                    }
                } catch (Exception e) {
                    svProgressHUD.dismissImmediately();
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<Registration_Modle> call, Throwable t) {
                svProgressHUD.dismissImmediately();
                Log.e("signup", t.toString());

            }

        });

    }

    /**
     * Shows a refer code dialog that closes only once a non-blank code is entered.
     */
    public void Dialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.refer_code_dialog);

        final EditText text = (EditText) dialog.findViewById(R.id.refer_send_code);

        dialog.show();
        Button okButton = (Button) dialog.findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!text.getText().toString().trim().equals("")) {
                    dialog.dismiss();
                } else {
                    text.setError("These Filed is Required");
                }

            }
        });
    }

    /**
     * Shows the terms text held in termsText, so retrofitterm must have set it first.
     */
    public void showTermsDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dilog_term_of_use, null);
        dialogBuilder.setView(dialogView);
        term = (TextView) dialogView.findViewById(R.id.Term_textview);
        term.setText(termsText);


        final AlertDialog termsDialog = dialogBuilder.create();
        termsDialog.show();


    }

    /**
     * Fetches the terms through gettermof; the HUD is a final local so both callbacks can dismiss
     * it.
     */
    public void retrofitterm() {
        final SVProgressHUD svProgressHUD = new SVProgressHUD(this);
        svProgressHUD.show();
        ApiInterface apiservices = ApiClient.getClient().create(ApiInterface.class);
        Call<Term_of_Uase> call = apiservices.gettermof();
        call.enqueue(new Callback<Term_of_Uase>() {
            @Override
            public void onResponse(Call<Term_of_Uase> call, Response<Term_of_Uase> response) {
                // On a "200" code, the terms text is stored before the dialog that displays it is
                // built. Any other code, or a missing header, toasts that nothing loaded.
                if ("200".equalsIgnoreCase(response.headers().get("responseCode"))) {
                    svProgressHUD.dismissImmediately();
                    termsText = response.body().getTerm_desc();
                    showTermsDialog();
                } else {
                    svProgressHUD.dismissImmediately();
                    Toast.makeText(Signup.this, "No data load", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Term_of_Uase> call, Throwable t) {
                // A failed call only dismisses the HUD and shows no toast or dialog.
                svProgressHUD.dismissImmediately();
            }
        });

    }

}
