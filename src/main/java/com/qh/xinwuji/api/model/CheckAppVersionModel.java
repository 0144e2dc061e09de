/*
 * Asks the server for the current release by posting the default form to checkApp and parsing the
 * reply into a CheckAppBean; the call blocks, so it belongs on a background thread.
 */
package com.qh.xinwuji.api.model;

import com.google.common.reflect.TypeToken;
import com.qh.xinwuji.api.ConstantsApiUrl;
import com.qh.xinwuji.api.DefParamsBuilder;
import com.qh.xinwuji.api.bean.CheckAppBean;
import com.qh.xinwuji.base.network.APIHttpClient;
import com.qh.xinwuji.base.network.APIResponse;

public class CheckAppVersionModel {

    /**
     * 线上版本
     */
    public static APIResponse<CheckAppBean> checkApp() {
        return APIHttpClient.post(DefParamsBuilder.buildDefFormData(ConstantsApiUrl.checkApp),
                new TypeToken<APIResponse<CheckAppBean>>() {}.getType());
    }
}
