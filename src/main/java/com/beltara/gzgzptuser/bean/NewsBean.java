/*
 * A standalone item with the same four String fields as HomeNewsModel's nested list items, set
 * through its constructor and changeable through setters.
 */
package com.beltara.gzgzptuser.bean;

public class NewsBean {

    private String channelId;
    private String content_id;
    private String release_date;
    private String title;


    /**
     * The arguments come in the order content_id, channelId, title, release_date, which differs
     * from the field order; since all four are Strings, swapped arguments still compile.
     */
    public NewsBean(String content_id, String channelId, String title, String release_date) {
        this.content_id = content_id;
        this.channelId = channelId;
        this.title = title;
        this.release_date = release_date;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getContent_id() {
        return content_id;
    }

    public String getRelease_date() {
        return release_date;
    }

    public String getTitle() {
        return title;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public void setRelease_date(String release_date) {
        this.release_date = release_date;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
