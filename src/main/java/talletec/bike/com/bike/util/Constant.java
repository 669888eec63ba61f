/*
 * Holds one shared base path for uploaded images, ending in a slash.
 */
package talletec.bike.com.bike.util;

public class Constant {
    public static final String ImageUrl = "http://bikeservice.example/admin_bike/uploads/";

}
