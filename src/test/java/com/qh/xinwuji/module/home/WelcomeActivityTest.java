/*
 * Checks WelcomeActivity: the four-page guide with its page dots on first run, the single welcome
 * page that opens MainActivity after 2 s on later starts, and, for a stored member id, the push
 * alias and tags, the saved profile info and the image-token cache.
 */
package com.qh.xinwuji.module.home;

import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.qh.xinwuji.AppTestBase;
import com.qh.xinwuji.R;
import com.qh.xinwuji.cache.QHUser;
import com.qh.xinwuji.cache.QNToken;
import com.qh.xinwuji.utils.SharedPrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeActivityTest extends AppTestBase {

    /**
     * Returns the resource id that the ImageView's drawable was created from, so a test can tell
     * which image shows.
     */
    private static int shown(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Leaving means finishing and starting MainActivity.
     */
    private static void assertOpensMain(WelcomeActivity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstRunShowsGuideThenLaterStartShowsWelcome() throws Exception {
        WelcomeActivity first = Robolectric.setupActivity(WelcomeActivity.class);
        ViewPager pager = first.findViewById(R.id.v_welcome_vp);
        View next = first.findViewById(R.id.v_welcome_next);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(R.mipmap.icon_guide1, shown(pager.getChildAt(0), R.id.v_welcome_content));
        // The next button stays hidden until the last guide page.
        assertEquals(View.GONE, next.getVisibility());
        pager.setCurrentItem(3);
        idle();
        // On page index 3 the fourth dot is white and the first is back to its default.
        assertEquals(R.drawable.welcome_default_point, shown(first.getWindow().getDecorView(), R.id.v_welcome_img1));
        assertEquals(R.drawable.white_point, shown(first.getWindow().getDecorView(), R.id.v_welcome_img4));
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        assertOpensMain(first);
        // no image token was cached, so it is fetched
        waitFor(() -> "stand-in-image-token".equals(QNToken.getQiNiuImageToken()));

        // The first run's click leaves state that makes this start skip the guide.
        WelcomeActivity later = Robolectric.setupActivity(WelcomeActivity.class);
        pager = later.findViewById(R.id.v_welcome_vp);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(R.mipmap.icon_welcome_new, shown(pager.getChildAt(0), R.id.v_welcome_content));
        assertEquals(View.GONE, later.findViewById(R.id.v_welcome_img1).getVisibility());
        // At 1500 ms the page is still open, and by 2000 ms MainActivity has been opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(later.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertOpensMain(later);
    }

    @Test
    public void loginSetsPushAliasAndTagsAndKeepsCachedToken() throws Exception {
        SharedPrefUtils prefs = SharedPrefUtils.getInstance(app);
        // A stored member id triggers the login path.
        prefs.put(QHUser.KEY_MEMBER_ID, "1001");
        prefs.put(QNToken.KEY_IMAGE_TOKEN, "cached-token");
        Robolectric.setupActivity(WelcomeActivity.class);
        // Waits for the background requests to deliver.
        flushTasks();
        SharedPreferences jpush = app.getSharedPreferences("jpush", 0);
        // The alias is the member id, and the tags come from the server answer.
        assertEquals("1001", jpush.getString("alias", null));
        assertEquals(new HashSet<>(Arrays.asList("course_12", "trainer_3")), jpush.getStringSet("tags", null));
        assertTrue(prefs.getString(QHUser.KEY_EXTEND_INFO).contains("静心"));
        // The cached token is kept rather than fetched again.
        assertEquals("cached-token", QNToken.getQiNiuImageToken());
    }
}
