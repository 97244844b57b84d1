/*
 * Request message for a list of articles, carrying the catalog id to filter on and a Page
 * descriptor for paging; both are object references and so null until set.
 */
package com.valrivio.recipe.entity.message.client.article;

import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.client.search.Page;

/** 
 * 获取文章信息列表请求包 *
 */
public class ArticleListRequest extends RequestMessage {

	private static final long serialVersionUID = 4971357005083436298L; 
	
   private Long catalogId;

   private Page page;

public Long getCatalogId() {
	return catalogId;
}
 
public void setCatalogId(Long catalogId) {
	this.catalogId = catalogId;
}

public Page getPage() {
	return page;
}

public void setPage(Page page) {
	this.page = page;
}  
}
