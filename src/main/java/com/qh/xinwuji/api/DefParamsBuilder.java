/*
 * Starts every request form for a URL and adds the stored memberId only when a member is logged
 * in, so anonymous calls send no memberId field at all.
 */
package com.qh.xinwuji.api;

import com.qh.xinwuji.base.network.APIHttpClient;
import com.qh.xinwuji.cache.QHUser;

public class DefParamsBuilder {

    /**
     * 带默认参数（已登录时的会员 id）的表单
     */
    public static APIHttpClient.Form buildDefFormData(String url) {
        APIHttpClient.Form form = new APIHttpClient.Form(url);
        if (QHUser.isLogin()) {
            form.put("memberId", QHUser.getMemberId());
        }
        return form;
    }
}
