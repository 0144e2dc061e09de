/*
 * Builds every endpoint address by appending a path to one base address, read from the qh.api.base
 * system property when the class loads, so each static field is fixed once the class is
 * initialized.
 */
package com.qh.xinwuji.api;

/**
 * 接口地址，都在一个基地址下；基地址可用系统属性 qh.api.base 改
 */
public class ConstantsApiUrl {
    /**
     * Setting the property after this class has loaded changes nothing, because the endpoint
     * fields below are computed from this value only once.
     */
    public static final String BASE_URL = System.getProperty("qh.api.base", "http://127.0.0.1:18080/api/");

    public static final String getAllCourseShareUrl = BASE_URL + "getAllCourseShareUrl";
    public static final String getTaobaoUrl = BASE_URL + "getTaobaoUrl";
    public static final String checkApp = BASE_URL + "checkApp";
    public static final String getNavigation = BASE_URL + "getNavigation";
    public static final String getAllPublish = BASE_URL + "getAllPublish";
    public static final String getPurchaseCourseAndFollowTrainer = BASE_URL + "getPurchaseCourseAndFollowTrainer";
    public static final String getUserExtendInfo = BASE_URL + "getUserExtendInfo";
    public static final String getQiNiuToken = BASE_URL + "getQiNiuToken";
    public static final String uploadVideo = BASE_URL + "uploadVideo";
}
