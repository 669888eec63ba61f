/*
 * Robolectric tests of the booking flow: Home's brand, model and service choice, the booking step
 * with oil, parts, date and slots, the address form that sends the order, and the cart that edits
 * and books it. Every test runs against the stub server that AppTest starts and resets, so ids,
 * prices and slot lists come from its seed data. A test taps views and then idles the main looper
 * until a server answer shows up in a view, a toast, a dialog, the "productinfo" or "session"
 * preferences, or the leads the stub server records. Steps that need an earlier state are rebuilt
 * directly: "productinfo" is written by hand and a fragment is swapped into MainActivity's
 * product_contener. The helpers at the end lay out RecyclerViews to reach their rows, find dialogs
 * by a child view or by their text, and search the calendar's view tree for a given day.
 */
package talletec.bike.com.bike;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import talletec.bike.com.bike.activity.Login;
import talletec.bike.com.bike.activity.MainActivity;
import talletec.bike.com.bike.adapter.Service_adapter;
import talletec.bike.com.bike.fragment.Add_to_cart;
import talletec.bike.com.bike.fragment.Product_show;
import talletec.bike.com.bike.fragment.Service_product;
import talletec.bike.com.bike.fragment.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Booking features: Home, the booking step, the address and order, the cart.
 */
public class BookingTest extends AppTest {
    /**
     * dialogSaying compares this exactly with the dialog's dialod_text, so it has to match the
     * app's message character for character.
     */
    private static final String ORDERED = "Your Request Has Been initiated";
    /**
     * Includes the spaces around the "\n", for the same exact match.
     */
    private static final String BOOKED =
            "Your Request Has Been Added Successfully \n Our Duty Assistant Will Call You Shortly";

    /**
     * s_brand_id is a static field, so a brand picked in one test could carry into the next. "-1"
     * starts each test with no brand chosen.
     */
    @Before
    public void noBrandChosen() {
        Product_show.s_brand_id = "-1";
    }

    @Test
    public void homeShowsSortedBrandsModelsAndChargeThenOpensBookingStep() {
        // Leaves Home with Bajaj picked and its two models listed.
        MainActivity main = homeWithBajajModels();
        View pulsar = row(main, R.id.product_list_array, 0);
        // Row 0 is "Pulsar 150", which shows the models are sorted before display.
        assertEquals("Pulsar 150", text(pulsar, R.id.product_adapter_text));
        pulsar.performClick();
        // The service price is filled in only after the server answers the model tap.
        waitUntil(() -> "650".equals(text(main, R.id.service_text_price)));

        click(main, R.id.continu);
        idle();
        // These three ids are the seeded ids of Bajaj, Pulsar 150 and its service, which Continue
        // stores before opening the booking step.
        assertEquals("3", prefs("productinfo").getString("brand_id", null));
        assertEquals("31", prefs("productinfo").getString("model_id", null));
        assertEquals("131", prefs("productinfo").getString("service_id", null));
        assertTrue(shown(main) instanceof Service_product);
    }

    @Test
    public void bookingStepTakesOilPartsDateAndSlotsThenOpensAddress() throws Exception {
        // Splendor Plus (model 11, service 111), with the server clock at 09:30 on 15 June 2030.
        MainActivity main = bookingStepAt0930();

        row(main, R.id.oil_list_array, 0).findViewById(R.id.oil_adapter_add_button).performClick();
        // Adding the first oil only shows a toast. The oil's name is wrapped in spaces.
        assertEquals(" Activ 4T 20W-40  oil added", ShadowToast.getTextOfLatestToast());
        row(main, R.id.oil_list_array, 1).findViewById(R.id.oil_adapter_add_button).performClick();
        // A second oil asks before it replaces the first. Confirming leaves row 1's oil chosen,
        // which is why oil_id is "2" below.
        dialogSaying("Do you want to change your oil brand").findViewById(R.id.ok).performClick();
        row(main, R.id.parts_list_array, 0).findViewById(R.id.oil_adapter_add_button).performClick();
        // Part rows 0 and 2 are the parts that become 1101 and 1103 in parts_id.
        row(main, R.id.parts_list_array, 2).findViewById(R.id.oil_adapter_add_button).performClick();

        Dialog calendar = openCalendar(main);
        MaterialCalendarView view = (MaterialCalendarView) calendar.findViewById(R.id.calendarView);
        // The server date is 15 June, but the earliest day the calendar offers is the 16th, so a
        // normal booking can't be made for today.
        assertEquals(CalendarDay.from(2030, Calendar.JUNE, 16), view.getMinimumDate());
        assertFalse(dayOfJune2030(calendar, 15).isEnabled());
        dayOfJune2030(calendar, 16).performClick();
        assertEquals("16/06/2030", text(main, R.id.date));

        click(main, R.id.timeslote);
        Dialog normal = dialogWith(R.id.pop_list_ok);
        ListView slots = (ListView) normal.findViewById(R.id.popup_listview);
        // The normal slot list has four slots. The one at index 2 has no free serviceman in the
        // seed data, so ticking it only shows a toast.
        assertEquals(4, slots.getAdapter().getCount());
        tick(slots, 2);
        assertEquals("No Service Man Available \n Please Choose Another Slot", ShadowToast.getTextOfLatestToast());
        tick(slots, 1);
        normal.findViewById(R.id.pop_list_ok).performClick();
        // Index 1 of the four slots is 11:00 AM - 01:00 PM.
        assertEquals("11:00 AM - 01:00 PM", text(main, R.id.timeslote));

        click(main, R.id.alert);
        Dialog sameDay = dialogWith(R.id.popup_listview);
        ListView offered = (ListView) sameDay.findViewById(R.id.popup_listview);
        // With the clock at 09:30, the same-day list holds three slots, starting at 12:00 PM.
        assertEquals(3, offered.getAdapter().getCount());
        assertEquals("12:00 PM - 02:00 PM", text(offered.getAdapter().getView(0, null, offered), R.id.popup_list_adapter_text));
        // Index 1 is 02:00 PM - 04:00 PM. Picking a same-day slot replaces the calendar date and
        // normal slot chosen above.
        tick(offered, 1);
        sameDay.findViewById(R.id.ok).performClick();

        click(main, R.id.continuebutton);
        idle();
        assertEquals("2", prefs("productinfo").getString("oil_id", null));
        assertEquals("[{\"part_id\":\"1101\"},{\"part_id\":\"1103\"}]", prefs("productinfo").getString("parts_id", null));
        // Because of that same-day pick, date is today (the 15th), not the 16th, and the slot is
        // the same-day one.
        assertEquals("15/06/2030", prefs("productinfo").getString("date", null));
        assertEquals("02:00 PM - 04:00 PM", prefs("productinfo").getString("slote_id", null));
        // lead_id "1" marks the same-day choice here. The normal-slot test below expects "0".
        assertEquals("1", prefs("productinfo").getString("lead_id", null));
        assertTrue(shown(main) instanceof address);
    }

    @Test
    public void continueNamesWhatIsMissingAndAModelWithoutPartsShowsTheServerMessage() throws Exception {
        // Pins "today" so that picking the 16th below is a valid next day.
        server.setNow(at("15/06/2030 09:30"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> count(main, R.id.brand_list_array) == 3);
        click(main, R.id.continu);
        // Continue checks brand before model.
        assertEquals("Select Bike Brand first", ShadowToast.getTextOfLatestToast());
        row(main, R.id.brand_list_array, 0).findViewById(R.id.brand_image).performClick();
        // Wait until the brand tap has loaded its two models.
        waitUntil(() -> count(main, R.id.product_list_array) == 2);
        click(main, R.id.continu);
        assertEquals("Select Model of Bike", ShadowToast.getTextOfLatestToast());

        row(main, R.id.product_list_array, 1).performClick();
        // Row 1, the second Bajaj model, has a service price of 420.
        waitUntil(() -> "420".equals(text(main, R.id.service_text_price)));
        click(main, R.id.continu);
        // Continue still opens the booking step, and there the server reports that this model has
        // no parts.
        waitUntil(() -> ShadowToast.showedToast("No parts available for this model"));
        // Wait for every request of the step to finish before counting, so a late answer can't
        // fill the list after the check.
        settle();
        // 0 means an adapter with no rows. count returns -1 when no adapter is set.
        assertEquals(0, count(main, R.id.parts_list_array));

        click(main, R.id.continuebutton);
        // Continue checks the date before the slot. Only the date is picked next, so the slot
        // check is reached.
        assertEquals("Select Date First", ShadowToast.getTextOfLatestToast());
        dayOfJune2030(openCalendar(main), 16).performClick();
        click(main, R.id.continuebutton);
        assertEquals("Select Slot First", ShadowToast.getTextOfLatestToast());
        // The failed checks keep the booking step on screen.
        assertTrue(shown(main) instanceof Service_product);
    }

    @Test
    public void addressSendsTheOrderAndItsDialogOpensTheCart() {
        JsonObject user = loggedIn("Asha Rao", "asha@example.com");
        // openCart sends the order built from choices() plus the address "Pune" / 9876501234.
        MainActivity main = openCart();

        JsonObject lead = server.leads().get(0);
        assertEquals(user.get("user_id").getAsString(), lead.get("user_id").getAsString());
        assertEquals("11", lead.get("model_id").getAsString());
        assertEquals("111", lead.get("service_id").getAsString());
        assertEquals("1", lead.get("oil_id").getAsString());
        // parts_id holds objects like {"part_id":"1101"}, but the lead stores just the ids as an
        // array.
        assertEquals("[\"1101\",\"1102\"]", lead.get("parts").toString());
        assertEquals("Pune", lead.get("city").getAsString());
        assertEquals("9876501234", lead.get("mobile").getAsString());
        assertEquals("16/06/2030", lead.get("date_id").getAsString());
        assertEquals("09:00 AM - 11:00 AM", lead.get("slot").getAsString());
        // The random key the server recorded for this order is kept in "session" under key_randam.
        assertEquals(lead.get("random_key").getAsString(), prefs("session").getString("key_randam", null));
        // Sending the order empties "productinfo".
        assertTrue(prefs("productinfo").getAll().isEmpty());
        assertTrue(shown(main) instanceof Add_to_cart);
    }

    @Test
    public void addressRefusesBadFieldsAndAGuestUntilLoggedInThenOrdersOnce() {
        choices();
        // The controller is kept so the host can be paused and resumed around the Login screen.
        ActivityController<MainActivity> host = host(new address());
        MainActivity main = host.get();
        click(main, R.id.done);
        // Submitting the empty form flags all four fields at once. The messages differ in case and
        // spelling, so each is checked as shown.
        assertEquals("This field not balnk", error(main, R.id.city).toString());
        assertEquals("This Field Not Blank", error(main, R.id.location).toString());
        assertEquals("This Field Not Blank", error(main, R.id.landmark).toString());
        assertEquals("Mobile number is not correct", error(main, R.id.address_mobile).toString());
        // A nine-digit number is still refused.
        fillAddress(main, "987650123");
        click(main, R.id.done);
        assertEquals("Mobile number is not correct", error(main, R.id.address_mobile).toString());
        assertNull(shadowOf(main).getNextStartedActivity());

        fillAddress(main, "9876501234");
        click(main, R.id.done);
        // A valid form with no User_Id in Session_1 turns the user away to log in.
        assertEquals("You are Not Login user ,Login First", ShadowToast.getTextOfLatestToast());
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(Login.class.getName(), toLogin.getComponent().getClassName());
        // forCart tells Login it was opened from the order step.
        assertTrue(toLogin.getBooleanExtra("forCart", false));

        // Paused, as it would be while Login covers it.
        host.pause();
        // The user is added only now, so the earlier attempt really was a guest.
        JsonObject user = server.addUser("Ravi Nair", "ravi@example.com", "secret1", "9876543210");
        // Login gets the same intent the address step started, including forCart.
        Login login = Robolectric.buildActivity(Login.class, toLogin).setup().get();
        type(login, R.id.emai_id, "ravi@example.com");
        type(login, R.id.password, "secret1");
        click(login, R.id.signin);
        waitUntil(login::isFinishing);
        // On resume, the now logged-in address step sends the order without another tap.
        host.resume();
        waitUntil(() -> dialogSaying(ORDERED) != null);
        // A second pause and resume must not send the order again, which the single lead below
        // confirms.
        host.pause().resume();
        settle();

        List<JsonObject> leads = server.leads();
        assertEquals(1, leads.size());
        assertEquals(user.get("user_id").getAsString(), leads.get(0).get("user_id").getAsString());
    }

    @Test
    public void cartShowsTheOrderDeletesItemsAndOrderCompleteBooksIt() {
        loggedIn("Asha Rao", "asha@example.com");
        MainActivity main = openCart();
        // 1680 = 450 service + 380 oil + 250 for part 1101 + 600 for Clutch Plate. The deletes
        // below take away 600 and then 380.
        waitUntil(() -> "1680".equals(text(main, R.id.shopcate_total)));
        assertEquals("General Service", text(main, R.id.service_cart_servicename));
        assertEquals("450", text(main, R.id.service_cart_service_price));
        assertEquals("0", text(main, R.id.shopcate_discount_price));
        // Three rows: the oil first, then the two parts.
        assertEquals(3, count(main, R.id.add_to_cart_recyclerview));
        assertEquals("Activ 4T 20W-40", text(row(main, R.id.add_to_cart_recyclerview, 0), R.id.add_to_cart_product_title));
        assertEquals("Clutch Plate", text(row(main, R.id.add_to_cart_recyclerview, 2), R.id.add_to_cart_product_title));

        // Removing Clutch Plate (row 2) gives 1680 - 600 = 1080.
        row(main, R.id.add_to_cart_recyclerview, 2).findViewById(R.id.add_to_cart_delete).performClick();
        waitUntil(() -> "1080".equals(text(main, R.id.shopcate_total)));
        // After that removal the oil is still row 0. Removing it gives 1080 - 380 = 700, which is
        // the 450 service plus 250 part.
        row(main, R.id.add_to_cart_recyclerview, 0).findViewById(R.id.add_to_cart_delete).performClick();
        waitUntil(() -> "700".equals(text(main, R.id.shopcate_total)));
        JsonObject lead = server.leads().get(0);
        assertEquals("[\"1101\"]", lead.get("parts").toString());
        // Each delete also updates the lead on the server: part 1102 is gone and oil_id is now
        // empty.
        assertEquals("", lead.get("oil_id").getAsString());

        click(main, R.id.order_complete);
        waitUntil(() -> dialogSaying(BOOKED) != null);
        lead = server.leads().get(0);
        assertEquals("booked", lead.get("status").getAsString());
        assertEquals("700", lead.get("final_price").getAsString());
        // Booking assigns a serviceman to the lead.
        assertFalse(lead.get("serviceman_id").getAsString().isEmpty());
        dialogSaying(BOOKED).findViewById(R.id.ok).performClick();
        idle();
        // The BOOKED dialog's OK clears "session" and returns to Home.
        assertTrue(prefs("session").getAll().isEmpty());
        assertTrue(shown(main) instanceof Product_show);
    }

    @Test
    public void redeemingPointsBooksAtTheGrandTotalAndSetsTheWallet() throws Exception {
        JsonObject user = loggedIn("Asha Rao", "asha@example.com");
        // Gives the user 300 reward points directly on the server, since no screen in this test
        // reaches that state.
        post("final_wallet", "final_wallet", "300", "user_id", user.get("user_id").getAsString());
        MainActivity main = openCart();
        // The cart shows the wallet's 300 as the discount once its request is answered.
        waitUntil(() -> "300".equals(text(main, R.id.shopcate_discount_price)));

        // Ticking redeem asks first, and confirming books straight away.
        click(main, R.id.shopcate_text_chakbox);
        dialogSaying("You What To Redeem your Reward Points.....").findViewById(R.id.ok).performClick();
        waitUntil(() -> dialogSaying(BOOKED) != null);
        settle();
        // 1680 - 300 = 1380 is both the shown total and the booked final_price.
        assertEquals("1380", text(main, R.id.shopcate_total));
        JsonObject lead = server.leads().get(0);
        assertEquals("booked", lead.get("status").getAsString());
        assertEquals("1380", lead.get("final_price").getAsString());
        // Redeeming takes the user's points down to 0.
        assertEquals(0, server.user("asha@example.com").get("user_points").getAsInt());
    }

    @Test
    public void homeForgetsTheModelOfAnotherBrandAndLeavesAnUntickedServiceOut() {
        MainActivity main = homeWithBajajModels();
        row(main, R.id.product_list_array, 0).performClick();
        waitUntil(() -> "650".equals(text(main, R.id.service_text_price)));
        // Tapping the second brand must drop Pulsar 150, the model picked under Bajaj.
        row(main, R.id.brand_list_array, 1).findViewById(R.id.brand_image).performClick();
        waitUntil(() -> "Splendor Plus".equals(text(row(main, R.id.product_list_array, 0), R.id.product_adapter_text)));
        click(main, R.id.continu);
        // The previous brand's model no longer counts, so Continue stays on Home.
        assertEquals("Select Model of Bike", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(main) instanceof Product_show);

        row(main, R.id.product_list_array, 0).performClick();
        // Splendor Plus (row 0) has a service price of 450.
        waitUntil(() -> "450".equals(text(main, R.id.service_text_price)));
        click(main, R.id.service_checkbox_);
        // With the service unticked, the next model tap shows price "0", and Continue later stores
        // service_id "0".
        row(main, R.id.product_list_array, 1).performClick();
        settle();
        assertEquals("0", text(main, R.id.service_text_price));
        click(main, R.id.continu);
        idle();
        assertEquals("12", prefs("productinfo").getString("model_id", null));
        assertEquals("0", prefs("productinfo").getString("service_id", null));
    }

    @Test
    public void homeClosesOnTheSecondBackPress() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> count(main, R.id.brand_list_array) == 3);
        // Sent to Home's view, whose key listener counts the presses (the activity's own back
        // handling comes after it and is left out here).
        View home = shown(main).getView();
        // Down and up together make one press. The first one leaves the activity running.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The second press finishes it.
        assertTrue(main.isFinishing());
    }

    @Test
    public void aCalendarDayAndNormalSlotAfterASameDaySlotBookANormalService() throws Exception {
        MainActivity main = bookingStepAt0930();
        // Starts from a same-day slot, so changing the date below needs a confirmation.
        click(main, R.id.alert);
        Dialog sameDay = dialogWith(R.id.popup_listview);
        tick((ListView) sameDay.findViewById(R.id.popup_listview), 0);
        sameDay.findViewById(R.id.ok).performClick();

        click(main, R.id.date);
        // The text ends in two spaces, as the dialog shows it.
        dialogSaying("You want to change service Date  ").findViewById(R.id.ok).performClick();
        // Lets the calendar dialog that OK opens be shown.
        idle();
        dayOfJune2030(dialogWith(R.id.calendarView), 16).performClick();
        click(main, R.id.timeslote);
        Dialog normal = dialogWith(R.id.pop_list_ok);
        tick((ListView) normal.findViewById(R.id.popup_listview), 0);
        normal.findViewById(R.id.pop_list_ok).performClick();
        click(main, R.id.continuebutton);
        idle();
        assertEquals("16/06/2030", prefs("productinfo").getString("date", null));
        // A calendar day plus a normal slot replaces the earlier same-day choice: the date is the
        // 16th and lead_id is back to "0".
        assertEquals("0", prefs("productinfo").getString("lead_id", null));
    }

    @Test
    public void redeemingPointsForAnOrderThatFailsKeepsThePoints() throws Exception {
        JsonObject user = loggedIn("Asha Rao", "asha@example.com");
        String userId = user.get("user_id").getAsString();
        post("final_wallet", "final_wallet", "300", "user_id", userId);
        MainActivity main = openCart();
        waitUntil(() -> "300".equals(text(main, R.id.shopcate_discount_price)));
        // Posted straight to the stub after the cart has loaded. Per the asserts below, the
        // booking that follows then fails with no BOOKED dialog.
        post("updatemyservice.php", "lead_id", server.leads().get(0).get("lead_id").getAsString(), "user_id", userId);

        click(main, R.id.shopcate_text_chakbox);
        dialogSaying("You What To Redeem your Reward Points.....").findViewById(R.id.ok).performClick();
        settle();
        assertNull(dialogSaying(BOOKED));
        // The failed booking leaves the 300 points untouched.
        assertEquals(300, server.user("asha@example.com").get("user_points").getAsInt());
    }

    @Test
    public void homeAndCartMeetABrokenServerWithoutCrashingAndCloseTheirProgress() throws Exception {
        JsonObject user = loggedIn("Asha Rao", "asha@example.com");
        post("final_wallet", "final_wallet", "300", "user_id", user.get("user_id").getAsString());
        // Home and the cart are both set up while the server still works. Only the later taps meet
        // the failing server.
        MainActivity home = homeWithBajajModels();
        MainActivity cart = openCart();
        waitUntil(() -> "300".equals(text(cart, R.id.shopcate_discount_price)));

        // From here every request gets HTTP 500 with an empty body.
        serverAnswersErrors();
        row(home, R.id.product_list_array, 0).performClick();
        // A failed model lookup shows this toast, ending in two dots and a space.
        waitUntil(() -> ShadowToast.showedToast("ReSelect Bike Model.. "));
        row(cart, R.id.add_to_cart_recyclerview, 2).findViewById(R.id.add_to_cart_delete).performClick();
        row(cart, R.id.add_to_cart_recyclerview, 0).findViewById(R.id.add_to_cart_delete).performClick();
        click(cart, R.id.order_complete);
        click(cart, R.id.shopcate_text_chakbox);
        dialogSaying("You What To Redeem your Reward Points.....").findViewById(R.id.ok).performClick();
        // Each of the cart's failing requests has to finish before the HUD check.
        settle();
        // Every progress HUD opened for these requests must have closed again.
        assertFalse(hudShowing());
        assertNull(dialogSaying(BOOKED));
    }

    @Test
    public void homeServiceRowReportsItsTapToTheListener() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 1 is tapped before any listener is set. No exception means a tap with no listener is
        // ignored.
        row(main, R.id.service_text_array, 1).performClick(); // no listener yet: nothing happens
        // A one-element array, so the lambda can record the tapped position.
        int[] tapped = {-1};
        ((Service_adapter) ((RecyclerView) main.findViewById(R.id.service_text_array)).getAdapter())
                .setOnItemClickListener((position, v) -> tapped[0] = position);
        row(main, R.id.service_text_array, 2).performClick();
        assertEquals(2, tapped[0]);
    }

    // ---- steps ----

    /** Home with its first brand (Bajaj, after sorting) tapped and that brand's two models shown. */
    private static MainActivity homeWithBajajModels() {
        // setup() runs the activity up to resume, so Home starts loading brands.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three seeded brands. Bajaj is row 0 after sorting.
        waitUntil(() -> count(main, R.id.brand_list_array) == 3);
        row(main, R.id.brand_list_array, 0).findViewById(R.id.brand_image).performClick();
        waitUntil(() -> count(main, R.id.product_list_array) == 2);
        return main;
    }

    /** The booking step for Splendor Plus, oils and parts shown, the server's clock at 09:30 on 15 June 2030. */
    private MainActivity bookingStepAt0930() throws Exception {
        server.setNow(at("15/06/2030 09:30"));
        // The three choices Home's Continue would have stored.
        prefs("productinfo").edit().putString("brand_id", "1").putString("model_id", "11")
                .putString("service_id", "111").commit();
        MainActivity main = host(new Service_product()).get();
        // Waits for both oil and parts to load, then settles any other requests the step started.
        waitUntil(() -> count(main, R.id.oil_list_array) == 3 && count(main, R.id.parts_list_array) == 3);
        settle();
        return main;
    }

    /** MainActivity with product_contener replaced by the fragment, as the app's Continue does. */
    private static ActivityController<MainActivity> host(Fragment fragment) {
        // setup() shows Home first. The fragment then replaces it.
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .replace(R.id.product_contener, fragment).commit();
        // commit() is asynchronous, so the transaction runs only when the main looper idles.
        idle();
        return host;
    }

    /** The choices the booking step stores in "productinfo". */
    private static void choices() {
        // The full set the booking step would store for Splendor Plus with a normal slot on the
        // 16th (lead_id "0").
        prefs("productinfo").edit().putString("brand_id", "1").putString("model_id", "11")
                .putString("service_id", "111").putString("oil_id", "1")
                .putString("parts_id", "[{\"part_id\":\"1101\"},{\"part_id\":\"1102\"}]")
                .putString("date", "16/06/2030").putString("slote_id", "09:00 AM - 11:00 AM")
                .putString("lead_id", "0").commit();
    }

    /**
     * Fills the address with valid values. Only the mobile number varies between calls.
     */
    private static void fillAddress(Activity a, String mobile) {
        type(a, R.id.city, "Pune");
        type(a, R.id.location, "12 MG Road");
        type(a, R.id.landmark, "Near the station");
        type(a, R.id.address_mobile, mobile);
    }

    /** The logged-in user's order sent from the address step, then its dialog's OK. */
    private MainActivity openCart() {
        // choices() must come first, because the order is built from "productinfo".
        choices();
        MainActivity main = host(new address()).get();
        fillAddress(main, "9876501234");
        click(main, R.id.done);
        // The order is sent only after the server answers, which then shows the ORDERED dialog.
        waitUntil(() -> dialogSaying(ORDERED) != null);
        dialogSaying(ORDERED).findViewById(R.id.ok).performClick();
        // Runs the OK click's follow-up so the cart fragment is in place when this returns.
        idle();
        return main;
    }

    private static Dialog openCalendar(Activity a) {
        click(a, R.id.date);
        // Lets the calendar dialog show before it is looked up.
        idle();
        return dialogWith(R.id.calendarView);
    }

    private static View dayOfJune2030(Dialog calendar, int day) {
        ((MaterialCalendarView) calendar.findViewById(R.id.calendarView)).setCurrentDate(CalendarDay.from(2030, Calendar.JUNE, 1));
        // Lets the calendar draw the June 2030 page so its day views exist.
        idle();
        // Searches the dialog's whole view tree, because the day cells have no view ids.
        View found = find(calendar.getWindow().getDecorView(), CalendarDay.from(2030, Calendar.JUNE, day));
        if (found == null) throw new AssertionError("no day view for " + day + " June 2030");
        return found;
    }

    private static View find(View v, CalendarDay date) {
        // The day cells are matched by their simple class name "DayView" and read through a
        // reflective getDate.
        if (v.getClass().getSimpleName().equals("DayView")) {
            try {
                Method getDate = v.getClass().getMethod("getDate");
                getDate.setAccessible(true);
                // A day cell of another date ends this branch, since a day cell has no children to
                // search.
                return date.equals(getDate.invoke(v)) ? v : null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        if (v instanceof ViewGroup) {
            // Depth-first: the first matching cell in child order is returned.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), date);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private static void tick(ListView list, int i) {
        // Clicks the checkbox on a fresh row view from the adapter rather than a laid-out child,
        // so the ListView needs no layout pass.
        list.getAdapter().getView(i, null, list).findViewById(R.id.pop_list_adapter_chakbox).performClick();
    }

    private static View row(Activity a, int listId, int i) {
        RecyclerView list = (RecyclerView) a.findViewById(listId);
        // Measuring and laying out at 2000 by 2000 makes the RecyclerView bind rows. Without a
        // layout, no view holders exist.
        list.measure(MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 2000);
        // Rows that don't fit in the 2000 px area aren't bound. For them this holder is null and
        // the call throws.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static int count(Activity a, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(listId)).getAdapter();
        // -1 means no adapter yet, which tells "not loaded" apart from an empty list (0).
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** The latest showing dialog holding the view (progress dialogs hold none). */
    private static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches newest first, so a dialog opened later wins over an older one with the same
        // view.
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        throw new AssertionError("no dialog showing");
    }

    private static Dialog dialogSaying(String message) {
        // Returns the first showing dialog with this text, or null when none shows it. This lets
        // tests also assert that a dialog is absent.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView text = (TextView) d.findViewById(R.id.dialod_text);
            if (d.isShowing() && text != null && message.equals(text.getText().toString())) return d;
        }
        return null;
    }

    /** Whether a progress HUD (a dialog holding only a spinner) is showing. */
    private static boolean hudShowing() {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0) instanceof ProgressBar)
                return true;
        return false;
    }

    private static void idle() {
        // Runs only what is already queued. Unlike waitUntil, it doesn't wait for network answers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Date at(String when) throws Exception {
        // Parsed in the JVM's default time zone.
        return new SimpleDateFormat("dd/MM/yyyy HH:mm").parse(when);
    }
}
