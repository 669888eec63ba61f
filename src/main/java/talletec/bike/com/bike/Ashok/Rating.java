/*
 * Shows a star-rating dialog and posts data to a server over Retrofit. DialogRating wires Cancel
 * to dismiss the dialog, and Done logs the star value only when the comment field has non-blank
 * text. RatingSend shows a progress HUD and enqueues the serviceatdoor call built from
 * ApiClintphp. It then dismisses the HUD on a response, on an exception while reading the body, or
 * on a network failure.
 */
package talletec.bike.com.bike.Ashok;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import talletec.bike.com.bike.R;
import talletec.bike.com.bike.rest.ApiClintphp;
import talletec.bike.com.bike.rest.ApiInterface;
import talletec.bike.com.bike.rest.rest_model.Serviceat_door;

public class Rating {
    String rating_value,commenttext;
    public void DialogRating(final Context context,int color) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rating_bar);
        dialog.show();
        final RatingBar rating_bar=(RatingBar) dialog.findViewById(R.id.rating_bar);
        final EditText comment=(EditText) dialog.findViewById(R.id.comment);
        Button cansal = (Button) dialog.findViewById(R.id.cansal);
        cansal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button done = (Button) dialog.findViewById(R.id.done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of trim(), a comment of only spaces counts as empty and tapping Done
                // does nothing.
                if(!comment.getText().toString().trim().equals("")){

                    Log.e("rating",""+rating_bar.getRating());
                }
            }
        });
    }
    public void RatingSend(Context context,String user_id,String rating,String comments){
        final SVProgressHUD svProgressHUD = new SVProgressHUD(context);
        svProgressHUD.show();
        ApiInterface apiservice = ApiClintphp.getClient().create(ApiInterface.class);
        Call<Serviceat_door> call = apiservice.serviceatdoor(comments,user_id);
        // enqueue runs the request in the background and returns at once with the HUD still
        // showing; Retrofit on Android delivers the callbacks later on the main thread.
        call.enqueue(new Callback<Serviceat_door>() {
            @Override
            public void onResponse(Call<Serviceat_door> call, Response<Serviceat_door> response) {
                try {
                    svProgressHUD.dismissImmediately();
                    response.headers();
                    Gson gson = new Gson();
                    // The body is serialized only for the log line. A null body becomes the string
                    // "null", and then getSuccess throws, so the catch below dismisses the HUD.
                    String data = gson.toJson(response.body());
                    Log.e("Rating value",""+data.toString());
                    // The HUD was already dismissed on entry, so a success value of 1 leads to no
                    // further action here.
                    if(response.body().getSuccess()==1){

                    }else {
                        svProgressHUD.dismissImmediately();
                    }
                } catch (Exception e) {
                    Log.e("balance",e.toString());
                    svProgressHUD.dismissImmediately();
                }
            }

            @Override
            public void onFailure(Call<Serviceat_door> call, Throwable t) {
                // Network-level failures such as timeouts or no connection arrive here instead of
                // onResponse.
                svProgressHUD.dismissImmediately();
                Log.e("balance",t.toString());
            }
        });
    }
}
