/*
 * Declares an empty public class with no fields or methods.
 */
package talletec.bike.com.bike.Ashok;

public class passChange {
}
