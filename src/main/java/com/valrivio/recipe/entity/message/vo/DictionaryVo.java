/*
 * Serializable data-dictionary entry: a key/value pair with a note, a sort order and an enabled
 * flag. It links to a parent entry through parentDataKey, which holds another entry's dataKey.
 */
package com.valrivio.recipe.entity.message.vo;

import com.valrivio.recipe.entity.enums.Bool;

import java.io.Serializable;

/**
 * 数据字典表VO
 *
 */
public class DictionaryVo implements Serializable {

    private static final long serialVersionUID = -4400287966658497001L;
    /**键**/
    private String dataKey;
    /**值**/
    private String dataValue;
    /**说明**/
    private String memo;
    /**是否启用**/
    private Bool isEnable = Bool.TRUE;
    /**排序**/
    private Integer sort;
    /**父数据key**/
    private String parentDataKey = "-1";

    public String getParentDataKey() {
        return parentDataKey;
    }

    /**
     * parentDataKey defaults to the string "-1" rather than null, so entries never given a parent
     * report "-1". Passing null here replaces that default.
     */
    public void setParentDataKey(String parentDataKey) {
        this.parentDataKey = parentDataKey;
    }

    public String getDataKey() {
        return dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Bool getIsEnable() {
        return isEnable;
    }

    /**
     * isEnable defaults to Bool.TRUE, so entries built without calling this setter count as
     * enabled.
     */
    public void setIsEnable(Bool isEnable) {
        this.isEnable = isEnable;
    }

    /**
     * sort has no default and stays null until set, so code that orders entries by it must handle
     * null.
     */
    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getSort() {
        return sort;
    }
}
