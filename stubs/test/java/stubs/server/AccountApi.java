// Stands in for the API server's account calls (passwords, profile, linked accounts); ApiServer registers them.
package stubs.server;

import com.valrivio.recipe.entity.enums.LoginOrRegistType;
import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.suport.ErrorMsg;
import com.valrivio.recipe.entity.message.client.suport.MessageType;
import com.valrivio.recipe.entity.message.client.user.GetPwdQuestionRequest;
import com.valrivio.recipe.entity.message.client.user.GetPwdQuestionResponse;
import com.valrivio.recipe.entity.message.client.user.MobileAccBindThirdAccRequest;
import com.valrivio.recipe.entity.message.client.user.ModifyPwdRequest;
import com.valrivio.recipe.entity.message.client.user.ModifyWithdrawPwdRequest;
import com.valrivio.recipe.entity.message.client.user.QueryUserThirdAccListResponse;
import com.valrivio.recipe.entity.message.client.user.SetWithdrawPwdRequest;
import com.valrivio.recipe.entity.message.client.user.UpdateBuyerInfoRequest;
import com.valrivio.recipe.entity.message.client.user.UserImageUpdateReqest;
import com.valrivio.recipe.entity.message.client.user.ValidateQuestionRequest;
import com.valrivio.recipe.entity.message.vo.UserThirdAccVo;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.ApiServer.empty;
import static stubs.server.ApiServer.mobile;

final class AccountApi {

    static void register(final ApiServer api, final Store store) {
        api.on(MessageType.ModifyPassWord, (ModifyPwdRequest q, ResponseMessage r, Store.User me) -> {
            if (!me.password.equals(q.getOldPassWord())) throw new ApiServer.Fail(ErrorMsg.loginPwdErr);
            me.password = q.getPassWord();
        });
        api.on(MessageType.SetWithdrawPwd, (SetWithdrawPwdRequest q, ResponseMessage r, Store.User me) -> {
            me.withdrawPwd = q.getPassword();
            me.withdrawQuestion = q.getQuestion();
            me.withdrawAnswer = q.getAnswer();
        });
        // By the old password, or by the security question's answer.
        api.on(MessageType.ModifyWithdrawPwd, (ModifyWithdrawPwdRequest q, ResponseMessage r, Store.User me) -> {
            if (q.getModifyType() == ModifyWithdrawPwdRequest.ModifyWithdrawPwdType.ByQuestion) {
                answer(me, q.getQuestion(), q.getAnswer());
            } else if (!q.getOldPassword().equals(me.withdrawPwd)) {
                throw new ApiServer.Fail(ErrorMsg.WithdrawPwdErr);
            }
            me.withdrawPwd = q.getPassword();
        });
        api.on(MessageType.GetPwdQuestion, (GetPwdQuestionRequest q, GetPwdQuestionResponse r, Store.User me) -> {
            if (me.withdrawQuestion == null) throw new ApiServer.Fail(ErrorMsg.WithdrawPwdProtectUnSet);
            r.setQuestion(me.withdrawQuestion);
        });
        api.on(MessageType.ValidateQuestion, (ValidateQuestionRequest q, ResponseMessage r, Store.User me) ->
                answer(me, q.getQuestion(), q.getAnswer()));
        api.on(MessageType.UpdateUserImage, (UserImageUpdateReqest q, ResponseMessage r, Store.User me) ->
                me.avatar = q.getImageUrl());
        // Nickname or gender; or a mobile change: the old mobile's SMS code first, then the new one's,
        // each with the login password.
        api.on(MessageType.UpdateBuyerInfo, (UpdateBuyerInfoRequest q, ResponseMessage r, Store.User me) -> {
            if (q.getLoginPwd() != null) {
                String mobile = mobile(q.getMobile());
                if (!q.getLoginPwd().equals(me.password)) throw new ApiServer.Fail(ErrorMsg.loginPwdErr);
                if (q.getOldMobileValidCode() != null) {
                    api.captcha(me.mobile, q.getOldMobileValidCode());
                    return;
                }
                if (store.userByMobile(mobile) != null) throw new ApiServer.Fail(ErrorMsg.mobileAlreadyExist);
                api.captcha(mobile, q.getNewMobileValidCode());
                me.mobile = mobile;
                return;
            }
            if (!empty(q.getNickName())) me.nickName = q.getNickName();
            if (q.getGender() != null) me.gender = q.getGender();
        });
        api.on(MessageType.QueryUserThirdAccList, (RequestMessage q, QueryUserThirdAccListResponse r, Store.User me) -> {
            List<UserThirdAccVo> list = new ArrayList<>();
            for (LoginOrRegistType type : me.thirdIds.keySet()) {
                UserThirdAccVo vo = new UserThirdAccVo();
                vo.setLoginType(type);
                list.add(vo);
            }
            r.setVoList(list);
        });
        api.on(MessageType.MobileAccBindThirdAcc, (MobileAccBindThirdAccRequest q, ResponseMessage r, Store.User me) ->
                me.thirdIds.put(q.getLoginType(), q.getLoginName()));
    }

    private static void answer(Store.User me, String question, String answer) throws ApiServer.Fail {
        if (me.withdrawQuestion == null) throw new ApiServer.Fail(ErrorMsg.WithdrawPwdProtectUnSet);
        if (!me.withdrawQuestion.equals(question) || !me.withdrawAnswer.equals(answer)) {
            throw new ApiServer.Fail(ErrorMsg.WithdrawPwdProtectErr);
        }
    }
}
