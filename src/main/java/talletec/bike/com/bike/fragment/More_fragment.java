/*
 * Menu screen with three buttons; onClick replaces the activity's product_contener with About_Us,
 * Contect_Us or Term_Of_Use, each slid in with the same animations.
 */
package talletec.bike.com.bike.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import talletec.bike.com.bike.R;

public class More_fragment extends Fragment implements View.OnClickListener {
    Button vabout ,vcontect,vterm;
    TextView version;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("More");
        view= inflater.inflate(R.layout.fragment_more_fragment, container, false);
        init(view);
        // Registers this fragment as the listener for all three buttons, so it must run after init
        // has found them.
        onclick(view);
        return view;
    }

    public void onclick(View view) {

        vabout.setOnClickListener(this);
        vcontect.setOnClickListener(this);
        vterm.setOnClickListener(this);

    }

    public void init(View view){
        vabout=(Button)view.findViewById(R.id.aboutus);
        vcontect=(Button)view.findViewById(R.id.contect_us);
        vterm=(Button)view.findViewById(R.id.termofuse);
        version=(TextView)view.findViewById(R.id.versionint);
    }

    @Override
    public void onClick(View v) {
        About_Us aboutus = new About_Us() ;
        Contect_Us contactUs = new Contect_Us() ;
        Term_Of_Use trmuse=new Term_Of_Use();
        // A new fragment of each kind is built on every click, but only the one matching the
        // clicked button id is shown; an id that matches no case changes nothing.
        switch (v.getId()){
            case  R.id.aboutus:
                // The replace is not added to the back stack, so Back does not return to this
                // menu.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_right_to_left, R.anim.slide_rightto_left)
                        .replace(R.id.product_contener, aboutus).commit();
                break;
            case R.id.contect_us:
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_right_to_left, R.anim.slide_rightto_left)

                        .replace(R.id.product_contener, contactUs).commit();
                break;
            case R.id.termofuse:
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_right_to_left, R.anim.slide_rightto_left)
                        .replace(R.id.product_contener, trmuse).commit();
                break;
        }
    }

}
