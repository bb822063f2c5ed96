/*
 * Creates a non-cancelable progress dialog in the shared dialog theme, with its message resolved
 * from a string resource id through the stored context.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.dialogs;

import android.app.ProgressDialog;
import android.content.Context;

import live.ibb.gov.tr.ibbcanlyayin.R;

public class SimpleProgressDialogProvider {

    private Context context;

    public SimpleProgressDialogProvider(Context context)
    {
        this.context = context;
    }

    /**
     * Returns the dialog unshown, so the caller must show and later dismiss it.
     */
    public ProgressDialog progressDialog(int message){

        ProgressDialog progressDialog = new ProgressDialog(context,R.style.DialogStyle);
        progressDialog.setMessage(context.getString(message));
        progressDialog.setCancelable(false);

        return progressDialog;
    }
}
