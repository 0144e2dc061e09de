/*
 * Caches an image upload token in shared preferences after a background fetch and turns stored
 * image paths into full addresses. syncToken refreshes the cache asynchronously, so
 * getQiNiuImageToken still returns the old value until the fetch succeeds.
 */
package com.qh.xinwuji.cache;

import com.google.common.reflect.TypeToken;
import com.qh.xinwuji.api.ConstantsApiUrl;
import com.qh.xinwuji.api.DefParamsBuilder;
import com.qh.xinwuji.base.network.APIHttpClient;
import com.qh.xinwuji.base.network.APIResponse;
import com.qh.xinwuji.base.parent.BaseApplication;
import com.qh.xinwuji.base.parent.BaseAsyncTask;
import com.qh.xinwuji.utils.SharedPrefUtils;

/**
 * 七牛图片上传凭证和图片地址
 */
public class QNToken {
    public static final String KEY_IMAGE_TOKEN = "qiNiuImageToken";
    private static final String IMAGE_HOST = "https://images.example/";

    public static String getQiNiuImageToken() {
        return SharedPrefUtils.getInstance(BaseApplication.getContext()).getString(KEY_IMAGE_TOKEN);
    }

    /**
     * 从服务器取图片凭证并缓存
     */
    public static void syncToken() {
        new BaseAsyncTask<String>() {
            @Override
            protected APIResponse<String> doWorkBackground() {
                return APIHttpClient.post(DefParamsBuilder.buildDefFormData(ConstantsApiUrl.getQiNiuToken),
                        new TypeToken<APIResponse<String>>() {}.getType());
            }

            @Override
            protected void onSuccess(APIResponse<String> result) {
                // Only a successful reply overwrites the cache; a failure leaves the old token and
                // shows a toast.
                SharedPrefUtils.getInstance(BaseApplication.getContext()).put(KEY_IMAGE_TOKEN, result.data);
            }
        }.start(BaseApplication.getContext());
    }

    /**
     * 存的是图片路径时，补上图片域名
     */
    public static String getFullImgUrl(String path) {
        // Null and anything starting with http, including https, pass through unchanged; a path
        // such as "a/b.jpg" gets the image host prefixed.
        return path == null || path.startsWith("http") ? path : IMAGE_HOST + path;
    }
}
