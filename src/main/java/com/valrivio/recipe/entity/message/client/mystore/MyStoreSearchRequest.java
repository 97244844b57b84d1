/*
 * Request message for searching one seller's store products. It holds filter fields (seller
 * number, deleted-record flag, search words) and two separate ways of describing paging and
 * ordering: the plain pageIndex, pageSize, orderByProp and isByDesc fields, and the Page and
 * Sorter objects. No code keeps the two sets in step, so values written to one set are not seen
 * through the other.
 */
package com.valrivio.recipe.entity.message.client.mystore;

import com.valrivio.recipe.entity.enums.OrderbyType;
import com.valrivio.recipe.entity.enums.ProductSortField;
import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.client.search.Page;
import com.valrivio.recipe.entity.message.client.search.Sorter;

public class MyStoreSearchRequest extends RequestMessage{

	private static final long serialVersionUID = -1438010877616L;
	private Long sellerNo;
	private Boolean isQueryDeletedRec;
	private OrderbyType orderByProp;
	private Boolean isByDesc; // 是否将字段倒序
	private Integer pageIndex; // 页码
	private Integer pageSize; // 每页数量
	private String searchWords;
	private Page page;
	/**
	 * Parameterized with ProductSortField, so sort keys here are limited to that enum's constants.
	 */
	private Sorter<ProductSortField> sorter;
	
	
	
	public Page getPage() {
		return page;
	}
	public void setPage(Page page) {
		this.page = page;
	}
	public Sorter<ProductSortField> getSorter() {
		return sorter;
	}
	public void setSorter(Sorter<ProductSortField> sorter) {
		this.sorter = sorter;
	}
	public String getSearchWords() {
		return searchWords;
	}
	public void setSearchWords(String searchWords) {
		this.searchWords = searchWords;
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
	/**
	 * The Boolean flags use is-prefixed getters that return the boxed type, so each may return
	 * null when unset. Unboxing that result without a check throws a NullPointerException.
	 */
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
	public Boolean isQueryDeletedRec() {
		return isQueryDeletedRec;
	}
	public void setQueryDeletedRec(Boolean isQueryDeletedRec) {
		this.isQueryDeletedRec = isQueryDeletedRec;
	}

}
