/*
 * Version-check data, filled by Gson field by field from the checkApp reply.
 */
package com.qh.xinwuji.api.bean;

public class CheckAppBean {
    public String apk;
    public String updateMsg;
    public String version;
}
