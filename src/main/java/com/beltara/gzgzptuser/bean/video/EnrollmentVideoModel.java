/*
 * Data holder for a video list response, with a return code, a message and a list of VideoListBean
 * entries. It extends SectionEntity, so one instance can also stand for a single row in a
 * sectioned list: either a header with a title or an item that wraps one VideoListBean. Each
 * constructor picks one of these two roles and leaves the three response fields null until their
 * setters run.
 */
package com.beltara.gzgzptuser.bean.video;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 招生简章视频model
 */

public class EnrollmentVideoModel extends SectionEntity<EnrollmentVideoModel.VideoListBean> implements Serializable{
    private String returnCode;
    private String returnMsg;
    private List<VideoListBean> videoList;

    /**
     * Builds an item row around one video. The response fields stay null; only SectionEntity holds
     * the wrapped entry.
     */
    public EnrollmentVideoModel(VideoListBean videoListBean) {
        super(videoListBean);
    }

    /**
     * Builds a header row; SectionEntity holds the flag and the title text, and no video entry is
     * wrapped.
     */
    public EnrollmentVideoModel(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    /**
     * Returns the same list that was set, without copying it, or null if setVideoList was never
     * called.
     */
    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public void setVideoList(List<VideoListBean> videoList) {
        this.videoList = videoList;
    }

    /**
     * One video entry. All six fields are plain strings, including the creation time and the year,
     * and no format is checked on set.
     */
    public static class VideoListBean implements Serializable{

        private String createTime;
        private String imgurl;
        private String note;
        private String videoName;
        private String videoUrl;
        private String videoyears;

        public String getCreateTime() {
            return createTime;
        }

        public String getImgurl() {
            return imgurl;
        }

        /**
         * A null note is replaced by a fixed placeholder text. An empty string is not null, so it
         * is returned as it is.
         */
        public String getNote() {
            if (note == null) {
                return "暂无简介";
            }else {
                return note;
            }
        }

        public String getVideoName() {
            return videoName;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoyears() {
            return videoyears;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setVideoyears(String videoyears) {
            this.videoyears = videoyears;
        }
    }
}
