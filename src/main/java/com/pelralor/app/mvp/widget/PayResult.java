package com.pelralor.app.mvp.widget;

/**
 * The Alipay result string, of the form
 * resultStatus={9000};memo={...};result={...}. resultStatus "9000" is a payment made, "8000" a
 * result still being confirmed, "6001" a payment the user cancelled.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
    }

    /**
     * The text inside the braces after key, or null when the key is missing. A value runs to the
     * "};" that starts the next field, or to the last "}" for the last field.
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        if (start < 0) {
            return null;
        }
        start += prefix.length();
        int end = content.indexOf("};", start);
        if (end < 0) {
            end = content.lastIndexOf("}");
        }
        return content.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

}
