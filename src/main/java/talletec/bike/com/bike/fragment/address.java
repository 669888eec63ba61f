/*
 * Collects a delivery address for a bike service order, checks it, and posts it with the brand,
 * model, service, oil, parts, date and slot choices that earlier screens left in the "productinfo"
 * preferences. The done button runs validation, which also copies the inputs into the s_ strings.
 * It then calls sendGetdata, which loads the stored choices and either sends the order or opens
 * Login. After a login redirect, onResume sends the order on return. A successful reply shows a
 * dialog and stores the returned random key and lead id; the dialog's button clears the stored
 * choices and opens the cart screen.
 */
package talletec.bike.com.bike.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import talletec.bike.com.bike.Ashok.Mycode;
import talletec.bike.com.bike.R;
import talletec.bike.com.bike.activity.Login;
import talletec.bike.com.bike.rest.ApiClintphp;
import talletec.bike.com.bike.rest.ApiInterface;
import talletec.bike.com.bike.rest.rest_model.order;
import talletec.bike.com.bike.rest.rest_model.rest_parts_list;

public class address extends Fragment {
	private View view;
	private Button done;
	private TextView city;
	/**
	 * Only the first four inputs are checked in validation; the referral code and discount coupon
	 * may be empty and are then sent as empty strings.
	 */
	private EditText landmark, location, mobile, refre_code, discount_coupan;
	private String s_location, s_landmark, s_mobile, s_refre_code, s_discount_coupan, s_city;
	/**
	 * Each of these ids is overwritten from preferences in sendGetdata before sendPartsdata can
	 * run, so the initial values are never sent.
	 */
	private String s_brand_id = "1";
	private String s_service_id = "1";
	private String s_model_id = "1";
	private String s_user_id = "-1";
	private String s_oil_id = "a";
	private String s_Part_id = "a";
	private String s_Slote_id = "a";
	private String s_Date_id = "a";
	private String s_lead_type = "0";
	
	private String random_key = "-1";
	/**
	 * Set only when the order was diverted to Login; onResume reads it and clears it.
	 */
	private boolean isNeedToCallCartApi;
	private Context context;

	/**
	 * The key lead_id_product is written to both the "session" file and Session_1 by savedata.
	 */
	public static final String session_product = "session";
	public static final String session_lead = "session_lead";
	public static final String randam_key_product = "key_randam";
	public static final String lead_id_product = "lead_id";
	public static final String lead_id_product_product = "lead_id_product";
	public SharedPreferences sharedpreferences, sharedpreferences_lead;
	rest_parts_list.Parts parts;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_address, container, false);
		init(view);
		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Address");

		Mycode.InternetConnction(getActivity());

		// done is found in init, so the listener can only be attached after init has run.
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Zero failed checks is the only case that builds the order; validation has then
				// already copied the inputs into the s_ fields that sendPartsdata sends.
				if (validation() == 0) {
					try {
						sendGetdata();
					} catch (JSONException e) {
						Log.e("address", e.toString());
					}
				}
			}
		});

		return view;
	}

	public void init(View view) {

		context = getActivity();
		city = (TextView) view.findViewById(R.id.city);
		landmark = (EditText) view.findViewById(R.id.landmark);
		location = (EditText) view.findViewById(R.id.location);
		mobile = (EditText) view.findViewById(R.id.address_mobile);
		refre_code = (EditText) view.findViewById(R.id.address_ucode);
		discount_coupan = (EditText) view.findViewById(R.id.address_discount);
		done = (Button) view.findViewById(R.id.done);
		sharedpreferences = getActivity().getSharedPreferences(session_product, Context.MODE_PRIVATE);
		sharedpreferences_lead = getActivity().getSharedPreferences(session_lead, Context.MODE_PRIVATE);

	}

	/**
	 * Counts failed checks and marks each failing field with an error. An empty mobile fails both
	 * the blank check and the length check, so it adds 2 and ends showing the length message,
	 * which replaces the blank one; "12345" adds 1. Length is taken after trim, so ten digits with
	 * surrounding spaces pass.
	 */
	public int validation() {
		int counter = 0;
		if (city.getText().toString().trim().equals("")) {
			counter++;
			city.setError("This field not balnk");
		}
		if (landmark.getText().toString().trim().equals("")) {
			counter++;
			landmark.setError("This Field Not Blank");

		}
		if (location.getText().toString().trim().equals("")) {
			counter++;
			location.setError("This Field Not Blank");

		}
		if (mobile.getText().toString().trim().equals("")) {
			counter++;
			mobile.setError("This Field Not Blank");

		}
		if (mobile.getText().toString().trim().length() != 10) {
			counter++;
			mobile.setError("Mobile number is not correct");

		}
		// The inputs are copied for sending only when every checked field passes.
		if (!city.getText().toString().trim().equals("") && mobile.getText().toString().trim().length() == 10
				&& !landmark.getText().toString().trim().equals("") && !location.getText().toString().trim().equals("")
				&& !mobile.getText().toString().trim().equals("")) {
			counter = 0;
			getdata();

		}

		return counter;
	}

	public void getdata() {
		s_city = city.getText().toString().trim();
		s_location = location.getText().toString().trim();
		s_landmark = landmark.getText().toString().trim();
		s_mobile = mobile.getText().toString().trim();
		s_refre_code = refre_code.getText().toString().trim();
		s_discount_coupan = discount_coupan.getText().toString().trim();
	}

	/**
	 * Sends the order from the s_ fields, which getdata and sendGetdata must already have filled;
	 * a progress HUD covers the call and is dismissed on every outcome.
	 */
	public void sendPartsdata() {
		final SVProgressHUD svProgressHUD = new SVProgressHUD(context);
		svProgressHUD.show();
		ApiInterface apiService = ApiClintphp.getClient().create(ApiInterface.class);
		// Arguments are positional and must stay in the same order as sendOrder's parameters.
		Call<order> call = apiService.sendOrder(s_Part_id, s_user_id, s_brand_id, s_model_id, s_service_id, s_oil_id,
				s_city, s_location, s_landmark, s_mobile, s_refre_code, s_discount_coupan, s_Date_id, s_Slote_id,
				s_lead_type);
		call.enqueue(new Callback<order>() {
			@Override
			public void onResponse(Call<order> call, Response<order> response) {
				try {

					svProgressHUD.dismissImmediately();
					response.headers();
					Gson gson = new Gson();
					String data = gson.toJson(response.body());
					Log.e("address send", "" + data.toString());
					// A missing body makes getSuccess throw here, which lands in the catch and is
					// shown as a toast; any success value other than "1" ends with no message.
					if (response.body().getSuccess().equals("1")) {
						// The dialog opens before the ids are saved; its button later clears only
						// the "productinfo" file, so the saved key and lead id remain.
						Dialog();
						savedata(response.body().getRandom_key(), response.body().getLead_id());
					}

				}

				catch (Exception e) {
					svProgressHUD.dismissImmediately();
					Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(Call<order> call, Throwable t) {
				svProgressHUD.dismissImmediately();
				Toast.makeText(context, t.toString(), Toast.LENGTH_LONG).show();

			}
		});

	}

	/**
	 * Saves the reply's random key and lead id in the "session" file and the lead id alone in
	 * Session_1 under the same key name; commit writes each file synchronously, one after the
	 * other.
	 */
	public void savedata(String random_key, String lead_id) {

		SharedPreferences.Editor editorlead = Mycode.getShareprifrence("Session_1", getActivity()).edit();
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString(randam_key_product, random_key);
		editor.putString(lead_id_product, lead_id);
		editor.commit();
		editorlead.putString(lead_id_product, lead_id);
		editorlead.commit();
	}

	/**
	 * Loads the earlier screens' choices from "productinfo", each with a default for a missing
	 * key, and the user id from Session_1, whose default here is an empty string.
	 */
	public void sendGetdata() throws JSONException {
		s_brand_id = Mycode.getShareprifrence("productinfo", getActivity()).getString("brand_id", "1");
		s_service_id = Mycode.getShareprifrence("productinfo", getActivity()).getString("service_id", "1");
		s_model_id = Mycode.getShareprifrence("productinfo", getActivity()).getString("model_id", "1");
		s_user_id = Mycode.getShareprifrence("Session_1", getActivity()).getString("User_Id", "");
		s_oil_id = Mycode.getShareprifrence("productinfo", getActivity()).getString("oil_id", "1");

		s_Part_id = Mycode.getShareprifrence("productinfo", getActivity()).getString("parts_id", "1");
		s_lead_type = Mycode.getShareprifrence("productinfo", getActivity()).getString("lead_id", "0");
		


		// The stored parts_id is read as JSON array text and wrapped in an object under "parts":
		// "[3,5]" becomes {"parts":[3,5]}. The default "1" is not an array, so it fails to parse
		// and, like any other bad text, the field falls back to "[]".
		try {
			JSONArray jsonArray = new JSONArray(s_Part_id);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("parts", jsonArray);
			Log.e("json", jsonObject.toString());
			s_Part_id = jsonObject.toString();
		} catch (Exception e) {
			Log.e("json", e.toString());
			s_Part_id = "[]";
		}

		s_Slote_id = Mycode.getShareprifrence("productinfo", getActivity()).getString("slote_id", "1");
		s_Date_id = Mycode.getShareprifrence("productinfo", getActivity()).getString("date", "1");

		// A user counts as logged out when Session_1 has no User_Id or holds "-1"; the order then
		// waits for onResume after Login, which is started with forCart set to true.
		if (!Mycode.getShareprifrence("Session_1", getActivity()).contains("User_Id")
				|| Mycode.getShareprifrence("Session_1", getActivity()).getString("User_Id", "-1").equals("-1")) {
			isNeedToCallCartApi = true;
			Mycode.toast(getActivity(), "You are Not Login user ,Login First");
			startActivity(new Intent(getActivity(),Login.class).putExtra("forCart",true));
		} else {
			sendPartsdata();
		}
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// onResume also runs on the first display. The flag is false then, so nothing is sent
		// until a login redirect has happened; it is then cleared, so the order goes out once,
		// under the user id the login has just stored, and not at all if Login was left without
		// logging in.
		if(isNeedToCallCartApi)
		{
			isNeedToCallCartApi = false;
			s_user_id = Mycode.getShareprifrence("Session_1", getActivity()).getString("User_Id", "-1");
			if (!s_user_id.equals("-1"))
				sendPartsdata();
		}
	}

//	*****************************************************************************************//
//	Dialog

	public void Dialog() {

		// The title feature must be requested before setContentView, as the platform requires it
		// before content is added.
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_success);
		TextView dialog_text = (TextView) dialog.findViewById(R.id.dialod_text);
		dialog_text.setText("Your Request Has Been initiated");
		dialog.show();
		Button okButton = (Button) dialog.findViewById(R.id.ok);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				// Clearing "productinfo" drops every stored order choice, so a later order starts
				// from the defaults in sendGetdata; the product_contener container then shows the
				// cart screen.
				Mycode.getShareprifrence("productinfo", getActivity()).edit().clear().commit();
				getActivity().getSupportFragmentManager().beginTransaction()
						.setCustomAnimations(R.anim.slide_right_to_left, R.anim.slide_rightto_left).replace(R.id.product_contener, new Add_to_cart()).commit();
				dialog.dismiss();
			}
		});
	}

}
