package com.ixteza.meibaikankan.model;

import java.io.Serializable;

/**
 * One actor in an actor list; the keys match the server's actor objects.
 */
public class Actor implements Serializable {
    public long actor_id;
    public String name;
    public String avatar;
    public String intro;

    @Override
    public String toString() {
        return "Actor{actor_id=" + actor_id + ", name='" + name + "'}";
    }
}
