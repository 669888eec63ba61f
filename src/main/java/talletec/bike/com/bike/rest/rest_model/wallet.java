package talletec.bike.com.bike.rest.rest_model;

import com.google.gson.annotations.SerializedName;

public class wallet {
    /**
     * Text; Balance shows an empty value as "0".
     */
    @SerializedName("user_points")
    private String user_points;

    public String getUser_points() {
        return user_points;
    }
}
