/*
 * Stores the application context in a static field for static helpers and sets up the album picker
 * with MediaLoader once at startup; getContext returns null until onCreate has run.
 */
package com.qh.xinwuji.base.parent;

import android.app.Application;
import android.content.Context;

import com.qh.xinwuji.module.training.MediaLoader;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

public class BaseApplication extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        Album.initialize(AlbumConfig.newBuilder(this).setAlbumLoader(new MediaLoader()).build());
    }

    /**
     * 应用的 Context，供 ToastUtil、QHUser 等静态工具使用
     */
    public static Context getContext() {
        return sContext;
    }
}
