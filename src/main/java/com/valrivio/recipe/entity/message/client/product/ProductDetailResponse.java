/*
 * Product detail reply that bundles the product, its rotating pictures, a show page url and a
 * share url, the comments with their paging numbers, related products, store info and a favorite
 * flag. The three comment paging values are primitive ints, so they read 0 until set, and the
 * favorite flag reads false until set.
 */
package com.valrivio.recipe.entity.message.client.product;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.CommentVo;
import com.valrivio.recipe.entity.message.vo.EquityProductVo;
import com.valrivio.recipe.entity.message.vo.ProductPictureVo;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.entity.message.vo.StoreVo;

import java.util.List;

public class ProductDetailResponse extends ResponseMessage {

	private static final long serialVersionUID = 1L;

	private ProductVo productVo;

	private List<ProductPictureVo> rotateList;
	/**
	 * 详情展示页面url
	 */
	private String productShowPageUrl;
	/**
	 * 买购分享商品详情页面url（包含openId）
	 */
	private String buyerShareProductUrl;
	/**
	 * 评论
	 */
	private List<CommentVo> commentList;

	/**
	 * Total comment count, kept apart from commentList, which holds only the comments carried in
	 * this reply.
	 */
	private int commentTotalSize;

	private int commentCurrentPage;

	/**
	 * This field is named CommentPageSize with a capital C, while its accessors are
	 * getCommentPageSize and setCommentPageSize.
	 */
	private int CommentPageSize;

	/** 关联商品 **/
	private List<EquityProductVo> equityList;

	/** 店铺信息 **/
	private StoreVo storeVo;

	/** 商品是否收藏 **/
	private boolean favoriteFlag;

	public ProductVo getProductVo() {
		return productVo;
	}

	public void setProductVo(ProductVo productVo) {
		this.productVo = productVo;
	}

	public List<ProductPictureVo> getRotateList() {
		return rotateList;
	}

	public void setRotateList(List<ProductPictureVo> rotateList) {
		this.rotateList = rotateList;
	}

	public List<CommentVo> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<CommentVo> commentList) {
		this.commentList = commentList;
	}

	public List<EquityProductVo> getEquityList() {
		return equityList;
	}

	public void setEquityList(List<EquityProductVo> equityList) {
		this.equityList = equityList;
	}

	public int getCommentTotalSize() {
		return commentTotalSize;
	}

	public void setCommentTotalSize(int commentTotalSize) {
		this.commentTotalSize = commentTotalSize;
	}

	public int getCommentCurrentPage() {
		return commentCurrentPage;
	}

	public void setCommentCurrentPage(int commentCurrentPage) {
		this.commentCurrentPage = commentCurrentPage;
	}

	public int getCommentPageSize() {
		return CommentPageSize;
	}

	/**
	 * Assigns the field without this, which works because the parameter name starts lowercase and
	 * the field name starts uppercase.
	 */
	public void setCommentPageSize(int commentPageSize) {
		CommentPageSize = commentPageSize;
	}

	public void setStoreVo(StoreVo storeVo) {
		this.storeVo = storeVo;
	}

	public StoreVo getStoreVo() {
		return storeVo;
	}

	public void setFavoriteFlag(boolean favoriteFlag) {
		this.favoriteFlag = favoriteFlag;
	}

	/**
	 * Follows the is prefix used for a primitive boolean getter; false is also what the flag reads
	 * when it was never set.
	 */
	public boolean isFavoriteFlag() {
		return favoriteFlag;
	}

	public String getProductShowPageUrl() {
		return productShowPageUrl;
	}

	public void setProductShowPageUrl(String productShowPageUrl) {
		this.productShowPageUrl = productShowPageUrl;
	}

	public String getBuyerShareProductUrl() {
		return buyerShareProductUrl;
	}

	public void setBuyerShareProductUrl(String buyerShareProductUrl) {
		this.buyerShareProductUrl = buyerShareProductUrl;

	}
	
}
