/*
 * Shows one doctor, pharmacist or consultant profile passed in the start Intent, and gates
 * consultation behind app login, chat login and following. goActivity packs the DoctorDeptVo and
 * an IsChatIn flag. initViewsAndEvents reads them, fills the views through setDocotrUI, and raises
 * the shared TransferRefresh flag so the next onResume fetches the detail and records whether the
 * user follows this doctor. Both ask buttons call goChatActivity, which checks login, chat login,
 * the chat-entry flag, the follow state and the local DoctorHelper record, in that order.
 * Following through addFollowDoctor ends in followSuccess, which opens the chat.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.log.KLog;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.app.TransferRefresh;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.enums.AttentionType;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.enums.SellerType;
import com.valrivio.recipe.entity.eventbus.EventLoginTim;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.doctor.DoctorDetailResponse;
import com.valrivio.recipe.entity.message.client.suport.MessageType;
import com.valrivio.recipe.entity.message.vo.DoctorDeptVo;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.timchat.DoctorHelper;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.JsonUtils;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.image.CircleImageView;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.utils.DialogUtil;
import com.valrivio.recipe.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class FindDoctorDetailsActivity extends BaseActivity
{
    /**
     * Profile taken from the start Intent. onResume uses it for the detail request, and
     * getTitleName uses it for the title.
     */
    private DoctorDeptVo mDoctorDeptVo;

    @ViewInject(R.id.ivAvatar)
    private CircleImageView ivAvatar;

    /* 认证标示*/
    @ViewInject(R.id.ivAuthority)
    private ImageView ivAuthority;

    @ViewInject(R.id.tvFans)
    private TextView tvFans;

    @ViewInject(R.id.tvDocotrName)
    private TextView tvDocotrName;

    @ViewInject(R.id.tvDeptName)
    private TextView tvDeptName;

    @ViewInject(R.id.tvDeptJob)
    private TextView tvDeptJob;

    @ViewInject(R.id.tvHospitalName)
    private TextView tvHospitalName;

    @ViewInject(R.id.tvDoctorSkill)
    private TextView tvDoctorSkill;

    @ViewInject(R.id.btAsk)
    private RelativeLayout btAsk;

    @ViewInject(R.id.btBuy)
    private RelativeLayout btBuy;

    @ViewInject(R.id.btStartAsk)
    private Button btStartAsk;


    /*
    * 跳转到医生详情
    * isChatIn 是否从聊天中，进入医生详情
    * */
    public static void goActivity(Context mContext,DoctorDeptVo doctorDeptVo,boolean isChatIn)
    {
        // Without a context or a profile, nothing is started.
        if(mContext == null || doctorDeptVo == null) return;
        Intent intent = new Intent(mContext,FindDoctorDetailsActivity.class);
        // The profile travels as a serializable extra and is read back with getSerializableExtra
        // in initViewsAndEvents.
        intent.putExtra("DoctorDeptVo",doctorDeptVo);
        intent.putExtra("IsChatIn",isChatIn);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_doctor_details;
    }

    @Override
    protected void initViewsAndEvents()
    {
        mDoctorDeptVo = (DoctorDeptVo) getIntent().getSerializableExtra("DoctorDeptVo");
        isChatIn = getIntent().getBooleanExtra("IsChatIn",false);

        // Raising the flag here makes the following onResume load the follow state for this
        // doctor.
        TransferRefresh.getInstance().setRefreshShop(true);
        KLog.e("mDoctorDeptVo == " + JsonUtils.toJson(mDoctorDeptVo));
        // The views are filled from the Intent's data; the later detail request only updates
        // ifAttention.
        setDocotrUI(mDoctorDeptVo);
    }


    @Override
    protected void onResume()
    {
        // The flag is shared through TransferRefresh. It is set on setup and again when
        // goChatActivity sends the user to log in, so returning from login refetches the follow
        // state. Clearing it first stops later resumes from repeating the request.
        if(TransferRefresh.getInstance().getRefreshShop())
        {
            TransferRefresh.getInstance().setRefreshShop(false);
            // String concatenation turns the user number into the String that getDoctorDetail
            // takes.
            getDoctorDetail(""+mDoctorDeptVo.getUserNo());
        }
        super.onResume();
    }

    /**
     * Null until getDoctorDetail succeeds. goChatActivity treats null like "not followed" and
     * offers the follow dialog.
     */
    private Bool ifAttention;
    /**
     * True when this screen was opened from a chat; asking then just closes the screen.
     */
    private boolean isChatIn;
    /**
     * 获取医生详情
     */
    private void getDoctorDetail(String userNo)
    {
        ApiClient.getDoctorDetail(userNo, new ResultCallback<DoctorDetailResponse>()
        {
            @Override
            public void onSuccess(DoctorDetailResponse response){
                // Only the follow state is taken from the response.
                ifAttention = response.getIfAttention();
            }

            @Override
            public void onFailure(String msg) {
                // On failure ifAttention keeps its previous value, null on first load.
                Utils.showToast(msg);
            }
        });
    }

    /*
    * 初始化 view
    * */
    private void setDocotrUI(final DoctorDeptVo doctorDeptVo)
    {
        if(doctorDeptVo != null)
        {
            String sellerType = doctorDeptVo.getSellerType();
            // sellerType picks one of three layouts. Doctor shows real name, department, job title
            // and hospital. Pharmacist shows name, the fixed "执业药师" label and work company. Any
            // other value, null included, shows name, the "医药顾问" label and work company; the job
            // title view is left as the layout set it.
            if(sellerType != null && sellerType.equals(SellerType.Doctor.name()))
            {
                tvDocotrName.setText(StringUtils.noNull(doctorDeptVo.getRealName()));
                tvDeptName.setText(StringUtils.noNull(doctorDeptVo.getDeptName()));
                tvDeptJob.setText(StringUtils.noNull(doctorDeptVo.getJobTitle()));
                tvHospitalName.setText(Utils.getWorkCompany(doctorDeptVo.getHospitalName()));
            }
            else if(sellerType != null && sellerType.equals(SellerType.Pharmacist.name()))
            {
                tvDocotrName.setText(StringUtils.noNull(doctorDeptVo.getName()));
                tvDeptName.setText("执业药师");
                tvHospitalName.setText(Utils.getWorkCompany(doctorDeptVo.getWorkCompany()));
            }
            else
            {
                tvDocotrName.setText(StringUtils.noNull(doctorDeptVo.getName()));
                tvDeptName.setText("医药顾问");
                tvHospitalName.setText(Utils.getWorkCompany(doctorDeptVo.getWorkCompany()));
            }

            tvFans.setText("共"+doctorDeptVo.getFansTotal()+"人关注");

            ImageProxy.getInstance().loadListOriginal(mContext, ivAvatar,doctorDeptVo.getLogo(), R.drawable.icon_doctor);
            // The badge shows only for an auth status of exactly "Success"; null or any other
            // value hides it.
            ivAuthority.setVisibility(doctorDeptVo.getAuthStatus() != null && doctorDeptVo.getAuthStatus().equals("Success") ? View.VISIBLE : View.GONE);

            // An empty memo leaves the layout's own text in the skill view.
            if(!StringUtils.isEmpty(doctorDeptVo.getMemo()))
            {
                tvDoctorSkill.setText(StringUtils.noNull(doctorDeptVo.getMemo()));
            }

            // btAsk and btStartAsk both go through the same gated goChatActivity route.
            btAsk.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    goChatActivity(doctorDeptVo);
                }
            });

            btBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FindDoctorDetailsActivity.this,FranchiserActivity.class);
                    // The store id is boxed into a Long extra named StoreId for
                    // FranchiserActivity.
                    intent.putExtra("StoreId",new Long(doctorDeptVo.getStoreId()));
                    startActivity(intent);
                }
            });

            btStartAsk.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    goChatActivity(doctorDeptVo);
                }
            });
        }
    }

    /*
    * 判断当前账号是否关注医生，没有关注，提示关注才能进行咨询
    *
    * */
    private void goChatActivity(final DoctorDeptVo doctorDeptVo)
    {
        // The checks run in order: app login, then chat login, then isChatIn, then follow state.
        // Because isChatIn comes before the follow check, a screen opened from a chat never shows
        // the follow dialog.
        if(!UserInfo.getInstance().isLogin())
        {
            // Raising the flag makes the next onResume refetch the follow state for the account
            // that just logged in.
            TransferRefresh.getInstance().setRefreshShop(true);
            startActivity(LoginActivity.class);
        }
        else if(!UserInfo.getInstance().isLoginTim())
        {
            //EventBus 通知
            Utils.showToast("数据加载中，请稍后重试...");
            // Posts EventLoginTim for a subscriber elsewhere to perform the chat login; the user
            // must tap again afterwards.
            EventBus.getDefault().post(new EventLoginTim());
        }
        else if(isChatIn)
        {
            // Finishing returns to the chat that opened this screen instead of opening a second
            // one.
            FindDoctorDetailsActivity.this.finish();
        }
        else if(ifAttention != null && ifAttention == Bool.TRUE && DoctorHelper.getInstance().isContainsDoctor(""+doctorDeptVo.getUserNo()))
        {
            // Reached only when the server reports "followed" and DoctorHelper already holds this
            // doctor's user number. If either condition fails, the follow dialog appears even for
            // a doctor who is already followed.
            ChatActivity.navToChat(mContext, doctorDeptVo);
        }
        else
        {
            // Confirming runs addFollowDoctor; cancelling does nothing.
            DialogUtil.showDialog(mContext, "提示", "关注医生后，才能咨询医生，是否关注？", "取消", "关注", new OnDialogClickListener() {
                @Override
                public void onCancel(View v) {

                }
                @Override
                public void onConfirm(View v) {
                addFollowDoctor(doctorDeptVo);
                }
            });
        }
    }


    /*
    * 关注医生
    * */
    private void addFollowDoctor(final DoctorDeptVo doctorDeptVo) {
        if(doctorDeptVo != null)
        {
            showWaitDialog();
            // The follow targets the doctor's store, as a SellerStore attention by store id, not
            // the doctor's user number.
            ApiClient.getFollow(MessageType.AddAttention, new Long(doctorDeptVo.getStoreId()), AttentionType.SellerStore, new ResultCallback<ResponseMessage>()
            {
                @Override
                public void onSuccess(ResponseMessage response) {
                    followSuccess(doctorDeptVo);
                }

                @Override
                public void onFailure(String msg) {
                    // A failure whose message contains "已关注" (already followed) is handled like
                    // success, so the chat still opens.
                    if(msg.contains("已关注")){
                        followSuccess(doctorDeptVo);
                    }else {
                        Utils.showToast(msg);
                        // Other failures close the wait dialog here, because followSuccess is not
                        // reached.
                        dismissWaitDialog();
                    }
                }
            });
        }
    }

    /**
     * Closes the wait dialog, marks the doctor as followed and saves them in DoctorHelper, so
     * later taps pass the follow check in goChatActivity directly.
     */
    private void followSuccess(DoctorDeptVo doctorDeptVo){
        dismissWaitDialog();
        ifAttention = Bool.TRUE;
        DoctorHelper.getInstance().saveDoctor(doctorDeptVo);
        ChatActivity.navToChat(mContext, doctorDeptVo);
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName()
    {
        // Only the Expert seller type gets "顾问信息". Pharmacist, Doctor, any other type and a null
        // profile all fall through to "医生信息".
        if(mDoctorDeptVo != null)
        {
            String sellerType = mDoctorDeptVo.getSellerType();
            if(sellerType != null && sellerType.equals(SellerType.Expert.name()))
            {
                return "顾问信息";
            }
        }

        return "医生信息";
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
