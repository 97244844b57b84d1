/*
 * Response message carrying a list of ArticleCatalogVo catalog entries with a plain getter and
 * setter; the list is null until set.
 */
package com.valrivio.recipe.entity.message.client.article;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.ArticleCatalogVo;

import java.util.List;

public class ArticleCatalogsResponse extends ResponseMessage {
    

	private static final long serialVersionUID = 5096933016457212716L;
	
	private List<ArticleCatalogVo> catalogs;

	public List<ArticleCatalogVo> getCatalogs() {
		return catalogs;
	}

	public void setCatalogs(List<ArticleCatalogVo> catalogs) {
		this.catalogs = catalogs;
	} 
}
