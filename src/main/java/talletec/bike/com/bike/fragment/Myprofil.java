/*
 * Profile tab fragment. onCreateView inflates the layout, looks up the views through init and
 * wires both buttons to onClick. onResume then fills the name, email and mobile from the Session_1
 * preferences. Edit starts a separate activity, while change password swaps a fragment into the
 * host activity's product_contener.
 */
package talletec.bike.com.bike.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import talletec.bike.com.bike.Ashok.Mycode;
import talletec.bike.com.bike.R;
import talletec.bike.com.bike.activity.Change_Profile;
import talletec.bike.com.bike.activity.Login;

/**
 * Profile tab: the logged-in user's details from the Session_1 preferences, and the way to
 * Change_Profile and Change_password.
 */
public class Myprofil extends Fragment implements View.OnClickListener {
    /**
     * Kept as fields so that onResume and onClick can reach the views after onCreateView has
     * returned.
     */
    View view;
    TextView name, email, mobile;
    Button edit_profile, change_password;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Profile");
        view = inflater.inflate(R.layout.fragment_myprofil, container, false);
        // Must run before the listeners are set, because until init runs the button fields are
        // still null.
        init(view);
        edit_profile.setOnClickListener(this);
        change_password.setOnClickListener(this);
        return view;
    }

    public void init(View view) {
        name = (TextView) view.findViewById(R.id.profile_name);
        email = (TextView) view.findViewById(R.id.profile_email);
        mobile = (TextView) view.findViewById(R.id.profile_mobile);
        edit_profile = (Button) view.findViewById(R.id.profile_edit);
        change_password = (Button) view.findViewById(R.id.profile_change_password);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so a change made in Change_Profile shows on return.
        SharedPreferences session = Mycode.getShareprifrence(Login.SessionPreferences, getActivity());
        // Every key defaults to "", so a guest with no session sees blank fields rather than a
        // crash.
        name.setText(session.getString(Login.User_Name, ""));
        email.setText(session.getString(Login.User_EmailId, ""));
        mobile.setText(session.getString(Login.User_ContactNo, ""));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.profile_edit) {
            startActivity(new Intent(getActivity(), Change_Profile.class));
        } else if (v.getId() == R.id.profile_change_password) {
            // The host activity must hold product_contener. addToBackStack lets back return to
            // this profile tab, and the two animations play on the entering and leaving fragments.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_right_to_left, R.anim.slide_rightto_left)
                    .replace(R.id.product_contener, new Change_password()).addToBackStack(null).commit();
        }
    }
}
