/*
 * Carries one page of the VIP list reply: code and msg give the result, and dkzList gives the
 * members. Every member field is text, including the team size and the upgrade date. Unset fields
 * keep Java defaults, so dkzList is null when the reply has none.
 */
package com.zenletro.ddf.dkpt.bean;

import java.util.List;

/**
 * Reply of the VIP list: a status code and one page of VIP members.
 */
public class VIPInfo {

    private int code;
    private String msg;
    /**
     * Null when the reply omits the list, rather than an empty list.
     */
    private List<DkzListBean> dkzList;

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

    public List<DkzListBean> getDkzList() {
        return dkzList;
    }

    public void setDkzList(List<DkzListBean> dkzList) {
        this.dkzList = dkzList;
    }

    /**
     * One VIP member: nickname, team size, upgrade date and avatar URL.
     */
    public static class DkzListBean {
        private String nickName;
        /**
         * A count held as text; parse it before any arithmetic.
         */
        private String rel_user_team_total;
        /**
         * Held as sent; nothing here parses it as a date.
         */
        private String create_time;
        /**
         * An image URL as text; null when absent.
         */
        private String avatarUrl;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getRel_user_team_total() {
            return rel_user_team_total;
        }

        public void setRel_user_team_total(String rel_user_team_total) {
            this.rel_user_team_total = rel_user_team_total;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }
    }
}
