/*
 * Runs one server call per task instance off the main thread and hands the result back on it.
 * Callers chain loading and onLoadMore, then call start; doInBackground turns a thrown exception
 * into a code -1 failure, so errors reach onAPIError instead of crashing the thread.
 */
package com.qh.xinwuji.base.parent;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.qh.xinwuji.base.network.APIResponse;
import com.qh.xinwuji.base.utils.ToastUtil;
import com.qh.xinwuji.base.view.adapterwrapper.LoadMoreAdapterWrapper;

/**
 * doWorkBackground 在后台线程请求，结果回到主线程：成功走 onSuccess，否则走 onAPIError
 */
public abstract class BaseAsyncTask<T> extends AsyncTask<Void, Void, APIResponse<T>> {
    /**
     * Read only by start, so loading() must be called before start to take effect.
     */
    private boolean mLoading;
    private ProgressDialog mLoadingDialog;
    private LoadMoreAdapterWrapper mLoadMoreAdapterWrapper;

    protected abstract APIResponse<T> doWorkBackground() throws Exception;

    protected abstract void onSuccess(APIResponse<T> result);

    protected void onAPIError(APIResponse apiResponse) {
        ToastUtil.toastShort(apiResponse.msg);
    }

    public BaseAsyncTask<T> loading() {
        return loading(true);
    }

    /**
     * 请求时是否显示加载框
     */
    public BaseAsyncTask<T> loading(boolean loading) {
        mLoading = loading;
        return this;
    }

    /**
     * 请求失败时告诉加载更多的列表，让它可以再次请求
     */
    public BaseAsyncTask<T> onLoadMore(LoadMoreAdapterWrapper wrapper) {
        mLoadMoreAdapterWrapper = wrapper;
        return this;
    }

    public void start(Context context) {
        // The dialog needs an Activity window, so an application context, like the one QHUser
        // passes, gets no dialog even with loading on.
        if (mLoading && context instanceof Activity) {
            mLoadingDialog = ProgressDialog.show(context, null, "加载中…");
        }
        // An AsyncTask runs only once, so one instance cannot be started twice.
        execute();
    }

    @Override
    protected APIResponse<T> doInBackground(Void... voids) {
        try {
            return doWorkBackground();
        } catch (Exception e) {
            return APIResponse.failure(e.getMessage());
        }
    }

    @Override
    protected void onPostExecute(APIResponse<T> result) {
        // The dialog is closed first, so it goes away on both success and failure.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        if (result.isSuccess()) {
            onSuccess(result);
            return;
        }
        // On failure the paging list is told before onAPIError, clearing its loading flag so its
        // footer can ask again.
        if (mLoadMoreAdapterWrapper != null) {
            mLoadMoreAdapterWrapper.onLoadFailed();
        }
        onAPIError(result);
    }
}
