/*
 * Gives every screen its ActivityComponent, built in onCreate on top of the application component
 * held by APP. It also supplies the BaseView feedback: short and long toasts, a one-button alert,
 * a blocking progress dialog, and a helper that asks for one runtime permission at a time.
 * Subclasses must call super.onCreate before using getActivityComponent(), since the component is
 * null until then.
 */
package com.norteno.guaikaxiu.librarys.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.norteno.guaikaxiu.di.component.ActivityComponent;
import com.norteno.guaikaxiu.di.component.DaggerActivityComponent;
import com.norteno.guaikaxiu.di.module.ActivityModule;
import com.norteno.guaikaxiu.librarys.mvpbase.BaseView;

/**
 * Base of every screen: its Dagger component, toasts, alerts, a progress dialog and permission
 * requests.
 */
public class BaseActivity extends AppCompatActivity implements BaseView {

    protected ActivityComponent mActivityComponent;

    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on APP.onCreate having built the application component, and passes this activity
        // to ActivityModule.
        mActivityComponent = DaggerActivityComponent.builder()
                .applicationComponent(APP.getInstance().getApplicationComponent())
                .activityModule(new ActivityModule(this))
                .build();
    }

    public ActivityComponent getActivityComponent() {
        return mActivityComponent;
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLongToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showAlert(String msg) {
        // A null listener on the button just closes the dialog.
        new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("确定", null).show();
    }

    @Override
    public void showProgress(@Nullable String msg) {
        // One dialog per activity is made on first use and reused, so repeated calls only change
        // its text. Because it can't be cancelled by the user, only hideProgress closes it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        // Does nothing when the dialog was never made or is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Asks for one permission; when the user refused it before, the rationale is shown first. The
     * answer arrives in onRequestPermissionsResult with requestCode.
     */
    protected void requestPermission(final String permission, String rationale, final int requestCode) {
        // True when the user denied this permission before without choosing not to be asked again;
        // in that case the rationale is shown first.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            // Choosing the negative button closes the dialog without a request, so
            // onRequestPermissionsResult is not called for requestCode.
            new AlertDialog.Builder(this)
                    .setMessage(rationale)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(BaseActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }
}
