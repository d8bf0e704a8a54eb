/*
 * Holds one circle-of-friends reply as plain getters and setters. The top level has the status and
 * a single banner URL, and each row in storeGoodsList carries its own text, figures and two image
 * lists: banners and description.custom. Fields left unset keep Java defaults, so a missing list
 * or object is null and needs a test before use.
 */
package com.zenletro.ddf.dkpt.bean;

import java.util.List;

/**
 * Reply of the circle-of-friends lists: a status code, a banner image URL (type 5) and the rows.
 */
public class CircleFriendBean {

    private int code;
    private String msg;
    /**
     * One image URL for the whole reply, unlike the per-row image lists below.
     */
    private String banner;
    /**
     * Null when the reply carries no rows; no empty list is created here.
     */
    private List<StoreGoodsListBean> storeGoodsList;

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

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public List<StoreGoodsListBean> getStoreGoodsList() {
        return storeGoodsList;
    }

    public void setStoreGoodsList(List<StoreGoodsListBean> storeGoodsList) {
        this.storeGoodsList = storeGoodsList;
    }

    /**
     * One row: its text, suggested posting time, commission, goods id and images.
     */
    public static class StoreGoodsListBean {
        /**
         * Kept as text, not a number, and passed on exactly as it arrived.
         */
        private String goods_id;
        private String desc;
        /**
         * Text as sent; nothing here parses or checks it as a time.
         */
        private String suggestTime;
        /**
         * Text as sent; nothing here turns it into a number, so parse it before doing any
         * arithmetic.
         */
        private String yongjin;
        /**
         * Image URLs of the row, null if the reply omits them.
         */
        private List<String> banners;
        /**
         * Null when absent, so reading custom needs a check on this object first.
         */
        private DescriptionBean description;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getSuggestTime() {
            return suggestTime;
        }

        public void setSuggestTime(String suggestTime) {
            this.suggestTime = suggestTime;
        }

        public String getYongjin() {
            return yongjin;
        }

        public void setYongjin(String yongjin) {
            this.yongjin = yongjin;
        }

        public List<String> getBanners() {
            return banners;
        }

        public void setBanners(List<String> banners) {
            this.banners = banners;
        }

        public DescriptionBean getDescription() {
            return description;
        }

        public void setDescription(DescriptionBean description) {
            this.description = description;
        }

        /**
         * Images of a type 1/2 row: custom holds the image URLs.
         */
        public static class DescriptionBean {
            /**
             * Image URLs held as given; null when absent.
             */
            private List<String> custom;

            public List<String> getCustom() {
                return custom;
            }

            public void setCustom(List<String> custom) {
                this.custom = custom;
            }
        }
    }
}
