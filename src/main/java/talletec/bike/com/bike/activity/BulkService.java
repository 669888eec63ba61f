/*
 * Shows up to three bulk service packages loaded from the server and lets the user request one of
 * them. Creating the activity binds the views and starts the package request for bulk type "2". A
 * success response replaces packagesArryList, and setdata fills the cards and turns on taps only
 * for cards that have a package. Tapping a card looks up its package id by fixed index and opens a
 * dialog for name, contact and message. Submitting the dialog posts the request and toasts the
 * server's details text. Each request has its own progress HUD field.
 */
package talletec.bike.com.bike.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import talletec.bike.com.bike.Ashok.Mycode;
import talletec.bike.com.bike.R;
import talletec.bike.com.bike.model.PackageBulk;
import talletec.bike.com.bike.model.details;
import talletec.bike.com.bike.rest.ApiClintphp;
import talletec.bike.com.bike.rest.ApiInterface;

/**
 * Implements the click listener itself, so one onClick serves all three package cards and tells
 * them apart by view id.
 */
public class BulkService extends AppCompatActivity implements View.OnClickListener {
    private Context context;
    private Toolbar toolbar;
    private TextView one_year,three_month,one_year_discount,three_month_discount,one_year_offer_price,three_month_offer_price,one_year_total_service,three_month_total_service;
    private TextView six_moth,six_month_discount,six_month_offer_price,six_total_service;
    private RelativeLayout one,three,six;
/**
 * svProgressHUD covers the package request sent from the dialog, and svProgressHUD1 covers the
 * package list load, so each callback dismisses its own HUD.
 */
SVProgressHUD svProgressHUD,svProgressHUD1;
    /**
     * These are filled from the dialog's fields only when OK passes its checks, just before they
     * are passed to ServicePackage.
     */
    private String s_comment, s_name, s_contact;
    /**
     * Starts empty and is replaced as a whole by the server list on a successful load; onClick and
     * the setdata helpers read it by index 0, 1 and 2.
     */
    ArrayList<PackageBulk.PackageId>packagesArryList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.content_service_peackage);
        // Any exception from init or actionbar is swallowed; if init throws before its last step,
        // the package list is never requested.
        try {
            init();
        actionbar();
        }catch (Exception e){

        }
    }

    private void init() {
        // The activity itself is used as the context because Dialog_emg builds a Dialog with it,
        // and a dialog window needs an activity context.
        context = BulkService.this;

        one_year =(TextView)findViewById(R.id.one_year);
        one_year_discount =(TextView)findViewById(R.id.one_year_discount);
        one_year_offer_price =(TextView)findViewById(R.id.one_year_offer_price);
        one_year_total_service =(TextView)findViewById(R.id.one_year_total_service);

        three_month =(TextView)findViewById(R.id.total_month);
        three_month_discount =(TextView)findViewById(R.id.total_month_discount);
        three_month_offer_price =(TextView)findViewById(R.id.total_month_offer_price);
        three_month_total_service =(TextView)findViewById(R.id.total_month_service_price);

        six_moth =(TextView)findViewById(R.id.total_month6);
        six_month_discount =(TextView)findViewById(R.id.total_month6_offerprice_discount);
        six_month_offer_price =(TextView)findViewById(R.id.total_month6_offerprice);
        six_total_service =(TextView)findViewById(R.id.total_month6_totale_service_price);


        // The silver card shows list index 0 in the three_month views, gold shows index 1 in the
        // six-month views, and platinum shows index 2 in the one_year views.
        three=(RelativeLayout) findViewById(R.id.silver);
        six=(RelativeLayout) findViewById(R.id.gold);
        one =(RelativeLayout) findViewById(R.id.platinum);
        // The load starts only after every view above is bound, because the response callback
        // writes straight into them.
        ServicePackageget("2");
    }



    public void actionbar(){
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setTitle("Bulk Service");

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home arrow behaves the same as the back button.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {

        // The card-to-index mapping matches setdata, which sets a listener only on cards whose
        // index exists in the list, so these get calls stay in range; exceptions from the dialog
        // are swallowed.
        switch (view.getId()){
            case R.id.silver:String id1 =packagesArryList.get(0).getPackage_id();
                try {
                    Dialog_emg(id1);
                }catch (Exception e){

                }
                break;
            case R.id.gold:String id = packagesArryList.get(1).getPackage_id();
                try {
                    Dialog_emg(id);
                }catch (Exception e){

                }
                break;
            case R.id.platinum :String id2 =packagesArryList.get(2).getPackage_id();
                try {
                    Dialog_emg(id2);
                }catch (Exception e){

                }
                break;
        }
    }
    /**
     * package_id1 is final so the OK listener can capture it and send it with the request.
     */
    public void Dialog_emg(final String package_id1){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bulkservice);
        final EditText name = (EditText) dialog.findViewById(R.id.text_ename);
        final EditText contact = (EditText) dialog.findViewById(R.id.text_econtact);
        final EditText message = (EditText) dialog.findViewById(R.id.text_emessage);
        dialog.show();
        Button cansalButton = (Button)dialog.findViewById(R.id.cancle);
        cansalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button okButton = (Button) dialog.findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two blank checks are separate ifs, so empty name and contact fields both
                // show their error at once.
                if(name.getText().toString().equals("")){
                    name.setError("This Fild Not Be blank");
                }
                if(contact.getText().toString().equals("")){
                    contact.setError("This Fild Not Be blank");
                }
                // Only name and contact are required; an empty message is sent as an empty string,
                // and "no comment" is used only if reading the message field throws.
                if(! contact.getText().toString().equals("") && !name.getText().toString().equals("")){
                    try {
                        s_comment = message.getText().toString();

                    } catch (Exception e) {
                         s_comment="no comment"; }
                    s_contact = contact.getText().toString();
                    s_name = name.getText().toString();

                    // The dialog closes as soon as the request is queued; the outcome is shown
                    // later by a toast from the callback.
                    ServicePackage(s_name,s_contact,s_comment,package_id1);
                    dialog.dismiss();
                }

            }
        });
    }

    public void ServicePackage(String user_name,String user_contact,String user_message,String package_id) {
        // A new HUD is made on every call and stored in the field, so the callback dismisses the
        // one shown for this request.
        svProgressHUD = new SVProgressHUD(context);
        svProgressHUD.show();
        ApiInterface apiservice = ApiClintphp.getClient().create(ApiInterface.class);
        Call<details> call = apiservice.bulkPackage(user_name, user_contact, user_message, package_id);
        call.enqueue(new Callback<details>() {
            @Override
            public void onResponse(Call<details> call, retrofit2.Response<details> response) {
                try {
                    svProgressHUD.dismissImmediately();
                    Gson gson = new Gson();
                    String data = gson.toJson(response.body());
                    Log.e(" Service package", "" + data.toString());
                   // Both branches toast the server's details text, so success and failure differ
                   // only by the message the server returns.
                   if(response.body().getSuccess()==1){
                       Mycode.toast(context,response.body().getDetails());
                   }else{
                       Mycode.toast(context,response.body().getDetails());
                   }

                } catch (Exception e) {
                    Log.e("service package", e.toString());
                    svProgressHUD.dismissImmediately();
                }
            }

            @Override
            public void onFailure(Call<details> call, Throwable t) {
                // A network failure only hides the HUD and logs; the user sees no message.
                svProgressHUD.dismissImmediately();
                Log.e("service package", t.toString());
            }
        });
    }

    /**
     * The bulk type is passed to the server unchanged; init is the only caller here and passes
     * "2".
     */
    public void ServicePackageget(String BulkType) {
        svProgressHUD1 = new SVProgressHUD(context);
        svProgressHUD1.show();
        ApiInterface apiservice = ApiClintphp.getClient().create(ApiInterface.class);
        Call<PackageBulk> call = apiservice.bulkService(BulkType);
        call.enqueue(new Callback<PackageBulk>() {
            @Override
            public void onResponse(Call<PackageBulk> call, retrofit2.Response<PackageBulk> response) {
                try {
                    svProgressHUD1.dismissImmediately();
                    Gson gson = new Gson();
                    String data = gson.toJson(response.body());
                    Log.e(" Service package", "" + data.toString());
                    // This model's success value is compared as the string "1", while the package
                    // request's model is compared as the int 1.
                    if(response.body().getSuccess().equals("1")){
                       packagesArryList=  response.body().getPackageIds();
                        // The field itself is passed, so setdata's parameter and the field that
                        // the setdata helpers read are the same list.
                        setdata(packagesArryList);
                    }

                } catch (Exception e) {
                    Log.e("service package", e.toString());
                    svProgressHUD1.dismissImmediately();
                }
            }

            @Override
            public void onFailure(Call<PackageBulk> call, Throwable t) {
                svProgressHUD1.dismissImmediately();
                Log.e("service package", t.toString());
            }
        });
    }

    public void setdata(ArrayList<PackageBulk.PackageId> packagesArryList){
       // Sizes 3, 2 and 1 fill and enable the first three, two or one cards; a list of any other
       // size, empty included, leaves every card without a listener.
       if(packagesArryList.size()==3){
           one.setOnClickListener(this);
           six.setOnClickListener(this);
           three.setOnClickListener(this);
           setdataone();
           setdata3();
           setdata6();
       }if(packagesArryList.size()==2){
           six.setOnClickListener(this);
           three.setOnClickListener(this);
           setdata3();
           setdata6();
           }
           if(packagesArryList.size()==1){
               three.setOnClickListener(this);
               setdata3();
           }





    }

    public void setdataone(){
        // The discount is the full price of the services minus the offer price; for example
        // total_packages "4", per_packages_price "500" and package_totalprice "1800" give
        // 4*500-1800 = 200. A value that is not an integer throws NumberFormatException out to the
        // callback's catch, and then the later setdata helpers do not run.
        int discount=Integer.parseInt(packagesArryList.get(2).getTotal_packages())*Integer.parseInt(packagesArryList.get(2).getPer_packages_price())-Integer.parseInt(packagesArryList.get(2).getPackage_totalprice());
        one_year.setText(packagesArryList.get(2).getPackage_month()+" Plane");
        one_year_discount.setText("Discount "+discount);
        one_year_offer_price.setText(" Offer price  "+packagesArryList.get(2).getPackage_totalprice());
        // The service count is shown as the raw string, and the worth is the per-service price
        // times that count, 2000 in the example above.
        one_year_total_service.setText(packagesArryList.get(2).getTotal_packages()+" Service worth  " +Integer.parseInt(packagesArryList.get(2).getPer_packages_price())*Integer.parseInt(packagesArryList.get(2).getTotal_packages()));}

    public void setdata6(){
        // Same calculation as setdataone, for list index 1 and the six-month views.
        int discount=Integer.parseInt(packagesArryList.get(1).getTotal_packages())*Integer.parseInt(packagesArryList.get(1).getPer_packages_price())-Integer.parseInt(packagesArryList.get(1).getPackage_totalprice());
        six_moth.setText(packagesArryList.get(1).getPackage_month()+" Plane");
        six_month_discount.setText("Discount "+discount);
        six_month_offer_price.setText(" Offer price  "+packagesArryList.get(1).getPackage_totalprice());
        six_total_service.setText(packagesArryList.get(1).getTotal_packages()+" Service worth  " +Integer.parseInt(packagesArryList.get(1).getPer_packages_price())*Integer.parseInt(packagesArryList.get(1).getTotal_packages()));
    }
    public void setdata3(){
        // Same calculation for list index 0, the only index that a one-item list fills.
        int discount=Integer.parseInt(packagesArryList.get(0).getTotal_packages())*Integer.parseInt(packagesArryList.get(0).getPer_packages_price())-Integer.parseInt(packagesArryList.get(0).getPackage_totalprice());
        three_month.setText(packagesArryList.get(0).getPackage_month()+" Plane");
        three_month_discount.setText("Discount "+discount);
        three_month_offer_price.setText(" Offer price  "+packagesArryList.get(0).getPackage_totalprice());
        three_month_total_service.setText(packagesArryList.get(0).getTotal_packages()+" Service worth  " +Integer.parseInt(packagesArryList.get(0).getPer_packages_price())*Integer.parseInt(packagesArryList.get(0).getTotal_packages()));
    }
}
