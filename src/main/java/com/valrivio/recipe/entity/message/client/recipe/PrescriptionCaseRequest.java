/*
 * Request message that wraps one PrescriptionCaseVo, so the whole case travels as a single nested
 * object rather than as flat fields.
 */
package com.valrivio.recipe.entity.message.client.recipe;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 描述 处方接口（买家查看处方信息用） <br>
 */
public class PrescriptionCaseRequest extends RequestMessage {

	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = -3708337412812816643L;

	/**
	 * PrescriptionCaseVo resolves from this same package, since no import names it.
	 */
	private PrescriptionCaseVo prescriptionCase;

	public PrescriptionCaseVo getPrescriptionCase() {
		return prescriptionCase;
	}

	public void setPrescriptionCase(PrescriptionCaseVo prescriptionCase) {
		this.prescriptionCase = prescriptionCase;
	}
}
