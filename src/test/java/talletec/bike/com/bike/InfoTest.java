/*
 * Robolectric tests drive the service-package, bulk-service and More-tab screens against the base
 * class's test server, checking the texts they show, the errors they set on fields and the
 * enquiries and feedback the server records. Each test builds its activity, then waits for the
 * asynchronous answers before asserting. The helpers at the end switch the bottom navigation to
 * its fourth tab, fill the enquiry dialog or contact form, and read the latest toast or dialog.
 * The broken-server test calls serverAnswersErrors first, then expects a toast and a closed latest
 * dialog.
 */
package talletec.bike.com.bike;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import talletec.bike.com.bike.activity.BulkService;
import talletec.bike.com.bike.activity.Bulk_Service;
import talletec.bike.com.bike.activity.MainActivity;
import talletec.bike.com.bike.activity.Reg_Term_Use;
import talletec.bike.com.bike.activity.Service_Package;
import talletec.bike.com.bike.fragment.About_Us;
import talletec.bike.com.bike.fragment.Contect_Us;
import talletec.bike.com.bike.fragment.More_fragment;
import talletec.bike.com.bike.fragment.Product_show;
import talletec.bike.com.bike.fragment.Term_Of_Use;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Packages and info: service packages and bulk service enquiries, the More tab (About Us, Contact
 * Us, Terms), the drawer's Home item and the static screens.
 */
public class InfoTest extends AppTest {

    @Test
    public void packageAndBulkServiceCardsShowTheServersOffersAndSendEnquiries() {
        Service_Package packages = Robolectric.buildActivity(Service_Package.class).setup().get();
        // The cards are filled only once the server answers, so the test waits for the first
        // card's title before reading the others.
        waitUntil(() -> "3 Months Plan".equals(text(packages, R.id.total_month)));
        assertEquals(" Offer price  1350", text(packages, R.id.total_month_offer_price));
        assertEquals("3 Service 1500", text(packages, R.id.total_month_service_price));
        assertEquals("1 Year Plan", text(packages, R.id.one_year));
        // Clicking a card opens the enquiry dialog; enquiryDialog fails the test if the latest
        // dialog is not showing.
        click(packages, R.id.silver);
        send(enquiryDialog(), "Asha Rao", "9876543210", "Two bikes");
        // Exactly one recorded enquiry proves the dialog sent a single request.
        waitUntil(() -> server.enquiries().size() == 1);
        JsonObject enquiry = server.enquiries().get(0);
        // On Service_Package the silver card sends package id 1, and the toast names the 3 Months
        // package.
        assertEquals("1", enquiry.get("package_id").getAsString());
        assertEquals("Two bikes", enquiry.get("user_message").getAsString());
        waitUntil(() -> toasted("Thank you Asha Rao, we have received your enquiry for the 3 Months package"));

        // BulkService is a separate screen with its own offers; its gold card sends package id 22.
        BulkService bulk = Robolectric.buildActivity(BulkService.class).setup().get();
        waitUntil(() -> "Silver Plane".equals(text(bulk, R.id.total_month)));
        assertEquals("Discount 500", text(bulk, R.id.total_month_discount));
        assertEquals("Discount 1750", text(bulk, R.id.total_month6_offerprice_discount));
        assertEquals("50 Service worth  22500", text(bulk, R.id.one_year_total_service));
        click(bulk, R.id.gold);
        // The message is left empty and the enquiry is still sent, so only name and contact are
        // required.
        send(enquiryDialog(), "Ravi Fleet", "5550123456", "");
        // The count reaches 2 because the first enquiry from this test stays recorded.
        waitUntil(() -> server.enquiries().size() == 2);
        assertEquals("22", server.enquiries().get(1).get("package_id").getAsString());
        waitUntil(() -> toasted("enquiry for the Gold bulk service plan"));
    }

    @Test
    public void enquiryWithABlankNameOrContactShowsErrorsAndSendsNothing() {
        BulkService bulk = Robolectric.buildActivity(BulkService.class).setup().get();
        waitUntil(() -> "Silver Plane".equals(text(bulk, R.id.total_month)));
        click(bulk, R.id.silver);
        Dialog dialog = enquiryDialog();

        // Each refused send leaves the dialog open, so the same dialog is reused for the next
        // attempt.
        send(dialog, "", "9876543210", "");
        assertEquals("This Fild Not Be blank", error(dialog, R.id.text_ename));
        send(dialog, "Asha Rao", "", "");
        assertEquals("This Fild Not Be blank", error(dialog, R.id.text_econtact));
        assertTrue(dialog.isShowing());
        // The same latest dialog shows that no other dialog opened after the refused sends.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(server.enquiries().isEmpty());
    }

    @Test
    public void moreTabShowsAboutAndTermsAndSendsContactUsFeedback() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The About Us and Terms texts come from the server, so each check waits for the text's
        // opening words.
        openFromMore(main, R.id.aboutus, About_Us.class);
        waitUntil(() -> text(main, R.id.aboutus_textview).startsWith("We bring the bike workshop"));
        openFromMore(main, R.id.termofuse, Term_Of_Use.class);
        waitUntil(() -> text(main, R.id.Term_textview).startsWith("1. A booking is confirmed"));

        openFromMore(main, R.id.contect_us, Contect_Us.class);
        fillContact(main, "Asha Rao", "asha@example.com", "9876543210");
        type(main, R.id.feedbaktextView3, "The serviceman was late");
        click(main, R.id.contentbutton);
        waitUntil(() -> toasted("we will look into this shortly"));
        // The feedback body carries email, feedback text and mobile under the keys checked below.
        JsonObject sent = server.feedback().get(0);
        assertEquals("asha@example.com", sent.get("user_email").getAsString());
        assertEquals("The serviceman was late", sent.get("feedback").getAsString());
        assertEquals("9876543210", sent.get("user_mobile").getAsString());
        // After a successful send the name and mobile fields are emptied.
        assertEquals("", text(main, R.id.nameeditText));
        assertEquals("", text(main, R.id.mobile));
    }

    @Test
    public void contactUsRefusesABlankNameABadEmailOrAMobileNotTenCharacters() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openFromMore(main, R.id.contect_us, Contect_Us.class);
        // The dialog is recorded before any submit so the last check can prove that refused input
        // opened no dialog.
        Dialog before = ShadowDialog.getLatestDialog();

        // A name of only a space is refused like an empty one.
        fillContact(main, " ", "asha@example.com", "9876543210");
        click(main, R.id.contentbutton);
        assertEquals("This field can not be blank", error(main, R.id.nameeditText));
        // An address without a dotted domain part is refused.
        fillContact(main, "Asha Rao", "asha@example", "9876543210");
        click(main, R.id.contentbutton);
        assertEquals("Plz Enter Proper Email ", error(main, R.id.emaileditText2));
        // "98765 43210" has eleven characters with its space, so it fails the ten-character mobile
        // rule.
        fillContact(main, "Asha Rao", "asha@example.com", "98765 43210");
        click(main, R.id.contentbutton);
        assertEquals("Enter Valid Mobile Number", error(main, R.id.mobile));

        assertSame(before, ShadowDialog.getLatestDialog());
        assertTrue(server.feedback().isEmpty());
    }

    @Test
    public void drawerHomeShowsHomeAndTheStaticScreensOpen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openFromMore(main, R.id.aboutus, About_Us.class);
        NavigationView drawer = (NavigationView) main.findViewById(R.id.nav_view);
        // performIdentifierAction runs the drawer item's action without opening the drawer.
        drawer.getMenu().performIdentifierAction(R.id.nav_home, 0);
        waitUntil(() -> shown(main) instanceof Product_show);

        Reg_Term_Use terms = Robolectric.buildActivity(Reg_Term_Use.class).setup().get();
        // texts gathers every TextView under the content view, so the heading is found wherever it
        // sits.
        assertTrue(texts(terms.findViewById(android.R.id.content)).contains("Terms of Use"));
        Bulk_Service bulk = Robolectric.buildActivity(Bulk_Service.class).setup().get();
        assertTrue(bulk.findViewById(R.id.silver).isShown());
        assertTrue(bulk.findViewById(R.id.platinum).isShown());
    }

    @Test
    public void infoScreensMeetABrokenServerOrAreLeftBeforeTheAnswerWithoutCrashing() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        // MainActivity shows a dialog while it starts; waiting for it to close keeps the later
        // isShowing checks about the info screens' own requests.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // From here on the server answers every request with an error.
        serverAnswersErrors();
        openFromMore(main, R.id.termofuse, Term_Of_Use.class);
        waitUntil(() -> toasted("no data load"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        openFromMore(main, R.id.contect_us, Contect_Us.class);
        fillContact(main, "Asha Rao", "asha@example.com", "9876543210");
        click(main, R.id.contentbutton);
        waitUntil(() -> toasted("Try Again"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(3);
        waitUntil(() -> shown(main) instanceof More_fragment);
        click(main, R.id.aboutus);
        // Running pending transactions attaches About_Us, so its request starts before the
        // activity is torn down.
        main.getSupportFragmentManager().executePendingTransactions();
        home.pause().stop().destroy();
        // The toast still appears although the activity that asked was destroyed.
        waitUntil(() -> toasted("no data load"));
    }

    // ---- helpers ----

    private static void openFromMore(MainActivity main, int button, Class<? extends Fragment> screen) {
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(3);
        waitUntil(() -> shown(main) instanceof More_fragment);
        click(main, button);
        waitUntil(() -> screen.isInstance(shown(main)));
    }

    /**
     * Matches by substring; no toast yet gives null and so false.
     */
    private static boolean toasted(String text) {
        String latest = ShadowToast.getTextOfLatestToast();
        return latest != null && latest.contains(text);
    }

    /**
     * Walks the tree depth-first; each TextView, buttons included, adds its text and a newline,
     * and views that are neither TextView nor ViewGroup add nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }

    private static void fillContact(Activity activity, String name, String email, String mobile) {
        type(activity, R.id.nameeditText, name);
        type(activity, R.id.emaileditText2, email);
        type(activity, R.id.mobile, mobile);
    }

    /**
     * Fails early when the click opened no dialog, instead of failing later on a missing field.
     */
    private static Dialog enquiryDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Fills all three fields even when blank, then presses ok; used for accepted and refused input
     * alike.
     */
    private static void send(Dialog dialog, String name, String contact, String message) {
        ((TextView) dialog.findViewById(R.id.text_ename)).setText(name);
        ((TextView) dialog.findViewById(R.id.text_econtact)).setText(contact);
        ((TextView) dialog.findViewById(R.id.text_emessage)).setText(message);
        dialog.findViewById(R.id.ok).performClick();
    }

    private static CharSequence error(Dialog dialog, int id) {
        // Returns the error set on the field, or null when none was set.
        return ((TextView) dialog.findViewById(id)).getError();
    }
}
