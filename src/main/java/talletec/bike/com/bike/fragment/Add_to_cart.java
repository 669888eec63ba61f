/*
 * Cart screen for a booking. It loads the cart for the session key and user id kept in shared
 * preferences, lists the parts with any oil entry placed first, shows the booked service, the
 * total and the wallet points, and lets the user delete entries, redeem points and place the
 * order. GetCart_data sets the shared price and point fields that the click handlers and dialogs
 * read later. Deletions reload the cart. A booked order shows a success dialog that clears the
 * session preferences and swaps in the product list; a redemption also posts the new wallet value.
 */
package talletec.bike.com.bike.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import talletec.bike.com.bike.Ashok.Mycode;
import talletec.bike.com.bike.R;
import talletec.bike.com.bike.adapter.Add_to_cart_adapter;
import talletec.bike.com.bike.rest.ApiClient;
import talletec.bike.com.bike.rest.ApiClintphp;
import talletec.bike.com.bike.rest.ApiInterface;
import talletec.bike.com.bike.rest.rest_model.Add_to_cart_model;
import talletec.bike.com.bike.rest.rest_model.Cart;
import talletec.bike.com.bike.rest.rest_model.oid_delete_model;
import talletec.bike.com.bike.rest.rest_model.parts;

public class Add_to_cart extends Fragment implements View.OnClickListener {

    public static RelativeLayout relativeLayout;
    public static RelativeLayout re;
    TextView itemcount;
    Button ok;
    ImageView service_image;
    CheckBox chekbox;
    TextView serviceprice, t_points, t_total, t_shipping, service_name;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    View view;
    /**
     * Rows the adapter shows. GetCart_data points this field at the server's list instead of
     * refilling it, so a new adapter has to be built afterwards in recaycalView.
     */
    List<parts> cartList = new ArrayList<>();
    /**
     * First cart record of the last successful load; it carries the oil and service fields read
     * when the screen is rebuilt.
     */
    Cart allcart = new Cart();
    List<Add_to_cart_model> add_to_cartList = new ArrayList<>();
    /**
     * s_total_price is the order price without redemption, s_grandtotal_price and s_final_points
     * are the price and the points left when points are redeemed, and s_pointes is the wallet
     * value shown; they stay null until a cart load sets them.
     */
    String service_price, shipping = null, subtotal = null, granttotal = null, s_total_price, s_pointes, s_grandtotal_price, s_final_points;
    int totalproduct = 0, success;
    /**
     * "-1" marks a value that isn't stored, matching the default passed to getString when these
     * are read from preferences.
     */
    String user_id = "-1", random_key = "-1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // init has to run before any view is touched, since it also looks up the ok button that
        // gets its listener at the end of this method.
        view = inflater.inflate(R.layout.add_to_cart_new, container, false);
        init(view);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Add To Cart");
        Mycode.InternetConnction(getActivity());
        try {

            // The cart is requested only when the session preferences hold key_randam; without it
            // the screen stays empty and no request is made.
            if (Mycode.getShareprifrence("session", getActivity()).contains("key_randam")) {
                random_key = Mycode.getShareprifrence("session", getActivity()).getString("key_randam", "-1");
                Log.e("random_key", random_key);
                user_id = Mycode.getShareprifrence("Session_1", getActivity()).getString("User_Id", "-1");
                Log.e("user_id", user_id);
                // Only the case where both values are "-1" is rejected; with just one missing,
                // e.g. user "-1" and key "k1", the request still goes out carrying "-1".
                if (random_key.equals("-1") && user_id.equals("-1")) {
                    Mycode.toast(getActivity(), "Some Thing Is Wrong");
                } else {

                    GetCart_data(user_id, random_key);
                    Log.e("cart id", "user id" + user_id + "random key" + random_key);
                }
            }
        } catch (Exception e) {
            Log.e("add_to_cart getCartdata", e.toString());
        }

        // The listener is attached even when no cart was loaded, so Order complete can run with
        // null prices.
        ok.setOnClickListener(this);
        return view;
    }

    /**
     * Called after a load whose wallet points are non-empty. Setting the listener replaces any
     * earlier one, so repeated loads don't stack listeners.
     */
    public void setChekbox() {
        chekbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The dialog opens only when the box becomes checked and the points are neither ""
                // nor "0"; unchecking does nothing here.
                if (chekbox.isChecked()) {
                    if (!s_pointes.equals("") && !s_pointes.equals("0")) {
                        Dialog_emg();
                    }
                }

            }
        });
    }

    /**
     * Looks up every view the later steps write to; the adapter and the service card fill these
     * references.
     */
    public void init(View view) {
        ok = (Button) view.findViewById(R.id.order_complete);

        t_points = (TextView) view.findViewById(R.id.shopcate_discount_price);
        t_total = (TextView) view.findViewById(R.id.shopcate_total);
        chekbox = (CheckBox) view.findViewById(R.id.shopcate_text_chakbox);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.add_to_cart_recyclerview);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        service_name = (TextView) view.findViewById(R.id.service_cart_servicename);
        serviceprice = (TextView) view.findViewById(R.id.service_cart_service_price);
        service_image = (ImageView) view.findViewById(R.id.service_image);
    }

    /**
     * Builds a new adapter over the current cartList each time, because GetCart_data swaps in a
     * new list object that the old adapter doesn't hold.
     */
    public void recaycalView() {
        mAdapter = new Add_to_cart_adapter(getActivity(), cartList);
        mRecyclerView.setAdapter(mAdapter);
        ((Add_to_cart_adapter) mAdapter).setOnItemClickListener(new Add_to_cart_adapter
                .MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                try {
                    // part_type 1 marks the oil entry
                    if (cartList.get(position).getPart_type() == 1) {
                        // The oil row is deleted by the lead_id stored in the session preferences,
                        // not by its part id; "-1" is sent if none is stored.
                        Deleteoil(user_id, Mycode.getShareprifrence("session", getActivity()).getString("lead_id", "-1"));
                    } else {
                        // Other rows are deleted by part id together with the user id and session
                        // key held in the fields.
                        Deletepart(user_id, cartList.get(position).getPart_id(), random_key);
                        Log.e("delete part values", "part id " + cartList.get(position).getPart_id() + " user id " + user_id + " random key " + random_key);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Only order_complete is handled; other ids fall through the switch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_complete:
                try {
                    // The ids are read again at click time because update_cart or the success
                    // dialog may have changed the session since the load. A cleared session lacks
                    // key_randam, so the click then does nothing.
                    if (Mycode.getShareprifrence("session", getActivity()).contains("key_randam")) {
                        random_key = Mycode.getShareprifrence("session", getActivity()).getString("key_randam", "-1");
                        user_id = Mycode.getShareprifrence("Session_1", getActivity()).getString("User_Id", "-1");
                        if (random_key.equals("-1") && user_id.equals("-1")) {
                            Mycode.toast(getActivity(), "Some Thing Is Wrong");
                        } else {
                            // Without redemption the order goes out at s_total_price with a null
                            // wallet value, so final_order skips update_cart.
                            t_total.setText(s_total_price);
                            t_points.setText(s_pointes);
                            final_order(user_id, random_key, s_total_price, null);
                        }
                    }
                } catch (Exception e) {
                    Log.e("add_to_cart getCartdata", e.toString());
                }

                break;

        }
    }

    /**
     * Fetches the cart through the ApiClintphp client and rebuilds the whole screen from the
     * reply: parts list, oil row, service card, total, points and the checkbox listener. Each step
     * has its own try, so a missing field in one part doesn't stop the others.
     */
    public void GetCart_data(String user_id, String randamkey) {
        final SVProgressHUD svProgressHUD = new SVProgressHUD(getActivity());
        svProgressHUD.show();

        ApiInterface apiservice = ApiClintphp.getClient().create(ApiInterface.class);
        Call<Add_to_cart_model> call = apiservice.cart(randamkey, user_id);
        call.enqueue(new Callback<Add_to_cart_model>() {
            @Override
            public void onResponse(Call<Add_to_cart_model> call, Response<Add_to_cart_model> response) {
                svProgressHUD.dismissImmediately();
                Gson gson = new Gson();
                Log.e("Add_cart", gson.toJson(response.body()).toString());
                // A reply counts only when there is a body and success is "1"; otherwise the
                // previous list and totals stay on screen.
                if (response.body() != null && response.body().getSuccess().equals("1")) {
                    // clear() empties the list the current adapter still holds, and the next line
                    // points the field at the server's list.
                    cartList.clear();
                    // Only the first cart record is read.
                    cartList = response.body().getCart().get(0).getPartses();
                    allcart = response.body().getCart().get(0);
                    try {
                        // The oil row is added only when its id, name and price are all non-empty.
                        // It is inserted at index 0 and tagged part_type 1 so its delete goes to
                        // Deleteoil. A null field throws here, and the catch logs it, leaving the
                        // list without the row.
                        if (!allcart.getOil_id().equals("") && !allcart.getOil_name().equals("") && !allcart.getOil_price().equals("")) {
                            parts oil = new parts(allcart.getOil_id(), allcart.getOil_name(), allcart.getOil_price(), allcart.getOil_image());
                            oil.setPart_type(1);
                            cartList.add(0, oil);
                        }
                    } catch (Exception e) {
                        Log.e("addtocart cartlist", e.toString());
                    }

                    try {
                        // The service card is filled only when id, name and charge are all
                        // non-empty; on a null field the catch leaves the card as it was.
                        if (!allcart.getService_id().equals("") && !allcart.getService_name().equals("") && !allcart.getService_charge().equals("")) {
                            setServiceCart(allcart.getService_image(), allcart.getService_name(), allcart.getService_charge());
                        }
                    } catch (Exception e) {
                        Log.e("addtocart allcart", e.toString());
                    }


                    try {
                        // Points are shown first so they appear even if the price steps below
                        // throw.
                        t_points.setText("" + response.body().getWallet().get(0).getPoints());

                        // These redemption values are only stored here; they are used only if the
                        // user confirms the points dialog.
                        s_final_points = response.body().getFinal_wallet();
                        s_grandtotal_price = response.body().getGrand_total();
                        try {
                            response.body().getTotal_price_discount();
                            // A non-empty discounted total wins; an empty or null one falls back
                            // to total_price, the null case through the catch. For example,
                            // discount "450" with total "500" gives 450, and discount "" gives
                            // 500.
                            if (!response.body().getTotal_price_discount().equals("")) {
                                s_total_price = response.body().getTotal_price_discount();
                                t_total.setText("" + response.body().getTotal_price_discount());
                            } else {
                                Log.e("s_total_price", s_total_price);
                                s_total_price = response.body().getTotal_price();
                                t_total.setText("" + response.body().getTotal_price());
                            }
                        } catch (Exception e) {
                            s_total_price = response.body().getTotal_price();
                            t_total.setText("" + response.body().getTotal_price());
                            Log.e("s_total_price exception", e.toString());
                            Log.e("s_total_price", s_total_price);
                        }
                        // Empty points are shown and stored as "0", which keeps the checkbox from
                        // opening the redeem dialog.
                        if (!response.body().getWallet().get(0).getPoints().equals("")) {
                            t_points.setText("" + response.body().getWallet().get(0).getPoints());
                            s_pointes = response.body().getWallet().get(0).getPoints();
                        } else {
                            t_points.setText("0");
                            s_pointes = "0";
                        }
                    } catch (Exception e) {
                        Log.e("addtocart s_sub", e.toString());
                    }

                    // The redeem listener is attached only when the wallet points are non-empty.
                    if (!response.body().getWallet().get(0).getPoints().equals("")) {
                        setChekbox();
                    }
                    // The adapter is rebuilt last, after the oil row has gone into the new list.
                    recaycalView();
                }
            }

            @Override
            public void onFailure(Call<Add_to_cart_model> call, Throwable t) {
                // On a network failure the screen keeps what it showed before.
                svProgressHUD.dismissImmediately();
                Log.e("add to cart", t.toString());
            }
        });
    }

    /**
     * The image name from the cart is appended to the uploads path. DiskCacheStrategy.ALL has
     * Glide keep both the source and the resized image on disk, so a reload needn't fetch it
     * again.
     */
    public void setServiceCart(String service_imagepath, String service_namedata, String service_price) {
        serviceprice.setText(service_price);
        service_name.setText(service_namedata);
        Glide.with(getActivity()).
                load("http://bikeservice.example/admin_bike/uploads/" + service_imagepath).diskCacheStrategy(DiskCacheStrategy.ALL).into(service_image);
    }

    /**
     * Asks whether to redeem points; any exception while building the dialog is swallowed, leaving
     * the box checked with no dialog.
     */
    public void Dialog_emg() {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_oid);
            TextView text = (TextView) dialog.findViewById(R.id.dialod_text);
            text.setText("You What To Redeem your Reward Points.....");
            text.setAllCaps(true);
            dialog.show();
            // Not cancelable, so back or outside taps can't close it; one of the two buttons must
            // be pressed.
            dialog.setCancelable(false);
            Button cansalButton = (Button) dialog.findViewById(R.id.cansal);
            cansalButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel unchecks the box so its state matches the choice; the listener
                    // ignores unchecking, so the dialog doesn't reopen.
                    dialog.dismiss();
                    chekbox.setChecked(false);
                }
            });
            Button okButton = (Button) dialog.findViewById(R.id.ok);
            // redeem the points: order at the grand total and update the wallet
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    t_total.setText(s_grandtotal_price);
                    t_points.setText(s_final_points);
                    // Confirming places the order at once with the grand total and the remaining
                    // points, without Order complete being pressed.
                    final_order(user_id, random_key, s_grandtotal_price, s_final_points);
                    dialog.dismiss();

                }
            });

        } catch (Exception e) {

        }

    }

    /**
     * Shown after a booked order; the dialog stays cancelable by back or outside tap, and then the
     * session is not cleared.
     */
    public void Dialog_Success() {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_oid);
            TextView text = (TextView) dialog.findViewById(R.id.dialod_text);
            text.setText("Your Request Has Been Added Successfully \n Our Duty Assistant Will Call You Shortly");
            text.setAllCaps(true);
            dialog.show();
            Button cansalButton = (Button) dialog.findViewById(R.id.cansal);
            // Hiding cancel leaves OK as the only button, so its listener is effectively unused.
            cansalButton.setVisibility(View.GONE);
            cansalButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Button okButton = (Button) dialog.findViewById(R.id.ok);
            // clear the session and go back to the product list
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // commit() writes synchronously, so the cleared session is saved before the
                    // fragment is replaced.
                    Mycode.getShareprifrence("session", getActivity()).edit().clear().commit();
                    dialog.dismiss();
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_right_to_left, R.anim.slide_rightto_left)
                            .replace(R.id.product_contener, new Product_show()).commit();

                }
            });

        } catch (Exception e) {

        }

    }

    /**
     * Books the order at final_price. A redemption passes the points left after it as
     * final_wallet; the wallet is set to them only once the order has been booked.
     */
    public void final_order(final String user_id, String randamkey, String final_price, final String final_wallet) {
        final SVProgressHUD svProgressHUD = new SVProgressHUD(getActivity());
        svProgressHUD.show();


        // The order goes through ApiClient, while cart reads and deletes use ApiClintphp.
        ApiInterface apiservice = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiservice.finalordel(randamkey, user_id, final_price);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Gson gson = new Gson();
                Log.e("final order", gson.toJson(response.headers()).toString());
                // Unlike About_Us, the compare here is case-sensitive, and a missing header means
                // failure.
                if ("200".equals(response.headers().get("responseCode"))) {
                    svProgressHUD.dismissImmediately();
                    if (final_wallet != null)
                        update_cart(user_id, final_wallet);
                    // The success dialog opens without waiting for update_cart, whose reply
                    // arrives later.
                    Dialog_Success();
                } else {
                    // A non-200 code only hides the overlay; no message is shown and the cart
                    // stays as it is.
                    svProgressHUD.dismissImmediately();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                svProgressHUD.dismissImmediately();
                Log.e("add to cart", t.toString());
            }
        });
    }

    public void update_cart(String user_id, String final_wallet) {
        // Kept here: the answer can come after Order complete's dialog has left the cart.
        final Context context = getActivity();
        ApiInterface apiservice = ApiClient.getClient().create(ApiInterface.class);
        // Sends the remaining points with the user id.
        Call<ResponseBody> call = apiservice.final_wallet(final_wallet, user_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Gson gson = new Gson();
                Log.e("addtocart final wallet", gson.toJson(response.headers()).toString());
                // On success the session key is set to "-1" rather than removed, so
                // contains("key_randam") still holds and a later click sees "-1". If the success
                // dialog has already cleared the session, this writes the key back as "-1".
                if ("200".equals(response.headers().get("responseCode"))) {
                    SharedPreferences sharedPreferences = Mycode.getShareprifrence("session", context);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("key_randam", "-1");
                    editor.commit();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("addtocart final wallet", t.toString());

            }
        });
    }

    /**
     * Deletes the oil entry by lead id and user id. The reload that follows uses the fields
     * user_id and random_key, not the parameters.
     */
    public void Deleteoil(String user_id1, String lead_id) {
        final SVProgressHUD svProgressHUD = new SVProgressHUD(getActivity());
        svProgressHUD.show();

        ApiInterface apiservice = ApiClintphp.getClient().create(ApiInterface.class);
        Call<oid_delete_model> call = apiservice.Deleteoil(lead_id, user_id1);
        call.enqueue(new Callback<oid_delete_model>() {
            @Override
            public void onResponse(Call<oid_delete_model> call, Response<oid_delete_model> response) {
                svProgressHUD.dismissImmediately();
                Gson gson = new Gson();
                Log.e("delete oil", gson.toJson(response.body()).toString());
                // Both branches reload, so the list shows the server's state whether or not the
                // delete succeeded.
                if (response.body() != null && response.body().getSuccess().equals("1")) {
                    GetCart_data(user_id, random_key);
                } else {
                    GetCart_data(user_id, random_key);

                }
                // The server's detail text is toasted whenever there is a body, success or not.
                if (response.body() != null)
                    Mycode.toast(getActivity(), response.body().getDetail());
            }

            @Override
            public void onFailure(Call<oid_delete_model> call, Throwable t) {
                // On failure only the overlay is hidden, and the row stays in the list.
                svProgressHUD.dismissImmediately();

            }
        });

    }

    /**
     * Deletes one part by part id, session key and user id; each call raises its own overlay.
     */
    public void Deletepart(String user_id1, String part_id, String random_key1) {
        final SVProgressHUD svProgressHUD = new SVProgressHUD(getActivity());
        svProgressHUD.show();

        ApiInterface apiservice = ApiClintphp.getClient().create(ApiInterface.class);
        Call<oid_delete_model> call = apiservice.Deleteport(part_id, random_key1, user_id1);
        call.enqueue(new Callback<oid_delete_model>() {
            @Override
            public void onResponse(Call<oid_delete_model> call, Response<oid_delete_model> response) {
                svProgressHUD.dismissImmediately();
                Gson gson = new Gson();
                Log.e("delete part", gson.toJson(response.body()).toString());
                // Unlike Deleteoil, the cart is reloaded only when success is "1", so a refused
                // delete leaves the list unchanged.
                if (response.body() != null && response.body().getSuccess().equals("1")) {
                    GetCart_data(user_id, random_key);
                }
                if (response.body() != null)
                    Mycode.toast(getActivity(), response.body().getDetail());
            }

            @Override
            public void onFailure(Call<oid_delete_model> call, Throwable t) {
                // On failure only the overlay is hidden, and the row stays listed.
                svProgressHUD.dismissImmediately();

            }
        });

    }

}
