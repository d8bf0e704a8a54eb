/*
 * Carries the share template reply: code and msg give the result, and templateList gives the
 * templates, each holding only an image URL. Unset fields keep Java defaults, so templateList is
 * null when the reply omits it.
 */
package com.zenletro.ddf.dkpt.bean;

import java.util.List;

/**
 * Reply of the share templates: a status code and the template images.
 */
public class ShareBannerInfo {

    private int code;
    private String msg;
    private List<TemplateListBean> templateList;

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

    public List<TemplateListBean> getTemplateList() {
        return templateList;
    }

    public void setTemplateList(List<TemplateListBean> templateList) {
        this.templateList = templateList;
    }

    /**
     * One template: its image URL.
     */
    public static class TemplateListBean {
        /**
         * The only field of a template; null if absent.
         */
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
