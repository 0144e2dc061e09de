/*
 * Relays follow and unfollow local broadcasts to the fragments of a page. A subclass opts in by
 * calling a register method; each call creates, registers and records its own receiver, and
 * onDestroy unregisters every recorded one.
 */
package com.qh.xinwuji.base.parent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
    public static final String ACTION_REMOVE_FOLLOW = "com.qh.xinwuji.action.REMOVE_FOLLOW";
    public static final String ACTION_ADD_FOLLOW = "com.qh.xinwuji.action.ADD_FOLLOW";
    /**
     * Every receiver this page registered, so each can be unregistered in onDestroy.
     */
    private final List<BroadcastReceiver> mReceivers = new ArrayList<>();

    /**
     * 取消关注后，通知本页的每个 BaseFragment
     */
    protected void registerRemoveFollowBroadcastReceiver() {
        registerFollowReceiver(ACTION_REMOVE_FOLLOW);
    }

    /**
     * 关注后，通知本页的每个 BaseFragment
     */
    protected void registerAddFollowBroadcastReceiver() {
        registerFollowReceiver(ACTION_ADD_FOLLOW);
    }

    /**
     * Calling this twice for the same action registers two receivers, and each fragment then gets
     * the update twice.
     */
    private void registerFollowReceiver(final String action) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only fragments held directly by this activity's support fragment manager are
                // reached, and only those extending BaseFragment; the captured action picks which
                // hook runs.
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (!(fragment instanceof BaseFragment)) continue;
                    if (ACTION_ADD_FOLLOW.equals(action)) {
                        ((BaseFragment) fragment).onAddFollowUpdate(intent);
                    } else {
                        ((BaseFragment) fragment).onRemoveFollowUpdate(intent);
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(action));
        mReceivers.add(receiver);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops later broadcasts from reaching a destroyed
        // page.
        for (BroadcastReceiver receiver : mReceivers) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
