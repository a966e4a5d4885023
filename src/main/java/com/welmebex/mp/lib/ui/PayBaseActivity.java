/*
 * Base activity for the payment screens: it places each subclass layout inside a shared frame with
 * a header and back button, keeps every live instance in one static list, and runs network
 * requests off the UI thread behind a modal progress dialog. onCreate sets up the frame first and
 * then calls the four subclass hooks, so a subclass can call setContentView from them.
 * startRequest puts a RequestTask in pendingTasks and on the executor, and the task posts a coded
 * message to a ResultHandler. That handler hides the dialog and either calls the Callback or shows
 * an error dialog. pendingTasks is shared between worker threads and the UI thread, and
 * onActivityResult runs any tasks still in it again.
 */
package com.welmebex.mp.lib.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welmebex.mp.lib.request.RequestData;
import com.welmebex.mp.lib.util.CommonUtil;
import com.welmebex.mp.lib.util.Logger;
import com.welmebex.mp.lib.util.NetworkUtil;
import com.welmebex.mp.lib.util.TaskExecutor;
import com.welmebex.mp.pay.R;

import java.io.File;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.List;
import java.util.Vector;

public abstract class PayBaseActivity extends Activity implements View.OnClickListener {
    public static final String TAG = PayBaseActivity.class.getName();
    /**
     * Static, so it is shared by every instance: each activity adds itself in onCreate and removes
     * itself in onDestroy, and finishAll walks the list.
     */
    public static LinkedList<Activity> activityStack = new LinkedList<Activity>();
    /**
     * Set by initStorage on every onCreate and null until the first one runs.
     */
    private static String cacheDirPath;
    protected ImageView backImage;
    protected Context context;
    private BackClickListener backClickListener;
    private View contentView;
    private LinearLayout contentLayout, headLayout;
    private int screenWidth, screenHeight;
    private ProgressDialog loadingDialog;
    /**
     * Holds the flag from the latest startRequest; RequestTask reads it when it runs, so a later
     * startRequest also changes it for tasks not yet run.
     */
    private boolean forceRefresh;
    private TaskExecutor requestManager = TaskExecutor.getInstance();
    /**
     * A Vector, so that each add, remove and contains call from the worker threads and the UI
     * thread is synchronized.
     */
    private List<RequestTask> pendingTasks = new Vector<RequestTask>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass version because this class overrides setContentView to fill
        // contentLayout, which must exist before any subclass content goes in.
        super.setContentView(R.layout.payease_ui_mp_base);

        backClickListener = new BackClickListener();
        contentLayout = (LinearLayout) super.findViewById(R.id.frame_content);
        headLayout = (LinearLayout) super.findViewById(R.id.head_layout);
        backImage = (ImageView) super.findViewById(R.id.tbarImgBack);
        backImage.setOnClickListener(backClickListener);

        context = getApplicationContext();
        // Runs after contentLayout is found, so a subclass may call setContentView from initViews;
        // it also runs before initStorage, so a hook sees the cache path left by an earlier
        // activity, or null.
        initComponents();
        initStorage();
        addActivity(this);

        // The screen size is read after the hooks, so screenWidth and screenHeight are still 0
        // while they run.
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;// device width
        screenHeight = dm.heightPixels;// device height
    }

    private void initStorage() {
        File dir = null;
        // When external storage is mounted, a hidden folder under its root is used and created if
        // absent; otherwise the app's internal cache directory is used.
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            dir = new File(android.os.Environment.getExternalStorageDirectory()
                    + "/.huigush/");
            if (!dir.exists())
                dir.mkdir();
        } else {
            dir = getApplicationContext().getCacheDir();
        }
        cacheDirPath = dir.getAbsolutePath();
    }

    public static String getCacheDirPath() {
        return cacheDirPath;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
        Logger.info(TAG, "Current Acitvity Size :" + getActivityCount());
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
        Logger.info(TAG, "Current Acitvity Size :" + getActivityCount());
    }

    /**
     * finish() does not remove the activity from the list right away; removal happens later in
     * onDestroy, so the loop does not change the list while it walks it.
     */
    public void finishAll() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
    }

    public int getActivityCount() {
        return activityStack.size();
    }

    private void initComponents() {
        initViews();
        initParams();
        initHeader();
        initListeners();
    }

    @Override
    public void setContentView(int layoutId) {
        // Inflating with a null parent returns the layout's root itself, which
        // setContentView(View) then places inside the frame.
        contentView = getLayoutInflater().inflate(layoutId, null);
        setContentView(contentView);
    }

    @Override
    public void setContentView(View view) {
        // Clearing first makes each call replace the content rather than add to it.
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

    protected void startRequest(final RequestData request,
                                final Callback callback, boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
        showLoading();
        Handler handler = new ResultHandler(this, callback, request);
        RequestTask requestTask = new RequestTask(this, request, handler);
        // The task must be in pendingTasks before it runs, because run() returns at once for a
        // task that is not in the list.
        pendingTasks.add(requestTask);
        requestManager.execute(requestTask);
    }

    /**
     * One dialog is reused for every request; it cannot be cancelled by the user, and
     * ResultHandler dismisses it whenever a result message arrives.
     */
    protected void showLoading() {
        if (!isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(this);
            }
        }
        loadingDialog.setTitle(getString(R.string.loadTitle));
        loadingDialog.setMessage(getString(R.string.LoadContent));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @SuppressWarnings("unused")
    protected <T extends View> T findViewCast(int id) {
        return (T) findViewById(id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Copies pendingTasks into an array first, because tasks remove themselves from the Vector
        // as they finish. Each pending task is executed again, and its running flag stops one that
        // is already in flight from running twice. When no task is pending, any request code other
        // than 101 finishes this activity.
        int size = pendingTasks.size();
        if (size > 0) {
            for (RequestTask task : pendingTasks.toArray(new RequestTask[size])) {
                requestManager.execute(task);
            }
        } else {
            if (requestCode != 101) {
                finish();
            }
        }
    }

    /**
     * Called by the back listener; subclasses may override it, and by default it finishes the
     * activity.
     */
    protected void onBackClicked(View view) {
        finish();
    }

    protected abstract void initHeader();

    protected abstract void initListeners();

    protected abstract void initParams();

    protected abstract void initViews();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeActivity(this);
        // Emptying the list makes any task still queued return at its contains check without
        // reporting.
        pendingTasks.clear();
        context = null;
        requestManager = null;
        contentLayout = null;
        contentView = null;
        headLayout = null;
        backClickListener = null;
        // The dialog is dismissed so that its window does not outlive the activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    protected void logMessage(String message) {
        Logger.error(TAG, message);
    }

    /**
     * Result sink for startRequest; ResultHandler passes true for ok on every call it makes.
     */
    public interface Callback<T> {
        void onResult(T bundle, boolean ok);
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only the header back image triggers onBackClicked.
            if (v.getId() == R.id.tbarImgBack) {
                onBackClicked(v);
            }
        }
    }

    /**
     * Runs off the UI thread and reports through the handler: 200 with a result, 201 for no
     * network or a null result, or 202 when sending fails. The task removes itself from
     * pendingTasks once it reports.
     */
    class RequestTask implements Runnable {
        private Context context;
        private RequestData request;
        private Handler handler;
        private final AtomicBoolean running = new AtomicBoolean();

        public RequestTask(Context context, RequestData request, Handler handler) {
            this.context = context;
            this.request = request;
            this.handler = handler;
        }

        @Override
        public void run() {
            // A task already running, or no longer pending, is not run again.
            if (!running.compareAndSet(false, true)) {
                return;
            }
            // Taken from the message pool before the try so that every reporting branch fills the
            // same message; the catch block sends a new empty message.
            Message msg = Message.obtain();
            try {
                if (!pendingTasks.contains(this)) {
                    return;
                }
                if (NetworkUtil.isNetworkAvailable(context)) {
                    Object obj = NetworkUtil
                            .sendRequest(request, forceRefresh);
                    if (obj != null) {
                        Logger.error(TAG, obj.toString());
                        // A result of this type sends no message and stays in pendingTasks, so the
                        // dialog stays up until onActivityResult runs the task again.
                        if (!(obj instanceof WifiConfiguration.Status)) {
                            msg.what = 200;
                            msg.obj = obj;
                            handler.sendMessage(msg);
                            pendingTasks.remove(this);
                        }
                    } else {
                        msg.what = 201;
                        msg.obj = obj;
                        handler.sendMessage(msg);
                        pendingTasks.remove(this);
                    }
                } else {
                    msg.what = 201;
                    msg.obj = null;
                    handler.sendMessage(msg);
                    pendingTasks.remove(this);
                }
            } catch (Exception e) {
                // Removed before reporting, so onActivityResult does not run a failed task again.
                pendingTasks.remove(this);
                handler.sendEmptyMessage(202);
            } finally {
                // Clearing the flag in finally lets onActivityResult run the task again later,
                // even after an exception.
                running.set(false);
            }
        }
    }


    /**
     * Made in startRequest on the UI thread, so handleMessage runs on that thread's looper;
     * context is the activity and is used for the tip dialogs.
     */
    class ResultHandler extends Handler {
        private Context context;
        private PayBaseActivity.Callback callback;
        private RequestData task;

        public ResultHandler(Context context, PayBaseActivity.Callback callback,
                             RequestData task) {
            this.context = context;
            this.callback = callback;
            this.task = task;
        }

        public void handleMessage(Message message) {
            // Dismisses the loading dialog for every message code before it branches.
            hideLoading();
            if (message.what == 200) {
                if (message.obj == null) {
                    CommonUtil.showTipDialog(context,
                            getString(R.string.server_error));
                } else {
                    // Only a non-null 200 result reaches the callback; codes 201 and 202 both show
                    // the network error dialog.
                    callback.onResult(message.obj, true);
                }
            } else if (message.what == 201) {
                CommonUtil.showTipDialog(context,
                        getString(R.string.net_error));
            } else if (message.what == 202) {
                CommonUtil.showTipDialog(context,
                        getString(R.string.net_error));
            }
            Logger.info(TAG, "recordSize:" + pendingTasks.size());
        }

    }
}
