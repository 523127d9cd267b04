/*
 * Holds an about-us payload: a company string plus a list of AppIntent entries for display.
 */
package com.ixteza.meibaikankan.model;

import java.util.List;

public class AboutUsBean {
    public String company;
    public List<AppIntent> about;
    public List<AppIntent> getAbout() {
        return about;
    }
    public void setAbout(List<AppIntent> about) {
        this.about = about;
    }
}
