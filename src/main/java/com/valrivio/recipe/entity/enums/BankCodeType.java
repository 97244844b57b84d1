/*
 * Maps bank code constants to bank names and offers two static views, each built fresh on every
 * call from values(), so both keep declaration order.
 */
package com.valrivio.recipe.entity.enums;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 银行代码
 *
 */
public enum BankCodeType {
    ABC("中国农业银行"),
    BOC("中国银行"),
    BOCOM("交通银行"),
    ICBC("中国工商银行"),
    CMB("招商银行"),
    CMBC("中国民生银行"),
    CCB("中国建设银行"),
    CEB("光大银行"),
    CIB("兴业银行"),
    CNCB("中信银行"),
    GDB("广东发展银行"),
    SPDB("上海浦东发展银行"),
    HXB("华夏银行"),
    PSBC("邮政储蓄银行"),
    PAB("平安银行"),
    BOS("上海银行");

    BankCodeType(String bankName) {
        setBankName(bankName);
    }

    private String bankName;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * Keys are constant names such as ABC and values are the bank names. LinkedHashMap keeps
     * declaration order, and each call returns a new mutable map.
     */
    public static Map<String, String> getBankCodeMap() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (BankCodeType item : BankCodeType.values()) {
            map.put(item.name(), item.getBankName());
        }
        return map;
    }

    /**
     * Names only, in declaration order, one entry for each of the sixteen constants.
     */
    public static List<String> getBankNameList() {
        List<String> list = new ArrayList<String>();
        for (BankCodeType type : BankCodeType.values()) {
            list.add(type.getBankName());
        }
        return list;
    }
}
