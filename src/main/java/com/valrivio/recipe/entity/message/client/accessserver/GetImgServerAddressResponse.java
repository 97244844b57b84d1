/*
 * Response message that adds one string, the image server address, to the fields inherited from
 * ResponseMessage; it stays null until setImgServiceAddr is called.
 */
package com.valrivio.recipe.entity.message.client.accessserver;

import com.valrivio.recipe.entity.message.client.ResponseMessage;

/**
 * 获取图片服务器地址 *
 */
public class GetImgServerAddressResponse extends ResponseMessage {


    private static final long serialVersionUID = 5637477398189581349L;
    /**
     * 图片服务器地址
     */
    private String imgServiceAddr;

    public String getImgServiceAddr() {
        return imgServiceAddr;
    }

    public void setImgServiceAddr(String imgServiceAddr) {
        this.imgServiceAddr = imgServiceAddr;
    }
}
