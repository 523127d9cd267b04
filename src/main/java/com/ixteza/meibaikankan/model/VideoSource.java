/*
 * Serializable model of one play source whose identity is source_id alone, so list lookups and
 * hash sets treat two sources with the same id as the same source, whatever their name, icon,
 * checked flag or address.
 */
package com.ixteza.meibaikankan.model;

import java.io.Serializable;

/** One play source (line) of a video; checked 1 = the source in use. */
public class VideoSource implements Serializable {
    public long source_id;
    public int checked;
    public String icon;
    public String name;
    public String resource_url;

    public long getSource_id() {
        return source_id;
    }

    public int getChecked() {
        return checked;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getResource_url() {
        return resource_url;
    }

    @Override
    public boolean equals(Object o) {
        // Only source_id is compared; a null or non-VideoSource argument gives false, and hashCode
        // follows the same single field.
        return o instanceof VideoSource && source_id == ((VideoSource) o).source_id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(source_id);
    }
}
