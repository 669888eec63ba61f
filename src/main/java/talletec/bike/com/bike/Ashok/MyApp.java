package talletec.bike.com.bike.Ashok;

import android.app.Application;
import android.preference.PreferenceManager;

import talletec.bike.com.bike.model.SaveCart;

/**
 * The application. Its static instance is set in onCreate, so getApplication() is null before
 * the app has started.
 */
public class MyApp extends Application {
    private static MyApp application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public static MyApp getApplication() {
        return application;
    }

    /**
     * Stores the value in the app's default preferences.
     */
    public static void setSharedPrefString(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(application).edit().putString(key, value).apply();
    }

    /**
     * Hands the cart to DataManger, the process-wide holder of the current cart.
     */
    public void writeCart(SaveCart cart) {
        DataManger.getInstance().setAddtoCart(cart);
    }
}
