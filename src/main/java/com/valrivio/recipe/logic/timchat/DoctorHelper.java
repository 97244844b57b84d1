package com.valrivio.recipe.logic.timchat;

import com.valrivio.recipe.entity.message.client.doctor.DoctorDetailResponse;
import com.valrivio.recipe.entity.message.vo.DoctorDeptVo;
import com.valrivio.recipe.listener.Callback;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.utils.TasksUtils;
import com.valrivio.recipe.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 关注的医生列表，按医生用户编号（即 IM 账号）查找，保存在 SP 中
 */
public class DoctorHelper {

    private static final String SP_KEY = "SharedKeyDoctorList";

    private static DoctorHelper instance;

    private List<DoctorDeptVo> doctorList = new ArrayList<>();

    private DoctorHelper() {
        initDoctorList();
    }

    public static synchronized DoctorHelper getInstance() {
        if (instance == null) {
            instance = new DoctorHelper();
        }
        return instance;
    }

    /**
     * Reloads the list saved in SP.
     */
    @SuppressWarnings("unchecked")
    public void initDoctorList() {
        Object list = TasksUtils.getDataFromSp(SP_KEY);
        doctorList = list == null ? new ArrayList<DoctorDeptVo>() : new ArrayList<>((List<DoctorDeptVo>) list);
    }

    public void saveDoctor(DoctorDeptVo doctor) {
        if (doctor == null) {
            return;
        }
        remove(doctor.getUserNo() + "");
        doctorList.add(doctor);
        save();
    }

    public void saveDoctorList(List<DoctorDeptVo> doctors) {
        doctorList = doctors == null ? new ArrayList<DoctorDeptVo>() : new ArrayList<>(doctors);
        save();
    }

    public DoctorDeptVo getDoctor(String userNo) {
        for (DoctorDeptVo doctor : doctorList) {
            if ((doctor.getUserNo() + "").equals(userNo)) {
                return doctor;
            }
        }
        return null;
    }

    public boolean isContainsDoctor(String userNo) {
        return getDoctor(userNo) != null;
    }

    /**
     * Calls back with the doctor's details, or null when the request fails.
     */
    public void getDoctorFromNet(String sellerNo, final Callback<DoctorDetailResponse> callback) {
        ApiClient.getDoctorDetail(sellerNo, new ResultCallback<DoctorDetailResponse>() {
            @Override
            public void onSuccess(DoctorDetailResponse response) {
                callback.onCallback(response);
            }

            @Override
            public void onFailure(String msg) {
                Utils.showToast(msg);
                callback.onCallback(null);
            }
        });
    }

    public void deleteDoctor(String userNo) {
        if (remove(userNo)) {
            save();
        }
    }

    public void deleteAllDocotr() {
        doctorList = new ArrayList<>();
        TasksUtils.deleteDataFromSp(SP_KEY);
    }

    private boolean remove(String userNo) {
        Iterator<DoctorDeptVo> iterator = doctorList.iterator();
        while (iterator.hasNext()) {
            if ((iterator.next().getUserNo() + "").equals(userNo)) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }

    private void save() {
        if (doctorList.isEmpty()) {
            TasksUtils.deleteDataFromSp(SP_KEY);
        } else {
            TasksUtils.saveDataToSp(SP_KEY, doctorList);
        }
    }
}
