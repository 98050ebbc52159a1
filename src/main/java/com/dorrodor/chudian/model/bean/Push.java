/*
 * Serializable holder for a push payload: two int type codes, an extra string and a URL path. It
 * has only the default constructor, so all values arrive through setters.
 */
package com.dorrodor.chudian.model.bean;

import java.io.Serializable;

public class Push implements Serializable {
    /**
     * This class defines no constants for actType or openType, so the meaning of these ints is
     * fixed by the code that reads them. Both read 0 when unset.
     */
    private int actType;
    private String extra;
    private int openType;
    private String path;// url 地址

    public int getActType() {
        return actType;
    }

    public String getExtra() {
        return extra;
    }

    public int getOpenType() {
        return openType;
    }

    public String getPath() {
        return path;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
