/*
 * Holds one picture URL together with a selection flag; both are set at construction and can later
 * be changed through the setters.
 */
package com.zenletro.ddf.dkpt.bean;

public class PictUrlBean {

    private String pictUrl;
    boolean isSel;

    public PictUrlBean(String pictUrl, boolean isSel) {
        this.pictUrl = pictUrl;
        this.isSel = isSel;
    }

    public String getPictUrl() {
        return pictUrl;
    }

    public void setPictUrl(String pictUrl) {
        this.pictUrl = pictUrl;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }
}
