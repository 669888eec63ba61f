/*
 * Shows brand logos, loading each image with Glide from an upload path plus the brand's image
 * name. Taps on a logo go to a listener registered through setOnItemClickListener. The listener is
 * static, so registering it on any instance replaces it for all of them.
 */
package talletec.bike.com.bike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import talletec.bike.com.bike.R;
import talletec.bike.com.bike.rest.rest_model.rest_brandlist;

public class Brand_model extends RecyclerView.Adapter<Brand_model.DataObjectHolder> {
    List<rest_brandlist.brand> mDataset;
    Context context;
    public static int Lastposition = 0;

    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        ImageView Brand_model_image;


        public DataObjectHolder(View convertView) {
            super(convertView);
            Brand_model_image = (ImageView) convertView.findViewById(R.id.brand_image);
            Brand_model_image.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the holder's current adapter position, which is -1 while the row is being
            // removed.
            myClickListener.onItemClick(getAdapterPosition(), v);


        }
    }

    public Brand_model(Context context, List<rest_brandlist.brand> myDataset) {
        mDataset = myDataset;
        this.context = context;
    }

    public void setOnItemClickListener(MyClickListener myclicklistener) {
        myClickListener = myclicklistener;

    }


    @Override
    public void onBindViewHolder(DataObjectHolder holderview, int position) {


        // Any exception from reading the entry or starting the load is caught and ignored, so one
        // bad row does not stop the others from binding.
        try {

            Glide.with(context).load("http://bikeservice.example/admin_bike/uploads/" + mDataset.get(position).getBrand_image())
                    .placeholder(R.mipmap.logo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holderview.Brand_model_image);
        } catch (Exception e) {

        }

    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * Static, so the static DataObjectHolder class can reach it; it is therefore shared by every
     * instance and holder.
     */
    private static MyClickListener myClickListener;

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.brand_modal_adapter, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

}
