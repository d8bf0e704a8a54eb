/*
 * Holds one parsed withdrawal-records reply: a numeric code, a message and a list of DataBean
 * rows. Each row keeps the amount, the remaining balance and the creation time as strings, and
 * nothing is checked or converted here. The field names use underscores, so a parser that maps
 * JSON keys by field name, such as Gson by default, needs keys spelled exactly the same way.
 */
package com.zenletro.ddf.dkpt.bean;

import java.util.List;

/**
 * Reply of the withdrawal records: a status code and one page of records.
 */
public class WithdrawalsRecodeInfo {

    private int code;
    private String msg;
    /**
     * Stays null unless set, so a reply without this field leaves it null rather than empty.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One withdrawal: amount, balance left after it and when it was made.
     */
    public static class DataBean {
        /**
         * Amounts stay as the raw strings received, so any arithmetic or comparison needs parsing
         * first.
         */
        private String total_money;
        private String surplus_money;
        private String create_time;

        public String getTotal_money() {
            return total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public String getSurplus_money() {
            return surplus_money;
        }

        public void setSurplus_money(String surplus_money) {
            this.surplus_money = surplus_money;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
