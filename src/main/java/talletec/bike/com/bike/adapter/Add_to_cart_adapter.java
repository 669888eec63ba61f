/*
 * Binds a list of parts to cart rows that show the name, price and a Glide-loaded image. Taps on
 * each row's delete icon go to a registered listener together with the row's adapter position. The
 * list is held by reference, and the listener is a static field shared by every instance, so
 * setOnItemClickListener must be called before any delete tap.
 */
package talletec.bike.com.bike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import talletec.bike.com.bike.R;
import talletec.bike.com.bike.rest.rest_model.parts;

public class Add_to_cart_adapter extends RecyclerView.Adapter<Add_to_cart_adapter.DataObjectHolder> {
    List<parts> mDataset;
    Context context;

    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView title;
        TextView price;
        ImageView product_image, delete;

        public DataObjectHolder(View convertView) {
            super(convertView);
            title = (TextView) convertView.findViewById(R.id.add_to_cart_product_title);
            price = (TextView) convertView.findViewById(R.id.add_to_cart_product_price);
            product_image = (ImageView) convertView.findViewById(R.id.add_to_cart_image);
            delete = (ImageView) convertView.findViewById(R.id.add_to_cart_delete);
            delete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a row is being
            // removed, so the listener can receive -1.
            myClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    public Add_to_cart_adapter(Context context, List<parts> myDataset) {
        mDataset = myDataset;
        this.context = context;
    }

    /**
     * Stores into the static field, so the most recently registered listener receives taps from
     * every instance of this adapter.
     */
    public void setOnItemClickListener(MyClickListener myclicklistener) {
        myClickListener = myclicklistener;

    }


    @Override
    public void onBindViewHolder(DataObjectHolder holderview, int position) {

        holderview.price.setText(mDataset.get(position).getPart_price());

        holderview.title.setText(mDataset.get(position).getPart_name());
        // The part's image name is appended to a fixed upload path, and the image is disk-cached
        // in all its forms.
        Glide.with(context).load("http://bikeservice.example/admin_bike/uploads/" + mDataset.get(position).getPart_image())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holderview.product_image);

    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    private static MyClickListener myClickListener;

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.add_to_card_adapter_layout, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so changes made to the shared list appear
        // after a notify call.
        return mDataset.size();
    }


}
