/*
 * Shows a list of service men and opens a rating dialog when a row is tapped. Every row is bound
 * to the same fixed name, number and bundled logo, and getItemCount returns five whatever list the
 * constructor receives. Tapping a row shows a dialog with a rating bar and a comment box; Done
 * logs the rating when the comment is not blank. RatingSend sends a comment and user id through
 * the serviceatdoor endpoint behind a progress overlay.
 */
package talletec.bike.com.bike.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import talletec.bike.com.bike.R;
import talletec.bike.com.bike.rest.ApiClintphp;
import talletec.bike.com.bike.rest.ApiInterface;
import talletec.bike.com.bike.rest.rest_model.Serviceat_door;

public class All_service_man_adapter extends RecyclerView.Adapter<All_service_man_adapter.Viewholder> {
    private Context context;
    private List<String> service_man = new ArrayList<>();

    public All_service_man_adapter(List<String> service_man, Context context) {
        this.service_man = service_man;
        this.context = context;
    }

    @Override
    public All_service_man_adapter.Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_service_men_adapter, parent, false);
        All_service_man_adapter.Viewholder viewholder = new All_service_man_adapter.Viewholder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(All_service_man_adapter.Viewholder holder, int position) {
        // The position is not read, so all five rows look alike.
        holder.mobile.setText("5550100200");
        holder.name.setText("Ravi Sharma");
        Glide.with(context).load(R.drawable.bikelogo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.service_men_image);

    }

    @Override
    public int getItemCount() {
        // A fixed count: RecyclerView asks for positions 0 to 4 whatever the constructor's list
        // holds.
        return 5;
    }

    /**
     * A non-static inner class, so it can reach the adapter's context for the dialog and the
     * progress overlay.
     */
    public class Viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;
        TextView mobile;
        String rating_value;
        String commenttext;
        ImageView service_men_image;


        public Viewholder(View convertView) {
            super(convertView);
            name = convertView.findViewById(R.id.name_service_man);
            mobile = convertView.findViewById(R.id.name_service_mobile_number);
            service_men_image = convertView.findViewById(R.id.service_men_all);
            // The whole row is clickable, not one child view.
            convertView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Opens the rating dialog with the adapter's context.
            DialogRating(context, 1);
        }

        /**
         * The dialog is shown before its views are looked up; lookups work once setContentView has
         * run, so Cancel and Done get their listeners while the dialog is visible.
         */
        public void DialogRating(Context context, int layout) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.rating_bar);
            dialog.show();
            final RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.rating_bar);
            final EditText comment = (EditText) dialog.findViewById(R.id.comment);
            Button cansalButton = (Button) dialog.findViewById(R.id.cansal);
            cansalButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Button doneButton = (Button) dialog.findViewById(R.id.done);
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only a non-blank comment, after trimming, leads to the rating being logged;
                    // Done does not dismiss the dialog.
                    if (!comment.getText().toString().trim().equals("")) {
                        Log.e("rating", "" + ratingBar.getRating());
                    }


                }
            });

        }

        /**
         * Passes comments in the position where Your_service_man passes lead_id. The overlay is
         * dismissed on every outcome: success, a status other than 1, an exception or a network
         * failure.
         */
        public void RatingSend(String user_id, String rating, String comments) {
            final SVProgressHUD svProgressHUD = new SVProgressHUD(context);
            svProgressHUD.show();
            ApiInterface apiservice = ApiClintphp.getClient().create(ApiInterface.class);
            Call<Serviceat_door> call = apiservice.serviceatdoor(comments, user_id);
            call.enqueue(new Callback<Serviceat_door>() {
                @Override
                public void onResponse(Call<Serviceat_door> call, Response<Serviceat_door> response) {

                    try {
                        svProgressHUD.dismissImmediately();
                        response.headers();
                        Gson gson = new Gson();
                        String data = gson.toJson(response.body());
                        Log.e("Rating value", "" + data.toString());
                        if (response.body().getSuccess() == 1) {


                        } else {
                            svProgressHUD.dismissImmediately();
                        }

                    } catch (Exception e) {
                        Log.e("balance", e.toString());
                        svProgressHUD.dismissImmediately();
                    }

                }


                @Override
                public void onFailure(Call<Serviceat_door> call, Throwable t) {
                    svProgressHUD.dismissImmediately();
                    Log.e("balance", t.toString());

                }
            });
        }
    }



}
