/*
 * Gson-mapped order reply. The constructor sets success and details. lead_id and random_key are
 * filled only by deserialization or by their setters. All four values, success included, are kept
 * as strings.
 */
package talletec.bike.com.bike.rest.rest_model;

import com.google.gson.annotations.SerializedName;

public class order {
    @SerializedName("success")
    private String success;
    @SerializedName("details")
    private String details;
    @SerializedName("lead_id")
    private String lead_id;
    @SerializedName("random_key")
    private String random_key;

    public String getLead_id() {
        return lead_id;
    }

    public void setLead_id(String lead_id) {
        this.lead_id = lead_id;
    }

    public String getRandom_key() {
        return random_key;
    }

    public void setRandom_key(String random_key) {
        this.random_key = random_key;
    }

    /**
     * An order built here has lead_id and random_key null until their setters are called.
     */
    public order(String success, String details) {
        this.success = success;
        this.details = details;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
