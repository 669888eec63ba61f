/*
 * Contact form that sends name, email, feedback and mobile number to the server. onClick marks
 * each invalid field and calls contectretrofit only when name is filled, email matches Android's
 * address pattern and mobile is exactly ten characters long. Feedback may be empty. A 200
 * responseCode header clears the form and thanks the user, while any other reply shows Try Again.
 */
package talletec.bike.com.bike.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import talletec.bike.com.bike.model.Context_Model;
import talletec.bike.com.bike.rest.ApiClient;
import talletec.bike.com.bike.rest.ApiInterface;

public class Contect_Us extends Fragment implements View.OnClickListener {
    View v;
    EditText name, email, feedback ,mobile;
    Button submit;
Context context;
String sname,semail,sfeedback,smobile;
    SVProgressHUD nsvSvProgressHUD;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_contect__us, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Contact Us");
        init(v);
        Mycode.InternetConnction(getActivity());
        submit.setOnClickListener(this);
        return v;
    }
   public void validation(){

   }
    /**
     * Hides the soft keyboard for whichever view has focus; when no view has focus nothing
     * happens.
     */
    public void hideKeybord() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }
    }

    public void contectretrofit(String contentname,String contentemail,String contentfeedback,String mobile1){
        // A new HUD is made on every send and kept in the field so that both callbacks dismiss
        // that same one.
        nsvSvProgressHUD = new SVProgressHUD(getActivity());
        nsvSvProgressHUD.show();
        ApiInterface apiservice = ApiClient.getClient().create(ApiInterface.class);
        Call<Context_Model> call=apiservice.sendFeedbak(contentname,contentemail,contentfeedback,mobile1);
        call.enqueue(new Callback<Context_Model>() {
            @Override
            public void onResponse(Call<Context_Model> call, Response<Context_Model> response) {

                nsvSvProgressHUD.dismissImmediately();

                    // Putting the literal first means a missing responseCode header, which yields
                    // null, lands in the else branch instead of throwing.
                    if ("200".equalsIgnoreCase(response.headers().get("responseCode"))) {
                        name.setText("");
                        email.setText("");
                        feedback.setText("");
                        mobile.setText("");
                        // Inside this callback v is the fragment's root view field, so the toast
                        // takes its context from the inflated layout.
                        Toast.makeText(v.getContext(), "we will look into this shortly", Toast.LENGTH_LONG).show();

                    }else {
                            Toast.makeText(v.getContext(),"Try Again", Toast.LENGTH_LONG).show();
                    }

            }

            @Override
            public void onFailure(Call<Context_Model> call, Throwable t) {
                nsvSvProgressHUD.dismissImmediately();
            }
        });
    }

    public void init(View v) {
        name = (EditText) v.findViewById(R.id.nameeditText);
        email = (EditText) v.findViewById(R.id.emaileditText2);
        feedback = (EditText) v.findViewById(R.id.feedbaktextView3);
        submit = (Button) v.findViewById(R.id.contentbutton);
        mobile=(EditText)v.findViewById(R.id.mobile);

    }

    @Override
    public void onClick(View v) {
      // An empty mobile also fails the length test below, so its error is replaced by Enter Valid
      // Mobile Number; for "98765" only the length error is set.
      if(mobile.getText().toString().trim().equalsIgnoreCase("")){
         mobile.setError("This field can not be blank");
      }
        if(mobile.getText().toString().trim().length() != 10){
            mobile.setError("Enter Valid Mobile Number");
        }


      if(name.getText().toString().trim().equalsIgnoreCase("")){
            name.setError("This field can not be blank");
      }
        if(email.getText().toString().trim().equalsIgnoreCase("")){
            email.setError("This field can not be blank");
      }
        // An empty email also fails the pattern, so the blank-field error above is replaced by
        // this one.
        if(!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString().trim()).matches()){
            email.setError("Plz Enter Proper Email ");
      }
       // The checks are repeated as one condition because the setError calls above mark fields but
       // do not stop the method.
       if(!name.getText().toString().trim().equals("") && Patterns.EMAIL_ADDRESS.matcher(email.getText().toString().trim()).matches() && !email.getText().toString().trim().equals("") && (mobile.getText().toString().trim().length() == 10)){
           sname = name.getText().toString().trim();
            semail = email.getText().toString().trim();
            sfeedback = feedback.getText().toString().trim();
            smobile = mobile.getText().toString().trim();

           contectretrofit(sname,semail,sfeedback,smobile);
       }
    }
}
