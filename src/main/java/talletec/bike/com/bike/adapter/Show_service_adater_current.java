/*
 * Lists current service bookings with a name, a date and an image, and also sends a request to
 * update one booking on the server. Rows are built and filled from the history list in the usual
 * RecyclerView order, and the details and delete buttons of every row report to one static
 * listener together with the holder's position. UpdateMyService is separate from binding: it shows
 * a progress overlay, posts a booking id and a user id through Retrofit, and on a success code of
 * 1 shows the server's message as a toast. The callback writes successCode and message, so those
 * fields hold the result of the latest response.
 */
package talletec.bike.com.bike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import talletec.bike.com.bike.R;
import talletec.bike.com.bike.model.Forget;
import talletec.bike.com.bike.model.history;
import talletec.bike.com.bike.model.product_part;
import talletec.bike.com.bike.rest.ApiClintphp;
import talletec.bike.com.bike.rest.ApiInterface;

public class Show_service_adater_current extends RecyclerView.Adapter<Show_service_adater_current.ViewHolderAmit> {

    private List<product_part> product_partt;
    private List<history> mhistory;

    Context context;
    /**
     * Set to the server's success code by each response, or to 0 when the body is missing; it
     * starts at 0.
     */
    int successCode = 0;
    String message;

    /**
     * Static, so one listener serves every instance of this adapter, and it must be set before any
     * button tap.
     */
    private static MyClickListener myClickListener;

    public Show_service_adater_current(List<history> mhistory, Context context) {
        this.mhistory = mhistory;
        this.context = context;
    }


    @Override
    public ViewHolderAmit onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.show_service_adapter_current, parent, false);
        return new ViewHolderAmit(v);
    }

    @Override
    public void onBindViewHolder(ViewHolderAmit holder, final int position) {

        holder.bikename.setText((mhistory.get(position).getProduct_name()));
        try {
            // Appending "" turns a null date into the text "null"; any exception raised here is
            // printed and logged under "date_exception" instead of being thrown.
            holder.date.setText(mhistory.get(position).getDate() + "");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("date_exception", e.toString());
        }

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

    public class ViewHolderAmit extends RecyclerView.ViewHolder implements View.OnClickListener {


        private ImageView bikeimage;
        private TextView bikename;
        private TextView date;
        private Button details;
        private Button delete;

        public ViewHolderAmit(View itemView) {
            super(itemView);
            bikeimage = (ImageView) itemView.findViewById(R.id.imageView2);
            bikename = (TextView) itemView.findViewById(R.id.bikename);
            date = (TextView) itemView.findViewById(R.id.date);
            details = (Button) itemView.findViewById(R.id.details);
            delete = (Button) itemView.findViewById(R.id.delete_service);

            details.setOnClickListener(this);
            // Both buttons share one handler, so the listener can tell a details tap from a delete
            // tap only by the view it receives.
            delete.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            myClickListener.onItemClick(getAdapterPosition(), v);

        }
    }

    /**
     * Returns as soon as the request is queued, and the result arrives later in the callback; the
     * context must be able to host the progress overlay.
     */
    public void UpdateMyService(String userid, String lead_id) {

     final   SVProgressHUD svProgressHUD = new SVProgressHUD(context);
        svProgressHUD.show();

        ApiInterface apiservice = ApiClintphp.getClient().create( ApiInterface.class);
        // The booking id goes first and the user id second, which is the reverse of this method's
        // own parameter order.
        Call<Forget> call = apiservice.updateCartMyService(lead_id,userid);
        call.enqueue(new Callback<Forget>() {
            @Override
            public void onResponse(Call<Forget> call, Response<Forget> response) {
                // A missing body yields 0, so it follows the failure branch instead of throwing on
                // getSuccess.
                successCode = response.body() == null ? 0 : response.body().getSuccess();
                if (successCode == 1) {
                    // The overlay is dismissed in every branch and in onFailure, so it never stays
                    // on screen after a reply or an error.
                    svProgressHUD.dismiss();

                    message = response.body().getDetails();
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();


                } else {
                    svProgressHUD.dismiss();

                    if (response.body() != null) response.body().getDetails();
                }

            }

            @Override
            public void onFailure(Call<Forget> call, Throwable t) {
                // On a network error the overlay closes and no message is shown.
                svProgressHUD.dismiss();


            }
        });

    }
}
