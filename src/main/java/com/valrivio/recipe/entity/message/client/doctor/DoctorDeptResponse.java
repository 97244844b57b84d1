/*
 * Response message carrying two separate lists, DoctorDeptVo entries and DoctorDeptCatalog
 * entries. Each list has its own getter and setter, and nothing links the two.
 */
package com.valrivio.recipe.entity.message.client.doctor;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.DoctorDeptCatalog;
import com.valrivio.recipe.entity.message.vo.DoctorDeptVo;

import java.util.List;

public class DoctorDeptResponse  extends ResponseMessage{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Each list is held by reference exactly as passed in, with no copy and no empty default, so a
	 * getter returns null until its setter runs.
	 */
	private List<DoctorDeptVo> doctorDeptListData;
	
	private List<DoctorDeptCatalog> doctorDeptList;

	public List<DoctorDeptVo> getDoctorDeptListData() {
		return doctorDeptListData;
	}

	public void setDoctorDeptListData(List<DoctorDeptVo> doctorDeptListData) {
		this.doctorDeptListData = doctorDeptListData;
	}

	public List<DoctorDeptCatalog> getDoctorDeptList() {
		return doctorDeptList;
	}

	public void setDoctorDeptList(List<DoctorDeptCatalog> doctorDeptList) {
		this.doctorDeptList = doctorDeptList;
	}
	
	
}
