/*
 * Request message carrying one RecipientVo, the recipient address to add or change; this class has
 * no separate field telling the two cases apart.
 */
package com.valrivio.recipe.entity.message.client.address;

import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.vo.RecipientVo;

public class AddOrModifyRequest extends RequestMessage {
    private static final long serialVersionUID = -5505083447135187732L;

    private RecipientVo recipientVo;

    public RecipientVo getRecipientVo() {
        return recipientVo;
    }

    public void setRecipientVo(RecipientVo recipientVo) {
        this.recipientVo = recipientVo;
    }
}
