/*
 * Shares a title, text, image URL and link through a ShareSDK Platform built on the context given
 * at construction, and reports the outcome to the caller's listener.
 */
package com.qh.xinwuji.utils;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class ShareUtils {
    private final Context mContext;

    public ShareUtils(Context context) {
        mContext = context;
    }

    /**
     * 用系统的分享界面分享标题、文字和链接，结果告诉 listener
     */
    public void useDefaultGUI(String title, String text, String imageUrl, String url, boolean silent,
                              PlatformActionListener listener) {
        Platform platform = new Platform(mContext);
        // The listener is set before share so that results reach it.
        platform.setPlatformActionListener(listener);
        platform.share(title, text, imageUrl, url);
    }
}
