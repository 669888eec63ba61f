/*
 * Lists entries of service history, each with a product name, a date and a full-size image, and
 * reports taps on each row's details button. RecyclerView inflates a row in onCreateViewHolder and
 * fills it from the history list in onBindViewHolder, while getItemCount returns the list size.
 * Taps go from the inner holder class to one static listener shared by all instances; that
 * listener must be set first, because onClick calls it without a null check.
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
import talletec.bike.com.bike.model.history;
import talletec.bike.com.bike.model.product_part;

public class Show_Services_Adepter extends RecyclerView.Adapter<Show_Services_Adepter.ViewHolderAmit> {

    private List<product_part> product_partt;
    private List<history> mhistory;

    Context context;
    /**
     * Static, so the listener set most recently on any instance of this adapter is the one all
     * rows call.
     */
    private static MyClickListener myClickListener;

    /**
     * The history list is stored as given, so the caller must notify the adapter after changing
     * it.
     */
    public Show_Services_Adepter(List<history> mhistory, Context context) {
        this.mhistory = mhistory;
        this.context = context;
    }


    @Override
    public ViewHolderAmit onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.show_service_adepter, parent, false);
        return new ViewHolderAmit(v);
    }

    @Override
    public void onBindViewHolder(ViewHolderAmit holder, final int position) {

        // Name and date are read straight from the history entry; a null entry at this position
        // would throw, since nothing here catches it.
        holder.bikename.setText((mhistory.get(position).getProduct_name()));
        holder.date.setText(mhistory.get(position).getDate());

        // No placeholder, error image or size override is given, so the image loads at the view's
        // own size and the view stays empty until the load completes.
        Glide.with(context).load("http://bikeshop.example/admin_bike/uploads/" + mhistory.get(position).getProduct_image())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.bikeimage);






    }

    @Override
    public int getItemCount() {
        return mhistory.size();
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);


    }

    /**
     * An inner, non-static class whose click handler reads the outer class's static listener.
     */
    public class ViewHolderAmit extends RecyclerView.ViewHolder implements View.OnClickListener {


        private ImageView bikeimage;
        private TextView bikename;
        private TextView date;
        private Button details;


        public ViewHolderAmit(View itemView) {
            super(itemView);
            bikeimage = (ImageView) itemView.findViewById(R.id.imageView2);
            bikename = (TextView) itemView.findViewById(R.id.bikename);
            date = (TextView) itemView.findViewById(R.id.date);
            details = (Button) itemView.findViewById(R.id.details);
            // Only the details button is wired, so taps elsewhere on the row do nothing.
            details.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            myClickListener.onItemClick(getAdapterPosition(), v);

        }
    }

}
