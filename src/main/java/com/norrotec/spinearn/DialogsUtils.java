/*
 * Builds a spinner progress dialog with the given message that the user can't cancel; callers must
 * show and dismiss it themselves.
 */
package com.norrotec.spinearn;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogsUtils {
    public static ProgressDialog showProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        return progressDialog;
    }
}
