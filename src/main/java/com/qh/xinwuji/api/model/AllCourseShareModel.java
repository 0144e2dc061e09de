/*
 * Posts the default form data built for one endpoint constant and returns the reply parsed as an
 * APIResponse wrapping a String. The caller gets the parsed response back directly.
 */
package com.qh.xinwuji.api.model;

import com.google.common.reflect.TypeToken;
import com.qh.xinwuji.api.ConstantsApiUrl;
import com.qh.xinwuji.api.DefParamsBuilder;
import com.qh.xinwuji.base.network.APIHttpClient;
import com.qh.xinwuji.base.network.APIResponse;

public class AllCourseShareModel {

    public static APIResponse<String> getAllCourseShareUrl() {
        // The anonymous TypeToken subclass captures the full generic type, so the parser can build
        // an APIResponse whose data field is a String.
        return APIHttpClient.post(DefParamsBuilder.buildDefFormData(ConstantsApiUrl.getAllCourseShareUrl),
                new TypeToken<APIResponse<String>>() {}.getType());
    }
}
