/*
 * Room and stream ids of a live course; Serializable, so it can travel in an Intent or a Bundle.
 */
package com.qh.xinwuji.api.bean;

import java.io.Serializable;

public class LiveCourseListBean implements Serializable {
    public String roomId;
    public String streamId;
}
