/*
 * Sets up the MyToolbar found under id v_toolbar in an activity or in a fragment's view, giving it
 * a title and an optional back button that closes the host activity.
 */
package com.qh.xinwuji.base.parent;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.qh.xinwuji.R;
import com.qh.xinwuji.base.view.MyToolbar;

/**
 * 页面标题栏：布局里 id 为 v_toolbar 的 MyToolbar
 */
public class BaseUi {
    private final Activity mActivity;
    private final MyToolbar mToolbar;

    public BaseUi(Activity activity) {
        this(activity, activity.findViewById(R.id.v_toolbar));
    }

    public BaseUi(Fragment fragment) {
        // The fragment's view must already exist, so this belongs in onViewCreated or later, and
        // the view with that id must be a MyToolbar or the cast fails.
        this(fragment.getActivity(), fragment.getView().findViewById(R.id.v_toolbar));
    }

    private BaseUi(Activity activity, View toolbar) {
        mActivity = activity;
        mToolbar = (MyToolbar) toolbar;
    }

    public void setTitle(String title) {
        mToolbar.setTitle(title);
    }

    /**
     * 返回键：点击关闭当前页面
     */
    public void setBackAction(boolean back) {
        // Passing false leaves the toolbar unchanged; it does not remove an icon set earlier.
        if (back) {
            mToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            mToolbar.setNavigationOnClickListener(v -> mActivity.finish());
        }
    }

    public MyToolbar getMyToolbar() {
        return mToolbar;
    }
}
