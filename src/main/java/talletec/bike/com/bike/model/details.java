package talletec.bike.com.bike.model;

import com.google.gson.annotations.SerializedName;

public class details {
    /**
     * Declared int, so a missing success key leaves 0; callers compare it with 1.
     */
    @SerializedName("success")
    private int success;
    @SerializedName("details")
    private String details;

    public int getSuccess() {
        return success;
    }

    public String getDetails() {
        return details;
    }
}
