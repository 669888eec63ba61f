/*
 * Shows a list of products as cards with a name and a 150 by 150 thumbnail, and reports a tap
 * anywhere on a card. RecyclerView inflates each card in onCreateViewHolder and fills it in
 * onBindViewHolder from the list; getItemCount returns the list size. Taps go through the holder
 * to one static listener shared by all instances, which must be set before the first tap because
 * onClick calls it without a null check.
 */
package talletec.bike.com.bike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import talletec.bike.com.bike.R;
import talletec.bike.com.bike.rest.rest_model.rest_Product_list;

public class Product_model_adapter extends RecyclerView.Adapter<Product_model_adapter.DataObjectHolder> {
    /**
     * Stored as given, not copied, so the caller must notify the adapter after changing the list.
     */
    List<rest_Product_list.Product > mDataset;

    Context context;


    public Product_model_adapter(Context context, List<rest_Product_list.Product> mDataset) {
        this.mDataset = mDataset;
        this.context = context;

    }

    /**
     * Static, so the listener set last on any instance of this adapter is the one every card
     * calls.
     */
    private static MyClickListener myClickListener;

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_model_adapter, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holderview, int i) {
        try {
            // If the product or a view is null, the exception is caught below, and the row may
            // keep text or an image from an earlier binding.
            holderview.product_name.setText(mDataset.get(i).getProduct_name());


            Glide.with(context).load("http://bikeshop.example/admin_bike/uploads/" + mDataset.get(i).getProduct_image())
                    .placeholder(R.mipmap.logo)
                    .override(150, 150)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holderview.product_image);
        } catch (NullPointerException e) {
            // The exception is logged under the tag "pro" and not rethrown, so the remaining rows
            // still bind.
            Log.e("pro", e.toString());
        }
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        ImageView product_image;
        TextView product_name;

        public DataObjectHolder(View convertView) {
            super(convertView);
            product_image = (ImageView) convertView.findViewById(R.id.product_adapter_image);
            product_name = (TextView) convertView.findViewById(R.id.product_adapter_text);

            // The whole card is the click target, so the listener receives the card view itself.
            convertView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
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
