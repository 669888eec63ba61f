/*
 * Declares an empty model type with no fields or behaviour.
 */
package talletec.bike.com.bike.rest.rest_model;

public class Get_product_result {}
