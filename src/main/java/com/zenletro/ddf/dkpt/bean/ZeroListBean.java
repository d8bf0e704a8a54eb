/*
 * Holds one parsed reply for a goods listing: a numeric code, a message, a banner image address
 * and a list of StoreGoodsListBean rows. Each row keeps every value as a string, including prices,
 * quantities and times, so nothing is validated or converted here. The bean is plain data: setters
 * store a reference and getters return that same reference, with no copying.
 */
package com.zenletro.ddf.dkpt.bean;

import java.util.List;

/**
 * Reply of the free-order goods: a status code, a banner image URL and one page of goods.
 */
public class ZeroListBean {

    private int code;
    private String msg;
    private String banner;
    /**
     * Null until set, so a reply that lacks the list leaves it null rather than empty; callers
     * iterating it must check first.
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
     * One goods row: name, prices, commission, stock, times, image URL and id.
     */
    public static class StoreGoodsListBean {
        private String goods_id;
        private String goods_name;
        /**
         * Prices and discounts stay strings as received and must be parsed before comparing or
         * computing with them.
         */
        private String coupon_discount;
        private String min_group_price;
        private String yongjin;
        /**
         * A count kept as a string, so an empty or non-numeric value reaches whoever parses it.
         */
        private String coupon_remain_quantity;
        private String quanhoujia;
        /**
         * Begin and end times are stored unparsed, in whatever format the reply used.
         */
        private String begin_time;
        private String end_time;
        /**
         * Image address used as given; no check is made that it is a valid URL.
         */
        private String goods_image_url;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getCoupon_discount() {
            return coupon_discount;
        }

        public void setCoupon_discount(String coupon_discount) {
            this.coupon_discount = coupon_discount;
        }

        public String getMin_group_price() {
            return min_group_price;
        }

        public void setMin_group_price(String min_group_price) {
            this.min_group_price = min_group_price;
        }

        public String getYongjin() {
            return yongjin;
        }

        public void setYongjin(String yongjin) {
            this.yongjin = yongjin;
        }

        public String getCoupon_remain_quantity() {
            return coupon_remain_quantity;
        }

        public void setCoupon_remain_quantity(String coupon_remain_quantity) {
            this.coupon_remain_quantity = coupon_remain_quantity;
        }

        public String getQuanhoujia() {
            return quanhoujia;
        }

        public void setQuanhoujia(String quanhoujia) {
            this.quanhoujia = quanhoujia;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getGoods_image_url() {
            return goods_image_url;
        }

        public void setGoods_image_url(String goods_image_url) {
            this.goods_image_url = goods_image_url;
        }
    }
}
