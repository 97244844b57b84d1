// Stands in for the API server's store calls: store info, store coupons, follows; ApiServer registers them.
package stubs.server;

import com.valrivio.recipe.entity.enums.AttentionType;
import com.valrivio.recipe.entity.enums.StoreQueryType;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.store.AttentionListRequest;
import com.valrivio.recipe.entity.message.client.store.AttentionListResponse;
import com.valrivio.recipe.entity.message.client.store.AttentionRequest;
import com.valrivio.recipe.entity.message.client.store.FindStoreCouponsRequest;
import com.valrivio.recipe.entity.message.client.store.ObtainCouponRequest;
import com.valrivio.recipe.entity.message.client.store.StoreInfoRequest;
import com.valrivio.recipe.entity.message.client.store.StoreInfoResponse;
import com.valrivio.recipe.entity.message.client.suport.ErrorMsg;
import com.valrivio.recipe.entity.message.client.suport.MessageType;
import com.valrivio.recipe.entity.message.client.user.CouponsResponse;
import com.valrivio.recipe.entity.message.vo.CouponVo;
import com.valrivio.recipe.entity.message.vo.StoreVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

final class StoreApi {

    static void register(final ApiServer api, final Store store) {
        // A pharmacy (Store) or a doctor's own store (SellerStore), with whether the caller follows it.
        api.on(MessageType.StoreInfo, (StoreInfoRequest q, StoreInfoResponse r, Store.User me) -> {
            StoreVo vo = store.storeOf(q.getStoreQueryType() == StoreQueryType.SellerStore ? AttentionType.SellerStore : AttentionType.Store, q.getStoreId());
            if (vo == null) throw new ApiServer.Fail(q.getStoreQueryType() == StoreQueryType.SellerStore ? ErrorMsg.SellerStoreUnexist : ErrorMsg.storeUnexist);
            r.setStoreVo(vo);
            r.setAttentionFlag(me != null && me.follows(vo.getAttentionType()).contains(vo.getStoreId()));
        });
        api.on(MessageType.FindStoreCoupons, (FindStoreCouponsRequest q, CouponsResponse r, Store.User me) -> {
            List<CouponVo> list = new ArrayList<>();
            for (CouponVo c : store.coupons) {
                if (Objects.equals(c.getStoreId(), q.getStoreId()) && c.getObtainType() == q.getObtainType()) list.add(c);
            }
            r.setCoupons(ApiServer.page(list, q.getPage()));
        });
        // A claimed coupon goes to the user's coupons; each coupon once.
        api.on(MessageType.ObtainCoupon, (ObtainCouponRequest q, ResponseMessage r, Store.User me) -> {
            CouponVo coupon = null;
            for (CouponVo c : store.coupons) {
                if (Objects.equals(c.getCouponId(), q.getCouponId()) && Objects.equals(c.getStoreId(), q.getStoreId())) coupon = c;
            }
            if (coupon == null) throw new ApiServer.Fail(ErrorMsg.couponUnexist);
            if (me.coupons.contains(coupon.getId())) throw new ApiServer.Fail(ErrorMsg.couponAlreadyObtain);
            me.coupons.add(coupon.getId());
        });
        api.on(MessageType.AddAttention, (AttentionRequest q, ResponseMessage r, Store.User me) -> {
            StoreVo vo = followed(store, q);
            if (me.follows(q.getAttentionType()).contains(q.getStoreId())) throw new ApiServer.Fail(ErrorMsg.failed, "您已关注" + vo.getName());
            me.follows(q.getAttentionType()).add(q.getStoreId());
            store.addFans(q.getAttentionType(), q.getStoreId(), 1);
        });
        api.on(MessageType.DelAttention, (AttentionRequest q, ResponseMessage r, Store.User me) -> {
            followed(store, q);
            if (me.follows(q.getAttentionType()).remove(q.getStoreId())) store.addFans(q.getAttentionType(), q.getStoreId(), -1);
        });
        // The stores the caller follows: pharmacies, then doctors' stores.
        api.on(MessageType.AttentionList, (AttentionListRequest q, AttentionListResponse r, Store.User me) -> {
            List<StoreVo> list = new ArrayList<>();
            for (AttentionType type : AttentionType.values()) {
                if (q.getAttentionType() != null && q.getAttentionType() != type) continue;
                for (Long storeId : me.follows(type)) list.add(store.storeOf(type, storeId));
            }
            r.setStoreList(ApiServer.page(list, q.getPage()));
        });
    }

    private static StoreVo followed(Store store, AttentionRequest q) throws ApiServer.Fail {
        StoreVo vo = store.storeOf(q.getAttentionType(), q.getStoreId());
        if (vo == null) throw new ApiServer.Fail(ErrorMsg.storeUnexist);
        return vo;
    }
}
