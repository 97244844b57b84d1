/*
 * Response message pairing one doctor's DoctorDeptVo details with a flag for whether the
 * requesting user follows that doctor.
 */
package com.valrivio.recipe.entity.message.client.doctor;

import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.DoctorDeptVo;

/**
 * 名医详情返回用Response
 */
public class DoctorDetailResponse extends ResponseMessage{
	
	private DoctorDeptVo doctorDeptVo;
	
	/**
	 * Uses the project's Bool enum rather than a primitive boolean, so the flag stays null when
	 * unset instead of defaulting to false.
	 */
	private Bool ifAttention; // 是否关注该名中 TRUE 是 FALSE 否

	public DoctorDeptVo getDoctorDeptVo() {
		return doctorDeptVo;
	}

	public void setDoctorDeptVo(DoctorDeptVo doctorDeptVo) {
		this.doctorDeptVo = doctorDeptVo;
	}

	public Bool getIfAttention() {
		return ifAttention;
	}

	public void setIfAttention(Bool ifAttention) {
		this.ifAttention = ifAttention;
	}
	
}
