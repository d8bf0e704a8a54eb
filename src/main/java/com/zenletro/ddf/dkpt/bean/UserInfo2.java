/*
 * Carries the user centre reply: code and msg give the result, and teamMap gives the figures.
 * Every figure is a String, so amounts and counts are kept as text and need parsing before any sum
 * or comparison. Unset fields stay null, so teamMap must be checked first.
 */
package com.zenletro.ddf.dkpt.bean;

/**
 * Reply of the user centre: a status code and the money and team figures.
 */
public class UserInfo2 {

    private int code;
    private String msg;
    private TeamMapBean teamMap;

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

    public TeamMapBean getTeamMap() {
        return teamMap;
    }

    public void setTeamMap(TeamMapBean teamMap) {
        this.teamMap = teamMap;
    }

    /**
     * Balance, this month's and today's income, and the team size.
     */
    public static class TeamMapBean {
        /**
         * The amounts here are text; each is null when the reply omits it.
         */
        private String money;
        /**
         * Read through getThis_moneth_money; the getter name follows the field.
         */
        private String this_moneth_money;
        private String today_money;
        /**
         * A count held as text, like rel_user_team_total in the member lists.
         */
        private String total_count;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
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

        public String getTotal_count() {
            return total_count;
        }

        public void setTotal_count(String total_count) {
            this.total_count = total_count;
        }
    }
}
