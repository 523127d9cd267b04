package com.ixteza.meibaikankan.model;

import java.io.Serializable;

/**
 * One search filter (key = request parameter name, value = its value); goes into an Intent list.
 */
public class SearchFiledValue implements Serializable {
    public String key;
    public String value;

    public SearchFiledValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "SearchFiledValue{key='" + key + "', value='" + value + "'}";
    }
}
