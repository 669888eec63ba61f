/*
 * Shows a list of parts from the REST model as cards with a name, a price and a thumbnail loaded
 * from the shop's upload folder, and reports taps on each card's add button. RecyclerView calls
 * onCreateViewHolder to inflate a card and wire its button, then onBindViewHolder to fill it for a
 * position, with getItemCount bounding those positions by the list size. A tap goes through the
 * holder to the single static listener, carrying the holder's current adapter position. The
 * listener must be set before any tap, because onClick calls it without a null check.
 */
package talletec.bike.com.bike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import talletec.bike.com.bike.R;
import talletec.bike.com.bike.rest.rest_model.rest_parts_list;

public class Parts_model_adapter extends RecyclerView.Adapter<Parts_model_adapter.DataObjectHolder> {
    /**
     * The caller's list is stored as given, not copied, so later changes to it show only after the
     * caller notifies this adapter.
     */
    List<rest_parts_list.Parts > mDataset;

    Context context;


    public Parts_model_adapter(Context context, List<rest_parts_list.Parts> mDataset) {
        this.mDataset = mDataset;
        this.context = context;

    }

    /**
     * Static, so one listener is shared by every instance of this adapter, and setting it on one
     * replaces it for all of them.
     */
    private static MyClickListener myClickListener;

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oil_adapter, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holderview, int i) {
        try {
            // A NullPointerException anywhere in this block is caught, so a row with a null part
            // or view keeps whatever was set before the failure.
            holderview.name.setText(mDataset.get(i).getPart_name());
            holderview.price.setText(mDataset.get(i).getPart_price());


            // The image name is appended to a fixed upload URL; the logo shows while loading,
            // because the later placeholder call replaces the launcher icon, and also on error,
            // and Glide scales the result to 100 by 100 pixels and caches both source and result
            // on disk.
            Glide.with(context).load("http://bikeshop.example/admin_bike/uploads/" + mDataset.get(i).getParts_image())
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.logo)
                    .placeholder(R.mipmap.logo)
                    .override(100, 100)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holderview.part_image);
        } catch (NullPointerException e) {

        }
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        ImageView Add_to_cart;
        ImageView part_image;
        TextView name;
        TextView price;
        ImageView addproductto;
        Button Add;

        public DataObjectHolder(View convertView) {
            super(convertView);
            // The card layout must contain these ids, otherwise findViewById returns null and the
            // setOnClickListener call below throws.
            part_image = (ImageView) convertView.findViewById(R.id.oil_adapter_image);
            name = (TextView) convertView.findViewById(R.id.oil_adapter_text);
            price = (TextView) convertView.findViewById(R.id.oil_adapter_price);
            Add = (Button) convertView.findViewById(R.id.oil_adapter_add_button);

            Add.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // getAdapterPosition can be NO_POSITION (-1) if the item was removed before the click
            // was handled.
            myClickListener.onItemClick(getAdapterPosition(), view);
        }
    }


    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }


}
