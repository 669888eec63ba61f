package talletec.bike.com.bike.rest;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the REST paths without .php (login, registration, brand, ...). Callers judge those
 * responses by the responseCode and responseMessage headers.
 */
public class ApiClient {

    /**
     * The stub server on this machine, on port 8787 unless the server.port setting names another.
     * ApiClintphp uses the same address.
     */
    public static final String BASE_URL = "http://localhost:" + System.getProperty("server.port", "8787") + "/";

    private static Retrofit retrofit = null;

    /**
     * Built on first use and then shared. Not synchronized; a race only builds a spare instance.
     */
    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
