/*
 * Checks MainActivity against the local API server: tab switching, the update dialog built from
 * the checkApp answer and shown once per version, the double back-press exit, and the start of
 * UploadVideoService for a pending video whose bytes must reach the server.
 */
package com.qh.xinwuji.module.home;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.qh.xinwuji.AppTestBase;
import com.qh.xinwuji.base.view.dialog.ConfirmDialog;
import com.qh.xinwuji.module.mine.MimeFragment;
import com.qh.xinwuji.service.UploadVideoService;
import com.qh.xinwuji.utils.SharedPrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    private static ConfirmDialog updateDialog(MainActivity activity) throws Exception {
        // The dialog appears only after the update check's background task delivers, so tasks are
        // flushed first; null means no dialog was shown.
        flushTasks();
        return (ConfirmDialog) activity.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
    }

    @Test
    public void tabsAndUpdateDialogOncePerVersion() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Robolectric's TabHost keeps the tab views as its own children, after the layout's content.
        FragmentTabHost host = activity.findViewById(android.R.id.tabhost);
        // So children 1 and 2 are the first two tab views, and only the first starts selected.
        assertTrue(host.getChildAt(1).isSelected() && !host.getChildAt(2).isSelected());
        host.setCurrentTab(1);
        idle();
        assertTrue(host.getChildAt(2).isSelected() && !host.getChildAt(1).isSelected());
        // The second tab's fragment is added under the tag "我的".
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("我的") instanceof MimeFragment);

        AlertDialog dialog = (AlertDialog) updateDialog(activity).getDialog();
        assertEquals("1. 新增全部课程\n2. 修复已知问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming hands the apk URL from the server data to the DownloadManager.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("http://127.0.0.1:18080/download/xinwuji-1.2.0.apk", shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());
        // A second MainActivity in the same test shares the stored preferences and must not offer
        // the same version again.
        assertNull(updateDialog(Robolectric.setupActivity(MainActivity.class)));
    }

    @Test
    public void noDialogForVersionNotNewer() throws Exception {
        // The test relies on version 1.1.0 not being newer than the installed app.
        restartWith("checkApp", "{\"version\":\"1.1.0\",\"apk\":\"x\",\"updateMsg\":\"m\"}");
        assertNull(updateDialog(Robolectric.setupActivity(MainActivity.class)));
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // After exactly 2000 ms the first press no longer counts, so the next press acts as a
        // first press again; the one after it, at the same moment, exits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    @Test
    public void pendingVideoIsUploadedByService() throws Exception {
        Robolectric.setupActivity(MainActivity.class);
        // With no pending path, creating the activity starts no service.
        assertNull(shadowOf(app).getNextStartedService());
        File video = new File("target/pending.mp4");
        Files.write(video.toPath(), "video frames".getBytes("UTF-8"));
        // Storing a path is what makes the next MainActivity start the upload.
        SharedPrefUtils.getInstance(app).put(UploadVideoService.KEY_VIDEO_FILE, video.getAbsolutePath());
        Robolectric.setupActivity(MainActivity.class);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UploadVideoService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the service is built and given the intent
        // here.
        UploadVideoService service = Robolectric.buildService(UploadVideoService.class, started).create().startCommand(0, 1).get();
        // An IntentService stops itself once onHandleIntent returns, so this waits for the upload
        // to finish.
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertEquals("", UploadVideoService.getVideoFile());
        // The server keeps the uploaded file under its own name in UPLOADS.
        assertEquals("video frames", new String(Files.readAllBytes(new File(UPLOADS, "pending.mp4").toPath()), "UTF-8"));
    }
}
