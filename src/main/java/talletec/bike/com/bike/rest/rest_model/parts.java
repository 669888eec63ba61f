/*
 * One cart part as Gson reads it. The same class also serves for the oil row built on the client,
 * and part_type tells the two apart.
 */
package talletec.bike.com.bike.rest.rest_model;

import com.google.gson.annotations.SerializedName;

public class parts {
    @SerializedName("part_id")
    private String part_id;
    @SerializedName("part_name")
    private String part_name;
    @SerializedName("part_price")
    private String part_price;
    @SerializedName("part_image")
    private String part_image;
    /**
     * Set on the client: 1 marks the oil row Add_to_cart builds from the cart, 0 a real part.
     */
    @SerializedName("part_type")
    private int part_type;

    /**
     * Gson uses this constructor, and it leaves part_type at 0 unless the JSON sends a value.
     */
    public parts() {
    }

    /**
     * Fills only the four text fields, so part_type stays 0 until setPart_type changes it.
     */
    public parts(String part_id, String part_name, String part_price, String part_image) {
        this.part_id = part_id;
        this.part_name = part_name;
        this.part_price = part_price;
        this.part_image = part_image;
    }

    public String getPart_id() {
        return part_id;
    }

    public String getPart_name() {
        return part_name;
    }

    public String getPart_price() {
        return part_price;
    }

    public String getPart_image() {
        return part_image;
    }

    public int getPart_type() {
        return part_type;
    }

    public void setPart_type(int part_type) {
        this.part_type = part_type;
    }
}
