package talletec.bike.com.bike.model;

import com.google.gson.annotations.SerializedName;

public class product_part {
    @SerializedName("part_name")
    private String part_name;
    /**
     * Note the plural parts_id, while the name and price keys are singular.
     */
    @SerializedName("parts_id")
    private String parts_id;
    /**
     * Price stays a string as sent.
     */
    @SerializedName("part_price")
    private String part_price;

    /**
     * Used by Gson and by the history screens, which build oil and service rows by hand.
     */
    public product_part() {
    }

    public String getPart_name() {
        return part_name;
    }

    public void setPart_name(String part_name) {
        this.part_name = part_name;
    }

    public String getParts_id() {
        return parts_id;
    }

    public void setParts_id(String parts_id) {
        this.parts_id = parts_id;
    }

    public String getPart_price() {
        return part_price;
    }

    public void setPart_price(String part_price) {
        this.part_price = part_price;
    }
}
