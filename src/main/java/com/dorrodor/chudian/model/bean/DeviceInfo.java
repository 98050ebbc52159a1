/*
 * Plain holder for one device's hardware address, display name, brand, model and version, each a
 * string with a getter and setter and no checks, so any field missing from the parsed data stays
 * null.
 */
package com.dorrodor.chudian.model.bean;

/**
 * A registered device as device/infos returns it; parsed by fastjson through the setters.
 */
public class DeviceInfo {
    /**
     * Hardware address, kept exactly as given with no format check.
     */
    private String mac;
    private String name;
    private String brand;
    private String model;
    private String version;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
