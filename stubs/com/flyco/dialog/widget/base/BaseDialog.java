/*
 * Stand-in for com.flyco.dialog.widget.base.BaseDialog (FlycoDialog, not served by the registry),
 * written from this app's callers: a dialog whose content comes from onCreateView, played in with
 * its show animation.
 */
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.flyco.animation.BaseAnimatorSet;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    private View mCreateView;
    private BaseAnimatorSet mShowAnim;
    private BaseAnimatorSet mDismissAnim;

    public BaseDialog(Context context) {
        this(context, false);
    }

    public BaseDialog(Context context, boolean isPopupStyle) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract View onCreateView();

    public abstract void setUiBeforShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mCreateView = onCreateView();
        setContentView(mCreateView);
    }

    @Override
    public void show() {
        super.show();
        setUiBeforShow();
        if (mShowAnim != null) {
            mShowAnim.playOn(mCreateView);
        }
    }

    /** Plays the dismiss animation, if any, and closes the dialog when it is over. */
    @Override
    public void dismiss() {
        if (mDismissAnim != null && mCreateView != null && isShowing()) {
            BaseAnimatorSet anim = mDismissAnim;
            // This stub drops the dismiss animation once it has played, so later dismissals of the
            // same dialog close without it; FlycoDialog plays it on every dismiss.
            mDismissAnim = null;
            anim.playOn(mCreateView);
            mCreateView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, anim.getDuration());
            return;
        }
        super.dismiss();
    }

    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        mDismissAnim = dismissAnim;
        return (T) this;
    }

    public View getCreateView() {
        return mCreateView;
    }
}
