// Stands in for the API server's catalogue calls (product lists, search, detail, reviews, cart adds, favourites); ApiServer registers them.
package stubs.server;

import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.enums.ProductSortField;
import com.valrivio.recipe.entity.enums.StoreQueryType;
import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.cart.AddShoppingCartRequest;
import com.valrivio.recipe.entity.message.client.favorite.AddFavoriteRequest;
import com.valrivio.recipe.entity.message.client.favorite.DelFavoriteRequest;
import com.valrivio.recipe.entity.message.client.favorite.FavoriteListRequest;
import com.valrivio.recipe.entity.message.client.favorite.FavoriteListResponse;
import com.valrivio.recipe.entity.message.client.mystore.MyStoreSearchRequest;
import com.valrivio.recipe.entity.message.client.mystore.MyStoreSearchResultResponse;
import com.valrivio.recipe.entity.message.client.product.HotLabelListResponse;
import com.valrivio.recipe.entity.message.client.product.ProductAutoCompleteRequest;
import com.valrivio.recipe.entity.message.client.product.ProductAutoCompleteResponse;
import com.valrivio.recipe.entity.message.client.product.ProductCommentRequest;
import com.valrivio.recipe.entity.message.client.product.ProductCommentResponse;
import com.valrivio.recipe.entity.message.client.product.ProductDetailRequest;
import com.valrivio.recipe.entity.message.client.product.ProductDetailResponse;
import com.valrivio.recipe.entity.message.client.product.ProductListRequest;
import com.valrivio.recipe.entity.message.client.product.ProductListResponse;
import com.valrivio.recipe.entity.message.client.product.ProductSearchRequest;
import com.valrivio.recipe.entity.message.client.search.Page;
import com.valrivio.recipe.entity.message.client.search.Sorter;
import com.valrivio.recipe.entity.message.client.suport.ErrorMsg;
import com.valrivio.recipe.entity.message.client.suport.MessageType;
import com.valrivio.recipe.entity.message.vo.DoctorDeptVo;
import com.valrivio.recipe.entity.message.vo.ProductPictureVo;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.entity.message.vo.ShoppingCartVo;
import com.valrivio.recipe.entity.message.vo.StoreVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

final class CatalogApi {

    static void register(final ApiServer api, final Store store) {
        api.on(MessageType.ProductList, (ProductListRequest q, ProductListResponse r, Store.User me) -> {
            Integer catalogId = q.getCatalogType() == null ? null : q.getCatalogId();
            List<ProductVo> list = q.getStoreQueryType() == StoreQueryType.SellerStore
                    ? sellerProducts(store, q.getStoreId(), catalogId) : store.productsUnder(catalogId, q.getStoreId());
            sort(store, list, q.getSorter());
            r.setProducts(ApiServer.page(list, page(q.getCurrentPage(), q.getPageSize())));
        });
        api.on(MessageType.ProductSearch, (ProductSearchRequest q, ProductListResponse r, Store.User me) -> {
            List<ProductVo> list = matching(store, store.productsUnder(null, null), q.getSearchKey());
            sort(store, list, q.getSorter());
            r.setProducts(ApiServer.page(list, q.getPage()));
        });
        // The seller number is a pharmacy's or an expert's (a doctor's user number).
        api.on(MessageType.SearchInMyStore, (MyStoreSearchRequest q, MyStoreSearchResultResponse r, Store.User me) -> {
            List<ProductVo> list = new ArrayList<>();
            for (StoreVo s : store.stores) {
                if (Objects.equals(s.getSellerNo(), q.getSellerNo())) list = store.productsUnder(null, s.getStoreId());
            }
            for (DoctorDeptVo d : store.doctors) {
                if (Objects.equals(d.getUserNo(), q.getSellerNo())) list = sellerProducts(store, d.getStoreId(), null);
            }
            list = matching(store, list, q.getSearchWords());
            sort(store, list, q.getSorter());
            r.setProductList(ApiServer.page(list, q.getPage()));
        });
        api.on(MessageType.ProductAutoComplete, (ProductAutoCompleteRequest q, ProductAutoCompleteResponse r, Store.User me) -> {
            List<String> keys = new ArrayList<>();
            for (ProductVo p : matching(store, store.productsUnder(null, null), q.getSearchKey())) {
                if (!keys.contains(p.getProductName()) && keys.size() < 10) keys.add(p.getProductName());
            }
            r.setKeyList(keys);
        });
        api.on(MessageType.HotLableList, (RequestMessage q, HotLabelListResponse r, Store.User me) ->
                r.setHotLabelList(store.hotLabels));
        // From an expert's store the product carries that seller, so a cart line or order credits him.
        api.on(MessageType.ProductDetail, (ProductDetailRequest q, ProductDetailResponse r, Store.User me) -> {
            ProductVo p = store.product(q.getProductCode());
            if (p == null || p.getDeleted() == Bool.TRUE) throw new ApiServer.Fail(ErrorMsg.productUnexist);
            if (q.getSellerStoreId() != null) p = asSellers(store, p, q.getSellerStoreId());
            r.setProductVo(p);
            List<ProductPictureVo> pictures = new ArrayList<>();
            for (String url : store.pictures.getOrDefault(p.getProductCode(), Collections.singletonList(p.getProductImgUrl()))) {
                ProductPictureVo picture = new ProductPictureVo();
                picture.setUrl(url);
                pictures.add(picture);
            }
            r.setRotateList(pictures);
            if (p.getProductStaticUrl() != null) {
                r.setProductShowPageUrl(api.base + "/res/" + p.getProductStaticUrl());
                r.setBuyerShareProductUrl(r.getProductShowPageUrl());
            }
            r.setCommentTotalSize(store.comments.getOrDefault(p.getProductCode(), new ArrayList<>()).size());
            for (StoreVo s : store.stores) {
                if (s.getStoreId().equals(p.getStoreId())) r.setStoreVo(s);
            }
            r.setFavoriteFlag(me != null && me.favorites.contains(p.getProductCode()));
        });
        api.on(MessageType.ProductComment, (ProductCommentRequest q, ProductCommentResponse r, Store.User me) ->
                r.setCommentList(ApiServer.page(store.comments.get(q.getProductCode()), page(q.getCurrentPage(), q.getPageSize()))));
        // One cart group a store; the same product from the same seller adds to its line's count.
        api.on(MessageType.AddShoppingCart, (AddShoppingCartRequest q, ResponseMessage r, Store.User me) -> {
            ProductVo p = store.product(q.getProductCode());
            if (p == null || p.getPutway() == Bool.FALSE || p.getDeleted() == Bool.TRUE) throw new ApiServer.Fail(ErrorMsg.productUnexist);
            ShoppingCartVo shop = me.cartGroup(p);
            int held = 0;
            ProductVo line = null;
            for (ProductVo l : shop.getProducts()) {
                if (!l.getProductCode().equals(p.getProductCode())) continue;
                held += l.getProductCount();
                if (Objects.equals(l.getSellerNo(), q.getSellerNo()) && Objects.equals(l.getSellerStoreId(), q.getSellerStoreId())) line = l;
            }
            if (p.getTotal() == null || held + 1 > p.getTotal()) throw new ApiServer.Fail(ErrorMsg.ProductUnderstock);
            if (line == null) {
                line = copy(p);
                line.setProductCount(0);
                line.setSellerNo(q.getSellerNo());
                line.setSellerStoreId(q.getSellerStoreId());
                shop.getProducts().add(line);
            }
            line.setProductCount(line.getProductCount() + 1);
        });
        api.on(MessageType.AddFavorite, (AddFavoriteRequest q, ResponseMessage r, Store.User me) -> {
            if (store.product(q.getProductCode()) == null) throw new ApiServer.Fail(ErrorMsg.productUnexist);
            if (!me.favorites.contains(q.getProductCode())) me.favorites.add(0, q.getProductCode());
        });
        api.on(MessageType.DelFavorite, (DelFavoriteRequest q, ResponseMessage r, Store.User me) ->
                me.favorites.removeAll(q.getProductCodeList()));
        api.on(MessageType.FavoriteList, (FavoriteListRequest q, FavoriteListResponse r, Store.User me) -> {
            List<ProductVo> list = new ArrayList<>();
            for (String code : me.favorites) {
                ProductVo p = store.product(code);
                if (p != null) list.add(p);
            }
            r.setProductList(ApiServer.page(list, q.getPage()));
        });
    }

    private static Page page(Integer index, Integer size) {
        return new Page(index == null ? 1 : index, size == null ? 0 : size);
    }

    /** The products an expert's store sells, as his: each carries his seller number and store. */
    private static List<ProductVo> sellerProducts(Store store, Long sellerStoreId, Integer catalogId) {
        List<ProductVo> list = new ArrayList<>();
        List<ProductVo> under = store.productsUnder(catalogId, null);
        for (String code : store.sellerProducts.getOrDefault(String.valueOf(sellerStoreId), new ArrayList<>())) {
            for (ProductVo p : under) {
                if (p.getProductCode().equals(code)) list.add(asSellers(store, p, sellerStoreId));
            }
        }
        return list;
    }

    private static ProductVo asSellers(Store store, ProductVo p, Long sellerStoreId) {
        ProductVo vo = copy(p);
        for (DoctorDeptVo d : store.doctors) {
            if (sellerStoreId.equals(d.getStoreId())) vo.setSellerNo(d.getUserNo());
        }
        vo.setSellerStoreId(sellerStoreId);
        return vo;
    }

    private static ProductVo copy(ProductVo p) {
        return ApiServer.GSON.fromJson(ApiServer.GSON.toJson(p), ProductVo.class);
    }

    /** Products whose name, maker or catalogue names hold the key. */
    private static List<ProductVo> matching(Store store, List<ProductVo> products, String key) {
        List<ProductVo> list = new ArrayList<>();
        if (ApiServer.empty(key)) return list;
        for (ProductVo p : products) {
            StringBuilder text = new StringBuilder(p.getProductName() + " " + p.getProductManufacturer());
            for (Store.Catalog c = store.catalog(p.getCatalogId()); c != null; c = c.parentCatalogId == null ? null : store.catalog(c.parentCatalogId)) {
                text.append(' ').append(c.name);
            }
            if (text.toString().toLowerCase().contains(key.toLowerCase())) list.add(p);
        }
        return list;
    }

    /**
     * Without a sorter the list keeps the store's order. 综合 ranks by that order (the first listed
     * ranks highest), 销量 by units sold, 价格 by sale price, 人气 by the users who hold it as a favourite;
     * descending unless asc is TRUE.
     */
    private static void sort(final Store store, List<ProductVo> list, Sorter<ProductSortField> sorter) {
        if (sorter == null || sorter.getSortField() == null) return;
        Comparator<ProductVo> by;
        switch (sorter.getSortField()) {
            case SalesTotal:
                by = Comparator.comparing(p -> store.sales.getOrDefault(p.getProductCode(), 0));
                break;
            case SalesPrice:
                by = Comparator.comparing(ProductVo::getProductSalesPrice);
                break;
            case FavoriteTotal:
                by = Comparator.comparing(p -> {
                    int n = 0;
                    for (Store.User u : store.users) {
                        if (u.favorites.contains(p.getProductCode())) n++;
                    }
                    return n;
                });
                break;
            default:
                by = Comparator.comparing(p -> -store.products.indexOf(store.product(p.getProductCode())));
        }
        list.sort(sorter.getAsc() == Bool.TRUE ? by : by.reversed());
    }
}
