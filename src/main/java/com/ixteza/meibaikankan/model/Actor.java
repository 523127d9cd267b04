package com.ixteza.meibaikankan.model;

import java.io.Serializable;

/** One actor of an actor list (server keys). */
public class Actor implements Serializable {
    /**
     * Serializable so the object can travel in an Intent or Bundle.
     */
    public long actor_id;
    public String name;
}
