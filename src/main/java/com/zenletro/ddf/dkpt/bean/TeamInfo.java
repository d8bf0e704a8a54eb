/*
 * Holds one record made of a numeric code, a message, a raw data string and two nested groups of
 * counts, with plain getters and setters and no logic. TeamOrderBean carries order counts and a
 * list of DetailListBean rows, and TeamMapBean carries member counts, a role, a role name and the
 * upLevel flag. Nothing here checks or derives a value. A field that is never set keeps the Java
 * default: 0 for an int, false for the boolean and null for a String or list. The snake_case
 * accessor names are kept as written, matching their fields one to one.
 */
package com.zenletro.ddf.dkpt.bean;

import java.util.List;

public class TeamInfo {
    /**
     * Nothing in this class reads code; any meaning of its values belongs to the code that fills
     * or reads the object.
     */
    private int code;
    private String data;
    /**
     * Either nested group may be null if the source that fills this object leaves it out, so
     * callers must check before reaching into it.
     */
    private TeamOrderBean teamOrder;
    private TeamMapBean teamMap;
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

    public TeamOrderBean getTeamOrder() {
        return teamOrder;
    }

    public void setTeamOrder(TeamOrderBean teamOrder) {
        this.teamOrder = teamOrder;
    }

    public TeamMapBean getTeamMap() {
        return teamMap;
    }

    public void setTeamMap(TeamMapBean teamMap) {
        this.teamMap = teamMap;
    }

    /**
     * A group of order counts plus detail rows; each int is stored exactly as set, with no check
     * that the counts agree with one another.
     */
    public static class TeamOrderBean {


        /**
         * total is not computed from the other counts or from detailList, so it can differ from
         * both.
         */
        private int total;
        private int t_order;
        private int last_mon_order;
        private int y_order;
        private int this_mon_order;


        /**
         * getDetailList returns this same list reference, so a caller that changes it changes the
         * bean, and it may be null when never set.
         */
        private List<DetailListBean> detailList;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getT_order() {
            return t_order;
        }

        public void setT_order(int t_order) {
            this.t_order = t_order;
        }

        public int getLast_mon_order() {
            return last_mon_order;
        }

        public void setLast_mon_order(int last_mon_order) {
            this.last_mon_order = last_mon_order;
        }

        public int getY_order() {
            return y_order;
        }

        public void setY_order(int y_order) {
            this.y_order = y_order;
        }

        public int getThis_mon_order() {
            return this_mon_order;
        }

        public void setThis_mon_order(int this_mon_order) {
            this.this_mon_order = this_mon_order;
        }

        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        public void setDetailList(List<DetailListBean> detailList) {
            this.detailList = detailList;
        }

        /**
         * One detail row, which pairs a number with a text and has no link back to its parent.
         */
        public static class DetailListBean {

            private int num;
            private String text;

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }

    /**
     * A group of counts and role data; the ints, the flag and the strings are independent and
     * unvalidated.
     */
    public static class TeamMapBean {

        private int dkz_count;
        private int a_count;
        private int b_count;
        /**
         * total_count is stored as given; nothing here makes it equal the sum of a_count, b_count
         * or any other count.
         */
        private int total_count;
        private int teamCount;
        private String roleName;
        /**
         * upLevel defaults to false when the source never sets it; its getter is named getUpLevel
         * rather than isUpLevel.
         */
        private boolean upLevel;
        /**
         * role and roleName are separate fields, and setting one never updates the other.
         */
        private String role;
        private int today_count;
        private int yesterday_count;

        public int getYesterday_count() {
            return yesterday_count;
        }

        public void setYesterday_count(int yesterday_count) {
            this.yesterday_count = yesterday_count;
        }

        public int getA_count() {
            return a_count;
        }

        public void setA_count(int a_count) {
            this.a_count = a_count;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public int getB_count() {
            return b_count;
        }

        public void setB_count(int b_count) {
            this.b_count = b_count;
        }

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public int getDkz_count() {
            return dkz_count;
        }

        public void setDkz_count(int dkz_count) {
            this.dkz_count = dkz_count;
        }

        public int getTeamCount() {
            return teamCount;
        }

        public void setTeamCount(int teamCount) {
            this.teamCount = teamCount;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public int getToday_count() {
            return today_count;
        }

        public void setToday_count(int today_count) {
            this.today_count = today_count;
        }

        public boolean getUpLevel() {
            return upLevel;
        }

        public void setUpLevel(boolean upLevel) {
            this.upLevel = upLevel;
        }
    }
}
