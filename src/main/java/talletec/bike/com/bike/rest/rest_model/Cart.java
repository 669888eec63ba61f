package talletec.bike.com.bike.rest.rest_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One cart: its parts, plus at most one oil and one service carried as flat fields.
 */
public class Cart {
    /**
     * The Java name differs from the JSON key parts. Gson fills it with an ArrayList, which
     * Add_to_cart inserts the oil row into.
     */
    @SerializedName("parts")
    private List<parts> partses;
    @SerializedName("oil_id")
    private String oil_id;
    @SerializedName("oil_name")
    private String oil_name;
    @SerializedName("oil_price")
    private String oil_price;
    @SerializedName("oil_image")
    private String oil_image;
    @SerializedName("service_id")
    private String service_id;
    @SerializedName("service_name")
    private String service_name;
    @SerializedName("service_charge")
    private String service_charge;
    @SerializedName("service_image")
    private String service_image;

    public Cart() {
    }

    public List<parts> getPartses() {
        return partses;
    }

    public String getOil_id() {
        return oil_id;
    }

    public String getOil_name() {
        return oil_name;
    }

    public String getOil_price() {
        return oil_price;
    }

    public String getOil_image() {
        return oil_image;
    }

    public String getService_id() {
        return service_id;
    }

    public String getService_name() {
        return service_name;
    }

    public String getService_charge() {
        return service_charge;
    }

    public String getService_image() {
        return service_image;
    }
}
