/*
 * Carries the user refresh reply: code and msg give the result, and userMap gives the profile.
 * Unset fields keep Java defaults, so userMap is null when absent and must be checked before its
 * getters are called.
 */
package com.zenletro.ddf.dkpt.bean;

/**
 * Reply of the user refresh: a status code and the user's profile.
 */
public class UserInfo1 {

    private int code;
    private String msg;
    /**
     * A single object, not a list.
     */
    private UserMapBean userMap;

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

    public UserMapBean getUserMap() {
        return userMap;
    }

    public void setUserMap(UserMapBean userMap) {
        this.userMap = userMap;
    }

    /**
     * Profile: avatar URL, nickname, account number and role name.
     */
    public static class UserMapBean {
        private String avatarUrl;
        private String nickName;
        /**
         * An int here, unlike the String mcode in BaseInfo and MyFriendBean. Showing it in a
         * TextView needs String.valueOf, because setText with a bare int is read as a resource id.
         */
        private int mcode;
        private String roleName;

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

        public int getMcode() {
            return mcode;
        }

        public void setMcode(int mcode) {
            this.mcode = mcode;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }
    }
}
