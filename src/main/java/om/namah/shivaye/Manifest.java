/*
 * Holds the custom C2D_MESSAGE permission name as a compile-time string constant.
 */
package om.namah.shivaye;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "om.namah.shivaye.permission.C2D_MESSAGE";
    }
}
