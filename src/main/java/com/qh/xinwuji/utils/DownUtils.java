/*
 * Hands an app package URL to the system DownloadManager, which fetches it in the background.
 */
package com.qh.xinwuji.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

public class DownUtils {

    /**
     * 交给系统下载管理器下载安装包
     */
    public static void downLoadApp(Context context, String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The notification shows during the download and stays once it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
