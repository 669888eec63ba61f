/*
 * Static helpers for Android screens: they strip angle-bracket tags from text, split strings by a
 * regex, show short toasts, read private SharedPreferences, check connectivity, and show two
 * dialogs built on the dialog_success layout. InternetConnction calls isNetworkAvailable and opens
 * the no-internet dialog only when no connected active network is reported. The OK button on that
 * dialog closes it only once connectivity is back. Dialog is an instance method, so it needs a
 * Mycode object, while every other helper here is static.
 */
package talletec.bike.com.bike.Ashok;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import talletec.bike.com.bike.R;

public class Mycode {
    public static String Filter(String filter){
        // The reluctant .*? removes each <...> run on its own, so "a<b>c</b>d" becomes "acd"
        // rather than losing everything from the first < to the last >.
        String data=filter.replaceAll("\\<.*?\\>","");
        return data;
    }
    public static String[] Splite(String splite,String splitecharecter){
        // The separator is a regular expression, not a literal, so a caller splitting on . or |
        // must escape it; String.split also drops trailing empty fields.
        String[] data=splite.split(splitecharecter);
        return data;
    }
    public static void toast(Context context,String toast){
        Toast.makeText(context,toast,Toast.LENGTH_SHORT).show();
    }
    public void Dialog(Context context,int color){
        final Dialog dialog=new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_success);
        TextView text=(TextView) dialog.findViewById(R.id.dialod_text);
        text.setText("Your Service is Success Fully Booked................");

                    // The dialog is shown before the OK button is looked up, and OK always
                    // dismisses it without any check.
                    dialog.show();
                    Button okButton = (Button) dialog.findViewById(R.id.ok);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
    }
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Both a null active network and one that exists but is not connected yield false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    public static String getShareprifrenceValue(String sessionName,String key,Context context){
        SharedPreferences sh=context.getSharedPreferences(sessionName,context.MODE_PRIVATE);
        // A missing key returns the empty string, so callers cannot tell an absent key from a
        // stored empty value.
        String value=sh.getString(key,"");
        return value;
    }
    public static SharedPreferences getShareprifrence(String sessionName,Context context){
        SharedPreferences sh=context.getSharedPreferences(sessionName,context.MODE_PRIVATE);
        return sh;
    }
    public static void InternetConnction(Context context){
        // When online this does nothing; otherwise it opens the internet dialog.
        if(isNetworkAvailable(context)||isNetworkAvailable(context)){

        }else {
            DialogInternet(context);
        }
    }
    public static void DialogInternet(final Context context){
        final Dialog dialog=new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_success);
        TextView text=(TextView) dialog.findViewById(R.id.dialod_text);
        text.setText("Check Your Internet Connection ");
        dialog.show();
        Button okButton = (Button) dialog.findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping OK while still offline leaves the dialog open; it closes only after the
                // network reports connected again.
                if (isNetworkAvailable(context)){
                    dialog.dismiss();
                }

            }
        });
    }
}
