// Stands in for the API server's promotion calls (flash sales, promotions, hot sales, product promotions, combos); ApiServer registers them.
package stubs.server;

import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.client.activity.ActivityRequest;
import com.valrivio.recipe.entity.message.client.activity.PromotionListResponse;
import com.valrivio.recipe.entity.message.client.cart.ShoppingCartResponse;
import com.valrivio.recipe.entity.message.client.product.HotCatalogProductListRequest;
import com.valrivio.recipe.entity.message.client.product.HotCatalogProductListResponse;
import com.valrivio.recipe.entity.message.client.product.ProductComboCardRequest;
import com.valrivio.recipe.entity.message.client.product.ProductHotCatalogResponse;
import com.valrivio.recipe.entity.message.client.product.ProductListResponse;
import com.valrivio.recipe.entity.message.client.product.ProductPromotionRequest;
import com.valrivio.recipe.entity.message.client.product.ProductPromotionResponse;
import com.valrivio.recipe.entity.message.client.suport.ErrorMsg;
import com.valrivio.recipe.entity.message.client.suport.MessageType;
import com.valrivio.recipe.entity.message.vo.ProductComboCardReVo;
import com.valrivio.recipe.entity.message.vo.ProductComboDetailVo;
import com.valrivio.recipe.entity.message.vo.ProductComboVo;
import com.valrivio.recipe.entity.message.vo.ProductHotCatalogVo;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.entity.message.vo.PromotionVo;
import com.valrivio.recipe.entity.message.vo.ShoppingCartVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

final class PromoApi {

    static void register(final ApiServer api, final Store store) {
        // The running sale's products until its end; before its start none, with the start as the next.
        api.on(MessageType.ActityProducts, (ActivityRequest q, ProductListResponse r, Store.User me) -> {
            long now = System.currentTimeMillis();
            r.setServerTime(new Date(now));
            r.setProducts(new ArrayList<>());
            r.setIsNext(Bool.FALSE);
            for (Store.Activity a : store.activities) {
                Date start = new Date(store.startedAt + a.startIn * 60000), end = new Date(store.startedAt + a.endIn * 60000);
                if (a.activityType != q.getActivityType() || !end.after(r.getServerTime())) continue;
                r.setActivityPicUrl(a.picUrl);
                r.setStartTime(start);
                r.setEndTime(end);
                if (start.getTime() > now) {
                    r.setIsNext(Bool.TRUE);
                    continue;
                }
                for (String code : a.productCodes) {
                    ProductVo p = copy(store.product(code), ProductVo.class);
                    p.setActivityId(a.activityId);
                    r.getProducts().add(p);
                }
                break;
            }
        });
        api.on(MessageType.PromotionList, (RequestMessage q, PromotionListResponse r, Store.User me) -> {
            List<PromotionVo> list = new ArrayList<>();
            for (PromotionVo p : store.promotionList) {
                PromotionVo vo = copy(p, PromotionVo.class);
                vo.setStaticUrl(api.base + "/res/" + p.getStaticUrl());
                list.add(vo);
            }
            r.setPromotionList(list);
        });
        api.on(MessageType.ProductHotCatalog, (RequestMessage q, ProductHotCatalogResponse r, Store.User me) -> {
            List<ProductHotCatalogVo> list = new ArrayList<>();
            for (Integer id : store.hotCatalogs) {
                ProductHotCatalogVo vo = new ProductHotCatalogVo();
                vo.setCatalogId(id);
                vo.setCatalogName(store.catalog(id).name);
                list.add(vo);
            }
            r.setHotCatalogs(list);
        });
        // A hot catalog's products on sale, in the store's order.
        api.on(MessageType.HotCatalogProductList, (HotCatalogProductListRequest q, HotCatalogProductListResponse r, Store.User me) ->
                r.setProducts(ApiServer.page(store.productsUnder(q.getCatalogId(), null), q.getPage())));
        api.on(MessageType.ProductPromotion, (ProductPromotionRequest q, ProductPromotionResponse r, Store.User me) -> {
            r.setPromotionActivity(store.productPromotions.get(q.getProductCode()));
            List<ProductComboVo> combos = new ArrayList<>();
            for (ProductComboVo c : store.combos) {
                if (c.getProductCode().equals(q.getProductCode())) combos.add(c);
            }
            r.setProductCombo(combos);
        });
        // The chosen products of a combo at its prices, one of each, as a cart to confirm.
        api.on(MessageType.ProductComboCard, (ProductComboCardRequest q, ShoppingCartResponse r, Store.User me) -> {
            ProductComboVo combo = null;
            for (ProductComboVo c : store.combos) {
                if (c.getComboId().equals(q.getComboId())) combo = c;
            }
            if (combo == null) throw new ApiServer.Fail(ErrorMsg.activityUnexsit);
            List<ShoppingCartVo> cart = new ArrayList<>();
            for (ProductComboDetailVo d : combo.getProductComboDetailVo()) {
                boolean chosen = d.getIsMainProduct() == Bool.TRUE;
                for (ProductComboCardReVo c : q.getProductList()) chosen |= c.getProductCode().equals(d.getProductCode());
                if (!chosen) continue;
                ProductVo p = store.product(d.getProductCode());
                if (p.getPutway() == Bool.FALSE || p.getDeleted() == Bool.TRUE) throw new ApiServer.Fail(ErrorMsg.productUnexist);
                p = copy(p, ProductVo.class);
                p.setProductSalesPrice(d.getComboPrice());
                p.setProductCount(1);
                ShoppingCartVo shop = null;
                for (ShoppingCartVo s : cart) {
                    if (Objects.equals(s.getStoreId(), p.getStoreId())) shop = s;
                }
                if (shop == null) {
                    shop = new ShoppingCartVo();
                    shop.setStoreId(p.getStoreId());
                    shop.setStoreName(p.getStoreName());
                    shop.setProducts(new ArrayList<>());
                    cart.add(shop);
                }
                shop.getProducts().add(p);
            }
            r.setCartList(cart);
        });
    }

    private static <T> T copy(T o, Class<T> cls) {
        return ApiServer.GSON.fromJson(ApiServer.GSON.toJson(o), cls);
    }
}
