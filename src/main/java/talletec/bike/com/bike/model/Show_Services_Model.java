/*
 * Decodes a service history reply: Gson fills the "history" array into a list of history entries
 * and the "success" key into an int. The constructor and setters let code build or replace the
 * same pair directly, storing the given list reference as is.
 */
package talletec.bike.com.bike.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Show_Services_Model {
    @SerializedName("history")
    private ArrayList<history> history;
    @SerializedName("success")
    private int success;

    public Show_Services_Model(ArrayList<talletec.bike.com.bike.model.history> history, int success) {
        this.history = history;
        this.success = success;
    }

    public ArrayList<talletec.bike.com.bike.model.history> getHistory() {
        return history;
    }

    public void setHistory(ArrayList<talletec.bike.com.bike.model.history> history) {
        this.history = history;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }
}
