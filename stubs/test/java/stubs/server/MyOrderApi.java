// Stands in for the API server's my-orders calls: lists, detail, cancel, receipt, buy again, logistics, reviews, refunds; ApiServer registers them.
package stubs.server;

import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.enums.OrderStatus;
import com.valrivio.recipe.entity.enums.StoreQueryType;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.logistics.LogisticsQueryRequest;
import com.valrivio.recipe.entity.message.client.logistics.LogisticsQueryResponse;
import com.valrivio.recipe.entity.message.client.order.BuyAgainRequest;
import com.valrivio.recipe.entity.message.client.order.BuyAgainResponse;
import com.valrivio.recipe.entity.message.client.order.FindUserOrderRequest;
import com.valrivio.recipe.entity.message.client.order.FindUserOrderResponse;
import com.valrivio.recipe.entity.message.client.suport.ErrorMsg;
import com.valrivio.recipe.entity.message.client.suport.MessageType;
import com.valrivio.recipe.entity.message.vo.AddProductCommentRequest;
import com.valrivio.recipe.entity.message.vo.BackOrderRequest;
import com.valrivio.recipe.entity.message.vo.CancelOrderRequest;
import com.valrivio.recipe.entity.message.vo.CommentVo;
import com.valrivio.recipe.entity.message.vo.ConfirmOrderRequest;
import com.valrivio.recipe.entity.message.vo.CouponVo;
import com.valrivio.recipe.entity.message.vo.DoctorDeptVo;
import com.valrivio.recipe.entity.message.vo.GoProductCommentRequest;
import com.valrivio.recipe.entity.message.vo.GoProductCommentResponse;
import com.valrivio.recipe.entity.message.vo.LimitProductVo;
import com.valrivio.recipe.entity.message.vo.OrderInfoDetailRequest;
import com.valrivio.recipe.entity.message.vo.OrderInfoDetailResponse;
import com.valrivio.recipe.entity.message.vo.OrderInfoDetailVo;
import com.valrivio.recipe.entity.message.vo.OrderInfoProductCommentVo;
import com.valrivio.recipe.entity.message.vo.OrderInfoProductVo;
import com.valrivio.recipe.entity.message.vo.OrderInfoVo;
import com.valrivio.recipe.entity.message.vo.ProductComboForOrderVo;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.entity.message.vo.ShoppingCartVo;
import com.valrivio.recipe.entity.message.vo.StoreVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class MyOrderApi {

    private static final List<OrderStatus> AFTER_SALE = Arrays.asList(OrderStatus.ApplyRefund, OrderStatus.RefuseRefund, OrderStatus.Refunded);

    static void register(final ApiServer api, final Store store) {
        // The user's orders, newest first: of one status, of every status, or those in after-sales.
        api.on(MessageType.FindUserOrder, (FindUserOrderRequest q, FindUserOrderResponse r, Store.User me) -> {
            List<OrderInfoVo> list = new ArrayList<>();
            List<Store.Order> orders = new ArrayList<>(store.orders);
            orders.sort(Comparator.comparing((Store.Order o) -> o.createTime).reversed());
            for (Store.Order o : orders) {
                boolean wanted = q.getIsAfterSale() == Bool.TRUE ? AFTER_SALE.contains(o.status) : q.getOrderStatus() == null || q.getOrderStatus() == o.status;
                if (me.userId.equals(o.userId) && wanted) list.add(info(o, new OrderInfoVo()));
            }
            r.setOrders(ApiServer.page(list, q.getPage()));
        });
        api.on(MessageType.OrderInfoDetail, (OrderInfoDetailRequest q, OrderInfoDetailResponse r, Store.User me) -> {
            Store.Order o = order(store, me, q.getOrderNo());
            OrderInfoDetailVo vo = info(o, new OrderInfoDetailVo());
            vo.setUserName(o.userName);
            vo.setMobile(o.mobile);
            vo.setAddress(o.address);
            // An order of products that an expert recommended belongs to the expert's store.
            Long sellerStoreId = o.products.get(0).getSellerStoreId();
            vo.setStoreQueryType(sellerStoreId == null ? StoreQueryType.Store : StoreQueryType.SellerStore);
            vo.setStoreId(sellerStoreId == null ? o.storeId : sellerStoreId);
            for (StoreVo s : store.stores) {
                if (s.getStoreId().equals(vo.getStoreId()) && sellerStoreId == null) vo.setStoreName(s.getName());
            }
            for (DoctorDeptVo d : store.doctors) {
                if (d.getStoreId().equals(vo.getStoreId()) && sellerStoreId != null) vo.setStoreName(d.getName());
            }
            vo.setDeliveryMethod("快递");
            vo.setMessage(o.memo);
            if (o.couponId != null) {
                vo.setCouponName(coupon(store, o.couponId).getName());
                vo.setCouponMoney(o.couponMoney);
            }
            if (o.pointMoney > 0) vo.setPoint(o.pointMoney);
            if (o.promotionMoney > 0) {
                ProductComboForOrderVo combo = new ProductComboForOrderVo();
                combo.setPromotionTotal(o.promotionMoney);
                r.setComboForOrderVo(combo);
            }
            r.setOrderInfo(vo);
            r.setProducts(vo.getProducts());
        });
        // An unpaid order is cancelled; a paid one not yet shipped is cancelled with its money back
        // to the balance. Points and the coupon come back either way.
        api.on(MessageType.CancelOrder, (CancelOrderRequest q, ResponseMessage r, Store.User me) ->
                cancel(store, me, order(store, me, q.getOrderNo()), OrderStatus.Unpay));
        api.on(MessageType.CancelUndeliverOrder, (CancelOrderRequest q, ResponseMessage r, Store.User me) -> {
            Store.Order o = order(store, me, q.getOrderNo());
            cancel(store, me, o, OrderStatus.Undeliver);
            me.money += o.money;
        });
        api.on(MessageType.ConfirmOrder, (ConfirmOrderRequest q, ResponseMessage r, Store.User me) ->
                move(order(store, me, q.getOrderNo()), OrderStatus.Unreceipt, OrderStatus.Unevaluate, ErrorMsg.paramIllegality));
        // The order's products go to the cart again, but those off the shelf or beyond the stock.
        api.on(MessageType.BuyAgain, (BuyAgainRequest q, BuyAgainResponse r, Store.User me) -> {
            List<LimitProductVo> limited = new ArrayList<>();
            for (ProductVo item : order(store, me, q.getOrderNo()).products) {
                ProductVo p = store.product(item.getProductCode());
                String reason = p == null || p.getPutway() == Bool.FALSE || p.getDeleted() == Bool.TRUE ? "商品已下架"
                        : item.getProductCount() > p.getTotal() ? "库存不足" : null;
                if (reason == null) {
                    addToCart(me, p, item.getProductCount());
                    continue;
                }
                LimitProductVo vo = new LimitProductVo();
                vo.setProductName(item.getProductName());
                vo.setProductImgUrl(item.getProductImgUrl());
                vo.setLimitReason(reason);
                limited.add(vo);
            }
            r.setLimitProductList(limited);
        });
        // The tracking steps of a shipped order, newest first; received once the buyer confirmed.
        api.on(MessageType.LogisticsQuery, (LogisticsQueryRequest q, LogisticsQueryResponse r, Store.User me) -> {
            Store.Order o = null;
            for (Store.Order each : store.orders) {
                if (each.orderNo.equals(q.getBizOrderNo()) && each.logisticsNo != null && each.logisticsNo.equals(q.getOrder())) o = each;
            }
            if (o == null) throw new ApiServer.Fail(ErrorMsg.dataIsEmpty);
            r.setStatus(o.status == OrderStatus.Unreceipt ? 2 : 4);
            r.setName(o.logisticsType.getText());
            r.setData(o.traces);
        });
        api.on(MessageType.GoProductComment, (GoProductCommentRequest q, GoProductCommentResponse r, Store.User me) -> {
            Store.Order o = order(store, me, q.getOrderNo());
            List<OrderInfoProductCommentVo> products = new ArrayList<>();
            for (ProductVo p : o.products) products.add(product(p));
            r.setOrderNo(o.orderNo);
            for (StoreVo s : store.stores) {
                if (s.getStoreId().equals(o.storeId)) r.setStoreName(s.getName());
            }
            r.setProducts(products);
        });
        // Each product's review goes first in its reviews; the order is complete.
        api.on(MessageType.AddProductComment, (AddProductCommentRequest q, ResponseMessage r, Store.User me) -> {
            move(order(store, me, q.getOrderNo()), OrderStatus.Unevaluate, OrderStatus.Complete, ErrorMsg.ExistProComment);
            for (CommentVo c : q.getCommentList()) {
                c.setLogisticsScore(q.getLogisticsScore());
                c.setServiceScore(q.getServiceScore());
                c.setUserPhone(me.mobile);
                c.setCreateDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                store.comments.computeIfAbsent(c.getProductCode(), code -> new ArrayList<CommentVo>()).add(0, c);
            }
        });
        // A refund of a paid order waits for the store.
        api.on(MessageType.BackOrder, (BackOrderRequest q, ResponseMessage r, Store.User me) -> {
            Store.Order o = order(store, me, q.getOrderNo());
            if (o.status == OrderStatus.Unpay || o.status == OrderStatus.Cancel || AFTER_SALE.contains(o.status)) {
                throw new ApiServer.Fail(ErrorMsg.paramIllegality);
            }
            o.status = OrderStatus.ApplyRefund;
            o.refund = q;
        });
    }

    private static <T extends OrderInfoVo> T info(Store.Order o, T vo) {
        List<OrderInfoProductVo> products = new ArrayList<>();
        int total = 0;
        for (ProductVo p : o.products) {
            products.add(product(p));
            total += p.getProductCount();
        }
        vo.setOrderNo(o.orderNo);
        vo.setMoney(o.money);
        vo.setOrderStatus(o.status);
        vo.setProductTotal(total);
        vo.setLogisticsType(o.logisticsType);
        vo.setLogisticsNo(o.logisticsNo);
        vo.setFreightMoney(o.freightMoney);
        vo.setCreateTime(o.createTime);
        vo.setProducts(products);
        return vo;
    }

    private static OrderInfoProductCommentVo product(ProductVo p) {
        OrderInfoProductCommentVo vo = new OrderInfoProductCommentVo();
        vo.setProductCode(p.getProductCode());
        vo.setProductName(p.getProductName());
        vo.setProductImgUrl(p.getProductImgUrl());
        vo.setProductSalesPrice(p.getProductSalesPrice());
        vo.setCount(p.getProductCount());
        return vo;
    }

    private static Store.Order order(Store store, Store.User me, Long orderNo) throws ApiServer.Fail {
        for (Store.Order o : store.orders) {
            if (o.orderNo.equals(orderNo) && me.userId.equals(o.userId)) return o;
        }
        throw new ApiServer.Fail(ErrorMsg.dataIsEmpty);
    }

    private static void move(Store.Order o, OrderStatus from, OrderStatus to, ErrorMsg otherwise) throws ApiServer.Fail {
        if (o.status != from) throw new ApiServer.Fail(otherwise);
        o.status = to;
    }

    private static void cancel(Store store, Store.User me, Store.Order o, OrderStatus from) throws ApiServer.Fail {
        move(o, from, OrderStatus.Cancel, ErrorMsg.OrderUnsportCancel);
        me.point += o.pointMoney;
        if (o.couponId != null) me.coupons.add(coupon(store, o.couponId).getId());
        if (o.couponId != null) me.usedCoupons.remove(coupon(store, o.couponId).getId());
    }

    private static CouponVo coupon(Store store, Long couponId) {
        for (CouponVo c : store.coupons) {
            if (c.getCouponId().equals(couponId)) return c;
        }
        return null;
    }

    private static void addToCart(Store.User me, ProductVo p, int count) {
        ShoppingCartVo shop = me.cartGroup(p);
        for (ProductVo held : shop.getProducts()) {
            if (held.getProductCode().equals(p.getProductCode())) {
                held.setProductCount(held.getProductCount() + count);
                return;
            }
        }
        ProductVo item = ApiServer.GSON.fromJson(ApiServer.GSON.toJson(p), ProductVo.class);
        item.setProductCount(count);
        shop.getProducts().add(item);
    }
}
