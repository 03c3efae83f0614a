/* Stand-in for pub.devrel.easypermissions.AfterPermissionGranted (the served 3.0.0 works on androidx
   only, see EasyPermissions): marks a method that EasyPermissions runs once every permission asked
   for under the request code is granted. */
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
