package com.beltara.gzgzptuser.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/** A row of the home news list: a section header (with its channel) or one news item. */
public class NewsSection extends SectionEntity<NewsBean> {
    /**
     * Set only by the header constructor; item rows leave it null.
     */
    private String channelId;

    public NewsSection(boolean isHeader, String header, String channelId) {
        super(isHeader, header);
        this.channelId = channelId;
    }

    public NewsSection(NewsBean newsBean) {
        super(newsBean);
    }

    public String getChannelId() {
        return channelId;
    }
}
