/*
 * Receives the grant outcome of a permission request, with its id and names.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.permission;

public interface PermissionRequestResultListener {
    void onPermissionResult(boolean isGranted, int requestId, String[] permissionsName);
}
