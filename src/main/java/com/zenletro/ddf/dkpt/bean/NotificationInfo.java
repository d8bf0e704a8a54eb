/*
 * Carries the notice list reply: code and msg give the result, and data holds the notices. Unset
 * fields keep Java defaults, so data is null when the reply has no list and code is 0.
 */
package com.zenletro.ddf.dkpt.bean;

import java.util.List;

/**
 * Reply of the notice list: a status code and the notices.
 */
public class NotificationInfo {

    private int code;
    private String msg;
    /**
     * Null when the reply carries no notices, so test it before looping.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One notice: title, content and icon URL.
     */
    public static class DataBean {
        private String title;
        private String content;
        /**
         * An image URL kept as text; null when a notice has none.
         */
        private String icon;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
