/*
 * Shows an about text fetched from the server. onCreateView inflates the layout, finds the text
 * view and starts the request, which raises a progress overlay. The asynchronous callback then
 * hides the overlay and either fills the text view or shows a toast. onPause also dismisses the
 * overlay, relying on onCreateView having created it.
 */
package talletec.bike.com.bike.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import talletec.bike.com.bike.R;
import talletec.bike.com.bike.model.About_Us_Model;
import talletec.bike.com.bike.rest.ApiClient;
import talletec.bike.com.bike.rest.ApiInterface;

public class About_Us extends Fragment {
    View v;
    TextView tv;
    SVProgressHUD nsvSvProgressHUD;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("About Us");
        v = inflater.inflate(R.layout.fragment_about__us, container, false);
        tv = (TextView) v.findViewById(R.id.aboutus_textview);
        retroifit();
        return v;
    }

    /**
     * Each call builds a fresh overlay and stores it in the field, so onPause and the callback
     * dismiss only the latest one.
     */
    public void retroifit() {
        nsvSvProgressHUD = new SVProgressHUD(getActivity());
        nsvSvProgressHUD.show();

        ApiInterface api_services = ApiClient.getClient().create(ApiInterface.class);
        Call<About_Us_Model> call = api_services.getAbout();
        call.enqueue(new Callback<About_Us_Model>() {
            @Override
            public void onResponse(Call<About_Us_Model> call, Response<About_Us_Model> response) {
                nsvSvProgressHUD.dismissImmediately();

                // Success is judged by the responseCode header, not the HTTP status; a missing
                // header fails the case-insensitive compare and falls to the toast branch.
                if ("200".equalsIgnoreCase(response.headers().get("responseCode"))) {
                    String data = response.body().getAbout_desc();
                    String msg = response.headers().get("responseMessage").toString();
                    tv.setText(data);
                } else {
                    nsvSvProgressHUD.dismissImmediately();

                    Toast.makeText(v.getContext(), "no data load", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<About_Us_Model> call, Throwable t) {
                nsvSvProgressHUD.dismissImmediately();

            }
        });


    }


    @Override
    public void onPause() {
        super.onPause();
        // Hides the overlay if the user leaves before the reply arrives.
        nsvSvProgressHUD.dismissImmediately();

    }
}
