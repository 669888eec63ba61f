package talletec.bike.com.bike.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One booked service, as listed under "history" (history.php) and "myservice" (myservice.php).
 * Every value is a string as sent; empty oil or service fields mean none was booked.
 */
public class history {
    @SerializedName("lead_id")
    private String lead_id;
    @SerializedName("product_id")
    private String product_id;
    @SerializedName("product_name")
    private String product_name;
    @SerializedName("product_image")
    private String product_image;
    @SerializedName("date")
    private String date;
    @SerializedName("total_price")
    private String total_price;
    /**
     * Declared ArrayList, so the history screens can insert the oil and service rows; stays null
     * when the key is missing.
     */
    @SerializedName("product_part")
    private ArrayList<product_part> product_part;
    @SerializedName("oil_id")
    private String oil_id;
    @SerializedName("oil_name")
    private String oil_name;
    @SerializedName("oil_price")
    private String oil_price;
    @SerializedName("service_id")
    private String service_id;
    @SerializedName("service_name")
    private String service_name;
    @SerializedName("service_charge")
    private String service_charge;

    public String getLead_id() {
        return lead_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_image() {
        return product_image;
    }

    public String getDate() {
        return date;
    }

    public String getTotal_price() {
        return total_price;
    }

    public ArrayList<talletec.bike.com.bike.model.product_part> getProduct_part() {
        return product_part;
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

    public String getService_id() {
        return service_id;
    }

    public String getService_name() {
        return service_name;
    }

    public String getService_charge() {
        return service_charge;
    }
}
