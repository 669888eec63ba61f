/*
 * Shows up to three service packages fetched from a server and lets the user request one of them
 * through a contact form. init binds the text views and three clickable layouts, then fetches the
 * package list for bulk type "1". When the reply reports success, the list replaces
 * packagesArryList and setdata fills one card per entry and attaches the click listeners. A card
 * click reads the package id at that card's fixed index and opens a dialog whose OK button posts
 * the name, contact, comment and id. Both network calls run asynchronously, each behind its own
 * progress HUD that its callbacks dismiss.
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
import talletec.bike.com.bike.model.Package;
import talletec.bike.com.bike.model.details;
import talletec.bike.com.bike.rest.ApiClintphp;
import talletec.bike.com.bike.rest.ApiInterface;

public class Service_Package extends AppCompatActivity implements View.OnClickListener {
    private Context context;
    private TextView three_month, three_month_discount, three_month_offer_price, three_month_total_service;
    private TextView six_moth, six_month_discount, six_month_offer_price, six_total_service;
    private TextView one_year, one_year_discount, one_year_offer_price, one_year_total_service;

    /**
     * Card layouts: three (silver) shows list index 0, six (gold) index 1 and one (platinum) index
     * 2, and onClick relies on this mapping.
     */
    private RelativeLayout three, six, one;

    /**
     * Starts empty and is replaced, not appended to, by a successful fetch; no card has a click
     * listener until setdata runs on that result.
     */
    ArrayList<Package.PackageId> packagesArryList = new ArrayList<>();
    private String s_name;
    private String s_contact;
    /**
     * Set from the dialog just before submission; s_name, s_contact and s_comment only carry the
     * form values into ServicePackage.
     */
    private String s_comment;
    /**
     * svProgressHUD covers the package submission and svProgressHUD1 the list fetch, so each
     * callback dismisses the HUD its own call showed.
     */
    SVProgressHUD svProgressHUD;
    SVProgressHUD svProgressHUD1;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulk__service);
        // Exceptions thrown while binding views or setting up the toolbar are caught and ignored,
        // so the activity still opens.
        try {
            init();
            actionbar();
        } catch (Exception e) {
        }
    }

    private void init() {
        context = Service_Package.this;

        one_year = (TextView) findViewById(R.id.one_year);
        one_year_discount = (TextView) findViewById(R.id.one_year_discount);
        one_year_offer_price = (TextView) findViewById(R.id.one_year_offer_price);
        one_year_total_service = (TextView) findViewById(R.id.one_year_total_service);

        three_month = (TextView) findViewById(R.id.total_month);
        three_month_discount = (TextView) findViewById(R.id.total_month_discount);
        three_month_offer_price = (TextView) findViewById(R.id.total_month_offer_price);
        three_month_total_service = (TextView) findViewById(R.id.total_month_service_price);
        six_moth = (TextView) findViewById(R.id.total_month6);
        six_month_discount = (TextView) findViewById(R.id.total_month6_offerprice_discount);
        six_month_offer_price = (TextView) findViewById(R.id.total_month6_offerprice);
        six_total_service = (TextView) findViewById(R.id.total_month6_totale_service_price);

        three = (RelativeLayout) findViewById(R.id.silver);
        six = (RelativeLayout) findViewById(R.id.gold);
        one = (RelativeLayout) findViewById(R.id.platinum);

        // The fetch starts only after every view is bound, because its callback writes into those
        // views.
        ServicePackageget("1");


    }

    public void actionbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("Packages");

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
        // Each case reads a fixed index. setdata registers a card as listener only when the list
        // has at least that many entries, so the index exists whenever a click arrives.
        switch (view.getId()) {

            case R.id.silver:


                String id1 = packagesArryList.get(0).getPackage_id();


                Dialog_emg(id1);
                break;
            case R.id.gold:


                String id = packagesArryList.get(1).getPackage_id();

                Dialog_emg(id);
                break;
            case R.id.platinum:


                String id2 = packagesArryList.get(2).getPackage_id();

                Dialog_emg(id2);
                break;
        }

    }

    /**
     * Builds and shows the request form for one package; nothing is sent until OK passes its
     * checks, and cancel just dismisses.
     */
    public void Dialog_emg(String package_id1) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bulkservice);

        final EditText name = (EditText) dialog.findViewById(R.id.text_ename);
        final EditText contact = (EditText) dialog.findViewById(R.id.text_econtact);
        final EditText message = (EditText) dialog.findViewById(R.id.text_emessage);


        dialog.show();
        Button cansalButton = (Button) dialog.findViewById(R.id.cancle);
        cansalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final String finalPackage_id = package_id1;
        Button okButton = (Button) dialog.findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The two blank checks run separately so name and contact can both show an error
                // at once; the message field is optional.
                if (name.getText().toString().equals("")) {
                    name.setError("This Fild Not Be blank");
                }
                if (contact.getText().toString().equals("")) {
                    contact.setError("This Fild Not Be blank");
                }


                // Submission happens only when name and contact are both non-empty (not trimmed,
                // so spaces count); otherwise the dialog stays open.
                if ((!contact.getText().toString().equals("")) && (!name.getText().toString().equals(""))) {
                    try {
                        // If reading the message throws, "no comment" is sent in its place.
                        s_comment = message.getText().toString();
                    } catch (Exception e) {
                        s_comment = "no comment";
                    }
                    s_contact = contact.getText().toString();
                    s_name = name.getText().toString();

                    ServicePackage(s_name, s_contact, s_comment, finalPackage_id);
                    // The dialog closes right after the request is enqueued; the result arrives
                    // later as a toast.
                    dialog.dismiss();

                }
            }
        });
    }

    /**
     * Posts the request through bulkPackage on the ApiClintphp client and toasts the server's
     * details text when it answers.
     */
    public void ServicePackage(String
                                       user_name, String user_contact, String user_message, String package_id) {
        svProgressHUD = new SVProgressHUD(context);
        svProgressHUD.show();
        ApiInterface apiservice = ApiClintphp.getClient().create(ApiInterface.class);
        Call<details> call = apiservice.bulkPackage(user_name, user_contact, user_message, package_id);
        call.enqueue(new Callback<details>() {


            @Override
            public void onResponse(Call<details> call, Response<details> response) {
                try {
                    svProgressHUD.dismissImmediately();
                    Gson gson = new Gson();
                    String data = gson.toJson(response.body());
                    Log.e(" Service package", "" + data.toString());
                    // Both branches toast getDetails, so the server's wording is shown whether
                    // success is 1 or not. A null body makes this dereference throw; the catch
                    // logs it and dismisses the HUD.
                    if (response.body().getSuccess() == 1) {
                        Mycode.toast(context, response.body().getDetails());
                    } else {
                        Mycode.toast(context, response.body().getDetails());
                    }


                } catch (Exception e) {
                    Log.e("service package", e.toString());
                    svProgressHUD.dismissImmediately();
                }

            }

            @Override
            public void onFailure(Call<details> call, Throwable t) {
                svProgressHUD.dismissImmediately();
                Log.e("service package", t.toString());

            }


        });


    }

    /**
     * Loads the package list for the given bulk type; a failure or a success value other than "1"
     * leaves the cards empty and unclickable.
     */
    public void ServicePackageget(String bulkType) {
        svProgressHUD1 = new SVProgressHUD(context);
        svProgressHUD1.show();
        ApiInterface apiservice = ApiClintphp.getClient().create(ApiInterface.class);
        Call<Package> call = apiservice.bulk(bulkType);
        call.enqueue(new Callback<Package>() {
            @Override
            public void onResponse(Call<Package> call, Response<Package> response) {
                try {
                    svProgressHUD1.dismissImmediately();
                    Gson gson = new Gson();
                    String data = gson.toJson(response.body());
                    Log.e(" Service package", "" + data.toString());
                    // Here success is compared as the string "1", while ServicePackage compares it
                    // as the int 1.
                    if (response.body().getSuccess().equals("1")) {
                        // The field is replaced before setdata runs because the setdata helpers
                        // read the field, not setdata's parameter.
                        packagesArryList = response.body().getPackageIds();
                        setdata(packagesArryList);


                    }


                } catch (Exception e) {
                    Log.e("service package", e.toString());
                    svProgressHUD1.dismissImmediately();
                }

            }

            @Override
            public void onFailure(Call<Package> call, Throwable t) {
                svProgressHUD1.dismissImmediately();
                Log.e("service package", t.toString());

            }

        });


    }

    /**
     * Only list sizes 1, 2 and 3 fill cards; any other size, including 0, leaves every card blank
     * and without listeners. Size 2 fills indexes 0 and 1 (three and six), size 1 only index 0.
     */
    public void setdata(ArrayList<Package.PackageId> packagesArryList) {
        if (packagesArryList.size() == 3) {
            one.setOnClickListener(this);
            six.setOnClickListener(this);
            three.setOnClickListener(this);
            setdataone();
            setdata3();
            setdata6();


        }
        if (packagesArryList.size() == 2) {
            six.setOnClickListener(this);
            three.setOnClickListener(this);
            setdata3();
            setdata6();
        }
        if (packagesArryList.size() == 1) {

            three.setOnClickListener(this);
            setdata3();

        }

    }

    /**
     * Discount is total services times per-service price minus package price, all parsed from
     * strings: 4 services at 500 with a price of 1800 shows "Discount 200" and "4 Service 2000". A
     * non-numeric field throws NumberFormatException, which the fetch callback's catch logs.
     */
    public void setdataone() {
        int discount = Integer.parseInt(packagesArryList.get(2).getTotal_packages()) * Integer.parseInt(packagesArryList.get(2).getPer_packages_price()) - Integer.parseInt(packagesArryList.get(2).getPackage_totalprice());
        one_year_discount.setText("Discount " + discount);
        one_year.setText(packagesArryList.get(2).getPackage_month() + " Plan");
        one_year_offer_price.setText(" Offer price  " + packagesArryList.get(2).getPackage_totalprice());
        one_year_total_service.setText(packagesArryList.get(2).getTotal_packages() + " Service " + Integer.parseInt(packagesArryList.get(2).getPer_packages_price()) * Integer.parseInt(packagesArryList.get(2).getTotal_packages()));
    }

    /**
     * Same calculation as setdataone, taken from index 1 and written into the six-month views.
     */
    public void setdata6() {

        int discount = Integer.parseInt(packagesArryList.get(1).getTotal_packages()) * Integer.parseInt(packagesArryList.get(1).getPer_packages_price()) - Integer.parseInt(packagesArryList.get(1).getPackage_totalprice());
        six_month_discount.setText("Discount " + discount);
        six_moth.setText(packagesArryList.get(1).getPackage_month() + " Plan");
        six_month_offer_price.setText(" Offer price  " + packagesArryList.get(1).getPackage_totalprice());
        six_total_service.setText(packagesArryList.get(1).getTotal_packages() + " Service  " + Integer.parseInt(packagesArryList.get(1).getPer_packages_price()) * Integer.parseInt(packagesArryList.get(1).getTotal_packages()));

    }

    /**
     * Same calculation, taken from index 0 and written into the three-month views; this is the
     * only card filled when the list has one entry.
     */
    public void setdata3() {
        int discount = Integer.parseInt(packagesArryList.get(0).getTotal_packages()) * Integer.parseInt(packagesArryList.get(0).getPer_packages_price()) - Integer.parseInt(packagesArryList.get(0).getPackage_totalprice());
        three_month_discount.setText("Discount " + discount);
        three_month.setText(packagesArryList.get(0).getPackage_month() + " Plan");
        three_month_offer_price.setText(" Offer price  " + packagesArryList.get(0).getPackage_totalprice());
        three_month_total_service.setText(packagesArryList.get(0).getTotal_packages() + " Service " + Integer.parseInt(packagesArryList.get(0).getPer_packages_price()) * Integer.parseInt(packagesArryList.get(0).getTotal_packages()));

    }
}
