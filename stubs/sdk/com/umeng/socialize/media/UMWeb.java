// Stand-in for the Umeng social SDK (no registry serves it): no client app is installed, so sign-in and share report "not installed".
package com.umeng.socialize.media;

public class UMWeb {
    public UMWeb(String url) {
    }

    /**
     * Ignored here; the real UMWeb keeps title and description.
     */
    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }
}
