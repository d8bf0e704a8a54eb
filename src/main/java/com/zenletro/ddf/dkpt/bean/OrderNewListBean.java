/*
 * Models a paged order-list response whose rows add buyer details and extra verify fields: the
 * outer object holds code, msg and a DataBean, DataBean holds a page count and the list, and each
 * ListBean is one order row. It matches OrderListInfo in shape, but it is a separate type, so a
 * row from one cannot be assigned to the other without copying field by field. There is no logic
 * here; unset references read as null and unset numbers as 0.
 */
package com.zenletro.ddf.dkpt.bean;

import java.util.List;

public class OrderNewListBean {

    /**
     * No link is kept between code and data; either can be set without the other.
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

    public static class DataBean {

        /**
         * pages is stored as given, with no check against list size or against a minimum of 1.
         */
        private int pages;
        /**
         * Null until set and handed out by getList as the same list, so callers must check for
         * null and know that edits go straight into this bean.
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
         * Each ListBean is one order row with the fields of the OrderListInfo row plus yj_rate,
         * avatarUrl, nickName, verifyTime and verifyDate. As there, money is a double, counts and
         * codes are ints, and most amounts and times are Strings.
         */
        public static class ListBean {

            private String yongjin;
            /**
             * A double, so sums like 0.1 + 0.2 give 0.30000000000000004; round or format before
             * showing it.
             */
            private double money;
            private String goods_id;
            /**
             * yj_rate is an int while promotion_rate is a String, so the two rates have different
             * types and default to 0 and null respectively.
             */
            private int yj_rate;
            /**
             * orderMoneyTip is stored independently of money and order_amount; changing one never
             * updates the others.
             */
            private String orderMoneyTip;
            private String order_amount;
            private String goods_name;
            private String goods_thumbnail_url;
            /**
             * invalied, spread and order_show are booleans read via is-prefixed getters and
             * default to false.
             */
            private boolean invalied;
            private int type;
            private boolean spread;
            /**
             * date, orderDate, order_create_time and update_time are independent Strings; none is
             * filled from another.
             */
            private String date;
            /**
             * verifyTime and verify_time are two distinct fields with their own accessors; a value
             * set through setVerifyTime is not seen by getVerify_time, and the reverse holds too.
             */
            private String verifyTime;
            private String verify_time;
            private String order_create_time;
            private String min_group_price;
            private boolean order_show;
            private String order_sn;
            private String promotion_rate;
            private String quanhoujia;
            /**
             * goods_price and goods_quantity are ints, so they hold whole numbers only, unlike the
             * String price fields.
             */
            private int goods_price;
            private int goods_quantity;
            /**
             * order_status, type and role take any int; no range is checked in the setters.
             */
            private int order_status;
            private String update_time;
            private int role;
            private String min_normal_price;
            private String promotion_amount;
            /**
             * avatarUrl and nickName are plain Strings that stay null when absent, so callers
             * reading them must handle null.
             */
            private String avatarUrl;
            private String shortName;
            /**
             * coupon_discount is an int defaulting to 0, while coupon_btime and coupon_etime are
             * Strings defaulting to null.
             */
            private int coupon_discount;
            /**
             * pid is kept as text with no format check in its setter.
             */
            private String pid;
            /**
             * id is an int and order_sn a String; neither setter checks for duplicates across
             * rows.
             */
            private int id;
            private String nickName;
            private String coupon_etime;
            private String coupon_btime;
            /**
             * verifyDate is a third verification field, separate from both verifyTime and
             * verify_time, with no derivation between them.
             */
            private String verifyDate;
            private String orderDate;
            /**
             * auditTime is an int, not a String like the other times, and reads 0 when never set.
             */
            private int auditTime;

            public String getVerifyDate() {
                return verifyDate;
            }

            public void setVerifyDate(String verifyDate) {
                this.verifyDate = verifyDate;
            }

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

            public String getVerifyTime() {
                return verifyTime;
            }

            public void setVerifyTime(String verifyTime) {
                this.verifyTime = verifyTime;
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

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public void setAvatarUrl(String avatarUrl) {
                this.avatarUrl = avatarUrl;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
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

            public int getYj_rate() {
                return yj_rate;
            }

            public void setYj_rate(int yj_rate) {
                this.yj_rate = yj_rate;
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
