/*
 * Shows the logged-in user's past service history and opens a details screen for any tapped row.
 * It follows the same flow as the current-services screen: init reads the user id from the
 * "Session_1" preferences and starts HistoryRetrofit. A successful reply replaces the static hist
 * list and builds a Show_Services_Adepter. inflat then attaches that adapter and a listener that
 * opens Bike_service_history_history with the row's fields, pushed onto the back stack.
 */
package talletec.bike.com.bike.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import talletec.bike.com.bike.adapter.Show_Services_Adepter;
import talletec.bike.com.bike.model.Show_Services_Model;
import talletec.bike.com.bike.model.history;
import talletec.bike.com.bike.model.product_part;
import talletec.bike.com.bike.rest.ApiClintphp;
import talletec.bike.com.bike.rest.ApiInterface;

public class Show_service_History extends Fragment {

    View view;
    /**
     * A separate static list from Show_Service.hist; it is shared by every instance of this class,
     * and row positions index into it.
     */
    public static List<history> hist=new ArrayList<>();
    private RecyclerView showservice;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter mAdapter;
    private String[] bikeNames={"Bajaz Discover-150","Bajaz Discover-150","Bajaz Discover-150","Bajaz Discover-150","Bajaz Discover-150"};
    private String[] serviceDates={"15/01/2016","15/03/2016","30/05/2016","01/7/2016","01/09/2016"};
    int sucesss=0;






    String userid;
    private List<product_part> product_partt = new ArrayList<>();
    int posi;


    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_show_, container, false);
        // The request is started before the connectivity helper runs, so it goes out whatever that
        // helper finds.
        init(view);
        Mycode.InternetConnction(getActivity());
        return view;
    }

    public void init(View view) {
        showservice= (RecyclerView) view.findViewById(R.id.show_services);

        try {
            // A missing key yields "", which is treated as an unregistered user; exceptions are
            // printed and leave the list empty.
            userid= Mycode.getShareprifrence("Session_1",getActivity()).getString("User_Id","");
            if (!userid.equals("")){
             HistoryRetrofit(userid);}
            else {
                Mycode.toast(getActivity(),"You are not Registered ");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Requires mAdapter to be a Show_Services_Adepter, or the cast fails; it runs again on every
     * successful load.
     */
    public void inflat(){
        showservice.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        showservice.setLayoutManager(layoutManager);
        showservice.setAdapter(mAdapter);
        ((Show_Services_Adepter) mAdapter).setOnItemClickListener( new Show_Services_Adepter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Every tap on a row opens details; unlike the current-services list, there is no
                // check on the child view id.
                Bike_service_history_history bikeservice=new Bike_service_history_history();
                try{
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
                // addToBackStack(null) records this replacement of content_history, so back
                // returns to this list.
                getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_right_to_left, R.anim.slide_rightto_left)
                        .replace(R.id.content_history, bikeservice).addToBackStack(null)
                        .commit();


            }
        });

    }

   /**
    * Shows a blocking HUD, then fetches the user's service history; the callbacks run on the main
    * thread.
    */
   public void HistoryRetrofit(String userid){

       final SVProgressHUD svProgressHUD = new SVProgressHUD(getActivity());
       svProgressHUD.show();
       ApiInterface apiservice = ApiClintphp.getClient().create(ApiInterface.class);
       Call<Show_Services_Model> call = apiservice.sendservice(userid);
       call.enqueue(new Callback<Show_Services_Model>() {
           @Override
           public void onResponse(Call<Show_Services_Model> call, Response<Show_Services_Model> response) {
               Gson gson = new Gson();
               String data = gson.toJson(response.body());
               Log.e("Show_service", data);
               // A null body, as on a non-2xx reply, counts as 0.
               sucesss=response.body() != null ? response.body().getSuccess() : 0;
               svProgressHUD.dismissImmediately();
               if(sucesss==1){
                   // The new server list simply replaces the reference; the previous list object
                   // is not cleared.
                   hist=response.body().getHistory();
                   mAdapter = new Show_Services_Adepter(hist, getActivity());
                   mAdapter.notifyDataSetChanged();
                   inflat();}
               else{
                   // On a non-success reply the previous adapter, if any, stays in place.
                   Toast.makeText(view.getContext(),"No data Load",Toast.LENGTH_LONG).show();
               }


           }

           @Override
           public void onFailure(Call<Show_Services_Model> call, Throwable t) {
               // A network failure only dismisses the HUD, with no message to the user.
               svProgressHUD.dismissImmediately();

           }
       });
   }
}
