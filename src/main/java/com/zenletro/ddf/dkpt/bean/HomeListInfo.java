/*
 * Models a home-list response as three layers: the outer object carries a numeric code, a message
 * and a DataBean, DataBean holds the list, and each ListBean describes one goods entry with its
 * prices, coupon details and image links. Every class is a plain holder with a getter and setter
 * per field and no logic, so nothing is checked or derived here. Callers read code and msg first,
 * then walk getData().getList(), and must handle the null that an unset data or list yields.
 */
package com.zenletro.ddf.dkpt.bean;

import java.util.List;

public class HomeListInfo {

    /**
     * Defaults to 0 when never set, so this class alone cannot tell a zero code from a missing
     * one.
     */
    private int code;
    /**
     * Stays null until setData is called; getData hands back this same reference, so changes made
     * through it show up in this object.
     */
    private DataBean data;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static, so it can be created on its own without an enclosing HomeListInfo instance.
     */
    public static class DataBean {
        /**
         * Null until set; getList returns this very list rather than a copy, so adding or removing
         * items through the getter changes the stored list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Each ListBean is one goods entry; almost every value, including prices, quantities and
         * times, is kept as text, so any sum or comparison needs a parse that copes with null or
         * non-numeric values.
         */
        public static class ListBean {

            private String category_id;
            private String category_name;
            /**
             * Kept as a String like the other quantities here; comparing two such values as text
             * orders them by characters, so "9" sorts after "10".
             */
            private String coupon_remain_quantity;
            private String promotion_rate;//佣金比例
            private String sold_quantity;//销量
            private String coupon_min_order_amount;//优惠券起始金额
            private String goods_eval_score;
            private String order_amount;
            private String mall_name;
            private String yongjin;//佣金
            /**
             * min_group_price and min_normal_price are separate strings with no link kept between
             * them; setting one never changes the other.
             */
            private String min_group_price;
            private String min_normal_price;//牛掰价
            private String coupon_total_quantity;
            private String goods_name;
            /**
             * goods_id is a String, so IDs must be compared with equals rather than ==; two
             * entries with equal text held in different String objects are not == to each other.
             */
            private String goods_id;
            /**
             * A single String rather than a list, so if it holds several URLs the caller has to
             * split it; this class does no splitting.
             */
            private String goods_gallery_urls;//商品图集
            private String quanhoujia;//券后价
            private String goods_eval_count;
            private String goods_image_url;//商品封面地址
            private String goods_desc;
            private String goods_thumbnail_url;
            /**
             * has_coupon is text, not a boolean, so a check on it compares strings; it is not tied
             * to coupon_discount or the coupon times, which can each be set on their own.
             */
            private String has_coupon;
            private String promotion_amount;
            private String coupon_start_time;
            /**
             * The only numeric coupon field: an int that defaults to 0 when absent, while
             * coupon_start_time and coupon_end_time stay null.
             */
            private int coupon_discount;//优惠券面额
            private String coupon_end_time;//优惠券截止时间
            /**
             * goods_show and debug are the only booleans in the entry and default to false; their
             * accessors use the is prefix, as isGoods_show and isDebug.
             */
            private boolean goods_show;
            private boolean debug;

            public String getCategory_name() {
                return category_name;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public String getCoupon_remain_quantity() {
                return coupon_remain_quantity;
            }

            public void setCoupon_remain_quantity(String coupon_remain_quantity) {
                this.coupon_remain_quantity = coupon_remain_quantity;
            }

            public String getPromotion_rate() {
                return promotion_rate;
            }

            public void setPromotion_rate(String promotion_rate) {
                this.promotion_rate = promotion_rate;
            }

            public String getSold_quantity() {
                return sold_quantity;
            }

            public void setSold_quantity(String sold_quantity) {
                this.sold_quantity = sold_quantity;
            }

            public String getCoupon_min_order_amount() {
                return coupon_min_order_amount;
            }

            public void setCoupon_min_order_amount(String coupon_min_order_amount) {
                this.coupon_min_order_amount = coupon_min_order_amount;
            }

            public String getCategory_id() {
                return category_id;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public String getGoods_eval_score() {
                return goods_eval_score;
            }

            public void setGoods_eval_score(String goods_eval_score) {
                this.goods_eval_score = goods_eval_score;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public void setOrder_amount(String order_amount) {
                this.order_amount = order_amount;
            }

            public String getMall_name() {
                return mall_name;
            }

            public void setMall_name(String mall_name) {
                this.mall_name = mall_name;
            }

            public String getYongjin() {
                return yongjin;
            }

            public void setYongjin(String yongjin) {
                this.yongjin = yongjin;
            }

            public String getCoupon_total_quantity() {
                return coupon_total_quantity;
            }

            public void setCoupon_total_quantity(String coupon_total_quantity) {
                this.coupon_total_quantity = coupon_total_quantity;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_eval_count() {
                return goods_eval_count;
            }

            public void setGoods_eval_count(String goods_eval_count) {
                this.goods_eval_count = goods_eval_count;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_gallery_urls() {
                return goods_gallery_urls;
            }

            public void setGoods_gallery_urls(String goods_gallery_urls) {
                this.goods_gallery_urls = goods_gallery_urls;
            }

            public String getGoods_desc() {
                return goods_desc;
            }

            public void setGoods_desc(String goods_desc) {
                this.goods_desc = goods_desc;
            }

            public String getGoods_thumbnail_url() {
                return goods_thumbnail_url;
            }

            public void setGoods_thumbnail_url(String goods_thumbnail_url) {
                this.goods_thumbnail_url = goods_thumbnail_url;
            }

            public String getPromotion_amount() {
                return promotion_amount;
            }

            public void setPromotion_amount(String promotion_amount) {
                this.promotion_amount = promotion_amount;
            }

            public String getGoods_image_url() {
                return goods_image_url;
            }

            public void setGoods_image_url(String goods_image_url) {
                this.goods_image_url = goods_image_url;
            }

            public String getMin_normal_price() {
                return min_normal_price;
            }

            public void setMin_normal_price(String min_normal_price) {
                this.min_normal_price = min_normal_price;
            }

            public String getHas_coupon() {
                return has_coupon;
            }

            public void setHas_coupon(String has_coupon) {
                this.has_coupon = has_coupon;
            }

            public String getQuanhoujia() {
                return quanhoujia;
            }

            public void setQuanhoujia(String quanhoujia) {
                this.quanhoujia = quanhoujia;
            }

            public String getMin_group_price() {
                return min_group_price;
            }

            public void setMin_group_price(String min_group_price) {
                this.min_group_price = min_group_price;
            }

            public String getCoupon_start_time() {
                return coupon_start_time;
            }

            public void setCoupon_start_time(String coupon_start_time) {
                this.coupon_start_time = coupon_start_time;
            }

            public int getCoupon_discount() {
                return coupon_discount;
            }

            public void setCoupon_discount(int coupon_discount) {
                this.coupon_discount = coupon_discount;
            }

            public boolean isGoods_show() {
                return goods_show;
            }

            public void setGoods_show(boolean goods_show) {
                this.goods_show = goods_show;
            }

            public String getCoupon_end_time() {
                return coupon_end_time;
            }

            public void setCoupon_end_time(String coupon_end_time) {
                this.coupon_end_time = coupon_end_time;
            }

            public boolean isDebug() {
                return debug;
            }

            public void setDebug(boolean debug) {
                this.debug = debug;
            }
        }
    }
}
