/*
 * Describes one QR-code scan from the mobile side: a type tag plus the identifiers that type uses.
 * Each scan method sets qrCodeType together with its own fields, so a consumer reads getQrCodeType
 * first and then only the fields that type fills. storeId goes with SellerStore and Store,
 * sellerNo and recipeNo with Recipe, sellerNo and productCode with Product, and productCode alone
 * with Substance. The scan methods never clear other fields, so reusing one object for a second
 * scan keeps values from the first.
 */
package com.valrivio.recipe.entity;

import com.valrivio.recipe.entity.enums.QRCodeType;

import java.io.Serializable;

/**
 *  扫码请求
 */
public class ScanRequest implements Serializable {

    private QRCodeType qrCodeType;// 二维码类型
    private Long sellerNo;
    private String recipeNo;
    private String productCode;
    private Long storeId;

    /**
     * 移动端扫描药房二维码
     *
     * @param storeId
     */
    public void scanSellerStore(Long storeId) {
        // Uses the same storeId field as scanStore; only the type tag tells the two store scans
        // apart.
        this.qrCodeType = QRCodeType.SellerStore;
        this.storeId = storeId;
    }

    /**
     * 移动端扫描店铺二维码
     *
     * @param storeId
     */
    public void scanStore(Long storeId) {
        this.qrCodeType = QRCodeType.Store;
        this.storeId = storeId;
    }

    /**
     * 移动端扫描处方二维码
     *
     * @param sellerNo
     * @param recipeNo
     */
    public void scanRecipe(Long sellerNo,
                           String recipeNo) {
        this.qrCodeType = QRCodeType.Recipe;
        this.sellerNo = sellerNo;
        this.recipeNo = recipeNo;
    }

    /**
     * 移动端扫描产品二维码
     *
     * @param sellerNo
     * @param productCode
     */
    public void scanProduct(Long sellerNo,
                            String productCode) {
        this.qrCodeType = QRCodeType.Product;
        this.sellerNo = sellerNo;
        this.productCode = productCode;
    }

    /**
     * 移动端扫描物质二维码
     *
     * @param productCode
     */
    public void scanSubstance(String productCode) {
        // Unlike scanProduct, this leaves sellerNo untouched.
        this.qrCodeType = QRCodeType.Substance;
        this.productCode = productCode;
    }

    public Long getSellerNo() {
        return sellerNo;
    }

    public void setSellerNo(Long sellerNo) {
        this.sellerNo = sellerNo;
    }

    public String getRecipeNo() {
        return recipeNo;
    }

    public void setRecipeNo(String recipeNo) {
        this.recipeNo = recipeNo;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public QRCodeType getQrCodeType() {
        return qrCodeType;
    }

    public void setQrCodeType(QRCodeType qrCodeType) {
        this.qrCodeType = qrCodeType;
    }
}
