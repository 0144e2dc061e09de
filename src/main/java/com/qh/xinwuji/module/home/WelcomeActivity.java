/*
 * Launch screen. On first run it shows a four-page guide with dot indicators and a next button
 * leading to MainActivity; on later runs it shows one welcome page and moves to MainActivity after
 * 2000 ms. Each launch also refreshes a logged-in user's extended info, syncs the Qiniu image
 * token when none is cached, and registers the JPush alias and tags. The first-run flag is read
 * before initView because both the page set and the dot visibility depend on it. initData writes
 * the flag as false, so the next launch takes the short path.
 */
package com.qh.xinwuji.module.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.qh.xinwuji.R;
import com.qh.xinwuji.api.model.JpushModel;
import com.qh.xinwuji.base.network.APIResponse;
import com.qh.xinwuji.base.parent.BaseActivity;
import com.qh.xinwuji.base.parent.BaseAsyncTask;
import com.qh.xinwuji.base.utils.ValidateUtil;
import com.qh.xinwuji.cache.QHUser;
import com.qh.xinwuji.cache.QNToken;
import com.qh.xinwuji.module.training.adapter.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class WelcomeActivity extends BaseActivity {
    private boolean mIsFirstRun;
    private ViewPager v_welcome_vp;
    private ImageView v_welcome_img1;
    private ImageView v_welcome_img2;
    private ImageView v_welcome_img3;
    private ImageView v_welcome_img4;
    /*
    下一步
     */
    private TextView v_welcome_next;
    private SharedPreferences.Editor mEditor;
    private List<Fragment> fragmentList = new ArrayList<>();
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_welcome);
        // A missing key counts as a first run.
        SharedPreferences preferences = getSharedPreferences("isFirstRun", MODE_PRIVATE);
        mIsFirstRun = preferences.getBoolean("isFirstRun", true);
        mEditor = preferences.edit();
        // Only a logged-in user has extended info to refresh.
        if (QHUser.isLogin()) {
            QHUser.updateUserExtendInfo();
        }
        updateToken();
        jpushInit();
        initView();
    }

    private void updateToken() {
        // Only when no image token is cached.
        if (ValidateUtil.isEmpty(QNToken.getQiNiuImageToken()))
            QNToken.syncToken();
    }

    private void jpushInit() {
        if (QHUser.isLogin()) {
            //极光推送用作推送别名，这里使用用户ID
            JPushInterface.setAlias(getApplicationContext(), 0, QHUser.getMemberId());
            new BaseAsyncTask<Set<String>>() {

                @Override
                protected APIResponse doWorkBackground() throws Exception {
                    return JpushModel.getPurchaseCourseAndFollowTrainer();
                }

                @Override
                protected void onSuccess(APIResponse<Set<String>> apiResponse) {
                    //已购课程及关注的教练设为推送标签
                    JPushInterface.setTags(WelcomeActivity.this.getApplicationContext(), 1, apiResponse.data);
                }

                // Errors are swallowed, with no retry and no tag update.
                @Override
                protected void onAPIError(APIResponse apiResponse) {
                }
            }.start(getApplicationContext());

        }
    }

    private void initView() {
        // The fragments must be built first, because fragmentList is handed to the pager adapter
        // below.
        initData();
        v_welcome_vp = findViewById(R.id.v_welcome_vp);
        v_welcome_img1 = findViewById(R.id.v_welcome_img1);
        v_welcome_img2 = findViewById(R.id.v_welcome_img2);
        v_welcome_img3 = findViewById(R.id.v_welcome_img3);
        v_welcome_img4 = findViewById(R.id.v_welcome_img4);
        v_welcome_next = findViewById(R.id.v_welcome_next);
        // The four dots appear only on first run; the single page of a later run has no dots.
        v_welcome_img1.setVisibility(mIsFirstRun ? View.VISIBLE : View.GONE);
        v_welcome_img2.setVisibility(mIsFirstRun ? View.VISIBLE : View.GONE);
        v_welcome_img3.setVisibility(mIsFirstRun ? View.VISIBLE : View.GONE);
        v_welcome_img4.setVisibility(mIsFirstRun ? View.VISIBLE : View.GONE);
        // onPageSelected does not fire for the initial page 0, so its dot is highlighted here.
        v_welcome_img1.setImageResource(R.drawable.white_point);
        v_welcome_vp.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragmentList));
        v_welcome_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one dot is highlighted, matching the page position, and the next button
                // appears only on position 3, the fourth and last guide page. For example, swiping
                // to position 2 lights the third dot and hides the button.
                v_welcome_img1.setImageResource(position == 0 ? R.drawable.white_point : R.drawable.welcome_default_point);
                v_welcome_img2.setImageResource(position == 1 ? R.drawable.white_point : R.drawable.welcome_default_point);
                v_welcome_img3.setImageResource(position == 2 ? R.drawable.white_point : R.drawable.welcome_default_point);
                v_welcome_img4.setImageResource(position == 3 ? R.drawable.white_point : R.drawable.welcome_default_point);
                v_welcome_next.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // finish removes the guide, so back from MainActivity does not return to it.
        v_welcome_next.setOnClickListener(v -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }

    private void initData() {
        // First run builds four pages with arguments 1 to 4. The flag is saved as false during
        // this step with a synchronous commit, so a user who leaves mid-guide skips it on the next
        // launch.
        if (mIsFirstRun) {
            WelComeFragment fragment1 = new WelComeFragment();
            Bundle arguments1 = new Bundle();
            arguments1.putInt("fragment", 1);
            fragment1.setArguments(arguments1);
            fragmentList.add(fragment1);
            WelComeFragment fragment2 = new WelComeFragment();
            Bundle arguments2 = new Bundle();
            arguments2.putInt("fragment", 2);
            fragment2.setArguments(arguments2);
            fragmentList.add(fragment2);
            WelComeFragment fragment3 = new WelComeFragment();
            Bundle arguments3 = new Bundle();
            arguments3.putInt("fragment", 3);
            fragment3.setArguments(arguments3);
            fragmentList.add(fragment3);
            //记录已不是首次运行
            mEditor.putBoolean("isFirstRun", false);
            mEditor.commit();

            WelComeFragment fragment4 = new WelComeFragment();
            Bundle arguments4 = new Bundle();
            arguments4.putInt("fragment", 4);
            fragment4.setArguments(arguments4);
            fragmentList.add(fragment4);

            mEditor.putBoolean("isFirstRun", false);
            mEditor.commit();
        } else {
            // Argument 0 selects the plain welcome image in WelComeFragment.
            WelComeFragment fragment = new WelComeFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("fragment", 0);
            fragment.setArguments(arguments);
            fragmentList.add(fragment);
            // Posted on mHandler so onDestroy can remove it.
            mHandler.postDelayed(() -> {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }, 2000L);
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen within the 2000 ms cancels the move to MainActivity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
