package com.ixteza.meibaikankan.model;

import java.io.Serializable;

/** One search filter (request parameter name and value); goes into an Intent list. */
public class SearchFiledValue implements Serializable {
    /**
     * Serializable so a list of filters can be put into an Intent extra.
     */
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
}
