/*
 * Response message that returns the buyer's prescriptions as a list of PrescriptionListVo entries;
 * the list is stored by reference and is null until set.
 */
package com.valrivio.recipe.entity.message.client.recipe;

import com.valrivio.recipe.entity.message.client.ResponseMessage;

import java.util.List;

/**
 * <p>
 * 我的处方响应类
 * </p>
 */
public class PrescriptionListResponse extends ResponseMessage {

	private static final long serialVersionUID = 3663974434790437604L;
	
	/**
	 * PrescriptionListVo comes from this package, as no import names it.
	 */
	private List<PrescriptionListVo> prescriptions;

	public List<PrescriptionListVo> getPrescriptions() {
		return prescriptions;
	}

	public void setPrescriptions(List<PrescriptionListVo> prescriptions) {
		this.prescriptions = prescriptions;
	}
}
