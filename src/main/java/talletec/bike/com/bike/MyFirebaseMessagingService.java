/*
 * Receives Firebase Cloud Messaging pushes and turns two specific message texts into tappable
 * notifications. onMessageReceived reads the notification title and the data "message" value, maps
 * "Please Rate Us" to id 1 and "New ServiceMan Allocated" to id 2, stores the data NO_ColumnID in
 * the lead_id field, and then calls sendNotification. sendNotification opens Rating_activity for
 * id 1 or Your_service_man for id 2, passes lead_id as an extra, and posts the notification; for
 * id 0 nothing is posted. Any exception in handling is logged and that message is dropped.
 */
package talletec.bike.com.bike;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import talletec.bike.com.bike.R;
import talletec.bike.com.bike.activity.Rating_activity;
import talletec.bike.com.bike.activity.Your_service_man;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Holds the data "message" string. If that key is absent the value is null, and the equals
     * call below throws into the outer catch.
     */
    private Object value;
    private String title;
    /**
     * These are fields, not locals. id is reset for each message; lead_id keeps its value between
     * messages. sendNotification reads lead_id from here, not from a parameter.
     */
    private  int id=0 ;
    private  String lead_id="";
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
try {
    Log.e(TAG, "From: " + remoteMessage.getFrom());
    // getNotification() is null for data-only messages, so such a message throws here and no
    // notification is shown.
    Log.e(TAG, "Notification Message Body: " + remoteMessage.getNotification().getBody());
    Log.e(TAG, "Notification Message Body: " + remoteMessage.getData().get("message"));

    title = remoteMessage.getNotification().getTitle();
    value= remoteMessage.getData().get("message");
    id=0;

    if(value.equals("Please Rate Us")){
        id=1;
        // A missing NO_ColumnID here throws into the outer catch and drops the notification. In
        // the id 2 branch below, the inner catch swallows the same failure and keeps the earlier
        // lead_id.
        lead_id=remoteMessage.getData().get("NO_ColumnID").toString();
        Log.e(TAG, "message " + remoteMessage.getData().get("message"));
        Log.e(TAG, "leadid "+lead_id );
    }else if(value.equals("New ServiceMan Allocated")){
        id=2;
        try {
            lead_id=remoteMessage.getData().get("NO_ColumnID").toString();
            Log.e(TAG, "message " + remoteMessage.getData().get("message"));
            Log.e(TAG, "leadid "+lead_id );
        }catch (Exception c){

        }
    }

    // The text shown comes from the notification payload body, not from the data "message" value
    // used for matching.
    sendNotification(remoteMessage.getNotification().getBody(),title,id);
}catch (Exception c){
    Log.e(TAG, c.toString());
}
    }

    private void sendNotification(String messageBody,String title,int id) {
        if(id==2){
        Intent intent = new Intent(getApplicationContext(), Your_service_man.class);
            intent.putExtra("lead_id",lead_id);
            Log.e("LeadId",lead_id);
        // CLEAR_TOP brings an existing instance of the activity to the front and closes the ones
        // above it instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Both branches use request code 0. FLAG_UPDATE_CURRENT rewrites the extras of an earlier
        // pending intent for the same activity, so an older unopened notification then carries the
        // newest lead_id. FLAG_ONE_SHOT lets the pending intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.loncher)
                    .setContentText(messageBody)
                    .setContentTitle(title)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification id is fixed at 0, so each new notification replaces the previous
            // one rather than stacking.
            notificationManager.notify(0, notificationBuilder.build());
        }
        else if(id==1){
            // Built the same way as the id 2 branch, but opens Rating_activity.
            Intent intent = new Intent(getApplicationContext(), Rating_activity.class);
            intent.putExtra("lead_id",lead_id);
            Log.e("LeadId",lead_id);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.loncher)
                    .setContentText(messageBody)
                    .setContentTitle(title)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(0, notificationBuilder.build());
        }
    }

    public void broadcastIntent() {
        Intent intent = new Intent();
        sendBroadcast(intent);
    }
}
