/*
 * Wraps two blocking course queries: the category list, and one page of published courses narrowed
 * by optional filters. Both post a default form and let APIHttpClient parse the JSON into the
 * generic list type carried by the TypeToken.
 */
package com.qh.xinwuji.api.model;

import com.google.common.reflect.TypeToken;
import com.qh.xinwuji.api.ConstantsApiUrl;
import com.qh.xinwuji.api.DefParamsBuilder;
import com.qh.xinwuji.api.bean.CourseBean;
import com.qh.xinwuji.api.bean.CourseTabListBean;
import com.qh.xinwuji.base.network.APIHttpClient;
import com.qh.xinwuji.base.network.APIResponse;

import java.util.List;

public class TrainModel {

    /**
     * 全部课程的分类
     */
    public static APIResponse<List<CourseTabListBean>> getNavigation() {
        return APIHttpClient.post(DefParamsBuilder.buildDefFormData(ConstantsApiUrl.getNavigation),
                new TypeToken<APIResponse<List<CourseTabListBean>>>() {}.getType());
    }

    /**
     * 已发布课程的第 page 页（从 1 起），按分类 suitableId 筛选；其余为可空的筛选条件
     */
    public static APIResponse<List<CourseBean>> getAllPublish(int page, String typeId, String levelId,
                                                              String trainerId, String keyword, String suitableId) {
        APIHttpClient.Form form = DefParamsBuilder.buildDefFormData(ConstantsApiUrl.getAllPublish);
        // Filters left null are dropped by APIHttpClient.post, so with page 2, typeId "3" and the
        // rest null, the body holds memberId (when logged in), page=2 and typeId=3.
        form.put("page", String.valueOf(page));
        form.put("typeId", typeId);
        form.put("levelId", levelId);
        form.put("trainerId", trainerId);
        form.put("keyword", keyword);
        form.put("suitableId", suitableId);
        return APIHttpClient.post(form, new TypeToken<APIResponse<List<CourseBean>>>() {}.getType());
    }
}
