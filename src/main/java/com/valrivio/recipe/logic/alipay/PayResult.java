/*
 * Parses the raw answer string of the Alipay SDK by splitting it on semicolons and, for each part,
 * taking the text between "key={" and that part's last "}".
 */
package com.valrivio.recipe.logic.alipay;

import android.text.TextUtils;

/**
 * The answer of the Alipay SDK, "resultStatus={9000};result={...};memo={...}": its status and
 * result.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // resultStatus is tested first because it also starts with "result"; in the other
            // order its part would be handed to the result branch.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        int end = content.lastIndexOf("}");
        if (start < 0 || end < start + prefix.length()) {
            return null;
        }
        // E.g. "resultStatus={9000}" has a 14-character prefix at 0 and its last brace at 18,
        // giving "9000".
        return content.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
