/*
 * Single-method callback that receives the File produced when a save succeeds.
 */
package com.norteno.guaikaxiu.task;

import java.io.File;

public interface SaveCallBack {
    void onSaveSucceed(File file);
}
