/*
 * Robolectric tests that drive the account screens through their views. Each test checks the
 * outcome in three places: the Session_1 and signup preferences, the toasts, dialogs and started
 * intents that the shadows record, and the user records kept by the test server. A test first
 * seeds the server or a logged-in session, then types and clicks, then uses waitUntil for work
 * that finishes later, such as network replies. Helpers at the bottom reach the profile tab and
 * the change-password fragment, fill and read its fields, apply a referral code and read a user's
 * wallet points.
 */
package talletec.bike.com.bike;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.widget.Button;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import talletec.bike.com.bike.activity.Balance;
import talletec.bike.com.bike.activity.Change_Profile;
import talletec.bike.com.bike.activity.Forgate_password;
import talletec.bike.com.bike.activity.Login;
import talletec.bike.com.bike.activity.MainActivity;
import talletec.bike.com.bike.activity.Promotion_code;
import talletec.bike.com.bike.activity.Refer;
import talletec.bike.com.bike.activity.Signup;
import talletec.bike.com.bike.fragment.Change_password;
import talletec.bike.com.bike.fragment.Myprofil;
import talletec.bike.com.bike.fragment.Product_show;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account features: start, log in, skip, sign up, forgotten password, profile, balance, referral,
 * log out, call support.
 */
public class AccountTest extends AppTest {

    @Test
    public void loginOpensAsLauncher() {
        // The intent comes from the package manager, so this checks that the manifest makes Login
        // the entry screen, not merely that Login can be built.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(Login.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start and resume, so the layout is inflated before the views are
        // looked up.
        Login login = Robolectric.buildActivity(Login.class, launch).setup().get();
        assertNotNull(login.findViewById(R.id.emai_id));
        assertNotNull(login.findViewById(R.id.password));
        assertEquals("Sign In", ((Button) login.findViewById(R.id.signin)).getText().toString());
    }

    @Test
    public void skipOpensHomeAsGuest() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        click(login, R.id.skip);
        // getNextStartedActivity removes the recorded intent. That same intent then builds
        // MainActivity the way a guest reaches it.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Four bottom tabs and eleven drawer entries; adding or removing a menu item changes these
        // counts.
        assertEquals(4, ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).getItemsCount());
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        assertEquals(11, nav.getMenu().size());
        assertTrue(main.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        // Product_show is the first content placed in product_contener.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.product_contener) instanceof Product_show);
    }

    @Test
    public void logInSavesSessionSendsTokenAndOpensHome() {
        // addUser returns the server's record, which gives the generated user_id and coupon code
        // to compare against.
        JsonObject user = server.addUser("Asha Rao", "asha@bike.example", "secret1", "9876501234");
        Login login = signIn("asha@bike.example", "secret1");

        // The token reaches the server asynchronously, so the test polls until this user's stored
        // token_id equals the device's Firebase token.
        waitUntil(() -> FirebaseInstanceId.getInstance().getToken()
                .equals(server.user("asha@bike.example").get("token_id").getAsString()));
        assertEquals(user.get("user_id").getAsString(), prefs("Session_1").getString("User_Id", null));
        assertEquals("Asha Rao", prefs("Session_1").getString("User_Name", null));
        assertEquals("asha@bike.example", prefs("Session_1").getString("User_EmailId", null));
        assertEquals("9876501234", prefs("Session_1").getString("User_ContactNo", null));
        assertEquals(user.get("user_couponcode").getAsString(), prefs("Session_1").getString("refer_code", null));
        // These two keys must be present but empty. The null default would reveal a key that was
        // never written.
        assertEquals("", prefs("Session_1").getString("Country_Name", null));
        assertEquals("", prefs("Session_1").getString("User_Address", null));
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logInRefusesBadFieldsAndWrongPassword() {
        server.addUser("Asha Rao", "asha@bike.example", "secret1", "9876501234");
        // The email has no domain suffix and the password has five characters, so both fail local
        // checks.
        Login login = signIn("asha@bike", "abc12");
        assertEquals("Enter Proper Email id", error(login, R.id.emai_id).toString());
        assertEquals("Enter Password length minimum 6", error(login, R.id.password).toString());
        // No progress dialog appears, which shows that validation stops before any request is
        // sent.
        assertNull(ShadowDialog.getLatestDialog());

        type(login, R.id.emai_id, "asha@bike.example");
        type(login, R.id.password, "wrong-pass");
        click(login, R.id.signin);
        // The well-formed attempt reaches the server and fails there.
        waitUntil(() -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one toast, an empty Session_1 and no started activity show that the failure
        // saved nothing and moved nowhere.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(prefs("Session_1").getAll().isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void signUpReadsTermsRegistersWithReferralAndOpensLogin() {
        // Ravi is the referrer whose coupon code Meera types at sign-up.
        JsonObject friend = server.addUser("Ravi", "ravi@bike.example", "secret1", "9876500000");
        Signup signup = Robolectric.buildActivity(Signup.class).setup().get();
        // The terms link loads its text from the server into a dialog, so the test waits for the
        // dialog and its Term_textview.
        click(signup, R.id.termandcondition);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.Term_textview) != null);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.Term_textview)).getText()
                .toString().startsWith("1. A booking is confirmed"));
        ShadowDialog.getLatestDialog().dismiss();

        type(signup, R.id.user_name, "Meera Nair");
        type(signup, R.id.emai_id, "meera@bike.example");
        type(signup, R.id.password, "pass123");
        type(signup, R.id.re_password, "pass123");
        type(signup, R.id.mobile_number, "9876512345");
        type(signup, R.id.promocode_singnup, friend.get("user_couponcode").getAsString());
        // Conditions is the terms checkbox and each click toggles it; this single click ticks it.
        click(signup, R.id.Conditions);
        click(signup, R.id.signup);

        // Registration finishes asynchronously, so peek waits without removing the intent that the
        // next line reads.
        waitUntil(() -> shadowOf(signup).peekNextStartedActivity() != null);
        assertEquals(Login.class.getName(),
                shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
        JsonObject meera = server.user("meera@bike.example");
        assertEquals("Meera Nair", meera.get("user_name").getAsString());
        assertEquals("9876512345", meera.get("user_contact").getAsString());
        // Signup keeps the new user's coupon code in its own signup preferences, apart from
        // Session_1.
        assertEquals(meera.get("user_couponcode").getAsString(), prefs("signup").getString("refer_code", null));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Registration successful"));
        // A referral code entered at sign-up credits 50 points to both the new user and the
        // referrer.
        assertEquals(50, points("meera@bike.example"));
        assertEquals(50, points("ravi@bike.example"));
    }

    @Test
    public void signUpRefusesBadFieldsUntickedTermsAndTakenEmail() {
        server.addUser("Ravi", "ravi@bike.example", "secret1", "9876500000");
        Signup signup = Robolectric.buildActivity(Signup.class).setup().get();
        type(signup, R.id.user_name, "Ravi K");
        type(signup, R.id.emai_id, "ravi@bike");
        type(signup, R.id.password, "pass123");
        type(signup, R.id.re_password, "pass124");
        click(signup, R.id.Conditions);
        // All three field errors appear from one click, so every check runs instead of stopping at
        // the first failure.
        click(signup, R.id.signup);
        assertEquals("Enter Proper email", error(signup, R.id.emai_id).toString());
        assertEquals("Password Not Match", error(signup, R.id.re_password).toString());
        assertEquals("This field can not be blank", error(signup, R.id.mobile_number).toString());
        assertNull(ShadowDialog.getLatestDialog());

        type(signup, R.id.emai_id, "ravi@bike.example");
        type(signup, R.id.re_password, "pass123");
        click(signup, R.id.signup);
        // The mobile number is still blank, so the form stays invalid and no dialog opens.
        assertNull(ShadowDialog.getLatestDialog());
        type(signup, R.id.mobile_number, "9876511111");
        // This second click unticks the box, so only the terms toast stops the request.
        click(signup, R.id.Conditions);
        click(signup, R.id.signup);
        assertEquals("Check Terms and Conditions", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // A third click ticks the box again, so the request now reaches the server.
        click(signup, R.id.Conditions);
        click(signup, R.id.signup);
        waitUntil(() -> "This email is already registered".equals(ShadowToast.getTextOfLatestToast()));
        // Ravi's stored name is unchanged, so the duplicate email did not overwrite his record.
        assertEquals("Ravi", server.user("ravi@bike.example").get("user_name").getAsString());
        assertEquals(2, server.users().size());
        assertNull(shadowOf(signup).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordToastsDetailsAndOpensLogin() {
        server.addUser("Asha Rao", "asha@bike.example", "secret1", "9876501234");
        Forgate_password forgot = Robolectric.buildActivity(Forgate_password.class).setup().get();
        type(forgot, R.id.forgetedittext, "asha@bike.example");
        click(forgot, R.id.forgetbutton);

        // Peek waits without removing the intent that the next assertion reads.
        waitUntil(() -> shadowOf(forgot).peekNextStartedActivity() != null);
        assertEquals(Login.class.getName(),
                shadowOf(forgot).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Password reset instructions have been sent to asha@bike.example",
                ShadowToast.getTextOfLatestToast());
        // The server records each reset request, and the first one must carry the typed email.
        assertEquals("asha@bike.example", server.passwordResets().get(0).get("email").getAsString());
    }

    @Test
    public void forgotPasswordRefusesBadAndUnknownEmail() {
        Forgate_password forgot = Robolectric.buildActivity(Forgate_password.class).setup().get();
        // "nobody@" fails the local check, so no request is sent and no dialog opens.
        type(forgot, R.id.forgetedittext, "nobody@");
        click(forgot, R.id.forgetbutton);
        assertEquals("Enter Proper Email id", error(forgot, R.id.forgetedittext).toString());
        assertNull(ShadowDialog.getLatestDialog());

        type(forgot, R.id.forgetedittext, "nobody@bike.example");
        click(forgot, R.id.forgetbutton);
        waitUntil(() -> "This email is not registered with us".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(forgot).getNextStartedActivity());
        // The well-formed but unknown address reaches the server, which records no reset.
        assertTrue(server.passwordResets().isEmpty());
    }

    @Test
    public void profileTabShowsUserAndOpensBothProfileScreens() {
        // loggedIn fills the session for this user. The mobile expected below, 9876543210, comes
        // from that helper, not from this test.
        loggedIn("Asha Rao", "asha@bike.example");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Myprofil profile = openProfileTab(main);

        assertEquals("Asha Rao", ((TextView) profile.getView().findViewById(R.id.profile_name)).getText().toString());
        assertEquals("asha@bike.example", ((TextView) profile.getView().findViewById(R.id.profile_email)).getText().toString());
        assertEquals("9876543210", ((TextView) profile.getView().findViewById(R.id.profile_mobile)).getText().toString());

        // Edit starts its own activity, while change password replaces the fragment inside
        // MainActivity.
        profile.getView().findViewById(R.id.profile_edit).performClick();
        assertEquals(Change_Profile.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        profile.getView().findViewById(R.id.profile_change_password).performClick();
        // Fragment commits run later, so the test waits for the replacement to land.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.product_contener) instanceof Change_password);
    }

    @Test
    public void changeProfileUpdatesNameAndMobileOnServer() {
        JsonObject user = loggedIn("Asha Rao", "asha@bike.example");
        Change_Profile change = Robolectric.buildActivity(Change_Profile.class).setup().get();
        type(change, R.id.user_name, "Asha R Menon");
        type(change, R.id.emai_id, "asha@bike.example");
        type(change, R.id.mobile_number, "9123456780");
        click(change, R.id.signup);

        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The success toast echoes the user id and the new name on separate lines.
        assertEquals("Profile updated successfully\n" + user.get("user_id").getAsString() + "\nAsha R Menon",
                ShadowToast.getTextOfLatestToast());
        // A profile update must leave the stored password untouched.
        assertEquals("secret1", server.user("asha@bike.example").get("user_pass").getAsString());

        // Clearing the session and logging in again proves that the new name and mobile were saved
        // on the server, not only on the device.
        prefs("Session_1").edit().clear().commit();
        signIn("asha@bike.example", "secret1");
        waitUntil(() -> prefs("Session_1").contains("User_Id"));
        assertEquals("Asha R Menon", prefs("Session_1").getString("User_Name", null));
        assertEquals("9123456780", prefs("Session_1").getString("User_ContactNo", null));
    }

    @Test
    public void changePasswordLetsTheNextLoginUseTheNewOne() {
        loggedIn("Asha Rao", "asha@bike.example");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Change_password fragment = openChangePassword(main);
        typeIn(fragment, R.id.oldpassword, "secret1");
        typeIn(fragment, R.id.newpassword, "newpass9");
        typeIn(fragment, R.id.confirmpassword, "newpass9");
        fragment.getView().findViewById(R.id.change_password).performClick();

        waitUntil(() -> "Password changed successfully".equals(ShadowToast.getTextOfLatestToast()));
        // On success the fragment leaves, and Product_show returns to product_contener.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.product_contener) instanceof Product_show);

        prefs("Session_1").edit().clear().commit();
        // Logging in with the new password is the proof that the change reached the server.
        signIn("asha@bike.example", "newpass9");
        waitUntil(() -> prefs("Session_1").contains("User_Id"));
    }

    @Test
    public void changePasswordRefusesBlankOrMismatchedFieldsAndWrongOldPassword() {
        loggedIn("Asha Rao", "asha@bike.example");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Change_password fragment = openChangePassword(main);
        // Counts the dialogs already shown, so the later check proves this invalid form opened
        // none of its own.
        int dialogs = ShadowDialog.getShownDialogs().size();
        typeIn(fragment, R.id.newpassword, "newpass9");
        typeIn(fragment, R.id.confirmpassword, "newpass8");
        fragment.getView().findViewById(R.id.change_password).performClick();
        assertEquals("These Filed is Required", fieldError(fragment, R.id.oldpassword));
        // A blank old password and a mismatched confirmation are both flagged by one click.
        assertEquals("Password Not Match", fieldError(fragment, R.id.confirmpassword));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        typeIn(fragment, R.id.oldpassword, "guess12");
        typeIn(fragment, R.id.confirmpassword, "newpass9");
        fragment.getView().findViewById(R.id.change_password).performClick();
        // The well-formed attempt reaches the server, which rejects the wrong old password.
        waitUntil(() -> "Old password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
        // One toast, an unchanged stored password and the fragment still in place show that
        // nothing changed.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("secret1", server.user("asha@bike.example").get("user_pass").getAsString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.product_contener) instanceof Change_password);
    }

    @Test
    public void balanceShowsTheWalletPoints() throws Exception {
        JsonObject user = loggedIn("Asha Rao", "asha@bike.example");
        JsonObject friend = server.addUser("Ravi", "ravi@bike.example", "secret1", "9876500000");
        // post calls refercode.php directly, so the wallet holds 50 points before Balance loads
        // it.
        post("refercode.php", "refer_code", friend.get("user_couponcode").getAsString(),
                "user_id", user.get("user_id").getAsString());

        Balance balance = Robolectric.buildActivity(Balance.class).setup().get();
        // Balance fetches the wallet asynchronously, so the test polls the text.
        waitUntil(() -> "50".equals(((TextView) balance.findViewById(R.id.balance_amount)).getText().toString()));
    }

    @Test
    public void referShowsOwnCodeAndSharesItThroughAChooser() {
        JsonObject user = loggedIn("Asha Rao", "asha@bike.example");
        String code = user.get("user_couponcode").getAsString();
        Refer refer = Robolectric.buildActivity(Refer.class).setup().get();
        // Refer shows the user's own coupon code.
        assertEquals(code, ((TextView) refer.findViewById(R.id.edite_text)).getText().toString());

        click(refer, R.id.share_refer);
        // Sharing goes through a chooser, and the real ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(refer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text wraps the code in quote marks with a space on each side.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Enter code ' " + code + " '"));
    }

    @Test
    public void referralCodeCreditsBothWallets() {
        loggedIn("Asha Rao", "asha@bike.example");
        JsonObject friend = server.addUser("Ravi", "ravi@bike.example", "secret1", "9876500000");
        Promotion_code promo = Robolectric.buildActivity(Promotion_code.class).setup().get();
        type(promo, R.id.promotion_code_activity, friend.get("user_couponcode").getAsString());
        click(promo, R.id.apply);

        waitUntil(() -> "Referral code applied: 50 points added to your wallet".equals(ShadowToast.getTextOfLatestToast()));
        // Like a code entered at sign-up, a code applied later credits 50 points to both wallets.
        assertEquals(50, points("asha@bike.example"));
        assertEquals(50, points("ravi@bike.example"));
    }

    @Test
    public void referralCodeRefusesOwnUnknownAndSecondCode() {
        JsonObject user = loggedIn("Asha Rao", "asha@bike.example");
        JsonObject ravi = server.addUser("Ravi", "ravi@bike.example", "secret1", "9876500000");
        JsonObject neha = server.addUser("Neha", "neha@bike.example", "secret1", "9876500001");
        Promotion_code promo = Robolectric.buildActivity(Promotion_code.class).setup().get();

        // Order matters. The own code and an unknown code are refused, then a valid code applies,
        // and after that any further code is refused with a message naming the first one.
        applyCode(promo, user.get("user_couponcode").getAsString(), "You cannot use your own referral code");
        applyCode(promo, "NOPE0000", "Invalid referral code NOPE0000");
        applyCode(promo, ravi.get("user_couponcode").getAsString(), "Referral code applied: 50 points added to your wallet");
        applyCode(promo, neha.get("user_couponcode").getAsString(),
                "You have already used the referral code " + ravi.get("user_couponcode").getAsString());
        // Asha keeps 50 points and Neha gets 0, so the refused second code credited no one.
        assertEquals(50, points("asha@bike.example"));
        assertEquals(0, points("neha@bike.example"));
    }

    @Test
    public void guestIsToldToRegisterOnBalanceAndSentToLoginForReferralCode() {
        Balance balance = Robolectric.buildActivity(Balance.class).setup().get();
        // Without a session, Balance toasts at once, opens no dialog and leaves the amount at "0".
        assertEquals("You Are Not Register user ", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("0", ((TextView) balance.findViewById(R.id.balance_amount)).getText().toString());

        Promotion_code promo = Robolectric.buildActivity(Promotion_code.class).setup().get();
        type(promo, R.id.promotion_code_activity, "DEMO1001");
        click(promo, R.id.apply);
        assertEquals("Login First", ShadowToast.getTextOfLatestToast());
        assertEquals(Login.class.getName(), shadowOf(promo).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, points("demo@bike.example"));
    }

    @Test
    public void logOutClearsSessionAndClosesHome() {
        loggedIn("Asha Rao", "asha@bike.example");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        // The menu item is passed straight to the drawer handler instead of clicking the drawer.
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_logout));

        assertTrue(prefs("Session_1").getAll().isEmpty());
        // Logging out empties Session_1 and finishes the home screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void callSupportDialsWithPermission() {
        shadowOf((Application) app()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With CALL_PHONE granted, the button dials at once. ACTION_CALL, unlike ACTION_DIAL,
        // needs that permission.
        click(main, R.id.call);

        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:5550100200", dial.getDataString());
    }

    @Test
    public void callSupportAsksForPermissionAndToastsWhenRefused() {
        shadowOf((Application) app()).denyPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.call);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // With the permission denied, the button requests exactly CALL_PHONE instead of dialing.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, asked.requestedPermissions);

        // Feeds a denial back through the same request code and permissions that were asked for.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Oops you just denied the permission", ShadowToast.getTextOfLatestToast());
        // Drains every recorded start, so an ACTION_CALL anywhere in the queue fails the test.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_CALL.equals(started.getAction()));
        }
    }

    @Test
    public void changeProfileRefusesABlankMobile() {
        loggedIn("Asha Rao", "asha@bike.example");
        Change_Profile change = Robolectric.buildActivity(Change_Profile.class).setup().get();
        type(change, R.id.user_name, "Asha R Menon");
        type(change, R.id.emai_id, "asha@bike.example");
        click(change, R.id.signup);
        assertEquals("This field can not be blank", error(change, R.id.mobile_number).toString());
        // settle lets pending work finish, so a late toast or server update would be caught by the
        // checks that follow.
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("Asha Rao", server.user("asha@bike.example").get("user_name").getAsString());
    }

    @Test
    public void accountScreensMeetABrokenServerWithoutCrashing() throws Exception {
        // MainActivity is built and settled before errors are switched on, so its own startup
        // requests are answered normally.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        serverAnswersErrors();
        Signup signup = Robolectric.buildActivity(Signup.class).setup().get();
        click(signup, R.id.termandcondition);
        // The terms request fails, and the screen reports it with a toast instead of crashing.
        waitUntil(() -> "No data load".equals(ShadowToast.getTextOfLatestToast()));

        Forgate_password forgot = Robolectric.buildActivity(Forgate_password.class).setup().get();
        type(forgot, R.id.forgetedittext, "asha@bike.example");
        click(forgot, R.id.forgetbutton);
        // The progress dialog is dismissed after the failure, and no navigation follows.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(forgot).getNextStartedActivity());

        // UpdateFcmToken is called directly on both screens with fixed values, which exercises
        // only their error path.
        main.UpdateFcmToken("1", "token-1", "user");
        Robolectric.buildActivity(Login.class).setup().get().UpdateFcmToken("1", "token-1");
        settle();
        assertEquals("No data load", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Grants READ_PHONE_STATE, builds Login, fills the form and submits it. Callers wait for the
     * outcome themselves.
     */
    private static Login signIn(String email, String password) {
        shadowOf((Application) app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.emai_id, email);
        type(login, R.id.password, password);
        click(login, R.id.signin);
        return login;
    }

    /**
     * Bottom navigation index 2 is the profile tab; the method waits for the fragment swap before
     * returning it.
     */
    private static Myprofil openProfileTab(MainActivity main) {
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.product_contener) instanceof Myprofil);
        return (Myprofil) main.getSupportFragmentManager().findFragmentById(R.id.product_contener);
    }

    /**
     * Goes through the profile tab's button, the same path a user takes.
     */
    private static Change_password openChangePassword(MainActivity main) {
        openProfileTab(main).getView().findViewById(R.id.profile_change_password).performClick();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.product_contener) instanceof Change_password);
        return (Change_password) main.getSupportFragmentManager().findFragmentById(R.id.product_contener);
    }

    /**
     * Change_password lives in a fragment, so its fields are found through the fragment's view.
     */
    private static void typeIn(Change_password fragment, int id, String text) {
        ((TextView) fragment.getView().findViewById(id)).setText(text);
    }

    /**
     * Returns null when the field shows no error, instead of failing on toString.
     */
    private static String fieldError(Change_password fragment, int id) {
        CharSequence error = ((TextView) fragment.getView().findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Waits for the exact toast text, so each call finishes before the next code is typed.
     */
    private static void applyCode(Promotion_code promo, String code, String details) {
        type(promo, R.id.promotion_code_activity, code);
        click(promo, R.id.apply);
        waitUntil(() -> details.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Reads user_points from the server's record as an int.
     */
    private int points(String email) {
        return server.user(email).get("user_points").getAsInt();
    }
}
