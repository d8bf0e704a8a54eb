package com.zenletro.ddf.dkpt.base;

/**
 * Plain reply of a request: a status code and message. The bind reply's user JSON is parsed into
 * it too, so it also carries the user's uid, mcode, role and sub_node.
 */
public class BaseInfo {

    private int code;
    private String msg;
    private String uid;
    private String mcode;
    private String role;
    private String sub_node;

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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMcode() {
        return mcode;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getSub_node() {
        return sub_node;
    }

    public void setSub_node(String sub_node) {
        this.sub_node = sub_node;
    }
}
