/*
 * Checks the live-stream setup screen: its quality, orientation and camera choices, the extras it
 * sends to SingleAnchorPublishActivity on confirm, and that once a room has been published its
 * orientation stays fixed for later setups of that room.
 */
package com.qh.xinwuji.module.live;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.qh.xinwuji.AppTestBase;
import com.qh.xinwuji.R;
import com.qh.xinwuji.api.bean.LiveCourseListBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SettingLiveParameterActivityTest extends AppTestBase {
    /**
     * The two orientation options: HV[0] is selected by default and sends appOrientation 1, and
     * HV[1] sends 0.
     */
    private static final int[] HV = {R.id.v_parameter_H, R.id.v_parameter_V};

    private static SettingLiveParameterActivity open(String roomId) {
        LiveCourseListBean bean = new LiveCourseListBean();
        bean.roomId = roomId;
        bean.streamId = "stream-" + roomId;
        Intent intent = startedFrom(context -> SettingLiveParameterActivity.start(context, bean, "head/7.png", "静心"));
        return Robolectric.buildActivity(SettingLiveParameterActivity.class, intent).setup().get();
    }

    /** Which of the views show the selected background, as 1 and 0. */
    private static String selected(SettingLiveParameterActivity activity, int... ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            // A view counts as chosen when its background was created from
            // bg_live_parameter_selected; for seven views the result reads like "0101001".
            boolean on = shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId() == R.drawable.bg_live_parameter_selected;
            shown.append(on ? '1' : '0');
        }
        return shown.toString();
    }

    private static Intent confirm(SettingLiveParameterActivity activity, int... taps) {
        for (int id : taps) activity.findViewById(id).performClick();
        activity.findViewById(R.id.v_parameter_confirm).performClick();
        // Confirming closes the setup screen and starts the publisher.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void choosingAndConfirmingStartsPublisher() {
        SettingLiveParameterActivity activity = open("r1");
        int[] ids = {R.id.v_parameter_SD, R.id.v_parameter_HD, R.id.v_parameter_UHD, HV[0], HV[1], R.id.v_parameter_F, R.id.v_parameter_B};
        // Defaults are HD, HV[0] and the B camera.
        assertEquals("0101001", selected(activity, ids));
        Intent publish = confirm(activity, R.id.v_parameter_UHD, R.id.v_parameter_V, R.id.v_parameter_F);
        // Each tap replaces its group's choice, so UHD, HV[1] and F are now chosen.
        assertEquals("0010110", selected(activity, ids));
        assertEquals(SingleAnchorPublishActivity.class.getName(), publish.getComponent().getClassName());
        // The head path reaches the publisher with the image host prefixed.
        assertEquals("r1 https://images.example/head/7.png 静心 stream-r1", publish.getStringExtra("roomId") + " "
                + publish.getStringExtra("headUrl") + " " + publish.getStringExtra("nikeName") + " " + publish.getStringExtra("streamId"));
        assertEquals(0, publish.getIntExtra("appOrientation", -1));
        assertFalse(publish.getBooleanExtra("fbCamera", true));
        // UHD maps to resolution 3, and the F camera to fbCamera false.
        assertEquals(3, publish.getIntExtra("resolution", 0));
    }

    @Test
    public void publishedOrientationIsLockedForTheRoom() {
        // Setting up the publisher for r2 with the default HV[0] fixes that room to landscape.
        SingleAnchorPublishActivity landscape = Robolectric.buildActivity(SingleAnchorPublishActivity.class, confirm(open("r2"))).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, landscape.getRequestedOrientation());
        SettingLiveParameterActivity again = open("r2");
        // Tapping HV[1] is ignored for r2: the extra stays 1 and HV[0] stays selected.
        assertEquals(1, confirm(again, HV[1]).getIntExtra("appOrientation", -1));
        assertEquals("10", selected(again, HV));

        Robolectric.buildActivity(SingleAnchorPublishActivity.class, confirm(open("r3"), HV[1])).setup();
        // Room r3, published after choosing HV[1], reopens with HV[1] already selected.
        assertEquals("01", selected(open("r3"), HV));
    }
}
