/*
 * Gson body of the cart response: the cart list, the user's wallet entries and the price totals,
 * all kept as text exactly as sent. A field stays null when its key is missing.
 */
package talletec.bike.com.bike.rest.rest_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Add_to_cart_model {
    /**
     * A string here, so callers test it with equals("1").
     */
    @SerializedName("success")
    private String success;
    /**
     * Callers only read the first entry.
     */
    @SerializedName("cart")
    private List<Cart> cart;
    /**
     * The wallet entries, each holding a points value as text.
     */
    @SerializedName("wallet")
    private List<Wallet> wallet;
    /**
     * The wallet value as one string, as sent.
     */
    @SerializedName("final_wallet")
    private String final_wallet;
    /**
     * The overall total, kept as text as sent.
     */
    @SerializedName("grand_total")
    private String grand_total;
    /**
     * Empty when no discount applies; Add_to_cart then falls back to total_price.
     */
    @SerializedName("total_price_discount")
    private String total_price_discount;
    @SerializedName("total_price")
    private String total_price;

    public String getSuccess() {
        return success;
    }

    public List<Cart> getCart() {
        return cart;
    }

    public List<Wallet> getWallet() {
        return wallet;
    }

    public String getFinal_wallet() {
        return final_wallet;
    }

    public String getGrand_total() {
        return grand_total;
    }

    public String getTotal_price_discount() {
        return total_price_discount;
    }

    public String getTotal_price() {
        return total_price;
    }

    /**
     * Static nested class, so Gson can build an entry without an outer Add_to_cart_model instance.
     */
    public static class Wallet {
        @SerializedName("points")
        private String points;

        public String getPoints() {
            return points;
        }
    }
}
