/*
 * Holds one reply with a return code, a message and a total count, plus five separate lists: news,
 * images, universities, policies and messages. NewsListBean, UnivListBean, PolicyListBean and
 * MessageListBean all declare the same four String fields, channelId, content_id, release_date and
 * title. They are still distinct classes that share no supertype but Object, so an item of one
 * cannot be passed where another is expected. Moving data between them, or into NewsBean, means
 * copying each field. Each accessor returns or stores references without copying.
 */
package com.beltara.gzgzptuser.bean;

import java.util.List;

public class HomeNewsModel {

    private String returnCode;
    private String returnMsg;
    /**
     * Taken as given; this class does not say which list it counts, and nothing keeps it equal to
     * any list's size.
     */
    private int totalCount;
    private List<NewsListBean> newsList;
    /**
     * Each list is independent and may be null when unset, so callers check each one on its own.
     */
    private List<ImgListBean> imgList;
    private List<UnivListBean> univList;
    private List<PolicyListBean> policyList;
    private List<MessageListBean> messageList;

    public List<ImgListBean> getImgList() {
        return imgList;
    }

    public List<MessageListBean> getMessageList() {
        return messageList;
    }

    public List<NewsListBean> getNewsList() {
        return newsList;
    }

    public List<PolicyListBean> getPolicyList() {
        return policyList;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<UnivListBean> getUnivList() {
        return univList;
    }

    public void setImgList(List<ImgListBean> imgList) {
        this.imgList = imgList;
    }

    public void setMessageList(List<MessageListBean> messageList) {
        this.messageList = messageList;
    }

    public void setNewsList(List<NewsListBean> newsList) {
        this.newsList = newsList;
    }

    public void setPolicyList(List<PolicyListBean> policyList) {
        this.policyList = policyList;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUnivList(List<UnivListBean> univList) {
        this.univList = univList;
    }

    /**
     * Field names keep their underscores and the accessors mirror them, as in getContent_id, so
     * callers and any name-based mapping must use this exact spelling.
     */
    public static class NewsListBean {

        private String channelId;
        private String content_id;
        /**
         * A raw String; no date parsing or format check happens here, so any ordering or parsing
         * is left to callers.
         */
        private String release_date;
        private String title;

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

    /**
     * Holds only img_path and img_url, with no check that either is set or well formed.
     */
    public static class ImgListBean {

        private String img_path;
        private String img_url;

        public String getImg_path() {
            return img_path;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_path(String img_path) {
            this.img_path = img_path;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }

    /**
     * Same fields as NewsListBean but a separate type; a change to the item shape has to be made
     * in each of the four copies.
     */
    public static class UnivListBean {

        private String channelId;
        private String content_id;
        private String release_date;
        private String title;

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

    /**
     * Another copy of the four-field shape, kept separate from the other three.
     */
    public static class PolicyListBean {

        private String channelId;
        private String content_id;
        private String release_date;
        private String title;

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

    /**
     * The fourth copy of the same shape; it shares no code with the others.
     */
    public static class MessageListBean {

        private String channelId;
        private String content_id;
        private String release_date;
        private String title;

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
}
