/*
 * Wraps the MAC address of one entrance or exit device.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;

/**
 * 停车场出入口的蓝牙设备
 */
public class BlueDevice implements Serializable {

    private String mac;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
