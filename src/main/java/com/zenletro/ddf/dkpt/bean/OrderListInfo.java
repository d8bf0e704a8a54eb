/*
 * Models a paged order-list response: the outer object holds code, msg and a DataBean, DataBean
 * holds a page count and the current list, and each ListBean is one order row with goods, price,
 * commission, coupon and status fields. The classes carry no logic; callers check code, read
 * getData(), then iterate getList(). Unset references come back null and unset numbers as 0.
 */
package com.zenletro.ddf.dkpt.bean;

import java.util.List;

public class OrderListInfo {

    /**
     * An int field, so it reads 0 until setCode is called and a missing code is indistinguishable
     * from an explicit 0.
     */
    private int code;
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
     * Static nested class, so it is created on its own without an OrderListInfo instance.
     */
    public static class DataBean {

        /**
         * pages is only stored here; nothing in this class checks it against the size of list, so
         * a list of 20 rows can sit beside pages = 0.
         */
        private int pages;
        /**
         * Returned by getList as the same reference, not a copy; null until set.
         */
        private List<ListBean> list;

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Each ListBean is one order row. Types are mixed: money is a double; goods_price,
         * quantities, status, role, type, id and auditTime are ints; and most other amounts, rates
         * and times are Strings that need parsing before arithmetic.
         */
        public static class ListBean {

            /**
             * coupon_btime and coupon_etime are separate Strings; nothing here checks that one
             * comes before the other.
             */
            private String coupon_btime;
            /**
             * orderMoneyTip is free text stored next to money; setting money never updates it, and
             * the reverse holds too.
             */
            private String orderMoneyTip;
            private String order_amount;
            private String goods_name;
            private String goods_id;
            /**
             * date and orderDate are two independent String fields, and order_create_time,
             * update_time and verify_time are three more; none is derived from another.
             */
            private String date;
            private String promotion_amount;
            /**
             * The one floating-point amount; being a double, 0.1 + 0.2 sums to
             * 0.30000000000000004, so any display of it should round or format the value.
             */
            private double money;
            private String min_normal_price;
            /**
             * role is an int with no range check; 0 is both the default and what a row explicitly
             * set to 0 reads as.
             */
            private int role;
            private String promotion_rate;
            private boolean order_show;
            /**
             * order_sn is a String and id an int; neither is checked for uniqueness, so two rows
             * in one list may carry the same values.
             */
            private String order_sn;
            private String quanhoujia;
            /**
             * goods_price is an int, unlike the String price fields, so it holds whole numbers
             * only and defaults to 0.
             */
            private int goods_price;
            private String yongjin;
            /**
             * invalied, order_show and spread are booleans that default to false and are read
             * through is-prefixed getters.
             */
            private boolean invalied;
            private int type;
            private int goods_quantity;
            /**
             * order_status and type are bare ints with no constants or checks here, so any int,
             * including negatives, is accepted by the setters.
             */
            private int order_status;
            private String update_time;
            private String shortName;
            private String order_create_time;
            private String min_group_price;
            private String verify_time;
            private String coupon_etime;
            private boolean spread;
            private String orderDate;
            private int coupon_discount;
            private String goods_thumbnail_url;
            /**
             * auditTime is an int while the other times are Strings, so it cannot hold text
             * timestamps and defaults to 0 when absent.
             */
            private int auditTime;
            private int id;
            private String pid;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public boolean isInvalied() {
                return invalied;
            }

            public void setInvalied(boolean invalied) {
                this.invalied = invalied;
            }

            public int getRole() {
                return role;
            }

            public void setRole(int role) {
                this.role = role;
            }

            public int getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(int goods_price) {
                this.goods_price = goods_price;
            }

            public String getPromotion_rate() {
                return promotion_rate;
            }

            public void setPromotion_rate(String promotion_rate) {
                this.promotion_rate = promotion_rate;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getVerify_time() {
                return verify_time;
            }

            public void setVerify_time(String verify_time) {
                this.verify_time = verify_time;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getOrder_status() {
                return order_status;
            }

            public void setOrder_status(int order_status) {
                this.order_status = order_status;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public String getOrder_create_time() {
                return order_create_time;
            }

            public void setOrder_create_time(String order_create_time) {
                this.order_create_time = order_create_time;
            }

            public String getCoupon_etime() {
                return coupon_etime;
            }

            public void setCoupon_etime(String coupon_etime) {
                this.coupon_etime = coupon_etime;
            }

            public String getOrderMoneyTip() {
                return orderMoneyTip;
            }

            public void setOrderMoneyTip(String orderMoneyTip) {
                this.orderMoneyTip = orderMoneyTip;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public void setOrder_amount(String order_amount) {
                this.order_amount = order_amount;
            }

            public String getYongjin() {
                return yongjin;
            }

            public void setYongjin(String yongjin) {
                this.yongjin = yongjin;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public boolean isOrder_show() {
                return order_show;
            }

            public void setOrder_show(boolean order_show) {
                this.order_show = order_show;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public int getGoods_quantity() {
                return goods_quantity;
            }

            public void setGoods_quantity(int goods_quantity) {
                this.goods_quantity = goods_quantity;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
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

            public boolean isSpread() {
                return spread;
            }

            public void setSpread(boolean spread) {
                this.spread = spread;
            }

            public String getCoupon_btime() {
                return coupon_btime;
            }

            public void setCoupon_btime(String coupon_btime) {
                this.coupon_btime = coupon_btime;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public String getMin_normal_price() {
                return min_normal_price;
            }

            public void setMin_normal_price(String min_normal_price) {
                this.min_normal_price = min_normal_price;
            }

            public int getAuditTime() {
                return auditTime;
            }

            public void setAuditTime(int auditTime) {
                this.auditTime = auditTime;
            }

            public String getQuanhoujia() {
                return quanhoujia;
            }

            public void setQuanhoujia(String quanhoujia) {
                this.quanhoujia = quanhoujia;
            }

            public String getShortName() {
                return shortName;
            }

            public void setShortName(String shortName) {
                this.shortName = shortName;
            }

            public String getMin_group_price() {
                return min_group_price;
            }

            public void setMin_group_price(String min_group_price) {
                this.min_group_price = min_group_price;
            }

            public String getOrderDate() {
                return orderDate;
            }

            public void setOrderDate(String orderDate) {
                this.orderDate = orderDate;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public int getCoupon_discount() {
                return coupon_discount;
            }

            public void setCoupon_discount(int coupon_discount) {
                this.coupon_discount = coupon_discount;
            }
        }
    }
}
