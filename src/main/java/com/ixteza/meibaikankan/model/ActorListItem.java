/*
 * Groups Actor entries under one area, identified by an int id and a label, with plain getters and
 * setters.
 */
package com.ixteza.meibaikankan.model;

import java.util.List;

public class ActorListItem {

    /**
     * Snake-case names carry into the accessors, as in getArea_id.
     */
    private int area_id;
    private String area_label;
    private List<Actor> actors;

    public List<Actor> getActors() {
        return actors;
    }

    public int getArea_id() {
        return area_id;
    }

    public String getArea_label() {
        return area_label;
    }

    public void setActors(List<Actor> actors) {
        this.actors = actors;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public void setArea_label(String area_label) {
        this.area_label = area_label;
    }
}
