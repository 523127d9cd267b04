/*
 * Gson shape of the /video/info data: the playable video plus recommendations, comments, adverts
 * and purchase state.
 */
package com.ixteza.meibaikankan.model;

import java.util.List;

/** Answer of /video/info. */
public class VideoInfoBeen {
    public VideoInfo info;
    public List<BaseVideo> guess_like;
    public List<Comment> comments;
    public List<BaseAd> advert;
    public VideoInfoPurchaseinfo purchase_info;
}
