package com.valrivio.recipe.logic.storecart;

import android.content.Context;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.utils.Utils;

/**
 * Sends the cart quantity of the last product given to setProductVo to the server
 * (ModifyCountForCart). The cart adapter posts it with a delay, so a burst of taps sends one update.
 */
public class CartRunnable implements Runnable {

    private ProductVo mProductVo;

    public CartRunnable(Context context) {
    }

    public void setProductVo(ProductVo productVo) {
        this.mProductVo = productVo;
    }

    @Override
    public void run() {
        if (mProductVo == null || mProductVo.getProductCode() == null || mProductVo.getProductCount() == null) {
            return;
        }
        ApiClient.getModifyCountForCart(mProductVo.getProductCode(), mProductVo.getProductCount(),
                new ResultCallback<ResponseMessage>() {
                    @Override
                    public void onSuccess(ResponseMessage response) {
                    }

                    @Override
                    public void onFailure(String msg) {
                        Utils.showToast(msg);
                    }
                });
    }
}
