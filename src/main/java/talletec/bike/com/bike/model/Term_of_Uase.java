/*
 * Gson response body that carries the terms text in term_desc.
 */
package talletec.bike.com.bike.model;

import com.google.gson.annotations.SerializedName;

public class Term_of_Uase {

    @SerializedName("term_desc")
    private String term_desc;

    public String getTerm_desc() {
        return term_desc;
    }
}
