/*
 * Lists oils with a name, price and thumbnail, and reports taps on each row's Add button to the
 * registered listener along with the row position. Binding reads from the held list. The listener
 * lives in a static field so the static holder class can call it, and setOnItemClickListener must
 * be called before the first tap.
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
import talletec.bike.com.bike.rest.rest_model.rest_oil_list;

public class Oil_model_adapter extends RecyclerView.Adapter<Oil_model_adapter.DataObjectHolder> {
    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        ImageView oil_image, addproductcart;
        TextView name,price;
        Button Add;

        public DataObjectHolder(View convertView) {
            super(convertView);
            oil_image = (ImageView) convertView.findViewById(R.id.oil_adapter_image);
            name = (TextView) convertView.findViewById(R.id.oil_adapter_text);
            price = (TextView) convertView.findViewById(R.id.oil_adapter_price);
            Add = (Button) convertView.findViewById(R.id.oil_adapter_add_button);
            Add.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // Only the Add button triggers this; taps elsewhere on the row are not reported.
            myClickListener.onItemClick(getAdapterPosition(),v);   
        }
    }
    List<rest_oil_list.oil> mDataset;
    Context context;
    private int LostoilPosition= 0;
    public Oil_model_adapter(Context context, List<rest_oil_list.oil> myDataset) {
        mDataset = myDataset;
        this.context=context;
    }
    public void setOnItemClickListener(MyClickListener myclicklistener) {
        myClickListener = myclicklistener;

    }

    @Override
    public void onBindViewHolder(DataObjectHolder holderview, int position) {

        // Only NullPointerException is caught, such as from a null view or a null entry; other
        // exceptions, such as an index out of range, propagate.
        try {
            holderview.name.setText(mDataset.get(position).getOil_name());
            holderview.price.setText(mDataset.get(position).getOil_price());
            // The image is resized to 100 by 100 pixels before display, and both the source and
            // the resized version go into the disk cache.
            Glide.with(context).load("http://bikeservice.example/admin_bike/uploads/"+mDataset.get(position).getOil_image())
                    .placeholder(R.mipmap.logo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).override(100, 100)
                    .into(holderview.oil_image);
        }catch(NullPointerException e){}
    }
    public interface MyClickListener {
        void onItemClick(int position, View v);
    }
    private static MyClickListener myClickListener;
    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.oil_adapter,parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
