package talletec.bike.com.bike.rest.rest_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class rest_Product_list {

    /**
     * The Java name differs from the JSON key product. Stays null when the key is missing.
     */
    @SerializedName("product")
    private List<Product> productList;

    public List<Product> getProductList() {
        return productList;
    }

    /**
     * One bike model of a brand.
     */
    public static class Product {
        @SerializedName("product_id")
        private String product_id;
        @SerializedName("brand_id")
        private String brand_id;
        @SerializedName("product_name")
        private String product_name;
        /**
         * File name only; the adapter prefixes the uploads path.
         */
        @SerializedName("product_image")
        private String product_image;

        public String getProduct_id() {
            return product_id;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_image() {
            return product_image;
        }
    }
}
