/*
 * Declares an empty model type with no fields, methods or JSON mappings.
 */
package talletec.bike.com.bike.model;

public class Brand {
}
