/*
 * Carries the home banner reply. code and msg describe the result, and menuList holds the entries
 * that each banner page draws through its url. Unset fields keep Java defaults: code is 0, and msg
 * and menuList are null.
 */
package com.zenletro.ddf.dkpt.bean;

import java.util.List;

/**
 * Reply of the home banner: a status code and the banner entries.
 */
public class HomeBannerInfo {

    private int code;
    private String msg;
    /**
     * Null when the reply has no entries; no empty list is created here.
     */
    private List<MenuListBean> menuList;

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

    public List<MenuListBean> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<MenuListBean> menuList) {
        this.menuList = menuList;
    }

    /**
     * One banner entry: title, banner image URL and its data value.
     */
    public static class MenuListBean {
        private String title;
        private String url;
        /**
         * Kept with the entry; BannerHomeAdapter reads only url from it.
         */
        private String data;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
