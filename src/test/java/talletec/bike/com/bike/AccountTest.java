package talletec.bike.com.bike;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.widget.Button;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import org.junit.Test;
import org.robolectric.Robolectric;

import talletec.bike.com.bike.activity.Login;
import talletec.bike.com.bike.activity.MainActivity;
import talletec.bike.com.bike.fragment.Product_show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs: start, log in, skip, sign up, forgotten password, profile, balance, referral,
 * log out, call support.
 */
public class AccountTest extends AppTest {

    @Test
    public void loginOpensAsLauncher() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(Login.class.getName(), launch.getComponent().getClassName());
        Login login = Robolectric.buildActivity(Login.class, launch).setup().get();
        assertNotNull(login.findViewById(R.id.emai_id));
        assertNotNull(login.findViewById(R.id.password));
        assertEquals("Sign In", ((Button) login.findViewById(R.id.signin)).getText().toString());
    }

    @Test
    public void skipOpensHomeAsGuest() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        click(login, R.id.skip);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(4, ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).getItemsCount());
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        assertEquals(11, nav.getMenu().size());
        assertTrue(main.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.product_contener) instanceof Product_show);
    }
}
