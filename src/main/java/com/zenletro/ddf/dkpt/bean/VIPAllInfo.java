/*
 * Carries one page of the member list reply: code and msg give the result, and teamList gives the
 * members. Each member has text fields, a boolean zs and a text pid. Unset fields keep Java
 * defaults, so zs is false and pid is null when absent.
 */
package com.zenletro.ddf.dkpt.bean;

import java.util.List;

/**
 * Reply of the member list: a status code and one page of members.
 */
public class VIPAllInfo {

    private int code;
    private String msg;
    /**
     * Null when the reply omits the list; no empty list is created here.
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
     * One member. zs picks the letter shown; an empty pid means not bound.
     */
    public static class TeamListBean {
        private String nickName;
        /**
         * Held as sent; no date parsing happens here.
         */
        private String reg_time;
        /**
         * A boolean, so its getter is isZs; a missing value reads as false.
         */
        private boolean zs;
        private String avatarUrl;
        /**
         * Null when the reply omits it, a case distinct from an empty pid.
         */
        private String pid;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getReg_time() {
            return reg_time;
        }

        public void setReg_time(String reg_time) {
            this.reg_time = reg_time;
        }

        public boolean isZs() {
            return zs;
        }

        public void setZs(boolean zs) {
            this.zs = zs;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }
    }
}
