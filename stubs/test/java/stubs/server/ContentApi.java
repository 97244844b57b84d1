// Stands in for the API server's article, subscription and share calls; ApiServer registers them.
package stubs.server;

import com.valrivio.recipe.entity.enums.ShareType;
import com.valrivio.recipe.entity.message.client.share.GetShareContentRequest;
import com.valrivio.recipe.entity.message.client.share.GetShareContentResponse;
import com.valrivio.recipe.entity.message.client.suport.ErrorMsg;
import com.valrivio.recipe.entity.message.client.suport.MessageType;
import com.valrivio.recipe.entity.message.vo.DoctorDeptVo;
import com.valrivio.recipe.entity.message.vo.StoreVo;

final class ContentApi {
    static void register(final ApiServer api, final Store store) {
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
