/*
 * Runs the app's main two-tab screen, checks the server once per launch for a newer app version
 * and asks for two back presses before exiting. onCreate builds the tab indicator views, then
 * initTabHost pairs each with a fragment class by index, keeps exactly one indicator checked and
 * starts requestApi. When the server reports a version newer than the local one that has not been
 * offered before, a confirm dialog offers to download the APK. If UploadVideoService reports a
 * pending video file, that service is started.
 */
package com.qh.xinwuji.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.Toast;

import com.qh.xinwuji.R;
import com.qh.xinwuji.api.bean.CheckAppBean;
import com.qh.xinwuji.api.model.CheckAppVersionModel;
import com.qh.xinwuji.base.network.APIResponse;
import com.qh.xinwuji.base.parent.BaseActivity;
import com.qh.xinwuji.base.parent.BaseAsyncTask;
import com.qh.xinwuji.base.utils.DialogUtil;
import com.qh.xinwuji.base.utils.ValidateUtil;
import com.qh.xinwuji.base.view.dialog.ConfirmDialog;
import com.qh.xinwuji.module.mine.MimeFragment;
import com.qh.xinwuji.module.training.TrainingFragment;
import com.qh.xinwuji.service.UploadVideoService;
import com.qh.xinwuji.utils.DownUtils;
import com.qh.xinwuji.utils.SharedPrefUtils;
import com.qh.xinwuji.widget.TabItemView;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    private FragmentTabHost myTabhost;
    /**
     * Tab indicators. Index i pairs with mImages[i] and mFragment[i], and initTabHost loops over
     * mImages.length while indexing the other two, so all three must keep the same length and
     * order.
     */
    private ArrayList<TabItemView> mTabViews = new ArrayList<>();
    private int[] mImages = new int[]{// 底部图片
            R.mipmap.main_tab_taining,
            R.mipmap.main_tab_mine};

    private Class[] mFragment = new Class[]{// Fragment
            TrainingFragment.class,
            MimeFragment.class};

    /**
     * Set by the first back press and cleared by mHandler 2000 ms later. Being static, it is
     * shared by every instance of this activity.
     */
    private static boolean isExit = false;
    private Handler mHandler;
    /**
     * Both this and mUpdateMsg are filled in requestApi's onSuccess before showVersionNewestDialog
     * reads them.
     */
    private String mApkUrl;
    private String mUpdateMsg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mian_activity);
        // Both indicators must exist before initTabHost, which reads them by position.
        mTabViews.add(new TabItemView(this).setData(getString(R.string.training), R.mipmap.main_tab_taining, "功课"));
        mTabViews.add(new TabItemView(this).setData(getString(R.string.mine), R.mipmap.main_tab_mine, getString(R.string.mine)));
        initTabHost();
        // Its only job is to reset isExit when the delayed message sent by exit() arrives.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //还原标志位
                isExit = false;
            }
        };
        /*************************** 启动上传视频的 Service ****************************************/
        if (ValidateUtil.isNotEmpty(UploadVideoService.getVideoFile())) {
            startService(new Intent(this, UploadVideoService.class));
        }
    }

    private void initTabHost() {
        myTabhost = findViewById(android.R.id.tabhost);
        // setup must come before addTab; each tab's fragment is placed into v_main_content.
        myTabhost.setup(this, getSupportFragmentManager(), R.id.v_main_content);
        myTabhost.getTabWidget().setDividerDrawable(null);
        for (int i = 0; i < mImages.length; i++) {
            // The tab id comes from the TabItemView, and the change listener below matches
            // selected tabs against this same id.
            TabHost.TabSpec tabSpec = myTabhost.newTabSpec(mTabViews.get(i).getTabId()).setIndicator(mTabViews.get(i));
            myTabhost.addTab(tabSpec, mFragment[i], null);
            myTabhost.setBackgroundColor(0xFF191B23);
        }
        // Each change checks the one indicator whose id equals the selected tab id and unchecks
        // all others.
        myTabhost.setOnTabChangedListener(tabId -> {
            for (TabItemView tabItem : mTabViews) {
                tabItem.setCheck(tabId.equals(tabItem.getTabId()));
            }
        });
        myTabhost.setCurrentTab(0);
        // The first addTab already made tab 0 current, so setCurrentTab(0) changes nothing and the
        // listener never fires for it; the first indicator is therefore checked by hand.
        mTabViews.get(0).setCheck(true);
        requestApi();
    }

    /**
     * 检测版本号
     */
    private void requestApi() {
        new BaseAsyncTask<CheckAppBean>() {
            @Override
            protected APIResponse doWorkBackground() throws Exception {
                return CheckAppVersionModel.checkApp();
            }

            @Override
            protected void onSuccess(APIResponse<CheckAppBean> result) {
                // With no data in the response, nothing is stored and no dialog is shown.
                if (ValidateUtil.isNotEmpty(result.data)) {
                    mApkUrl = result.data.apk;
                    mUpdateMsg = result.data.updateMsg;
                    //线上版本号
                    String version = result.data.version;
                    // The dot-separated parts are compared in turn, a missing part counting as 0,
                    // e.g. "2.0" is newer than "1.1.0"; a part that is not a number makes parseInt throw.
                    String[] online = version.split("\\."), local = "1.1.0".split("\\.");
                    // codeNo holds the online part and versionNo the local part; the loop stops at
                    // the first pair that differs. For example, with online "1.2" against "1.1.0",
                    // i=0 gives 1 vs 1, and i=1 gives 2 vs 1, so the loop stops and 2 > 1.
                    int codeNo = 0, versionNo = 0;
                    for (int i = 0; codeNo == versionNo && i < Math.max(online.length, local.length); i++) {
                        codeNo = i < online.length ? Integer.parseInt(online[i]) : 0;
                        //本地版本号
                        versionNo = i < local.length ? Integer.parseInt(local[i]) : 0;
                    }
                    // The dialog appears only when the online version is newer and differs from
                    // the one saved under "appNo". That version is saved right after the dialog is
                    // shown, so each online version prompts at most once, even if the user picks
                    // "下次再说".
                    if ((!SharedPrefUtils.getInstance(MainActivity.this).getString("appNo").equals(version)) && codeNo > versionNo) {
                        showVersionNewestDialog();
                        SharedPrefUtils.getInstance(MainActivity.this).put("appNo", result.data.version);
                    }
                }
            }
        }.start(this);
    }

    /**
     * 提示新版本提示Dialog
     */
    public void showVersionNewestDialog() {
        // Only onConfirm acts, by handing mApkUrl to DownUtils.downLoadApp; both cancel callbacks
        // do nothing.
        DialogUtil.showConfirmDialog("版本更新", mUpdateMsg, "下次再说",
                "马上更新", getSupportFragmentManager(), new ConfirmDialog.OnDialogCallback() {
                    @Override
                    public void onConfirm() {
                        DownUtils.downLoadApp(MainActivity.this, mApkUrl);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to exit(), and super is not called for it, so the default back
        // handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出
     */
    private void exit() {
        // Example: a press at t=0 sets the flag, shows the toast and posts the reset for 2000 ms
        // later. A second press before then finishes the activity; a press after the reset starts
        // the cycle again.
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
        }
    }

}
