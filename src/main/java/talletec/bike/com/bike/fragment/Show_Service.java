/*
 * Shows the logged-in user's current services, loaded from the server, and lets each row open its
 * details or cancel the service. onCreateView inflates the layout and calls init. init reads the
 * user id from the "Session_1" preferences and starts HistoryRetrofit. A successful load replaces
 * the static hist list and builds a new adapter, and only then does inflat attach that adapter and
 * its click listener. A cancel goes through UpdateMyService, which reloads the list after any
 * server response. While the fragment is resumed, the back key swaps in Product_show.
 */
package talletec.bike.com.bike.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import talletec.bike.com.bike.Ashok.Mycode;
import talletec.bike.com.bike.R;
import talletec.bike.com.bike.activity.MainActivity;
import talletec.bike.com.bike.adapter.Show_service_adater_current;
import talletec.bike.com.bike.fragment.showservicehistory.Bike_Service_History;
import talletec.bike.com.bike.model.Forget;
import talletec.bike.com.bike.model.history;
import talletec.bike.com.bike.model.product_part;
import talletec.bike.com.bike.rest.ApiClintphp;
import talletec.bike.com.bike.rest.ApiInterface;
import talletec.bike.com.bike.rest.rest_model.myservice_model;

public class Show_Service extends Fragment {
    View view;
    String message;//request message
    /**
     * Static, so every instance of this class shares one list that outlives the fragment; adapter
     * row positions index straight into it.
     */
    public static List<history> hist = new ArrayList<>(); //list of service models
    private RecyclerView showservice;//xml view
    private RecyclerView.LayoutManager layoutManager; //linear layout manager for the recycler
    private RecyclerView.Adapter mAdapter;//adapter that inflates the list
    private String[] bikeNames = { "Bajaz Discover-150", "Bajaz Discover-150", "Bajaz Discover-150", "Bajaz Discover-150", "Bajaz Discover-150"};
    private String[] serviceDates = { "15/01/2016", "15/03/2016", "30/05/2016", "01/7/2016", "01/09/2016"};
    /**
     * Both are read in init with "" as the default, so an empty string means nothing is stored
     * under that key.
     */
    String userid,lead_id;
    /**
     * Set from the list response; a null body counts as 0, which the callback treats as "no data".
     */
    int sucesss = 0; //reponce
    private List<product_part> product_partt = new ArrayList<>();
    int posi;
    /**
     * Success flag from the cancel request; a null body counts as 0.
     */
    int successCode = 0;//reponce

    public Show_Service() {

    }

    /**
     * Pops the top entry of the activity's back stack; getActivity() is null once the fragment is
     * detached.
     */
    public void popUpBackStack() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_show_, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Current Service");
        // init must run after inflation because it looks up the RecyclerView inside this view.
        init(view);
        return view;
    }
    public void init(View view) {
        showservice = (RecyclerView) view.findViewById(R.id.show_services);

        try {
            // A missing key yields "", which the check below treats as no user; any exception here
            // is printed and leaves the list empty.
            userid = Mycode.getShareprifrence("Session_1", getActivity()).getString("User_Id", "");
            lead_id=Mycode.getShareprifrence("Session_1", getActivity()).getString("lead_id","");
            if(!userid.equals("")){
                HistoryRetrofit(userid);
            }
            else{
                Mycode.toast(getActivity(),"No Service is Added ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Call only after mAdapter holds a Show_service_adater_current, or the cast below throws; each
     * successful load calls it again, replacing the layout manager and listener.
     */
    public void inflat() {
        showservice.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        showservice.setLayoutManager(layoutManager);
        showservice.setAdapter(mAdapter);
        ((Show_service_adater_current) mAdapter).setOnItemClickListener(new Show_service_adater_current.MyClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // v is the child view that was tapped inside the row, so its id picks the action;
                // details and delete_service are separate ids, so at most one branch runs.
                if(v.getId()==R.id.details)
                {
                    Bike_Service_History bikeservice=new Bike_Service_History();
                    try{
                        // If the position is out of range, the exception is caught and the details
                        // fragment is still shown, but with no arguments.
                        product_partt = hist.get(position).getProduct_part();
                        Bundle bundle=new Bundle();
                        bundle.putString("product_id",hist.get(position).getProduct_id());
                        bundle.putString("product_name",hist.get(position).getProduct_name());
                        bundle.putString("product_prise",hist.get(position).getTotal_price());
                        bundle.putString("product_date",hist.get(position).getDate());
                        bundle.putString("imagepath",hist.get(position).getProduct_image());
                        bundle.putInt("possition",position);
                        Log.e("product",""+posi);
                        bikeservice.setArguments(bundle);

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // No addToBackStack here, so this replacement is not recorded on the back
                    // stack.
                    getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_right_to_left, R.anim.slide_rightto_left)
                            .replace(R.id.product_contener, bikeservice)
                            .commit();
                }
                if(v.getId()==R.id.delete_service)
                {
                    // Delete cancels the clicked row's service for the stored user id.
                    UpdateMyService(userid,hist.get(position).getLead_id());

                }
            }



        });
    }

    /**
     * Shows a blocking HUD and asks the server for this user's services; Retrofit runs the
     * callbacks on the Android main thread, so they may touch views.
     */
    public void HistoryRetrofit(String userid) {

        final SVProgressHUD svProgressHUD = new SVProgressHUD(getActivity());
        svProgressHUD.show();

        Log.e("Show_service"," "+userid +" lead id "+lead_id);
        ApiInterface apiservice = ApiClintphp.getClient().create(ApiInterface.class);
        Call<myservice_model> call = apiservice.Myservice(userid);
        call.enqueue(new Callback<myservice_model>() {
            @Override
            public void onResponse(Call<myservice_model> call, Response<myservice_model> response) {
                Gson gson = new Gson();
                String data = gson.toJson(response.body());
                Log.e("Show_service", data);
                // For example, a 500 reply has a null body, so sucesss becomes 0 and the
                // empty-list branch runs.
                sucesss = response.body() != null ? response.body().getSuccess() : 0;
                svProgressHUD.dismissImmediately();
                if (sucesss == 1) {
                    // clear empties the old list object, which the previous adapter still holds,
                    // before hist is pointed at the new server list.
                    hist.clear();
                    hist = response.body().getMyservice();
                    // A fresh adapter is built on every load; it is not attached until inflat sets
                    // it on the RecyclerView.
                    mAdapter = new Show_service_adater_current(hist, getActivity());
                    mAdapter.notifyDataSetChanged();
                    inflat();
                } else {
                    // The failure path shows an empty adapter without calling inflat, so no click
                    // listener is registered.
                    hist.clear();
                    mAdapter = new Show_service_adater_current(hist, getActivity());
                    mAdapter.notifyDataSetChanged();
                    showservice.setAdapter(mAdapter);
                    // The toast is guarded because getActivity() can be null if the fragment was
                    // detached before the reply arrived.
                    try{
                        Toast.makeText(getActivity(),"No data Load",Toast.LENGTH_LONG).show();
                    }catch (Exception e){
                        // do nothing
                    }
                }
            }

            @Override
            public void onFailure(Call<myservice_model> call, Throwable t) {
                // On a network failure only the HUD is dismissed; the list keeps its current
                // contents.
                svProgressHUD.dismissImmediately();
            }
        });
    }
    /**
     * The API call takes the lead id first and the user id second, the reverse of this method's
     * parameters.
     */
    public void UpdateMyService(String userid1,String lead_id1) {

        final SVProgressHUD svProgressHUD = new SVProgressHUD(getActivity());
        svProgressHUD.show();
        ApiInterface apiservice = ApiClintphp.getClient().create(ApiInterface.class);
        Call<Forget> call = apiservice.updateCartMyService(lead_id1,userid1);
        call.enqueue(new Callback<Forget>() {
            @Override
            public void onResponse(Call<Forget> call, Response<Forget> response) {
                successCode = response.body() != null ? response.body().getSuccess() : 0;
                Gson gson = new Gson();
                String data = gson.toJson(response.body());
                Log.e("update service", data);
                // Both branches reload the list, so the rows always reflect the server after any
                // answered request.
                if (successCode == 1) {
                    svProgressHUD.dismissImmediately();
                    message = response.body().getDetails();

                    Toast.makeText(view.getContext(),message,Toast.LENGTH_LONG).show();
                    // Reloads with the userid field read in init, not with userid1.
                    HistoryRetrofit(userid);

                } else {
                    HistoryRetrofit(userid);
                    svProgressHUD.dismissImmediately();

                }
            }

            @Override
            public void onFailure(Call<Forget> call, Throwable t) {
                // A network failure skips the reload, so the cancelled row stays visible.
                svProgressHUD.dismissImmediately();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused, or key events never reach its
        // OnKeyListener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Only the key down acts, once per press. Returning true consumes it, so the
                // activity does not also handle the key. Product_show is pushed under
                // MainActivity.tag_Product.
                if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN )
                {
                    getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_right_to_left, R.anim.slide_rightto_left).replace(R.id.product_contener,new Product_show()).addToBackStack(MainActivity.tag_Product).commit();
                    return true;
                }
                return false;
            }
        } );
    }
}
