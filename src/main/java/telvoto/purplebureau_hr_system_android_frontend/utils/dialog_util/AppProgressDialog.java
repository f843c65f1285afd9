/*
 * Wraps the platform ProgressDialog with a static show that creates one and sets its title,
 * message, indeterminate flag and cancelability before displaying it. The dialog is returned so
 * the caller can dismiss it later.
 */
package telvoto.purplebureau_hr_system_android_frontend.utils.dialog_util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's blocking "please wait" dialog.
 */
public class AppProgressDialog extends ProgressDialog {

    public AppProgressDialog(Context context) {
        super(context);
    }

    public static AppProgressDialog show(Context context, CharSequence title, CharSequence message,
                                         boolean indeterminate, boolean cancelable) {
        AppProgressDialog dialog = new AppProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }
}
