package talletec.bike.com.bike.rest.rest_model;

import com.google.gson.annotations.SerializedName;

/**
 * The service man assigned to a lead. Unlike the other models here, the person's keys are
 * camelCase.
 */
public class Serviceat_door {
    /**
     * Declared int, so a missing success key leaves 0; callers compare it with 1.
     */
    @SerializedName("success")
    private int success;
    @SerializedName("contactNo")
    private String contactNo;
    @SerializedName("fullName")
    private String fullName;
    /**
     * File name only; Your_service_man prefixes the uploads/serviceman/ path.
     */
    @SerializedName("profilePic")
    private String profilePic;

    public int getSuccess() {
        return success;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getFullName() {
        return fullName;
    }

    public String getProfilePic() {
        return profilePic;
    }
}
