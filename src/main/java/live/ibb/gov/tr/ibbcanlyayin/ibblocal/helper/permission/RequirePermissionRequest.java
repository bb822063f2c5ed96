/*
 * Method annotation naming required permissions. With the default class retention, reflection
 * cannot read it at runtime.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface RequirePermissionRequest {
    String[] Permissions();
}
