/*
 * Shows one entry of the service history kept in Show_service_History.hist. onCreateView reads the
 * entry's position and header values from the fragment arguments and copies that entry's parts
 * into productdetailsss. setOil_part then puts the service charge and oil in front of those parts
 * as extra rows. Recuy hands the list to a Bike_Service_History_Adepter in a vertical RecyclerView
 * and calls setname to fill the header and load the bike image with Glide. recyview sends the user
 * and product ids to the server and rebuilds the header and list when the reply's success field is
 * 1.
 */
package talletec.bike.com.bike.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import talletec.bike.com.bike.Ashok.Mycode;
import talletec.bike.com.bike.R;
import talletec.bike.com.bike.adapter.Bike_Service_History_Adepter;
import talletec.bike.com.bike.model.modeldetaile;
import talletec.bike.com.bike.model.product_part;
import talletec.bike.com.bike.rest.ApiClintphp;
import talletec.bike.com.bike.rest.ApiInterface;

/**
 * A simple {@link Fragment} subclass.
 */
public class Bike_service_history_history extends Fragment {

    /**
     * Headers and rows for one service-history entry: the header comes from the fragment
     * arguments, the rows from a copy of the entry's parts in the shared Show_service_History.hist
     * list.
     */
    View view;
    Context context;
    TextView bikename,date,prise,name;
    ImageView bikeimage;
    String uname,ubikename,udate,uprise,userid,image;
    int productid;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager rvlayLayoutManager;
    private List<product_part> productdetailsss = new ArrayList<>();
    int responcecode=0;
    private String[] serviceNames = {"Engin Service", "Bike Wash", "Indicator Chang","Oil Chang","Body Polish"};
    private String[] servicePrices = {"200.00", "300.00", "400.00","500.00","600.00"};
     /**
      * Starts at -1 but is replaced from the arguments, where a missing "possition" key gives 0;
      * it indexes Show_service_History.hist in both onCreateView and setOil_part.
      */
     int possition =-1;
    public Bike_service_history_history() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.frag_bike_service_history_history, container, false);
        // init must run after inflation because it looks up widgets inside view; it also captures
        // the activity as context, which setname later needs for Glide.
        init();
        // Any exception here, such as missing arguments or a position outside hist, is only
        // logged. Recuy still runs below, so the header shows whatever was set and the list keeps
        // its earlier contents, which are empty on first creation.
        try {
            uname= Mycode.getShareprifrenceValue("Session_1", "User_Name", getActivity());

            Bundle bundle = getArguments();
            productid= bundle.getInt("product_id",6);
            possition=bundle.getInt("possition",0);
            ubikename=bundle.getString("product_name","bikename");
            udate=bundle.getString("product_date","date");
            uprise=bundle.getString("product_prise","prise");
            image=bundle.getString("imagepath","image");
            Log.e("get product",""+productid);
            userid= Mycode.getShareprifrenceValue("Session_1", "User_Id", getActivity());
            // The parts are copied into a new ArrayList so that setOil_part's inserts at index 0
            // change only this fragment's list and not the entry held in the shared hist.
            productdetailsss=new ArrayList<>(Show_service_History.hist.get(possition).getProduct_part());
            setOil_part();
        }catch (Exception e)
        {e.printStackTrace();
            Log.e("exapion",""+e.toString());}

        Recuy();
        return view;
    }

    /**
     * Each block needs all three of its values to be non-empty; a null value throws inside equals
     * and is logged by that block's own catch, so a bad oil entry does not stop the service row.
     * Both rows go to index 0, oil first and service second, so parts [A, B] end as [service, oil,
     * A, B].
     */
    public void setOil_part() {
        try {
           if(!(Show_service_History.hist.get(possition).getOil_name().equals(""))
                   && !(Show_service_History.hist.get(possition).getOil_id().equals(""))
                   && !(Show_service_History.hist.get(possition).getOil_price().equals(""))

           )
        {
            product_part pp =new product_part();
            pp.setPart_name(Show_service_History.hist.get(possition).getOil_name());
            Log.e("part ",Show_service_History.hist.get(possition).getOil_name().toString());
            pp.setParts_id(Show_service_History.hist.get(possition).getOil_id());
            pp.setPart_price(Show_service_History.hist.get(possition).getOil_price());
            productdetailsss.add(0,pp);
        }}catch (Exception e)
        {
            Log.e("part level",e.toString());
        }

        try {
            if (!(Show_service_History.hist.get(possition).getService_charge().equals(""))
                    && !(Show_service_History.hist.get(possition).getService_id().equals(""))
                    && !(Show_service_History.hist.get(possition).getService_name().equals("")))

            {
                product_part pp =new product_part();
                pp.setPart_name(Show_service_History.hist.get(possition).getService_name());
                pp.setParts_id(Show_service_History.hist.get(possition).getService_id());
                pp.setPart_price(Show_service_History.hist.get(possition).getService_charge());
                productdetailsss.add(0,pp);
            }}catch (Exception e)
            {
                Log.e("part service",e.toString());
            }
    }


    public void init() {
        context = getActivity();
        bikename=(TextView)view.findViewById(R.id.textView2);
        date=(TextView)view.findViewById(R.id.textView3);
        prise=(TextView)view.findViewById(R.id.totelprise);
        bikeimage=(ImageView) view.findViewById(R.id.imageView2);
        recyclerView = (RecyclerView) view.findViewById(R.id.product_gridviewamit);


    }

    /**
     * productdetailsss must already hold the service and oil rows when the adapter is built here,
     * which is why onCreateView calls setOil_part first.
     */
    public void Recuy() {
        recyclerView.setHasFixedSize(true);
        rvlayLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(rvlayLayoutManager);
        mAdapter = new Bike_Service_History_Adepter(productdetailsss, getActivity());
        recyclerView.setAdapter(mAdapter);
        setname();
    }
    public void recyview(String userid, int productid){
        ApiInterface apiclint= ApiClintphp.getClient().create(ApiInterface.class);
        Call<modeldetaile> call=apiclint.senddetaile(userid,productid);


        call.enqueue(new Callback<modeldetaile>() {
            @Override
            public void onResponse(Call<modeldetaile> call, Response<modeldetaile> response) {
                Gson gson = new Gson();
                String data = gson.toJson(response.body());
                Log.e("bike_service_history", data) ;
                // A null body counts as code 0, so an empty reply goes to the else branch and
                // shows a toast instead of throwing.
                responcecode=response.body() != null ? response.body().getSuccess() : 0;
                if (responcecode == 1) {

                    setname();
                    mAdapter = new Bike_Service_History_Adepter(productdetailsss, getActivity());
                    mAdapter.notifyDataSetChanged();
                    // Recuy sets a fresh adapter on the RecyclerView and calls setname again, so
                    // the adapter built just above is replaced.
                    Recuy();

                } else {

                    Toast.makeText(context, "ndata not show", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<modeldetaile> call, Throwable t) {
            }});
    }

    public void setname(){
        bikename.setText(ubikename);
        date.setText(udate);
        prise.setText(uprise);
        // The image file name from the arguments is appended to the server's uploads path; the
        // launcher icon shows while loading, and the image is scaled to 150 by 150 and cached on
        // disk.
        Glide.with(context)
                .load("http://bikeservice.example/admin_bike/uploads/" + image)
                .placeholder(R.mipmap.ic_launcher)
                .override(150, 150)

                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(bikeimage);
    }

}
