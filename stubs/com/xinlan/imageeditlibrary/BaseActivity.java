/*
 * Stand-in for com.xinlan.imageeditlibrary.BaseActivity (the xinlan image-edit library, not
 * served by the registry); this app only uses its loading dialog.
 */
package com.xinlan.imageeditlibrary;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class BaseActivity {

    public static Dialog getLoadingDialog(Context context, int titleId, boolean canCancel) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(canCancel);
        dialog.setMessage(context.getString(titleId));
        return dialog;
    }
}
