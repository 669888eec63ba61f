/*
 * Shows one past service order: its bike name, date, total price and image at the top, and its
 * service, oil and part rows in a list below. The order is the entry of the shared
 * Show_Service.hist list at the position passed in the arguments, which also carry the header
 * values. onCreateView finds the views, reads the arguments, copies that entry's parts and
 * prepends the oil and service rows, then Recuy binds the list and fills the header. recyview can
 * also request the entry from the server and, on success, rebuild the screen the same way.
 */
package talletec.bike.com.bike.fragment.showservicehistory;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import talletec.bike.com.bike.Ashok.Mycode;
import talletec.bike.com.bike.R;
import talletec.bike.com.bike.adapter.Bike_Service_History_Adepter;
import talletec.bike.com.bike.fragment.Show_Service;
import talletec.bike.com.bike.model.modeldetaile;
import talletec.bike.com.bike.model.product_part;
import talletec.bike.com.bike.rest.ApiClintphp;
import talletec.bike.com.bike.rest.ApiInterface;

public class Bike_Service_History extends Fragment {
    private RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    private List<product_part> productdetailsss = new ArrayList<>();
    private RecyclerView.LayoutManager rvlayLayoutManager;
    int productid;
    int responcecode = 0;
    String userid;
    TextView prise;
    String image,uprise,udate,ubikename,uname;
    View view;
    Context context;
    TextView  date,name,bikename;
    private String[] serviceNames=new String[]{"Engin Service","Bike Wash","Indicator Chang","Oil Chang","Body Polish"};
    private String [] servicePrices=new String[]{"200.00","300.00","400.00","500.00","600.00"};
    int possition=-1;
    ImageView bikeimage;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view must be set before init, which looks up every child view through it.
        view=inflater.inflate(R.layout.fragment_bike__service__history, container, false);
     init();
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Service Details");
        // Any exception while reading the arguments or the history entry is only logged; Recuy
        // still runs, with whatever fields were set by then and the initial values of the rest.
        try{

            uname=Mycode.getShareprifrence("Session_1",getActivity()).getString("User_Name","name");
            Bundle bundle=getArguments();
            productid=bundle.getInt("product_id",6);
            possition=bundle.getInt("possition",0);
            ubikename=bundle.getString("product_name","bikename");
            udate=bundle.getString("product_date","date");
            uprise=bundle.getString("product_prise","prise");
            image=bundle.getString("imagepath","image");
            Log.e("get product","" + productid);
            userid=Mycode.getShareprifrence("Session_1",context).getString("User_Id","ampi");
            productdetailsss.clear();
            // Copying into a new ArrayList keeps the rows that setOil_part inserts out of the list
            // held in Show_Service.hist.
            productdetailsss=  new ArrayList<>(Show_Service.hist.get(possition).getProduct_part());
            setOil_part();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e("exapion",""+e.toString());
        }

        Recuy();
        return view;
    }
    /**
     * Each block adds a row only when its three values are all non-empty; a null value throws, is
     * logged, and skips that row without affecting the other block. Both insert at index 0,
     * service after oil, so parts [A, B] become [service, oil, A, B].
     */
    public void setOil_part()
    {
        try {
            if(!Show_Service.hist.get(possition).getOil_name().equals("") && !Show_Service.hist.get(possition).getOil_id().equals("") && !Show_Service.hist.get(possition).getOil_price().equals(""))
            {
                product_part productpart = new product_part();
                productpart.setPart_name(Show_Service.hist.get(possition).getOil_name());
                Log.e("part ",Show_Service.hist.get(possition).getOil_name().toString());
                productpart.setParts_id(Show_Service.hist.get(possition).getOil_id());
                productpart.setPart_price(Show_Service.hist.get(possition).getOil_price());
               productdetailsss.add(0,productpart);
            }
        }
        catch (Exception e)
        {
            Log.e("part level",e.toString());
        }

        try {
            if(!Show_Service.hist.get(possition).getService_charge().equals("") && !Show_Service.hist.get(possition).getService_id().equals("") && !Show_Service.hist.get(possition).getService_name().equals(""))
            {
                product_part productpart = new product_part();
                productpart.setPart_name(Show_Service.hist.get(possition).getService_name());

                productpart.setParts_id(Show_Service.hist.get(possition).getService_id());
                productpart.setPart_price(Show_Service.hist.get(possition).getService_charge());
                productdetailsss.add(0,productpart);
            }
        }
        catch (Exception e)
        {
            Log.e("part service",e.toString());
        }
    }
   /**
    * context is the host activity; Glide and the toast use it later.
    */
   public void init(){
       context = getActivity();
       bikename=(TextView)view.findViewById(R.id.textView2);
       date=(TextView)view.findViewById(R.id.textView3);
       prise=(TextView)view.findViewById(R.id.totelprise);
       bikeimage=(ImageView)view.findViewById(R.id.imageView2);
       // calling recyclerview
       recyclerView = (RecyclerView) view.findViewById(R.id.product_gridviewamit);
       // The history list is shown in a vertical list through Recuy.
       recyclerView.setNestedScrollingEnabled(true);

   }
    /**
     * Builds a fresh adapter over productdetailsss on each call, so it must run after the list has
     * its final rows; it then refreshes the header.
     */
    public void  Recuy(){
        //calling recyclerview on XML layout file
        recyclerView.setHasFixedSize(true);
        rvlayLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(rvlayLayoutManager);
        mAdapter = new Bike_Service_History_Adepter(productdetailsss,getActivity());
        recyclerView.setAdapter(mAdapter);
        setname();
    }
//    *****************************by data**********************************************
    public void recyview(String userid,int productid)
    {
        ApiInterface apiclint= ApiClintphp.getClient().create(ApiInterface.class);
        Call<modeldetaile> call=apiclint.senddetaile(userid,productid);
        call.enqueue(new Callback<modeldetaile>() {
            @Override
            public void onResponse(Call<modeldetaile> call, Response<modeldetaile> response) {
                Gson gson=new Gson();
                String responseJson=gson.toJson(response.body());
                Log.e("bike_service_history",responseJson);
                // A missing body counts as a failure.
                responcecode =response.body() != null ? response.body().getSuccess() : 0;
                // Only a success value of 1 refreshes the screen; anything else, a missing body
                // included, shows a toast.
                if (responcecode == 1)
                {
                    setname();
                    mAdapter = new Bike_Service_History_Adepter(productdetailsss,getActivity());
                    mAdapter.notifyDataSetChanged();
                    Recuy();
                }
                else
                {
                    Toast.makeText(context, "ndata not show", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<modeldetaile> call, Throwable t) {

            }
        });
    }
    /**
     * Fills the header from the argument values. The date is read as "yyyy-MM-dd HH:mm:ss" and
     * shown as "dd/MM/yyyy", so the time is dropped; text in another form throws ParseException
     * and the date view keeps its layout text.
     */
    public  void setname()
    {
        bikename.setText(ubikename);
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date parsedDate = null;
        try {
            parsedDate = inputFormat.parse(udate);

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            date.setText(dateFormat.format(parsedDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        prise.setText(uprise);
        // The image name from the arguments is appended to the upload folder address; Glide shows
        // the launcher icon until the image loads, resizes it to 150 by 150 pixels and caches both
        // the source and the resized image on disk.
        Glide.with(context).load("http://uploads-host.example/admin_bike/uploads/"+image).placeholder(R.mipmap.ic_launcher).override(150, 150).diskCacheStrategy(DiskCacheStrategy.ALL).into(bikeimage);

    }
}
