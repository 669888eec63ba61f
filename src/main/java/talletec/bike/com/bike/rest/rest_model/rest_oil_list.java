/*
 * Maps a Gson reply holding an "oil" array and a "current_date" string. Each array element becomes
 * an oil item whose id, name, brand, price and image are all stored as strings. The outer class
 * and the inner class only store and return these values; they convert neither the price nor the
 * date.
 */
package talletec.bike.com.bike.rest.rest_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class rest_oil_list {

    /**
     * The Java field name differs from the JSON key, so this annotation is the only link between
     * them.
     */
    @SerializedName("oil")
    private List<oil> oil_list;

    @SerializedName("current_date")
    private String current_date;

    public String getCurrent_date() {
        return current_date;
    }

    public void setCurrent_date(String current_date) {
        this.current_date = current_date;
    }

    public List<oil> getOil_list() {
        return oil_list;
    }

    public void setOil_list(List<oil> oil_list) {
        this.oil_list = oil_list;
    }


    /**
     * oil is a non-static inner class, so creating one with new needs an enclosing rest_oil_list
     * instance.
     */
    public class oil

    {
        @SerializedName("oil_id")
        private String oil_id;
        @SerializedName("oil_name")
        private String oil_name;
        @SerializedName("oil_brand")
        private String oil_brand;
        /**
         * The price stays text exactly as received; nothing here parses it into a number.
         */
        @SerializedName("oil_price")
        private String oil_price;
        /**
         * Stored as received; no base path is added to it in this class.
         */
        @SerializedName("oil_image")
        private String oil_image;

        public String getOil_id() {
            return oil_id;
        }

        public void setOil_id(String oil_id) {
            this.oil_id = oil_id;
        }

        public String getOil_name() {
            return oil_name;
        }

        public void setOil_name(String oil_name) {
            this.oil_name = oil_name;
        }

        public String getOil_brand() {
            return oil_brand;
        }

        public void setOil_brand(String oil_brand) {
            this.oil_brand = oil_brand;
        }

        public String getOil_price() {
            return oil_price;
        }

        public void setOil_price(String oil_price) {
            this.oil_price = oil_price;
        }

        public String getOil_image() {
            return oil_image;
        }

        public void setOil_image(String oil_image) {
            this.oil_image = oil_image;
        }
    }
}
