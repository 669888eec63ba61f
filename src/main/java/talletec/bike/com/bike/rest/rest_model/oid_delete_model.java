package talletec.bike.com.bike.rest.rest_model;

import com.google.gson.annotations.SerializedName;

public class oid_delete_model {
    @SerializedName("success")
    private String success;
    /**
     * Singular detail, unlike the details key of the other responses.
     */
    @SerializedName("detail")
    private String detail;

    public String getSuccess() {
        return success;
    }

    public String getDetail() {
        return detail;
    }
}
