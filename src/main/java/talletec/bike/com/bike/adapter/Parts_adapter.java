/*
 * Creates ten rows from the brand layout and reports taps on each row's image to a listener shared
 * by all instances. Binding sets no data, so each row shows what its layout itself contains.
 */
package talletec.bike.com.bike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import talletec.bike.com.bike.R;
import talletec.bike.com.bike.rest.rest_model.rest_parts_list;

public class Parts_adapter extends RecyclerView.Adapter<Parts_adapter.DataObjectHolder> {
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
            // Reports the adapter position; a listener must be registered first, since this call
            // is not guarded.
            myClickListener.onItemClick(getAdapterPosition(),v);   
        }
    }
    List<rest_parts_list.Parts> mDataset;
    Context context;
    public Parts_adapter(Context context, List<rest_parts_list.Parts> myDataset) {
        mDataset = myDataset;
        this.context=context;
    }
    public void setOnItemClickListener(MyClickListener myclicklistener) {
        // Overwrites the static field, so the latest registration across all instances wins.
        myClickListener = myclicklistener;

    }

    @Override
    public void onBindViewHolder(DataObjectHolder holderview, int position) {



    }
    public interface MyClickListener {
        void onItemClick(int position, View v);
    }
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
        // A fixed count of ten rows, positions 0 to 9, independent of mDataset.
        return 10;
    }
}
