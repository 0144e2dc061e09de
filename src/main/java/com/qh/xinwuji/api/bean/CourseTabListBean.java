/*
 * Plain data holder with two public string fields, showName and suitableId, and no behavior.
 */
package com.qh.xinwuji.api.bean;

public class CourseTabListBean {
    public String showName;
    public String suitableId;

}
