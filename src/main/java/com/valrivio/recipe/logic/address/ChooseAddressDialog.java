/*
 * Shows a bottom-anchored dialog with three linked wheels for province, city and area, built on
 * the data BaseChooseAddressDialog loaded, so initProvinceDatas must have filled mProvinceDatas
 * before showDialog runs. showDialog inflates the layout, binds the wheels, registers this object
 * as their change listener, then calls setWheelAdapter. A change cascades downward: updateCities
 * rebuilds the city wheel and calls updateAreas, which rebuilds the area wheel and calls
 * updateZipCode. This keeps the three mCurrent* names in step with the wheels, and callers read
 * them after onConfirm.
 */
package com.valrivio.recipe.logic.address;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrelia.common.utils.ScreenUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.logic.address.model.Area;
import com.valrivio.recipe.logic.address.model.City;
import com.valrivio.recipe.logic.address.model.Province;
import com.valrivio.recipe.logic.address.service.CusWheelAdapter;
import com.valrivio.recipe.ui.views.widget.OnWheelChangedListener;
import com.valrivio.recipe.ui.views.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址
 */
public class ChooseAddressDialog extends BaseChooseAddressDialog implements OnWheelChangedListener {

    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;

    private Context mContext;

    private void setWheelAdapter() {
        // Only the province wheel gets its adapter here; updateCities and updateAreas give the
        // other two theirs, because their contents depend on the province wheel's current item.
        mViewProvince.setViewAdapter(new CusWheelAdapter<Province>(mContext, mProvinceDatas, CusWheelAdapter.TYPE_PROVINCE));

        mViewProvince.setVisibleItems(5);
        mViewCity.setVisibleItems(5);
        mViewDistrict.setVisibleItems(5);

        updateCities();
        updateAreas();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Each wheel updates only the levels below it: a province change resets city and area, a
        // city change resets area, and an area change only records the new name.
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        } else if (wheel == mViewDistrict) {
            // newValue is the new position on the area wheel, used directly as the index into the
            // current city's area list.
            mCurrentAreaName = mAreaDatasMap.get(mCurrentCityName).get(newValue).getS();
        }
    }

    private void updateCities() {
        int pCurrent = mViewProvince.getCurrentItem();
        // pCurrent indexes mProvinceDatas, the same list the province adapter shows, so wheel
        // position and data line up.
        mCurrentProviceName = mProvinceDatas.get(pCurrent).getP();
        List<City> cities = mCityDatasMap.get(mCurrentProviceName);
        if (cities == null) {
            cities = new ArrayList<>();
        }
        mViewCity.setViewAdapter(new CusWheelAdapter<City>(mContext, cities, CusWheelAdapter.TYPE_CITY));
        // Resetting to the first city makes updateAreas read position 0 of the new list rather
        // than an index left from the previous province, which could lie past the new list's end.
        mViewCity.setCurrentItem(0);
        updateAreas();
    }

    /**
     * Updates the areas wheel
     */
    private void updateAreas() {
        int pCurrent = mViewCity.getCurrentItem();
        // A province with no cities gets an empty wheel above and an empty city name here.
        List<City> cityList = mCityDatasMap.get(mCurrentProviceName);
        mCurrentCityName = (cityList == null || cityList.isEmpty()) ? "" : cityList.get(pCurrent).getN();
        List<Area> areas = mAreaDatasMap.get(mCurrentCityName);
        if (areas == null) {
            areas = new ArrayList<>();
        }
        mViewDistrict.setViewAdapter(new CusWheelAdapter<Area>(this.mContext, areas, CusWheelAdapter.TYPE_DISTRICT));
        mViewDistrict.setCurrentItem(0);
        updateZipCode();
    }

    /**
     * Updates the current area name
     */
    private void updateZipCode() {
        int pCurrent = mViewDistrict.getCurrentItem();
        // A city with no areas likewise gets an empty area name.
        List<Area> areaList = mAreaDatasMap.get(mCurrentCityName);
        mCurrentAreaName = (areaList == null || areaList.isEmpty()) ? "" : areaList.get(pCurrent).getS();
    }

    public void showDialog(final Context mContext, final OnDialogClickListener onDialogClickListener) {
        this.mContext = mContext;
        final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
        //设置点击对话框外部时消失
        dlg.setCanceledOnTouchOutside(true);
        //设置点击退出键时消失
        dlg.setCancelable(true);
        // The dialog is shown before its window is configured. The content view is set on the
        // window afterwards, and findViewById below finds the wheels and buttons only once that
        // has happened.
        dlg.show();

        Window window = dlg.getWindow();
        window.setContentView(R.layout.activity_add_modify_address_dialog);
        window.setGravity(Gravity.BOTTOM);

        window.setWindowAnimations(R.style.bottomDialog);
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        //设置宽度
        lp.width = ScreenUtils.getScreenWidth(mContext);
        //设置高度
        lp.height = ScreenUtils.dip2pix(mContext, 240);
        //设置黑暗度
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
        //设置背景变暗
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        TextView mTvCancle = (TextView) dlg.findViewById(R.id.tvCancle);
        mTvCancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dlg.dismiss();
                // Both buttons dismiss first and then notify the listener. Neither passes the
                // selection, so callers read it from the mCurrent* fields.
                onDialogClickListener.onCancel(view);
            }
        });
        TextView mTvComplete = (TextView) dlg.findViewById(R.id.tvComplete);
        mTvComplete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dlg.dismiss();
                onDialogClickListener.onConfirm(view);
            }
        });
        mViewProvince = (WheelView) dlg.findViewById(R.id.id_province);
        mViewProvince.addChangingListener(this);
        mViewCity = (WheelView) dlg.findViewById(R.id.id_city);
        mViewCity.addChangingListener(this);
        mViewDistrict = (WheelView) dlg.findViewById(R.id.id_district);
        mViewDistrict.addChangingListener(this);

        setWheelAdapter();
    }
}
