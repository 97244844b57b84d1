/*
 * Builds an order-confirmation screen from a shopping cart passed in the launching intent, then
 * runs a chain of server calls: the default address is loaded, freight and combo savings are
 * fetched for the filtered cart, and store and platform coupons are fetched with the first of each
 * applied by default. Running totals for goods, freight, coupons, combos and points live in shared
 * fields. resetAllMoney zeroes them whenever the address changes, each later step adds to them,
 * and refreshAllMoney derives the payable figure from them. Coupon choices come back through
 * onActivityResult and are checked so the payable amount stays above freight. Submitting builds
 * per-store request objects from the same cart and then opens payment, runs the zero-amount flow
 * or shows the quantity-limit dialog.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrelia.common.InjectUtils;
import com.ralrelia.common.adapter.ViewHolder;
import com.ralrelia.common.adapter.abslistview.CommonAdapter;
import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.log.KLog;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.utils.ViewUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.app.TransferRefresh;
import com.valrivio.recipe.entity.OrderCouponsEx;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.enums.ActionType;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.message.client.address.AddressListResponse;
import com.valrivio.recipe.entity.message.client.cart.ShoppingCartResponse;
import com.valrivio.recipe.entity.message.client.order.CreateOrderRequest;
import com.valrivio.recipe.entity.message.client.order.CreateOrderResponse;
import com.valrivio.recipe.entity.message.client.order.FreightResponse;
import com.valrivio.recipe.entity.message.client.order.OrderCouponsResponse;
import com.valrivio.recipe.entity.message.vo.AddressVo;
import com.valrivio.recipe.entity.message.vo.CouponVo;
import com.valrivio.recipe.entity.message.vo.CreateOrderStoreVo;
import com.valrivio.recipe.entity.message.vo.FindUserCouponsVo;
import com.valrivio.recipe.entity.message.vo.OrderProdcutVo;
import com.valrivio.recipe.entity.message.vo.OrderStoreFreightVo;
import com.valrivio.recipe.entity.message.vo.OrderStoreVo;
import com.valrivio.recipe.entity.message.vo.ProductComboForOrderVo;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.entity.message.vo.RecipientVo;
import com.valrivio.recipe.entity.message.vo.ShoppingCartVo;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.logic.buynow.ShopComboDialog;
import com.valrivio.recipe.logic.buynow.ShopGiveDialog;
import com.valrivio.recipe.logic.limitbuy.LimitBuyDialog;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.JsonUtils;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.activity.recipe.ThirdAccSetMobileActivity;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.NoScollListView;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.utils.DialogUtil;
import com.valrivio.recipe.utils.Utils;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 确认订单页面
 */
public class OrderConfirmActivity extends BaseActivity {

	/**
	 * Used both as request codes when starting the address and coupon pickers and as the result
	 * codes that onActivityResult switches on, so a picker must return the matching value for its
	 * result to be applied.
	 */
	public static final int RESULT_ADDRESS = 1;
	public static final int RESULT_COUPONS = 2;
	public static final int RESULT_PLATFORM_COUPONS = 3;
	/**
	 * Sent as StorePosition when opening the platform coupon picker; the same -1 is the key that
	 * setPlatformUseCoupons reads platform coupons from in the coupons map.
	 */
	public static final int PLATFORM_COUPON_STORE_ID = -1;

	// 选择的平台优惠券
	private CouponVo platformCouponVo;
	// 选中的地址
	private RecipientVo selectRecipientVo;
	// 包含门店、药品的Response
	private ShoppingCartResponse mShoppingCartResponse;
	// 优惠券信息
	private OrderCouponsResponse orderCouponsResponse;

	/**
	 * Read with getLongExtra and a default of 0, so after initViewsAndEvents it holds 0 rather
	 * than null when the extra is absent.
	 */
	private Long productComboId;

	/**
	 * Created in setOrderAdapter over the cart list; every method that changes a store's freight,
	 * combo or coupon calls notifyDataSetChanged on it afterwards, so it must exist before any
	 * server callback arrives.
	 */
	private CommonAdapter storeCartAdapter;

	/**
	 * Address header row, inflated and injected in initViewsAndEvents and added above the store
	 * list; setDefaultAddress fills its name, mobile and address views.
	 */
	private View addressItem;
	@ViewInject(R.id.lvOrderConfirm)
	private NoScollListView lvOrderConfirm;
	@ViewInject(R.id.btPlatformCombo)
	private RelativeLayout btPlatformCombo;

	@ViewInject(R.id.tvPoint)
	private TextView tvPoint;
	@ViewInject(R.id.tvAllRealMoney)
	private TextView tvAllRealMoney;
	@ViewInject(R.id.btGoPay)
	private Button btGoPay;
	@ViewInject(R.id.tvPlatformCombo)
	private TextView tvPlatformCombo;
	@ViewInject(R.id.tvSaveMoney)
	private TextView tvSaveMoney;
	@ViewInject(R.id.sb_default)
	private SwitchButton mSwitch;

	/**
	 * Both buttons are bound through the injection annotation rather than listeners set in code.
	 */
	@OnClick({R.id.btManageAddressItem, R.id.btGoPay})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btManageAddressItem:
				Intent intent = new Intent(this, AddressListActivity.class);
				// Passes the current address so the picker can show which one is in use; with no
				// address the picker opens without it.
				if (selectRecipientVo != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("RecipientVo", selectRecipientVo);
					intent.putExtras(bundle);
				}
				startActivityForResult(intent, RESULT_ADDRESS);
				break;
			case R.id.btGoPay:
				// 判断选择地址
				if (selectRecipientVo == null) {
					com.valrivio.recipe.utils.Utils.showToast("请选择一个地址");
					return;
				}
				// Without a bound mobile number the user is offered the bind-mobile screen and the
				// order is not submitted.
				if (UserInfo.getInstance().getMobile() == null) {
					DialogUtil.showDialog(mContext, "为了您的账号安全\n请先绑定手机号", new OnDialogClickListener() {
						@Override
						public void onConfirm(View view) {
							startActivity(ThirdAccSetMobileActivity.class);
						}

						@Override
						public void onCancel(View view) {
						}
					});
					return;
				}
				// These two are null until resetAllMoney first runs, which happens once an address
				// has been applied, so this stops submission before any totals exist.
				if (medicineMoney == null || freightMoney == null) {
					com.valrivio.recipe.utils.Utils.showToast("商品配置错误，无法提交订单");
					return;
				}
				// The per-store payload is built from the cart at submit time, so it carries
				// whatever coupons, freight and messages the rows hold at that moment.
				createOrderRequest(getOrderStoreVoList(mShoppingCartResponse));
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on the result code the child screen returned, not on the request code.
		switch (resultCode) {
			case RESULT_ADDRESS:
				RecipientVo recipientVo = (RecipientVo) data.getSerializableExtra("RecipientVo");
				// Applying a new address restarts the whole pricing chain: totals are cleared,
				// freight is fetched again and coupons are re-queried.
				setDefaultAddress(recipientVo);
				break;
			case RESULT_COUPONS:
				CouponVo couponVo = (CouponVo) data.getSerializableExtra("CouponVo");
				// The picker echoes back the store's position in the cart list, which indexes the
				// store whose coupon is being replaced.
				int storePosition = data.getIntExtra("StorePosition", 0);
				if (couponVo != null) {
					ShoppingCartVo storeCartVo = mShoppingCartResponse.getCartList().get(storePosition);
					// The store's current coupon amount is added back before the new one is
					// subtracted, so swapping coupons is tested on the net change.
					int oldCouponMoney = (storeCartVo != null && storeCartVo.getCouponVo() != null) ? storeCartVo.getCouponVo().getMoney() : 0;
					// After the swap the payable amount must be at least freight plus 1; e.g.
					// goods 5000, freight 1000, no other discounts: a 4000 coupon leaves 2000 and
					// is accepted, a 5000 coupon leaves 1000, below 1001, and is refused.
					if (medicineMoney + freightMoney - (couponMoney - oldCouponMoney) - couponVo.getMoney() - comboMoney - pointMoney < freightMoney + 1) {
						com.valrivio.recipe.utils.Utils.showToast("优惠券金额超出抵扣限制");
						return;
					}
					setSelectCouponVo(couponVo, storePosition);
				}
				break;
			case RESULT_PLATFORM_COUPONS:
				CouponVo userCoupon = (CouponVo) data.getSerializableExtra("CouponVo");
				KLog.e("platformCouponVo  " + userCoupon.getId() + " --- " + platformCouponVo.getId());
				// Choosing the coupon already in use changes nothing; a different one, including
				// the zero-value "no coupon" entry, goes through the same limit test as store
				// coupons.
				if (userCoupon != null && !userCoupon.getId().equals(platformCouponVo.getId())) {
					// 使用优惠券后应付金额须大于运费
					if ((medicineMoney + freightMoney - (couponMoney - platformCouponVo.getMoney()) - userCoupon.getMoney() - comboMoney - pointMoney) < (freightMoney + 1)) {
						com.valrivio.recipe.utils.Utils.showToast("优惠券金额超出抵扣限制");
						return;
					}
					// Replaces the old platform coupon's amount in the running coupon total
					// instead of recomputing it from all stores.
					couponMoney = couponMoney - platformCouponVo.getMoney() + userCoupon.getMoney();
					// The zero-value entry added by createNoUserCoupon shows as unused.
					tvPlatformCombo.setText((userCoupon.getMoney() == 0) ? "未使用" : Utils.fenToIntYuan(userCoupon.getMoney()) + "元");
					platformCouponVo = userCoupon;
					refreshAllMoney();
					// Points are recomputed because their cap depends on the coupon total.
					refreshUserPoints();
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 设置选择的优惠券
	private void setSelectCouponVo(CouponVo couponVo, int storePosition) {
		KLog.d("setSelectCouponVo couponVo = " + JsonUtils.toJson(couponVo));
		if (couponVo != null) {
			ShoppingCartVo shoppingCartVo = mShoppingCartResponse.getCartList().get(storePosition);
			if (shoppingCartVo != null) {
				try {
					// 替换门店已用的优惠券并更新优惠金额
					if (shoppingCartVo.getCouponVo() == null) {
						couponMoney += couponVo.getMoney();
						shoppingCartVo.setCouponVo(couponVo);
						storeCartAdapter.notifyDataSetChanged();
					} else {
						// Selecting the store's current coupon again is a no-op; otherwise the old
						// amount is swapped for the new one.
						if (shoppingCartVo.getCouponVo().getCouponId() != couponVo.getCouponId()) {
							couponMoney = couponMoney - shoppingCartVo.getCouponVo().getMoney() + couponVo.getMoney();
							shoppingCartVo.setCouponVo(couponVo);
							storeCartAdapter.notifyDataSetChanged();
						}
					}
					refreshAllMoney();
					refreshUserPoints();
				} catch (Exception e) {
					com.valrivio.recipe.utils.Utils.showToast("优惠券信息有误");
					e.printStackTrace();
				}
			}
		}
	}

	// 获取默认收货地址
	private void getDefaultAddress() {
		// Bool.TRUE asks for the default address list; the wait dialog shown in initViewsAndEvents
		// is closed in both callbacks.
		ApiClient.getFindAddressList(Bool.TRUE, new ResultCallback<AddressListResponse>() {

			@Override
			public void onSuccess(AddressListResponse response) {
				dismissWaitDialog();
				// No default address: the form is cleared and the user is invited to open the
				// address picker, whose result comes back as RESULT_ADDRESS.
				if (response.getAddressList() == null || response.getAddressList().isEmpty()) {
					setDefaultAddress(null);
					DialogUtil.showDialog(OrderConfirmActivity.this, "您还没有设置默认收货地址，请点击这里设置", new OnDialogClickListener() {
						@Override
						public void onConfirm(View view) {
							Intent intent = new Intent(OrderConfirmActivity.this, AddressListActivity.class);
							startActivityForResult(intent, RESULT_ADDRESS);
						}

						@Override
						public void onCancel(View view) {

						}
					});
				} else {
					// Only the first returned address is used.
					selectRecipientVo = response.getAddressList().get(0);
					setDefaultAddress(selectRecipientVo);
				}
			}

			@Override
			public void onFailure(String errorMsg) {
				dismissWaitDialog();
				com.valrivio.recipe.utils.Utils.showToast(errorMsg);
				// A failed lookup leaves no address, so the pay button will ask for one.
				setDefaultAddress(null);
			}
		});
	}

	// 设置默认收货地址
	private void setDefaultAddress(RecipientVo recipientVo) {
		// resetAllMoney also clears selectRecipientVo, so the field must be assigned after it, not
		// before.
		resetAllMoney();
		selectRecipientVo = recipientVo;
		TextView tvChooseAddress = (TextView) addressItem.findViewById(R.id.tvChooseAddress);
		tvChooseAddress.setVisibility(View.VISIBLE);
		// The points switch stays disabled until refreshUserPoints finds points usable against the
		// new totals.
		mSwitch.setEnabled(false);
		TextView tvMyName = (TextView) addressItem.findViewById(R.id.tvMyName);
		TextView tvMyMobile = (TextView) addressItem.findViewById(R.id.tvMyMobile);
		TextView tvAddress = (TextView) addressItem.findViewById(R.id.tvAddress);
		if (recipientVo != null) {
			tvMyName.setText(StringUtils.noNull(recipientVo.getUserName()));
			tvMyMobile.setText(StringUtils.noNull(recipientVo.getMobile()));
			tvAddress.setText(StringUtils.noNull(recipientVo.fullAddress()));
			tvChooseAddress.setVisibility(View.GONE);

			// The cart is filtered again before the freight request so only valid selected
			// products are priced.
			getOrderFreight(mShoppingCartResponse.getActionType(), recipientVo, createOrderList(removeNoSelected(mShoppingCartResponse)));
		} else {
			tvMyName.setText("");
			tvMyMobile.setText("");
			tvAddress.setText("");
			tvChooseAddress.setVisibility(View.VISIBLE);

			// With no address no freight is requested, so all totals stay at zero and the pay
			// button stays disabled.
			resetAllMoney();
		}
	}

	// 获取订单列表
	private List<OrderStoreVo> createOrderList(ShoppingCartResponse mShoppingCartResponse) {
		KLog.d("mShoppingCartResponse = " + JsonUtils.toJson(mShoppingCartResponse));
		List<OrderStoreVo> orderStoreVoList = new ArrayList<OrderStoreVo>();
		for (int i = 0; i < mShoppingCartResponse.getCartList().size(); i++) {
			ShoppingCartVo cartVo = mShoppingCartResponse.getCartList().get(i);
			if (cartVo != null) {
				OrderStoreVo orderStoreVo = new OrderStoreVo();
				orderStoreVo.setStoreId(cartVo.getStoreId());
				// Any non-null combo id is attached to every store entry.
				if (productComboId != null) {
					orderStoreVo.setProductComboId(productComboId);
				}
				List<OrderProdcutVo> orderProdcutVoList = new ArrayList<OrderProdcutVo>();
				for (int j = 0; j < cartVo.getProducts().size(); j++) {
					ProductVo productVo = cartVo.getProducts().get(j);
					if (productVo.isSelected()) {
						OrderProdcutVo orderProdcutVo = new OrderProdcutVo();
						orderProdcutVo.setProductCode(productVo.getProductCode());
						orderProdcutVo.setCount(productVo.getProductCount());
						orderProdcutVo.setSellerNo(productVo.getSellerNo());
						orderProdcutVoList.add(orderProdcutVo);
					}
				}
				orderStoreVo.setProducts(orderProdcutVoList);
				orderStoreVoList.add(orderStoreVo);
			}
		}
		return orderStoreVoList;
	}

	// 门店和商品列表
	private void setOrderAdapter(final ShoppingCartResponse mShoppingCartResponse) {
		storeCartAdapter = new CommonAdapter<ShoppingCartVo>(this, mShoppingCartResponse.getCartList(), R.layout.activity_order_confirm_store_item) {
			@Override
			public void convert(final ViewHolder holder, final ShoppingCartVo shoppingCartVoEx) {
				holder.setText(R.id.tvStoreName, StringUtils.noNull(shoppingCartVoEx.getStoreName()));
				// Null or zero freight is shown as free delivery.
				if (shoppingCartVoEx.getFreightMoney() == null || shoppingCartVoEx.getFreightMoney() == 0) {
					holder.setText(R.id.tvFreight, "快递免邮");
				} else {
					holder.setText(R.id.tvFreight, "邮费" + Utils.fenToYuan(shoppingCartVoEx.getFreightMoney()) + "元");
				}
				// 设置留言
				final EditText etLeaveMessage = (EditText) holder.getView(R.id.etLeaveMessage);
				etLeaveMessage.setTag(shoppingCartVoEx.getLeaveMessage());
				ViewUtils.setEditTextToRight(etLeaveMessage);
				etLeaveMessage.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						// 非空才存值
						String sdsff = s.toString();
						if (!StringUtils.isEmpty(sdsff)) {
							shoppingCartVoEx.setLeaveMessage(sdsff);
							etLeaveMessage.setTag(sdsff);
						}
					}
				});

				// 设置商品列表
				NoScollListView noScollListView = (NoScollListView) holder.getView(R.id.lvOrderConfirmItem);
				// Each store row hosts its own non-scrolling list of products, showing name,
				// price, count and thumbnail.
				noScollListView.setAdapter(new CommonAdapter<ProductVo>(OrderConfirmActivity.this, shoppingCartVoEx.getProducts(), R.layout.activity_order_confirm_store_medicine_item) {
					@Override
					public void convert(ViewHolder holder, ProductVo productVoEx) {
						holder.setText(R.id.tvStoreMedicineName, productVoEx.getProductName() + "");
						holder.setText(R.id.tvStoreMedicinePrice, "¥" + Utils.fenToYuan(productVoEx.getProductSalesPrice()));
						holder.setText(R.id.tvStoreMedicineCount, "x" + productVoEx.getProductCount());
						ImageView imageView = (ImageView) holder.getView(R.id.ivStoreMedicine);
						ImageProxy.getInstance().loadListSmall(mContext, imageView, productVoEx.getProductImgUrl(), R.drawable.store_category_product_default);
					}
				});

				final RelativeLayout btShopCombo = (RelativeLayout) holder.getView(R.id.btShopCombo);
				final RelativeLayout btShopGive = (RelativeLayout) holder.getView(R.id.btShopGive);
				final ProductComboForOrderVo productComboForOrderVo = shoppingCartVoEx.getProductComboForOrderVo();
				// Combo and gift buttons only appear when freight has returned combo data for this
				// store and the matching list is non-empty.
				if (productComboForOrderVo != null) {
					if (productComboForOrderVo.getOrderStoresDis() == null || productComboForOrderVo.getOrderStoresDis().size() <= 0) {
						btShopCombo.setVisibility(View.GONE);
					} else {
						// 设置套餐
						btShopCombo.setVisibility(View.VISIBLE);
						btShopCombo.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(android.view.View v) {
								ShopComboDialog shopComboDialog = new ShopComboDialog(mContext, productComboForOrderVo.getOrderStoresDis());
								shopComboDialog.showDialog(new OnDialogClickListener() {
									@Override
									public void onConfirm(View conView) {

									}

									@Override
									public void onCancel(View conView) {

									}
								});
							}
						});
						((TextView) holder.getView(R.id.tvShopCombo)).setText("省" + Utils.fenToYuan(productComboForOrderVo.getPromotionTotal()) + "元");
					}

					if (productComboForOrderVo.getOrderGiving() == null || productComboForOrderVo.getOrderGiving().size() <= 0) {
						btShopGive.setVisibility(View.GONE);
					} else {
						btShopGive.setVisibility(View.VISIBLE);
						// 设置 赠品
						btShopGive.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(android.view.View v) {
								ShopGiveDialog shopComboDialog = new ShopGiveDialog(mContext, productComboForOrderVo.getOrderGiving());
								shopComboDialog.showDialog(new OnDialogClickListener() {
									@Override
									public void onConfirm(View conView) {

									}

									@Override
									public void onCancel(View conView) {

									}
								});
							}
						});
					}
				} else {
					btShopCombo.setVisibility(View.GONE);
					btShopGive.setVisibility(View.GONE);
				}

				// 设置优惠券
				if (getProductsMoney(shoppingCartVoEx.getProducts()) != 0 && orderCouponsResponse != null && orderCouponsResponse.getCouponsMap() != null && orderCouponsResponse.getCouponsMap().get(shoppingCartVoEx.getStoreId()) != null && productComboForOrderVo == null) {
					if (shoppingCartVoEx.getCouponVo() == null || shoppingCartVoEx.getCouponVo().getMoney() == 0) {
						holder.setText(R.id.tvCoupons, "未使用");
					} else {
						holder.setText(R.id.tvCoupons, Utils.fenToYuan(shoppingCartVoEx.getCouponVo().getMoney()) + "元");
					}
					holder.setOnClickListener(R.id.btGetCoupons, new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent(OrderConfirmActivity.this, OrderCouponsActivity.class);
							OrderCouponsEx orderCouponsEx = new OrderCouponsEx();
							orderCouponsEx.setCouponVoList(orderCouponsResponse.getCouponsMap().get(shoppingCartVoEx.getStoreId()));
							intent.putExtra("OrderCouponsEx", orderCouponsEx);
							// 回传门店位置以便设置该门店的优惠券
							intent.putExtra("StorePosition", holder.getRealPosition());
							startActivityForResult(intent, RESULT_COUPONS);
						}
					});
				} else {
					holder.setText(R.id.tvCoupons, "无优惠券可用");
				}
			}
		};
		lvOrderConfirm.setAdapter(storeCartAdapter);
	}

	// 获取商品总金额
	private int getProductsMoney(List<ProductVo> list) {
		int productsMoney = 0;
		for (ProductVo productVo : list) {
			productsMoney += productVo.getProductSalesPrice();
		}
		return productsMoney;
	}

	/**
	 * No request is made without an address; a failed request clears all totals, which also drops
	 * the chosen address.
	 */
	private void getOrderFreight(ActionType actionType, AddressVo address, List<OrderStoreVo> orderStoreList) {
		if (address != null) {
			// 获取运费信息
			ApiClient.getFindFreight(actionType, address, orderStoreList, new ResultCallback<FreightResponse>() {
				@Override
				public void onSuccess(FreightResponse response) {
					// Freight results are keyed by store id before being applied to the cart.
					setOrderFreightAndCombo(mShoppingCartResponse, getFindFreightToMap(response.getFreightList()));
				}

				@Override
				public void onFailure(String errorMsg) {
					com.valrivio.recipe.utils.Utils.showToast(errorMsg);
					resetAllMoney();
				}
			});
		}
	}

	// 转化成Map
	private Map<Long, OrderStoreFreightVo> getFindFreightToMap(List<OrderStoreFreightVo> findFreightList) {
		Map<Long, OrderStoreFreightVo> findFreightMap = null;
		if (findFreightList != null && !findFreightList.isEmpty()) {
			findFreightMap = new HashMap<Long, OrderStoreFreightVo>();
			for (OrderStoreFreightVo orderStoreFreightVo : findFreightList) {
				findFreightMap.put(orderStoreFreightVo.getStoreId(), orderStoreFreightVo);
			}
		}
		return findFreightMap;
	}

	/**
	 * 生成运费，赠品，套餐等
	 */
	private void setOrderFreightAndCombo(ShoppingCartResponse mShoppingCartResponse, Map<Long, OrderStoreFreightVo> orderStoreFreightMap) {
		for (ShoppingCartVo cartVo : mShoppingCartResponse.getCartList()) {
			// With a null map no freight or combo is applied, but totals and the coupon query
			// still run.
			if (cartVo != null && orderStoreFreightMap != null && orderStoreFreightMap.size() > 0) {
				OrderStoreFreightVo orderStoreFreight = orderStoreFreightMap.get(cartVo.getStoreId());
				if (orderStoreFreight != null) {
					// 设置运费
					cartVo.setDeliveryType(orderStoreFreight.getDeliveryType());
					cartVo.setFreightMoney(orderStoreFreight.getFreightMoney());
					ProductComboForOrderVo productComboForOrderVo = orderStoreFreight.getComboForOrderVo();
					if (productComboForOrderVo != null) {
						cartVo.setProductComboForOrderVo(productComboForOrderVo);
						if (productComboForOrderVo.getPromotionTotal() != null) {
							comboMoney += productComboForOrderVo.getPromotionTotal();
						}
					}
				}
			}
		}
		calculateOrderMoney(mShoppingCartResponse);
		storeCartAdapter.notifyDataSetChanged();
		refreshUserPoints();
		refreshAllMoney();
		// Coupons are queried against goods plus freight minus combo savings; e.g. goods 5000,
		// freight 1000, combo 500 sends 5500.
		getOrderCoupons(medicineMoney + freightMoney - comboMoney, mShoppingCartResponse);
	}

	// 数据重置
	private void resetAllMoney() {
		medicineMoney = 0;
		freightMoney = 0;
		couponMoney = 0;
		comboMoney = 0;
		// Unchecks the points switch without animation so the display matches the cleared point
		// deduction.
		mSwitch.setCheckedImmediately(false);
		pointMoney = 0;
		selectRecipientVo = null;
		resetCouponVo();
		refreshAllMoney();
	}

	/**
	 * Clears the loaded coupons, the platform choice and every store's coupon, and hides the
	 * platform coupon row until coupons are loaded again.
	 */
	private void resetCouponVo() {
		orderCouponsResponse = null;
		platformCouponVo = null;
		btPlatformCombo.setVisibility(View.GONE);
		for (ShoppingCartVo shoppingCartVo : mShoppingCartResponse.getCartList()) {
			shoppingCartVo.setCouponVo(null);
		}
	}

	// 实付金额 = 商品 + 运费 - 优惠券 - 套餐 - 积分
	private void refreshAllMoney() {
		// Points are subtracted as an absolute value; e.g. goods 5000, freight 1000, coupons 300,
		// combo 200, points 699 gives 4801.
		Integer realPayMoney = medicineMoney + freightMoney - couponMoney - comboMoney - Math.abs(pointMoney);
		tvAllRealMoney.setText("¥" + Utils.fenToYuan(realPayMoney));
		Integer youhuiMoney = couponMoney + comboMoney + Math.abs(pointMoney);
		tvSaveMoney.setVisibility(youhuiMoney > 0 ? View.VISIBLE : View.GONE);
		tvSaveMoney.setText("已优惠：¥" + Utils.fenToYuan(youhuiMoney));
		// Pay is allowed only while the computed amount is positive.
		btGoPay.setEnabled(realPayMoney > 0);

		KLog.i("medicineMoney = " + medicineMoney + " \n" + "freightMoney = " + freightMoney + " \n" + "couponMoney = " + couponMoney + " \n" + "comboMoney = " + comboMoney + " \n" + "pointMoney = " + pointMoney);
	}

	private int comboMoney;
	private int couponMoney;
	private int pointMoney;
	/**
	 * Boxed so the pay check can tell never-initialised totals (null) from zero.
	 */
	private Integer medicineMoney, freightMoney;

	// 累计运费和已选商品金额
	private void calculateOrderMoney(ShoppingCartResponse mShoppingCartResponse) {
		for (int i = 0; i < mShoppingCartResponse.getCartList().size(); i++) {
			ShoppingCartVo cartVo = mShoppingCartResponse.getCartList().get(i);
			if (cartVo != null) {
				freightMoney += (cartVo.getFreightMoney() == null) ? 0 : cartVo.getFreightMoney();
				for (int j = 0; j < cartVo.getProducts().size(); j++) {
					ProductVo productVo = cartVo.getProducts().get(j);
					if (productVo.isSelected()) {
						int productPrice = productVo.getProductSalesPrice();
						medicineMoney += (productVo.getProductCount() * productPrice);
					}
				}
			}
		}
	}

	// 获取优惠券
	private void getOrderCoupons(Integer noCouponsPrice, ShoppingCartResponse mShoppingCartResponse) {
		List<FindUserCouponsVo> list = new ArrayList<FindUserCouponsVo>();
		int storeCount = mShoppingCartResponse.getCartList().size();
		for (int i = 0; i < storeCount; i++) {
			ShoppingCartVo cartVo = mShoppingCartResponse.getCartList().get(i);
			if (cartVo != null) {
				FindUserCouponsVo couponsVo = new FindUserCouponsVo();
				couponsVo.setStoreId(cartVo.getStoreId());
				int sumProductMoney = 0;
				for (int j = 0; j < cartVo.getProducts().size(); j++) {
					ProductVo productVo = cartVo.getProducts().get(j);
					if (productVo.isSelected()) {
						int productPrice = productVo.getProductSalesPrice();
						sumProductMoney += (productVo.getProductCount() * productPrice);
					}
				}
				couponsVo.setMoney(sumProductMoney);
				couponsVo.setProductList(cartVo.getProducts());
				list.add(couponsVo);
			}
		}
		getFindOrderCoupons(noCouponsPrice, list, mShoppingCartResponse);
	}

	// 获取可用的优惠券
	private void getFindOrderCoupons(Integer noCouponsPrice, List<FindUserCouponsVo> list, final ShoppingCartResponse cartResponseEx) {
		ApiClient.getFindOrderCoupons2(noCouponsPrice, list, new ResultCallback<OrderCouponsResponse>() {

			@Override
			public void onSuccess(OrderCouponsResponse orderCouponsResponse) {
				// Stored before applying defaults because the adapter reads it to decide whether
				// each store's coupon row is active.
				OrderConfirmActivity.this.orderCouponsResponse = orderCouponsResponse;
				// 默认使用第一张优惠券
				setDefaultUseCoupons(cartResponseEx, orderCouponsResponse);
				setPlatformUseCoupons(orderCouponsResponse.getCouponsMap());
				// Points are recomputed once coupons have reduced the goods amount they may cover.
				refreshUserPoints();
			}

			@Override
			public void onFailure(String errorMsg) {
			}
		});
	}

	// 各门店默认使用第一张优惠券
	private void setDefaultUseCoupons(ShoppingCartResponse cartResponseEx, OrderCouponsResponse orderCouponsResponse) {
		if (cartResponseEx != null && cartResponseEx.getCartList() != null && orderCouponsResponse != null && orderCouponsResponse.getCouponsMap() != null) {
			int storeCount = cartResponseEx.getCartList().size();
			for (int i = 0; i < storeCount; i++) {
				ShoppingCartVo cartVo = cartResponseEx.getCartList().get(i);
				if (cartVo != null) {
					List<CouponVo> couponVoList = orderCouponsResponse.getCouponsMap().get(cartVo.getStoreId());
					// Stores with no coupons get neither a default nor the no-coupon entry.
					if (couponVoList != null && couponVoList.size() > 0) {
						CouponVo couponVo = couponVoList.get(0);
						if (couponVo != null) {
							couponMoney += couponVo.getMoney();
							cartVo.setCouponVo(couponVo);
						}
						//添加不使用优惠券选项
						couponVoList.add(createNoUserCoupon());
					}
				}
			}
			storeCartAdapter.notifyDataSetChanged();
			refreshAllMoney();
		}
	}

	// 平台使用
	private void setPlatformUseCoupons(Map<Long, List<CouponVo>> couponsMap) {
		if (couponsMap != null) {
			// Platform-wide coupons sit in the same map under key -1, matching
			// PLATFORM_COUPON_STORE_ID.
			final List<CouponVo> couponVos = couponsMap.get(new Long(-1l));
			if (couponVos == null || couponVos.size() == 0) {
				return;
			}
			//添加默认不用优惠券
			couponVos.add(createNoUserCoupon());
			btPlatformCombo.setVisibility(View.VISIBLE);
			btPlatformCombo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(OrderConfirmActivity.this, OrderCouponsActivity.class);
					OrderCouponsEx orderCouponsEx = new OrderCouponsEx();
					orderCouponsEx.setCouponVoList(couponVos);
					intent.putExtra("OrderCouponsEx", orderCouponsEx);
					intent.putExtra("StorePosition", PLATFORM_COUPON_STORE_ID);
					startActivityForResult(intent, RESULT_PLATFORM_COUPONS);
				}
			});
			// 平台优惠券默认选第一张
			platformCouponVo = couponVos.get(0);
			couponMoney += platformCouponVo.getMoney();
			tvPlatformCombo.setText(Utils.fenToIntYuan(platformCouponVo.getMoney()) + "元");
			refreshAllMoney();
		}
	}

	/**
	 * Sentinel meaning no coupon: money 0 keeps totals unchanged, and callers skip coupons with
	 * zero money when building the request, so it is never submitted.
	 */
	private CouponVo createNoUserCoupon(){
		CouponVo noNeedCouponsVo = new CouponVo();
		noNeedCouponsVo.setId(-1L);
		noNeedCouponsVo.setCouponId(-1L);
		noNeedCouponsVo.setMoney(0);
		noNeedCouponsVo.setConditionMoney(-1);
		noNeedCouponsVo.setName("不使用优惠券");
		return noNeedCouponsVo;
	}

	// 开关选择积分
	private void refreshUserPoints() {
		// The usable points are capped at goods minus coupons minus combo minus 1; e.g. 800 points
		// with goods 1000 and coupons 300 gives 699. With no points or no goods the switch stays
		// as it was.
		int userPoint = UserInfo.getInstance().getPoint();
		if (userPoint > 0 && medicineMoney > 0) {
			if (userPoint > medicineMoney - couponMoney - comboMoney) {
				userPoint = medicineMoney - couponMoney - comboMoney - 1;
			}
			tvPoint.setText("用" + userPoint + "积分抵扣" + Utils.fenToYuan(userPoint) + "元");
			mSwitch.setEnabled(true);
			// Captured so that switching on adds the cap in force; switching off clears the deduction.
			final int mUserPoint = userPoint;
			// Each call replaces the listener, so the switch always applies the cap from the
			// latest recalculation.
			mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
					if (isChecked) {
						pointMoney += mUserPoint;
						mSwitch.setBackDrawableRes(R.drawable.settings_switch_on_bg);
					} else {
						pointMoney = 0;
						mSwitch.setBackDrawableRes(R.drawable.settings_switch_off_bg);
					}
					refreshAllMoney();
				}
			});
		}
	}

	/**
	 * 提交订单
	 */
	private void createOrderRequest(List<CreateOrderStoreVo> createOrderStoreVo) {
		final CreateOrderRequest createOrderRequest = new CreateOrderRequest();
		createOrderRequest.setAddress(selectRecipientVo);
		createOrderRequest.setStoreProductList(createOrderStoreVo);
		// Same formula as refreshAllMoney except points are not made absolute, and a non-positive
		// result is sent as 0.
		int payMoneyRequest = medicineMoney + freightMoney - couponMoney - comboMoney - pointMoney;
		createOrderRequest.setPayMoney((payMoneyRequest <= 0) ? 0 : payMoneyRequest);
		createOrderRequest.setUserName(selectRecipientVo.getUserName());
		createOrderRequest.setMobile(selectRecipientVo.getMobile());
		createOrderRequest.setActionType(mShoppingCartResponse.getActionType());
		// 设置平台优惠券
		if (platformCouponVo != null && platformCouponVo.getMoney() != 0) {
			createOrderRequest.setPlatFormCouponId(platformCouponVo.getCouponId());
		}
		// 使用积分
		if (mSwitch.isChecked()) {
			createOrderRequest.setDeductionPoint(pointMoney);
		} else {
			createOrderRequest.setDeductionPoint(null);
		}
		// Captured before the call so the local point balance is reduced by what was actually
		// deducted.
		final int usedPoint = mSwitch.isChecked() ? pointMoney : 0;
		showWaitDialog();
		ApiClient.getCreateOrder(createOrderRequest, new ResultCallback<CreateOrderResponse>() {
			@Override
			public void onSuccess(CreateOrderResponse createOrderResponse) {
				dismissWaitDialog();
				if (createOrderResponse.succeed()) {
					// A successful response without a pay order number is treated as an error and
					// nothing else happens.
					if (createOrderResponse.getPayOrderNo() == null) {
						com.valrivio.recipe.utils.Utils.showToast("订单错误");
						return;
					}
					// 本地扣减已用积分
					UserInfo userInfo = UserInfo.getInstance();
					userInfo.setPoint(userInfo.getPoint() - usedPoint);
					// A zero payable amount goes straight to the zero-payment flow; otherwise the
					// cart is flagged for refresh, user info is reloaded and the payment screen
					// opens.
					if (createOrderResponse.getOrderPayMoney() == 0) {
						UIHelper.goPayZeroOrder(mContext,createOrderResponse.getOrderNoList());
					} else {
						TransferRefresh.getInstance().setRefreshCart2(true);
						UIHelper.refreshUserInfo();
						Intent intent = new Intent(OrderConfirmActivity.this, OrderPayActivity.class);
						intent.putExtra("PayOrderNo", createOrderResponse.getPayOrderNo());
						// The amount passed to the payment screen is recomputed locally from the
						// current totals and clamped at 0.
						int payMoney = medicineMoney + freightMoney - couponMoney - comboMoney - pointMoney;
						intent.putExtra("PayMoney", (payMoney <= 0) ? 0 : payMoney);
						startActivity(intent);
					}
				} else {
					// 提交失败 显示商品
					List<ProductVo> errorAmountList = createOrderResponse.getErrorAmountList();
					// The dialog is built with the error list of each failed submit.
					limitBuyDialog = new LimitBuyDialog(OrderConfirmActivity.this, errorAmountList);
					limitBuyDialog.showDialog(new OnDialogClickListener() {
						@Override
						public void onConfirm(View conView) {
						}

						@Override
						public void onCancel(View conView) {

						}
					});
				}
			}

			@Override
			public void onFailure(String errorMsg) {
				dismissWaitDialog();
				com.valrivio.recipe.utils.Utils.showToast(errorMsg);
			}
		});
	}

	private LimitBuyDialog limitBuyDialog;

	// 获取提交的数据
	private List<CreateOrderStoreVo> getOrderStoreVoList(ShoppingCartResponse mShoppingCartResponse) {
		List<CreateOrderStoreVo> createOrderStoreVos = new ArrayList<CreateOrderStoreVo>();
		for (int i = 0; i < mShoppingCartResponse.getCartList().size(); i++) {
			ShoppingCartVo cartVo = mShoppingCartResponse.getCartList().get(i);
			if (cartVo != null) {
				CreateOrderStoreVo createOrderStoreVo = new CreateOrderStoreVo();
				if (cartVo.getCouponVo() != null && cartVo.getCouponVo().getMoney() > 0) {
					createOrderStoreVo.setCouponId(cartVo.getCouponVo().getCouponId());
				}
				createOrderStoreVo.setMemo(cartVo.getLeaveMessage());
				createOrderStoreVo.setStoreId(cartVo.getStoreId());
				// getLongExtra's default of 0 means no combo, so 0 is not sent here.
				if (productComboId != null && productComboId != 0) {
					createOrderStoreVo.setProductComboId(productComboId);
				}

				OrderStoreFreightVo orderStoreFreightVo = new OrderStoreFreightVo();
				orderStoreFreightVo.setStoreId(cartVo.getStoreId());
				orderStoreFreightVo.setDeliveryType(cartVo.getDeliveryType());
				// Freight and delivery type are those written onto the store by
				// setOrderFreightAndCombo.
				orderStoreFreightVo.setFreightMoney(cartVo.getFreightMoney());
				createOrderStoreVo.setFreight(orderStoreFreightVo);

				List<OrderProdcutVo> productList = new ArrayList<OrderProdcutVo>();
				for (int j = 0; j < cartVo.getProducts().size(); j++) {
					ProductVo productVo = cartVo.getProducts().get(j);
					if (productVo.isSelected()) {
						OrderProdcutVo orderProdcutVo = new OrderProdcutVo();
						orderProdcutVo.setSellerNo(productVo.getSellerNo());
						orderProdcutVo.setCount(productVo.getProductCount());
						orderProdcutVo.setProductCode(productVo.getProductCode());
						orderProdcutVo.setSellerStoreId(productVo.getSellerStoreId());
						productList.add(orderProdcutVo);
					}
				}
				createOrderStoreVo.setProducts(productList);
				createOrderStoreVos.add(createOrderStoreVo);
			}
		}
		return createOrderStoreVos;
	}

	@Override
	protected String getTitleName() {
		return "确认订单";
	}

	@Override
	protected boolean canBack() {
		return true;
	}

	@Override
	protected int getMenu() {
		return 0;
	}

	@Override
	protected OnMenuClickListener getMenuClick() {
		return null;
	}

	@Override
	protected void onDestroy() {
		// Empties the store adapter before the screen is destroyed.
		if (storeCartAdapter != null) {
			storeCartAdapter.clearAll();
		}
		super.onDestroy();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_order_confirm;
	}

	@Override
	protected void initViewsAndEvents() {
		// The cart arrives under this key from the launching screen and is modified in place by
		// removeNoSelected and the pricing steps.
		mShoppingCartResponse = (ShoppingCartResponse) getIntent().getSerializableExtra("ShoppingCartResponseEx");
		productComboId = getIntent().getLongExtra("ProductComboId", 0);
		KLog.e("确认订单：" + JsonUtils.toJson(mShoppingCartResponse));
		addressItem = ViewUtils.inflateView(this, R.layout.activity_order_confirm_address_item);
		// Injects the header's annotated views, so the address button bound through OnClick lives
		// in this header.
		InjectUtils.inject(this, addressItem);
		lvOrderConfirm.addHeaderView(addressItem);
		// The adapter must exist before getDefaultAddress, because the address and pricing
		// callbacks call notifyDataSetChanged on it.
		setOrderAdapter(removeNoSelected(mShoppingCartResponse));
		showWaitDialog();
		getDefaultAddress();
	}

	/**
	 * Mutates the given response in place and returns it: invalid products are removed and stores
	 * left with no products are dropped.
	 */
	private ShoppingCartResponse removeNoSelected(ShoppingCartResponse shoppingCartResponse) {
		if (shoppingCartResponse != null && shoppingCartResponse.getCartList() != null) {
			Iterator<ShoppingCartVo> shoppingCartVoIterator = shoppingCartResponse.getCartList().iterator();
			while (shoppingCartVoIterator.hasNext()) {
				ShoppingCartVo shoppingCartVo = shoppingCartVoIterator.next();
				boolean flag = true;
				Iterator<ProductVo> productVoEx = shoppingCartVo.getProducts().iterator();
				while (productVoEx.hasNext()) {
					ProductVo productVo = productVoEx.next();
					// 是否限购
					Bool isLimitedOrder = productVo.getIsLimitedOrder();
					int maxLimitedCount = StringUtils.noNull(productVo.getLimitedOrderNumber());
					int realCount = StringUtils.noNull(productVo.getTotal());
					// A limited product's usable count is clamped to its limit; e.g. limit 2 with
					// total 5 gives 2, and limit 0 gives 0, which removes the product.
					if (isLimitedOrder == Bool.TRUE && maxLimitedCount < realCount) {
						realCount = maxLimitedCount;
					}
					// 把无效的商品剔除
					if (!productVo.isSelected() || productVo.getDeleted() == Bool.TRUE || productVo.getProductCode() == null || productVo.getPutway() == Bool.FALSE || realCount < 1) {
						productVoEx.remove();
						continue;
					}
					// One surviving product is enough to keep the store.
					flag = false;
				}
				// 将门店为空的列表剔除
				if (flag) {
					shoppingCartVoIterator.remove();
				}
			}
		}
		return shoppingCartResponse;
	}
}
