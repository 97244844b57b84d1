// Stands in for the API server's article, subscription and share calls; ApiServer registers them.
package stubs.server;

import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.enums.ShareType;
import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.article.ArticleCatalogsResponse;
import com.valrivio.recipe.entity.message.client.article.ArticleListRequest;
import com.valrivio.recipe.entity.message.client.article.ArticleListResponse;
import com.valrivio.recipe.entity.message.client.article.ModifySubscribeRequest;
import com.valrivio.recipe.entity.message.client.share.GetShareContentRequest;
import com.valrivio.recipe.entity.message.client.share.GetShareContentResponse;
import com.valrivio.recipe.entity.message.client.suport.ErrorMsg;
import com.valrivio.recipe.entity.message.client.suport.MessageType;
import com.valrivio.recipe.entity.message.vo.ArticleCatalogVo;
import com.valrivio.recipe.entity.message.vo.ArticleVo;
import com.valrivio.recipe.entity.message.vo.DoctorDeptVo;
import com.valrivio.recipe.entity.message.vo.StoreVo;

import java.util.ArrayList;
import java.util.List;

final class ContentApi {
    static void register(final ApiServer api, final Store store) {
        // The user's own subscription once changed, else the channels subscribed by default.
        api.on(MessageType.FindArticleCatalogs, (RequestMessage q, ArticleCatalogsResponse r, Store.User me) -> {
            List<ArticleCatalogVo> list = new ArrayList<>();
            for (ArticleCatalogVo c : store.articleCatalogs) {
                ArticleCatalogVo vo = ApiServer.GSON.fromJson(ApiServer.GSON.toJson(c), ArticleCatalogVo.class);
                if (me != null && me.subscribes != null) vo.setIsSubscribe(Bool.valueOf(me.subscribes.contains(c.getId())));
                list.add(vo);
            }
            r.setCatalogs(list);
        });
        api.on(MessageType.ModifySubscribe, (ModifySubscribeRequest q, ResponseMessage r, Store.User me) -> {
            if (me == null) throw new ApiServer.Fail(ErrorMsg.LoginExpire);
            me.subscribes = new ArrayList<>(q.getCatalogIds());
        });
        // Pages are served under /res/.
        api.on(MessageType.FindArticleList, (ArticleListRequest q, ArticleListResponse r, Store.User me) -> {
            List<ArticleVo> list = new ArrayList<>();
            for (ArticleVo a : ApiServer.page(store.articles.get(String.valueOf(q.getCatalogId())), q.getPage())) {
                ArticleVo vo = ApiServer.GSON.fromJson(ApiServer.GSON.toJson(a), ArticleVo.class);
                vo.setClickUrl(api.base + "/res/" + a.getClickUrl());
                vo.setShareUrl(api.base + "/res/" + a.getShareUrl());
                list.add(vo);
            }
            r.setArticles(list);
        });
        // A store shares its own name, memo and logo; an invite the seeded text with a link naming the inviter.
        api.on(MessageType.GetShareContent, (GetShareContentRequest q, GetShareContentResponse r, Store.User me) -> {
            ShareType type = q.getShareType();
            if (type == ShareType.Store) {
                StoreVo s = null;
                for (StoreVo o : store.stores) {
                    if (o.getStoreId().equals(q.getStoreId())) s = o;
                }
                if (s == null) throw new ApiServer.Fail(ErrorMsg.storeUnexist);
                r.setTheme(s.getName());
                r.setContent(s.getMemo());
                r.setImgUrl(s.getLogo());
            } else if (type == ShareType.SellerStore) {
                DoctorDeptVo d = null;
                for (DoctorDeptVo o : store.doctors) {
                    if (o.getStoreId().equals(q.getStoreId())) d = o;
                }
                if (d == null) throw new ApiServer.Fail(ErrorMsg.SellerStoreUnexist);
                r.setTheme(d.getName() + " " + d.getJobTitle());
                r.setContent(d.getMemo());
                r.setImgUrl(d.getLogo());
            } else {
                Store.Share s = store.shares.get(type);
                if (s == null) throw new ApiServer.Fail(ErrorMsg.paramIllegality);
                if (me == null) throw new ApiServer.Fail(ErrorMsg.memberUnlogin);
                r.setTheme(s.theme);
                r.setContent(s.content);
                r.setImgUrl(s.imgUrl);
                r.setShareUrl(api.base + "/res/" + s.page + "?inviter=" + me.userId);
                return;
            }
            r.setShareUrl(api.base + "/res/share/" + type + ".html?storeId=" + q.getStoreId());
        });
    }
}
