/*
 * Posts the default form data for a single endpoint constant and returns the reply as an
 * APIResponse wrapping a String. ShoppingFragment calls it inside a background task.
 */
package com.qh.xinwuji.api.model;

import com.google.common.reflect.TypeToken;
import com.qh.xinwuji.api.ConstantsApiUrl;
import com.qh.xinwuji.api.DefParamsBuilder;
import com.qh.xinwuji.base.network.APIHttpClient;
import com.qh.xinwuji.base.network.APIResponse;

/**
 * @Description: 获取淘宝地址
 */

public class TaoBaoModel {
    public static APIResponse<String> getTaobaoUrl() {
        // No caller arguments are sent; the request carries only the default parameters for this
        // endpoint constant.
        return APIHttpClient.post(DefParamsBuilder.buildDefFormData(ConstantsApiUrl.getTaobaoUrl),
                new TypeToken<APIResponse<String>>() {}.getType());
    }
}
