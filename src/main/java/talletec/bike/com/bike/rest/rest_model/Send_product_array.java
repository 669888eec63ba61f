/*
 * Wraps a list of Send_product items under one products field, reachable directly or through its
 * accessors.
 */
package talletec.bike.com.bike.rest.rest_model;

import java.util.List;

public class Send_product_array {

    public List<Send_product> products;

    public List<Send_product> getProducts() {
        return products;
    }

    public void setProducts(List<Send_product> products) {
        this.products = products;
    }
}
