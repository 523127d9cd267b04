/*
 * Plain public fields holding an intro text and Alipay account name and accounts.
 */
package com.ixteza.meibaikankan.model;

public class AliInfoBean {
    public String intro;
    public String alipay_accounts;
    public String alipay_name;
}
