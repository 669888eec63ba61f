/*
 * Shows the user's stored referral code and lets them share an invitation message that contains
 * it. onCreate binds the views, builds the fixed message parts in init, and fills the code view
 * from the "refer_code" entry of the "Session_1" preferences. The share button reads that entry
 * again and, if it is usable, opens the system chooser with a plain-text ACTION_SEND intent.
 */
package talletec.bike.com.bike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import talletec.bike.com.bike.Ashok.Mycode;
import talletec.bike.com.bike.R;

public class Refer extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView promocode;
    private String s_promocode;
    private  String s_refer_text,s_refer_text2,s_refer_text3;
    private TextView refer_text;
    private Button share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refer_include);
        init();
        Mycode.InternetConnction(getBaseContext());
        try{
            // A missing refer_code key means the user is not registered, and a stored "-1" gives
            // "Try again". Any exception here is swallowed, and the screen stays without a code.
            if(Mycode.getShareprifrence("Session_1", getBaseContext())
                    .contains("refer_code")){
                s_promocode = Mycode
                        .getShareprifrence("Session_1", getBaseContext())
                        .getString("refer_code", "-1");
                if (!s_promocode.equals("-1")) {
                    promocode.setText(s_promocode);
                } else {
                    Mycode.toast(getBaseContext(),
                            "Try again");
                }

            }else{

                Mycode.toast(getBaseContext(),"You Are Not Register user ");
            }
        }catch(Exception e){

        }
        share.setOnClickListener(this);
    }


    public void  init() {
        promocode = (TextView) findViewById(R.id.edite_text);
        refer_text = (TextView) findViewById(R.id.refer_text);
        share = (Button) findViewById(R.id.share_refer);
        actionbar();
        // onClick joins part one, the code, part two and part three, so the code sits between the
        // quote marks that end this part and start the next.
        s_refer_text ="Hey !Download RideFix app and Let them handle your two wheeler for you. Enter code ' ";

        s_refer_text2=" ' to sign up and refer it to other and get amazing discounts. Enjoy ! " +
                "\n Download app from : " +
                "\nDetails: https://play.google.com/store/apps/details?id=talletec.bike.com.bike";
        s_refer_text3=" \n To know More Visit : \n http://www.ridefix.example";


    }

    public void actionbar(){

        toolbar=(Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("Refer And Earn");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onClick(View view) {

        // The preference is read again on each tap rather than taken from s_promocode, so the code
        // shared is the one stored at the time of the tap.
        if(Mycode.getShareprifrence("Session_1", getBaseContext())
                .contains("refer_code")){
            s_promocode = Mycode
                    .getShareprifrence("Session_1", getBaseContext())
                    .getString("refer_code", "-1");
            if (!s_promocode.equals("-1")) {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "SHARE THESE");
                i.putExtra(Intent.EXTRA_TEXT, s_refer_text+s_promocode+s_refer_text2+s_refer_text3);
                // createChooser lets the user pick the target app on each share instead of using a
                // default.
                startActivity(Intent.createChooser(i, "Share via"));

            } else {
                Mycode.toast(getBaseContext(),
                        "Try again");
            }

        }else{

            Mycode.toast(getBaseContext(),"You Are Not Register user ");
        }

    }
}
