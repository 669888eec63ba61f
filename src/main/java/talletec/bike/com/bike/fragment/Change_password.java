/*
 * Lets a signed-in user change the password. onClick checks the three fields, and when all are
 * filled and new matches confirm it calls PassChange with the user id stored in the Session_1
 * preferences. PassChange shows a progress HUD, sends the request and reads the result from the
 * reply headers responseCode and responseMessage rather than the body. On 200 it swaps the
 * container for Product_show.
 */
package talletec.bike.com.bike.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import talletec.bike.com.bike.Ashok.Mycode;
import talletec.bike.com.bike.R;
import talletec.bike.com.bike.rest.ApiClient;
import talletec.bike.com.bike.rest.ApiInterface;

public class Change_password extends Fragment implements View.OnClickListener {
    private View view;
    private EditText old_pass,new_pass,confirm_pass;
    private Button changepass;
    public SVProgressHUD svProgressHUD;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.changepassword, container, false);
        init(view);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Change Password");
        Mycode.InternetConnction(getActivity());
        changepass.setOnClickListener(this);
        return view;
    }

    private void init(View view) {
        svProgressHUD = new SVProgressHUD(getActivity()) ;
        old_pass=(EditText)view.findViewById(R.id.oldpassword);
        new_pass=(EditText)view.findViewById(R.id.newpassword);
        confirm_pass=(EditText)view.findViewById(R.id.confirmpassword);
        changepass=(Button) view.findViewById(R.id.change_password);
    }

    /**
     * Shows the same changepassword layout in a dialog without a title; its fields are separate
     * from the ones bound in init.
     */
    public void Dialog() {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.changepassword);
        dialog.show();

    }

    public void PassChange(String user_id ,String old_password,String new_password,String confirm_password){
        svProgressHUD.show();
        ApiInterface apiservice = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call=apiservice.changePassword(user_id,old_password,new_password,confirm_password);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Gson gson = new Gson();
                Log.e("Registration", gson.toJson(response.body()).toString());
                svProgressHUD.dismissImmediately();
                try {
                // If the reply has no responseCode header, get returns null and equalsIgnoreCase
                // throws; the catch below only prints it, so no toast appears, though the HUD was
                // already dismissed above.
                if (response.headers().get("responseCode").equalsIgnoreCase("200")) {
                    String message = response.headers().get("responseMessage");
                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    // The replace is not added to the back stack, so Back does not return to this
                    // form.
                    getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_right_to_left, R.anim.slide_rightto_left).replace(R.id.product_contener, new Product_show()).commit();


                }
                else {
                    String message = response.headers().get("responseMessage");
                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                }
            }
                catch (Exception e) {

                    e.printStackTrace();
                }
   }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Dismissing here keeps the HUD from staying on screen when the request fails; no
                // message is shown to the user.
                svProgressHUD.dismissImmediately();
            }
        });
    }
    @Override
    public void onClick(View view) {
        // Values are trimmed, so a field holding only spaces counts as empty.
        String s_old_pass = old_pass.getText().toString().trim();
        String s_new_pass = new_pass.getText().toString().trim();
        String s_confirm_pass = confirm_pass.getText().toString().trim();

        if(s_old_pass.equals("")){
            old_pass.setError("These Filed is Required");
        }
        if (s_new_pass.equals("")){
            new_pass.setError("These Filed is Required");
        }
        if (s_confirm_pass.equals("")){
            confirm_pass.setError("These Filed is Required");
        }
        // Each check runs on its own so all errors show at once; with new "abc" and an empty
        // confirm, confirm first gets the required error and then this mismatch error replaces it.
        if (!s_confirm_pass.equals(s_new_pass)){
            confirm_pass.setError("Password Not Match");
        }
        // The request goes out only when every field is filled and confirm equals new; a missing
        // stored user id is sent as an empty string.
        if (!s_old_pass.equals("") && !s_new_pass.equals("") && !s_confirm_pass.equals("")) {
            if (s_confirm_pass.equals(s_new_pass)) {
                PassChange(Mycode.getShareprifrence("Session_1", getActivity()).getString("User_Id", ""), s_old_pass, s_new_pass, s_confirm_pass);
            }
        }
        }
}
