/*
 * Request message filtering a seller's front-page product list by catalog id and seller number,
 * with a deleted-record flag and plain paging and ordering fields. Every field is a boxed type, so
 * any field left unset reads as null rather than 0 or false.
 */
package com.valrivio.recipe.entity.message.client.mystore;

import com.valrivio.recipe.entity.enums.OrderbyType;
import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 我的店首页产品列表删选Request
 */
public class SellerProductListRequest extends RequestMessage{

	private static final long serialVersionUID = -1438010879223516L;
	private Integer catalogId; // 栏目ID
	private Long sellerNo;
	private Boolean isQueryDeletedRec;
	private OrderbyType orderByProp;
	private Boolean isByDesc; // 是否将字段倒序
	private Integer pageIndex; // 页码
	private Integer pageSize; // 每页数量
	
	
	
	public Integer getCatalogId() {
		return catalogId;
	}
	public void setCatalogId(Integer catalogId) {
		this.catalogId = catalogId;
	}
	public Long getSellerNo() {
		return sellerNo;
	}
	public void setSellerNo(Long sellerNo) {
		this.sellerNo = sellerNo;
	}
	public OrderbyType getOrderByProp() {
		return orderByProp;
	}
	public void setOrderByProp(OrderbyType orderByProp) {
		this.orderByProp = orderByProp;
	}
	public Boolean isByDesc() {
		return isByDesc;
	}
	public void setByDesc(Boolean isByDesc) {
		this.isByDesc = isByDesc;
	}
	public Integer getPageIndex() {
		return pageIndex;
	}
	public void setPageIndex(Integer pageIndex) {
		this.pageIndex = pageIndex;
	}
	public Integer getPageSize() {
		return pageSize;
	}
	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}
	/**
	 * Like isByDesc, this getter returns the boxed Boolean. Callers should null-check it before
	 * using it as a condition, because unboxing null throws.
	 */
	public Boolean isQueryDeletedRec() {
		return isQueryDeletedRec;
	}
	public void setQueryDeletedRec(Boolean isQueryDeletedRec) {
		this.isQueryDeletedRec = isQueryDeletedRec;
	}
	
}
