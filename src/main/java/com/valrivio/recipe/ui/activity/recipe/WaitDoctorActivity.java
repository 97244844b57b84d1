/*
 * Shows a waiting screen while the app asks the server for a doctor, then rings that doctor over a
 * TIM C2C conversation. onCreate checks the network, then after 500 ms starts a one-minute
 * elapsed-time counter and requests a doctor. setDoctorLogic stores the answer and, after a staged
 * text fade, sends the call message. The wait ends when an EventCall posted through EventBus opens
 * a voice or video chat or reports the doctor busy, when the user taps cancel, or when the counter
 * runs out and cancels by itself. The flags isCancelCall and isConnectCall stop the cancel and
 * connect paths from both going ahead.
 */
package com.valrivio.recipe.ui.activity.recipe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelia.common.tasks.Tasks;
import com.ralrelia.common.utils.NetworkUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.eventbus.EventCall;
import com.valrivio.recipe.entity.message.client.doctor.RapidInquiryDocResponse;
import com.valrivio.recipe.entity.message.vo.DoctorDeptVo;
import com.valrivio.recipe.entity.message.vo.UserVo;
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.logic.timchat.entity.CallMessage;
import com.valrivio.recipe.logic.timchat.entity.CallType;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.views.image.CircleImageView;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.utils.Utils;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WaitDoctorActivity extends Activity {
    /**
     * Read from the intent extra and set to 11 when the extra is absent. On connect, 12 opens the
     * video chat and any other value opens the voice chat. It is also sent as the media type in
     * both the call message and the cancel message.
     */
    private Integer voiceOrVideoCall;// 请求类型

    private TextView tvTips;
    private CircleImageView ivAvatar;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvCancel;

    private ImageView ivCircle;
    private Animation animCircle;

    private Animation alphaIn;
    private Animation alphaOut;


    private TIMConversation conversation;
    /**
     * Null until the server answers. It is stored even when the wait was already cancelled, so the
     * cancel and event handlers may still see null.
     */
    private DoctorDeptVo doctorDeptVo;
    /**
     * Set by sendCancelCallMessage. The delayed steps and onEvent check it, so a late server
     * answer or a connect event does not start a call after the user cancelled.
     */
    private boolean isCancelCall;
    /**
     * Set when a connect event arrives, so a later timeout or cancel tap returns early instead of
     * telling the doctor to stop.
     */
    private boolean isConnectCall;
    /**
     * Elapsed seconds shown in tvTime. Each tick increments before displaying, so the first tick
     * shows 1.
     */
    private long seconds;
    /**
     * Runs for 60 000 ms and ticks every 1000 ms. It starts only after the 500 ms delay in
     * onCreate, and onFinish hands over to the timeout path.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1 * 60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            seconds++;
            tvTime.setText("" + Utils.getSecondsToTime(seconds));
        }

        @Override
        public void onFinish() {
            limitTimeTips();
        }
    };

    /**
     * 1分钟等待无人接听
     */
    private void limitTimeTips() {
        // Stops the ring animation, hides the cancel button and clears the time. The cancel is
        // sent 4 s after onFinish: 2 s of fade-out, then 2 s showing the busy text.
        seconds = 0;
        ivCircle.clearAnimation();
        ivCircle.invalidate();
        ivCircle.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        tvTime.setText("");
        tvTips.startAnimation(alphaOut);
        tvTips.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvTips.setText("可能医生正在忙，请稍后再试...");
                tvTips.startAnimation(alphaIn);
                tvTips.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The View argument is not read, so null is passed.
                        sendCancelCallMessage(null);
                    }
                }, 2 * 1000);
            }
        }, 2 * 1000);
    }

    /**
     * onCreate reads the request type back under the same extra key.
     */
    public static void start(Context context, int voiceOrVideoCall) {
        Intent intent = new Intent(context, WaitDoctorActivity.class);
        intent.putExtra("VoiceOrVideoCall", voiceOrVideoCall);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏显示
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // On API 21 and later the layout extends under transparent status and navigation bars.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_wait_doctor);
        // Registers before the network check, so the early finish path still reaches the matching
        // unregister in onDestroy.
        EventBus.getDefault().register(this);

        // 初始化控件
        ivAvatar = (CircleImageView) findViewById(R.id.ivAvatar);
        tvName = (TextView) findViewById(R.id.tvName);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvTips = (TextView) findViewById(R.id.tvTips);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        ivCircle = (ImageView) findViewById(R.id.ivCircle);

        animCircle = AnimationUtils.loadAnimation(this, R.anim.call_wait_circle);
        alphaIn = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
        alphaOut = AnimationUtils.loadAnimation(this, R.anim.alpha_out);

        // 初始化音视频请求类型
        voiceOrVideoCall = getIntent().getIntExtra("VoiceOrVideoCall", 11);

        // 检查网络
        if (!NetworkUtils.isConnectivity(this)) {
            Utils.showToast("请检查网络设置");
            finish();
        } else {
            onCallRinging();
            // The 500 ms delay lets the screen appear before the timer, the circle animation and
            // the doctor request start.
            Tasks.postDelayed(new Runnable() {
                @Override
                public void run() {
                    countDownTimer.start();
                    ivCircle.startAnimation(animCircle);
                    getAllotmentRecipeDoc();
                }
            }, 500);
        }


    }

    /**
     * 拉取分配医生
     */
    private void getAllotmentRecipeDoc() {
        // A successful answer goes to setDoctorLogic. A failure shows the server's message and
        // closes the screen.
        ApiClient.getAllotmentRecipeDoc(new ResultCallback<RapidInquiryDocResponse>() {
            @Override
            public void onSuccess(RapidInquiryDocResponse response) {
                setDoctorLogic(response.getDoctorVo());
            }

            @Override
            public void onFailure(String message) {
                Utils.showToast(message);
                stopRing();
                finish();
            }
        });
    }

    private void setDoctorLogic(final DoctorDeptVo doctorDeptVo) {
        // Stored before the checks so that later cancel and event handlers can address this
        // doctor.
        this.doctorDeptVo = doctorDeptVo;
        // If the user cancelled or left while the request was in flight, a doctor who was just
        // assigned is passed to UIHelper.getCancleDoctor and nothing is shown.
        if (isFinishing() || isCancelCall) {
            if (doctorDeptVo != null) {
                UIHelper.getCancleDoctor(doctorDeptVo);
            }
            return;
        }
        if (doctorDeptVo == null) {
            Utils.showToast("对不起，当前没有医生在线！");
            stopRing();
            finish();
            return;
        }
        final String doctorName = Utils.getDoctorName(doctorDeptVo);
        tvTips.startAnimation(alphaOut);
        // Timeline from here: at 2 s the call message goes out and the doctor's name appears, at 4
        // s the tips fade out, and at 6 s the connecting text fades in. Because the call is sent
        // inside this delayed post, sendVoiceOrVedioCallMessage checks the flags again.
        tvTips.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendVoiceOrVedioCallMessage();
                ImageProxy.getInstance().loadOnceOriginal(WaitDoctorActivity.this, ivAvatar, doctorDeptVo.getLogo(), R.drawable.img_doctors_face);
                tvName.setText(doctorName);
                tvName.startAnimation(alphaIn);
                tvTips.setText("已为您分配" + doctorName);
                tvTips.startAnimation(alphaIn);
                tvTips.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvTips.startAnimation(alphaOut);
                        tvTips.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvTips.setText("正在为您接通，请稍后...");
                                tvTips.startAnimation(alphaIn);
                            }
                        }, 2 * 1000);
                    }
                }, 2 * 1000);
            }
        }, 2 * 1000);

    }

    /**
     * 通知服务器取消该医生等待
     */
    public void sendCancelCallMessage(View view) {
        // Once connected, a cancel tap or a timeout does nothing, and the screen closes through
        // onEvent instead.
        if (isConnectCall) {
            return;
        }
        isCancelCall = true;
        UIHelper.getCancleDoctor(doctorDeptVo);
        stopRing();
        seconds = -1;
        // With no doctor assigned yet there is nobody to message, so the screen just closes.
        if (doctorDeptVo == null) {
            Utils.showToast("已取消问诊");
            finish();
        } else {
            CallType callType = new CallType();
            // Type 15 marks the cancel message. The doctor's userNo, turned into a string, is the
            // C2C peer. Both callbacks close the screen; only the toast differs.
            callType.setType(15);
            callType.setMediaType(voiceOrVideoCall);
            CallMessage privateContent = new CallMessage(callType);
            conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, doctorDeptVo.getUserNo() + "");
            conversation.sendMessage(privateContent.getMessage(), new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int i, String s) {
                    Utils.showToast("操作失败");
                    finish();
                }

                @Override
                public void onSuccess(final TIMMessage timMessage) {
                    Utils.showToast("已取消问诊");
                    finish();
                }
            });
        }
    }

    /**
     * 直接发送消息通知医生发起会话
     */
    private void sendVoiceOrVedioCallMessage() {
        // This runs from a delayed post. If the user has already left or cancelled, the doctor must
        // not be called.
        if (isFinishing() || isCancelCall) {
            return;
        }
        CallType callType = new CallType();
        // Type and media type both carry voiceOrVideoCall, and the caller's profile from getUserVo
        // goes along with the message.
        callType.setType(voiceOrVideoCall);
        callType.setUserVo(getUserVo());
        callType.setMediaType(voiceOrVideoCall);

        CallMessage privateContent = new CallMessage(callType);
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, doctorDeptVo.getUserNo() + "");
        conversation.sendMessage(privateContent.getMessage(), new TIMValueCallBack<TIMMessage>() {

            @Override
            public void onError(int arg0, String arg1) {
                // A failed send gives the doctor back, stops the ring and closes the screen.
                UIHelper.getCancleDoctor(doctorDeptVo);
                stopRing();
                Utils.showToast("发起失败");
                finish();
            }

            @Override
            public void onSuccess(final TIMMessage timMessage) {

            }
        });
    }

    /**
     * Copies the current UserInfo singleton fields into a new UserVo on each call.
     */
    private UserVo getUserVo() {
        UserVo selfVo = new UserVo();
        selfVo.setUserNo(UserInfo.getInstance().getUserId());
        selfVo.setAvator(UserInfo.getInstance().getAvatarUrl());
        selfVo.setLoginName(UserInfo.getInstance().getLoginName());
        selfVo.setMobile(UserInfo.getInstance().getMobile());
        selfVo.setNickName(UserInfo.getInstance().getNickName());
        selfVo.setGender(UserInfo.getInstance().getGenderType());
        selfVo.setRecipeUserName(UserInfo.getInstance().getRecipeUserName());
        selfVo.setRecipeUserMobile(UserInfo.getInstance().getRecipeUserMobile());
        return selfVo;
    }

    /**
     * EventBus's default thread mode delivers the event on the thread that posted it.
     */
    @Subscribe
    public void onEvent(EventCall call) {
        if (null == call) {
            return;
        }
        // A connect event opens the chat only if the user has not cancelled. Any other event gives
        // the doctor back and closes the screen, even after a cancel.
        if (call.isConnect()) {
            if (!isCancelCall) {
                isConnectCall = true;
                if (voiceOrVideoCall.intValue() == 12) {
                    VideoChatViewActivity.start(this, doctorDeptVo);
                } else {
                    VoiceChatViewActivity.start(this, doctorDeptVo);
                }
                stopRing();
                finish();
            }
        } else {
            UIHelper.getCancleDoctor(doctorDeptVo);
            stopRing();
            Utils.showToast("该医生正忙，请稍后重试！");
            finish();
        }
    }

    // TODO 这里开启电话铃声 onCallRinging 和 stopRing
    public void onCallRinging() {

    }

    public void stopRing() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the screen only closes through cancel, timeout, failure or an
        // event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onFinish from starting the timeout path after the screen is gone.
        // Setting the timer to null makes this block run at most once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        EventBus.getDefault().unregister(this);
    }


}
