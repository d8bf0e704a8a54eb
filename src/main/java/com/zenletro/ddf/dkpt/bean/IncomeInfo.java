/*
 * Models an income response: a code and message, a data string, and an EarningMapBean with earning
 * totals and order counts for today, yesterday, this month and last month. All classes are plain
 * holders; nothing is summed or checked here, and earningMap sits beside data rather than inside
 * it.
 */
package com.zenletro.ddf.dkpt.bean;

public class IncomeInfo {

    private int code;
    /**
     * Unlike the other response classes in this package, data here is a plain String instead of a
     * nested bean.
     */
    private String data;
    /**
     * Null until set, so reading any total requires checking getEarningMap() first.
     */
    private EarningMapBean earningMap;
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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public EarningMapBean getEarningMap() {
        return earningMap;
    }

    public void setEarningMap(EarningMapBean earningMap) {
        this.earningMap = earningMap;
    }

    /**
     * Amounts are Strings while the two order counts are ints, so counts default to 0 when absent
     * but amounts default to null.
     */
    public static class EarningMapBean {

        private String money;
        private String yesterday_money;
        private int yesterday_order_count;
        private String this_moneth_money;
        private String today_money;
        private int today_order_count;
        private String last_moneth_money;
        /**
         * last_moneth_money_over is stored separately from last_moneth_money; neither is computed
         * from the other or from the daily values.
         */
        private String last_moneth_money_over;

        public String getLast_moneth_money_over() {
            return last_moneth_money_over;
        }

        public void setLast_moneth_money_over(String last_moneth_money_over) {
            this.last_moneth_money_over = last_moneth_money_over;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getYesterday_order_count() {
            return yesterday_order_count;
        }

        public void setYesterday_order_count(int yesterday_order_count) {
            this.yesterday_order_count = yesterday_order_count;
        }

        public String getThis_moneth_money() {
            return this_moneth_money;
        }

        public void setThis_moneth_money(String this_moneth_money) {
            this.this_moneth_money = this_moneth_money;
        }

        public String getToday_money() {
            return today_money;
        }

        public void setToday_money(String today_money) {
            this.today_money = today_money;
        }

        public int getToday_order_count() {
            return today_order_count;
        }

        public void setToday_order_count(int today_order_count) {
            this.today_order_count = today_order_count;
        }

        public String getYesterday_money() {
            return yesterday_money;
        }

        /**
         * Plain assignment like the other setters; no formatting or validation is applied to the
         * amount.
         */
        public void setYesterday_money(String yesterday_money) {
            this.yesterday_money= yesterday_money;
        }


        public String getLast_moneth_money() {
            return last_moneth_money;
        }

        public void setLast_moneth_money(String last_moneth_money) {
            this.last_moneth_money = last_moneth_money;
        }
    }
}
