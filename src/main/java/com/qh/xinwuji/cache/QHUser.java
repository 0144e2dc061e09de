/*
 * Reads the logged-in member id from shared preferences and refreshes cached member info. Login
 * state is only whether that stored id is non-empty, and every default request form reads it
 * through DefParamsBuilder.
 */
package com.qh.xinwuji.cache;

import com.google.common.reflect.TypeToken;
import com.google.gson.JsonElement;
import com.qh.xinwuji.api.ConstantsApiUrl;
import com.qh.xinwuji.api.DefParamsBuilder;
import com.qh.xinwuji.base.network.APIHttpClient;
import com.qh.xinwuji.base.network.APIResponse;
import com.qh.xinwuji.base.parent.BaseApplication;
import com.qh.xinwuji.base.parent.BaseAsyncTask;
import com.qh.xinwuji.base.utils.ValidateUtil;
import com.qh.xinwuji.utils.SharedPrefUtils;

/**
 * 登录的会员：登录时存下 memberId
 */
public class QHUser {
    public static final String KEY_MEMBER_ID = "memberId";
    public static final String KEY_EXTEND_INFO = "userExtendInfo";

    public static boolean isLogin() {
        // A missing or empty stored id means logged out.
        return ValidateUtil.isNotEmpty(getMemberId());
    }

    public static String getMemberId() {
        return SharedPrefUtils.getInstance(BaseApplication.getContext()).getString(KEY_MEMBER_ID);
    }

    /**
     * 从服务器取会员的扩展信息并存下
     */
    public static void updateUserExtendInfo() {
        // Started with the application context, so no loading dialog is shown; a failure only
        // shows its message in a toast.
        new BaseAsyncTask<JsonElement>() {
            @Override
            protected APIResponse<JsonElement> doWorkBackground() {
                return APIHttpClient.post(DefParamsBuilder.buildDefFormData(ConstantsApiUrl.getUserExtendInfo),
                        new TypeToken<APIResponse<JsonElement>>() {}.getType());
            }

            @Override
            protected void onSuccess(APIResponse<JsonElement> result) {
                // Stores the JSON text of data; null data is stored as the string "null".
                SharedPrefUtils.getInstance(BaseApplication.getContext()).put(KEY_EXTEND_INFO, String.valueOf(result.data));
            }
        }.start(BaseApplication.getContext());
    }
}
