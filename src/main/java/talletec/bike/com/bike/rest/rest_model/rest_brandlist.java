package talletec.bike.com.bike.rest.rest_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class rest_brandlist {

    /**
     * The Java name differs from the JSON key brand. Product_show sorts this list by name.
     */
    @SerializedName("brand")
    private List<brand> brandList;

    public List<rest_brandlist.brand> getBrandList() {
        return brandList;
    }

    public static class brand {
        @SerializedName("brand_id")
        private String brand_id;
        @SerializedName("brand_name")
        private String brand_name;
        /**
         * File name only; the adapter prefixes the uploads path.
         */
        @SerializedName("brand_image")
        private String brand_image;

        public String getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getBrand_image() {
            return brand_image;
        }
    }
}
