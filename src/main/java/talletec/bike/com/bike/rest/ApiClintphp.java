package talletec.bike.com.bike.rest;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the .php paths (history.php, cart.php, ...). Same server as ApiClient, kept as a
 * separate instance.
 */
public class ApiClintphp {

    private static Retrofit retrofit = null;

    /**
     * Built on first use and then shared. Not synchronized; a race only builds a spare instance.
     */
    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiClient.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
