/*
 * Loads the province, city and area tree from the address.json asset and indexes it for a
 * cascading picker. initProvinceDatas hands the asset read to Tasks.executeInBackground and parses
 * the JSON in onSuccess. There it fills mProvinceDatas and the two name-keyed maps, which
 * subclasses such as ChooseAddressDialog read when their wheels change. The three mCurrent* names
 * are shared state that subclasses overwrite as the selection moves.
 */
package com.valrivio.recipe.logic.address;

import android.content.Context;

import com.ralrelia.common.tasks.BackgroundWork;
import com.ralrelia.common.tasks.Completion;
import com.ralrelia.common.tasks.Tasks;
import com.ralrelia.common.utils.FileUtils;
import com.valrivio.recipe.logic.address.model.Area;
import com.valrivio.recipe.logic.address.model.City;
import com.valrivio.recipe.logic.address.model.Province;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseChooseAddressDialog {
    /**
     * 全国省级数据
     */
    protected List<Province> mProvinceDatas;
    /**
     * 市级数据，按省名称索引
     */
    protected Map<String, List<City>> mCityDatasMap = new HashMap<String, List<City>>();
    /**
     * 县级数据，按市名称索引
     */
    protected Map<String, List<Area>> mAreaDatasMap = new HashMap<String, List<Area>>();

    public String mCurrentProviceName;
    public String mCurrentCityName;
    public String mCurrentAreaName;

    public void initProvinceDatas(final Context mContext) {
        // An empty list is in place at once, so code reading mProvinceDatas before parsing
        // finishes sees no provinces instead of null. It is replaced only when the parse yields at
        // least one province.
        mProvinceDatas = new ArrayList<Province>();

        Tasks.executeInBackground(mContext, new BackgroundWork<String>() {
            @Override
            public String doInBackground() throws Exception {
                String jsonStr = FileUtils.getStringFromAssert(mContext, "address.json");
                return jsonStr;
            }
        }, new Completion<String>() {
            @Override
            public void onSuccess(Context context, String jsonStr) {
                Gson gson = new Gson();
                List<Province> result = gson.fromJson(jsonStr, new TypeToken<List<Province>>() {
                }.getType());
                if (result == null || result.isEmpty()) {
                    return;
                }
                mProvinceDatas = result;
                mCurrentProviceName = mProvinceDatas.get(0).getP();

                for (Province prov : result) {
                    // A province without a city list, or a city without an area list, gets no map
                    // entry, so later lookups by its name return null.
                    if (prov == null || prov.getC() == null) {
                        continue;
                    }
                    // Keys are names, so a later province or city whose name is already in the map
                    // replaces the earlier list.
                    mCityDatasMap.put(prov.getP(), prov.getC());
                    mCurrentCityName = prov.getC().get(0).getN();
                    for (City city : prov.getC()) {
                        if (city == null || city.getA() == null) {
                            continue;
                        }
                        mAreaDatasMap.put(city.getN(), city.getA());
                        mCurrentAreaName = city.getA().get(0).getS();
                    }
                }
            }

            @Override
            public void onError(Context context, Exception e) {

            }
        });
    }
}
