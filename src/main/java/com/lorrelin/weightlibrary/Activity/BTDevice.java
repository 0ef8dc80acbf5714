/*
 * Plain holder for a found Bluetooth device's name and address, both null until set.
 */
package com.lorrelin.weightlibrary.Activity;

/**
 * 搜索到的蓝牙设备
 */
public class BTDevice {
    private String name;
    private String address;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getAddress() { return address; }

    public void setAddress(String address) { this.address = address; }
}
