package talletec.bike.com.bike.rest.rest_model;

import com.google.gson.annotations.SerializedName;

/**
 * Login response, also reused by Login as a local holder for the session values. Success is read
 * from the responseCode header.
 */
public class rest_Login_Model {
    @SerializedName("user_id")
    private String user_id;
    @SerializedName("user_name")
    private String user_name;
    @SerializedName("user_email")
    private String user_email;
    @SerializedName("user_contact")
    private String user_contact;
    @SerializedName("user_couponcode")
    private String user_couponcode;
    /**
     * Login copies only the five fields above into its local instance, so there this stays null;
     * it saves this one into the session straight from the response body.
     */
    @SerializedName("user_location")
    private String user_location;
    /**
     * Like user_location, saved by Login straight from the response body.
     */
    @SerializedName("user_address")
    private String user_address;

    public rest_Login_Model() {
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_contact() {
        return user_contact;
    }

    public void setUser_contact(String user_contact) {
        this.user_contact = user_contact;
    }

    public String getUser_couponcode() {
        return user_couponcode;
    }

    public void setUser_couponcode(String user_couponcode) {
        this.user_couponcode = user_couponcode;
    }

    public String getUser_location() {
        return user_location;
    }

    public String getUser_address() {
        return user_address;
    }
}
