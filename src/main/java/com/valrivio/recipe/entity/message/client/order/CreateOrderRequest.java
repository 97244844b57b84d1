/*
 * Order-creation request holding the consignee name and mobile, the delivery address, the
 * per-store product list, the points to deduct, the amount the client expects to pay, the page
 * action type and one platform coupon id. Callers fill it through setters. Every field is a boxed
 * or object reference, so any field left unset reads back as null rather than zero.
 */
package com.valrivio.recipe.entity.message.client.order;

import com.valrivio.recipe.entity.enums.ActionType;
import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.vo.AddressVo;
import com.valrivio.recipe.entity.message.vo.CreateOrderStoreVo;

import java.util.List;

public class CreateOrderRequest extends RequestMessage
{

    private static final long serialVersionUID = 5384903415734264593L;

    /**
     * 收货人
     */
    private String userName;

    /**
     * 手机号码
     */
    private String mobile;

    /**
     * 收货地址
     */
    private AddressVo address;

    /**
     * 商家商品列表
     */
    private List<CreateOrderStoreVo> storeProductList;

    /**
     * 使用积分
     */
    private Integer deductionPoint;

    /**
     * 应付款金额
     */
    private Integer payMoney;

    /**
     * 页面类型 直接购买 or 购物车购买
     */
    private ActionType actionType;

    /**
     * 优惠券ID
     */
    private Long platFormCouponId;

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getMobile()
    {
        return mobile;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }

    public AddressVo getAddress()
    {
        return address;
    }

    public void setAddress(AddressVo address)
    {
        this.address = address;
    }

    public List<CreateOrderStoreVo> getStoreProductList()
    {
        return storeProductList;
    }

    public void setStoreProductList(List<CreateOrderStoreVo> storeProductList)
    {
        this.storeProductList = storeProductList;
    }

    /**
     * Unboxing a null result to int throws NullPointerException, so code that does arithmetic with
     * the deduction must check for null first.
     */
    public Integer getDeductionPoint()
    {
        return deductionPoint;
    }

    public void setDeductionPoint(Integer deductionPoint)
    {
        this.deductionPoint = deductionPoint;
    }

    /**
     * Like the deduction, the expected payment is a boxed Integer that reads back as null when
     * unset.
     */
    public Integer getPayMoney()
    {
        return payMoney;
    }

    public void setPayMoney(Integer payMoney)
    {
        this.payMoney = payMoney;
    }

    public ActionType getActionType()
    {
        return actionType;
    }

    public void setActionType(ActionType actionType)
    {
        this.actionType = actionType;
    }

	/**
	 * The field holds a single id, so at most one platform coupon travels with each order request.
	 */
	public Long getPlatFormCouponId() {
		return platFormCouponId;
	}

	public void setPlatFormCouponId(Long platFormCouponId) {
		this.platFormCouponId = platFormCouponId;
	}
    
}
