// Stands in for the API server's money calls (coupons, points, balance and withdrawal, bank cards); ApiServer registers them.
package stubs.server;

import com.valrivio.recipe.entity.enums.WithdrawStatus;
import com.valrivio.recipe.entity.message.client.PageRequest;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.order.BuyerPointLogResponse;
import com.valrivio.recipe.entity.message.client.search.Page;
import com.valrivio.recipe.entity.message.client.suport.ErrorMsg;
import com.valrivio.recipe.entity.message.client.suport.MessageType;
import com.valrivio.recipe.entity.message.client.user.CouponsResponse;
import com.valrivio.recipe.entity.message.client.user.UserCouponsRequest;
import com.valrivio.recipe.entity.message.client.user.UserCouponsRequest.CouponQueryType;
import com.valrivio.recipe.entity.message.client.withdraw.BindBankCardRequest;
import com.valrivio.recipe.entity.message.client.withdraw.GetHisWithdrawAccountRequest;
import com.valrivio.recipe.entity.message.client.withdraw.GetHisWithdrawAccountResponse;
import com.valrivio.recipe.entity.message.client.withdraw.GetUserWithdrawListRequest;
import com.valrivio.recipe.entity.message.client.withdraw.GetUserWithdrawListResponse;
import com.valrivio.recipe.entity.message.client.withdraw.GetWithDrawDetailRequest;
import com.valrivio.recipe.entity.message.client.withdraw.GetWithDrawDetailResponse;
import com.valrivio.recipe.entity.message.client.withdraw.RecordWithdrawAccountRequest;
import com.valrivio.recipe.entity.message.client.withdraw.UserWithdrawRequest;
import com.valrivio.recipe.entity.message.vo.CouponVo;
import com.valrivio.recipe.entity.message.vo.WithdrawAccountVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import static stubs.server.ApiServer.mobile;
import static stubs.server.ApiServer.page;

final class AccountMoneyApi {

    static void register(final ApiServer api, final Store store) {
        api.on(MessageType.FindUserCoupons, (UserCouponsRequest q, CouponsResponse r, Store.User me) ->
                r.setCoupons(page(coupons(store, me, q.getQueryType()), q.getPage())));
        api.on(MessageType.FindPointLogList, (PageRequest q, BuyerPointLogResponse r, Store.User me) -> {
            r.setPoint(me.point);
            r.setPointLogList(page(me.pointLogs, q.getPage()));
        });
        api.on(MessageType.GetHisWithdrawAccount, (GetHisWithdrawAccountRequest q, GetHisWithdrawAccountResponse r, Store.User me) ->
                r.setVoList(me.withdrawAccounts.getOrDefault(q.getChannelType(), new ArrayList<>())));
        api.on(MessageType.RecordWithdrawAccount, (RecordWithdrawAccountRequest q, ResponseMessage r, Store.User me) -> {
            List<WithdrawAccountVo> accounts = me.withdrawAccounts.computeIfAbsent(q.getChannelType(), t -> new ArrayList<>());
            accounts.removeIf(a -> Objects.equals(a.getAccount(), q.getAccount()));
            WithdrawAccountVo vo = new WithdrawAccountVo();
            vo.setRealName(q.getRealName());
            vo.setAccount(q.getAccount());
            accounts.add(0, vo);
        });
        // To Alipay (the only channel the app sends), out of the withdrawable amount, with the payment
        // password; the balance drops by as much.
        api.on(MessageType.Withdraw, (UserWithdrawRequest q, ResponseMessage r, Store.User me) -> {
            if (me.withdrawPwd == null || !me.withdrawPwd.equals(q.getWithdrawPassword())) throw new ApiServer.Fail(ErrorMsg.WithdrawPwdErr);
            if (q.getMoney() > me.withdrawMoney) throw new ApiServer.Fail(ErrorMsg.WithdrawNotEnough);
            long drawNo = 0;
            for (Store.User u : store.users) {
                for (Store.Withdraw w : u.withdraws) drawNo = Math.max(drawNo, w.getDrawNo());
            }
            me.money -= q.getMoney();
            me.withdrawMoney -= q.getMoney();
            Store.Withdraw w = new Store.Withdraw();
            w.setDrawNo(drawNo + 1);
            w.setMoney(q.getMoney());
            w.setMemo("支付宝 " + q.getAlipayAccount());
            w.setDrawTime(new Date());
            w.setStatus(WithdrawStatus.Processing);
            w.afterMoney = me.money;
            me.withdraws.add(0, w);
        });
        api.on(MessageType.GetWithdrawList, (GetUserWithdrawListRequest q, GetUserWithdrawListResponse r, Store.User me) -> {
            r.setTotalCount(me.withdraws.size());
            r.setWithdrawList(new ArrayList<>(page(me.withdraws, new Page(q.getPageIndex(), q.getPageSize()))));
        });
        api.on(MessageType.GetWithDrawDetail, (GetWithDrawDetailRequest q, GetWithDrawDetailResponse r, Store.User me) -> {
            for (Store.Withdraw w : me.withdraws) {
                if (!w.getDrawNo().equals(q.getDrawNo())) continue;
                r.setDrawNo(w.getDrawNo());
                r.setTradeType("提现");
                r.setTradeMoney(w.getMoney());
                r.setMemo(w.getMemo());
                r.setStatus(w.getStatus());
                r.setTradeTime(w.getDrawTime());
                r.setAfterMoney(w.afterMoney);
                return;
            }
            throw new ApiServer.Fail(ErrorMsg.WithdrawDetailUnexist);
        });
        // With the SMS code sent to the mobile that the bank holds.
        api.on(MessageType.BindBankCard, (BindBankCardRequest q, ResponseMessage r, Store.User me) -> {
            api.captcha(mobile(q.getMobile()), q.getValidateCode());
            me.bankCards.add(q);
        });
    }

    /** The user's coupons of one state: unused and expired ones are held, used ones went to orders. */
    static List<CouponVo> coupons(Store store, Store.User me, CouponQueryType type) {
        List<CouponVo> list = new ArrayList<>();
        for (Long id : type == CouponQueryType.Used ? me.usedCoupons : me.coupons) {
            CouponVo c = store.coupon(id);
            if (type == CouponQueryType.Used || c.getEndTime().before(new Date()) == (type == CouponQueryType.Overdue)) list.add(c);
        }
        return list;
    }
}
