/*
 * Response for a barcode scan that declares no fields beyond those of ResponseMessage.
 */
package com.valrivio.recipe.entity.message.client.scan;

import com.valrivio.recipe.entity.message.client.ResponseMessage;

/**
 * 扫条形码响应
 */
public class ScanByBarCodeResponse extends ResponseMessage {

    private static final long serialVersionUID = 1L;
}
