/*
 * Cancel listener that calls cancel(true) on its ZipExtractorTask, so cancelling the dialog it is
 * set on can interrupt the running extraction.
 */
package com.android.clientengine.util;

import android.content.DialogInterface;

/**
 * 解压过程中取消Task
 * */

class TaskCancelListener implements DialogInterface.OnCancelListener {

    final ZipExtractorTask task;

    TaskCancelListener(ZipExtractorTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel(true);
    }
}
