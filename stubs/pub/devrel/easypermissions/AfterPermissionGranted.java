/*
 * A stand-in for easypermissions (pub.devrel:easypermissions 0.4.x), which is not served;
 * written from its callers in the app.
 */
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a no-argument method to be run again by EasyPermissions.onRequestPermissionsResult once
 * every permission asked for with the given request code has been granted.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {

    /** The request code passed to EasyPermissions.requestPermissions. */
    int value();
}
