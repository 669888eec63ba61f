package talletec.bike.com.bike.model;

import com.google.gson.annotations.SerializedName;

/**
 * Success is read from the responseCode header; the body only carries the new user.
 */
public class Registration_Modle {
    @SerializedName("user_id")
    private String user_id;
    @SerializedName("user_name")
    private String user_name;
    @SerializedName("user_couponcode")
    private String user_couponcode;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_couponcode() {
        return user_couponcode;
    }
}
