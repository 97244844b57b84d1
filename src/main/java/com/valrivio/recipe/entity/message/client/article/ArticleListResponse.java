/*
 * Response carrying a list of articles on top of the common code and message; the list stays null
 * until set.
 */
package com.valrivio.recipe.entity.message.client.article;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.ArticleVo;

import java.util.List;

/**
 * 文章内容列表响应
 */
public class ArticleListResponse extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    private List<ArticleVo> articles;

    public List<ArticleVo> getArticles() {
        return articles;
    }

    public void setArticles(List<ArticleVo> articles) {
        this.articles = articles;
    }
}
