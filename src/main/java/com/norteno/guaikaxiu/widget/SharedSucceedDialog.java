/*
 * Brief confirmation popup shown with a 500 ms zoom-in and a 500 ms zoom-out. It keeps the status
 * bar hidden while open and dismisses itself 1800 ms after show. It has no buttons or listeners,
 * so a caller only constructs it and calls show.
 */
package com.norteno.guaikaxiu.widget;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.flyco.animation.ZoomEnter.ZoomInEnter;
import com.flyco.animation.ZoomExit.ZoomOutExit;
import com.flyco.dialog.widget.base.BaseDialog;
import com.norteno.guaikaxiu.R;

public class SharedSucceedDialog extends BaseDialog<SharedSucceedDialog> {

    public SharedSucceedDialog(Context context) {
        super(context);
    }

    public SharedSucceedDialog(Context context, boolean isPopupStyle) {
        super(context, isPopupStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike SharedDialog, the fullscreen flag is applied after super.onCreate, on API 19 and
        // later only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN            //hide status bar
            );
            // keep the status bar hidden whenever the system shows it again
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int i) {
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_FULLSCREEN            //hide status bar
                    );
                }
            });
        }
    }

    @Override
    public View onCreateView() {

        ZoomInEnter zoomInEnter = new ZoomInEnter();
        zoomInEnter.duration(500);
        showAnim(zoomInEnter);

        ZoomOutExit zoomOutExit = new ZoomOutExit();
        zoomOutExit.duration(500);
        dismissAnim(zoomOutExit);

        View view = View.inflate(getContext(), R.layout.dialog_material_shared_succeed, null);

        return view;
    }

    @Override
    public void setUiBeforShow() {

    }

    @Override
    public void show() {
        super.show();
        // The delayed dismiss is posted on the inflated content view, so it runs on the UI thread;
        // that view already exists here because super.show runs onCreate and onCreateView first.
        getCreateView().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 1800);
    }
}
