// Stands in for the app's API server (NetConfig addresses): signed form messages, images, upload, version check, pages.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.ralrelia.common.utils.EncodeUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valrivio.recipe.entity.enums.AdJumpType;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.enums.CaptchaType;
import com.valrivio.recipe.entity.enums.CatalogType;
import com.valrivio.recipe.entity.enums.LoginOrRegistType;
import com.valrivio.recipe.entity.enums.PasswordType;
import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.accessserver.GetImgServerAddressResponse;
import com.valrivio.recipe.entity.message.client.ad.GetAdInfoRequest;
import com.valrivio.recipe.entity.message.client.ad.GetAdInfoResponse;
import com.valrivio.recipe.entity.message.client.ad.entity.AdInfoMapVo;
import com.valrivio.recipe.entity.message.client.ad.entity.AdInfoUnit;
import com.valrivio.recipe.entity.message.client.message.GetNewSystemNoticeResponse;
import com.valrivio.recipe.entity.message.client.cart.MostPopularResponse;
import com.valrivio.recipe.entity.message.client.cart.ShoppingCartRequest;
import com.valrivio.recipe.entity.message.client.cart.ShoppingCartResponse;
import com.valrivio.recipe.entity.message.client.cart.SupposeLikeResponse;
import com.valrivio.recipe.entity.message.client.search.Page;
import com.valrivio.recipe.entity.message.client.product.ProductCatalogOutlineResponse;
import com.valrivio.recipe.entity.message.client.product.ProductCatalogRequest;
import com.valrivio.recipe.entity.message.client.product.ProductCatalogResponse;
import com.valrivio.recipe.entity.message.client.suport.ErrorMsg;
import com.valrivio.recipe.entity.message.client.suport.MessageType;
import com.valrivio.recipe.entity.message.client.upload.UserRequipmentInfoRequest;
import com.valrivio.recipe.entity.message.client.user.CaptchaSendRequest;
import com.valrivio.recipe.entity.message.client.user.CommonResponse;
import com.valrivio.recipe.entity.message.client.user.ForgotPwdRequest;
import com.valrivio.recipe.entity.message.client.user.GetTimUserSigResponse;
import com.valrivio.recipe.entity.message.client.user.LoginRequest;
import com.valrivio.recipe.entity.message.client.user.LoginResponse;
import com.valrivio.recipe.entity.message.client.user.MobileBoundStatusRequest;
import com.valrivio.recipe.entity.message.client.user.MobileBoundStatusResponse;
import com.valrivio.recipe.entity.message.client.user.QueryMobileBindRequest;
import com.valrivio.recipe.entity.message.client.user.RegistRequest;
import com.valrivio.recipe.entity.message.client.user.ThirdAccountBindMobileRequest;
import com.valrivio.recipe.entity.message.client.user.UserCouponsRequest;
import com.valrivio.recipe.entity.message.client.user.UserInfoResponse;
import com.valrivio.recipe.entity.message.client.version.CheckAppVersionRequest;
import com.valrivio.recipe.entity.message.client.version.CheckAppVersionResponse;
import com.valrivio.recipe.entity.message.vo.BasicCatalogVo;
import com.valrivio.recipe.entity.message.vo.CatalogVo;
import com.valrivio.recipe.entity.message.vo.ProductCatalogVo;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.entity.message.vo.ShoppingCartVo;
import com.valrivio.recipe.net.EncryptMsg;
import com.valrivio.recipe.net.JsonUtils;
import com.valrivio.recipe.net.NetConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ApiServer {

    /** A refused request, answered with this code and message. */
    static class Fail extends Exception {
        final String code;

        Fail(ErrorMsg e) {
            this(e, e.getMsg());
        }

        Fail(ErrorMsg e, String message) {
            super(message);
            code = e.getCode();
        }
    }

    interface Handler<Q extends RequestMessage, R extends ResponseMessage> {
        void handle(Q req, R resp, Store.User me) throws Fail;
    }

    private static final String JSON = "application/json;charset=utf-8";

    /** Dates travel as milliseconds, as the app's JsonUtils reads them. */
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
            .registerTypeAdapter(Date.class, new TypeAdapter<Date>() {
                @Override
                public void write(JsonWriter out, Date date) throws IOException {
                    out.value(date.getTime());
                }

                @Override
                public Date read(JsonReader in) throws IOException {
                    return new Date(in.nextLong());
                }
            }.nullSafe()).create();

    private static final byte[] PNG = png(16, 16, 0xDDDDDD);

    public final Store store;
    private final Map<MessageType, Handler<?, ?>> handlers = new EnumMap<>(MessageType.class);
    private HttpServer http;
    String base;

    public ApiServer() {
        try (Reader r = new InputStreamReader(ApiServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            store = GSON.fromJson(r, Store.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        handlers();
    }

    /** Starts on the loopback address with a free port and returns the base URL. */
    public String start() throws IOException {
        InetAddress lo = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        http.createContext("/api/client.htm", this::message);
        http.createContext("/api/client/upload.htm", this::upload);
        http.createContext("/api/client/getLastestVerApp.htm", this::version);
        http.createContext("/res/", this::resource);
        http.start();
        String host = lo.getHostAddress();
        base = "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + http.getAddress().getPort();
        return base;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** Plays the doctor's own app, as TIMManager.deliver plays his phone: after a call he took, he writes its prescription. */
    public void prescribe(long doctorNo, String diagnosis) {
        RecipeApi.prescribe(store, doctorNo, diagnosis);
    }

    /** Points the app's NetConfig addresses at a server started at base. */
    public static void pointApp(String base) {
        NetConfig.REMOTE_URL = base + "/api/client.htm";
        NetConfig.REMOTE_IMAGE_URL = base + "/res/";
        NetConfig.UPLOAD_IMAGE_URL = base + "/api/client/upload.htm";
        NetConfig.GET_LASTE_STVER_APP_URL = base + "/api/client/getLastestVerApp.htm?clientType=Android&userType=Prescription";
        NetConfig.USER_PROTOCAL_URL = base + "/res/user_protocal.html";
        NetConfig.RECIPE_PROTOCAL_URL = base + "/res/recipe_protocal.html";
    }

    /** One page (pageIndex from 1) of a list. */
    static <T> List<T> page(List<T> all, Page page) {
        if (all == null) return new ArrayList<>();
        if (page == null || page.getPageSize() <= 0) return all;
        int from = Math.max(0, (page.getPageIndex() - 1) * page.getPageSize());
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + page.getPageSize(), all.size())));
    }

    private List<BasicCatalogVo> basicCatalogs(CatalogType type, Integer parent) {
        List<BasicCatalogVo> list = new ArrayList<>();
        for (Store.Catalog c : store.catalogs) {
            if (c.catalogType != type || !Objects.equals(c.parentCatalogId, parent)) continue;
            BasicCatalogVo vo = new BasicCatalogVo();
            vo.setCatalogId(c.catalogId);
            vo.setName(c.name);
            List<CatalogVo> children = new ArrayList<>();
            for (Store.Catalog child : store.catalogs) {
                if (!c.catalogId.equals(child.parentCatalogId)) continue;
                CatalogVo item = new CatalogVo();
                item.setCatalogId(child.catalogId);
                item.setName(child.name);
                item.setPicture(child.picture);
                children.add(item);
            }
            vo.setChildren(children);
            list.add(vo);
        }
        return list;
    }

    <Q extends RequestMessage, R extends ResponseMessage> void on(MessageType type, Handler<Q, R> handler) {
        handlers.put(type, handler);
    }

    private void handlers() {
        on(MessageType.GetImgServerAddress, (RequestMessage q, GetImgServerAddressResponse r, Store.User me) ->
                r.setImgServiceAddr(base + "/res/"));
        on(MessageType.GetAdInfos, (GetAdInfoRequest q, GetAdInfoResponse r, Store.User me) -> {
            Map<String, List<AdInfoUnit>> map = new LinkedHashMap<>();
            for (Map.Entry<String, List<AdInfoUnit>> e : store.ads.entrySet()) {
                if (q.getPosition() != null && !q.getPosition().equals(e.getKey())) continue;
                List<AdInfoUnit> units = new ArrayList<>();
                for (AdInfoUnit unit : e.getValue()) {
                    if (q.getAdBannerType() != null && q.getAdBannerType() != unit.getAdBannerType()) continue;
                    // A web page ad opens the page's address.
                    unit = GSON.fromJson(GSON.toJson(unit), AdInfoUnit.class);
                    if (unit.getJumpType() == AdJumpType.web_url) unit.setJumpTargetValue(base + "/res/" + unit.getJumpTargetValue());
                    units.add(unit);
                }
                units.sort(Comparator.comparing(AdInfoUnit::getSort, Comparator.nullsLast(Comparator.<Integer>naturalOrder())));
                if (!units.isEmpty()) map.put(e.getKey(), units);
            }
            AdInfoMapVo vo = new AdInfoMapVo();
            vo.setAdInfoMap(map);
            r.setAdInfoVo(vo);
        });
        on(MessageType.CheckAppVersion, (CheckAppVersionRequest q, CheckAppVersionResponse r, Store.User me) -> {
            Store.AppVersion v = store.appVersion;
            if (q.getVersionCode() == null || q.getVersionCode() >= v.versionCode) throw new Fail(ErrorMsg.CurrentIsNewVersion);
            r.setIsForceUpdate(Bool.valueOf(v.forceUpdate));
            r.setReleaseNote(v.releaseNote);
            r.setFileName(v.fileName);
        });
        on(MessageType.RecipeLogin, (LoginRequest q, LoginResponse r, Store.User me) -> {
            LoginOrRegistType type = q.getLoginType();
            if (type == null || empty(q.getLoginName()) || empty(q.getPasswordOrToken())) throw new Fail(ErrorMsg.paramIsEmpty);
            Store.User u;
            if (type == LoginOrRegistType.mobile) {
                u = store.userByMobile(q.getLoginName());
                if (u == null) throw new Fail(ErrorMsg.userUnexist);
                if (!q.getPasswordOrToken().equals(u.password)) throw new Fail(ErrorMsg.loginPwdErr);
            } else {
                u = store.userByThird(type, q.getLoginName());
                if (u == null) {
                    u = store.newUser();
                    u.thirdIds.put(type, q.getLoginName());
                    u.nickName = q.getNickName();
                    u.avatar = q.getAvatarUrl();
                }
            }
            r.setLoginType(u.mobile != null ? LoginOrRegistType.mobile : type);
            r.setUserId(u.userId);
            r.setToken(store.issueToken(u));
            r.setNickName(u.nickName);
            r.setAvatarUrl(u.avatar);
        });
        on(MessageType.UserInfo, (RequestMessage q, UserInfoResponse r, Store.User me) -> {
            r.setNickName(me.nickName);
            r.setMobile(me.mobile);
            r.setAvator(me.avatar);
            r.setGender(me.gender);
            r.setPoint(me.point);
            r.setMoney(me.money);
            r.setWithdrawMoney(me.withdrawMoney);
            r.setUnuseCouponCount(AccountMoneyApi.coupons(store, me, UserCouponsRequest.CouponQueryType.Unused).size());
            r.setHasWithdrawPwd(Bool.valueOf(me.withdrawPwd != null));
        });
        on(MessageType.GetTimUserSig, (RequestMessage q, GetTimUserSigResponse r, Store.User me) ->
                r.setUserSig(EncodeUtils.md5(me.userId + ":" + q.getToken())));
        on(MessageType.GetNewSystemNotice, (RequestMessage q, GetNewSystemNoticeResponse r, Store.User me) -> {
            if (store.notices.isEmpty()) throw new Fail(ErrorMsg.dataIsEmpty);
            Store.Notice n = store.notices.get(store.notices.size() - 1);
            r.setNoticeId(n.noticeId);
            r.setNoticeUrl(n.noticeUrl);
        });
        on(MessageType.UpdateUserRequipmentInfo, (UserRequipmentInfoRequest q, ResponseMessage r, Store.User me) ->
                me.device = q);
        on(MessageType.ProductCatalogOutline, (ProductCatalogRequest q, ProductCatalogOutlineResponse r, Store.User me) -> {
            CatalogType type = q.getCatalogType() == null ? CatalogType.ProductCatalog : q.getCatalogType();
            Integer parent = q.getCatalogId() == null || q.getCatalogId() < 0 ? null : q.getCatalogId();
            List<ProductCatalogVo> list = new ArrayList<>();
            for (Store.Catalog c : store.catalogs) {
                if (c.catalogType != type || !Objects.equals(c.parentCatalogId, parent)) continue;
                ProductCatalogVo vo = new ProductCatalogVo();
                vo.setCatalogId(c.catalogId);
                vo.setName(c.name);
                vo.setProducts(store.productsUnder(c.catalogId, q.getStoreId()));
                list.add(vo);
            }
            r.setProductsCatalog(list);
        });
        on(MessageType.ProductCatalog, (ProductCatalogRequest q, ProductCatalogResponse r, Store.User me) -> {
            // Without a catalogue: the first level; with one: its children, each holding its own children.
            if (q.getCatalogId() == null) {
                r.setRootList(basicCatalogs(q.getCatalogType(), null));
            } else {
                r.setParentId(q.getCatalogId());
                r.setChildList(basicCatalogs(q.getCatalogType(), q.getCatalogId()));
            }
        });
        on(MessageType.ShoppingCartList, (ShoppingCartRequest q, ShoppingCartResponse r, Store.User me) ->
                r.setCartList(me.cart));
        // Best sellers first; an empty cart shows these.
        on(MessageType.MostPopularForCart, (RequestMessage q, MostPopularResponse r, Store.User me) -> {
            List<ProductVo> list = store.productsUnder(null, null);
            list.sort((a, b) -> Integer.compare(store.sales.getOrDefault(b.getProductCode(), 0), store.sales.getOrDefault(a.getProductCode(), 0)));
            r.setProducts(list);
        });
        // Products on sale that the cart doesn't hold yet.
        on(MessageType.SupposeLikeForCart, (RequestMessage q, SupposeLikeResponse r, Store.User me) -> {
            List<ProductVo> list = store.productsUnder(null, null);
            if (me != null) {
                for (ShoppingCartVo shop : me.cart) {
                    for (ProductVo held : shop.getProducts()) {
                        list.removeIf(p -> p.getProductCode().equals(held.getProductCode()));
                    }
                }
            }
            r.setProducts(list);
        });
        on(MessageType.SendCaptchaSMS, (CaptchaSendRequest q, ResponseMessage r, Store.User me) -> {
            String mobile = mobile(q.getMobile());
            boolean exists = store.userByMobile(mobile) != null;
            if (q.getCaptchaType() == null) throw new Fail(ErrorMsg.unSupportValidCodeType);
            if (q.getCaptchaType() == CaptchaType.Regist && exists) throw new Fail(ErrorMsg.mobileAlreadyExist);
            if (q.getCaptchaType() == CaptchaType.FindPwd && !exists) throw new Fail(ErrorMsg.userUnexist);
            store.issueSmsCode(mobile);
        });
        on(MessageType.Regist, (RegistRequest q, ResponseMessage r, Store.User me) -> {
            String mobile = mobile(q.getRegistName());
            if (store.userByMobile(mobile) != null) throw new Fail(ErrorMsg.mobileAlreadyExist);
            if (empty(q.getPassword())) throw new Fail(ErrorMsg.paramIsEmpty);
            captcha(mobile, q.getValidCode());
            Store.User u = store.newUser();
            u.mobile = mobile;
            u.password = q.getPassword();
            u.nickName = mobile;
        });
        on(MessageType.ForgotPassWord, (ForgotPwdRequest q, ResponseMessage r, Store.User me) -> {
            String mobile = mobile(q.getMobile());
            Store.User u = store.userByMobile(mobile);
            if (u == null) throw new Fail(ErrorMsg.userUnexist);
            if (empty(q.getPassWord())) throw new Fail(ErrorMsg.paramIsEmpty);
            captcha(mobile, q.getValidCode());
            if (q.getPassWordType() == PasswordType.Cash) {
                u.withdrawPwd = q.getPassWord();
            } else {
                u.password = q.getPassWord();
            }
        });
        on(MessageType.QueryMobileBind, (QueryMobileBindRequest q, CommonResponse r, Store.User me) ->
                r.setIfExist(store.userByMobile(mobile(q.getMobileNo())) != null));
        on(MessageType.QueryMobileBoundStatus, (MobileBoundStatusRequest q, MobileBoundStatusResponse r, Store.User me) -> {
            Store.User u = store.userByMobile(mobile(q.getMobileNo()));
            r.setHasBound(u != null && u.thirdIds.containsKey(q.getLoginType()));
            if (r.isHasBound()) {
                r.setNickName(u.nickName);
                r.setLoginType(q.getLoginType());
                r.setUserNo(u.userId);
                r.setLoginName(u.mobile);
            }
        });
        // Binds the caller's third-party account to a mobile: a new mobile (SMS code) becomes its own,
        // a registered one (its password) takes over the caller's third-party identities.
        on(MessageType.ThirdAccountBindMobile, (ThirdAccountBindMobileRequest q, ResponseMessage r, Store.User me) -> {
            String mobile = mobile(q.getMobileNo());
            if (q.isUnbind()) {
                if (!mobile.equals(me.mobile)) throw new Fail(ErrorMsg.UnboundMobileIncorrect);
                me.thirdIds.remove(q.getUnbindLoginType());
                return;
            }
            if (me.mobile != null) throw new Fail(ErrorMsg.CurrentAccHasBoundMobile);
            if (empty(q.getLoginPwd())) throw new Fail(ErrorMsg.paramIsEmpty);
            Store.User owner = store.userByMobile(mobile);
            if (owner == null) {
                captcha(mobile, q.getSmsCode());
                me.mobile = mobile;
                me.password = q.getLoginPwd();
                return;
            }
            if (!q.getLoginPwd().equals(owner.password)) throw new Fail(ErrorMsg.loginPwdErr);
            for (LoginOrRegistType t : me.thirdIds.keySet()) {
                if (owner.thirdIds.containsKey(t)) throw new Fail(ErrorMsg.ThisMobileNoHasBound);
            }
            owner.thirdIds.putAll(me.thirdIds);
            if (owner.nickName == null) owner.nickName = me.nickName;
            if (owner.avatar == null) owner.avatar = me.avatar;
            store.users.remove(me);
        });
        CatalogApi.register(this, store);
        StoreApi.register(this, store);
        DoctorApi.register(this, store);
        RecipeApi.register(this, store);
        AccountApi.register(this, store);
        OrderApi.register(this, store);
        ContentApi.register(this, store);
        MyOrderApi.register(this, store);
        PromoApi.register(this, store);
        AccountMoneyApi.register(this, store);
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static String mobile(String mobile) throws Fail {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Fail(ErrorMsg.mobileErr);
        return mobile;
    }

    void captcha(String mobile, String code) throws Fail {
        if (!store.takeSmsCode(mobile, code)) throw new Fail(ErrorMsg.CaptchaErr);
    }

    private static ResponseMessage newResponse(MessageType type, Fail fail) {
        Class<? extends ResponseMessage> cls = type == MessageType.GetTimUserSig ? GetTimUserSigResponse.class : type.getRespType();
        try {
            ResponseMessage resp = cls.getDeclaredConstructor().newInstance();
            ErrorMsg ok = ErrorMsg.success;
            resp.setCode(fail == null ? ok.getCode() : fail.code);
            resp.setMessage(fail == null ? ok.getMsg() : fail.getMessage());
            resp.setMessageType(type);
            return resp;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decodes and checks a posted msg, then answers it. */
    ResponseMessage answer(MessageType type, String msg) {
        JsonObject json;
        RequestMessage req;
        try {
            String s = new StringBuilder(msg.charAt(0) + msg.substring(4)).reverse().toString();
            while (s.length() % 4 != 0) s += "=";
            json = new JsonParser().parse(new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8)).getAsJsonObject();
            req = GSON.fromJson(json, type.getReqType());
        } catch (RuntimeException e) {
            return newResponse(type, new Fail(ErrorMsg.msgFormatErr));
        }
        // The sign covers the JSON as sent without its sign field; the tree keeps fields that the
        // type's request class lacks (some calls post another request class).
        JsonElement sign = json.remove("sign");
        String expected = EncryptMsg.getMd5Str(type, JsonUtils.toJson(json), req.getMsgId(), req.getTimestamp());
        if (sign == null || !expected.equals(sign.getAsString())) return newResponse(type, new Fail(ErrorMsg.signErr));
        return answer(type, req);
    }

    @SuppressWarnings("unchecked")
    ResponseMessage answer(MessageType type, RequestMessage req) {
        ResponseMessage resp = newResponse(type, null);
        try {
            Handler<RequestMessage, ResponseMessage> h = (Handler<RequestMessage, ResponseMessage>) handlers.get(type);
            if (h == null) throw new Fail(ErrorMsg.unSuportMessageType, "unsupported");
            synchronized (store) {
                Store.User me = store.userByToken(req.getToken());
                // LoginExpire makes the app log in again; RecipeLogin never answers it, so that cannot loop.
                if (type.isNeedLogin() && me == null) throw new Fail(ErrorMsg.LoginExpire);
                h.handle(req, resp, me);
            }
        } catch (Fail f) {
            resp = newResponse(type, f);
        } catch (RuntimeException e) {
            e.printStackTrace();
            resp = newResponse(type, new Fail(ErrorMsg.systemErr));
        }
        resp.setMsgId(req.getMsgId());
        return resp;
    }

    private void message(HttpExchange ex) throws IOException {
        Map<String, String> form = form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        ResponseMessage resp;
        try {
            resp = answer(MessageType.valueOf(form.get("type")), form.get("msg"));
        } catch (RuntimeException e) {
            resp = new ResponseMessage();
            resp.setCode(ErrorMsg.unSuportMessageType.getCode());
            resp.setMessage("unsupported");
        }
        send(ex, 200, JSON, GSON.toJson(resp).getBytes(StandardCharsets.UTF_8));
    }

    /** Stores the multipart "File" part and answers {"code", "path": [its path]}. */
    private void upload(HttpExchange ex) throws IOException {
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int name = text.indexOf("filename=\"");
        int boundary = contentType == null ? -1 : contentType.indexOf("boundary=");
        JsonObject out = new JsonObject();
        if (name < 0 || boundary < 0) {
            out.addProperty("code", ErrorMsg.UploadImgError.getCode());
            out.addProperty("message", ErrorMsg.UploadImgError.getMsg());
        } else {
            String fileName = new File(text.substring(name + 10, text.indexOf('"', name + 10))).getName();
            int start = text.indexOf("\r\n\r\n", name) + 4;
            int end = text.indexOf("\r\n--" + contentType.substring(boundary + 9), start);
            String path = "upload/" + form(ex.getRequestURI().getRawQuery()).get("imageType") + "/" + (store.files.size() + 1) + "_" + fileName;
            store.files.put(path, Arrays.copyOfRange(body, start, end));
            JsonArray paths = new JsonArray();
            paths.add(path);
            out.addProperty("code", ErrorMsg.success.getCode());
            out.add("path", paths);
        }
        send(ex, 200, JSON, out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void version(HttpExchange ex) throws IOException {
        CheckAppVersionRequest q = new CheckAppVersionRequest();
        String code = form(ex.getRequestURI().getRawQuery()).get("versionCode");
        q.setVersionCode(code == null ? null : Integer.valueOf(code));
        send(ex, 200, JSON, GSON.toJson(answer(MessageType.CheckAppVersion, q)).getBytes(StandardCharsets.UTF_8));
    }

    /** Uploaded files, seeded pages, and the placeholder PNG for any other path. */
    private void resource(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/res/".length());
        while (path.startsWith("/")) path = path.substring(1);
        byte[] file = store.files.get(path);
        String page = store.pages.get(path);
        if (file != null) {
            send(ex, 200, "application/octet-stream", file);
        } else if (page != null) {
            send(ex, 200, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith(".html")) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "image/png", PNG);
        }
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (s == null) return map;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) map.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** A w x h PNG of one RGB colour. */
    private static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write(rgb >> 16);
                    raw.write(rgb >> 8);
                    raw.write(rgb);
                }
            }
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
                raw.writeTo(z);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(out, "IDAT", zipped.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
