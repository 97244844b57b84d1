// Stands in for the API server's cart, recipe-list, address, checkout and payment calls; ApiServer registers them.
package stubs.server;

import com.ralrelia.common.utils.EncodeUtils;
import com.valrivio.recipe.entity.WeChatPay;
import com.valrivio.recipe.entity.enums.ActionType;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.enums.DeliveryType;
import com.valrivio.recipe.entity.enums.OrderStatus;
import com.valrivio.recipe.entity.enums.PaymentProvider;
import com.valrivio.recipe.entity.enums.PromotionType;
import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.address.AddOrModifyRequest;
import com.valrivio.recipe.entity.message.client.address.AddressListRequest;
import com.valrivio.recipe.entity.message.client.address.AddressListResponse;
import com.valrivio.recipe.entity.message.client.address.DeleteAddressRequest;
import com.valrivio.recipe.entity.message.client.cart.DelShoppingCartRequest;
import com.valrivio.recipe.entity.message.client.cart.ModifyCountRequest;
import com.valrivio.recipe.entity.message.client.order.AssemblePayInfoRequest;
import com.valrivio.recipe.entity.message.client.order.AssemblePayInfoResponse;
import com.valrivio.recipe.entity.message.client.order.CreateOrderRequest;
import com.valrivio.recipe.entity.message.client.order.CreateOrderResponse;
import com.valrivio.recipe.entity.message.client.order.FreightRequest;
import com.valrivio.recipe.entity.message.client.order.FreightResponse;
import com.valrivio.recipe.entity.message.client.order.OrderCouponsRequest;
import com.valrivio.recipe.entity.message.client.order.OrderCouponsResponse;
import com.valrivio.recipe.entity.message.client.order.PayRequest;
import com.valrivio.recipe.entity.message.client.recipe.DelRecipeManifestRequest;
import com.valrivio.recipe.entity.message.client.recipe.GetRecipeManifestResponse;
import com.valrivio.recipe.entity.message.client.recipe.ModifyRecipeStatusRequest;
import com.valrivio.recipe.entity.message.client.recipe.RecipeProductListRequest;
import com.valrivio.recipe.entity.message.client.recipe.RecipeProductListResponse;
import com.valrivio.recipe.entity.message.client.recipe.SaveRecipeRqmRequest;
import com.valrivio.recipe.entity.message.client.suport.ErrorMsg;
import com.valrivio.recipe.entity.message.client.suport.MessageType;
import com.valrivio.recipe.entity.message.vo.CartRecipeVo;
import com.valrivio.recipe.entity.message.vo.CouponVo;
import com.valrivio.recipe.entity.message.vo.CreateOrderStoreVo;
import com.valrivio.recipe.entity.message.vo.DoctorDeptVo;
import com.valrivio.recipe.entity.message.vo.FindUserCouponsVo;
import com.valrivio.recipe.entity.message.vo.GoPayOrderRequest;
import com.valrivio.recipe.entity.message.vo.GoPayResponse;
import com.valrivio.recipe.entity.message.vo.OrderProdcutVo;
import com.valrivio.recipe.entity.message.vo.OrderStoreFreightVo;
import com.valrivio.recipe.entity.message.vo.OrderStoreVo;
import com.valrivio.recipe.entity.message.vo.ProductCoForOrderGivingVo;
import com.valrivio.recipe.entity.message.vo.ProductCoForOrderStoresDisVo;
import com.valrivio.recipe.entity.message.vo.ProductComboForOrderVo;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.entity.message.vo.RecipeManifestVo;
import com.valrivio.recipe.entity.message.vo.RecipientVo;
import com.valrivio.recipe.entity.message.vo.ShoppingCartVo;
import com.valrivio.recipe.entity.message.vo.StoreVo;
import com.valrivio.recipe.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class OrderApi {

    static void register(final ApiServer api, final Store store) {
        final long[] seq = {System.currentTimeMillis() / 1000 * 100};

        api.on(MessageType.DelShoppingCart, (DelShoppingCartRequest q, ResponseMessage r, Store.User me) ->
                removeFromCart(me, q.getProductCodeList()));
        api.on(MessageType.ModifyCountForCart, (ModifyCountRequest q, ResponseMessage r, Store.User me) -> {
            for (ShoppingCartVo shop : me.cart) {
                for (ProductVo p : shop.getProducts()) {
                    if (p.getProductCode().equals(q.getProductCode())) p.setProductCount(q.getCount());
                }
            }
        });

        // Recipe lists, grouped by the store of the doctor who made them.
        api.on(MessageType.GetRecipeManifest, (RequestMessage q, GetRecipeManifestResponse r, Store.User me) -> {
            Map<Long, RecipeManifestVo> byStore = new LinkedHashMap<>();
            for (Store.Recipe recipe : store.recipes) {
                if (!me.userId.equals(recipe.userId)) continue;
                DoctorDeptVo doctor = doctor(store, recipe.doctorNo);
                RecipeManifestVo vo = byStore.get(doctor.getStoreId());
                if (vo == null) {
                    vo = new RecipeManifestVo();
                    vo.setSellerNo(doctor.getUserNo());
                    vo.setSellerName(doctor.getRealName());
                    vo.setSellerStoreId(doctor.getStoreId());
                    vo.setStoreName(doctor.getName());
                    vo.setRecipeList(new ArrayList<CartRecipeVo>());
                    byStore.put(doctor.getStoreId(), vo);
                }
                CartRecipeVo item = new CartRecipeVo();
                item.setRecipeNo(recipe.recipeNo);
                item.setRecipeName(recipe.recipeName);
                item.setRecipeStatus(recipe.status);
                item.setSellerStoreId(doctor.getStoreId());
                item.setStoreName(doctor.getName());
                vo.getRecipeList().add(item);
            }
            r.setRecipeManifList(new ArrayList<>(byStore.values()));
        });
        api.on(MessageType.ModifyRecipeStatus, (ModifyRecipeStatusRequest q, ResponseMessage r, Store.User me) ->
                recipe(store, me, q.getRecipeNo()).status = q.getStatus());
        api.on(MessageType.DelRecipeManifest, (DelRecipeManifestRequest q, ResponseMessage r, Store.User me) ->
                store.recipes.remove(recipe(store, me, q.getRecipeNo())));
        // A recipe list's products by the pharmacy that sells them; the doctor is their seller.
        api.on(MessageType.RecipeProductList, (RecipeProductListRequest q, RecipeProductListResponse r, Store.User me) -> {
            Store.Recipe recipe = recipe(store, me, q.getRecipeNo());
            DoctorDeptVo doctor = doctor(store, recipe.doctorNo);
            r.setSellerNo(doctor.getUserNo());
            r.setSellerStoreId(doctor.getStoreId());
            r.setStoreName(doctor.getName());
            r.setRecipeName(recipe.recipeName);
            r.setRecipeStatus(recipe.status);
            r.setCreateTime(recipe.createTime);
            Map<Long, ShoppingCartVo> byStore = new LinkedHashMap<>();
            for (Map.Entry<String, Integer> e : recipe.products.entrySet()) {
                ProductVo p = copy(product(store, e.getKey()), e.getValue());
                p.setSellerNo(doctor.getUserNo());
                p.setSellerStoreId(doctor.getStoreId());
                ShoppingCartVo shop = byStore.get(p.getStoreId());
                if (shop == null) {
                    shop = new ShoppingCartVo();
                    shop.setStoreId(p.getStoreId());
                    shop.setStoreName(storeVo(store, p.getStoreId()).getName());
                    shop.setProducts(new ArrayList<ProductVo>());
                    byStore.put(p.getStoreId(), shop);
                }
                shop.getProducts().add(p);
            }
            r.setStoreProList(new ArrayList<>(byStore.values()));
        });

        // The address book; queryDefault asks for the default address alone.
        api.on(MessageType.FindAddressList, (AddressListRequest q, AddressListResponse r, Store.User me) -> {
            List<RecipientVo> list = new ArrayList<>();
            for (Store.Address a : store.addresses) {
                if (me.userId.equals(a.userId) && (q.getQueryDefault() != Bool.TRUE || a.getIsDefault() == Bool.TRUE)) list.add(a);
            }
            r.setAddressList(ApiServer.page(list, q.getPage()));
        });
        api.on(MessageType.AddAddress, (AddOrModifyRequest q, ResponseMessage r, Store.User me) -> {
            long id = 0;
            for (Store.Address a : store.addresses) id = Math.max(id, a.getId());
            store.addresses.add(address(store, me, q.getRecipientVo(), id + 1));
        });
        api.on(MessageType.ModifyAddress, (AddOrModifyRequest q, ResponseMessage r, Store.User me) -> {
            Store.Address old = address(store, me, q.getRecipientVo().getId());
            store.addresses.set(store.addresses.indexOf(old), address(store, me, q.getRecipientVo(), old.getId()));
        });
        api.on(MessageType.DelAddress, (DeleteAddressRequest q, ResponseMessage r, Store.User me) ->
                store.addresses.remove(address(store, me, q.getAddressId())));

        // Freight and promotions of each store's part of an order.
        api.on(MessageType.FindPromotionInfo, (FreightRequest q, FreightResponse r, Store.User me) -> {
            List<OrderStoreFreightVo> list = new ArrayList<>();
            for (OrderStoreVo part : q.getOrderStoreList()) {
                int goods = goods(store, part.getProducts());
                OrderStoreFreightVo vo = new OrderStoreFreightVo(part.getStoreId(), DeliveryType.Express, freight(store, part.getStoreId(), goods));
                vo.setComboForOrderVo(promotions(store, part.getStoreId(), goods));
                list.add(vo);
            }
            r.setFreightList(list);
        });
        // The user's unused store coupons that each store's goods reach, by store id; a store whose
        // goods reach one of its promotions takes no coupon.
        api.on(MessageType.FindOrderCoupons2, (OrderCouponsRequest q, OrderCouponsResponse r, Store.User me) -> {
            Map<Long, List<CouponVo>> map = new LinkedHashMap<>();
            for (Long id : me.coupons) {
                CouponVo c = coupon(store, id);
                for (FindUserCouponsVo part : q.getRequestVo()) {
                    if (!part.getStoreId().equals(c.getStoreId()) || part.getMoney() < c.getConditionMoney() || c.getEndTime().before(new Date())) continue;
                    if (promotions(store, part.getStoreId(), part.getMoney()) != null) continue;
                    if (!map.containsKey(part.getStoreId())) map.put(part.getStoreId(), new ArrayList<CouponVo>());
                    map.get(part.getStoreId()).add(c);
                }
            }
            r.setCouponsMap(map);
        });
        // One order a store, sharing one payment number; counts beyond the stock or limit are refused.
        api.on(MessageType.CreateOrder, (CreateOrderRequest q, CreateOrderResponse r, Store.User me) -> {
            List<ProductVo> understock = new ArrayList<>();
            for (CreateOrderStoreVo part : q.getStoreProductList()) {
                for (OrderProdcutVo item : part.getProducts()) {
                    ProductVo p = product(store, item.getProductCode());
                    int most = p.getIsLimitedOrder() == Bool.TRUE ? Math.min(p.getLimitedOrderNumber(), p.getTotal()) : p.getTotal();
                    if (item.getCount() > most) understock.add(p);
                }
            }
            if (!understock.isEmpty()) {
                r.setCode(ErrorMsg.ProductUnderstock.getCode());
                r.setMessage(ErrorMsg.ProductUnderstock.getMsg());
                r.setErrorAmountList(understock);
                return;
            }
            int points = q.getDeductionPoint() == null ? 0 : q.getDeductionPoint();
            List<Store.Order> orders = new ArrayList<>();
            List<String> codes = new ArrayList<>();
            long payOrderNo = ++seq[0];
            int total = 0;
            for (CreateOrderStoreVo part : q.getStoreProductList()) {
                Store.Order o = new Store.Order();
                o.orderNo = ++seq[0];
                o.payOrderNo = payOrderNo;
                o.userId = me.userId;
                o.storeId = part.getStoreId();
                for (OrderProdcutVo item : part.getProducts()) {
                    ProductVo p = copy(product(store, item.getProductCode()), item.getCount());
                    p.setSellerNo(item.getSellerNo());
                    p.setSellerStoreId(item.getSellerStoreId());
                    o.products.add(p);
                    o.productMoney += p.getProductSalesPrice() * item.getCount();
                    codes.add(item.getProductCode());
                }
                o.freightMoney = freight(store, o.storeId, o.productMoney);
                ProductComboForOrderVo promotion = promotions(store, o.storeId, o.productMoney);
                if (promotion != null) {
                    o.promotionMoney = promotion.getPromotionTotal();
                    for (ProductCoForOrderGivingVo give : promotion.getOrderGiving()) {
                        ProductVo gift = copy(product(store, give.getProductCode()), give.getGiveProductCount());
                        gift.setProductSalesPrice(0);
                        o.products.add(gift);
                    }
                }
                if (part.getCouponId() != null) {
                    CouponVo c = null;
                    for (Long id : me.coupons) {
                        if (coupon(store, id).getCouponId().equals(part.getCouponId())) c = coupon(store, id);
                    }
                    if (c == null) throw new ApiServer.Fail(ErrorMsg.CouponUnexist);
                    me.coupons.remove(c.getId());
                    me.usedCoupons.add(c.getId());
                    o.couponId = c.getCouponId();
                    o.couponMoney = c.getMoney();
                }
                o.money = o.productMoney + o.freightMoney - o.promotionMoney - o.couponMoney;
                o.pointMoney = Math.min(points, o.money);
                o.money -= o.pointMoney;
                points -= o.pointMoney;
                me.point -= o.pointMoney;
                total += o.money;
                o.address = q.getAddress();
                o.userName = q.getUserName();
                o.mobile = q.getMobile();
                o.memo = part.getMemo();
                o.status = OrderStatus.Unpay;
                o.createTime = new Date();
                orders.add(o);
            }
            if (q.getActionType() == ActionType.Cart) removeFromCart(me, codes);
            store.orders.addAll(orders);
            List<Long> orderNos = new ArrayList<>();
            for (Store.Order o : orders) orderNos.add(o.orderNo);
            r.setOrderNoList(orderNos);
            r.setPayOrderNo(payOrderNo);
            r.setOrderPayMoney(total);
        });
        // Unpaid orders get a new payment number; orders of amount 0 need no payment and go to delivery.
        api.on(MessageType.GoPayOrder, (GoPayOrderRequest q, GoPayResponse r, Store.User me) -> {
            List<Store.Order> orders = new ArrayList<>();
            for (Store.Order o : store.orders) {
                if (me.userId.equals(o.userId) && q.getOrderNos().contains(o.orderNo)) orders.add(o);
            }
            long payOrderNo = ++seq[0];
            int total = 0;
            for (Store.Order o : unpaid(orders)) {
                o.payOrderNo = payOrderNo;
                total += o.money;
            }
            if (total == 0) {
                for (Store.Order o : orders) o.status = OrderStatus.Undeliver;
            }
            r.setPayOrderNo(payOrderNo);
        });
        // The message string that the payment app is started with.
        api.on(MessageType.AssemblePayInfo, (AssemblePayInfoRequest q, AssemblePayInfoResponse r, Store.User me) -> {
            int total = 0;
            for (Store.Order o : unpaid(payOrders(store, me, q.getPayOrderNo()))) {
                o.payMethod = q.getPayMethod();
                total += o.money;
            }
            r.setPayMethod(q.getPayMethod());
            if (q.getPayMethod() == PaymentProvider.Weixin_app) {
                // The app id is a fixed value, the prepay id is built from the payment number
                // instead of being obtained from WeChat Pay, no partner id is set, and the sign is
                // a plain MD5 of prepay id, nonce and timestamp with no merchant key. WeChat Pay
                // signs its app payment fields with the merchant's key, so WeChat would not accept
                // a payment started with this payload.
                WeChatPay pay = new WeChatPay();
                pay.setAppid("YOUR_WECHAT_APP_ID");
                pay.setPrepayid("wx" + q.getPayOrderNo());
                pay.setNoncestr(EncodeUtils.md5(String.valueOf(q.getPayOrderNo())));
                pay.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
                pay.setPackageValue("Sign=WXPay");
                pay.setSign(EncodeUtils.md5(pay.getPrepayid() + pay.getNoncestr() + pay.getTimestamp()));
                r.setPayInfo(ApiServer.GSON.toJson(pay));
            } else {
                r.setPayInfo("out_trade_no=\"" + q.getPayOrderNo() + "\"&subject=\"订单" + q.getPayOrderNo()
                        + "\"&total_fee=\"" + Utils.fenToYuan(total) + "\"");
            }
        });
        api.on(MessageType.BalancePay, (PayRequest q, ResponseMessage r, Store.User me) -> {
            List<Store.Order> orders = unpaid(payOrders(store, me, q.getPayOrderId()));
            if (!Objects.equals(q.getPassword(), me.withdrawPwd)) throw new ApiServer.Fail(ErrorMsg.WithdrawPwdErr);
            int total = 0;
            for (Store.Order o : orders) total += o.money;
            if (total > me.money) throw new ApiServer.Fail(ErrorMsg.balanceNotEnough);
            me.money -= total;
            for (Store.Order o : orders) {
                o.status = OrderStatus.Undeliver;
                o.payMethod = PaymentProvider.BalancePay;
            }
        });

        // A prescription drug's request; a pharmacist calls back.
        api.on(MessageType.SaveRecipeRqm, (SaveRecipeRqmRequest q, ResponseMessage r, Store.User me) -> {
            Store.RecipeRqm rqm = new Store.RecipeRqm();
            rqm.userId = me.userId;
            rqm.request = q;
            store.recipeRqms.add(rqm);
        });
    }

    private static void removeFromCart(Store.User me, List<String> codes) {
        for (ShoppingCartVo shop : me.cart) {
            shop.getProducts().removeIf(p -> codes.contains(p.getProductCode()));
        }
        me.cart.removeIf(shop -> shop.getProducts().isEmpty());
    }

    private static ProductVo product(Store store, String code) throws ApiServer.Fail {
        ProductVo p = store.product(code);
        if (p == null) throw new ApiServer.Fail(ErrorMsg.productUnexist);
        return p;
    }

    private static ProductVo copy(ProductVo p, int count) {
        ProductVo vo = ApiServer.GSON.fromJson(ApiServer.GSON.toJson(p), ProductVo.class);
        vo.setProductCount(count);
        return vo;
    }

    private static StoreVo storeVo(Store store, Long storeId) {
        for (StoreVo s : store.stores) {
            if (s.getStoreId().equals(storeId)) return s;
        }
        return null;
    }

    private static DoctorDeptVo doctor(Store store, Long userNo) {
        for (DoctorDeptVo d : store.doctors) {
            if (d.getUserNo().equals(userNo)) return d;
        }
        return null;
    }

    private static CouponVo coupon(Store store, Long id) {
        for (CouponVo c : store.coupons) {
            if (c.getId().equals(id)) return c;
        }
        return null;
    }

    private static Store.Recipe recipe(Store store, Store.User me, String recipeNo) throws ApiServer.Fail {
        for (Store.Recipe recipe : store.recipes) {
            if (recipe.recipeNo.equals(recipeNo) && me.userId.equals(recipe.userId)) return recipe;
        }
        throw new ApiServer.Fail(ErrorMsg.dataIsEmpty);
    }

    private static Store.Address address(Store store, Store.User me, Long id) throws ApiServer.Fail {
        for (Store.Address a : store.addresses) {
            if (a.getId().equals(id) && me.userId.equals(a.userId)) return a;
        }
        throw new ApiServer.Fail(ErrorMsg.addressUnexist);
    }

    /** The user's address with the given id, from the form; a new default takes the mark from the others. */
    private static Store.Address address(Store store, Store.User me, RecipientVo form, long id) {
        Store.Address a = ApiServer.GSON.fromJson(ApiServer.GSON.toJson(form), Store.Address.class);
        a.setId(id);
        a.userId = me.userId;
        for (Store.Address other : store.addresses) {
            if (a.getIsDefault() == Bool.TRUE && me.userId.equals(other.userId)) other.setIsDefault(Bool.FALSE);
        }
        return a;
    }

    private static List<Store.Order> payOrders(Store store, Store.User me, Long payOrderNo) {
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : store.orders) {
            if (me.userId.equals(o.userId) && o.payOrderNo.equals(payOrderNo)) list.add(o);
        }
        return list;
    }

    private static List<Store.Order> unpaid(List<Store.Order> orders) throws ApiServer.Fail {
        if (orders.isEmpty()) throw new ApiServer.Fail(ErrorMsg.paramIllegality);
        for (Store.Order o : orders) {
            if (o.status != OrderStatus.Unpay) throw new ApiServer.Fail(ErrorMsg.OrderHasPaid);
        }
        return orders;
    }

    private static int goods(Store store, List<OrderProdcutVo> items) throws ApiServer.Fail {
        int money = 0;
        for (OrderProdcutVo item : items) money += product(store, item.getProductCode()).getProductSalesPrice() * item.getCount();
        return money;
    }

    private static int freight(Store store, Long storeId, int goods) {
        for (Store.Freight f : store.freights) {
            if (f.storeId.equals(storeId)) return goods >= f.freeFrom ? 0 : f.money;
        }
        return 0;
    }

    /** The store's promotions that the goods reach, or null when none does. */
    private static ProductComboForOrderVo promotions(Store store, Long storeId, int goods) throws ApiServer.Fail {
        ProductComboForOrderVo vo = new ProductComboForOrderVo();
        vo.setStoreId(storeId);
        vo.setOrderStoresDis(new ArrayList<ProductCoForOrderStoresDisVo>());
        vo.setOrderGiving(new ArrayList<ProductCoForOrderGivingVo>());
        vo.setPromotionTotal(0);
        for (Store.Promotion p : store.promotions) {
            if (!p.storeId.equals(storeId) || goods < p.conditionMoney) continue;
            if (p.discountMoney != null) {
                ProductCoForOrderStoresDisVo dis = new ProductCoForOrderStoresDisVo();
                dis.setDiscountMoney(p.discountMoney);
                dis.setDisActivityName(p.name);
                vo.getOrderStoresDis().add(dis);
                vo.setPromotionTotal(vo.getPromotionTotal() + p.discountMoney);
            } else {
                ProductVo gift = product(store, p.giveProductCode);
                ProductCoForOrderGivingVo give = new ProductCoForOrderGivingVo();
                give.setPromotionType(PromotionType.FullGivingProduct);
                give.setActivityDescription(p.name);
                give.setProductCode(gift.getProductCode());
                give.setName(gift.getProductName());
                give.setProductImgUrl(gift.getProductImgUrl());
                give.setGiveProductCount(p.giveCount);
                vo.getOrderGiving().add(give);
            }
        }
        return vo.getOrderStoresDis().isEmpty() && vo.getOrderGiving().isEmpty() ? null : vo;
    }
}
