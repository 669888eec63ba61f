/*
 * Asks the server to send a password-reset message for an email address. Tapping the button runs
 * validation, which stores the trimmed email only when it matches the email pattern.
 * forgetretrofit then posts it through ApiClintphp while one shared progress HUD is shown. The
 * response toasts the server details and opens Login on success.
 */
package talletec.bike.com.bike.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import talletec.bike.com.bike.Ashok.Mycode;
import talletec.bike.com.bike.R;
import talletec.bike.com.bike.model.Forget;
import talletec.bike.com.bike.rest.ApiClintphp;
import talletec.bike.com.bike.rest.ApiInterface;

public class Forgate_password extends AppCompatActivity implements View.OnClickListener {
    SVProgressHUD svProgressHUD;
    EditText emailforget;
    Button buttonForget;
    String message;
    Toolbar toolbar;

    private String email_string;
    /**
     * Holds the success value of the latest response with a body, and starts at 0 until one
     * arrives.
     */
    private int successCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgate_password);

        Mycode.InternetConnction(this);
        // init must run before setSupportActionBar, because that is where the toolbar field is
        // assigned.
        init();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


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


    public void init() {
        emailforget = (EditText) findViewById(R.id.forgetedittext);
        buttonForget = (Button) findViewById(R.id.forgetbutton);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // One HUD is created here and reused for every request, so each callback dismisses the
        // same instance.
        svProgressHUD = new SVProgressHUD(this);

        buttonForget.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forgetbutton:
                int count = validation();
                if (count == 0) {
                    // email_string was set by validation's success branch just before this, so it
                    // holds the trimmed email.
                    forgetretrofit(email_string);

                }

                break;
        }
    }

    public int validation() {
        int conunter = 0;
        // The two pattern checks are exact opposites, so validation returns 0 or 1; for example
        // "user@" returns 1 and shows the error.
        if (!Patterns.EMAIL_ADDRESS.matcher(emailforget.getText().toString().trim()).matches()) {
            conunter++;
            emailforget.setError("Enter Proper Email id");
        }
        if (Patterns.EMAIL_ADDRESS.matcher(emailforget.getText().toString().trim()).matches()) {
            conunter = 0;
            hideKeybord();
            getdataedittext();
        }


        return conunter;
    }

    public void hideKeybord() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void getdataedittext() {
        email_string = emailforget.getText().toString().trim();

    }

    public void forgetretrofit(String email0) {

        // The HUD stays up until a callback dismisses it, on a response with or without a body, or
        // on a failure.
        svProgressHUD.show();

        ApiInterface apiservice = ApiClintphp.getClient().create(ApiInterface.class);
        Call<Forget> call = apiservice.sendforget(email0);
        call.enqueue(new Callback<Forget>() {
            @Override
            public void onResponse(Call<Forget> call, Response<Forget> response) {


                // Success 1 toasts the server details and opens Login. Any other value toasts the
                // details and stays on this screen. Without a body the HUD is dismissed as on a
                // network failure.
                if (response.body() == null) {
                    svProgressHUD.dismiss();
                    return;
                }
                successCode = response.body().getSuccess();

                if (successCode == 1) {
                    svProgressHUD.dismiss();
                    message = response.body().getDetails();
                    Toast.makeText(getApplicationContext(), "" + message, Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplicationContext(), Login.class));
                } else {
                    svProgressHUD.dismiss();
                    String detailsMessage = response.body().getDetails();
                    Toast.makeText(getApplicationContext(), "" + detailsMessage, Toast.LENGTH_LONG).show();

                }
                // The email field is cleared after any response with a body, success or not; a
                // missing body or a network failure leaves the text in place.
                emailforget.setText("");

            }

            @Override
            public void onFailure(Call<Forget> call, Throwable t) {
                // A network failure only hides the HUD, with no message shown to the user.
                svProgressHUD.dismiss();


            }
        });

    }

}
