// Stand-in for the not-served Lebo cast SDK (com.hpplay.sdk.source): which protocols a browse uses (the stand-in finds its one TV whatever is set).
package com.hpplay.sdk.source.bean;

public class BrowserConfigBean {
    public boolean useLelink;
    public boolean useDlna;
    public boolean useBLE;
    public boolean useSonic;
}
