/*
 * Fetches the logged-in member's purchased courses and followed trainers as a set of strings,
 * using the default form; the blocking call returns a failure response instead of throwing on I/O
 * errors.
 */
package com.qh.xinwuji.api.model;

import com.google.common.reflect.TypeToken;
import com.qh.xinwuji.api.ConstantsApiUrl;
import com.qh.xinwuji.api.DefParamsBuilder;
import com.qh.xinwuji.base.network.APIHttpClient;
import com.qh.xinwuji.base.network.APIResponse;

import java.util.Set;

public class JpushModel {

    /**
     * 会员已购课程及关注的教练，用作推送标签
     */
    public static APIResponse<Set<String>> getPurchaseCourseAndFollowTrainer() {
        return APIHttpClient.post(DefParamsBuilder.buildDefFormData(ConstantsApiUrl.getPurchaseCourseAndFollowTrainer),
                new TypeToken<APIResponse<Set<String>>>() {}.getType());
    }
}
