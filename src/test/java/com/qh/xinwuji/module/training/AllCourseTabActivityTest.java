/*
 * Checks AllCourseTabActivity: its tabs and pages come from the getNavigation answer, only the
 * selected tab has a custom text view, the toolbar's share button opens a chooser with the
 * course-share text, and back closes the screen. An empty navigation list gives no tabs and no
 * adapter.
 */
package com.qh.xinwuji.module.training;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qh.xinwuji.AppTestBase;
import com.qh.xinwuji.R;
import com.qh.xinwuji.base.view.MyToolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AllCourseTabActivityTest extends AppTestBase {

    @Test
    public void tabsFromServerNavigationAndShare() throws Exception {
        // Started through the real static start method, so its intent extras match the app's.
        AllCourseTabActivity activity = Robolectric.buildActivity(AllCourseTabActivity.class, startedFrom(AllCourseTabActivity::start)).setup().get();
        flushTasks();
        MyToolbar toolbar = activity.findViewById(R.id.v_toolbar);
        assertEquals("全部课程", toolbar.getTitle());
        TabLayout tabs = activity.findViewById(R.id.v_all_course_tab_view);
        ViewPager pager = activity.findViewById(R.id.v_all_course_vp);
        assertEquals(3, tabs.getTabCount());
        // Each page fragment gets its suitableId as an argument, and page 2 gets "2".
        assertEquals("2", ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getArguments().getString("suitableId"));
        assertEquals(Color.WHITE, ((TextView) tabs.getTabAt(0).getCustomView()).getCurrentTextColor());
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        // Selecting a tab drops the old tab's custom view and gives the new tab one.
        assertNull(tabs.getTabAt(0).getCustomView());
        assertEquals("入门", ((TextView) tabs.getTabAt(1).getCustomView()).getText());

        // the toolbar's first image button is the back button, its last the share button
        View back = null, share = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (!(toolbar.getChildAt(i) instanceof ImageButton)) continue;
            // back keeps the first ImageButton, while share is overwritten until it holds the
            // last.
            if (back == null) back = toolbar.getChildAt(i);
            share = toolbar.getChildAt(i);
        }
        share.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing wraps an intent with a subject and text in a system chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("明师云集 传功论道", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("就从今天开始，成就美好身心\nhttp://127.0.0.1:18080/share/allCourse", send.getStringExtra(Intent.EXTRA_TEXT));
        // The success toast shows as soon as the chooser is started.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyNavigationGivesNoTabs() throws Exception {
        restartWith("getNavigation", "[]");
        AllCourseTabActivity activity = Robolectric.setupActivity(AllCourseTabActivity.class);
        flushTasks();
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.v_all_course_tab_view)).getTabCount());
        // With no tabs, the pager is left without an adapter.
        assertNull(((ViewPager) activity.findViewById(R.id.v_all_course_vp)).getAdapter());
    }
}
