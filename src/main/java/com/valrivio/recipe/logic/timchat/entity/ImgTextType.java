/*
 * Holds the payload of a card message: a type code plus one field per kind of content, of which
 * ImgTextMessage reads only the one that the code selects. Nothing ties the code to which field is
 * filled, so a PRODUCT object with no ProductVo renders as an empty card.
 */
package com.valrivio.recipe.logic.timchat.entity;

import com.valrivio.recipe.entity.message.vo.ArticleVo;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.entity.message.vo.PromotionVo;

/**
 * 图文文本类
 */
public class ImgTextType
{
    /**
     * Codes 0 to 4 are the only values ImgTextMessage handles; any other type renders nothing and
     * summarizes as an empty string.
     */
    public static final int PRODUCT = 0;
    public static final int RECIPE = 1;
    public static final int ARTICLE = 2;
    public static final int PROMOTION = 3;
    public static final int DOCTORADVICE = 4;

    //0-商品、1-处方单、2-文章、3-活动、4-医嘱提醒
    private int type;
    //商品信息
    private ProductVo mProductVo;
    //处方单信息
    private TimRecipeVo mRecipeVo;
    //文章信息
    private ArticleVo articleVo;
    //活动信息
    private PromotionVo promotionVo;
    //医嘱提醒
    private String doctorAdvice;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ProductVo getProductVo() {
        return mProductVo;
    }

    public void setProductVo(ProductVo mProductVo) {
        this.mProductVo = mProductVo;
    }

    public TimRecipeVo getRecipeVo() {
        return mRecipeVo;
    }

    public void setRecipeVo(TimRecipeVo mRecipeVo) {
        this.mRecipeVo = mRecipeVo;
    }

    public ArticleVo getArticleVo() {
        return articleVo;
    }

    public void setArticleVo(ArticleVo articleVo) {
        this.articleVo = articleVo;
    }

    public PromotionVo getPromotionVo() {
        return promotionVo;
    }

    public void setPromotionVo(PromotionVo promotionVo) {
        this.promotionVo = promotionVo;
    }

    public String getDoctorAdvice() {
        return doctorAdvice;
    }

    public void setDoctorAdvice(String doctorAdvice) {
        this.doctorAdvice = doctorAdvice;
    }
}
