/*
 * Registration entry stored through LitePal's DataSupport base. It holds a name, a MAC string, a
 * registration state, a device type, an update time string and an extra int. Three constructors
 * fill different subsets of these fields.
 */
package com.dorrodor.chudian.model.bean;

import org.litepal.crud.DataSupport;

public class RegInfo extends DataSupport {
    /**
     * The three states are 1, -1 and -2. reg_state defaults to 0, which matches none of them, so
     * an entry from the no-arg constructor has an unlisted state until it is set.
     */
    public final static int REG = 1;
    public final static int UN_REG = -1;
    public final static int REG_DEFAULT = -2;
    private int id;
    private String name;
    private String mac;
    private int reg_state;
    private int device_type;//设备类型
    /**
     * No constructor sets this; it stays null until setUpdate_tm is called.
     */
    private String update_tm;
    private int expand_int;
    public RegInfo(){}
    /**
     * Takes the MAC first. A name passed here by mistake is stored as the mac, since both are
     * Strings.
     */
    public RegInfo(String mac, int reg_state) {
        this.mac = mac;
        this.reg_state = reg_state;
    }

    /**
     * Puts the name first and the MAC last, unlike the two-argument constructor.
     */
    public RegInfo(String name, int reg_state, String mac) {
        this.name = name;
        this.reg_state = reg_state;
        this.mac = mac;
    }
    /**
     * The only constructor that sets device_type and expand_int; the other constructors leave both
     * at 0.
     */
    public RegInfo(String name, int reg_state, String mac, int device_type, int expand_int) {
        this.name = name;
        this.reg_state = reg_state;
        this.mac = mac;
        this.device_type = device_type;
        this.expand_int = expand_int;
    }

    public int getDevice_type() {
        return device_type;
    }

    public int getExpand_int() {
        return expand_int;
    }

    public int getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public int getReg_state() {
        return reg_state;
    }

    public String getUpdate_tm() {
        return update_tm;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public void setExpand_int(int expand_int) {
        this.expand_int = expand_int;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReg_state(int reg_state) {
        this.reg_state = reg_state;
    }

    public void setUpdate_tm(String update_tm) {
        this.update_tm = update_tm;
    }
}
