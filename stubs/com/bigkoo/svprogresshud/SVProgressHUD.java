// Stand-in for com.bigkoo.svprogresshud.SVProgressHUD (not served by any registry here):
// a spinner in an untitled, non-cancelable Dialog shown over the screen.
package com.bigkoo.svprogresshud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

public class SVProgressHUD {
    private final Context context;
    private Dialog dialog;

    public SVProgressHUD(Context context) {
        this.context = context;
    }

    /** Shows the spinner; does nothing without a context or when the activity is finishing. */
    public void show() {
        if (context == null) return;
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            if (a.isFinishing() || a.isDestroyed()) return;
        }
        try {
            if (dialog == null) {
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(new ProgressBar(context));
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
            if (!dialog.isShowing()) dialog.show();
        } catch (RuntimeException e) {
            // e.g. a bad window token: the screen is gone, so there is nothing to cover
        }
    }

    public void dismiss() {
        if (dialog == null || !dialog.isShowing()) return;
        try {
            dialog.dismiss();
        } catch (RuntimeException e) {
            // the window was already removed with its activity
        }
    }

    public void dismissImmediately() {
        dismiss();
    }
}
