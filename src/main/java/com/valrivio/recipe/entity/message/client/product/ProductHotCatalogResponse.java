/*
 * Reply that lists hot-selling categories as one list of hot category objects.
 */
package com.valrivio.recipe.entity.message.client.product;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.ProductHotCatalogVo;

import java.util.List;

/**
 * 商品热销分类响应
 *
 * @ClassName ProductHotCatalogResponse
 */
public class ProductHotCatalogResponse extends ResponseMessage {
    private static final long serialVersionUID = 1055904824340296871L;
    /**
     * 热销分类集合
     */
    private List<ProductHotCatalogVo> hotCatalogs;

    public List<ProductHotCatalogVo> getHotCatalogs() {
        return hotCatalogs;
    }

    /**
     * Stores the list reference directly; null is accepted and comes back from the getter.
     */
    public void setHotCatalogs(List<ProductHotCatalogVo> hotCatalogs) {
        this.hotCatalogs = hotCatalogs;
    }
}
