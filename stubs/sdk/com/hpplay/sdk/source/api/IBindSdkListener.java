// Stand-in for the not-served Lebo cast SDK (com.hpplay.sdk.source): bind (init) result callback.
package com.hpplay.sdk.source.api;

public interface IBindSdkListener {
    void onBindCallback(boolean success);
}
