package talletec.bike.com.bike.rest.rest_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class rest_parts_list {

    /**
     * The Java name differs from the JSON key parts.
     */
    @SerializedName("parts")
    private List<Parts> parts_list;

    public List<Parts> getParts_list() {
        return parts_list;
    }

    public static class Parts {
        /**
         * Note the plural parts_id and parts_image next to the singular part_name and part_price.
         */
        @SerializedName("parts_id")
        private String parts_id;
        @SerializedName("part_name")
        private String part_name;
        /**
         * Price stays a string as sent.
         */
        @SerializedName("part_price")
        private String part_price;
        @SerializedName("parts_image")
        private String parts_image;

        public String getParts_id() {
            return parts_id;
        }

        public String getPart_name() {
            return part_name;
        }

        public String getPart_price() {
            return part_price;
        }

        public String getParts_image() {
            return parts_image;
        }
    }
}
