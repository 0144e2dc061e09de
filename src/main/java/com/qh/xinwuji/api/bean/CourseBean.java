/*
 * One course as Gson reads it; RecommendCourseHolder shows its name.
 */
package com.qh.xinwuji.api.bean;

public class CourseBean {
    public String name;
}
