/*
 * Robolectric tests cover current services, service history, the serviceman screens, rating and
 * push messages, preparing data by calling the app's own Retrofit interfaces against the test
 * server before building each activity. book places an order through the PHP client and, when
 * asked, confirms it through ApiClient, returning the lead id that later checks look up with
 * server.lead. Lists are read by waiting for an adapter with the expected row count, then
 * measuring and laying out the RecyclerView at a fixed size so view holders exist. Push tests
 * start MyFirebaseMessagingService with a hand-built intent and inspect the one posted
 * notification's saved content intent.
 */
package talletec.bike.com.bike;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RatingBar;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import talletec.bike.com.bike.Ashok.Rating;
import talletec.bike.com.bike.activity.History_service;
import talletec.bike.com.bike.activity.MainActivity;
import talletec.bike.com.bike.activity.Rating_activity;
import talletec.bike.com.bike.activity.Service_man_history;
import talletec.bike.com.bike.activity.Your_service_man;
import talletec.bike.com.bike.adapter.Show_service_adater_current;
import talletec.bike.com.bike.brodcastReciver.MyReciverForNotification;
import talletec.bike.com.bike.fragment.Bike_service_history_history;
import talletec.bike.com.bike.fragment.Product_show;
import talletec.bike.com.bike.fragment.Show_Service;
import talletec.bike.com.bike.fragment.showservicehistory.Bike_Service_History;
import talletec.bike.com.bike.rest.ApiClient;
import talletec.bike.com.bike.rest.ApiClintphp;
import talletec.bike.com.bike.rest.ApiInterface;
import talletec.bike.com.bike.rest.rest_model.Send_product_array;
import talletec.bike.com.bike.rest.rest_model.order;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Service features: current services, service history, the serviceman at the door and his
 * history, rating a service, push messages.
 */
public class ServiceTest extends AppTest {

    @Test
    public void currentServicesTabShowsDetailsDeletesAndBackGoesHome() throws IOException {
        String userId = userId(loggedIn("Asha Rao", "asha@example.com"));
        // Two booked leads for the same bike, so deleting one must leave the other.
        String leadId = book(userId, "1", "11", "111", "1101", true);
        String kept = book(userId, "1", "11", "111", "1101", true);
        // Your_service_man last stored the other lead: Delete still cancels the row's own
        prefs("Session_1").edit().putString("lead_id", kept).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AHBottomNavigation tabs = (AHBottomNavigation) main.findViewById(R.id.bottom_navigation);

        // Tab index 1 shows the current services list.
        tabs.setCurrentItem(1);
        RecyclerView list = listWith(main, R.id.show_services, 2);
        assertEquals("Splendor Plus", text(row(list, 0), R.id.bikename));
        row(list, 0).findViewById(R.id.details).performClick();
        waitUntil(() -> shown(main) instanceof Bike_Service_History);
        // The date is the one book sends with every order.
        assertEquals("20/06/2030", text(main, R.id.textView3));
        // The total is the sum of the three lines: 450 + 380 + 250 = 1080.
        assertEquals("1080", text(main, R.id.totelprise));
        RecyclerView rows = main.findViewById(R.id.product_gridviewamit);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("General Service 450", line(row(rows, 0)));
        assertEquals("Activ 4T 20W-40 380", line(row(rows, 1)));
        assertEquals("Brake Shoe 250", line(row(rows, 2)));

        // Selecting the tab again returns from the details screen to the list.
        tabs.setCurrentItem(1);
        list = listWith(main, R.id.show_services, 2);
        row(list, 0).findViewById(R.id.delete_service).performClick();
        // Row 0 belongs to the first booked lead, which is the one expected to turn cancelled.
        waitUntil(() -> "cancelled".equals(server.lead(leadId).get("status").getAsString()));
        // The list drops to one row after the deletion.
        listWith(main, R.id.show_services, 1);
        // The lead kept in preferences is untouched, so Delete uses the row's lead, not the stored
        // one.
        assertEquals("booked", server.lead(kept).get("status").getAsString());

        // Only ACTION_DOWN is dispatched; it is enough to go back to the home screen.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitUntil(() -> shown(main) instanceof Product_show);
    }

    @Test
    public void serviceHistoryListsCancelledAndRatedServicesWithDetails() throws IOException {
        String userId = userId(loggedIn("Asha Rao", "asha@example.com"));
        String cancelled = book(userId, "1", "11", "111", "1101", true);
        String rated = book(userId, "2", "21", "121", "2101", true);
        book(userId, "3", "31", "131", "3101", true);
        // One lead is cancelled and one rated; the third stays booked.
        php().updateCartMyService(cancelled, userId).execute();
        php().sendRateUs(userId, "1", "5", "good", "2 Months ", rated).execute();

        History_service history = Robolectric.buildActivity(History_service.class,
                fromDrawer(R.id.service_history)).setup().get();
        // Two rows: the cancelled and the rated lead, while the still-booked third is absent.
        RecyclerView list = listWith(history, R.id.show_services, 2);
        assertEquals("Splendor Plus", text(row(list, 0), R.id.bikename));
        assertEquals("Activa 6G", text(row(list, 1), R.id.bikename));

        // Row 1 is the rated lead, and its details open in the history activity's content_history
        // container.
        row(list, 1).findViewById(R.id.details).performClick();
        waitUntil(() -> history.getSupportFragmentManager().findFragmentById(R.id.content_history)
                instanceof Bike_service_history_history);
        assertEquals("Activa 6G", text(history, R.id.textView2));
        RecyclerView rows = history.findViewById(R.id.product_gridviewamit);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("Scooter Service 550", line(row(rows, 0)));
        assertEquals("Brake Pad 300", line(row(rows, 2)));
    }

    @Test
    public void serviceManAtDoorShowsTheAllottedManAndCallsHim() throws IOException {
        String userId = userId(loggedIn("Asha Rao", "asha@example.com"));
        String leadId = book(userId, "1", "11", "111", "1101", true);
        // With CALL_PHONE granted the Call button dials at once instead of asking for permission.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.CALL_PHONE);

        Your_service_man screen = Robolectric.buildActivity(Your_service_man.class,
                new Intent(app(), Your_service_man.class).putExtra("lead_id", leadId)).setup().get();
        waitUntil(() -> "Ravi Sharma".equals(text(screen, R.id.add_to_cart_product_title)));
        assertEquals("5550100301", text(screen, R.id.add_to_cart_product_price));
        // The screen stores the lead from its extra in the Session_1 preferences.
        assertEquals(leadId, prefs("Session_1").getString("lead_id", ""));

        click(screen, R.id.call);
        Intent dial = shadowOf(screen).getNextStartedActivity();
        // ACTION_CALL with a tel: URI built from the number shown on screen.
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:5550100301", dial.getDataString());
    }

    @Test
    public void serviceManBeforeAllotmentShowsDefaultNumberAndARefusedCallToasts() throws IOException {
        String userId = userId(loggedIn("Asha Rao", "asha@example.com"));
        // The order is not confirmed, so no serviceman is allotted; the screen is built without an
        // extra below, so the lead reaches it only through the Session_1 preference.
        prefs("Session_1").edit().putString("lead_id", book(userId, "1", "11", "111", "1101", false)).commit();
        shadowOf((Application) app()).denyPermissions(Manifest.permission.CALL_PHONE);

        Your_service_man screen = Robolectric.buildActivity(Your_service_man.class).setup().get();
        waitUntil(() -> text(screen, R.id.add_to_cart_product_title).startsWith("No Service Man Allotted"));
        // Before allotment the screen shows a default number.
        assertEquals("5550100100", text(screen, R.id.add_to_cart_product_price));

        click(screen, R.id.call);
        // With the permission denied, the click starts the permission request instead of a call.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        // The permission result is fed in by hand: first denied, which only toasts, then granted,
        // which dials.
        screen.onRequestPermissionsResult(0, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Oops you just denied the permission", ShadowToast.getTextOfLatestToast());

        // Granted before the second result so the call's own permission check passes.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.CALL_PHONE);
        screen.onRequestPermissionsResult(0, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:5550100100", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void serviceManHistoryRowOpensTheRatingDialog() {
        Service_man_history screen = Robolectric.buildActivity(Service_man_history.class,
                fromDrawer(R.id.service_man_at_history)).setup().get();
        RecyclerView list = screen.findViewById(R.id.service_man_list);
        // No lead is booked in this test, yet the list has five rows.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Ravi Sharma", text(row(list, 0), R.id.name_service_man));

        row(list, 2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.rating_bar) instanceof RatingBar);
        // In this dialog cansal closes it.
        dialog.findViewById(R.id.cansal).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void ratingSendsStarsCommentAndTheOneTickedOffer() throws IOException {
        String userId = userId(loggedIn("Asha Rao", "asha@example.com"));
        String leadId = book(userId, "1", "11", "111", "1101", true);

        Rating_activity rating = Robolectric.buildActivity(Rating_activity.class,
                new Intent(app(), Rating_activity.class).putExtra("lead_id", leadId)).setup().get();
        ((RatingBar) rating.findViewById(R.id.rating_bar)).setRating(3.5f);
        type(rating, R.id.comment, "On time and tidy");
        // Two offers are ticked in turn; only the last one, 6 Months, is recorded.
        click(rating, R.id.checkbox_4_month);
        click(rating, R.id.checkbox_6_month);
        // On Rating_activity cansal submits the rating.
        click(rating, R.id.cansal);
        // The activity finishes after the server accepts the rating.
        waitUntil(() -> rating.isFinishing());

        JsonObject recorded = server.lead(leadId).getAsJsonObject("rating");
        assertEquals("3.5", recorded.get("star").getAsString());
        assertEquals("On time and tidy", recorded.get("comment").getAsString());
        assertEquals("6 Months", recorded.get("offer_select").getAsString());
        // Rating a lead also moves its status to rated.
        assertEquals("rated", server.lead(leadId).get("status").getAsString());
        assertEquals(" Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        // After a successful rating the home screen is started.
        assertEquals(MainActivity.class.getName(),
                shadowOf(rating).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ratingAnUnknownLeadAsksToTryAgainAndAGuestSendsNothing() {
        loggedIn("Asha Rao", "asha@example.com");
        Rating_activity rating = Robolectric.buildActivity(Rating_activity.class,
                new Intent(app(), Rating_activity.class).putExtra("lead_id", "999")).setup().get();
        click(rating, R.id.cansal);
        waitUntil(() -> " Try again ".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(rating.isFinishing());

        // Clearing Session_1 leaves no logged-in user, so the next click sends nothing and opens
        // no dialog.
        prefs("Session_1").edit().clear().commit();
        Rating_activity guest = Robolectric.buildActivity(Rating_activity.class,
                new Intent(app(), Rating_activity.class).putExtra("lead_id", "999")).setup().get();
        Dialog before = ShadowDialog.getLatestDialog();
        click(guest, R.id.cansal);
        assertSame(before, ShadowDialog.getLatestDialog());
        assertFalse(guest.isFinishing());
    }

    @Test
    public void pushMessagesOpenRatingOrServiceManWithTheLead() {
        ShadowNotificationManager notifications = notifications();
        // "Please Rate Us" pushes open Rating_activity, and NO_ColumnID becomes the lead_id extra.
        deliver(message("Rate us", "How was your service?", "Please Rate Us", "1001"));
        Intent open = tapIntent(notifications.getAllNotifications());
        assertEquals("Rate us", notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Rating_activity.class.getName(), open.getComponent().getClassName());
        assertEquals("1001", open.getStringExtra("lead_id"));

        // "New ServiceMan Allocated" pushes open Your_service_man with their lead.
        deliver(message("Serviceman", "Ravi is on his way", "New ServiceMan Allocated", "1002"));
        open = tapIntent(notifications.getAllNotifications());
        assertEquals(Your_service_man.class.getName(), open.getComponent().getClassName());
        assertEquals("1002", open.getStringExtra("lead_id"));

        // The receiver, even with an empty intent, starts Your_service_man.
        new MyReciverForNotification().onReceive(app(), new Intent());
        assertEquals(Your_service_man.class.getName(),
                shadowOf((Application) app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushMessagesWithoutNotificationPartOrKnownMessagePostNothing() {
        ShadowNotificationManager notifications = notifications();
        // No title and no body, so no notification part: nothing is posted.
        deliver(message(null, null, "Please Rate Us", "1001"));
        // A message text that is neither known kind posts nothing either.
        deliver(message("Offer", "20% off this week", "Festival offer", "1001"));
        assertEquals(0, notifications.size());
    }

    @Test
    public void aNewerPushOpensItsOwnLead() {
        ShadowNotificationManager notifications = notifications();
        deliver(message("Rate us", "How was your service?", "Please Rate Us", "1001"));
        // tapIntent requires exactly one notification, so the second push replaced the first, and
        // its intent carries the newer lead.
        deliver(message("Rate us", "How was your service?", "Please Rate Us", "1003"));
        assertEquals("1003", tapIntent(notifications.getAllNotifications()).getStringExtra("lead_id"));
        deliver(message("Serviceman", "Ravi is on his way", "New ServiceMan Allocated", "1002"));
        // Serviceman pushes take the same single slot as rating pushes, and again the newest lead
        // wins.
        deliver(message("Serviceman", "Ravi is on his way", "New ServiceMan Allocated", "1004"));
        assertEquals("1004", tapIntent(notifications.getAllNotifications()).getStringExtra("lead_id"));
    }

    @Test
    public void ratingAndDeleteRequestsCloseTheirHudAlsoOnABrokenServer() throws Exception {
        Service_man_history screen = Robolectric.buildActivity(Service_man_history.class).setup().get();
        // RatingSend is called directly with the screen as context; its dialog must close after
        // the answer.
        new Rating().RatingSend(screen, "1", "4", "On time");
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        serverAnswersErrors();
        // With an error answer and an empty list, UpdateMyService still closes its dialog.
        new Show_service_adater_current(new ArrayList<>(), screen).UpdateMyService("1", "1001");
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void profileProductListAndNotificationRequestsCanBeMade() throws Exception {
        // request() only builds the HTTP request, so these checks show the interface methods can
        // be built without calling the server.
        assertNotNull(php().sendProfile(new JSONObject().put("user_id", "1")).request());
        assertNotNull(php().sendProduct_id(new Send_product_array()).request());
        assertNotNull(php().Notification().request());
    }

    @Test
    public void serviceScreensMeetABrokenServerWithoutCrashingOrLeavingTheHud() throws Exception {
        String userId = userId(loggedIn("Asha Rao", "asha@example.com"));
        book(userId, "1", "11", "111", "1101", true);
        // One lead stays booked and one is cancelled, so current services and history each have
        // one row.
        php().updateCartMyService(book(userId, "2", "21", "121", "2101", true), userId).execute();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(1);
        // The current list is kept so its row can be used after the server breaks.
        RecyclerView current = listWith(main, R.id.show_services, 1);
        History_service history = Robolectric.buildActivity(History_service.class).setup().get();
        row(listWith(history, R.id.show_services, 1), 0).findViewById(R.id.details).performClick();
        // Details are opened while the server still answers.
        waitUntil(() -> details(history) != null);
        serverAnswersErrors();

        // A fresh History_service meets the error answer and toasts "No data Load".
        Robolectric.buildActivity(History_service.class).setup();
        waitUntil(() -> "No data Load".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The details fragment's loader is called directly, so its error toast can be checked.
        details(history).recyview("Asha Rao", 21);
        waitUntil(() -> "ndata not show".equals(ShadowToast.getTextOfLatestToast()));
        // Deleting from the list loaded earlier now meets the error answer.
        row(current, 0).findViewById(R.id.delete_service).performClick();
        waitUntil(() -> "No data Load".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void serviceScreensLeftBeforeTheAnswerStillToastIt() throws IOException {
        String userId = userId(loggedIn("Asha Rao", "asha@example.com"));
        book(userId, "1", "11", "111", "1101", true);
        // The activity is destroyed before the answer arrives; the toast still appears.
        Robolectric.buildActivity(History_service.class).create().start().stop().destroy();
        waitUntil(() -> "No data Load".equals(ShadowToast.getTextOfLatestToast()));

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ((AHBottomNavigation) home.get().findViewById(R.id.bottom_navigation)).setCurrentItem(1);
        row(listWith(home.get(), R.id.show_services, 1), 0).findViewById(R.id.delete_service).performClick();
        // The delete is sent, then the activity is destroyed before the answer.
        home.pause().stop().destroy();
        waitUntil(() -> "Your service has been cancelled".equals(ShadowToast.getTextOfLatestToast()));
        // The static hist list on Show_Service is emptied once the cancellation is handled,
        // although the activity is gone.
        waitUntil(Show_Service.hist::isEmpty);
    }

    @Test
    public void backOnCurrentServicesGoesHomeOncePerPress() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(1);
        waitUntil(() -> shown(main) instanceof Show_Service);
        int entries = main.getSupportFragmentManager().getBackStackEntryCount();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // DOWN and UP together make one press.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitUntil(() -> shown(main) instanceof Product_show);
        // One press adds exactly one back-stack entry, so Product_show is shown once, not twice.
        assertEquals(entries + 1, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void serviceDetailsKeepTheirRowsWhenTheScreenIsRecreated() throws IOException {
        String userId = userId(loggedIn("Asha Rao", "asha@example.com"));
        // The cancelled lead appears in history with its three detail rows.
        php().updateCartMyService(book(userId, "1", "11", "111", "1101", true), userId).execute();
        ActivityController<History_service> screen = Robolectric.buildActivity(History_service.class).setup();
        row(listWith(screen.get(), R.id.show_services, 1), 0).findViewById(R.id.details).performClick();
        waitUntil(() -> details(screen.get()) != null);
        // After recreate the rows are read from the new activity without clicking Details again.
        screen.recreate();
        RecyclerView rows = screen.get().findViewById(R.id.product_gridviewamit);
        assertEquals(3, rows.getAdapter().getItemCount());
    }

    @Test
    public void ratingWithTheOfferTickedThenUntickedSendsNoOffer() throws IOException {
        String leadId = book(userId(loggedIn("Asha Rao", "asha@example.com")), "1", "11", "111", "1101", true);
        Rating_activity rating = Robolectric.buildActivity(Rating_activity.class,
                new Intent(app(), Rating_activity.class).putExtra("lead_id", leadId)).setup().get();
        click(rating, R.id.checkbox_2_month);
        // The second click unticks the offer, so the rating is sent as "No offer select".
        click(rating, R.id.checkbox_2_month);
        click(rating, R.id.cansal);
        waitUntil(() -> rating.isFinishing());
        assertEquals("No offer select", server.lead(leadId).getAsJsonObject("rating").get("offer_select").getAsString());
    }


    // ---- helpers ----

    /** Orders a service as address and the cart do: order.php, then (when booked) final_order. */
    private static String book(String userId, String brand, String model, String service, String part,
                               boolean booked) throws IOException {
        // The order carries one part as a JSON string plus fixed address, date and time slot.
        order o = php().sendOrder("{\"parts\":[{\"part_id\":\"" + part + "\"}]}", userId, brand, model,
                service, "1", "Pune", "MG Road", "City Park", "9876543210", "", "",
                "20/06/2030", "09:00 AM - 11:00 AM", "0").execute().body();
        // Only a booked order is confirmed through finalordel, using the random key from the order
        // answer.
        if (booked) {
            ApiClient.getClient().create(ApiInterface.class).finalordel(o.getRandom_key(), userId, "").execute();
        }
        // The lead id is returned whether or not the order was confirmed.
        return o.getLead_id();
    }

    /**
     * Taps the drawer item on a fresh MainActivity and returns the intent it started, so tests
     * open the target screen the way the drawer does.
     */
    private static Intent fromDrawer(int item) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    private static Bike_service_history_history details(History_service history) {
        // Gives null until a details fragment is in content_history.
        return (Bike_service_history_history) history.getSupportFragmentManager().findFragmentById(R.id.content_history);
    }

    private static ApiInterface php() {
        return ApiClintphp.getClient().create(ApiInterface.class);
    }

    private static String userId(JsonObject user) {
        return user.get("user_id").getAsString();
    }

    /**
     * Waits until the view exists, has an adapter and holds exactly the given row count, then
     * looks the view up again.
     */
    private static RecyclerView listWith(Activity activity, int id, int rows) {
        waitUntil(() -> {
            RecyclerView list = activity.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
        });
        return activity.findViewById(id);
    }

    /**
     * A fixed 1080 by 1920 measure and layout makes the RecyclerView create holders; only
     * positions laid out within that height have one.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String line(View row) {
        // Service name, a space and the price, for example "General Service 450".
        return text(row, R.id.perticulerservice) + " " + text(row, R.id.rupayprise);
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static Intent message(String title, String body, String message, String leadId) {
        // NO_ColumnID carries the lead that the tapped notification opens.
        Intent intent = new Intent(app(), MyFirebaseMessagingService.class)
                .putExtra("from", "bike-server").putExtra("message", message).putExtra("NO_ColumnID", leadId);
        // Title and body are added only when given, so null values stand for a push without a
        // notification part.
        if (title != null) intent.putExtra("title", title);
        if (body != null) intent.putExtra("body", body);
        return intent;
    }

    private static void deliver(Intent message) {
        // Creates the service and starts it once with the hand-built intent.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    private static Intent tapIntent(List<Notification> posted) {
        // Exactly one notification must be posted; its PendingIntent's saved intent is returned.
        assertEquals(1, posted.size());
        return shadowOf(posted.get(0).contentIntent).getSavedIntent();
    }
}
