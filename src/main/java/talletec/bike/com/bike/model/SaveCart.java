package talletec.bike.com.bike.model;

/**
 * Cart state kept on the client (see DataManger); it is never sent to or read from the server.
 */
public class SaveCart {

    private String oilId;

    public SaveCart() {
    }

    public String getOilId() {
        return oilId;
    }

    public void setOilId(String oilId) {
        this.oilId = oilId;
    }
}
