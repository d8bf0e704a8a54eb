package com.zenletro.ddf.dkpt.bean;

/**
 * Reply of the bind request. user is a JSON string holding uid, mcode, role and sub_node; it is
 * parsed again into BaseInfo.
 */
public class UserInfo {

    private int code;
    private String msg;
    private String user;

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

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
