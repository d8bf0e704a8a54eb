/*
 * Carries the friend search reply: code and msg give the result, and teamList gives the matching
 * members, each with nickname, mcode and avatar URL as strings. It has its own TeamListBean,
 * lighter than MyFriendBean's, so the two member types are not interchangeable.
 */
package com.zenletro.ddf.dkpt.bean;

import java.util.List;

/**
 * Reply of the friend search: a status code and the matching members.
 */
public class SearchFriendListBean {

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
     * One member found: nickname, account and avatar URL.
     */
    public static class TeamListBean {
        private String nickName;
        /**
         * Text, as in MyFriendBean's member.
         */
        private String mcode;
        private String avatarUrl;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getMcode() {
            return mcode;
        }

        public void setMcode(String mcode) {
            this.mcode = mcode;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }
    }
}
