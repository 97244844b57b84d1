/*
 * Response message returning a single DoctorDeptVo for the quick inquiry, the same value type
 * DoctorDetailResponse carries. It is null until setDoctorVo is called.
 */
package com.valrivio.recipe.entity.message.client.doctor;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.DoctorDeptVo;

public class RapidInquiryDocResponse  extends ResponseMessage{

	private static final long serialVersionUID = -4376682876815361147L;
	private DoctorDeptVo doctorVo;
	public DoctorDeptVo getDoctorVo() {
		return doctorVo;
	}
	public void setDoctorVo(DoctorDeptVo doctorVo) {
		this.doctorVo = doctorVo;
	}
	
	
}
