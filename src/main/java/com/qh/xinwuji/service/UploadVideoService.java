/*
 * Uploads the video whose path is stored under KEY_VIDEO_FILE in shared preferences, and clears
 * that path once the server reports success. MainActivity starts it when a path is pending. As an
 * IntentService, onHandleIntent runs on a worker thread and the service stops itself afterwards.
 */
package com.qh.xinwuji.service;

import android.app.IntentService;
import android.content.Intent;

import com.google.common.reflect.TypeToken;
import com.qh.xinwuji.api.ConstantsApiUrl;
import com.qh.xinwuji.base.network.APIHttpClient;
import com.qh.xinwuji.base.network.APIResponse;
import com.qh.xinwuji.base.parent.BaseApplication;
import com.qh.xinwuji.utils.SharedPrefUtils;

import java.io.File;

/**
 * 上传待传的视频文件，成功后清掉记录；做完自己停止
 */
public class UploadVideoService extends IntentService {
    public static final String KEY_VIDEO_FILE = "videoFile";

    public UploadVideoService() {
        super("UploadVideoService");
    }

    /**
     * 待上传视频的路径，没有时为 ""
     */
    public static String getVideoFile() {
        return SharedPrefUtils.getInstance(BaseApplication.getContext()).getString(KEY_VIDEO_FILE);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        APIResponse<String> result = APIHttpClient.upload(ConstantsApiUrl.uploadVideo, new File(getVideoFile()),
                new TypeToken<APIResponse<String>>() {}.getType());
        if (result.isSuccess()) {
            // On failure the path is kept, so the next start uploads the same file again.
            SharedPrefUtils.getInstance(this).put(KEY_VIDEO_FILE, "");
        }
    }
}
