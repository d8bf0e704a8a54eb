/*
 * Data holder for a goods-detail response. It has top-level msg and code, one DataBean with the
 * goods fields, and two top-level lists of single-image holders. There is no logic: each field is
 * read and written only through its own getter and setter. Unset fields keep Java defaults, so
 * they read as null, 0 or false.
 */
package com.zenletro.ddf.dkpt.bean;

import java.util.List;

public class GoodDesInfo {

    private String msg;
    private int code;
    /**
     * Returned exactly as set; it is null until setData is called.
     */
    private DataBean data;
    /**
     * The setters store the given list reference without copying, so later changes to that list
     * show through the getters.
     */
    private List<ImgsBean> imgs;
    /**
     * Top-level banners use BannersBeanX, while DataBean's own banners use BannersBean with a
     * selection flag.
     */
    private List<BannersBeanX> banners;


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

    public List<ImgsBean> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImgsBean> imgs) {
        this.imgs = imgs;
    }

    public List<BannersBeanX> getBanners() {
        return banners;
    }

    public void setBanners(List<BannersBeanX> banners) {
        this.banners = banners;
    }

    /**
     * Holds the goods fields. Most are Strings, even where the name suggests a number such as
     * min_group_price or coupon_remain_quantity, so callers must parse them. Only coupon_discount
     * and role (int), promotion_rate (double) and goods_show (boolean) are typed.
     */
    public static class DataBean {

        private String category_name;
        private String url;
        private String yongjin;
        private String coupon_btime;
        private boolean goods_show;
        private String shortName;
        /**
         * Defaults to 0 when the field was never set.
         */
        private int coupon_discount;
        private String quanhoujiaStr;
        private String goods_desc;
        private String promotion_amount;
        private String category_id;
        private String goods_name;
        private String min_group_price;
        private String coupon_end_time;
        private String coupon_etime;
        private String coupon_remain_quantity;
        private String short_url;
        private String mall_name;
        private String lianjieStr;
        private String goods_eval_count;
        private String sold_quantity;
        /**
         * Stored as a double, while promotion_amount is a String.
         */
        private double promotion_rate;
        private String quanhoujia;
        private String yuanjiaStr;
        private String goods_eval_score;
        private String content;
        private String coupon_min_order_amount;
        private String coupon_total_quantity;
        /**
         * A String rather than a boolean, so callers compare its text instead of testing a flag.
         */
        private String has_coupon;
        private String goods_thumbnail_url;
        private String goods_image_url;
        private String order_amount;
        private String min_normal_price;
        private String desc;
        private int role;
        /**
         * A single String, not a list, unlike imgList and banners.
         */
        private String goods_gallery_urls;
        private String goods_id;
        private String coupon_start_time;
        private List<BannersBean> banners;
        private List<ImgListBean> imgList;

        /**
         * desc, goods_desc and content are three separate fields, and nothing here fills one from
         * another.
         */
        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public String getCoupon_remain_quantity() {
            return coupon_remain_quantity;
        }

        public void setCoupon_remain_quantity(String coupon_remain_quantity) {
            this.coupon_remain_quantity = coupon_remain_quantity;
        }

        public double getPromotion_rate() {
            return promotion_rate;
        }

        public void setPromotion_rate(double promotion_rate) {
            this.promotion_rate = promotion_rate;
        }

        public String getYuanjiaStr() {
            return yuanjiaStr;
        }

        public void setYuanjiaStr(String yuanjiaStr) {
            this.yuanjiaStr = yuanjiaStr;
        }

        public String getSold_quantity() {
            return sold_quantity;
        }

        public void setSold_quantity(String sold_quantity) {
            this.sold_quantity = sold_quantity;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * short_url and url are stored separately, and setting one leaves the other unchanged.
         */
        public String getShort_url() {
            return short_url;
        }

        public void setShort_url(String short_url) {
            this.short_url = short_url;
        }

        /**
         * quanhoujiaStr and quanhoujia are independent; neither is derived from the other in this
         * class.
         */
        public String getQuanhoujiaStr() {
            return quanhoujiaStr;
        }

        public void setQuanhoujiaStr(String quanhoujiaStr) {
            this.quanhoujiaStr = quanhoujiaStr;
        }

        /**
         * lianjieStr has no non-Str partner field.
         */
        public String getLianjieStr() {
            return lianjieStr;
        }

        public void setLianjieStr(String lianjieStr) {
            this.lianjieStr = lianjieStr;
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

        /**
         * coupon_etime and coupon_end_time are separate fields, as are coupon_btime and
         * coupon_start_time; nothing keeps each pair in step.
         */
        public String getCoupon_etime() {
            return coupon_etime;
        }

        public void setCoupon_etime(String coupon_etime) {
            this.coupon_etime = coupon_etime;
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


        /**
         * Kept as a String, like coupon_remain_quantity, so comparing the two needs parsing first.
         */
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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getGoods_image_url() {
            return goods_image_url;
        }

        public void setGoods_image_url(String goods_image_url) {
            this.goods_image_url = goods_image_url;
        }

        public String getCoupon_btime() {
            return coupon_btime;
        }

        public void setCoupon_btime(String coupon_btime) {
            this.coupon_btime = coupon_btime;
        }

        /**
         * min_normal_price and min_group_price are independent Strings.
         */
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

        public String getCoupon_start_time() {
            return coupon_start_time;
        }

        public void setCoupon_start_time(String coupon_start_time) {
            this.coupon_start_time = coupon_start_time;
        }

        /**
         * An int, unlike the String coupon amounts around it.
         */
        public int getCoupon_discount() {
            return coupon_discount;
        }

        public void setCoupon_discount(int coupon_discount) {
            this.coupon_discount = coupon_discount;
        }

        /**
         * A boolean getter with an "is" prefix; it reads false when never set.
         */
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

        /**
         * Returns the stored list itself, so selecting a banner through setSel changes the list
         * the caller holds.
         */
        public List<BannersBean> getBanners() {
            return banners;
        }

        public void setBanners(List<BannersBean> banners) {
            this.banners = banners;
        }

        public List<ImgListBean> getImgList() {
            return imgList;
        }

        public void setImgList(List<ImgListBean> imgList) {
            this.imgList = imgList;
        }

        /**
         * Single image entry of imgList.
         */
        public static class ImgListBean {

            private String img;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }

        /**
         * Banner entry whose isSel flag defaults to false, so no banner starts selected.
         */
        public static class BannersBean {

            private String img;
            /**
             * Package-private field; outside code reads and writes it through isSel and setSel.
             */
            boolean isSel;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public boolean isSel() {
                return isSel;
            }

            public void setSel(boolean sel) {
                isSel = sel;
            }
        }

    }

    /**
     * Same shape as ImgListBean and BannersBeanX, but a separate type, so the lists cannot be
     * swapped without converting.
     */
    public static class ImgsBean {

        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }


    /**
     * Top-level banner entry with only an image, and no selection flag.
     */
    public static class BannersBeanX {

        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }


}
