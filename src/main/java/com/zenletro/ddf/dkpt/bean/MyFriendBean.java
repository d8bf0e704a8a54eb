/*
 * Carries one page of the friend list reply: code and msg give the result, and teamList gives the
 * members on that page. Every member field is a string, including counts and times, so any
 * arithmetic or date handling needs parsing first. Unset fields stay null, and code stays 0.
 */
package com.zenletro.ddf.dkpt.bean;

import java.util.List;

/**
 * Reply of the friend list: a status code and one page of team members.
 */
public class MyFriendBean {

    private int code;
    private String msg;
    /**
     * Null rather than empty when the reply carries no members.
     */
    private List<TeamListBean> teamList;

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

    public List<TeamListBean> getTeamList() {
        return teamList;
    }

    public void setTeamList(List<TeamListBean> teamList) {
        this.teamList = teamList;
    }

    /**
     * One member. topflag "1" marks the headmaster entry.
     */
    public static class TeamListBean {
        private String nickName;
        private String avatarUrl;
        /**
         * Held as text; any other value, including null when it is absent, marks an ordinary
         * member.
         */
        private String topflag;
        /**
         * Text here, while UserInfo1 holds mcode as an int.
         */
        private String mcode;
        /**
         * A count held as text; parse it before adding or comparing.
         */
        private String rel_user_team_total;
        /**
         * Held as sent; no date parsing happens here.
         */
        private String reg_time;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getTopflag() {
            return topflag;
        }

        public void setTopflag(String topflag) {
            this.topflag = topflag;
        }

        public String getMcode() {
            return mcode;
        }

        public void setMcode(String mcode) {
            this.mcode = mcode;
        }

        public String getRel_user_team_total() {
            return rel_user_team_total;
        }

        public void setRel_user_team_total(String rel_user_team_total) {
            this.rel_user_team_total = rel_user_team_total;
        }

        public String getReg_time() {
            return reg_time;
        }

        public void setReg_time(String reg_time) {
            this.reg_time = reg_time;
        }
    }
}
