package com.ixteza.meibaikankan.model;

import java.io.Serializable;

/**
 * One play source (line) of a video; checked 1 = the source in use.
 */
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
        if (this == o) return true;
        if (!(o instanceof VideoSource)) return false;
        return source_id == ((VideoSource) o).source_id;
    }

    @Override
    public int hashCode() {
        return (int) (source_id ^ (source_id >>> 32));
    }

    @Override
    public String toString() {
        return "VideoSource{source_id=" + source_id + ", checked=" + checked + ", name='" + name + "', resource_url='" + resource_url + "'}";
    }
}
