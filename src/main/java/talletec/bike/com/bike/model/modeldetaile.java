/*
 * Decodes a model detail reply, mapping the JSON "product" array to a list of productdetail
 * entries and "success" to an int. The constructor and setters store the given list reference
 * rather than a copy.
 */
package talletec.bike.com.bike.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class modeldetaile {

    /**
     * The Java name productdetaill differs from the key "product"; only this annotation links
     * them.
     */
    @SerializedName("product")
    private List<productdetail> productdetaill = new ArrayList<>();


    @SerializedName("success")
    private int   success;

    public modeldetaile(List<productdetail> productdetaill, int success) {
        this.productdetaill = productdetaill;
        this.success = success;
    }

    public List<productdetail> getProductdetaill() {
        return productdetaill;
    }

    public void setProductdetaill(List<productdetail> productdetaill) {
        this.productdetaill = productdetaill;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }
}
