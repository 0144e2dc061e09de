/*
 * Lets the host choose resolution, screen orientation and camera before a live broadcast, then
 * hands those choices to SingleAnchorPublishActivity. The start helper packs the course bean,
 * avatar path and nickname into extras, and onCreate reads them back before initView wires the
 * option views. Each tap in onClick updates one int or boolean field and swaps the selected
 * background within its group. Confirm turns the orientation choice into the value the publisher
 * expects, launches it and finishes this screen. If the room already has saved preferences, the
 * orientation is restored from them and its two views get no click listener.
 */
package com.qh.xinwuji.module.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.qh.xinwuji.R;
import com.qh.xinwuji.api.bean.LiveCourseListBean;
import com.qh.xinwuji.base.parent.BaseActivity;
import com.qh.xinwuji.base.parent.BaseUi;
import com.qh.xinwuji.base.utils.ValidateUtil;
import com.qh.xinwuji.cache.QNToken;
import com.qh.xinwuji.utils.SharedPrefUtils;

public class SettingLiveParameterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Course bean from the extras; its roomId keys the saved preferences and, with streamId, is
     * passed on to the publisher.
     */
    private LiveCourseListBean mData;
    private String mHeadUrl;
    private String mNikeName;

    private TextView v_parameter_SD;
    private TextView v_parameter_HD;
    private TextView v_parameter_UHD;
    private TextView v_parameter_H;
    private TextView v_parameter_V;
    private TextView v_parameter_F;
    private TextView v_parameter_B;
    private TextView v_parameter_confirm;

    private BaseUi mBaseUi;
    /**
     * 直播分辨率
     */
    private int mResolution = 2;
    /**
     * 直播屏幕横竖
     */
    private int mHVScreen = 1;
    /**
     * Derived value sent to the publisher: 1 when mHVScreen is 1, otherwise 0; it is also read
     * from saved preferences for a known room.
     */
    private int mAppOrientation;
    /**
     * The F view sets this false and the B view sets it true; it is passed unchanged to the
     * publisher.
     */
    private boolean mFBCamera = true;


    /**
     * The extra keys "data", "headUrl" and "nikeName" must match the ones onCreate reads; the bean
     * goes in as Serializable.
     */
    public static void start(Context context, LiveCourseListBean data, String headUrl, String nikeName) {
        Intent intent = new Intent(context, SettingLiveParameterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bundle.putString("headUrl", headUrl);
        bundle.putString("nikeName", nikeName);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_live_parameter);

        // Expects the extras written by start(); launching this screen another way leaves the
        // bundle without these keys.
        Bundle bundle = getIntent().getExtras();
        mData = (LiveCourseListBean) bundle.getSerializable("data");
        mHeadUrl = bundle.getString("headUrl");
        mNikeName = bundle.getString("nikeName");


        initView();


    }

    private void initView() {
        mBaseUi = new BaseUi(this);
        mBaseUi.setTitle("参数设置");
        mBaseUi.setBackAction(true);

        v_parameter_SD = findViewById(R.id.v_parameter_SD);
        v_parameter_HD = findViewById(R.id.v_parameter_HD);
        v_parameter_UHD = findViewById(R.id.v_parameter_UHD);
        v_parameter_H = findViewById(R.id.v_parameter_H);
        v_parameter_V = findViewById(R.id.v_parameter_V);
        v_parameter_F = findViewById(R.id.v_parameter_F);
        v_parameter_B = findViewById(R.id.v_parameter_B);

        v_parameter_confirm = findViewById(R.id.v_parameter_confirm);

        v_parameter_SD.setText("标清\n540P/1800kbp/s");
        v_parameter_HD.setText("高清\n720P/2700kbp/s");
        v_parameter_UHD.setText("超清\n1080P/3000kbp/s");


        v_parameter_SD.setOnClickListener(this);
        v_parameter_HD.setOnClickListener(this);
        v_parameter_UHD.setOnClickListener(this);

        v_parameter_F.setOnClickListener(this);
        v_parameter_B.setOnClickListener(this);

        v_parameter_confirm.setOnClickListener(this);

        // The check uses the string stored under the bare roomId key, but the orientation is read
        // from roomId plus "mAppOrientation", defaulting to 0 if absent.
        if (ValidateUtil.isNotEmpty(SharedPrefUtils.getInstance(this).getString(mData.roomId))) {
            // the room already has a saved orientation, which is locked
            mAppOrientation = SharedPrefUtils.getInstance(this).getInt(mData.roomId+"mAppOrientation", 0);
            // Stored 0 restores mHVScreen 2 and any other value restores 1, which is the inverse
            // of the mapping on confirm, so the same orientation is reproduced.
            if (mAppOrientation == 0) {
                mHVScreen = 2;
                v_parameter_V.setBackgroundResource(R.drawable.bg_live_parameter_selected);
                v_parameter_H.setBackgroundResource(R.drawable.bg_live_parameter);
            }else{
                mHVScreen = 1;
                v_parameter_V.setBackgroundResource(R.drawable.bg_live_parameter);
                v_parameter_H.setBackgroundResource(R.drawable.bg_live_parameter_selected);
            }
        }else{
            // H and V become tappable only for a room with no saved entry.
            v_parameter_H.setOnClickListener(this);
            v_parameter_V.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_parameter_SD:
                mResolution = 1;
                v_parameter_SD.setBackgroundResource(R.drawable.bg_live_parameter_selected);
                v_parameter_HD.setBackgroundResource(R.drawable.bg_live_parameter);
                v_parameter_UHD.setBackgroundResource(R.drawable.bg_live_parameter);
                break;
            case R.id.v_parameter_HD:
                mResolution = 2;
                v_parameter_SD.setBackgroundResource(R.drawable.bg_live_parameter);
                v_parameter_HD.setBackgroundResource(R.drawable.bg_live_parameter_selected);
                v_parameter_UHD.setBackgroundResource(R.drawable.bg_live_parameter);
                break;
            case R.id.v_parameter_UHD:
                mResolution = 3;
                v_parameter_SD.setBackgroundResource(R.drawable.bg_live_parameter);
                v_parameter_HD.setBackgroundResource(R.drawable.bg_live_parameter);
                v_parameter_UHD.setBackgroundResource(R.drawable.bg_live_parameter_selected);
                break;
            case R.id.v_parameter_H:
                mHVScreen = 1;
                v_parameter_H.setBackgroundResource(R.drawable.bg_live_parameter_selected);
                v_parameter_V.setBackgroundResource(R.drawable.bg_live_parameter);
                break;
            case R.id.v_parameter_V:
                mHVScreen = 2;
                v_parameter_H.setBackgroundResource(R.drawable.bg_live_parameter);
                v_parameter_V.setBackgroundResource(R.drawable.bg_live_parameter_selected);
                break;
            case R.id.v_parameter_F:
                mFBCamera = false;
                v_parameter_F.setBackgroundResource(R.drawable.bg_live_parameter_selected);
                v_parameter_B.setBackgroundResource(R.drawable.bg_live_parameter);
                break;
            case R.id.v_parameter_B:
                mFBCamera = true;
                v_parameter_F.setBackgroundResource(R.drawable.bg_live_parameter);
                v_parameter_B.setBackgroundResource(R.drawable.bg_live_parameter_selected);
                break;
            case R.id.v_parameter_confirm:
                // Example: the user taps V, so mHVScreen is 2 and the publisher gets orientation
                // 0; with the H default of 1 it gets 1.
                mAppOrientation = (mHVScreen == 1) ? 1 : 0;
                // The avatar path is expanded to a full image URL before it is passed; the
                // orientation, camera flag and resolution travel as plain values.
                SingleAnchorPublishActivity.actionStart(this, mData.roomId, QNToken.getFullImgUrl(mHeadUrl), mNikeName, mData.streamId
                        , mAppOrientation, mFBCamera, mResolution);
                // Finishing removes this screen from the back stack, so leaving the broadcast does
                // not return here.
                finish();
                break;
            default:
                break;
        }
    }


}
