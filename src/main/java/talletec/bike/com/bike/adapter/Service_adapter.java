/*
 * Shows a fixed set of fifteen service names, one per row, and reports a tap on a row. The row
 * count and every title come from the built-in serviceName array, so position i always refers to
 * serviceName[i]. Taps pass through the holder to a static listener shared by all instances, and
 * nothing reaches the listener until one is set.
 */
package talletec.bike.com.bike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import talletec.bike.com.bike.R;
import talletec.bike.com.bike.rest.Rest_brandlist;

public class Service_adapter extends RecyclerView.Adapter<Service_adapter.DataObjectHolder> {
    List<Rest_brandlist> mDataset;

    Context context;
    String[] serviceName = {"Adjust Air Filter", "Adjust Brake Shoe", "Adjust Spark Plug", "Adjust Side Stand", "Bike Test Drive", "Check Carburetor", "Check Clutch", "Check Disc Fluid"
            , "Check Drive Chain", "Check Electricals", "Check Engine Oil", "Check \u00a0Noises", "General Checkup", "Greasing", "Washing"};


    public Service_adapter(Context context, List<Rest_brandlist> mDataset) {
        this.mDataset = mDataset;
        this.context = context;

    }

    /**
     * Static, so setting a listener on any instance of this adapter sets it for all of them.
     */
    private static MyClickListener myClickListener;

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public Service_adapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_adapter_layout, parent, false);
        Service_adapter.DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final Service_adapter.DataObjectHolder holderview, int i) {


        // i is always a valid index here, because getItemCount returns serviceName.length.
        holderview.service_name.setText(serviceName[i]);

    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView service_name;


        public DataObjectHolder(View convertView) {
            super(convertView);
            service_name = (TextView) convertView.findViewById(R.id.service_adapter_text);
            // The whole row is clickable, so the listener receives the row view.
            convertView.setOnClickListener(this);


        }


        @Override
        public void onClick(View view) {
            // Home shows these rows without setting a listener, so a tap there does nothing.
            if (myClickListener != null) myClickListener.onItemClick(getAdapterPosition(), view);
        }
    }


    @Override
    public int getItemCount() {
        return serviceName.length;
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }


}
