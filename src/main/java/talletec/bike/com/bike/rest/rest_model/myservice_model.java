/*
 * Holds a Gson-mapped reply that pairs a list of history records, read from the "myservice" key,
 * with an integer success value.
 */
package talletec.bike.com.bike.rest.rest_model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import talletec.bike.com.bike.model.history;

public class myservice_model {

    @SerializedName("myservice")
    private ArrayList<history> myservice;
    /**
     * Gson fills success as an int, so a non-numeric JSON value here fails parsing.
     */
    @SerializedName("success")
    private int success;

    public ArrayList<history> getMyservice() {
        return myservice;
    }

    public void setMyservice(ArrayList<history> myservice) {
        this.myservice = myservice;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }


}
