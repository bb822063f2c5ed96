/*
 * Builds and shows modal alert dialogs from string resource ids, all styled with one dialog theme
 * and tied to the context given at construction. Each overload creates a new non-cancelable dialog
 * and shows it at once, so the user can close it only through its buttons. Two overloads run a
 * supplied callback after the confirming button dismisses the dialog.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.dialogs;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import live.ibb.gov.tr.ibbcanlyayin.R;

public class SimpleDialogProvider {

    private Context context;

    public SimpleDialogProvider(Context context) {
        this.context = context;
    }

    private int getTheme() {
        return R.style.DialogStyle;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Information-only dialog: its single neutral button just dismisses it.
     */
    public void showMessageDialog(int message) {

        new AlertDialog.Builder(getContext(), getTheme()).setCancelable(
                false).setMessage(message).setNeutralButton(
                R.string.str_dialog_ok,
                (dialog, which) -> dialog.dismiss()).create().show();

    }

    /**
     * Yes/no confirmation: only the positive button runs the callback, after dismissing; the
     * negative one only dismisses.
     */
    public void showMessageDialog(int title, int message, Runnable runnable) {

        new AlertDialog.Builder(getContext(), getTheme()).setCancelable(
                false).setTitle(title).setMessage(message).setPositiveButton(
                R.string.str_dialog_yes, (dialog, which) -> {
                    dialog.dismiss();
                    runnable.run();
                }).setNegativeButton(R.string.str_dialog_no,
                (dialog, which) -> dialog.dismiss()).create().show();

    }

    public void showMessageDialog(int message, Runnable runnable) {

        new AlertDialog.Builder(getContext(), getTheme()).setCancelable(
                false).setMessage(message).setNeutralButton(
                R.string.str_dialog_ok,
                (dialog, which) -> {
                    dialog.dismiss();
                    runnable.run();
                }).create().show();

    }

}
