/*
 * Checks the course list on the second page of AllCourseTabActivity. It pages until the server
 * returns an empty page and then shows an end footer, and a follow or unfollow broadcast reloads
 * it from the first page.
 */
package com.qh.xinwuji.module.training;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.qh.xinwuji.AppTestBase;
import com.qh.xinwuji.R;
import com.qh.xinwuji.base.parent.BaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;

public class AllCourseFragmentTest extends AppTestBase {

    private static String text(RecyclerView list, int position) {
        // Each row, footer included, is a plain TextView.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    /** The "入门" tab's list (suitableId 1: three courses, two a page), once its footer shows the end. */
    private static RecyclerView loadedList(AllCourseTabActivity activity) throws Exception {
        flushTasks();
        ViewPager pager = activity.findViewById(R.id.v_all_course_vp);
        // Page 1 of the pager holds the fragment for the "入门" tab.
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.v_recommend_course_rv);
        // Three courses plus the footer give four items; with no pending updates, position 3 has
        // been bound and can be read.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && !list.hasPendingAdapterUpdates() && "没有更多了".equals(text(list, 3)));
        assertEquals("站桩入门", text(list, 0));
        assertEquals("八段锦", text(list, 2));
        return list;
    }

    @Test
    public void pagesUntilAnEmptyPage() throws Exception {
        loadedList(Robolectric.setupActivity(AllCourseTabActivity.class));
    }

    @Test
    public void followChangesReloadFromFirstPage() throws Exception {
        AllCourseTabActivity activity = Robolectric.setupActivity(AllCourseTabActivity.class);
        for (String action : new String[]{BaseActivity.ACTION_ADD_FOLLOW, BaseActivity.ACTION_REMOVE_FOLLOW}) {
            RecyclerView list = loadedList(activity);
            // sendBroadcastSync delivers on this thread, so the clear is visible right away.
            LocalBroadcastManager.getInstance(activity).sendBroadcastSync(new Intent(action));
            assertEquals(1, list.getAdapter().getItemCount());
            // One item remains, and the new layout has not run yet.
            assertTrue(list.hasPendingAdapterUpdates());
        }
        loadedList(activity);
        // Two changes before the first page is back: only the newest answer is added.
        for (String action : new String[]{BaseActivity.ACTION_ADD_FOLLOW, BaseActivity.ACTION_REMOVE_FOLLOW}) {
            LocalBroadcastManager.getInstance(activity).sendBroadcastSync(new Intent(action));
        }
        // loadedList requires exactly four items, so a second answer added on top would fail here.
        loadedList(activity);
    }
}
