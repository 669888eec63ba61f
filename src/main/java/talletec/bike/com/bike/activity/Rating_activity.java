/*
 * Collects a star rating, an optional comment and at most one of three offer choices, then posts
 * them with the user id and a lead id. onCreate reads User_Id from the "Session_1" preferences and
 * the lead_id extra, and wires the checkboxes and done button only when a user id is stored.
 * Pressing done runs getData and then RatingSend. On success, RatingSend's asynchronous callback
 * thanks the user, opens MainActivity and finishes this screen. The checkbox listener keeps
 * offer_select and the three status flags in step.
 */
package talletec.bike.com.bike.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RatingBar;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import talletec.bike.com.bike.Ashok.Mycode;
import talletec.bike.com.bike.R;
import talletec.bike.com.bike.model.details;
import talletec.bike.com.bike.rest.ApiClintphp;
import talletec.bike.com.bike.rest.ApiInterface;

public class Rating_activity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    private Context context;
    private SharedPreferences  sharedPreferences;
    private Button done;
    private RatingBar ratingBar;
    private EditText comment;
    private String commenttext;
    /**
     * getData replaces this with the bar's float value before each send: 3.5 stars becomes "3.5"
     * and 4 stars "4.0".
     */
    private String rating_value="1";
    private CheckBox two_months_checkbox,three_months_checkbox,six_months_checkbox;
    private String user_id;
    /**
     * There is one flag per checkbox, set to 1 while that box is ticked; their sum decides when
     * offer_select falls back to its default.
     */
    int status_2 = 0,status_3 = 0,status_6 = 0;

    String  leadid ="";
    private String s_comment;
    /**
     * This text is sent when no box is ticked. Unticking the last ticked box restores it.
     */
    String offer_select = "No offer select";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating_activity);
        init();
        // init must run first because it assigns sharedPreferences. An empty string means no user
        // is stored, and then no listeners are attached, so taps do nothing.
        user_id = sharedPreferences.getString("User_Id", "");


        if (getIntent().hasExtra("lead_id")) {
            leadid = getIntent().getExtras().getString("lead_id");
        } else {
            // Without a lead_id extra, the lead id sent is "0".
            leadid ="0";
        }

        if (!user_id.equals("")) {

                two_months_checkbox.setOnCheckedChangeListener(this);
                three_months_checkbox.setOnCheckedChangeListener(this);
                six_months_checkbox.setOnCheckedChangeListener(this);

            done.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // getData must run before RatingSend so the current bar value and comment are
                    // sent; commenttext stays null until it runs.
                    getData();
                    if (!leadid.equals("")) {
                        // The last argument fills the Serviceman_id parameter with a fixed "1".
                        RatingSend(user_id, rating_value,commenttext,leadid,offer_select,"1");
                    }
                }
            });
        }
    }

    private void getData() {
        rating_value=  String.valueOf(ratingBar.getRating());
        if(!comment.getText().toString().equals("")){
            commenttext = comment.getText().toString();
        }else{
            // An empty field is sent as "no comment". Text is not trimmed here, so "  " is sent as
            // it is.
            commenttext = "no comment";
        }
    }

    private void init() {
        sharedPreferences = getSharedPreferences("Session_1", MODE_PRIVATE);

        done = (Button) findViewById(R.id.cansal);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        comment = (EditText) findViewById(R.id.comment);

        two_months_checkbox = (CheckBox) findViewById(R.id.checkbox_2_month);
        three_months_checkbox = (CheckBox) findViewById(R.id.checkbox_4_month);
        six_months_checkbox = (CheckBox) findViewById(R.id.checkbox_6_month);


    }


    public void DialogRating(Context context,int layout){
        final Dialog dialog =  new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rating_bar);
        dialog.show();
        final RatingBar ratingBar= (RatingBar) dialog.findViewById(R.id.rating_bar);
        final EditText comment = (EditText) dialog.findViewById(R.id.comment);

        Button cansal = (Button) dialog.findViewById(R.id.cansal);
        cansal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button doneButton = (Button) dialog.findViewById(R.id.done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!comment.getText().toString().trim().equals("")){
                    Log.e("rating","" +ratingBar.getRating());
                }
            }
        });
    }



    public void RatingSend(String user_id, String star, String comments, String lead_id,
                           String offer_select,String Serviceman_id){
        final SVProgressHUD svProgressHUD = new SVProgressHUD(this);
        svProgressHUD.show();

        ApiInterface apiservice = ApiClintphp.getClient().create(ApiInterface.class);
        // sendRateUs takes its arguments in a different order from RatingSend: user, serviceman,
        // star, comments, offer, lead.
        Call<details> call = apiservice.sendRateUs(user_id,Serviceman_id,star,comments,offer_select,lead_id);
        call.enqueue(new Callback<details>() {

            @Override
            public void onResponse(Call<details> call, Response<details> response) {
                try {
                    svProgressHUD.dismissImmediately();
                    Gson gson = new Gson();
                    String data = gson.toJson(response.body());
                    Log.e("Rating us","" +data.toString());

                    // A null body goes to the "Try again" branch rather than throwing.
                    if (response.body() != null && response.body().getSuccess() == 1) {
                        Mycode.toast(getApplicationContext()," Thank you for your feedback");

                        startActivity(new Intent(getBaseContext(),MainActivity.class));

                        // Finishing after starting MainActivity means back does not return to the
                        // rating form.
                        finish();
                    } else {
                        Mycode.toast(getApplicationContext()," Try again ");
                    }
                } catch (Exception e) {
                    Log.e("rate us", e.toString());
                    svProgressHUD.dismissImmediately();
                }
            }

            @Override
            public void onFailure(Call<details> call, Throwable t) {

                svProgressHUD.dismissImmediately();
                // On failure the form stays filled, so the user can press done again.
                Log.e("rate us", t.toString());
            }
        });

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        // The three boxes act as one choice: ticking one unticks the other two. Those
        // setChecked(false) calls run this listener again in the unchecked state, which clears
        // that box's status flag; the offer text is reset only once no flag is left.
        switch (compoundButton.getId()){
            case R.id.checkbox_2_month:
                if (compoundButton.isChecked()) {
                    offer_select = "2 Months ";
                    status_2 = 1;
                    three_months_checkbox.setChecked(false);
                    six_months_checkbox.setChecked(false);
                }else {
                    status_2 = 0;
                }

                break;
            case R.id.checkbox_4_month:
                if (compoundButton.isChecked()) {
                    offer_select = "3 Months ";
                    status_3 = 1;
                    two_months_checkbox.setChecked(false);
                    six_months_checkbox.setChecked(false);
                }else {
                    status_3 = 0;
                }

                break;
            case R.id.checkbox_6_month:
                if (compoundButton.isChecked()) {
                    // offer_select and the flag are set before the other boxes are unticked. So
                    // when the nested calls reach the sum check, this flag is already 1. Example:
                    // with 2 Months ticked, ticking 6 Months sets status_6=1, then unticking 2
                    // Months sets status_2=0, the sum is 1, and the text stays "6 Months ".
                    offer_select = "6 Months ";
                    status_6 = 1;
                    two_months_checkbox.setChecked(false);
                    three_months_checkbox.setChecked(false);
                }else {
                    status_6 = 0;
                }
                break;
        }
        // Unticking the only ticked box by hand leaves every flag at 0, which restores the
        // default; the month texts keep their trailing space when sent.
        if (status_2 + status_3 + status_6 == 0) {
            offer_select = "No offer select";
        }

    }
}
