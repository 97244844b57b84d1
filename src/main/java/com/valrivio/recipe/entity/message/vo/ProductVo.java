/*
 * Serializable row model for a product in cart and order lists, with product, price, store,
 * seller, shelf-status, purchase-limit and prescription fields. It also serves as a multi-type
 * list item: getItemType reports STORE when productCode is null and PRODUCT otherwise, so one list
 * can mix store rows and product rows. invalid combines the shelf and deleted flags into one
 * availability check. All other members are plain field accessors with no validation.
 */
package com.valrivio.recipe.entity.message.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valrivio.recipe.entity.enums.Bool;

import java.io.Serializable;

/**
 * MultiItemEntity comes from the BaseRecyclerViewAdapterHelper library; the value from getItemType
 * lets a multi-type adapter choose a layout for each row.
 */
public class ProductVo implements MultiItemEntity, Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * Item-type codes returned by getItemType: 1 marks a store row and 2 a product row, so the two
     * values must stay distinct.
     */
    public static final int STORE=1;
    public static final int PRODUCT=2;
    private String productCode;
    private String productName;//商品名称
    private String productImgUrl;
    /**
     * Integer prices are null when unset, so unboxing them into int arithmetic throws
     * NullPointerException.
     */
    private Integer productPrice;
    private Integer productSalesPrice;// 商品零售价
    private String productManufacturer;//生产厂家
    private Integer catalogId;//分类Id
    private Long storeId;
    private Long sellerStoreId;
    private String storeName;
    private Integer productCount;//购买数量
    private Bool putway;//上下架状态
    private  Bool deleted;//删除状态
    /**
     * Primitive flag that is false until set; its accessors are isSelected and setIsSelected.
     */
    private boolean isSelected;//是否选中
    /**
     * Returns true unless putway is exactly Bool.TRUE and deleted is exactly Bool.FALSE, so unset
     * (null) flags also count as invalid. Example: with putway TRUE and deleted null, null !=
     * FALSE is true, so the product is invalid. Enum constants are singletons, so != compares them
     * by identity correctly.
     */
    public boolean invalid() {
        return putway!=Bool.TRUE|| deleted!=Bool.FALSE;
    }
    /**
     * Primitive int, so it reads 0 rather than null when never set, unlike the Integer price and
     * count fields.
     */
    private int freightFee;//运费

    private Long activityId;//活动id
    private Long sellerNo;//分销员ID
    private Integer commission;//  利润
    private Bool isJoinRecipe;//商品是否加入药方
    private Bool isJoinStore;//商品是否加入门店


    /**
     * The limit settings are stored independently; nothing here checks limitedOrderNumber against
     * productCount or against the isLimitedOrder flag.
     */
    private Bool isLimitedOrder;//是否开启限购
    private Integer limitedOrderNumber;//限购数量
    private String limitedOrderTips;//限购提示
    private String productStaticUrl;//商品静态页面
    private Bool rxFlag;//商品是否处方药
    private String rxTips;//处方提示
    private Bool isRxBuy;//商品是否满足购买
    private Integer total;
    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public void setProductImgUrl(String productImgUrl) {
        this.productImgUrl = productImgUrl;
    }

    public Integer getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(Integer productPrice) {
        this.productPrice = productPrice;
    }

    public Integer getProductSalesPrice() {
        return productSalesPrice;
    }

    public void setProductSalesPrice(Integer productSalesPrice) {
        this.productSalesPrice = productSalesPrice;
    }

    public String getProductManufacturer() {
        return productManufacturer;
    }

    public void setProductManufacturer(String productManufacturer) {
        this.productManufacturer = productManufacturer;
    }

    public Integer getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public Long getSellerStoreId() {
        return sellerStoreId;
    }

    public void setSellerStoreId(Long sellerStoreId) {
        this.sellerStoreId = sellerStoreId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public Integer getProductCount() {
        return productCount;
    }

    public void setProductCount(Integer productCount) {
        this.productCount = productCount;
    }

    public Bool getPutway() {
        return putway;
    }

    public void setPutway(Bool putway) {
        this.putway = putway;
    }

    public Bool getDeleted() {
        return deleted;
    }

    public void setDeleted(Bool deleted) {
        this.deleted = deleted;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setSellerNo(Long sellerNo) {
        this.sellerNo = sellerNo;
    }

    public Long getSellerNo() {
        return sellerNo;
    }

    public Integer getCommission() {
        return commission;
    }

    public void setCommission(Integer commission) {
        this.commission = commission;
    }

    public Bool getIsJoinRecipe() {
        return isJoinRecipe;
    }

    public void setIsJoinRecipe(Bool isJoinRecipe) {
        this.isJoinRecipe = isJoinRecipe;
    }

    public Bool getIsJoinStore() {
        return isJoinStore;
    }

    public void setIsJoinStore(Bool isJoinStore) {
        this.isJoinStore = isJoinStore;
    }

    public Bool getIsLimitedOrder() {
        return isLimitedOrder;
    }

    public void setIsLimitedOrder(Bool isLimitedOrder) {
        this.isLimitedOrder = isLimitedOrder;
    }

    public Integer getLimitedOrderNumber() {
        return limitedOrderNumber;
    }

    public void setLimitedOrderNumber(Integer limitedOrderNumber) {
        this.limitedOrderNumber = limitedOrderNumber;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public String getLimitedOrderTips() {
        return limitedOrderTips;
    }

    public void setLimitedOrderTips(String limitedOrderTips) {
        this.limitedOrderTips = limitedOrderTips;
    }

    public String getProductStaticUrl() {
        return productStaticUrl;
    }

    public void setProductStaticUrl(String productStaticUrl) {
        this.productStaticUrl = productStaticUrl;
    }

    public Bool getRxFlag() {
        return rxFlag;
    }

    public void setRxFlag(Bool rxFlag) {
        this.rxFlag = rxFlag;
    }

    public String getRxTips() {
        return rxTips;
    }

    public void setRxTips(String rxTips) {
        this.rxTips = rxTips;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }

    public int getFreightFee() {
        return freightFee;
    }

    public void setFreightFee(int freightFee) {
        this.freightFee = freightFee;
    }

    @Override
    public int getItemType() {
        // Only a null productCode selects STORE; any non-null code selects PRODUCT. Example: an
        // instance with only storeId and storeName set returns STORE (1), and setting a
        // productCode makes it return PRODUCT (2).
        return productCode==null?STORE:PRODUCT;
    }

    public Bool getIsRxBuy() {
        return isRxBuy;
    }

    public void setIsRxBuy(Bool rxBuy) {
        isRxBuy = rxBuy;
    }
}
