package talletec.bike.com.bike.rest.rest_model;

/**
 * Element of Send_product_array.products. No caller reads any of its fields.
 */
public class Send_product {
}
