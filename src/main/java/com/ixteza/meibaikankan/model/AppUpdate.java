package com.ixteza.meibaikankan.model;

import java.io.Serializable;

/** Start-up update info, stored as JSON under the settings key "Update". */
public class AppUpdate implements Serializable {
    /**
     * Serializable together with its nested bean, so the whole object can go into an Intent.
     */
    public VersionUpdateBean version_update;

    /** status 0 = no update, 1 = optional, 2 = forced */
    public static class VersionUpdateBean implements Serializable {
        public int status;
        public String version;
        public String msg;
        public String url;

        public int getStatus() {
            return status;
        }

        public String getVersion() {
            return version;
        }

        public String getMsg() {
            return msg;
        }

        public String getUrl() {
            return url;
        }
    }
}
