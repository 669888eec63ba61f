// Stand-in for com.google.firebase.messaging.RemoteMessage (served builds are AndroidX and need
// Google's back end): a message built from the extras of the Intent delivered to the service.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    /** Extras keys: sender, notification title and body. Other String extras become data. */
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_BODY = "body";

    private final String from;
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        if (extras == null) extras = new Bundle();
        from = extras.getString(EXTRA_FROM);
        String title = extras.getString(EXTRA_TITLE);
        String body = extras.getString(EXTRA_BODY);
        notification = (title == null && body == null) ? null : new Notification(title, body);
        for (String key : extras.keySet()) {
            if (key.equals(EXTRA_FROM) || key.equals(EXTRA_TITLE) || key.equals(EXTRA_BODY)) continue;
            Object value = extras.get(key);
            if (value instanceof String) data.put(key, (String) value);
        }
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    /** Null when the message has neither a title nor a body. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
