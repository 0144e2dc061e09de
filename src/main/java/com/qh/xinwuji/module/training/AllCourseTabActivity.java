/*
 * Hosts a pager of course lists, one AllCourseFragment per navigation entry fetched from the
 * server, linked to a TabLayout, with a share button in the toolbar. onCreate registers the follow
 * broadcast receivers and then builds the toolbar. It then starts two requests: one for the tab
 * list, which creates the tabs, fragments and pager adapter, and one for the share link, which is
 * kept in shareUrl for the share button. The selected tab swaps in a white custom text view, and
 * an unselected tab drops it again.
 */
package com.qh.xinwuji.module.training;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.qh.xinwuji.R;
import com.qh.xinwuji.api.bean.CourseTabListBean;
import com.qh.xinwuji.api.model.AllCourseShareModel;
import com.qh.xinwuji.api.model.TrainModel;
import com.qh.xinwuji.base.network.APIResponse;
import com.qh.xinwuji.base.parent.BaseActivity;
import com.qh.xinwuji.base.parent.BaseAsyncTask;
import com.qh.xinwuji.base.parent.BaseUi;
import com.qh.xinwuji.base.utils.ToastUtil;
import com.qh.xinwuji.base.utils.ValidateUtil;
import com.qh.xinwuji.module.training.adapter.MyPagerAdapter;
import com.qh.xinwuji.utils.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllCourseTabActivity extends BaseActivity implements TabLayout.BaseOnTabSelectedListener{
    private BaseUi mBaseUi;
    private TabLayout v_all_course_tab_view;
    private ViewPager v_all_course_vp;
    /**
     * Tab titles kept index-aligned with fragments: entry i of both comes from the same navigation
     * bean.
     */
    private List<String> mTabStringList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private MyPagerAdapter adapter;
    /**
     * Set by the share-link request. It stays null until that request succeeds, and share passes
     * whatever value it holds when tapped.
     */
    private String shareUrl;

    /**
     * No extras are needed, because the tabs come from the server.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AllCourseTabActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.training_activity_recommend_course);
        // The follow receivers are registered before any tab or fragment exists.
        registerRemoveFollowBroadcastReceiver();
        registerAddFollowBroadcastReceiver();
        initView();
    }
    
    
    /**
     * Stores the share link returned by the server in shareUrl.
     */
    private void getAllCourseShareUrl(){
        new BaseAsyncTask<String>(){

            @Override
            protected APIResponse doWorkBackground() throws Exception {
                return AllCourseShareModel.getAllCourseShareUrl();
            }

            @Override
            protected void onSuccess(APIResponse<String> response) {
                shareUrl = response.data;
                System.out.println(shareUrl);
            }
        }.loading().start(this);
    }

    private void initView() {
        mBaseUi = new BaseUi(this);
        mBaseUi.setBackAction(true);
        mBaseUi.setTitle(getString(R.string.training_all_course));
        // Passes the clicked view along so share can take its context for the share sheet.
        mBaseUi.getMyToolbar().setRightIconButton(R.mipmap.icon_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(v);
            }
        });
        v_all_course_tab_view = findViewById(R.id.v_all_course_tab_view);
        v_all_course_vp = findViewById(R.id.v_all_course_vp);
        // Tabs and pager depend on server data, so the rest of the setup waits for this request.
        getTabList();
    }

    private void getTabList() {
        new BaseAsyncTask<List<CourseTabListBean>>() {

            @Override
            protected APIResponse doWorkBackground() throws Exception {
                return TrainModel.getNavigation();
            }

            @Override
            protected void onSuccess(APIResponse<List<CourseTabListBean>> response) {
                List<CourseTabListBean> data = response.data;
                // If the list is empty or missing, the activity is left with no tabs and no pager
                // adapter.
                if (ValidateUtil.isNotEmpty(data)) {
                    initData(data);
                }
            }
        }.loading().start(this);
        
       // Started right after the tab request without waiting for it, so the share link arrives
       // independently of the tabs.
       new BaseAsyncTask<String>(){

            @Override
            protected APIResponse doWorkBackground() throws Exception {
                return AllCourseShareModel.getAllCourseShareUrl();
            }

            @Override
            protected void onSuccess(APIResponse<String> response) {
                shareUrl = response.data;
            }
        }.loading().start(this); 
    }

    private void initData(List<CourseTabListBean> data) {
        // Each bean yields a title, a tab and a fragment carrying its suitableId, in the order the
        // server sent them.
        for (CourseTabListBean bean : data) {
            mTabStringList.add(bean.showName);
            v_all_course_tab_view.addTab(v_all_course_tab_view.newTab().setText(bean.showName));
            fragments.add(AllCourseFragment.newInstance(bean.suitableId));
        }
        // The listener is what gives the selected tab its custom text view.
        v_all_course_tab_view.addOnTabSelectedListener(this);
        adapter = new MyPagerAdapter(getSupportFragmentManager(), mTabStringList, fragments);
        v_all_course_vp.setAdapter(adapter);
        v_all_course_tab_view.setupWithViewPager(v_all_course_vp);
    }

    private void share(View v) {
        ShareUtils shareUtils = new ShareUtils(v.getContext());
        // Passes the title, description, image, shareUrl and a flag. Only success gives feedback,
        // as a toast; error and cancel do nothing.
        shareUtils.useDefaultGUI("明师云集 传功论道", "就从今天开始，成就美好身心",
                "https://images.example/course/allCourse.png", shareUrl, true, new PlatformActionListener() {

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        ToastUtil.toastShort("分享成功");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
    }
    
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A new TextView is created on each selection and replaces the tab's default view, showing
        // the tab text in white.
        TextView textView = new TextView(getBaseContext());
        // Converting 18 from pixels returns 18 unchanged, so the size set is 18 sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 18, getResources()
                .getDisplayMetrics()));
        textView.setTextColor(getResources().getColor(R.color.color_ffffff));
        textView.setText(tab.getText());
        tab.setCustomView(textView);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Clearing the custom view returns the tab to its default look.
        tab.setCustomView(null);
    }

    /**
     * A reselected tab keeps the custom view it got when selected.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
