/*
 * Checked exception that carries the names of the permissions a caller lacked. getErrorMessage
 * builds its own text from those names, independent of the message passed to super.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.permission;

import android.text.TextUtils;

public final class PermissionException extends Exception {

    private static final String TEXT_SPERATOR = ", ";
    private String[] permissionNames;
    /**
     * Set only by the boolean constructor. The other constructors leave it false, so
     * getErrorMessage uses the braced form for them.
     */
    private boolean isWritingTogether;

    public PermissionException(String message, String... permissionNames) {
        super(message);
        this.permissionNames = permissionNames;
    }

    public PermissionException(Throwable throwable, String... permissionNames) {
        super(throwable);
        this.permissionNames = permissionNames;
    }

    public PermissionException(String message, Throwable throwable, String... permissionNames) {
        super(message, throwable);
        this.permissionNames = permissionNames;
    }

    public PermissionException(boolean isWritingTogether, String... permissionNames) {
        this.isWritingTogether = isWritingTogether;
        this.permissionNames = permissionNames;
    }

    /**
     * Example with names A and B: the joined form gives "...names[A, B]" and the braced form gives
     * "...names[{A}{B}]". With no names the result is "...names[]".
     */
    public String getErrorMessage() {
        StringBuilder builder = new StringBuilder();
        builder.append("Please, request and grant permission before use, permissions names[");

        if (isWritingTogether)
            builder.append(TextUtils.join(TEXT_SPERATOR, permissionNames));
        else {
            for (String permissionName : permissionNames)
                builder.append("{").append(permissionName).append("}");
        }

        builder.append("]");

        return builder.toString();
    }
}
