/*
 * Publisher screen opened through actionStart, which packs room, stream, orientation, camera and
 * resolution settings into the Intent. onCreate reads the room id and orientation, fixes the
 * screen to that orientation and records both in shared preferences under keys built from the room
 * id.
 */
package com.qh.xinwuji.module.live;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.qh.xinwuji.R;
import com.qh.xinwuji.base.parent.BaseActivity;
import com.qh.xinwuji.utils.SharedPrefUtils;

/**
 * 主播推流页。摄像头和推流服务器不在本程序里，布局只是占位
 */
public class SingleAnchorPublishActivity extends BaseActivity {

    /**
     * appOrientation：1 横屏，0 竖屏；fbCamera：true 后置摄像头；resolution：1 标清，2 高清，3 超清
     */
    public static void actionStart(Context context, String roomId, String headUrl, String nikeName, String streamId,
                                   int appOrientation, boolean fbCamera, int resolution) {
        // The extra keys here must match the ones read in onCreate.
        Intent intent = new Intent(context, SingleAnchorPublishActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("headUrl", headUrl);
        intent.putExtra("nikeName", nikeName);
        intent.putExtra("streamId", streamId);
        intent.putExtra("appOrientation", appOrientation);
        intent.putExtra("fbCamera", fbCamera);
        intent.putExtra("resolution", resolution);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String roomId = getIntent().getStringExtra("roomId");
        // A missing extra defaults to 0, and any value other than 1 gives portrait.
        int appOrientation = getIntent().getIntExtra("appOrientation", 0);
        // The orientation is requested before the layout is set.
        setRequestedOrientation(appOrientation == 1
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_single_anchor_publish);
        // 锁定该直播间的横竖屏，参数设置页据此不再让改
        SharedPrefUtils.getInstance(this).put(roomId, roomId);
        // For roomId r7 this writes the keys r7 and r7mAppOrientation.
        SharedPrefUtils.getInstance(this).put(roomId + "mAppOrientation", appOrientation);
    }
}
