/*
 * Holds one process-wide SaveCart slot behind an eagerly created singleton. Callers share it
 * through getInstance, and the slot stays null until setAddtoCart stores a value.
 */
package talletec.bike.com.bike.Ashok;

import talletec.bike.com.bike.model.SaveCart;

public class DataManger {
    private SaveCart addtoCart=null;
    private static DataManger  ourInstance=new DataManger();
    public static DataManger getInstance() {
        return ourInstance;
    }

    private DataManger() {
    }
    public SaveCart getAddtoCart() {
        return addtoCart;
    }

    public void setAddtoCart(SaveCart addtoCart) {
        this.addtoCart = addtoCart;
    }
}
