/*
 * Defines a closed catalog of client message types, where each constant binds one response class,
 * one request class, a login-required flag and a short description. Every constant is built
 * through the single four-argument constructor, so the four values are fixed when the enum class
 * initializes and are then read back through the getters. Several constants share a request or
 * response class: ProductList, ProductSearch and ActityProducts, for instance, all answer with
 * ProductListResponse. Neither class therefore identifies a constant on its own; the constant's
 * name does. The setters change fields of the shared singleton constant in place, so any change is
 * seen by every holder of that constant for the rest of the process.
 */
package com.valrivio.recipe.entity.message.client.suport;

import com.valrivio.recipe.entity.message.client.PageRequest;
import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.accessserver.GetImgServerAddressResponse;
import com.valrivio.recipe.entity.message.client.activity.ActivityRequest;
import com.valrivio.recipe.entity.message.client.activity.PromotionListResponse;
import com.valrivio.recipe.entity.message.client.ad.GetAdInfoRequest;
import com.valrivio.recipe.entity.message.client.ad.GetAdInfoResponse;
import com.valrivio.recipe.entity.message.client.address.AddOrModifyRequest;
import com.valrivio.recipe.entity.message.client.address.AddressListRequest;
import com.valrivio.recipe.entity.message.client.address.AddressListResponse;
import com.valrivio.recipe.entity.message.client.address.DeleteAddressRequest;
import com.valrivio.recipe.entity.message.client.article.ArticleCatalogsResponse;
import com.valrivio.recipe.entity.message.client.article.ArticleListRequest;
import com.valrivio.recipe.entity.message.client.article.ArticleListResponse;
import com.valrivio.recipe.entity.message.client.article.ModifySubscribeRequest;
import com.valrivio.recipe.entity.message.client.cart.AddShoppingCartRequest;
import com.valrivio.recipe.entity.message.client.cart.DelShoppingCartRequest;
import com.valrivio.recipe.entity.message.client.cart.ModifyCountRequest;
import com.valrivio.recipe.entity.message.client.cart.MostPopularResponse;
import com.valrivio.recipe.entity.message.client.cart.ShoppingCartRequest;
import com.valrivio.recipe.entity.message.client.cart.ShoppingCartResponse;
import com.valrivio.recipe.entity.message.client.cart.SupposeLikeResponse;
import com.valrivio.recipe.entity.message.client.doctor.DoctorByDeptNameRequest;
import com.valrivio.recipe.entity.message.client.doctor.DoctorDeptResponse;
import com.valrivio.recipe.entity.message.client.doctor.DoctorDetailRequest;
import com.valrivio.recipe.entity.message.client.doctor.DoctorDetailResponse;
import com.valrivio.recipe.entity.message.client.doctor.RapidInquiryDocRequest;
import com.valrivio.recipe.entity.message.client.doctor.RapidInquiryDocResponse;
import com.valrivio.recipe.entity.message.client.doctor.UserTagResponse;
import com.valrivio.recipe.entity.message.client.favorite.AddFavoriteRequest;
import com.valrivio.recipe.entity.message.client.favorite.DelFavoriteRequest;
import com.valrivio.recipe.entity.message.client.favorite.FavoriteListRequest;
import com.valrivio.recipe.entity.message.client.favorite.FavoriteListResponse;
import com.valrivio.recipe.entity.message.client.logistics.LogisticsQueryRequest;
import com.valrivio.recipe.entity.message.client.logistics.LogisticsQueryResponse;
import com.valrivio.recipe.entity.message.client.message.FindUserMessageCountResponse;
import com.valrivio.recipe.entity.message.client.message.FindUserMessageRequest;
import com.valrivio.recipe.entity.message.client.message.FindUserMessageResponse;
import com.valrivio.recipe.entity.message.client.message.GetNewSystemNoticeResponse;
import com.valrivio.recipe.entity.message.client.message.MakeUserMessageReadRequest;
import com.valrivio.recipe.entity.message.client.misc.GetPageUrlRequest;
import com.valrivio.recipe.entity.message.client.misc.GetPageUrlResponse;
import com.valrivio.recipe.entity.message.client.mystore.MyStoreSearchRequest;
import com.valrivio.recipe.entity.message.client.mystore.MyStoreSearchResultResponse;
import com.valrivio.recipe.entity.message.client.order.AssemblePayInfoRequest;
import com.valrivio.recipe.entity.message.client.order.AssemblePayInfoResponse;
import com.valrivio.recipe.entity.message.client.order.BuyAgainRequest;
import com.valrivio.recipe.entity.message.client.order.BuyAgainResponse;
import com.valrivio.recipe.entity.message.client.order.BuyerPointLogResponse;
import com.valrivio.recipe.entity.message.client.order.CreateOrderRequest;
import com.valrivio.recipe.entity.message.client.order.CreateOrderResponse;
import com.valrivio.recipe.entity.message.client.order.FindUserOrderRequest;
import com.valrivio.recipe.entity.message.client.order.FindUserOrderResponse;
import com.valrivio.recipe.entity.message.client.order.FreightRequest;
import com.valrivio.recipe.entity.message.client.order.FreightResponse;
import com.valrivio.recipe.entity.message.client.order.OrderCouponsRequest;
import com.valrivio.recipe.entity.message.client.order.OrderCouponsResponse;
import com.valrivio.recipe.entity.message.client.order.PayRequest;
import com.valrivio.recipe.entity.message.client.product.GoodProductListRequest;
import com.valrivio.recipe.entity.message.client.product.GoodProductListResponse;
import com.valrivio.recipe.entity.message.client.product.HotCatalogProductListRequest;
import com.valrivio.recipe.entity.message.client.product.HotCatalogProductListResponse;
import com.valrivio.recipe.entity.message.client.product.HotLabelListResponse;
import com.valrivio.recipe.entity.message.client.product.ProductAutoCompleteRequest;
import com.valrivio.recipe.entity.message.client.product.ProductAutoCompleteResponse;
import com.valrivio.recipe.entity.message.client.product.ProductCatalogOutlineResponse;
import com.valrivio.recipe.entity.message.client.product.ProductCatalogRequest;
import com.valrivio.recipe.entity.message.client.product.ProductCatalogResponse;
import com.valrivio.recipe.entity.message.client.product.ProductComboCardRequest;
import com.valrivio.recipe.entity.message.client.product.ProductCommentRequest;
import com.valrivio.recipe.entity.message.client.product.ProductCommentResponse;
import com.valrivio.recipe.entity.message.client.product.ProductDetailRequest;
import com.valrivio.recipe.entity.message.client.product.ProductDetailResponse;
import com.valrivio.recipe.entity.message.client.product.ProductHotCatalogRequest;
import com.valrivio.recipe.entity.message.client.product.ProductHotCatalogResponse;
import com.valrivio.recipe.entity.message.client.product.ProductHotSingleListResponse;
import com.valrivio.recipe.entity.message.client.product.ProductImgDetailResponse;
import com.valrivio.recipe.entity.message.client.product.ProductListRequest;
import com.valrivio.recipe.entity.message.client.product.ProductListResponse;
import com.valrivio.recipe.entity.message.client.product.ProductPromotionRequest;
import com.valrivio.recipe.entity.message.client.product.ProductPromotionResponse;
import com.valrivio.recipe.entity.message.client.product.ProductSearchRequest;
import com.valrivio.recipe.entity.message.client.recipe.DelRecipeManifestRequest;
import com.valrivio.recipe.entity.message.client.recipe.GetPrescriptionCaseRequest;
import com.valrivio.recipe.entity.message.client.recipe.GetRecipeManifestResponse;
import com.valrivio.recipe.entity.message.client.recipe.HangUpDocPhoneRequest;
import com.valrivio.recipe.entity.message.client.recipe.ModifyRecipeStatusRequest;
import com.valrivio.recipe.entity.message.client.recipe.PrescriptionCaseRequest;
import com.valrivio.recipe.entity.message.client.recipe.PrescriptionListResponse;
import com.valrivio.recipe.entity.message.client.recipe.RecipeProductListRequest;
import com.valrivio.recipe.entity.message.client.recipe.RecipeProductListResponse;
import com.valrivio.recipe.entity.message.client.recipe.SaveRecipeRqmRequest;
import com.valrivio.recipe.entity.message.client.scan.ScanByBarCodeRequest;
import com.valrivio.recipe.entity.message.client.scan.ScanByBarCodeResponse;
import com.valrivio.recipe.entity.message.client.scan.ScanByRecommendRequest;
import com.valrivio.recipe.entity.message.client.search.StoreSearchRequest;
import com.valrivio.recipe.entity.message.client.search.StoreSearchResponse;
import com.valrivio.recipe.entity.message.client.share.GetShareContentRequest;
import com.valrivio.recipe.entity.message.client.share.GetShareContentResponse;
import com.valrivio.recipe.entity.message.client.store.AttentionListRequest;
import com.valrivio.recipe.entity.message.client.store.AttentionListResponse;
import com.valrivio.recipe.entity.message.client.store.AttentionRequest;
import com.valrivio.recipe.entity.message.client.store.FindStoreCouponsRequest;
import com.valrivio.recipe.entity.message.client.store.GetSellerQualificationRequest;
import com.valrivio.recipe.entity.message.client.store.GetSellerQualificationResponse;
import com.valrivio.recipe.entity.message.client.store.ObtainCouponRequest;
import com.valrivio.recipe.entity.message.client.store.StoreInfoRequest;
import com.valrivio.recipe.entity.message.client.store.StoreInfoResponse;
import com.valrivio.recipe.entity.message.client.upload.UserRequipmentInfoRequest;
import com.valrivio.recipe.entity.message.client.user.CaptchaSendRequest;
import com.valrivio.recipe.entity.message.client.user.CommonResponse;
import com.valrivio.recipe.entity.message.client.user.CouponsResponse;
import com.valrivio.recipe.entity.message.client.user.CreateFeedbackReqest;
import com.valrivio.recipe.entity.message.client.user.ForgotPwdRequest;
import com.valrivio.recipe.entity.message.client.user.GetPwdQuestionRequest;
import com.valrivio.recipe.entity.message.client.user.GetPwdQuestionResponse;
import com.valrivio.recipe.entity.message.client.user.LoginRequest;
import com.valrivio.recipe.entity.message.client.user.LoginResponse;
import com.valrivio.recipe.entity.message.client.user.MobileAccBindThirdAccRequest;
import com.valrivio.recipe.entity.message.client.user.MobileBoundStatusRequest;
import com.valrivio.recipe.entity.message.client.user.MobileBoundStatusResponse;
import com.valrivio.recipe.entity.message.client.user.ModifyPwdRequest;
import com.valrivio.recipe.entity.message.client.user.ModifyWithdrawPwdRequest;
import com.valrivio.recipe.entity.message.client.user.QueryMobileBindRequest;
import com.valrivio.recipe.entity.message.client.user.QueryUserThirdAccListResponse;
import com.valrivio.recipe.entity.message.client.user.RegistRequest;
import com.valrivio.recipe.entity.message.client.user.SetWithdrawPwdRequest;
import com.valrivio.recipe.entity.message.client.user.ThirdAccountBindMobileRequest;
import com.valrivio.recipe.entity.message.client.user.UpdateBuyerInfoRequest;
import com.valrivio.recipe.entity.message.client.user.UserCouponsRequest;
import com.valrivio.recipe.entity.message.client.user.UserImageUpdateReqest;
import com.valrivio.recipe.entity.message.client.user.UserInfoResponse;
import com.valrivio.recipe.entity.message.client.user.ValidateQuestionRequest;
import com.valrivio.recipe.entity.message.client.version.CheckAppVersionRequest;
import com.valrivio.recipe.entity.message.client.version.CheckAppVersionResponse;
import com.valrivio.recipe.entity.message.client.withdraw.BankCardListResponse;
import com.valrivio.recipe.entity.message.client.withdraw.BindBankCardRequest;
import com.valrivio.recipe.entity.message.client.withdraw.DeleteBankCardRequest;
import com.valrivio.recipe.entity.message.client.withdraw.GetHisWithdrawAccountRequest;
import com.valrivio.recipe.entity.message.client.withdraw.GetHisWithdrawAccountResponse;
import com.valrivio.recipe.entity.message.client.withdraw.GetUserWithdrawListRequest;
import com.valrivio.recipe.entity.message.client.withdraw.GetUserWithdrawListResponse;
import com.valrivio.recipe.entity.message.client.withdraw.GetWithDrawDetailRequest;
import com.valrivio.recipe.entity.message.client.withdraw.GetWithDrawDetailResponse;
import com.valrivio.recipe.entity.message.client.withdraw.RecordWithdrawAccountRequest;
import com.valrivio.recipe.entity.message.client.withdraw.UserWithdrawRequest;
import com.valrivio.recipe.entity.message.client.withdraw.ValidWithdrawPwdRequest;
import com.valrivio.recipe.entity.message.vo.AddProductCommentRequest;
import com.valrivio.recipe.entity.message.vo.BackOrderRequest;
import com.valrivio.recipe.entity.message.vo.CancelOrderRequest;
import com.valrivio.recipe.entity.message.vo.ConfirmOrderRequest;
import com.valrivio.recipe.entity.message.vo.GoPayOrderRequest;
import com.valrivio.recipe.entity.message.vo.GoPayResponse;
import com.valrivio.recipe.entity.message.vo.GoProductCommentRequest;
import com.valrivio.recipe.entity.message.vo.GoProductCommentResponse;
import com.valrivio.recipe.entity.message.vo.OrderInfoDetailRequest;
import com.valrivio.recipe.entity.message.vo.OrderInfoDetailResponse;

/**
 * 消息类型与消息体的对照枚举
 */
public enum MessageType {
    //============================客户端交互========================================
    //-----------------------用户相关--------------------------------------
    //登录
    RecipeLogin (LoginResponse.class, LoginRequest.class, false,"登录"),
    //注册
    Regist (ResponseMessage.class, RegistRequest.class, false,"注册"),
    //修改密码
    ModifyPassWord (ResponseMessage.class, ModifyPwdRequest.class, false,"修改密码"),
    //忘记密码
    ForgotPassWord (ResponseMessage.class, ForgotPwdRequest.class, false,"忘记密码"),
    //获得用户信息
    UserInfo (UserInfoResponse.class, RequestMessage.class, true,"获得用户信息"),
    //发送手机验证码
    SendCaptchaSMS (ResponseMessage.class, CaptchaSendRequest.class, false,"发送手机验证码"),
    //-----------------------商品相关--------------------------------------
    //热点，分类等
    //空中药房热点
    ProductCatalogOutline (ProductCatalogOutlineResponse.class, ProductCatalogRequest.class, false,"空中药房-热点-产品分类列表"),
    //产品分类列表
    ProductCatalog (ProductCatalogResponse.class, ProductCatalogRequest.class, false,"产品分类列表"),
    //产品列表
    ProductList (ProductListResponse.class, ProductListRequest.class, false,"产品列表"),
    //产品详情
    ProductDetail (ProductDetailResponse.class, ProductDetailRequest.class, false,"产品详情"),
    //产品图文详情
    ProductImgDetail (ProductImgDetailResponse.class, ProductDetailRequest.class, false,"产品图文详情"),
    //产品搜索
    ProductSearch (ProductListResponse.class, ProductSearchRequest.class, false,"产品全文检索"),
    //店铺搜索
    StoreSearch(StoreSearchResponse.class,StoreSearchRequest.class,false,"店铺搜索"),
    //产品关键字补充
    ProductAutoComplete (ProductAutoCompleteResponse.class, ProductAutoCompleteRequest.class, false,"产品关键字自动补充"),
    //产品评论
    ProductComment (ProductCommentResponse.class, ProductCommentRequest.class, false,"产品评论"),
    //热点标签
    HotLableList (HotLabelListResponse.class, RequestMessage.class, false,"热门标签"),
    //------------------------------购物车-----------------------------------
    //加入购物车
    AddShoppingCart (ResponseMessage.class, AddShoppingCartRequest.class, true,"加入购物车"),
    //我的购物车
    ShoppingCartList (ShoppingCartResponse.class, ShoppingCartRequest.class, true,"我的购物车"),
    //删除购物车
    DelShoppingCart (ResponseMessage.class, DelShoppingCartRequest.class, true,"删除购物车"),
    //修改购物车商品数量
    ModifyCountForCart (ResponseMessage.class, ModifyCountRequest.class, true,"修改购物车商品数量"),
    //购物车今日最受欢迎
    MostPopularForCart (MostPopularResponse.class, RequestMessage.class, false,"购物车今日最受欢迎"),
    //购物车可能你想要
    SupposeLikeForCart (SupposeLikeResponse.class, RequestMessage.class, false,"购物车可能你想要"),

    //-------------------------------订单---------------------------------------
    //购物车结算
    CreateOrder(CreateOrderResponse.class, CreateOrderRequest.class, true, "购物车结算"),
    //确认订单支付，拼装支付消息串
    AssemblePayInfo(AssemblePayInfoResponse.class, AssemblePayInfoRequest.class, true, "确认支付并拼装支付消息串"),
    //-------------------------------收货地址---------------------------------------
    AddAddress(ResponseMessage.class, AddOrModifyRequest.class, true, "新增收货地址"),
    /**
     * Deleting an address sends DeleteAddressRequest and gets back only the base ResponseMessage.
     * Like every address entry in this group it sets needLogin to true, so isNeedLogin() reports
     * that a logged-in user is required.
     */
    DelAddress(ResponseMessage.class, DeleteAddressRequest.class, true, "删除收货地址"),
    /**
     * Uses the same AddOrModifyRequest class as AddAddress, so a request body of that class alone
     * cannot tell adding from modifying. Only the constant tells the two operations apart, and
     * merging or removing either constant would lose that distinction.
     */
    ModifyAddress(ResponseMessage.class, AddOrModifyRequest.class, true, "修改收货地址"),
    /**
     * The address list is the only entry in this group with its own response type,
     * AddressListResponse, and its own AddressListRequest. The three write operations above all
     * answer with the plain ResponseMessage.
     */
    FindAddressList(AddressListResponse.class, AddressListRequest.class, true, "收货地址列表"),
    //-------------------------------获取配送方式(运费相关)---------------------------------------
    FindPromotionInfo(FreightResponse.class, FreightRequest.class, true, "配送方式（运费）"),
    //---------------------------订单可用优惠券---------------------------------------
    FindOrderCoupons(OrderCouponsResponse.class, OrderCouponsRequest.class, true, "获取订单可用优惠券"),
    //增加补单商品后，再次提交订单获得可用优惠券信息
    FindOrderCoupons2(OrderCouponsResponse.class, OrderCouponsRequest.class, true, "获取订单可用优惠券-新增商品"),
    //---------------------------用户--优惠券---------------------------------------
    FindUserCoupons(CouponsResponse.class, UserCouponsRequest.class, true, "用户优惠券列表"),
    //---------------------------用户--收藏---------------------------------------
    AddFavorite(ResponseMessage.class, AddFavoriteRequest.class, true, "加入收藏"),
    /**
     * Listing favorites pairs FavoriteListRequest with FavoriteListResponse and, like the other
     * two favorite entries, has needLogin set to true.
     */
    FavoriteList(FavoriteListResponse.class, FavoriteListRequest.class, true, "我的收藏"),
    /**
     * Removal answers with only the base ResponseMessage, as AddFavorite does. No
     * FavoriteListResponse comes back, so a refreshed list needs a separate FavoriteList message.
     */
    DelFavorite(ResponseMessage.class, DelFavoriteRequest.class, true, "删除收藏"),
    //---------------------------店铺--------------------------------------------
    StoreInfo(StoreInfoResponse.class, StoreInfoRequest.class, false, "药企店铺信息"),
    /**
     * Following a store and unfollowing it (DelAttention below) share AttentionRequest, so the
     * request class cannot tell them apart; the constant does. Both require login, unlike
     * StoreInfo just above, whose needLogin is false.
     */
    AddAttention(ResponseMessage.class, AttentionRequest.class, true, "关注药企店铺"),
    /**
     * Returns the followed-store list as AttentionListResponse from AttentionListRequest;
     * needLogin is true.
     */
    AttentionList(AttentionListResponse.class, AttentionListRequest.class, true, "关注的店铺列表"),
    /**
     * Has the same request class, response class and login flag as AddAttention; only the constant
     * name and memo differ. Anything that distinguishes follow from unfollow must therefore go by
     * the constant, not by the request class.
     */
    DelAttention(ResponseMessage.class, AttentionRequest.class, true, "取消关注药企店铺"),
    /**
     * Shares CouponsResponse with FindUserCoupons but sets needLogin to false. isNeedLogin() thus
     * reports no login for listing a store's coupons, while the user's own coupon list reports
     * that login is required.
     */
    FindStoreCoupons(CouponsResponse.class, FindStoreCouponsRequest.class, false, "店铺优惠券列表"),
    /**
     * Claiming a coupon returns only the base ResponseMessage and requires login. It pairs with
     * FindStoreCoupons: that entry lists coupons without login, and this one has a user claim one.
     */
    ObtainCoupon(ResponseMessage.class, ObtainCouponRequest.class, true, "用户领取优惠券"),
    /**
     * The in-store search for the expert edition, as its memo says, has its own request and result
     * classes rather than reusing those of StoreSearch or ProductSearch, and it requires login.
     */
    SearchInMyStore(MyStoreSearchResultResponse.class, MyStoreSearchRequest.class, true, "专家版店铺内搜索"),
    //--------------------------------发现-----------------------------------------
    PromotionList(PromotionListResponse.class, RequestMessage.class, false, "获取促销汇活动列表"),
    /**
     * Product listing by activity type reuses ProductListResponse, the same response class as
     * ProductList and ProductSearch, so all three carry the same response shape. The request side
     * is ActivityRequest.
     */
    ActityProducts(ProductListResponse.class, ActivityRequest.class, false, "根据活动类型获取商品列表"),
    /**
     * Fetches ad slot lists with GetAdInfoRequest. Its needLogin is false, as it is for every
     * entry in this discovery group.
     */
    GetAdInfos(GetAdInfoResponse.class, GetAdInfoRequest.class, false, "获取广告位列表-新接口"),
    //----------------------------发现-文章----------------------------------------
    FindArticleCatalogs(ArticleCatalogsResponse.class, RequestMessage.class, false, "发现-文章栏目"),
    /**
     * Changing the subscribed article columns has needLogin set to false, the same as the
     * read-only article entries around it, so isNeedLogin() returns false for this write. The body
     * is ModifySubscribeRequest and the reply is the base ResponseMessage.
     */
    ModifySubscribe(ResponseMessage.class, ModifySubscribeRequest.class, false, "发现-修改订阅栏目"),
    /**
     * Lists article content with ArticleListRequest. FindArticleCatalogs above uses the bare
     * RequestMessage with no dedicated subclass, while the article list has its own request type.
     */
    FindArticleList(ArticleListResponse.class, ArticleListRequest.class, false, "发现-文章内容列表"),
    //-----------------------分类别产品相关--------------------------------------
    //空中药房-热点-健康热卖类
    ProductHotCatalog (ProductHotCatalogResponse.class, ProductHotCatalogRequest.class, false,"空中药房-健康热卖类"),
    //空中药房-热点-热销单品
    ProductHotSingle (ProductHotSingleListResponse.class, RequestMessage.class, false,"空中药房-热销单品"),
    //空中药房-热点-健康热卖类-产品列表
    HotCatalogProductList (HotCatalogProductListResponse.class, HotCatalogProductListRequest.class, false,"空中药房-健康热卖类-产品列表"),
    //空中药房-药品精选
    GoodProductList (GoodProductListResponse.class, GoodProductListRequest.class, false,"空中药房-药品精选"),
    //------------------------------消息部分----------------------------------------
    //消息盒子列表
    FindUserMessage(FindUserMessageResponse.class, FindUserMessageRequest.class, true, "消息盒子"),
    //消息盒子消息数和首条提醒消息
    FindUserMessageCount(FindUserMessageCountResponse.class, RequestMessage.class, true, "消息盒子-消息数和首条消息"),
    /**
     * Marking messages read sends MakeUserMessageReadRequest and returns the base ResponseMessage.
     * Together with FindUserMessage and FindUserMessageCount it forms the message-box group, and
     * all three require login.
     */
    MakeUserMessageRead(ResponseMessage.class, MakeUserMessageReadRequest.class, true, "消息盒子-标记消息已读"),
    //--------------------------订单相关----------------------------------------------
    FindUserOrder(FindUserOrderResponse.class, FindUserOrderRequest.class, true, "我的订单-订单列表"),
    /**
     * Order detail uses OrderInfoDetailRequest and OrderInfoDetailResponse, which come from the vo
     * package rather than the client order package that FindUserOrder uses.
     */
    OrderInfoDetail(OrderInfoDetailResponse.class, OrderInfoDetailRequest.class, true, "我的订单-订单详情"),
    /**
     * Paying an existing order from the order list returns GoPayResponse. It is a separate entry
     * from AssemblePayInfo, which confirms payment and assembles the payment message from
     * AssemblePayInfoRequest.
     */
    GoPayOrder(GoPayResponse.class, GoPayOrderRequest.class, true, "我的订单-去付款"),
    /**
     * Cancels an order that is awaiting payment. CancelUndeliverOrder on the next line uses the
     * same CancelOrderRequest and ResponseMessage, so which order state is being cancelled is
     * carried by the constant sent, not by the request class.
     */
    CancelOrder(ResponseMessage.class, CancelOrderRequest.class, true, "我的订单-取消订单(待支付订单)"),
    /**
     * Cancels an order that is awaiting shipment. Its four values differ from CancelOrder's only
     * in the memo, so renaming or merging either constant changes which of the two order states a
     * message names.
     */
    CancelUndeliverOrder(ResponseMessage.class, CancelOrderRequest.class, true, "我的订单-取消订单(待发货订单)"),
    /**
     * Confirms receipt with ConfirmOrderRequest. Like the other order actions here, it requires
     * login and replies with the base ResponseMessage.
     */
    ConfirmOrder(ResponseMessage.class, ConfirmOrderRequest.class, true, "我的订单-确认收货"),
    /**
     * Opens the review page for an order and returns GoProductCommentResponse. The two entries
     * after it submit the logistics score and the product reviews from that page as separate
     * messages.
     */
    GoProductComment(GoProductCommentResponse.class, GoProductCommentRequest.class, true, "我的订单-评价页面"),
    /**
     * Submits the logistics rating for an order from the review page, separately from
     * AddProductComment, and returns only the base ResponseMessage.
     */
    AddOrderInfoScore(ResponseMessage.class, AddOrderInfoScorRequest.class, true, "我的订单-评价页面-添加物流评分"),
    /**
     * Submits product reviews with AddProductCommentRequest from the vo package. ProductComment
     * earlier reads reviews with needLogin false, while adding them here has needLogin true.
     */
    AddProductComment(ResponseMessage.class, AddProductCommentRequest.class, true, "我的订单-评价页面-添加产品评价"),
    /**
     * Sends an order-return request with BackOrderRequest, needs login and replies with the base
     * ResponseMessage.
     */
    BackOrder(ResponseMessage.class, BackOrderRequest.class, true, "我的订单-退单"),
    /**
     * Pays from the account balance with PayRequest from the client order package. Unlike
     * GoPayOrder, it replies with the base ResponseMessage rather than a payment-specific
     * response.
     */
    BalancePay(ResponseMessage.class, PayRequest.class, true, "余额支付"),

    //获取app应用外页面地址
    GetPageUrl(GetPageUrlResponse.class, GetPageUrlRequest.class, true,"获取app应用外页面地址"),

    //物流信息查询
    LogisticsQuery(LogisticsQueryResponse.class, LogisticsQueryRequest.class, false,"物流查询"),

    //设置提现密码
    SetWithdrawPwd(ResponseMessage.class, SetWithdrawPwdRequest.class,true,"设置提现密码"),
    //修改提现密码
    ModifyWithdrawPwd(ResponseMessage.class, ModifyWithdrawPwdRequest.class,true,"修改提现密码"),
    //获取密保问题
    GetPwdQuestion(GetPwdQuestionResponse.class, GetPwdQuestionRequest.class,true,"获取密码问题"),
    //验证密保问题
    ValidateQuestion(ResponseMessage.class, ValidateQuestionRequest.class,true,"验证密保问题"),
    //===========================补充交互=========================================
    //--------------------------------扫药二维码------------------------------------
    //买家扫卖家推荐用药二维码，自动加入购物车（扫处方）
    ScanByRecommend(ResponseMessage.class, ScanByRecommendRequest.class, true, "买家扫卖家推荐用药二维码，自动加入购物车（扫处方）"),
    //买家扫物品条形码，返回商品编号（扫物品）
    ScanByBarCode(ScanByBarCodeResponse.class, ScanByBarCodeRequest.class, false, "买家扫物品条形码，返回商品编号（扫物品）"),

    //修改头像
    UpdateUserImage(ResponseMessage.class, UserImageUpdateReqest.class, false, "修改头像"),
    //我要留言（反馈）
    CreateFeedback(ResponseMessage.class, CreateFeedbackReqest.class, true, "留言"),
    //积分列表
    FindPointLogList(BuyerPointLogResponse.class, PageRequest.class, true, "积分日志"),
    //卖家版-提现记录
    GetWithdrawList(GetUserWithdrawListResponse.class, GetUserWithdrawListRequest.class, true, "卖家版-提现记录"),
    //卖家版-提现
    Withdraw(ResponseMessage.class, UserWithdrawRequest.class, true, "卖家版-提现"),
    //记录用户的提现账号
    RecordWithdrawAccount(ResponseMessage.class, RecordWithdrawAccountRequest.class, true, "记录用户的提现账号"),
    //获取用户的历史提现账号
    GetHisWithdrawAccount(GetHisWithdrawAccountResponse.class, GetHisWithdrawAccountRequest.class, true, "获取用户的历史提现账号"),
    //卖家版-提现详情
    GetWithDrawDetail(GetWithDrawDetailResponse.class, GetWithDrawDetailRequest.class, true, "卖家版-提现详情"),
    //获取服务器地址
    GetImgServerAddress(GetImgServerAddressResponse.class, RequestMessage.class, false, "获取服务器地址"),
    //验证提现密码
    ValidWithdrawPwd(ResponseMessage.class, ValidWithdrawPwdRequest.class, true, "验证提现密码"),
    //查询卖家的已绑定银行卡列表
    SellerBankCardList(BankCardListResponse.class, RequestMessage.class, true, "查询已绑定的银行卡列表"),
    //提现绑定银行卡
    BindBankCard(ResponseMessage.class, BindBankCardRequest.class,true,"绑定银行卡(用于提现)"),
    /**
     * Removing a bound bank card mirrors BindBankCard above: both require login and return the
     * base ResponseMessage, while SellerBankCardList reads the list of cards.
     */
    DeleteBankCard(ResponseMessage.class, DeleteBankCardRequest.class,true,"删除绑定的银行卡"),
    //客户端检查是否有新版本
    CheckAppVersion(CheckAppVersionResponse.class, CheckAppVersionRequest.class,false,"客户端检查是否有新版本"),
    //分享内容获取
    GetShareContent(GetShareContentResponse.class, GetShareContentRequest.class, false, "获取分享内容"),
    //获取当前时间需要推送的公告
    GetNewSystemNotice(GetNewSystemNoticeResponse.class, RequestMessage.class, false, "获取当前时间需要推送的公告"),
    //专家版获取认证信息
    GetSellerQualification(GetSellerQualificationResponse.class, GetSellerQualificationRequest.class, true, "专家版获取认证信息"),
    //修改个人资料
    UpdateBuyerInfo(ResponseMessage.class, UpdateBuyerInfoRequest.class, true, "修改个人资料"),
    //获取处方清单列表
    GetRecipeManifest(GetRecipeManifestResponse.class, RequestMessage.class, true, "获取处方清单列表"),
    //删除处方
    DelRecipeManifest(ResponseMessage.class, DelRecipeManifestRequest.class, true, "删除处方"),
    //修改处方状态
    ModifyRecipeStatus(ResponseMessage.class, ModifyRecipeStatusRequest.class, true, "修改处方状态"),
    //获取处方产品列表
    RecipeProductList(RecipeProductListResponse.class, RecipeProductListRequest.class, true, "获取处方产品列表"),
    //获取商品详情优惠活动
    ProductPromotion(ProductPromotionResponse.class, ProductPromotionRequest.class, false, "获取商品详情优惠活动"),
    //组合套餐购买
    ProductComboCard(ShoppingCartResponse.class, ProductComboCardRequest.class, true, "组合套餐购买"),
    //查询用户已绑定手机号的第三方登录账号列表
    QueryUserThirdAccList(QueryUserThirdAccListResponse.class, RequestMessage.class, true, "查询用户已绑定手机号的第三方登录账号列表"),
    //查询手机号码是否被同类型第三方登录帐户绑定
    QueryMobileBoundStatus(MobileBoundStatusResponse.class, MobileBoundStatusRequest.class, true, "查询手机号码是否被同类型第三方登录帐户绑定"),
    //查询手机用户是否存在
    QueryMobileBind(CommonResponse.class, QueryMobileBindRequest.class, true, "查询手机用户是否存在"),
    //第三方登录帐号绑定手机号码
    ThirdAccountBindMobile(ResponseMessage.class, ThirdAccountBindMobileRequest.class, true, "第三方登录帐号绑定手机号码"),
    //手机号码主动绑定第三方登录帐号
    MobileAccBindThirdAcc(ResponseMessage.class, MobileAccBindThirdAccRequest.class, true, "手机号码主动绑定第三方登录帐号"),
    //买家版-获取医生科室列表
    DoctorDeptList(DoctorDeptResponse.class, RequestMessage.class, false, "获取医生科室列表"),
    //买家版-获取科室下医生列表
    GetDoctorByDeptName(DoctorDeptResponse.class, DoctorByDeptNameRequest.class, false, "获取科室下医生列表"),
    //买家版-获取关注医生或顾问列表
    QueryAttentionList(DoctorDeptResponse.class, RequestMessage.class, true,"买家版-获取关注医生或顾问列表"),

    //买家版-获取医生或顾问信息详情
    GetDoctorDetail(DoctorDetailResponse.class, DoctorDetailRequest.class, false,"买家版-获取医生或顾问信息详情"),
    //获取TIM用户Sig
    GetTimUserSig(ResponseMessage.class, RequestMessage.class, true,"获取TIM用户Sig"),
    //买家版-快速问诊，获取医生标签列表
    GetUserTag(UserTagResponse.class, RequestMessage.class, false,"买家版-快速问诊，获取医生标签列表"),
    //买家版-医生或科室搜索
    DoctorOrDeptSearch(DoctorDeptResponse.class, ProductSearchRequest.class, false,"买家版-医生或科室搜索"),
    //设备登记
    UpdateUserRequipmentInfo(ResponseMessage.class, UserRequipmentInfoRequest.class, true,"上传用户设备信息"),
    //快速问诊
    RapidInquiry(RapidInquiryDocResponse.class, RapidInquiryDocRequest.class, true,"快速问诊"),
    //处方需求登记
    SaveRecipeRqm(ResponseMessage.class,SaveRecipeRqmRequest.class,true,"处方需求登记"),
    //再次购买
    BuyAgain(BuyAgainResponse.class,BuyAgainRequest.class,true,"再次购买"),
    //处方问诊-分配医生
    AllotmentRecipeDoc(RapidInquiryDocResponse.class, RequestMessage.class, true,"处方问诊-分配医生"),
    //处方问诊-挂断处方医生通话
    HangUpDocPhone(ResponseMessage.class, HangUpDocPhoneRequest.class, true,"处方问诊-挂断处方医生通话"),
    //处方问诊-新增或者更新处方病例
    AddPrescriptionCase(ResponseMessage.class, PrescriptionCaseRequest.class, true,"处方问诊-新增或者更新处方病例"),
    //处方问诊-获取处方列表
    GetPrescriptionList(PrescriptionListResponse.class, GetPrescriptionCaseRequest.class, true,"处方问诊-获取处方列表");


    /**返回结果类*/
    private Class<? extends ResponseMessage> respType;
    /**请求参数*/
    private Class<? extends RequestMessage> reqType;
    /**是否需要登录 true需要登录*/
    private boolean needLogin ;

    /**说明*/
    private String memo;

    /**
     * Enum constructors are implicitly private and run once per constant, in declaration order,
     * when the enum class initializes. The four arguments are stored exactly as given, with no
     * checks. Declaration order also fixes ordinal(), so inserting a constant mid-list shifts the
     * ordinal of every later constant. Renaming a constant changes what name() and valueOf() use,
     * and valueOf throws IllegalArgumentException for an unknown name.
     */
    MessageType(Class<? extends ResponseMessage> respType, Class<? extends RequestMessage> reqType,boolean needLogin, String memo) {
        this.respType = respType;
        this.reqType = reqType;
        this.needLogin =needLogin;
        this.memo = memo;
    }

    /**
     * Returns the Class token for the reply. The bounded wildcard guarantees at compile time that
     * it is ResponseMessage or a subclass, for example UserInfoResponse for UserInfo and the bare
     * ResponseMessage for Regist.
     */
    public Class<? extends ResponseMessage> getRespType() {
        return respType;
    }

    /**
     * Replaces the response class on the shared constant in place. Each enum constant is a single
     * instance, so every later getRespType() call for that constant sees the new value, and
     * nothing restores the declared one.
     */
    public void setRespType(Class<? extends ResponseMessage> respType) {
        this.respType = respType;
    }

    /**
     * Returns the request Class token, bounded to RequestMessage. Entries without a dedicated
     * request type, such as UserInfo or HotLableList, return RequestMessage.class itself. Several
     * constants return the same class: ProductDetail and ProductImgDetail, for example, both
     * return ProductDetailRequest.
     */
    public Class<? extends RequestMessage> getReqType() {
        return reqType;
    }

    /**
     * Overwrites the request class on the singleton constant, and the change affects every user of
     * that constant. The bound still requires a RequestMessage subtype, but the new class may
     * equal another constant's request class.
     */
    public void setReqType(Class<? extends RequestMessage> reqType) {
        this.reqType = reqType;
    }

    /**
     * True means the entry is declared as requiring a logged-in user. For example, UserInfo and
     * AddShoppingCart return true, while RecipeLogin, Regist, SendCaptchaSMS and ProductList
     * return false.
     */
    public boolean isNeedLogin() {
        return needLogin;
    }

    /**
     * Flips the login requirement on the shared constant at runtime. This single write changes
     * what isNeedLogin() returns for that constant for every caller in the process, and nothing
     * resets it to the declared value.
     */
    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    /**
     * Returns the description string passed to the constructor. In the constants shown it is a
     * short human-readable label that mostly repeats the line comment above the entry, and it is
     * independent of the other three values.
     */
    public String getMemo() {
        return memo;
    }

    /**
     * Replaces the description on the shared constant. Nothing checks the argument, so after a
     * null is passed in, getMemo() returns null.
     */
    public void setMemo(String memo) {
        this.memo = memo;
    }
}
