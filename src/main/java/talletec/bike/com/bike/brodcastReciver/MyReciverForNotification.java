/*
 * Opens the Your_service_man screen whenever a broadcast reaches this receiver; the incoming
 * intent's action and extras are never read, so every delivery leads to the same screen.
 */
package talletec.bike.com.bike.brodcastReciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import talletec.bike.com.bike.activity.Your_service_man;

public class MyReciverForNotification extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
          Intent serviceManIntent = new Intent(context,Your_service_man.class);
          // a receiver context has no task of its own
          serviceManIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(serviceManIntent);
    }
}
