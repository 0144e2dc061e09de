/*
 * Base fragment offering a typed view lookup, the host activity as BaseActivity, and empty hooks
 * for follow broadcasts forwarded from that activity.
 */
package com.qh.xinwuji.base.parent;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment {

    public <T extends View> T findViewById(int id) {
        // getView() is null before onCreateView or after the view is destroyed, so call only while
        // the view exists.
        return getView().findViewById(id);
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * 取消关注的广播，由 BaseActivity 转来
     */
    protected void onRemoveFollowUpdate(Intent intent) {
    }

    /**
     * 关注的广播，由 BaseActivity 转来
     */
    protected void onAddFollowUpdate(Intent intent) {
    }
}
