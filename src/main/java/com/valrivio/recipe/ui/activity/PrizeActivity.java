/*
 * Shows a referral screen with two invite buttons. A tap picks a share type and fetches the share
 * content from the server behind a wait dialog. The text, title, image and link then go to
 * UmengShare, which also shows a QR code of the same link with a caption for buyers or for
 * experts. Activity results and teardown are forwarded to the Umeng share API.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Intent;
import android.view.View;

import com.ralrelia.common.inject.annotation.event.OnClick;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.ShareType;
import com.valrivio.recipe.entity.message.client.share.GetShareContentResponse;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.umengshare.UmengShare;
import com.valrivio.recipe.utils.Utils;
import com.umeng.socialize.UMShareAPI;

/**
 * 推荐有奖
 */
public class PrizeActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Created in initViewsAndEvents and used by each successful share request.
     */
    private UmengShare umengShare;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prize;
    }

    @Override
    protected void initViewsAndEvents() {
        umengShare = new UmengShare(this);
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "推荐有奖";
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return null;
    }

    @Override
    @OnClick({R.id.btBuyer, R.id.btSeller})
    public void onClick(View view) {
        // Each of the two annotated buttons sets a type. Any other view id would leave it null.
        ShareType shareType = null;
        switch (view.getId()) {
            case R.id.btBuyer: //邀请买家
                shareType = ShareType.InviteBuyer;
                break;
            case R.id.btSeller: //邀请卖家
                shareType = ShareType.InviteSeller;
                break;
        }
        showWaitDialog();
        // Copied into a final local so the anonymous callback can read it, since shareType itself
        // is reassigned.
        final ShareType type = shareType;
        ApiClient.getShareContent(shareType, null, null, null, new ResultCallback<GetShareContentResponse>() {
            @Override
            public void onSuccess(GetShareContentResponse response) {
                dismissWaitDialog();
                umengShare.shareContent(response.getContent(), response.getTheme(), response.getImgUrl(), response.getShareUrl());
                // The caption follows the chosen type. Anything other than InviteBuyer gets the
                // expert caption.
                if (type == ShareType.InviteBuyer){ //邀请买家
                    umengShare.showQrCode(response.getShareUrl(), "扫一扫，邀请好友成为买家");
                }else { //邀请卖家
                    umengShare.showQrCode(response.getShareUrl(), "扫一扫，邀请好友成为专家");
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissWaitDialog();
                Utils.showToast(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the Umeng SDK receives the results of activities it started during sharing.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Umeng share API after the base class teardown has run.
        UMShareAPI.get(this).release();
    }
}
