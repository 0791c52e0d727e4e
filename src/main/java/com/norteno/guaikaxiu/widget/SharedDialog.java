/*
 * Fullscreen share prompt built on FlycoDialog's BaseDialog. It inflates a layout with a close
 * button, a share button and a cover image, zooms in over 250 ms, and forwards share-button clicks
 * to an optional OnSharedChooseListener. Any click on a registered button ends by dismissing the
 * dialog.
 */
package com.norteno.guaikaxiu.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.flyco.animation.ZoomEnter.ZoomInEnter;
import com.flyco.dialog.widget.base.BaseDialog;
import com.norteno.guaikaxiu.R;

public class SharedDialog extends BaseDialog<SharedDialog> implements View.OnClickListener {

    private ImageView cover;
    private Activity context;
    private String url;
    private OnSharedChooseListener onSharedChooseListener;

    public SharedDialog(Activity context) {
        super(context);
        // Only this constructor stores the Activity; the other leaves context null and calls the
        // two-argument BaseDialog constructor with false.
        this.context = context;
    }

    public SharedDialog(Context context, String url) {
        super(context, false);
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Hides the status bar on API 19 and later before super.onCreate runs; it is set once
            // and not reapplied if the system shows the bar again.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN            //hide status bar
            );
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
    }

    @Override
    public View onCreateView() {

        ZoomInEnter zoomInEnter = new ZoomInEnter();
        zoomInEnter.duration(250);
        // Registers a 250 ms zoom-in enter animation; no dismiss animation is set in this class.
        showAnim(zoomInEnter);

        View view = View.inflate(getContext(), R.layout.dialog_material_shared, null);

        view.findViewById(R.id.close).setOnClickListener(this);
        view.findViewById(R.id.btn_sharecircle).setOnClickListener(this);
        cover = (ImageView) view.findViewById(R.id.cover);

        return view;
    }

    @Override
    public void setUiBeforShow() {

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sharecircle:
                if (null != onSharedChooseListener) {
                    // The listener runs before the trailing dismiss, so it is called while the
                    // dialog is still showing.
                    onSharedChooseListener.onClickedShare(v);
                }
                break;
            case R.id.close:
                dismiss();
                break;
            default:
                break;

        }
        // Every click reaches this line, so the share button also closes the dialog, and a close
        // click calls dismiss both in its case and here.
        dismiss();
    }

    public void setOnSharedChooseListener(OnSharedChooseListener onSharedChooseListener) {
        this.onSharedChooseListener = onSharedChooseListener;
    }

    /**
     * Implemented by the host to react to the share button; it receives the clicked view.
     */
    public interface OnSharedChooseListener {
        void onClickedShare(View v);
    }
}
