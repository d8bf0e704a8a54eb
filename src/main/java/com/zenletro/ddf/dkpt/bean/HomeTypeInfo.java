package com.zenletro.ddf.dkpt.bean;

import java.util.List;

/**
 * Reply of the home categories: the entries come as a list of groups, each group a list.
 */
public class HomeTypeInfo {

    private int code;
    private String msg;
    private List<List<MenuListBean>> menuList;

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

    public List<List<MenuListBean>> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<List<MenuListBean>> menuList) {
        this.menuList = menuList;
    }

    /**
     * One category: title, icon URL, selected-icon URL, category id (data) and
     * whether it is the selected one.
     */
    public static class MenuListBean {
        private String title;
        private String url;
        private String decordImg;
        private String data;
        private boolean select;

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

        public String getDecordImg() {
            return decordImg;
        }

        public void setDecordImg(String decordImg) {
            this.decordImg = decordImg;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public boolean getSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
