/*
 * Wraps each server operation the client uses in one static call: the call builds the matching
 * request message from its arguments, adds any fixed values, and passes it to the shared
 * OkHttpRequestor instance with a MessageType that selects the operation. The server's reply, or a
 * failure, reaches the caller only through the typed ResultCallback, because every method returns
 * void. The class keeps no state of its own. A few methods read the current user id from the
 * UserInfo singleton, and the favourite calls raise a flag on the TransferRefresh singleton. Most
 * paged lists ask for 14 rows per page.
 */
package com.valrivio.recipe.net;

import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.app.TransferRefresh;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.enums.ActionType;
import com.valrivio.recipe.entity.enums.ActivityType;
import com.valrivio.recipe.entity.enums.AdBannerType;
import com.valrivio.recipe.entity.enums.AttentionType;
import com.valrivio.recipe.entity.enums.BankCardType;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.enums.CaptchaType;
import com.valrivio.recipe.entity.enums.CatalogType;
import com.valrivio.recipe.entity.enums.CertificateType;
import com.valrivio.recipe.entity.enums.DrawChannelType;
import com.valrivio.recipe.entity.enums.GenderType;
import com.valrivio.recipe.entity.enums.LoginOrRegistType;
import com.valrivio.recipe.entity.enums.LogisticsType;
import com.valrivio.recipe.entity.enums.ObtainType;
import com.valrivio.recipe.entity.enums.OrderStatus;
import com.valrivio.recipe.entity.enums.OrderbyType;
import com.valrivio.recipe.entity.enums.PasswordType;
import com.valrivio.recipe.entity.enums.PaymentProvider;
import com.valrivio.recipe.entity.enums.ProductSortField;
import com.valrivio.recipe.entity.enums.RecipeStatus;
import com.valrivio.recipe.entity.enums.ShareType;
import com.valrivio.recipe.entity.enums.StoreQueryType;
import com.valrivio.recipe.entity.enums.UserMessageType;
import com.valrivio.recipe.entity.enums.UserType;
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
import com.valrivio.recipe.entity.message.client.recipe.PrescriptionCaseVo;
import com.valrivio.recipe.entity.message.client.recipe.PrescriptionListResponse;
import com.valrivio.recipe.entity.message.client.recipe.RecipeProductListRequest;
import com.valrivio.recipe.entity.message.client.recipe.RecipeProductListResponse;
import com.valrivio.recipe.entity.message.client.recipe.SaveRecipeRqmRequest;
import com.valrivio.recipe.entity.message.client.scan.ScanByBarCodeRequest;
import com.valrivio.recipe.entity.message.client.scan.ScanByBarCodeResponse;
import com.valrivio.recipe.entity.message.client.scan.ScanByRecommendRequest;
import com.valrivio.recipe.entity.message.client.search.Page;
import com.valrivio.recipe.entity.message.client.search.Sorter;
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
import com.valrivio.recipe.entity.message.client.suport.MessageType;
import com.valrivio.recipe.entity.message.client.upload.UserRequipmentInfoRequest;
import com.valrivio.recipe.entity.message.client.user.CaptchaSendRequest;
import com.valrivio.recipe.entity.message.client.user.CommonResponse;
import com.valrivio.recipe.entity.message.client.user.CouponsResponse;
import com.valrivio.recipe.entity.message.client.user.CreateFeedbackReqest;
import com.valrivio.recipe.entity.message.client.user.ForgotPwdRequest;
import com.valrivio.recipe.entity.message.client.user.GetPwdQuestionRequest;
import com.valrivio.recipe.entity.message.client.user.GetPwdQuestionResponse;
import com.valrivio.recipe.entity.message.client.user.GetTimUserSigResponse;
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
import com.valrivio.recipe.entity.message.vo.AddressVo;
import com.valrivio.recipe.entity.message.vo.BackOrderRequest;
import com.valrivio.recipe.entity.message.vo.CancelOrderRequest;
import com.valrivio.recipe.entity.message.vo.CommentVo;
import com.valrivio.recipe.entity.message.vo.ConfirmOrderRequest;
import com.valrivio.recipe.entity.message.vo.FindUserCouponsVo;
import com.valrivio.recipe.entity.message.vo.GoPayOrderRequest;
import com.valrivio.recipe.entity.message.vo.GoPayResponse;
import com.valrivio.recipe.entity.message.vo.GoProductCommentRequest;
import com.valrivio.recipe.entity.message.vo.GoProductCommentResponse;
import com.valrivio.recipe.entity.message.vo.OrderInfoDetailRequest;
import com.valrivio.recipe.entity.message.vo.OrderInfoDetailResponse;
import com.valrivio.recipe.entity.message.vo.OrderStoreVo;
import com.valrivio.recipe.entity.message.vo.ProductComboCardReVo;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.entity.message.vo.RecipientVo;
import com.valrivio.recipe.utils.Utils;

import java.util.List;

/**
 * Has no fields, and every method is static, so callers need no instance and no setup order. Each
 * call makes a new request object, so concurrent calls share nothing through this class. Methods
 * that take a caller-built request object are the exception: they post that same object, and some
 * change it first.
 */
public class ApiClient {
	/**
	 * 登录
	 * 
	 * @param requestMessage
	 * @param callback
	 */
	public static void getLogin(LoginRequest requestMessage, ResultCallback<LoginResponse> callback) {
		// Clears the sign field on the caller's own LoginRequest before posting it under
		// RecipeLogin. The object is changed in place, so a caller that reuses it afterwards sees
		// a null sign. getProductAutoComplete, getCreateOrder and getMobileAccBindThirdAcc follow
		// the same pattern.
		requestMessage.setSign(null);
		OkHttpRequestor.getInstance().post(MessageType.RecipeLogin, requestMessage, callback);
	}

	/**
	 * 注册
	 * 
	 * @param name
	 * @param password
	 * @param validCode
	 * @param callback
	 */
	public static void getRegister(String name, String password, String validCode,
			ResultCallback<ResponseMessage> callback) {
		// Every call builds a new RegistRequest, so nothing from an earlier attempt carries over.
		// The registration type is always mobile, so this method cannot register under any other
		// LoginOrRegistType value. The name, password and validCode are sent as given, with no
		// blank or null check here.
		RegistRequest requestMessage = new RegistRequest();
		requestMessage.setRegistName(name);
		requestMessage.setPassword(password);
		requestMessage.setValidCode(validCode);
		requestMessage.setRegistType(LoginOrRegistType.mobile);
		OkHttpRequestor.getInstance().post(MessageType.Regist, requestMessage, callback);
	}

	/**
	 * 忘记密码
	 * 
	 * @param mobile
	 * @param password
	 * @param validCode
	 * @param callback
	 */
	public static void getForgotPassWord(String mobile, String password, String validCode,
			ResultCallback<ResponseMessage> callback) {
		// The password type is fixed to Login, so this path resets only that password. The
		// withdrawal password has its own methods further down, which use
		// ModifyWithdrawPwdRequest. The mobile and validCode values are passed through without any
		// check in this method.
		ForgotPwdRequest requestMessage = new ForgotPwdRequest();
		requestMessage.setMobile(mobile);
		requestMessage.setPassWord(password);
		requestMessage.setValidCode(validCode);
		requestMessage.setPassWordType(PasswordType.Login);
		OkHttpRequestor.getInstance().post(MessageType.ForgotPassWord, requestMessage, callback);
	}

	/**
	 * 发送验证码
	 * 
	 * @param captchaState
	 * @param mobile
	 * @param callback
	 */
	public static void getSendCaptchaSMS(CaptchaType captchaState, String mobile,
			ResultCallback<ResponseMessage> callback) {
		// The caller picks the CaptchaType, so this one method serves every captcha purpose the
		// enum defines. Both the type and the mobile number are placed on the request as given,
		// null included.
		CaptchaSendRequest requestMessage = new CaptchaSendRequest();
		requestMessage.setCaptchaType(captchaState);
		requestMessage.setMobile(mobile);
		OkHttpRequestor.getInstance().post(MessageType.SendCaptchaSMS, requestMessage, callback);
	}

	/**
	 * 修改密码
	 * 
	 * @param oldPassWord
	 * @param password
	 * @param callback
	 */
	public static void getModifyPassWord(String oldPassWord, String password,
			ResultCallback<ResponseMessage> callback) {
		// Sends the old and new passwords as given. Unlike the withdrawal-password methods below,
		// no confirmation field is filled here, so any check that the user typed the new password
		// twice must happen before this call.
		ModifyPwdRequest requestMessage = new ModifyPwdRequest();
		requestMessage.setOldPassWord(oldPassWord);
		requestMessage.setPassWord(password);
		requestMessage.setPassWordType(PasswordType.Login);// 登录密码
		OkHttpRequestor.getInstance().post(MessageType.ModifyPassWord, requestMessage, callback);
	}

	/**
	 * 获取个人信息
	 * 
	 * @param callback
	 */
	public static void getUserInfo(ResultCallback<UserInfoResponse> callback) {
		// Sends a bare RequestMessage with nothing set on it, so the MessageType alone selects the
		// operation. The other no-argument list and info calls in this class use the same pattern.
		RequestMessage requestMessage = new RequestMessage();
		OkHttpRequestor.getInstance().post(MessageType.UserInfo, requestMessage, callback);
	}

	/**
	 * 获得商品分类列表
	 * 
	 * @param catalogType
	 * @param catalogId
	 * @param callback
	 */
	public static void getProductCatalog(CatalogType catalogType, Integer catalogId, Long storeId,
			ResultCallback<ProductCatalogResponse> callback) {
		// Optional filters are written only when present. A null catalogId leaves that field unset
		// on the request.
		ProductCatalogRequest requestMessage = new ProductCatalogRequest();
		requestMessage.setCatalogType(catalogType);
		if (catalogId != null) {
			requestMessage.setCatalogId(catalogId);
		}
		// The null test comes first, so the unboxing in storeId != 0 cannot throw. A store id of 0
		// is treated exactly like null. For example, catalogId 5 with storeId 0L sends only the
		// catalog type and catalog 5.
		if (storeId != null && storeId != 0) {
			requestMessage.setStoreId(storeId);
		}
		OkHttpRequestor.getInstance().post(MessageType.ProductCatalog, requestMessage, callback);
	}

	/**
	 * 获取热门标签列表
	 *
	 * @param callback
	 */
	public static void getHotLableList(ResultCallback<HotLabelListResponse> callback) {
		// Another bare request: only the HotLableList type tells the server what is asked for.
		RequestMessage requestMessage = new RequestMessage();
		OkHttpRequestor.getInstance().post(MessageType.HotLableList, requestMessage, callback);
	}

	/**
	 * 搜索框自动补齐
	 * 
	 * @param requestMessage
	 * @param callback
	 */
	public static void getProductAutoComplete(RequestMessage requestMessage,
			ResultCallback<ProductAutoCompleteResponse> callback) {
		// Takes a RequestMessage the caller has already filled, of whatever subclass carries the
		// partial input. As in getLogin, its sign is cleared in place before posting.
		requestMessage.setSign(null);
		OkHttpRequestor.getInstance().post(MessageType.ProductAutoComplete, requestMessage, callback);
	}

	/**
	 * 商品搜索
	 *
	 * 
	 * @param searchKey
	 *            搜索关键字
	 * @param pageIndex
	 *            页码
	 * @param sorterField
	 *            排序字段
	 * @param isASC
	 *            是否升序
	 * @param callback
	 */
	public static void getProductSearch(String searchKey, int pageIndex, ProductSortField sorterField, Bool isASC,
			ResultCallback<ProductListResponse> callback) {
		ProductSearchRequest requestMessage = new ProductSearchRequest();
		// The key goes through Utils.replaceSpecStr before it is sent, so the server may receive
		// something different from the raw user input. getStoreSearch and getDoctorOrDeptSearch
		// send their keys without this step.
		requestMessage.setSearchKey(Utils.replaceSpecStr(searchKey));
		// The page size is fixed at 14, the size shared by most paged calls here. For pageIndex 2
		// the request carries Page(2, 14).
		requestMessage.setPage(new Page(pageIndex, 14));
		// A Sorter is attached only when a sort field is given, and in that case isASC goes into
		// it unchecked, null included. When sorterField is null, isASC is ignored completely.
		if (sorterField != null) {
			requestMessage.setSorter(new Sorter<>(sorterField, isASC));
		}
		OkHttpRequestor.getInstance().post(MessageType.ProductSearch, requestMessage, callback);
	}

	/**
	 * 获取药店详情
	 * 
	 * @param storeId
	 *            药店ID
	 * @param storeQueryType
	 * @param callback
	 */
	public static void getStoreMedicineDetails(Long storeId, StoreQueryType storeQueryType,
			ResultCallback<StoreInfoResponse> callback) {
		// Both storeId and storeQueryType are sent as given. Unlike getProductCatalog and
		// getProductList, a storeId of 0 is not treated as absent here.
		StoreInfoRequest requestMessage = new StoreInfoRequest();
		requestMessage.setStoreQueryType(storeQueryType);
		requestMessage.setStoreId(storeId);
		OkHttpRequestor.getInstance().post(MessageType.StoreInfo, requestMessage, callback);
	}

	/**
	 * 查找当前商铺显示中的优惠券
	 * 
	 * @param storeId
	 * @param obtainType
	 * @param callback
	 */
	public static void getFindStoreCoupons(Long storeId, ObtainType obtainType,
			ResultCallback<CouponsResponse> callback) {
		// Sends the store id and ObtainType unchanged. getObtainCoupon takes the same pair of
		// store id and ObtainType, so a coupon listed here can be claimed by sending the same
		// values back with its coupon id.
		FindStoreCouponsRequest requestMessage = new FindStoreCouponsRequest();
		requestMessage.setStoreId(storeId);
		requestMessage.setObtainType(obtainType);
		OkHttpRequestor.getInstance().post(MessageType.FindStoreCoupons, requestMessage, callback);
	}

	/**
	 * 查找当前用户的优惠券
	 * 
	 * @param pageIndex
	 * @param couponQueryType
	 * @param callback
	 */
	public static void getFindUserCoupons(int pageIndex, UserCouponsRequest.CouponQueryType couponQueryType,
			ResultCallback<CouponsResponse> callback) {
		// Asks for 14 coupons per page. The query type is a nested enum of UserCouponsRequest and
		// is set without a null check. The reply has the same CouponsResponse type as
		// getFindStoreCoupons.
		UserCouponsRequest requestMessage = new UserCouponsRequest();
		requestMessage.setPage(new Page(pageIndex, 14));
		requestMessage.setQueryType(couponQueryType);
		OkHttpRequestor.getInstance().post(MessageType.FindUserCoupons, requestMessage, callback);
	}

	/**
	 * 领取优惠券
	 * 
	 * @param storeId
	 * @param couponId
	 * @param obtainType
	 * @param callback
	 */
	public static void getObtainCoupon(Long storeId, Long couponId, ObtainType obtainType,
			ResultCallback<ResponseMessage> callback) {
		// Sends all three identifiers as given. Nothing here checks that couponId belongs to
		// storeId; that pairing is left to the server's reply.
		ObtainCouponRequest requestMessage = new ObtainCouponRequest();
		requestMessage.setStoreId(storeId);
		requestMessage.setCouponId(couponId);
		requestMessage.setObtainType(obtainType);
		OkHttpRequestor.getInstance().post(MessageType.ObtainCoupon, requestMessage, callback);
	}

	/**
	 * 获得商品列表（根据分类查询）
	 * 
	 * @param pageIndex
	 * @param catalogType
	 * @param catalogId
	 * @param storeQueryType
	 * @param storeId
	 * @param sorterField
	 * @param isASC
	 * @param callback
	 */
	public static void getProductList(int pageIndex, CatalogType catalogType, Integer catalogId,
			StoreQueryType storeQueryType, Long storeId, ProductSortField sorterField, Bool isASC,
			ResultCallback<ProductListResponse> callback) {
		ProductListRequest requestMessage = new ProductListRequest();
		// Unlike the Page-based calls, this request takes the page index and page size as separate
		// fields. The size is always 14.
		requestMessage.setCurrentPage(pageIndex);
		requestMessage.setPageSize(14);
		// Catalog filtering is all or nothing: both catalogType and catalogId must be non-null, or
		// neither is sent. For example, a catalogType with a null catalogId sends no catalog
		// filter at all.
		if (catalogType != null && catalogId != null) {
			requestMessage.setCatalogType(catalogType);
			requestMessage.setCatalogId(catalogId);
		}
		// A store query type is sent only when non-null. Setting it leaves the page size at the
		// same 14 already set above.
		if (storeQueryType != null) {
			requestMessage.setStoreQueryType(storeQueryType);
			requestMessage.setPageSize(14);
		}
		// As in getProductCatalog, a store id of 0 counts as no store. The null check comes first,
		// so the unboxing cannot throw.
		if (storeId != null && storeId != 0) {
			requestMessage.setStoreId(storeId);
		}
		// Same sorter rule as getProductSearch: no sort field means no Sorter, and isASC is then
		// ignored.
		if (sorterField != null) {
			requestMessage.setSorter(new Sorter<>(sorterField, isASC));
		}
		OkHttpRequestor.getInstance().post(MessageType.ProductList, requestMessage, callback);
	}

	/**
	 * 商品详情
	 * 
	 * @param productVo
	 *            参数实体
	 * @param callback
	 */
	public static void getProductDetail(ProductVo productVo, ResultCallback<ProductDetailResponse> callback) {
		// Copies only the product code and seller store id out of the ProductVo; any other fields
		// on it are ignored. productVo must not be null, because its getters are called directly
		// and Java would throw a NullPointerException.
		ProductDetailRequest requestMessage = new ProductDetailRequest();
		requestMessage.setProductCode(productVo.getProductCode());
		requestMessage.setSellerStoreId(productVo.getSellerStoreId());
		OkHttpRequestor.getInstance().post(MessageType.ProductDetail, requestMessage, callback);
	}

	/**
	 * 商品图文详情
	 *
	 * @param productCode
	 * @param callback
	 */
	public static void getProductImgDetail(String productCode, ResultCallback<ResponseMessage> callback) {
		// Reuses ProductDetailRequest but sets only the product code, leaves the seller store id
		// unset, and posts under ProductImgDetail. The callback is typed to the base
		// ResponseMessage, so this method offers no specialised response fields.
		ProductDetailRequest requestMessage = new ProductDetailRequest();
		requestMessage.setProductCode(productCode);
		OkHttpRequestor.getInstance().post(MessageType.ProductImgDetail, requestMessage, callback);
	}

	/**
	 * 关注
	 * 
	 * @param messageType
	 * @param storeId
	 * @param attentionType
	 * @param callback
	 */
	public static void getFollow(MessageType messageType, Long storeId, AttentionType attentionType,
			ResultCallback<ResponseMessage> callback) {
		// The caller supplies the MessageType, so one AttentionRequest shape serves whatever
		// follow-related operation the caller routes it to. This method does not restrict which
		// type is passed.
		AttentionRequest requestMessage = new AttentionRequest();
		requestMessage.setStoreId(storeId);
		requestMessage.setAttentionType(attentionType);
		OkHttpRequestor.getInstance().post(messageType, requestMessage, callback);
	}

	/**
	 * 添加收藏夹
	 *
	 * @param productCode
	 * @param callback
	 */
	public static void getAddFavorite(String productCode, ResultCallback<ResponseMessage> callback) {
		// Raises the refresh-orders flag on the TransferRefresh singleton before the request is
		// even sent. The flag is therefore set whether or not the favourite is actually added, and
		// a failed call still leaves it true.
		TransferRefresh.getInstance().setRefreshOrders(true);
		AddFavoriteRequest requestMessage = new AddFavoriteRequest();
		requestMessage.setProductCode(productCode);
		OkHttpRequestor.getInstance().post(MessageType.AddFavorite, requestMessage, callback);
	}

	/**
	 * 删除收藏夹
	 * 
	 * @param productCodeList
	 * @param callback
	 */
	public static void getDelFavorite(List<String> productCodeList, ResultCallback<ResponseMessage> callback) {
		// As in getAddFavorite, the flag is raised before the request, whatever the outcome. Every
		// code in the list goes out in one request, and an empty list is sent as is.
		TransferRefresh.getInstance().setRefreshOrders(true);
		DelFavoriteRequest requestMessage = new DelFavoriteRequest();
		requestMessage.setProductCodeList(productCodeList);
		OkHttpRequestor.getInstance().post(MessageType.DelFavorite, requestMessage, callback);
	}

	/**
	 * 获取收藏夹列表
	 * 
	 * @param pageIndex
	 * @param callback
	 */
	public static void getFavoriteList(int pageIndex, ResultCallback<FavoriteListResponse> callback) {
		FavoriteListRequest requestMessage = new FavoriteListRequest();
		// Favourites are paged at 14 per page, like the other Page-based lists.
		requestMessage.setPage(new Page(pageIndex, 14));
		OkHttpRequestor.getInstance().post(MessageType.FavoriteList, requestMessage, callback);
	}

	/**
	 * 获取商品评论列表
	 * 
	 * @param pageIndex
	 * @param productCode
	 * @param callback
	 */
	public static void getProductComment(String productCode, int pageIndex,
			ResultCallback<ProductCommentResponse> callback) {
		// Uses separate currentPage and pageSize fields, as getProductList does, with the size
		// fixed at 14. The parameters run product code first, then page index, the reverse of what
		// the Javadoc lists.
		ProductCommentRequest requestMessage = new ProductCommentRequest();
		requestMessage.setProductCode(productCode);
		requestMessage.setCurrentPage(pageIndex);
		requestMessage.setPageSize(14);
		OkHttpRequestor.getInstance().post(MessageType.ProductComment, requestMessage, callback);
	}

	/**
	 * 添加到购物车
	 * 
	 * @param productCode
	 * @param sellerNo
	 * @param sellerStoreId
	 * @param callback
	 */
	public static void getAddShoppingCart(String productCode, Long sellerNo, Long sellerStoreId,
			ResultCallback<ResponseMessage> callback) {
		AddShoppingCartRequest requestMessage = new AddShoppingCartRequest();
		requestMessage.setProductCode(productCode);
		// Seller details are sent only as a pair. If either sellerNo or sellerStoreId is null,
		// both are left out and only the product code goes out. For example, ("code", 7L, null)
		// sends no seller information at all.
		if (sellerNo != null && sellerStoreId != null) {
			requestMessage.setSellerNo(sellerNo);
			requestMessage.setSellerStoreId(sellerStoreId);
		}
		OkHttpRequestor.getInstance().post(MessageType.AddShoppingCart, requestMessage, callback);
	}

	/**
	 * 购物车列表
	 *
	 * @param callback
	 */
	public static void getShoppingCartList(ResultCallback<ShoppingCartResponse> callback) {
		ShoppingCartRequest requestMessage = new ShoppingCartRequest();
		// Asks for a single page, index 1 with size 100, and exposes no paging argument. One call
		// therefore requests at most 100 cart rows.
		requestMessage.setPage(new Page(1, 100));
		OkHttpRequestor.getInstance().post(MessageType.ShoppingCartList, requestMessage, callback);
	}

	/**
	 * 删除购物车
	 * 
	 * @param productCodeList
	 * @param callback
	 */
	public static void getDelShoppingCart(List<String> productCodeList, ResultCallback<ResponseMessage> callback) {
		// Every code in the list is removed by one request. The list is set by reference, and an
		// empty list is passed through without a check.
		DelShoppingCartRequest requestMessage = new DelShoppingCartRequest();
		requestMessage.setProductCodeList(productCodeList);
		OkHttpRequestor.getInstance().post(MessageType.DelShoppingCart, requestMessage, callback);
	}

	/**
	 * 大家都在买
	 *
	 * @param callback
	 */
	public static void getMostPopularForCart(ResultCallback<MostPopularResponse> callback) {
		// Bare request: only the MostPopularForCart type selects the operation.
		RequestMessage requestMessage = new RequestMessage();
		OkHttpRequestor.getInstance().post(MessageType.MostPopularForCart, requestMessage, callback);
	}

	/**
	 * 猜你喜欢
	 *
	 * @param callback
	 */
	public static void getSupposeLikeForCart(ResultCallback<SupposeLikeResponse> callback) {
		// Bare request, like getMostPopularForCart; the two differ only in MessageType and
		// response type.
		RequestMessage requestMessage = new RequestMessage();
		OkHttpRequestor.getInstance().post(MessageType.SupposeLikeForCart, requestMessage, callback);
	}

	/**
	 * 查找地址列表
	 * 
	 * @param isDefault
	 * @param callback
	 */
	public static void getFindAddressList(Bool isDefault, ResultCallback<AddressListResponse> callback) {
		AddressListRequest requestMessage = new AddressListRequest();
		// Only Bool.TRUE sets queryDefault, because == compares against that constant. Bool.FALSE
		// and null both leave the field unset, so this request can never carry an explicit "not
		// default" value.
		if (isDefault == Bool.TRUE) {
			requestMessage.setQueryDefault(isDefault);
		}
		OkHttpRequestor.getInstance().post(MessageType.FindAddressList, requestMessage, callback);
	}

	/**
	 * 添加收货地址
	 * 
	 * @param messageType
	 * @param address
	 * @param callback
	 */
	public static void getAddAddress(MessageType messageType, RecipientVo address,
			ResultCallback<ResponseMessage> callback) {
		// The caller picks the MessageType, so the operation performed on the RecipientVo depends
		// on the type passed in. The address object is placed on the request as given.
		AddOrModifyRequest requestMessage = new AddOrModifyRequest();
		requestMessage.setRecipientVo(address);
		OkHttpRequestor.getInstance().post(messageType, requestMessage, callback);
	}

	/**
	 * 删除收货地址
	 * 
	 * @param addressId
	 * @param callback
	 */
	public static void getDelAddress(Long addressId, ResultCallback<ResponseMessage> callback) {
		// Sends only the address id. A null id is placed on the request unchanged.
		DeleteAddressRequest requestMessage = new DeleteAddressRequest();
		requestMessage.setAddressId(addressId);
		OkHttpRequestor.getInstance().post(MessageType.DelAddress, requestMessage, callback);
	}

	/**
	 * 查询营销规则
	 * 
	 * @param actionType
	 * @param address
	 * @param orderStoreList
	 * @param callback
	 */
	public static void getFindFreight(ActionType actionType, AddressVo address, List<OrderStoreVo> orderStoreList,
			ResultCallback<FreightResponse> callback) {
		// The request is posted under MessageType.FindPromotionInfo rather than a freight-named
		// type. It carries the address, the per-store order list and the action type, and the
		// reply is read as FreightResponse.
		FreightRequest requestMessage = new FreightRequest();
		requestMessage.setAddress(address);
		requestMessage.setOrderStoreList(orderStoreList);
		requestMessage.setActionType(actionType);
		OkHttpRequestor.getInstance().post(MessageType.FindPromotionInfo, requestMessage, callback);
	}

	/**
	 * 订单优惠券
	 * 
	 * @param orderMoney
	 * @param requestVo
	 * @param callback
	 */
	public static void getFindOrderCoupons(Integer orderMoney, List<FindUserCouponsVo> requestVo,
			ResultCallback<OrderCouponsResponse> callback) {
		// orderMoney is a boxed Integer and is sent as given, null included. The list of
		// FindUserCouponsVo entries is set by reference.
		OrderCouponsRequest requestMessage = new OrderCouponsRequest();
		requestMessage.setOrderMoney(orderMoney);
		requestMessage.setRequestVo(requestVo);
		OkHttpRequestor.getInstance().post(MessageType.FindOrderCoupons, requestMessage, callback);
	}

	/**
	 * 新订单优惠券
	 *
	 * @param orderMoney
	 * @param requestVo
	 * @param callback
	 */
	public static void getFindOrderCoupons2(Integer orderMoney, List<FindUserCouponsVo> requestVo,
			ResultCallback<OrderCouponsResponse> callback) {
		// Builds the same payload as getFindOrderCoupons; only the MessageType differs
		// (FindOrderCoupons2). A caller switches between the two operations by choosing which
		// method to call.
		OrderCouponsRequest requestMessage = new OrderCouponsRequest();
		requestMessage.setOrderMoney(orderMoney);
		requestMessage.setRequestVo(requestVo);
		OkHttpRequestor.getInstance().post(MessageType.FindOrderCoupons2, requestMessage, callback);
	}

	/**
	 * 修改购物车
	 * 
	 * @param productCode
	 * @param count
	 * @param callback
	 */
	public static void getModifyCountForCart(String productCode, int count, ResultCallback<ResponseMessage> callback) {
		// count is a primitive int, so it is never null. It is sent without a range check, so zero
		// or negative values reach the server unchanged.
		ModifyCountRequest requestMessage = new ModifyCountRequest();
		requestMessage.setProductCode(productCode);
		requestMessage.setCount(count);
		OkHttpRequestor.getInstance().post(MessageType.ModifyCountForCart, requestMessage, callback);
	}

	/**
	 * 创建订单
	 * 
	 * @param requestMessage
	 * @param callback
	 */
	public static void getCreateOrder(CreateOrderRequest requestMessage, ResultCallback<CreateOrderResponse> callback) {
		// The caller's CreateOrderRequest has its sign cleared in place before posting, as in
		// getLogin.
		requestMessage.setSign(null);
		OkHttpRequestor.getInstance().post(MessageType.CreateOrder, requestMessage, callback);
	}

	/**
	 * 关注的药店
	 * 
	 * @param pageIndex
	 * @param callback
	 */
	public static void getAttentionList(int pageIndex, ResultCallback<AttentionListResponse> callback) {
		// attentionType is set to null explicitly, so the request carries no attention type, even
		// if the request class sets a default.
		AttentionListRequest requestMessage = new AttentionListRequest();
		requestMessage.setPage(new Page(pageIndex, 14));
		requestMessage.setAttentionType(null);
		OkHttpRequestor.getInstance().post(MessageType.AttentionList, requestMessage, callback);
	}

	/**
	 * 获取所有文章分类
	 * 
	 * @param callback
	 */
	public static void getFindArticleCatalogs(ResultCallback<ArticleCatalogsResponse> callback) {
		// Sends a new RegistRequest with none of its fields set. Only the FindArticleCatalogs type
		// selects the operation.
		RegistRequest requestMessage = new RegistRequest();
		OkHttpRequestor.getInstance().post(MessageType.FindArticleCatalogs, requestMessage, callback);
	}

	/**
	 * 文章分类修改
	 * 
	 * @param catalogIds
	 * @param callback
	 */
	public static void getModifySubscribe(List<Long> catalogIds, ResultCallback<ResponseMessage> callback) {
		// The whole list of catalog ids goes out in one request. This method does not merge it
		// with any earlier subscription state.
		ModifySubscribeRequest requestMessage = new ModifySubscribeRequest();
		requestMessage.setCatalogIds(catalogIds);
		OkHttpRequestor.getInstance().post(MessageType.ModifySubscribe, requestMessage, callback);
	}

	/**
	 * 查找文章列表
	 * 
	 * @param catalogId
	 * @param pageIndex
	 * @param callback
	 */
	public static void getFindArticleList(Long catalogId, int pageIndex, ResultCallback<ArticleListResponse> callback) {
		// catalogId is a boxed Long and is set even when null. Paging uses the usual
		// Page(pageIndex, 14).
		ArticleListRequest requestMessage = new ArticleListRequest();
		requestMessage.setCatalogId(catalogId);
		requestMessage.setPage(new Page(pageIndex, 14));
		OkHttpRequestor.getInstance().post(MessageType.FindArticleList, requestMessage, callback);
	}

	/**
	 * 推广活动
	 * 
	 * @param position
	 * @param adBannerType
	 * @param callback
	 */
	public static void getGetAdInfos(String position, AdBannerType adBannerType,
			ResultCallback<GetAdInfoResponse> callback) {
		// position is a free-form string passed through unchanged, and the banner type comes from
		// the caller. Neither value is checked here.
		GetAdInfoRequest requestMessage = new GetAdInfoRequest();
		requestMessage.setPosition(position);
		requestMessage.setAdBannerType(adBannerType);
		OkHttpRequestor.getInstance().post(MessageType.GetAdInfos, requestMessage, callback);
	}

	/**
	 * 获取热门分类列表
	 * 
	 * @param callback
	 */
	public static void getProductHotCatalog(ResultCallback<ProductHotCatalogResponse> callback) {
		// The ProductHotCatalogRequest is sent with no fields set.
		ProductHotCatalogRequest requestMessage = new ProductHotCatalogRequest();
		OkHttpRequestor.getInstance().post(MessageType.ProductHotCatalog, requestMessage, callback);
	}

	/**
	 * 标签下商品信息
	 * 
	 * @param catalogId
	 * @param pageIndex
	 * @param callback
	 */
	public static void getHotCatalogProductList(int catalogId, int pageIndex,
			ResultCallback<HotCatalogProductListResponse> callback) {
		// catalogId is a primitive int here, unlike the Integer in getProductCatalog, so it is
		// always sent.
		HotCatalogProductListRequest requestMessage = new HotCatalogProductListRequest();
		requestMessage.setCatalogId(catalogId);
		requestMessage.setPage(new Page(pageIndex, 14));
		// Ordering is fixed to OrderbyType.Sort with isByDesc false, so callers cannot change how
		// this list is ordered.
		requestMessage.setOrderByType(OrderbyType.Sort);
		requestMessage.setIsByDesc(false);
		OkHttpRequestor.getInstance().post(MessageType.HotCatalogProductList, requestMessage, callback);
	}

	/**
	 * 获得热销商品
	 * 
	 * @param pageIndex
	 * @param callback
	 */
	@Deprecated
	public static void getGoodProductList(int pageIndex, ResultCallback<GoodProductListResponse> callback) {
		// Marked @Deprecated but still posts GoodProductList with Page(pageIndex, 14), the same
		// paging as the other lists.
		GoodProductListRequest requestMessage = new GoodProductListRequest();
		requestMessage.setPage(new Page(pageIndex, 14));
		OkHttpRequestor.getInstance().post(MessageType.GoodProductList, requestMessage, callback);
	}

	/**
	 * 分类大纲
	 * 
	 * @param callback
	 */
	public static void getCatalogProductList(ResultCallback<ProductCatalogOutlineResponse> callback) {
		// Takes no filter from the caller. The catalog type is fixed to ProductCatalog, the id is
		// the constant -1, and the request is posted under ProductCatalogOutline rather than
		// ProductCatalog, so the reply is read as ProductCatalogOutlineResponse.
		ProductCatalogRequest requestMessage = new ProductCatalogRequest();
		requestMessage.setCatalogType(CatalogType.ProductCatalog);
		requestMessage.setCatalogId(-1);
		OkHttpRequestor.getInstance().post(MessageType.ProductCatalogOutline, requestMessage, callback);
	}

	/**
	 * 组装支付信息
	 * 
	 * @param payMethod
	 * @param payOrderNo
	 * @param callback
	 */
	public static void getAssemblePayInfo(PaymentProvider payMethod, Long payOrderNo,
			ResultCallback<AssemblePayInfoResponse> callback) {
		// Pairs a payment provider with a pay order number, both sent as given. Nothing here
		// checks that the order exists or has not been paid.
		AssemblePayInfoRequest requestMessage = new AssemblePayInfoRequest();
		requestMessage.setPayMethod(payMethod);
		requestMessage.setPayOrderNo(payOrderNo);
		OkHttpRequestor.getInstance().post(MessageType.AssemblePayInfo, requestMessage, callback);
	}

	/**
	 * 按条件查询订单列表
	 * 
	 * @param pageIndex
	 * @param orderStatus
	 * @param isAfterSale
	 *            是否查询售后订单
	 * @param callback
	 */
	public static void getFindUserOrder(int pageIndex, OrderStatus orderStatus, Bool isAfterSale,
			ResultCallback<FindUserOrderResponse> callback) {
		FindUserOrderRequest requestMessage = new FindUserOrderRequest();
		// The after-sale and status queries exclude each other. When isAfterSale is Bool.TRUE,
		// orderStatus is ignored entirely. For FALSE or null, the status is set, null included,
		// and isAfterSale is not sent. For example, TRUE with any status sends only the after-sale
		// flag and Page(pageIndex, 14).
		if (isAfterSale == Bool.TRUE) {
			requestMessage.setIsAfterSale(isAfterSale);
		} else {
			requestMessage.setOrderStatus(orderStatus);
		}
		requestMessage.setPage(new Page(pageIndex, 14));
		OkHttpRequestor.getInstance().post(MessageType.FindUserOrder, requestMessage, callback);
	}

	/**
	 * 去支付--取消订单
	 * 
	 * @param messageType
	 * @param orderNo
	 * @param callback
	 */
	public static void getCancelOrder(MessageType messageType, Long orderNo, ResultCallback<ResponseMessage> callback) {
		// The caller supplies the MessageType, so one CancelOrderRequest carrying only an order
		// number can be sent under whichever order operation the caller chooses.
		CancelOrderRequest requestMessage = new CancelOrderRequest();
		requestMessage.setOrderNo(orderNo);
		OkHttpRequestor.getInstance().post(messageType, requestMessage, callback);
	}

	/**
	 * 去评论
	 * 
	 * @param orderNo
	 * @param callback
	 */
	public static void getGoProductComment(Long orderNo, ResultCallback<GoProductCommentResponse> callback) {
		// Sends only the order number; the reply type GoProductCommentResponse is what the caller
		// gets back.
		GoProductCommentRequest requestMessage = new GoProductCommentRequest();
		requestMessage.setOrderNo(orderNo);
		OkHttpRequestor.getInstance().post(MessageType.GoProductComment, requestMessage, callback);
	}

	/**
	 * 用户产品评论入口
	 * 
	 * @param orderNo
	 * @param logisticsServiceScore
	 * @param sellerServiceScore
	 * @param commentList
	 * @param callback
	 */
	public static void getAddProductComment(Long orderNo, int logisticsServiceScore, int sellerServiceScore,
			List<CommentVo> commentList, ResultCallback<ResponseMessage> callback) {
		// Both scores are primitive ints passed on without range checks. logisticsServiceScore
		// goes into logisticsScore and sellerServiceScore into serviceScore, so swapping the
		// arguments swaps the ratings. The comment list is set by reference.
		AddProductCommentRequest requestMessage = new AddProductCommentRequest();
		requestMessage.setLogisticsScore(logisticsServiceScore);
		requestMessage.setServiceScore(sellerServiceScore);
		requestMessage.setOrderNo(orderNo);
		requestMessage.setCommentList(commentList);
		OkHttpRequestor.getInstance().post(MessageType.AddProductComment, requestMessage, callback);
	}

	/**
	 * 物流查询
	 * 
	 * @param status
	 * @param orderNo
	 * @param type
	 * @param order
	 * @param callback
	 */
	public static void getLogisticsQuery(OrderStatus status, Long orderNo, LogisticsType type, String order,
			ResultCallback<LogisticsQueryResponse> callback) {
		// Order status, order number, logistics type and the order string come from the caller.
		// The order argument and the fixed ord value go into separate fields.
		LogisticsQueryRequest requestMessage = new LogisticsQueryRequest();
		requestMessage.setOrderStatus(status);
		requestMessage.setBizOrderNo(orderNo);
		requestMessage.setCode(type);
		requestMessage.setOrder(order);
		// The sort direction and output format are constants, "desc" and "json"; callers cannot
		// change them through this method.
		requestMessage.setOrd("desc");
		requestMessage.setShow("json");
		OkHttpRequestor.getInstance().post(MessageType.LogisticsQuery, requestMessage, callback);
	}

	/**
	 * 去支付接口
	 * 
	 * @param orderNos
	 * @param callback
	 */
	public static void getGoPayOrder(List<Long> orderNos, ResultCallback<GoPayResponse> callback) {
		// Several order numbers can go out in one request. The list is passed through unchecked,
		// so an empty or null list reaches the server as is.
		GoPayOrderRequest requestMessage = new GoPayOrderRequest();
		requestMessage.setOrderNos(orderNos);
		OkHttpRequestor.getInstance().post(MessageType.GoPayOrder, requestMessage, callback);
	}

	/**
	 * 查询订单详情
	 * 
	 * @param orderNo
	 * @param callback
	 */
	public static void getOrderInfoDetail(Long orderNo, ResultCallback<OrderInfoDetailResponse> callback) {
		// Sends only the order number. A null Long is placed on the request unchanged.
		OrderInfoDetailRequest requestMessage = new OrderInfoDetailRequest();
		requestMessage.setOrderNo(orderNo);
		OkHttpRequestor.getInstance().post(MessageType.OrderInfoDetail, requestMessage, callback);
	}

	/**
	 * 确认收货
	 * 
	 * @param orderNo
	 * @param callback
	 */
	public static void getConfirmOrder(Long orderNo, ResultCallback<ResponseMessage> callback) {
		// Sends only the order number under ConfirmOrder, with no local check of the order's
		// current status.
		ConfirmOrderRequest requestMessage = new ConfirmOrderRequest();
		requestMessage.setOrderNo(orderNo);
		OkHttpRequestor.getInstance().post(MessageType.ConfirmOrder, requestMessage, callback);
	}

	/**
	 * 订单退货
	 * 
	 * @param requestMessage
	 * @param callback
	 */
	public static void getBackOrder(BackOrderRequest requestMessage, ResultCallback<ResponseMessage> callback) {
		// Posts the caller's request unchanged. Unlike getLogin and getCreateOrder, its sign is
		// not cleared first.
		OkHttpRequestor.getInstance().post(MessageType.BackOrder, requestMessage, callback);
	}

	/**
	 * 用户头像上传
	 * 
	 * @param imageUrl
	 * @param callback
	 */
	public static void getUpdateUserImage(String imageUrl, ResultCallback<ResponseMessage> callback) {
		// Only a URL string is sent, not image data. The image must already be reachable under
		// that URL before this call.
		UserImageUpdateReqest requestMessage = new UserImageUpdateReqest();
		requestMessage.setImageUrl(imageUrl);
		OkHttpRequestor.getInstance().post(MessageType.UpdateUserImage, requestMessage, callback);
	}

	/**
	 * 获取图片服务器地址
	 * 
	 * @param callback
	 */
	public static void getGetImgServerAddress(ResultCallback<GetImgServerAddressResponse> callback) {
		// Bare request; the image server address comes back in GetImgServerAddressResponse.
		RequestMessage requestMessage = new RequestMessage();
		OkHttpRequestor.getInstance().post(MessageType.GetImgServerAddress, requestMessage, callback);
	}

	/**
	 * 用户意见反馈
	 * 
	 * @param mobile
	 * @param content
	 * @param callback
	 */
	public static void getCreateFeedback(String mobile, String content, ResultCallback<ResponseMessage> callback) {
		// Mobile and content are sent as given, with no length or blank check in this method.
		CreateFeedbackReqest requestMessage = new CreateFeedbackReqest();
		requestMessage.setMobile(mobile);
		requestMessage.setContent(content);
		requestMessage.setUserType(UserType.Prescription);// 处方端
		OkHttpRequestor.getInstance().post(MessageType.CreateFeedback, requestMessage, callback);
	}

	/**
	 * 积分记录列表
	 * 
	 * @param pageIndex
	 * @param callback
	 */
	public static void getFindPointLogList(int pageIndex, ResultCallback<BuyerPointLogResponse> callback) {
		// Uses the generic PageRequest, since this query needs nothing but paging; 14 rows per
		// page.
		PageRequest requestMessage = new PageRequest();
		requestMessage.setPage(new Page(pageIndex, 14));
		OkHttpRequestor.getInstance().post(MessageType.FindPointLogList, requestMessage, callback);
	}

	/**
	 * 余额支付
	 * 
	 * @param password
	 * @param payOrderId
	 * @param callback
	 */
	public static void getBalancePay(String password, Long payOrderId, ResultCallback<ResponseMessage> callback) {
		// The password string is placed on the request as given; this method does not transform it
		// before posting.
		PayRequest requestMessage = new PayRequest();
		requestMessage.setPassword(password);
		requestMessage.setPayOrderId(payOrderId);
		OkHttpRequestor.getInstance().post(MessageType.BalancePay, requestMessage, callback);
	}

	/**
	 * 获取用户的消息
	 * 
	 * @param type
	 * @param pageIndex
	 * @param callback
	 */
	public static void getFindUserMessage(UserMessageType type, int pageIndex,
			ResultCallback<FindUserMessageResponse> callback) {
		// The message type filter is set even when null, together with the usual Page(pageIndex,
		// 14).
		FindUserMessageRequest requestMessage = new FindUserMessageRequest();
		requestMessage.setType(type);
		requestMessage.setPage(new Page(pageIndex, 14));
		OkHttpRequestor.getInstance().post(MessageType.FindUserMessage, requestMessage, callback);
	}

	/**
	 * 商品活动接口
	 *
	 * 
	 * @param actityType
	 * @param callback
	 */
	public static void getActityProducts(ActivityType actityType, ResultCallback<ProductListResponse> callback) {
		// The activity type is set without a null check, and the reply reuses ProductListResponse,
		// the same type as the product search and list calls.
		ActivityRequest requestMessage = new ActivityRequest();
		requestMessage.setActivityType(actityType);
		OkHttpRequestor.getInstance().post(MessageType.ActityProducts, requestMessage, callback);
	}

	/**
	 * 获取优惠列表
	 * @param callback
     */
	public static void getPromotionList(ResultCallback<PromotionListResponse> callback) {
		// Bare request; only the PromotionList type selects the operation.
		RequestMessage requestMessage = new RequestMessage();
		OkHttpRequestor.getInstance().post(MessageType.PromotionList, requestMessage, callback);
	}

	/**
	 * 通过密码方式修改提现密码
	 *
	 * @param oldPassword
	 * @param password
	 * @param callback
     */
	public static void getModifyWithdrawPwd(String oldPassword, String password, ResultCallback<ResponseMessage> callback) {
		ModifyWithdrawPwdRequest requestMessage = new ModifyWithdrawPwdRequest();
		requestMessage.setOldPassword(oldPassword);
		requestMessage.setPassword(password);
		// confirmPwd is copied from the same new password, so the request's confirmation always
		// matches. Any check that the user typed the password twice must happen before this call.
		requestMessage.setConfirmPwd(password);
		// ByPassword goes together with the old password set above; the question and answer fields
		// stay unset on this path.
		requestMessage.setModifyType(ModifyWithdrawPwdRequest.ModifyWithdrawPwdType.ByPassword);
		OkHttpRequestor.getInstance().post(MessageType.ModifyWithdrawPwd, requestMessage, callback);
	}

	/**
	 * 通过密保问题方式修改提现密码
	 *
	 * @param question
	 * @param answer
	 * @param password
	 * @param callback
     */
	public static void getModifyWithdrawPwdByQuestion(String question, String answer, String password, ResultCallback<ResponseMessage> callback) {
		// Uses the same confirmPwd copying as getModifyWithdrawPwd, but with ByQuestion. The
		// question and answer take the place of the old password, which is never set here.
		ModifyWithdrawPwdRequest requestMessage = new ModifyWithdrawPwdRequest();
		requestMessage.setPassword(password);
		requestMessage.setConfirmPwd(password);
		requestMessage.setModifyType(ModifyWithdrawPwdRequest.ModifyWithdrawPwdType.ByQuestion);
		requestMessage.setQuestion(question);
		requestMessage.setAnswer(answer);
		OkHttpRequestor.getInstance().post(MessageType.ModifyWithdrawPwd, requestMessage, callback);
	}

	/**
	 * 设置提现密码
	 *
	 * @param password
	 * @param question
	 * @param answer
	 * @param callback
     */
	public static void getSetWithdrawPwd(String password, String question, String answer, ResultCallback<ResponseMessage> callback) {
		// Sets the withdrawal password together with its security question and answer in one
		// request. confirmPwd again mirrors the password, so the confirmation always matches on
		// this client.
		SetWithdrawPwdRequest requestMessage = new SetWithdrawPwdRequest();
		requestMessage.setPassword(password);
		requestMessage.setConfirmPwd(password);
		requestMessage.setAnswer(answer);
		requestMessage.setQuestion(question);
		OkHttpRequestor.getInstance().post(MessageType.SetWithdrawPwd, requestMessage, callback);
	}

	/**
	 * 设置提现密码时获取问题列表
	 *
	 * @param passwordType
	 * @param callback
     */
	public static void getGetPwdQuestion(PasswordType passwordType, ResultCallback<GetPwdQuestionResponse> callback) {
		// The caller picks the password type, so the same call can fetch the question list for
		// whichever PasswordType value the caller passes.
		GetPwdQuestionRequest requestMessage = new GetPwdQuestionRequest();
		requestMessage.setPasswordType(passwordType);
		OkHttpRequestor.getInstance().post(MessageType.GetPwdQuestion, requestMessage, callback);
	}

	/**
	 * 提现密保问题验证
	 *
	 * @param question
	 * @param answer
	 * @param callback
     */
	public static void getValidateQuestion(String question, String answer, ResultCallback<ResponseMessage> callback) {
		ValidateQuestionRequest requestMessage = new ValidateQuestionRequest();
		requestMessage.setQuestion(question);
		requestMessage.setAnswer(answer);
		// The password type is fixed to PasswordType.Cash, so this call checks the question and
		// answer only against that type.
		requestMessage.setPasswordType(PasswordType.Cash);
		OkHttpRequestor.getInstance().post(MessageType.ValidateQuestion, requestMessage, callback);
	}

	/**
	 * 商品扫码推荐
	 *
	 * @param sellerNo
	 * @param recipeNo
	 * @param productCode
	 * @param callback
     */
	public static void getScanByRecommend(Long sellerNo, String recipeNo, String productCode, ResultCallback<ResponseMessage> callback) {
		// The three identifiers are sent unchanged. sellerNo is a boxed Long and may go out as
		// null.
		ScanByRecommendRequest requestMessage = new ScanByRecommendRequest();
		requestMessage.setSellerNo(sellerNo);
		requestMessage.setRecipeNo(recipeNo);
		requestMessage.setProductCode(productCode);
		OkHttpRequestor.getInstance().post(MessageType.ScanByRecommend, requestMessage, callback);
	}

	/**
	 * 商品扫码
	 *
	 * @param barCode
	 * @param callback
     */
	public static void getScanByBarCode(String barCode, ResultCallback<ScanByBarCodeResponse> callback) {
		// The scanned bar code string is passed through as read, with no trimming or format check.
		ScanByBarCodeRequest requestMessage = new ScanByBarCodeRequest();
		requestMessage.setBarCode(barCode);
		OkHttpRequestor.getInstance().post(MessageType.ScanByBarCode, requestMessage, callback);
	}

	/**
	 * 检查app版本
	 *
	 * @param versionCode
	 * @param callback
     */
	public static void getCheckAppVersion(int versionCode, ResultCallback<CheckAppVersionResponse> callback) {
		// versionCode is a plain int. No comparison happens here; the CheckAppVersionResponse
		// carries whatever the server decides.
		CheckAppVersionRequest requestMessage = new CheckAppVersionRequest();
		requestMessage.setVersionCode(versionCode);
		requestMessage.setUserType(UserType.Prescription);// 处方端
		OkHttpRequestor.getInstance().post(MessageType.CheckAppVersion, requestMessage, callback);
	}

	/**
	 * 获取用户的未读消息统计
	 *
	 * @param callback
     */
	public static void getFindUserMessageCount(ResultCallback<FindUserMessageCountResponse> callback) {
		// Bare request for the unread-message counts.
		RequestMessage requestMessage = new RequestMessage();
		OkHttpRequestor.getInstance().post(MessageType.FindUserMessageCount, requestMessage, callback);
	}

	/**
	 * 用户消息阅读
	 *
	 * @param type
	 * @param id
	 * @param callback
     */
	public static void getMakeUserMessageRead(UserMessageType type, Long id, ResultCallback<ResponseMessage> callback) {
		// The arguments come type first, then id, and land in readMsgType and readMsgId. A null id
		// is sent unchanged.
		MakeUserMessageReadRequest requestMessage = new MakeUserMessageReadRequest();
		requestMessage.setReadMsgId(id);
		requestMessage.setReadMsgType(type);
		OkHttpRequestor.getInstance().post(MessageType.MakeUserMessageRead, requestMessage, callback);
	}

	/**
	 * 药师银行卡列表
	 *
	 * @param callback
     */
	public static void sellerBankCardList(ResultCallback<BankCardListResponse> callback) {
		// Bare request; the card list comes back in BankCardListResponse.
		RequestMessage requestMessage = new RequestMessage();
		OkHttpRequestor.getInstance().post(MessageType.SellerBankCardList, requestMessage, callback);
	}

	/**
	 * 添加银行卡
	 *
	 * @param bankName
	 * @param bankCardNo
	 * @param bankCode
	 * @param realName
	 * @param mobile
	 * @param state
	 * @param city
	 * @param certificateNo
	 * @param smsCode
	 * @param certificateType
	 * @param callback
     */
	public static void bindBankCard(String bankName, String bankCardNo, String bankCode,
									String realName, String mobile, String state, String city, String certificateNo,
									String smsCode, CertificateType certificateType, ResultCallback<ResponseMessage> callback) {
		BindBankCardRequest requestMessage = new BindBankCardRequest();
		requestMessage.setBankCardNo(bankCardNo);
		requestMessage.setValidateCode(smsCode);
		// The card type is always BankCardType.Deposit, so no other card type can be bound through
		// this method. Every caller argument is used and sent unchecked, null included. Note that
		// state goes into the province field and smsCode into validateCode.
		requestMessage.setBankCardType(BankCardType.Deposit);// 借记卡
		requestMessage.setBankCode(bankCode);
		requestMessage.setBankName(bankName);
		requestMessage.setCertificateNo(certificateNo);
		requestMessage.setCertificateType(certificateType);
		requestMessage.setMobile(mobile);
		requestMessage.setProvince(state);
		requestMessage.setCity(city);
		requestMessage.setRealName(realName);
		OkHttpRequestor.getInstance().post(MessageType.BindBankCard, requestMessage, callback);
	}

	/**
	 * 删除银行卡
	 *
	 * @param bankCardId
	 * @param bankCardNo
	 * @param callback
     */
	public static void deleteBankCard(long bankCardId, String bankCardNo, ResultCallback<ResponseMessage> callback) {
		// bankCardId is a primitive long, so it is always present. It is sent together with the
		// card number as a pair.
		DeleteBankCardRequest requestMessage = new DeleteBankCardRequest();
		requestMessage.setId(bankCardId);
		requestMessage.setBankCardNo(bankCardNo);
		OkHttpRequestor.getInstance().post(MessageType.DeleteBankCard, requestMessage, callback);
	}

	/**
	 * 获取提现记录列表
	 *
	 * @param pageIndex
	 * @param callback
	 */
	public static void getWithdrawList(int pageIndex, ResultCallback<GetUserWithdrawListResponse> callback) {
		GetUserWithdrawListRequest requestMessage = new GetUserWithdrawListRequest();
		// Uses its own pageSize and pageIndex fields rather than Page; the size is fixed at 14.
		requestMessage.setPageSize(14);
		requestMessage.setPageIndex(pageIndex);
		OkHttpRequestor.getInstance().post(MessageType.GetWithdrawList, requestMessage, callback);
	}

	/**
	 * 提现详情
	 *
	 * @param drawNo
	 * @param callback
     */
	public static void getWithDrawDetailRequest(Long drawNo, ResultCallback<GetWithDrawDetailResponse> callback) {
		// Sends only the withdrawal number, boxed and possibly null.
		GetWithDrawDetailRequest requestMessage = new GetWithDrawDetailRequest();
		requestMessage.setDrawNo(drawNo);
		OkHttpRequestor.getInstance().post(MessageType.GetWithDrawDetail, requestMessage, callback);
	}

	/**
	 * 提现
	 *
	 * @param channelType
	 * @param realName
	 * @param alipayAccount
	 * @param bankCardNo
	 * @param money
	 * @param password
	 * @param callback
     */
	public static void withdraw(DrawChannelType channelType, String realName, String alipayAccount, String bankCardNo, int money, String password, ResultCallback<ResponseMessage> callback) {
		// realName, money and the withdrawal password are always set. money is a primitive int
		// sent without a range check, so 0 or a negative amount reaches the server unchanged.
		UserWithdrawRequest requestMessage = new UserWithdrawRequest();
		requestMessage.setChannelType(channelType);
		requestMessage.setRealName(realName);
		requestMessage.setMoney(money);
		requestMessage.setWithdrawPassword(password);
		// Only the account field that matches the channel is sent: Alipay sets alipayAccount,
		// UnionPay sets bankCardNo, and any other channel, or null, sends neither. For example, an
		// Alipay withdrawal with a bankCardNo argument drops that card number.
		if (channelType == DrawChannelType.Alipay) {
			requestMessage.setAlipayAccount(alipayAccount);
		} else if (channelType == DrawChannelType.UnionPay) {
			requestMessage.setBankCardNo(bankCardNo);
		}
		OkHttpRequestor.getInstance().post(MessageType.Withdraw, requestMessage, callback);
	}

	/**
	 * 查看最新的系统公告
	 *
	 * @param callback
     */
	public static void getNewSystemNotice(ResultCallback<GetNewSystemNoticeResponse> callback) {
		// Like getFindArticleCatalogs, this sends a RegistRequest with no fields set; only the
		// GetNewSystemNotice type selects the operation.
		RegistRequest requestMessage = new RegistRequest();
		OkHttpRequestor.getInstance().post(MessageType.GetNewSystemNotice, requestMessage, callback);
	}

	/**
	 * 获取分享内容
	 *
	 * @param shareType
	 * @param recipeNo
	 * @param productCode
	 * @param storeId
	 * @param callback
     */
	public static void getShareContent(ShareType shareType, String recipeNo, String productCode, Long storeId, ResultCallback<GetShareContentResponse> callback) {
		GetShareContentRequest requestMessage = new GetShareContentRequest();
		// productCode, recipeNo and storeId are each set only when non-null, so a share can carry
		// any subset of them. Only null is tested, so an empty string still counts as present.
		if (productCode != null) {
			requestMessage.setProductCode(productCode);
		}
		if (recipeNo != null) {
			requestMessage.setRecipeNo(recipeNo);
		}
		if (storeId != null) {
			requestMessage.setStoreId(storeId);
		}
		// shareType is always set, null included, whatever subset of identifiers was added above.
		requestMessage.setShareType(shareType);
		OkHttpRequestor.getInstance().post(MessageType.GetShareContent, requestMessage, callback);
	}

	/**
	 * 校验提现密码
	 *
	 * @param withdrawPassword
	 * @param callback
     */
	public static void getValidWithdrawPwd(String withdrawPassword, ResultCallback<ResponseMessage> callback) {
		// Sends only the withdrawal password string, unchanged.
		ValidWithdrawPwdRequest requestMessage = new ValidWithdrawPwdRequest();
		requestMessage.setWithdrawPassword(withdrawPassword);
		OkHttpRequestor.getInstance().post(MessageType.ValidWithdrawPwd, requestMessage, callback);
	}

	/**
	 * 提现时记录（保存提现账号）
	 *
	 * @param channelType
	 * @param realName
	 * @param account
	 * @param bankCode
	 * @param callback
     */
	public static void getRecordWithdrawAccount(DrawChannelType channelType, String realName, String account, String bankCode, ResultCallback<ResponseMessage> callback) {
		RecordWithdrawAccountRequest requestMessage = new RecordWithdrawAccountRequest();
		// The user number is read from the UserInfo singleton at call time, not taken from the
		// caller, so the request carries whatever user id that singleton holds when the method
		// runs.
		requestMessage.setUserNo(UserInfo.getInstance().getUserId());
		requestMessage.setChannelType(channelType);
		// The account argument is used only for Alipay and bankCode only for UnionPay. For
		// UnionPay the account argument is not sent, and for any other channel neither value is.
		// realName is set on every path.
		if (channelType == DrawChannelType.Alipay) {
			requestMessage.setAccount(account);
		} else if (channelType == DrawChannelType.UnionPay) {
			requestMessage.setBankCode(bankCode);
		}
		requestMessage.setRealName(realName);
		OkHttpRequestor.getInstance().post(MessageType.RecordWithdrawAccount, requestMessage, callback);
	}

	/**
	 * 获取最近提现的账户
	 *
	 * @param channelType
	 * @param callback
     */
	public static void getHisWithdrawAccount(DrawChannelType channelType, ResultCallback<GetHisWithdrawAccountResponse> callback) {
		GetHisWithdrawAccountRequest requestMessage = new GetHisWithdrawAccountRequest();
		requestMessage.setChannelType(channelType);
		// As in getRecordWithdrawAccount, the user number comes from the UserInfo singleton at
		// call time, not from an argument.
		requestMessage.setUserNo(UserInfo.getInstance().getUserId());
		OkHttpRequestor.getInstance().post(MessageType.GetHisWithdrawAccount, requestMessage, callback);
	}

	/**
	 * 查询卖家信息
	 *
	 * @param sellerNo
	 * @param callback
     */
	public static void getGetSellerAuth(Long sellerNo, ResultCallback<GetSellerQualificationResponse> callback) {
		GetSellerQualificationRequest requestMessage = new GetSellerQualificationRequest();
		// sellerType is set to null explicitly, so only sellerNo identifies the seller in this
		// request.
		requestMessage.setSellerType(null);
		requestMessage.setSellerNo(sellerNo);
		OkHttpRequestor.getInstance().post(MessageType.GetSellerQualification, requestMessage, callback);
	}

	/**
	 * 修改用户信息：姓名、手机、性别
	 *
	 * @param nickName
	 * @param mobile
	 * @param gender
	 * @param callback
     */
	public static void getUpdateBuyerInfo(String nickName, String mobile, GenderType gender, ResultCallback<ResponseMessage> callback) {
		UpdateBuyerInfoRequest requestMessage = new UpdateBuyerInfoRequest();
		// Partial update. Each of the nickname, mobile and gender is set only when provided:
		// strings when StringUtils.isEmpty is false, gender when it is non-null. Omitted values
		// stay unset rather than being sent as blanks. For example, ("nick", "", null) sends only
		// the nickname.
		if (!StringUtils.isEmpty(nickName)) {
			requestMessage.setNickName(nickName);
		}
		if (!StringUtils.isEmpty(mobile)) {
			requestMessage.setMobile(mobile);
		}
		if (gender != null) {
			requestMessage.setGender(gender);
		}
		OkHttpRequestor.getInstance().post(MessageType.UpdateBuyerInfo, requestMessage, callback);
	}

	/**
	 * 修改绑定手机号
	 *
	 * @param mobile
	 * @param pwd
	 * @param oldCode
	 * @param code
	 * @param callback
     */
	public static void getUpdateBuyerInfoMobile(String mobile, String pwd, String oldCode, String code, ResultCallback<ResponseMessage> callback) {
		UpdateBuyerInfoRequest requestMessage = new UpdateBuyerInfoRequest();
		// Uses the same UpdateBuyerInfo type and request class as getUpdateBuyerInfo, but fills
		// the login password and both validation codes instead of the nickname and gender. Each
		// value is skipped when empty, so a call without oldCode sends no old-mobile code.
		if (!StringUtils.isEmpty(mobile)) {
			requestMessage.setMobile(mobile);
		}
		if (!StringUtils.isEmpty(pwd)) {
			requestMessage.setLoginPwd(pwd);
		}
		if (!StringUtils.isEmpty(oldCode)) {
			requestMessage.setOldMobileValidCode(oldCode);
		}
		if (!StringUtils.isEmpty(code)) {
			requestMessage.setNewMobileValidCode(code);
		}
		OkHttpRequestor.getInstance().post(MessageType.UpdateBuyerInfo, requestMessage, callback);
	}

	/**
	 * 我的店铺内搜索
	 *
	 * @param searchKey
	 * @param sellerNo
	 * @param sorterField
	 * @param isAsc
	 * @param pageIndex
	 * @param callback
     */
	public static void getSearchInMyStore(String searchKey, Long sellerNo, ProductSortField sorterField, Bool isAsc, int pageIndex, ResultCallback<MyStoreSearchResultResponse> callback){
		MyStoreSearchRequest requestMessage = new MyStoreSearchRequest();
		// As in getProductSearch, the search words go through Utils.replaceSpecStr first, and the
		// Sorter is added only when a sort field is given. sellerNo is always set, null included.
		requestMessage.setSearchWords(Utils.replaceSpecStr(searchKey));
		requestMessage.setPage(new Page(pageIndex, 14));
		if (sorterField != null) {
			requestMessage.setSorter(new Sorter<>(sorterField, isAsc));
		}
		requestMessage.setSellerNo(sellerNo);
		OkHttpRequestor.getInstance().post(MessageType.SearchInMyStore, requestMessage, callback);
	}

	/**
	 * 药店搜索
	 *
	 * @param searchKey
	 * @param pageIndex
	 * @param callback
     */
	public static void getStoreSearch(String searchKey, int pageIndex, ResultCallback<StoreSearchResponse> callback) {
		StoreSearchRequest requestMessage = new StoreSearchRequest();
		// Unlike getProductSearch, the key is sent raw, without Utils.replaceSpecStr. Paging is
		// Page(pageIndex, 14).
		requestMessage.setPage(new Page(pageIndex, 14));
		requestMessage.setSearchKey(searchKey);
		OkHttpRequestor.getInstance().post(MessageType.StoreSearch, requestMessage, callback);
	}

	/**
	 * 获取处方列表
	 *
	 * @param callback
     */
	public static void getRecipeManifest(ResultCallback<GetRecipeManifestResponse> callback) {
		// Bare request; the recipe list comes back in GetRecipeManifestResponse.
		RequestMessage requestMessage = new RequestMessage();
		OkHttpRequestor.getInstance().post(MessageType.GetRecipeManifest, requestMessage, callback);
	}

	/**
	 * 处方商品列表
	 *
	 * @param recipeNo
	 * @param callback
     */
	public static void getRecipeProductList(String recipeNo, ResultCallback<RecipeProductListResponse> callback) {
		// Sends only the recipe number, unchanged.
		RecipeProductListRequest requestMessage = new RecipeProductListRequest();
		requestMessage.setRecipeNo(recipeNo);
		OkHttpRequestor.getInstance().post(MessageType.RecipeProductList, requestMessage, callback);
	}

	/**
	 * 删除处方
	 *
	 * @param recipeNo
	 * @param callback
     */
	public static void getDelRecipeManifest(String recipeNo, ResultCallback<RecipeProductListResponse> callback) {
		// Sends only the recipe number under DelRecipeManifest. The reply is read as
		// RecipeProductListResponse.
		DelRecipeManifestRequest requestMessage = new DelRecipeManifestRequest();
		requestMessage.setRecipeNo(recipeNo);
		OkHttpRequestor.getInstance().post(MessageType.DelRecipeManifest, requestMessage, callback);
	}

	/**
	 * 处方状态修改
	 *
	 * @param recipeNo
	 * @param status
	 * @param callback
     */
	public static void getModifyRecipeStatus(String recipeNo, RecipeStatus status, ResultCallback<ResponseMessage> callback) {
		// The new status is set without a null check, so a null RecipeStatus goes to the server as
		// is.
		ModifyRecipeStatusRequest requestMessage = new ModifyRecipeStatusRequest();
		requestMessage.setRecipeNo(recipeNo);
		requestMessage.setStatus(status);
		OkHttpRequestor.getInstance().post(MessageType.ModifyRecipeStatus, requestMessage, callback);
	}

	/**
	 * 判定商品是不是促销
	 *
	 * @param productCode
	 * @param callback
     */
	public static void getProductPromotion(String productCode, ResultCallback<ProductPromotionResponse> callback) {
		// Sends only the product code. Whether the product is on promotion is decided from the
		// server's reply, not here.
		ProductPromotionRequest requestMessage = new ProductPromotionRequest();
		requestMessage.setProductCode(productCode);
		OkHttpRequestor.getInstance().post(MessageType.ProductPromotion, requestMessage, callback);
	}

	/**
	 * 销售组合组合同时销售的其他所有的商品
	 *
	 * @param productList
	 * @param comboId
	 * @param callback
     */
	public static void getProductComboCard(List<ProductComboCardReVo> productList, Long comboId, ResultCallback<ShoppingCartResponse> callback) {
		// The product list and combo id are set as given. The reply is read as
		// ShoppingCartResponse.
		ProductComboCardRequest requestMessage = new ProductComboCardRequest();
		requestMessage.setProductList(productList);
		requestMessage.setComboId(comboId);
		OkHttpRequestor.getInstance().post(MessageType.ProductComboCard, requestMessage, callback);
	}

	/**
	 * 查询绑定的第三方账户
	 *
	 * @param callback
     */
	public static void getQueryUserThirdAccList(ResultCallback<QueryUserThirdAccListResponse> callback) {
		// Bare request; the bound third-party accounts come back in QueryUserThirdAccListResponse.
		RequestMessage requestMessage = new RequestMessage();
		OkHttpRequestor.getInstance().post(MessageType.QueryUserThirdAccList, requestMessage, callback);
	}

	/**
	 * 查询手机号和第三方账户绑定状态
	 *
	 * @param mobile
	 * @param loginType
	 * @param callback
     */
	public static void getQueryMobileBoundStatus(String mobile, LoginOrRegistType loginType, ResultCallback<MobileBoundStatusResponse> callback) {
		// Sends the mobile number together with the login type whose binding status is asked
		// about.
		MobileBoundStatusRequest requestMessage = new MobileBoundStatusRequest();
		requestMessage.setMobileNo(mobile);
		requestMessage.setLoginType(loginType);
		OkHttpRequestor.getInstance().post(MessageType.QueryMobileBoundStatus, requestMessage, callback);
	}

	/**
	 * 查询手机号是否已经注册并绑定
	 *
	 * @param mobile
	 * @param callback
     */
	public static void getQueryMobileBind(String mobile, ResultCallback<CommonResponse> callback) {
		// Sends only the mobile number. The reply is read as the shared CommonResponse type.
		QueryMobileBindRequest requestMessage = new QueryMobileBindRequest();
		requestMessage.setMobileNo(mobile);
		OkHttpRequestor.getInstance().post(MessageType.QueryMobileBind, requestMessage, callback);
	}

	/**
	 * 第三方账户绑定手机号(密码)
	 *
	 * @param mobile
	 * @param pwd
	 * @param callback
     */
	public static void getThirdAccountBindMobile(String mobile, String pwd, ResultCallback<ResponseMessage> callback) {
		// Binds by password: no SMS code, unbind false and no login type, delegating to the
		// six-argument overload below.
		getThirdAccountBindMobile(mobile, pwd, null, false, null, callback);
	}

	/**
	 * 第三方账户解绑手机号
	 *
	 * @param mobile
	 * @param unbindLoginType
	 * @param callback
     */
	public static void getThirdAccountUnBindMobile(String mobile, LoginOrRegistType unbindLoginType, ResultCallback<ResponseMessage> callback) {
		// Unbinds: passes no password or code, unbind true, and the login type to detach, through
		// the same overload and MessageType as binding.
		getThirdAccountBindMobile(mobile, null, null, true, unbindLoginType, callback);
	}

	/**
	 * 第三方账户绑定手机号
	 *
	 * @param mobile
	 * @param pwd
	 * @param code
	 * @param unbind
	 * @param loginType
	 * @param callback
     */
	public static void getThirdAccountBindMobile(String mobile, String pwd, String code, boolean unbind, LoginOrRegistType loginType, ResultCallback<ResponseMessage> callback) {
		// One ThirdAccountBindMobile type carries both binding and unbinding, told apart only by
		// the unbind flag.
		ThirdAccountBindMobileRequest requestMessage = new ThirdAccountBindMobileRequest();
		requestMessage.setMobileNo(mobile);
		requestMessage.setUnbind(unbind);
		// loginPwd is set even when null, whereas smsCode and unbindLoginType below are set only
		// when non-null.
		requestMessage.setLoginPwd(pwd);
		if (code != null) {
			requestMessage.setSmsCode(code);
		}
		if (loginType != null) {
			requestMessage.setUnbindLoginType(loginType);
		}
		OkHttpRequestor.getInstance().post(MessageType.ThirdAccountBindMobile, requestMessage, callback);
	}

	/**
	 * 手机号账户绑定第三方账户
	 *
	 * @param requestMessage
	 * @param callback
     */
	public static void getMobileAccBindThirdAcc(MobileAccBindThirdAccRequest requestMessage, ResultCallback<ResponseMessage> callback) {
		// Clears the sign on the caller's request in place before posting, as in getLogin.
		requestMessage.setSign(null);
		OkHttpRequestor.getInstance().post(MessageType.MobileAccBindThirdAcc, requestMessage, callback);
	}

	/**
	 * 科室列表查询
	 *
	 * @param callback
     */
	public static void getDoctorDeptList(ResultCallback<DoctorDeptResponse> callback) {
		// Bare request; the department list comes back in DoctorDeptResponse.
		RequestMessage requestMessage = new RequestMessage();
		OkHttpRequestor.getInstance().post(MessageType.DoctorDeptList, requestMessage, callback);
	}

	/**
	 * 根据科室名称查询科室
	 *
	 * @param pageIndex
	 * @param deptName
	 * @param callback
     */
	public static void getDoctorByDeptName(int pageIndex, String deptName, ResultCallback<DoctorDeptResponse> callback) {
		DoctorByDeptNameRequest requestMessage = new DoctorByDeptNameRequest();
		// Only a page index is sent, with no page size, unlike the Page-based calls that fix 14.
		requestMessage.setPageIndex(pageIndex);
		requestMessage.setDeptName(deptName);
		OkHttpRequestor.getInstance().post(MessageType.GetDoctorByDeptName, requestMessage, callback);
	}

	/**
	 * 查询已关注
	 *
	 * @param callback
     */
	public static void getQueryAttentionList(ResultCallback<DoctorDeptResponse> callback) {
		// Bare request, whose reply shares the DoctorDeptResponse type with the department calls.
		RequestMessage requestMessage = new RequestMessage();
		OkHttpRequestor.getInstance().post(MessageType.QueryAttentionList, requestMessage, callback);
	}

	/**
	 * 查询医生详细信息
	 *
	 * @param sellerNo
	 * @param callback
     */
	public static void getDoctorDetail(String sellerNo, ResultCallback<DoctorDetailResponse> callback) {
		DoctorDetailRequest requestMessage = new DoctorDetailRequest();
		// Here sellerNo is a String, whereas the other seller-number parameters in this class are
		// Long.
		requestMessage.setSellerNo(sellerNo);
		OkHttpRequestor.getInstance().post(MessageType.GetDoctorDetail, requestMessage, callback);
	}

	/**
	 * 取TIM用户签名接口
	 *
	 * @param callback
     */
	public static void getTimUserSig(ResultCallback<GetTimUserSigResponse> callback) {
		// Bare request; the signature comes back in GetTimUserSigResponse.
		RequestMessage requestMessage = new RequestMessage();
		OkHttpRequestor.getInstance().post(MessageType.GetTimUserSig, requestMessage, callback);
	}

	/**
	 * 获取快速咨询标签
	 *
	 * @param callback
     */
	public static void getFastAskTag(ResultCallback<UserTagResponse> callback) {
		// Bare request posted under GetUserTag; the tags come back in UserTagResponse.
		RequestMessage requestMessage = new RequestMessage();
		OkHttpRequestor.getInstance().post(MessageType.GetUserTag, requestMessage, callback);
	}

	/**
	 * 医生or科室搜索
	 *
	 * @param searchKey
	 * @param pageIndex
	 * @param callback
     */
	public static void getDoctorOrDeptSearch(String searchKey , int pageIndex,  ResultCallback<DoctorDeptResponse> callback) {
		// Reuses ProductSearchRequest under the DoctorOrDeptSearch type, and the key is sent raw,
		// without Utils.replaceSpecStr. The reply is read as DoctorDeptResponse.
		ProductSearchRequest requestMessage = new ProductSearchRequest();
		requestMessage.setSearchKey(searchKey);
		requestMessage.setPage(new Page(pageIndex, 14));
		OkHttpRequestor.getInstance().post(MessageType.DoctorOrDeptSearch, requestMessage, callback);
	}

	/**
	 *  快速咨询查询可咨询医生（队列）
	 *
	 * @param questionTagMsg
	 * @param callback
     */
	public static void getRapidInquiry(String questionTagMsg , ResultCallback<RapidInquiryDocResponse> callback) {
		RapidInquiryDocRequest requestMessage = new RapidInquiryDocRequest();
		// The question tag text is sent as a single string, unchanged.
		requestMessage.setQuestionTagMsg(questionTagMsg);
		OkHttpRequestor.getInstance().post(MessageType.RapidInquiry, requestMessage, callback);
	}

	/**
	 * 保存处方请求
	 *
	 * @param requestMessage
	 * @param callback
     */
	public static void getSaveRecipeRqm(SaveRecipeRqmRequest requestMessage, ResultCallback<ResponseMessage> callback) {
		// Posts the caller's request unchanged, with no sign clearing, like getBackOrder.
		OkHttpRequestor.getInstance().post(MessageType.SaveRecipeRqm, requestMessage, callback);
	}

	/**
	 * 再买一次
	 *
	 * @param orderNo
	 * @param callback
     */
	public static void getOrderBuyAgain(Long orderNo, ResultCallback<BuyAgainResponse> callback) {
		// Sends only the order number; what would be bought again comes back in BuyAgainResponse.
		BuyAgainRequest requestMessage = new BuyAgainRequest();
		requestMessage.setOrderNo(orderNo);
		OkHttpRequestor.getInstance().post(MessageType.BuyAgain, requestMessage, callback);
	}

	/**
	 * 上传当前用户的终端信息
	 *
	 * @param phoneModel
	 * @param sysVersion
	 * @param IMEI
	 * @param versionName
	 * @param callback
     */
	public static void getUploadUserRequipmentInfo(String phoneModel, String sysVersion, String IMEI, String versionName, ResultCallback<ResponseMessage> callback) {
		UserRequipmentInfoRequest requestMessage = new UserRequipmentInfoRequest();
		// All four device strings are set as given, including null, and posted under
		// UpdateUserRequipmentInfo.
		requestMessage.setPhoneModel(phoneModel);
		requestMessage.setIMEI(IMEI);
		requestMessage.setSysVersion(sysVersion);
		requestMessage.setVersionName(versionName);
		OkHttpRequestor.getInstance().post(MessageType.UpdateUserRequipmentInfo, requestMessage, callback);
	}

	/**
	 * 快速咨询分配处方队列接口
	 *
	 * @param callback
     */
	public static void getAllotmentRecipeDoc(ResultCallback<RapidInquiryDocResponse> callback) {
		// Bare request, whose reply shares RapidInquiryDocResponse with getRapidInquiry.
		RequestMessage requestMessage = new RequestMessage();
		OkHttpRequestor.getInstance().post(MessageType.AllotmentRecipeDoc, requestMessage, callback);
	}

	/**
	 * 通话挂断接口
	 *
	 * @param buyerNo
	 * @param sellerNo
	 * @param callback
     */
	public static void getHangUpDocPhone(Long buyerNo, Long sellerNo, ResultCallback<ResponseMessage> callback) {
		HangUpDocPhoneRequest requestMessage = new HangUpDocPhoneRequest();
		// Sends both party numbers, each boxed and possibly null.
		requestMessage.setBuyerNo(buyerNo);
		requestMessage.setSellerNo(sellerNo);
		OkHttpRequestor.getInstance().post(MessageType.HangUpDocPhone, requestMessage, callback);
	}

	/**
	 * 保存病例信息
	 *
	 * @param prescriptionCase
	 * @param callback
     */
	public static void getAddPrescriptionCase(PrescriptionCaseVo prescriptionCase, ResultCallback<ResponseMessage> callback) {
		PrescriptionCaseRequest requestMessage = new PrescriptionCaseRequest();
		// Wraps the caller's PrescriptionCaseVo in a request and sets it as given.
		requestMessage.setPrescriptionCase(prescriptionCase);
		OkHttpRequestor.getInstance().post(MessageType.AddPrescriptionCase, requestMessage, callback);
	}

	/**
	 * 获取问诊记录
	 *
	 * @param pageIndex
	 * @param callback
     */
	public static void getPrescriptionList(int pageIndex, ResultCallback<PrescriptionListResponse> callback) {
		GetPrescriptionCaseRequest requestMessage = new GetPrescriptionCaseRequest();
		// Paged at 14 per page. The buyer number comes from the UserInfo singleton at call time,
		// not from an argument.
		requestMessage.setPage(new Page(pageIndex, 14));
		requestMessage.setBuyerNo(UserInfo.getInstance().getUserId());
		OkHttpRequestor.getInstance().post(MessageType.GetPrescriptionList, requestMessage, callback);
	}
}
