// Stand-in for the not-served Lebo cast SDK (com.hpplay.sdk.source): browse result callback.
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    int BROWSE_SUCCESS = 1;

    void onBrowse(int resultCode, List<LelinkServiceInfo> list);
}
