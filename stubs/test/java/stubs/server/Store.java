// Stands in for the API server's database: the in-memory data behind ApiServer, seeded from seed.json.
package stubs.server;

import com.valrivio.recipe.entity.enums.ActivityType;
import com.valrivio.recipe.entity.enums.AttentionType;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.enums.CatalogType;
import com.valrivio.recipe.entity.enums.DrawChannelType;
import com.valrivio.recipe.entity.enums.GenderType;
import com.valrivio.recipe.entity.enums.LoginOrRegistType;
import com.valrivio.recipe.entity.enums.LogisticsType;
import com.valrivio.recipe.entity.enums.OrderStatus;
import com.valrivio.recipe.entity.enums.PaymentProvider;
import com.valrivio.recipe.entity.enums.RecipeStatus;
import com.valrivio.recipe.entity.enums.ShareType;
import com.valrivio.recipe.entity.enums.UserMessageType;
import com.valrivio.recipe.entity.message.client.ad.entity.AdInfoUnit;
import com.valrivio.recipe.entity.message.client.logistics.LogisticsQueryResponse;
import com.valrivio.recipe.entity.message.client.recipe.SaveRecipeRqmRequest;
import com.valrivio.recipe.entity.message.client.recipe.PrescriptionCaseVo;
import com.valrivio.recipe.entity.message.client.recipe.PrescriptionListVo;
import com.valrivio.recipe.entity.message.client.upload.UserRequipmentInfoRequest;
import com.valrivio.recipe.entity.message.client.user.CreateFeedbackReqest;
import com.valrivio.recipe.entity.message.client.withdraw.BindBankCardRequest;
import com.valrivio.recipe.entity.message.vo.ArticleCatalogVo;
import com.valrivio.recipe.entity.message.vo.AddressVo;
import com.valrivio.recipe.entity.message.vo.ArticleVo;
import com.valrivio.recipe.entity.message.vo.BackOrderRequest;
import com.valrivio.recipe.entity.message.vo.CommentVo;
import com.valrivio.recipe.entity.message.vo.CouponVo;
import com.valrivio.recipe.entity.message.vo.DoctorDeptVo;
import com.valrivio.recipe.entity.message.vo.ProductComboVo;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.entity.message.vo.PromotionActivityRespVo;
import com.valrivio.recipe.entity.message.vo.PromotionVo;
import com.valrivio.recipe.entity.message.vo.RecipientVo;
import com.valrivio.recipe.entity.message.vo.ShoppingCartVo;
import com.valrivio.recipe.entity.message.vo.StoreVo;
import com.valrivio.recipe.entity.message.vo.UserBuyerPointLogVo;
import com.valrivio.recipe.entity.message.vo.UserMessageVo;
import com.valrivio.recipe.entity.message.vo.UserTag;
import com.valrivio.recipe.entity.message.vo.WithdrawAccountVo;
import com.valrivio.recipe.entity.message.vo.WithdrawVO;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    public static class AppVersion {
        public int versionCode;
        public String fileName;
        public String releaseNote;
        public boolean forceUpdate;
    }

    public static class Catalog {
        public Integer catalogId;
        public String name;
        public String picture;
        public Integer parentCatalogId;
        public CatalogType catalogType;
    }

    public static class Notice {
        public String noticeId;
        public String noticeUrl;
    }

    /** What an invite shares; the link is the page with the inviter's id. */
    public static class Share {
        public String theme;
        public String content;
        public String imgUrl;
        public String page;
    }

    public static class User {
        public Long userId;
        public String mobile;
        public String password;
        public String withdrawPwd;
        public String withdrawQuestion;
        public String withdrawAnswer;
        public String nickName;
        public String avatar;
        public GenderType gender;
        public int point;
        public int money;
        public int withdrawMoney;
        public List<Long> coupons = new ArrayList<>();
        public Map<LoginOrRegistType, String> thirdIds = new HashMap<>();
        public UserRequipmentInfoRequest device;
        public List<ShoppingCartVo> cart = new ArrayList<>();
        /** product codes, newest first */
        public List<String> favorites = new ArrayList<>();
        /** article channels the user chose; null until changed */
        public List<Long> subscribes;
        /** followed store ids by kind: pharmacies (Store), doctors' stores (SellerStore) */
        public Map<AttentionType, List<Long>> follows = new HashMap<>();
        /** ids of the coupons that the user's orders used */
        public List<Long> usedCoupons = new ArrayList<>();
        /** newest first */
        public List<UserBuyerPointLogVo> pointLogs = new ArrayList<>();
        /** newest first */
        public List<Withdraw> withdraws = new ArrayList<>();
        /** the accounts withdrawn to, by channel, latest first */
        public Map<DrawChannelType, List<WithdrawAccountVo>> withdrawAccounts = new HashMap<>();
        public List<BindBankCardRequest> bankCards = new ArrayList<>();

        public List<Long> follows(AttentionType type) {
            return follows.computeIfAbsent(type, t -> new ArrayList<>());
        }

        /** The cart's group for the product's store, added when the cart has none. */
        public ShoppingCartVo cartGroup(ProductVo p) {
            for (ShoppingCartVo s : cart) {
                if (s.getStoreId().equals(p.getStoreId())) return s;
            }
            ShoppingCartVo shop = new ShoppingCartVo();
            shop.setStoreId(p.getStoreId());
            shop.setStoreName(p.getStoreName());
            shop.setProducts(new ArrayList<>());
            cart.add(shop);
            return shop;
        }
    }

    /** A withdrawal and the balance it left. */
    public static class Withdraw extends WithdrawVO {
        public int afterMoney;
    }

    /** A doctor (or pharmacist, adviser); storeId is his own store, userNo his IM account. */
    public static class Doctor extends DoctorDeptVo {
        public GenderType gender;
    }

    /** A buyer's case for a prescription; doctorNo is the doctor who took it. */
    public static class Case {
        public Long buyerNo;
        public Long doctorNo;
        public PrescriptionCaseVo vo;
    }

    /** A sale of some products; its times are minutes after the server started (negative: before). */
    public static class Activity {
        public Long activityId;
        public ActivityType activityType;
        public String picUrl;
        public long startIn;
        public long endIn;
        public List<String> productCodes = new ArrayList<>();
    }

    /** A user's delivery address. */
    public static class Address extends RecipientVo {
        public Long userId;
    }

    /** A list of products (code -> count) that a doctor made for a user (清单包). */
    public static class Recipe {
        public String recipeNo;
        public String recipeName;
        public Long userId;
        public Long doctorNo;
        public RecipeStatus status;
        public Date createTime;
        public Map<String, Integer> products = new LinkedHashMap<>();
    }

    /** A store's express freight, free from freeFrom (fen) of goods. */
    public static class Freight {
        public Long storeId;
        public int money;
        public int freeFrom;
    }

    /** A store's promotion from conditionMoney of goods: money off or a product given. */
    public static class Promotion {
        public Long storeId;
        public String name;
        public int conditionMoney;
        public Integer discountMoney;
        public String giveProductCode;
        public int giveCount;
    }

    /** One store's part of a checkout; the orders of one checkout share a payOrderNo until paid. */
    public static class Order {
        public Long orderNo;
        public Long payOrderNo;
        public Long userId;
        public Long storeId;
        /** the products with their counts and sale prices, given products at price 0 */
        public List<ProductVo> products = new ArrayList<>();
        public int productMoney;
        public int freightMoney;
        public int promotionMoney;
        public int couponMoney;
        public int pointMoney;
        /** what the buyer pays: products + freight - promotion - coupons - points */
        public int money;
        public Long couponId;
        public AddressVo address;
        public String userName;
        public String mobile;
        public String memo;
        public OrderStatus status;
        public PaymentProvider payMethod;
        public Date createTime;
        /** once shipped: the express, its number and its tracking steps, newest first */
        public LogisticsType logisticsType;
        public String logisticsNo;
        public List<LogisticsQueryResponse.TraceInfo> traces;
        /** the buyer's refund request */
        public BackOrderRequest refund;
    }

    /** A prescription-drug request: a pharmacist calls the user back. */
    public static class RecipeRqm {
        public Long userId;
        public SaveRecipeRqmRequest request;
    }

    public AppVersion appVersion;
    public List<Catalog> catalogs = new ArrayList<>();
    public List<ProductVo> products = new ArrayList<>();
    public List<StoreVo> stores = new ArrayList<>();
    public List<Doctor> doctors = new ArrayList<>();
    public List<UserTag> userTags = new ArrayList<>();
    /** the message box, by kind */
    public Map<UserMessageType, List<UserMessageVo>> userMessages = new HashMap<>();
    public List<ArticleCatalogVo> articleCatalogs = new ArrayList<>();
    /** article catalog id -> articles */
    public Map<String, List<ArticleVo>> articles = new LinkedHashMap<>();
    /** ad position -> ad units */
    public Map<String, List<AdInfoUnit>> ads = new LinkedHashMap<>();
    public List<CouponVo> coupons = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public Map<ShareType, Share> shares = new HashMap<>();
    /** page file name -> html */
    public Map<String, String> pages = new HashMap<>();
    public List<User> users = new ArrayList<>();
    public List<Activity> activities = new ArrayList<>();
    /** the promotions list; staticUrl is a page file name */
    public List<PromotionVo> promotionList = new ArrayList<>();
    /** product code -> the promotions it takes part in */
    public Map<String, List<PromotionActivityRespVo>> productPromotions = new HashMap<>();
    /** combos, each under its main product's code */
    public List<ProductComboVo> combos = new ArrayList<>();
    /** ids of the catalogs that the home shows as hot-sale tabs */
    public List<Integer> hotCatalogs = new ArrayList<>();
    public List<Address> addresses = new ArrayList<>();
    public List<Recipe> recipes = new ArrayList<>();
    public List<Freight> freights = new ArrayList<>();
    public List<Promotion> promotions = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<RecipeRqm> recipeRqms = new ArrayList<>();
    public List<String> hotLabels = new ArrayList<>();
    /** product code -> units sold */
    public Map<String, Integer> sales = new HashMap<>();
    /** product code -> pictures of its detail page banner */
    public Map<String, List<String>> pictures = new HashMap<>();
    /** product code -> reviews, newest first */
    public Map<String, List<CommentVo>> comments = new HashMap<>();
    /** an expert's (seller) store id -> codes of the products it sells */
    public Map<String, List<String>> sellerProducts = new HashMap<>();
    public List<Case> cases = new ArrayList<>();
    /** buyer user id -> the prescriptions doctors wrote for him, newest first */
    public Map<Long, List<PrescriptionListVo>> prescriptions = new HashMap<>();
    public List<CreateFeedbackReqest> feedbacks = new ArrayList<>();
    /** doctor user number -> the buyer he is calling with */
    public transient Map<Long, Long> calls = new HashMap<>();

    private transient Map<String, Long> tokens = new HashMap<>();
    private transient Map<String, String> smsCodes = new HashMap<>();
    public transient Map<String, byte[]> files = new HashMap<>();
    private transient SecureRandom random = new SecureRandom();
    public transient long startedAt = System.currentTimeMillis();

    public synchronized User userById(Long userId) {
        for (User u : users) {
            if (u.userId.equals(userId)) return u;
        }
        return null;
    }

    public synchronized User userByToken(String token) {
        return token == null ? null : userById(tokens.get(token));
    }

    public synchronized User userByMobile(String mobile) {
        for (User u : users) {
            if (mobile != null && mobile.equals(u.mobile)) return u;
        }
        return null;
    }

    public synchronized User userByThird(LoginOrRegistType type, String thirdId) {
        for (User u : users) {
            if (thirdId != null && thirdId.equals(u.thirdIds.get(type))) return u;
        }
        return null;
    }

    public synchronized User newUser() {
        User u = new User();
        long max = 0;
        for (User o : users) max = Math.max(max, o.userId);
        u.userId = max + 1;
        users.add(u);
        return u;
    }

    public synchronized String issueToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.userId);
        return token;
    }

    /** Forgets every issued token, as when the server's sessions expire. */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    public synchronized String issueSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return code;
    }

    /** The code last sent to this mobile, or null (tests read it here). */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** A right code is used up. */
    public synchronized boolean takeSmsCode(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) return false;
        smsCodes.remove(mobile);
        return true;
    }

    public Catalog catalog(Integer catalogId) {
        for (Catalog c : catalogs) {
            if (c.catalogId.equals(catalogId)) return c;
        }
        return null;
    }

    public CouponVo coupon(Long id) {
        for (CouponVo c : coupons) {
            if (c.getId().equals(id)) return c;
        }
        return null;
    }

    public ProductVo product(String productCode) {
        for (ProductVo p : products) {
            if (p.getProductCode().equals(productCode)) return p;
        }
        return null;
    }

    /** Products on sale in the catalog or below it, of one store when storeId is given. */
    public List<ProductVo> productsUnder(Integer catalogId, Long storeId) {
        List<ProductVo> list = new ArrayList<>();
        for (ProductVo p : products) {
            if (p.getPutway() == Bool.FALSE || p.getDeleted() == Bool.TRUE) continue;
            if (storeId != null && !storeId.equals(p.getStoreId())) continue;
            if (catalogId == null) {
                list.add(p);
                continue;
            }
            Catalog c = catalog(p.getCatalogId());
            while (c != null && !c.catalogId.equals(catalogId)) {
                c = c.parentCatalogId == null ? null : catalog(c.parentCatalogId);
            }
            if (c != null) list.add(p);
        }
        return list;
    }

    public Doctor doctor(Long userNo) {
        for (Doctor d : doctors) {
            if (d.getUserNo().equals(userNo)) return d;
        }
        return null;
    }

    /** A pharmacy, or a doctor's store made from the doctor; null when there is none. */
    public StoreVo storeOf(AttentionType type, Long storeId) {
        if (type == AttentionType.Store) {
            for (StoreVo s : stores) {
                if (s.getStoreId().equals(storeId)) return s;
            }
            return null;
        }
        for (Doctor d : doctors) {
            if (!d.getStoreId().equals(storeId)) continue;
            StoreVo s = new StoreVo();
            s.setStoreId(storeId);
            s.setSellerNo(d.getUserNo());
            s.setName(d.getName());
            s.setLogo(d.getLogo());
            s.setMemo(d.getMemo());
            s.setFansTotal(d.getFansTotal());
            s.setAttentionType(AttentionType.SellerStore);
            return s;
        }
        return null;
    }

    public void addFans(AttentionType type, Long storeId, int delta) {
        if (type == AttentionType.Store) {
            StoreVo s = storeOf(type, storeId);
            s.setFansTotal(s.getFansTotal() + delta);
            return;
        }
        for (Doctor d : doctors) {
            if (d.getStoreId().equals(storeId)) d.setFansTotal(d.getFansTotal() + delta);
        }
    }
}
