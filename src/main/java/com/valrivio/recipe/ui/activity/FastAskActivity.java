/*
 * Quick consultation screen: the user types a question or taps a popular tag. Both routes go
 * through getDoctor, which checks login state, asks the server for a matching doctor, saves it
 * through DoctorHelper and opens ChatActivity. Popular tags are fetched when the screen starts,
 * using a cache key. Each tag with a name becomes a tappable view in the flexbox layout.
 */
package com.valrivio.recipe.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.utils.ViewUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.eventbus.EventLoginTim;
import com.valrivio.recipe.entity.message.client.doctor.RapidInquiryDocResponse;
import com.valrivio.recipe.entity.message.client.doctor.UserTagResponse;
import com.valrivio.recipe.entity.message.vo.DoctorDeptVo;
import com.valrivio.recipe.entity.message.vo.UserTag;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.timchat.DoctorHelper;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.Utils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 快速问诊
 */
public class FastAskActivity extends BaseActivity {

    @ViewInject(R.id.etFastAsk)
    private EditText etFastAsk;
    @ViewInject(R.id.btStartAsk)
    private Button btStartAsk;
    @ViewInject(R.id.flexboxLayout)
    private FlexboxLayout flexboxLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fast_ask;
    }

    @Override
    protected void initViewsAndEvents() {
        getFastAskTag();

        btStartAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input made only of spaces is treated as empty and
                // triggers the prompt toast.
                String question = etFastAsk.getText().toString().trim();
                if (StringUtils.isEmpty(question)) {
                    Utils.showToast("请输入您的问题");
                } else {
                    getDoctor(question, false);
                }
            }
        });
    }

    /**
     * @param isTag    是否标签
     */
    private void getDoctor(final String question, final boolean isTag) {
        // There are three cases: a logged-out user is sent to LoginActivity; a user not yet logged
        // into chat gets a toast while EventLoginTim is posted, and must tap again; only the
        // remaining case contacts the server.
        if (!UserInfo.getInstance().isLogin()) {
            startActivity(LoginActivity.class);
        } else if (!UserInfo.getInstance().isLoginTim()) {
            Utils.showToast("数据加载中，请稍后重试...");
            EventBus.getDefault().post(new EventLoginTim());
        } else {
            showWaitDialog();
            ApiClient.getRapidInquiry(question, new ResultCallback<RapidInquiryDocResponse>() {
                @Override
                public void onSuccess(RapidInquiryDocResponse response) {
                    dismissWaitDialog();
                    DoctorDeptVo vo = response.getDoctorVo();
                    // If no doctor comes back, the dialog closes and nothing else happens.
                    if (vo != null) {
                        DoctorHelper.getInstance().saveDoctor(vo);
                        // A tag tap opens the chat without text, while a typed question is handed
                        // on to the chat.
                        if (isTag) {
                            ChatActivity.navToChat(mContext, vo);
                        } else {
                            ChatActivity.navToChat(mContext, vo, question);
                        }
                    }
                }

                @Override
                public void onFailure(String msg) {
                    dismissWaitDialog();
                    Utils.showToast(msg);
                }
            });
        }
    }

    /**
     * 快速问询获取热门标签
     */
    private void getFastAskTag() {
        ApiClient.getFastAskTag(new ResultCallback<UserTagResponse>() {
            @Override
            public String getCacheKey() {
                return "HotLableListKey";
            }

            @Override
            public void onSuccess(UserTagResponse response) {
                setHotTag(response.getUserTagList());
            }

            // Failures are ignored, so the tag area simply stays empty.
            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * Skips a null or empty list and any tag with a blank name. Views are appended without
     * clearing existing children.
     */
    private void setHotTag(List<UserTag> userTagList) {
        if (null == userTagList || userTagList.isEmpty())
            return;
        for (final UserTag userTag : userTagList) {
            if (StringUtils.isEmpty(userTag.getTagName())) {
                continue;
            }
            View view = ViewUtils.inflateView(mContext, R.layout.activity_fast_ask_item);
            TextView tvTag = (TextView) view.findViewById(R.id.tvTag);
            tvTag.setText(userTag.getTagName());
            tvTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag's name is used as the question, with isTag true.
                    getDoctor(userTag.getTagName(), true);
                }
            });
            flexboxLayout.addView(view);
        }
    }


    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "快速问诊";
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return null;
    }
}
