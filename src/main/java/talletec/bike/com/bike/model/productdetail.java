package talletec.bike.com.bike.model;

/**
 * Element of modeldetaile's "product" list. No caller reads any of its fields.
 */
public class productdetail {
}
