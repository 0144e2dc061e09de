package com.qh.xinwuji;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qh.xinwuji.base.view.dialog.ConfirmDialog;
import com.qh.xinwuji.module.home.MainActivity;
import com.qh.xinwuji.module.home.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the launcher under Robolectric against the server stand-in, from the welcome
 * guide into MainActivity. Run: mvn -B -ntp -q test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        ViewPager pager = welcome.findViewById(R.id.v_welcome_vp);
        System.out.println("WelcomeActivity shows guide page 1 of " + pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        idle();
        welcome.findViewById(R.id.v_welcome_next).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        // Robolectric's TabHost keeps the tab views as its own children, after the layout's content.
        ViewGroup host = main.findViewById(android.R.id.tabhost);
        for (int i = 1; i < host.getChildCount(); i++) {
            TextView text = (TextView) ((ViewGroup) host.getChildAt(i)).getChildAt(1);
            System.out.println("MainActivity shows tab " + i + ": " + text.getText() + (host.getChildAt(i).isSelected() ? " (checked)" : ""));
        }
        flushTasks();
        ConfirmDialog dialog = (ConfirmDialog) main.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
        System.out.println("MainActivity shows the dialog " + dialog.getArguments().getString("title"));
    }
}
