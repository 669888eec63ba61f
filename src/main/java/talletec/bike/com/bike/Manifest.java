/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant for use in code.
 */
package talletec.bike.com.bike;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "talletec.bike.com.bike.permission.C2D_MESSAGE";
    }
}
