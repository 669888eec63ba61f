package talletec.bike.com.bike.rest.rest_model;

import com.google.gson.annotations.SerializedName;

/**
 * The service offered for one brand and model, with its charge as text.
 */
public class rest_service_class {
    @SerializedName("service_id")
    private String service_id;
    @SerializedName("service_charge")
    private String service_charge;

    public String getService_id() {
        return service_id;
    }

    public String getService_charge() {
        return service_charge;
    }
}
