/*
 * Lists the parts of a bike service, one row per product_part, with the part name and its price.
 * The list is held by reference, and its size sets the row count.
 */
package talletec.bike.com.bike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import talletec.bike.com.bike.R;
import talletec.bike.com.bike.fragment.getset.Bike_Service_History_getset;
import talletec.bike.com.bike.model.product_part;

public class Bike_Service_History_Adepter extends RecyclerView.Adapter<Bike_Service_History_Adepter.ViewHolderAmit> {
    private Context context;
    private List<product_part> parts;
    public class ViewHolderAmit extends RecyclerView.ViewHolder{
        private TextView nameservice,rupay;
        public ViewHolderAmit(View itemView) {
            super(itemView);
            nameservice = (TextView) itemView.findViewById(R.id.perticulerservice);
            rupay = (TextView) itemView.findViewById(R.id.rupayprise);

        }
    }
    private ArrayList<Bike_Service_History_getset> bikeservice;
    public Bike_Service_History_Adepter(List<product_part> parts,Context context) {
        this.parts=parts;
        this.context = context;
    }

    @Override
    public ViewHolderAmit onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bike_service_history_adepter,parent,false);
        ViewHolderAmit viewHolderAmit = new ViewHolderAmit(v);
        return viewHolderAmit;
    }

    @Override
    public void onBindViewHolder(final ViewHolderAmit holder, int position) {

        // Each bind reads the list afresh at the given position, so a recycled holder shows the
        // current entry.
        holder.nameservice.setText(parts.get(position).getPart_name());
        holder.rupay.setText(parts.get(position).getPart_price());
    }

    @Override
    public int getItemCount() {
        // The constructor's list must not be null, because its size is read here on every layout.
        return parts.size();
    }
}
