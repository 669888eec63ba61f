/*
 * Gson body of the free service-man count response, with both values as text.
 */
package talletec.bike.com.bike.rest.rest_model;

import com.google.gson.annotations.SerializedName;

public class Service_count_model {
    /**
     * A string, not an int, so it must be compared as text; it is null when the key is missing.
     */
    @SerializedName("success")
    private String success;
    /**
     * Number of free service men, as text.
     */
    @SerializedName("count")
    private String count;

    public String getSuccess() {
        return success;
    }

    public String getCount() {
        return count;
    }
}
