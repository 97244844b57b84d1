package com.valrivio.recipe.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.enums.OrderStatus;
import com.valrivio.recipe.entity.message.client.user.UserInfoResponse;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.activity.AddressManageActivity;
import com.valrivio.recipe.ui.activity.CollectionActivity;
import com.valrivio.recipe.ui.activity.FollowStoreActivity;
import com.valrivio.recipe.ui.activity.LoginActivity;
import com.valrivio.recipe.ui.activity.ManagePwdActivity;
import com.valrivio.recipe.ui.activity.MessageCenterActivity;
import com.valrivio.recipe.ui.activity.MyAccountActivity;
import com.valrivio.recipe.ui.activity.MyCouponsActivity;
import com.valrivio.recipe.ui.activity.MyOrderListActivity;
import com.valrivio.recipe.ui.activity.MyPointsActivity;
import com.valrivio.recipe.ui.activity.PersonalInfoActivity;
import com.valrivio.recipe.ui.activity.PrizeActivity;
import com.valrivio.recipe.ui.activity.RefundActivity;
import com.valrivio.recipe.ui.activity.recipe.SettingActivity;
import com.valrivio.recipe.ui.base.BaseTitleFragment;
import com.valrivio.recipe.ui.views.image.CircleImageView;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.utils.Utils;

/**
 * 个人中心;
 */
public class PersonalFragment extends BaseTitleFragment {
    /**
     * Exactly one of llIsLogin and llNoLogin is visible, chosen in onResume from the login state.
     */
    @ViewInject(R.id.llIsLogin)
    private LinearLayout llIsLogin;//登录
    @ViewInject(R.id.llNoLogin)
    private TextView llNoLogin;//未登录,跳转到登录页面;
    @ViewInject(R.id.ivHead)
    private CircleImageView circleHead;//头像;
    @ViewInject(R.id.tvNickName)
    private TextView tvNickName;//昵称;
    @ViewInject(R.id.tvScore)
    private TextView tvScore;//积分;
    @ViewInject(R.id.tvCoupons)
    private TextView tvCoupons;//优惠劵;
    @ViewInject(R.id.tvMobile)
    private TextView tvMobile;//手机;
    @Override
    protected int getLayoutIdWithTitle() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initViewsAndEventsWithTitle() {
    }

    /**
     * Views are rebuilt on every resume so that returning from login, settings or profile screens
     * shows the current state.
     */
    @Override
    public void onResume() {
        // The cached UserInfo is drawn first, then a refresh is requested. A failed refresh leaves
        // the cached values on screen.
        if (UserInfo.getInstance().isLogin()) {
            setUserInfo();
            llIsLogin.setVisibility(View.VISIBLE);
            llNoLogin.setVisibility(View.GONE);
            // 刷新用户信息
            UIHelper.refreshUserInfo(new ResultCallback<UserInfoResponse>() {
                @Override
                public void onSuccess(UserInfoResponse result) {
                    // This redraws from the UserInfo singleton, not from result.
                    setUserInfo();
                }

                @Override
                public void onFailure(String msg) {
                }
            });
        } else {
            llIsLogin.setVisibility(View.GONE);
            llNoLogin.setVisibility(View.VISIBLE);
            // When logged out, the avatar is still loaded from UserInfo, with the login
            // placeholder as fallback.
            ImageProxy.getInstance().loadOnceOriginal(mContext, circleHead, UserInfo.getInstance().getAvatarUrl(), R.drawable.personal_login_photo);
        }
        // The superclass resume runs after the views are updated.
        super.onResume();
    }

    /**
     * 设置用户信息 point mobile nickName
     */
    private void setUserInfo() {
        ImageProxy.getInstance().loadOnceOriginal(mContext, circleHead, UserInfo.getInstance().getAvatarUrl(), R.drawable.personal_login_photo);
        tvNickName.setText(StringUtils.noNull(UserInfo.getInstance().getNickName()));
        // An empty mobile shows a binding prompt instead of a number. Otherwise the number passes
        // through setMobileGone.
        if (StringUtils.isEmpty(UserInfo.getInstance().getMobile())) {
            tvMobile.setText("还未绑定手机号");
        } else {
            tvMobile.setText(Utils.setMobileGone(StringUtils.noNull(UserInfo.getInstance().getMobile())));
        }
        tvScore.setText(UserInfo.getInstance().getPoint() + "积分");
        tvCoupons.setText(UserInfo.getInstance().getCoupons() + "张优惠券");
    }

    /**
     * 个人中心点击;
     * 设置是否跳转登录;
     */
    @OnClick({2131559213, 2131558736, 2131558989, 2131559217, 2131559218, 2131559220, 2131559219, 2131559216,
            2131558892, 2131559221, 2131559222, 2131559224, 2131559226, 2131559228, 2131559230, 2131559232, 2131559233,
            2131559235})
    public void onClick(View v) {
        // Only ids listed in the OnClick annotation reach this method. A case added to either
        // switch also needs its id added there.
        switch (v.getId()) {
            // Settings opens whether or not the user is logged in.
            case R.id.btSettings:
                startActivity(SettingActivity.class);
                break;
            default:
                // Every other id requires login. A logged-out click on any of them opens
                // LoginActivity.
                if (UserInfo.getInstance().isLogin()) {
                    // An annotated id with no case here does nothing when the user is logged in.
                    switch (v.getId()) {
                        case R.id.tvCoupons:
                            startActivity(MyCouponsActivity.class);
                            break;
                        case R.id.rlPersonalInfo:
                            startActivity(PersonalInfoActivity.class);
                            break;
                        case R.id.tvScore:
                            startActivity(MyPointsActivity.class);
                            break;
                        case R.id.btStatusPay: {
                            Intent intentPay = new Intent(mContext, MyOrderListActivity.class);
                            // MyOrderListActivity receives the enum name as a String under
                            // "OrderStatus". btOrder opens the same screen with no status extra.
                            intentPay.putExtra("OrderStatus", OrderStatus.Unpay.name());
                            startActivity(intentPay);
                        }
                        break;
                        case R.id.btStatusDelivery: {
                            Intent intentUndeliver = new Intent(mContext, MyOrderListActivity.class);
                            intentUndeliver.putExtra("OrderStatus", OrderStatus.Undeliver.name());
                            startActivity(intentUndeliver);
                        }
                        break;
                        case R.id.btStatusRecipient: {
                            Intent intentUnreceipt = new Intent(mContext, MyOrderListActivity.class);
                            intentUnreceipt.putExtra("OrderStatus", OrderStatus.Unreceipt.name());
                            startActivity(intentUnreceipt);
                        }
                        break;
                        case R.id.btStatusEvaluation: {
                            Intent intentUnevaluate = new Intent(mContext, MyOrderListActivity.class);
                            intentUnevaluate.putExtra("OrderStatus", OrderStatus.Unevaluate.name());
                            startActivity(intentUnevaluate);
                        }
                        break;
                        // Refunds open their own screen and are not an OrderStatus filter of the
                        // order list.
                        case R.id.btStatusRefund:
                            Intent intentRefund = new Intent(mContext, RefundActivity.class);
                            startActivity(intentRefund);
                            break;
                        case R.id.btOrder:
                            startActivity(MyOrderListActivity.class);
                            break;
                        case R.id.btMyAccount:
                            startActivity(MyAccountActivity.class);
                            break;
                        case R.id.btAddress:
                            startActivity(AddressManageActivity.class);
                            break;
                        case R.id.btCollection:
                            startActivity(CollectionActivity.class);
                            break;
                        case R.id.btMessage:
                            startActivity(MessageCenterActivity.class);
                            break;
                        case R.id.btStore:
                            startActivity(FollowStoreActivity.class);
                            break;
                        case R.id.btPrize:
                            startActivity(PrizeActivity.class);
                            break;
                        case R.id.btManagePwd:
                            startActivity(ManagePwdActivity.class);
                            break;
                    }

                } else {
                    startActivity(LoginActivity.class);
                }
                break;
        }
    }

    @Override
    protected boolean canBack() {
        // This screen offers no back action.
        return false;
    }

    @Override
    protected String getTitleName() {
        return "个人中心";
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
