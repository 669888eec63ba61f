/*
 * Lets the user pick a bike brand, then a model of that brand, then shows that model's service
 * charge, and hands the three chosen ids on to the next screen. onCreateView builds the views and
 * requests the brand list. Each list response installs a fresh adapter and attaches its click
 * listener. A brand tap requests that brand's models, and a model tap requests the service charge,
 * so each step opens only after the one before it has answered. The selection lives in string
 * fields where "-1" means nothing chosen, and the continue button checks all three before writing
 * them to shared preferences and swapping in Service_product.
 */
package talletec.bike.com.bike.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import talletec.bike.com.bike.Ashok.Mycode;
import talletec.bike.com.bike.R;
import talletec.bike.com.bike.activity.MainActivity;
import talletec.bike.com.bike.adapter.Brand_model;
import talletec.bike.com.bike.adapter.Product_model_adapter;
import talletec.bike.com.bike.adapter.Service_adapter;
import talletec.bike.com.bike.rest.ApiClient;
import talletec.bike.com.bike.rest.ApiInterface;
import talletec.bike.com.bike.rest.Rest_brandlist;
import talletec.bike.com.bike.rest.rest_model.rest_Product_list;
import talletec.bike.com.bike.rest.rest_model.rest_brandlist;
import talletec.bike.com.bike.rest.rest_model.rest_service_class;

public class Product_show extends Fragment implements View.OnClickListener {
    private static final String TAG = "Product-show fregment";
    /**
     * Name of the private preferences file that saveData writes to, under the keys Brand_ID,
     * Model_Id and Service_Id declared below.
     */
    public static final String SessionPreferences = "productinfo";
    public static final int state = 0;
    private RecyclerView mRecyclerViewbrand, mRecyclerViewproductmodel, mRecyclerViewservice;
    private RecyclerView.Adapter mAdapterbrand, mAdapterproductmodel, mAdapterservice;
    private RecyclerView.LayoutManager mLayoutManagerbrand, mlayoutManagerService, mmLayoutManagerbrand1;
    /**
     * Backs the service grid built in init. Being static, this one list is shared by every
     * instance of the fragment.
     */
    public static List<Rest_brandlist> list = new ArrayList<>();
    private Context context;
    /**
     * brandlist and productlist are replaced by the list objects from each response rather than
     * refilled, which is why every response builds a new adapter around the new list.
     */
    public List<rest_Product_list.Product> productlist = new ArrayList<>();
    public List<rest_brandlist.brand> brandlist = new ArrayList<>();
    public List<rest_service_class> servicelist = new ArrayList<>();
    private TextView servicename, modelname, brandname, service_text_price;
    private Button continuebutton;
    private View view;
    private CheckBox service_check_box;
    private SVProgressHUD svProgressHUD;
    public MainActivity mainActivity;
    public static String tag_ServiceProduct = "serviceProduct";
    public static final String Brand_ID = "brand_id";
    public static final String Model_Id = "model_id";
    public static final String Service_Id = "service_id";
    public static final String LIST_STATE_KEY = "recycler_list_state";
    Parcelable listState;

    /**
     * Static, so the chosen brand is shared by all instances of this fragment and outlives any one
     * of them; "-1" means no brand.
     */
    public static String s_brand_id = "-1";
    /**
     * "-1" marks a step not yet chosen. A service id of "0" means the checkbox is unticked, and it
     * still passes the check in onClick. Store_service_id and s_service_charge keep the last
     * fetched service so the checkbox can restore it.
     */
    String s_service_id = "-1", s_model_id = "-1", Store_service_id = "-1", s_service_charge = "0";
    private String s_oil_id = "a", s_Part_id = "a", s_Slote_id = "a", s_Date_id = "a";
    /**
     * Position and row view of the highlighted brand, kept so the old row can be turned back to
     * white; -1 and null mean none is highlighted.
     */
    public int lastposition = -1;
    public View lastview = null;
    /**
     * The same tracking for the highlighted model row.
     */
    public int lastpositionbike_Model = -1;
    public View lastview_bike_model = null;
    public SharedPreferences sharedpreferences;
    NestedScrollView scrollView;
    /**
     * Counts back-key releases. It only ever grows, so two releases close the activity even if
     * they fall on different onResume calls.
     */
    int counter=0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_product_show, container, false);
        // init must run first, because the listener and call_brandApi below use the button and the
        // progress HUD that it assigns.
        init(view);
        Mycode.InternetConnction(getActivity());
        try {
            continuebutton.setOnClickListener(this);
        } catch (Exception e) {

        }
        // Starts the chain; models and service charge can only be requested after brands arrive
        // and one is tapped.
        call_brandApi();


        return view;
    }


    /**
     * Attached only after a service charge has arrived, so toggling the box before that changes
     * nothing until the charge arrives and follows the box. Checking restores the last fetched id
     * and charge. Unchecking shows 0 and stores id "0".
     */
    public void setCheak_lisnear() {
        service_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (compoundButton.isChecked()) {
                    s_service_id = Store_service_id;
                    service_text_price.setText("" + s_service_charge);
                } else {
                    service_text_price.setText("0");
                    s_service_id = "0";
                }

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view has to be focusable and focused, or it would never receive the back key
        // events the listener below watches for.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A second back press closes the activity. Each press comes as a down and an up
                // event, so only the up is counted.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    counter++;
                    if(counter==2)
                   getActivity().finish();
                }
                // Returning false leaves the event unconsumed, so the activity's own back handling
                // still runs on each press.
                return false;
            }
        });

    }

    public void init(View view) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Home");
        sharedpreferences = getActivity().getSharedPreferences(SessionPreferences,
                Context.MODE_PRIVATE);
        mainActivity = new MainActivity();
        continuebutton = (Button) view.findViewById(R.id.continu);
        context = getActivity();
        mRecyclerViewbrand = (RecyclerView) view.findViewById(R.id.brand_list_array);
        mRecyclerViewproductmodel = (RecyclerView) view.findViewById(R.id.product_list_array);
        // The model adapter is created here but is attached to its view only once product data
        // arrives or a brand is deselected.
        mAdapterproductmodel = new Product_model_adapter(context, productlist);
        mRecyclerViewservice = (RecyclerView) view.findViewById(R.id.service_text_array);
        service_text_price = (TextView) view.findViewById(R.id.service_text_price);
        // Brands and models scroll horizontally; services sit in a two-column vertical grid.
        mLayoutManagerbrand = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mmLayoutManagerbrand1 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mlayoutManagerService = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        scrollView=(NestedScrollView)view.findViewById(R.id.scrol);
        mAdapterservice = new Service_adapter(context, list);
        mRecyclerViewbrand.setLayoutManager(mLayoutManagerbrand);
        mRecyclerViewproductmodel.setLayoutManager(mmLayoutManagerbrand1);
        mRecyclerViewservice.setLayoutManager(mlayoutManagerService);
        mRecyclerViewservice.setNestedScrollingEnabled(true);
        // Only the service grid gets its adapter now; the brand adapter is attached when the brand
        // response arrives.
        mRecyclerViewservice.setAdapter(mAdapterservice);
        svProgressHUD = new SVProgressHUD(context);
        service_check_box = (CheckBox) view.findViewById(R.id.service_checkbox_);
        // The box starts ticked, so the first fetched charge is shown and its id kept. No listener
        // is attached yet, so this call triggers nothing.
        service_check_box.setChecked(true);

    }

    @Override
    public void onClick(View view) {
        // Only the continue button is registered with this listener.
        switch (view.getId()) {
            case R.id.continu:
                // A service id of "0", left by an unticked box, passes this check, so the user can
                // go on without the service.
                if (!s_brand_id.equalsIgnoreCase("-1") &&
                        !s_model_id.equalsIgnoreCase("-1") &&
                        !s_service_id.equalsIgnoreCase("-1")) {
                    saveData(s_brand_id, s_model_id, s_service_id);
                    // Service_product gets no arguments; the ids reach it only through the
                    // preferences saved above. The back-stack tag lets the back button return
                    // here.
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_right_to_left, R.anim.slide_rightto_left)
                            .replace(R.id.product_contener, new Service_product()).addToBackStack(tag_ServiceProduct).commit();

                } else {
                    // The checks run in selection order, so only the first missing step is
                    // reported.
                    if (s_brand_id.equalsIgnoreCase("-1")) {
                        Mycode.toast(getActivity(), "Select Bike Brand first");
                    } else if (s_model_id.equalsIgnoreCase("-1")) {
                        Mycode.toast(getActivity(), "Select Model of Bike");

                    } else if (s_service_id.equalsIgnoreCase("-1")) {
                        Mycode.toast(getActivity(), "Select Model of Bike");

                    } else {
                        Mycode.toast(getActivity(), "Try again .....");
                    }

                }
                break;

        }
    }

    //----------------------------Call brand Model Service
    public void call_brandApi() {

        // This uses the shared HUD created in init; every callback path below dismisses it.
        svProgressHUD.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<rest_brandlist> call = apiService.getbrand();
        // enqueue runs the request in the background, and Retrofit on Android delivers the
        // callbacks on the main thread, so they may touch views directly.
        call.enqueue(new Callback<rest_brandlist>() {
            @Override
            public void onResponse(Call<rest_brandlist> call, Response<rest_brandlist> response) {
                try {
                    svProgressHUD.dismissImmediately();
                    response.headers();
                    Gson gson = new Gson();
                    String data = gson.toJson(response.body());
                    Log.e("Brand list", "" + data.toString());
                    // responseCode is a header set by the server, not the HTTP status. If it is
                    // missing, get returns null and this call throws, which the catch below turns
                    // into a toast.
                    if (response.headers().get("responseCode").equalsIgnoreCase("200")) {
                        brandlist.clear();
                        brandlist = response.body().getBrandList();
                        if (brandlist.size() > 0) {
                            // Sorting the same list the adapter receives keeps screen positions
                            // equal to brandlist indices, which the click handler relies on.
                            // String compareTo is case-sensitive: "Yamaha" sorts before "bajaj"
                            // because upper case comes first.
                            Collections.sort(brandlist, new Comparator<rest_brandlist.brand>() {
                                @Override
                                public int compare(rest_brandlist.brand object1, rest_brandlist.brand object2) {
                                    return object1.getBrand_name().compareTo(object2.getBrand_name());
                                }
                            });
                        }
                        mAdapterbrand = new Brand_model(context, brandlist);
                        mRecyclerViewbrand.setAdapter(mAdapterbrand);
                        // The listener is attached only now because it casts mAdapterbrand, which
                        // exists only after this response.
                        BrandrecaycleViewonItemClick();

                    } else {
                        svProgressHUD.dismissImmediately();
                        // Any other response code empties the brand row.
                        brandlist.clear();
                        mAdapterbrand = new Brand_model(context, brandlist);
                        mRecyclerViewbrand.setAdapter(mAdapterbrand);
                        call_productApi(brandlist.get(0).getBrand_id());
                        BrandrecaycleViewonItemClick();

                    }
                } catch (Exception ex) {
                    // Any exception in parsing or view updates, including a missing header or
                    // body, ends here with its text shown.
                    svProgressHUD.dismissImmediately();
                    Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<rest_brandlist> call, Throwable t) {
                svProgressHUD.dismissImmediately();
                Toast.makeText(context, t.toString(), Toast.LENGTH_LONG).show();

            }
        });

    }

    public void service_charge(String brand_id, String model_id) {
        // Each request gets its own HUD, so overlapping requests from quick model taps each
        // dismiss only their own.
        final SVProgressHUD svProgressHUDservicecharge = new SVProgressHUD(getActivity());
        svProgressHUDservicecharge.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The brand id comes from the tapped product row, not from s_brand_id.
        Call<rest_service_class> call = apiService.sendServiceCharge(brand_id, model_id);
        call.enqueue(new Callback<rest_service_class>() {
            @Override
            public void onResponse(Call<rest_service_class> call, Response<rest_service_class> response) {
                svProgressHUDservicecharge.dismissImmediately();
                Gson gson = new Gson();
                String data = gson.toJson(response.body());
                Log.e("service charge", "" + data.toString());
                // Putting the constant first means a missing header gives false instead of
                // throwing. This callback has no try block, so that check and the body check keep
                // it from failing.
                if ("200".equalsIgnoreCase(response.headers().get("responseCode")) && response.body() != null) {
                    // Store_service_id keeps a copy so the checkbox can restore the id after
                    // s_service_id was set to "0". An unticked box keeps the service out.
                    s_service_id = service_check_box.isChecked() ? response.body().getService_id() : "0";
                    // Kept even when the box is unticked, so ticking it later can bring the
                    // service back.
                    Store_service_id = response.body().getService_id();
                    String service_charge = response.body().getService_charge();
                    s_service_charge = service_charge;
                    service_text_price.setText("" + (service_check_box.isChecked() ? service_charge : "0"));
                    // Setting a new listener replaces the earlier one, so repeated charges never
                    // leave two listeners attached.
                    setCheak_lisnear();


                } else {
                    // Nothing is stored here, so s_service_id keeps its previous value; after a
                    // brand tap that is "-1", which blocks the continue button.
                    Mycode.toast(getActivity(), "ReSelect Bike Model.. ");
                    svProgressHUDservicecharge.dismissImmediately();
                }

            }

            @Override
            public void onFailure(Call<rest_service_class> call, Throwable t) {
                Mycode.toast(getActivity(), "ReSelect Bike Model.. ");
                svProgressHUDservicecharge.dismissImmediately();
            }
        });

    }

    public void call_productApi(String brand_id) {
        // This local HUD shadows the field, so this request shows and dismisses its own indicator.
        final SVProgressHUD svProgressHUD = new SVProgressHUD(context);
        svProgressHUD.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<rest_Product_list> call = apiService.getProduct_list(brand_id);
        call.enqueue(new Callback<rest_Product_list>() {
            @Override
            public void onResponse(Call<rest_Product_list> call, Response<rest_Product_list> response) {

                try {
                    svProgressHUD.dismissImmediately();
                    response.headers();
                    Gson gson = new Gson();
                    String data = gson.toJson(response.body());
                    Log.e("product list", "" + data.toString());
                    // The same header rule as the brand response: a missing responseCode throws
                    // and is reported by the catch below.
                    if (response.headers().get("responseCode").equalsIgnoreCase("200")) {
                        productlist.clear();
                        productlist = response.body().getProductList();
                        mAdapterproductmodel = new Product_model_adapter(context, productlist);
                        mRecyclerViewproductmodel.setAdapter(mAdapterproductmodel);
                        // Each new adapter needs the listener again, since it is set on the
                        // adapter and not on the view.
                        Product_recaycle_onitemclick();

                    } else {
                        svProgressHUD.dismissImmediately();
                        productlist.clear();
                        mAdapterproductmodel = new Product_model_adapter(context, productlist);
                        mRecyclerViewproductmodel.setAdapter(mAdapterproductmodel);
                        Product_recaycle_onitemclick();
                    }
                } catch (Exception ex) {
                    svProgressHUD.dismissImmediately();
                    Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<rest_Product_list> call, Throwable t) {
                svProgressHUD.dismissImmediately();
                Toast.makeText(context, t.toString(), Toast.LENGTH_LONG).show();
            }
        });

    }

    public void BrandrecaycleViewonItemClick() {
        ((Brand_model) mAdapterbrand).setOnItemClickListener(new Brand_model
                .MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {

                // Any brand tap clears the shown charge, because the charge belongs to a model of
                // the previous brand.
                service_text_price.setText("0");
                if (lastposition != position) {
                    // Only the previously highlighted row is reset; the tapped row is then
                    // highlighted and remembered.
                    if (lastview != null)
                        lastview.setBackgroundColor(getResources().getColor(R.color.white));
                    lastposition = position;
                    v.setBackgroundColor(getResources().getColor(R.color.background));
                    lastview = v;

                    try {
                        String Brand_id = brandlist.get(position).getBrand_id();
                        // An empty brand id is rejected, and s_brand_id keeps its previous value.
                        // A null id throws here and is dropped by the empty catch. A new brand
                        // drops the model and service chosen under the previous one.
                        if (!Brand_id.equalsIgnoreCase("")) {
                            // The request is asynchronous, so the model list changes only when its
                            // response arrives.
                            call_productApi(brandlist.get(position).getBrand_id());
                            s_brand_id = Brand_id;
                            s_model_id = "-1";
                            s_service_id = "-1";
                            // Resetting the model position makes the first model tap under the new
                            // brand count as a new choice. For example, index 2 under the old
                            // brand and index 2 under the new one would otherwise be taken as a
                            // second tap on the same model.
                            lastpositionbike_Model = -1;
                            Log.e("brand_id", s_brand_id);
                        } else {
                            Mycode.toast(getActivity(), "Some thing is woring");
                        }
                    } catch (Exception e) {

                    }

                } else if (lastposition == position) {
                    // Tapping the selected brand again deselects it
                    s_brand_id = "-1";
                    // The model and service ids are left as they are, but onClick still blocks
                    // because the brand is "-1" again.
                    Log.e("brand_id", s_brand_id);
                    if (lastview != null)
                        lastview.setBackgroundColor(getResources().getColor(R.color.white));
                    lastview = null;
                    lastposition = -1;
                    // Clearing the current list and attaching an empty adapter removes the models
                    // of the deselected brand from view.
                    productlist.clear();
                    mAdapterproductmodel = new Product_model_adapter(context, productlist);
                    mRecyclerViewproductmodel.setAdapter(mAdapterproductmodel);
                    Product_recaycle_onitemclick();
                }

            }

        });
    }

    public void Product_recaycle_onitemclick() {
        ((Product_model_adapter) mAdapterproductmodel).setOnItemClickListener(new Product_model_adapter
                .MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The same select-or-toggle pattern as for brands: a new position selects, the
                // same position deselects.
                if (lastpositionbike_Model != position) {
                    if (lastview_bike_model != null)
                        lastview_bike_model.setBackgroundColor(getResources().getColor(R.color.white));
                    lastpositionbike_Model = position;
                    v.setBackgroundColor(getResources().getColor(R.color.background));
                    lastview_bike_model = v;
                    try {
                        String Product_id = productlist.get(position).getProduct_id();
                        // The product row carries its own brand id, which is sent with the model
                        // id to fetch the charge.
                        String brand_id = productlist.get(position).getBrand_id();
                        if (!Product_id.equalsIgnoreCase("")) {
                            s_model_id = Product_id;
                            Log.e("model_id", s_model_id);
                            // The charge arrives asynchronously, so s_service_id stays as it was
                            // until the response is handled.
                            service_charge(brand_id, s_model_id);
                        } else {
                            Mycode.toast(getActivity(), "Some thing is woring");
                        }
                    } catch (Exception e) {

                    }

                } else if (lastpositionbike_Model == position) {
                    // Deselecting a model resets only the model id; the service id and the shown
                    // charge stay, and onClick blocks on the model check.
                    if (lastview_bike_model != null)
                        lastview_bike_model.setBackgroundColor(getResources().getColor(R.color.white));
                    lastview_bike_model = null;
                    lastpositionbike_Model = -1;
                    s_model_id = "-1";
                    Log.e("model_id", s_model_id);
                }
            }
        });
    }

    ///------------------------------SharedPrefrences

    public void saveData(String brand_ID, String model_Id, String service_Id) {
        // commit writes synchronously, so the three ids are stored before onClick replaces this
        // fragment with Service_product.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        Log.e("ids", brand_ID + " m " + model_Id + "s " + service_Id);
        // The keys are the public constants above, so other classes can look the ids up under the
        // same names.
        editor.putString(Brand_ID, brand_ID);
        editor.putString(Service_Id, service_Id);
        editor.putString(Model_Id, model_Id);
        editor.commit();
    }

    public void popUpBackStack(){
        // Pops whichever entry is on top of the activity's fragment back stack, for example the
        // one onClick adds under tag_ServiceProduct.
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
