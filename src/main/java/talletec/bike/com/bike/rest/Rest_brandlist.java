/*
 * Declares an empty type in the rest package with no members.
 */
package talletec.bike.com.bike.rest;

public class Rest_brandlist {
}
