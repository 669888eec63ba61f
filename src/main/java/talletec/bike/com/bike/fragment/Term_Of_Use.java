/*
 * Fetches the terms-of-use text from the server and shows it in a TextView. onCreateView sets the
 * action-bar title, inflates the layout, runs the connectivity helper and starts retrofitterm. The
 * progress HUD is kept in a field so that onPause can dismiss it if the user leaves before the
 * reply arrives.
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

import talletec.bike.com.bike.Ashok.Mycode;
import talletec.bike.com.bike.R;
import talletec.bike.com.bike.model.Term_of_Uase;
import talletec.bike.com.bike.rest.ApiClient;
import talletec.bike.com.bike.rest.ApiInterface;

public class Term_Of_Use extends Fragment {
    View v;
    TextView term;
    /**
     * Assigned in retrofitterm, which runs from onCreateView, and the lifecycle calls onCreateView
     * before onPause, so onPause finds it set.
     */
    SVProgressHUD nsvSvProgressHUD;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Terms");
        v = inflater.inflate(R.layout.fragment_term__of__use, container, false);
        Mycode.InternetConnction(getActivity());
        term = (TextView) v.findViewById(R.id.Term_textview);
        retrofitterm();
        return v;
    }

    public void retrofitterm() {
        nsvSvProgressHUD = new SVProgressHUD(getActivity());
        nsvSvProgressHUD.show();
        ApiInterface apiservices = ApiClient.getClient().create(ApiInterface.class);
        Call<Term_of_Uase> call = apiservices.gettermof();
        call.enqueue(new Callback<Term_of_Uase>() {
            @Override
            public void onResponse(Call<Term_of_Uase> call, Response<Term_of_Uase> response) {
                nsvSvProgressHUD.dismissImmediately();
                // Success is judged by a "responseCode" response header equal to "200" (any case),
                // not by the HTTP status; a missing header returns null, so the comparison is
                // false and the toast is shown.
                if ("200".equalsIgnoreCase(response.headers().get("responseCode"))) {
                    String data = response.body().getTerm_desc();
                    term.setText(data);
                } else {
                    Toast.makeText(v.getContext(), "no data load",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Term_of_Uase> call, Throwable t) {
                nsvSvProgressHUD.dismissImmediately();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause keeps the HUD from staying on screen after the user leaves, since
        // the callback may arrive later.
        nsvSvProgressHUD.dismissImmediately();
    }
}
