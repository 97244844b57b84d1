// Stand-in for the Tencent IM demo presentation module's VoiceSendingView (children built in code).
package com.tencent.qcloud.presentation.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VoiceSendingView extends LinearLayout {
    private TextView tvTime;
    private TextView tvTips;

    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0x99000000);
        tvTime = new TextView(context);
        tvTime.setTextColor(Color.WHITE);
        tvTime.setTextSize(30);
        tvTips = new TextView(context);
        tvTips.setTextColor(Color.WHITE);
        addView(tvTime);
        addView(tvTips);
        showRecording();
    }

    public void showRecording() {
        tvTips.setText("手指上滑，取消发送");
    }

    public void showCancel() {
        tvTips.setText("松开手指，取消发送");
    }

    public void showRecordTooShort() {
        tvTips.setText("说话时间太短");
    }

    /**
     * Seconds recorded so far.
     */
    public void setRecordTime(Long seconds) {
        tvTime.setText(seconds == null ? "" : seconds + "\u2033");
    }

    public void release() {
        tvTime.setText("");
        showRecording();
    }
}
