package talletec.bike.com.bike.model;

import com.google.gson.annotations.SerializedName;

/**
 * Success is read from the responseCode header, so only the text is carried here.
 */
public class About_Us_Model {

    @SerializedName("about_desc")
    private String about_desc;

    public String getAbout_desc() {
        return about_desc;
    }
}
