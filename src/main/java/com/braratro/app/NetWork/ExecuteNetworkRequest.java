/*
 * Runs one request at a time through a shared singleton. get checks connectivity, stores the
 * model's context and callbacks, optionally shows a progress dialog, and hands a RequestHandler to
 * a cached thread pool. That handler calls Success or Error on the pool thread; each posts work to
 * the handler, which clears the busy flag, dismisses the dialog and calls the caller's callback.
 * While the busy flag is false, further get calls are dropped, so the stored callbacks always
 * belong to the request in flight.
 */
package com.braratro.app.NetWork;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.braratro.app.util.ToastUtil;
import com.braratro.app.widget.ProgressHUD;
import com.google.gson.Gson;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecuteNetworkRequest implements RequestHandlerCallBack
{
    private ProgressHUD mProgressDialog;
    /**
     * Public so UploadImage can submit uploads to the same pool; a cached pool makes threads on
     * demand and reuses idle ones.
     */
    public ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    private static final String DEFAULT_LOAD_MSG = "加载";
    private ResultCallBack callBack;
    /**
     * True means idle; get sets it false when a request starts, and only the posted Success or
     * Error runnables set it back.
     */
    private boolean isLoadingData = true;
    /**
     * Volatile so double-checked locking in getInstance never lets another thread see a half-built
     * instance.
     */
    private static volatile ExecuteNetworkRequest instance = null;
    private static Gson gson;
    private ResultErrorCallBack errorCallBack;
    private Context context;

    private ExecuteNetworkRequest() {
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from each creating one.
     */
    public static ExecuteNetworkRequest getInstance() {
        if (instance == null) {
            synchronized (ExecuteNetworkRequest.class) {
                if (instance == null) {
                    instance = new ExecuteNetworkRequest();
                }
            }
        }
        return instance;
    }

    /**
     * Initialized when the single instance is built, so it is bound to the looper of the thread
     * that first calls getInstance, and all dialog and callback work runs there.
     */
    private Handler handler = new Handler(Looper.myLooper());

    public void get(BuilderModel model) {
        // With no network, the request is not sent, no callback is called, and the busy flag is
        // left unchanged.
        if (!NetWorkState.isNetworkConnected(model.getContext()))
        {
            handler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
            return;
        }

        // Example: a second get while the first is pending finds isLoadingData false and is
        // dropped without any callback.
        if (model.getCallBack() != null && isLoadingData) {
            context = model.getContext();
            this.callBack = model.getCallBack();
            this.errorCallBack = model.getErrorCallBack();
            if (model.isDialgShow()) {
                showProgressDialog(model.getContext());
            }
            // Cleared before the task is submitted, so a get made while this request runs is
            // rejected rather than overwriting callBack.
            isLoadingData = false;
            RequestHandler requestHandler = new RequestHandler(model.getHashMap(), model.getUrl(), model.getmClass(),model.getContext());
            requestHandler.setHandlerCallBack(ExecuteNetworkRequest.this);
            cachedThreadPool.execute(requestHandler);
        }
    }
    /**
     * The dialog is created on the handler thread, so mProgressDialog is only set once the posted
     * runnable has run.
     */
    private void showProgressDialog(final Context context) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                mProgressDialog = ProgressHUD.show(context, DEFAULT_LOAD_MSG, true,null);
            }
        });
    }
    @Override
    public void Success(final String json, final Class<?> mClass) {
        try {
            if(gson == null){
                gson = new Gson();
            }
            // Reset inside the posted callback, so a new get cannot replace callBack before the
            // current result is delivered.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    isLoadingData = true;
                    if (callBack != null) {
                        try {
                            callBack.Success(gson.fromJson(json, mClass));
                        }catch (Exception e){
                            ToastUtil.showShortMessage(context,e.getMessage());
                            Log.d("errorrrrrrrrrrr",e.getMessage()+"---------------------");
                        }
                    }
                    // Dismissed after the callback and also when parsing failed, so the dialog
                    // never outlives the result.
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                }
            });
            Log.d("fastdatajson","data"+json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on the pool thread that ran the request; the handling is posted to the handler.
     */
    @Override
    public void Error(final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared before the error callback runs, so that callback may start a
                // new get.
                isLoadingData = true;
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                if (errorCallBack != null) {
                    errorCallBack.Error(error);
                }
            }
        });
    }
}
