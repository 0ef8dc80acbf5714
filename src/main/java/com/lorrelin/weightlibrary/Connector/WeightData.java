/*
 * Plain scale connection settings: address and port are null until set and the baud rate starts at
 * 9600; SerialWeightControl reads the port and baud rate.
 */
package com.lorrelin.weightlibrary.Connector;

/**
 * 电子秤连接参数：蓝牙地址或串口与波特率
 */
public class WeightData {
    private String address;
    private String port;
    private int baudrate = 9600;

    public String getAddress() { return address; }

    public void setAddress(String address) { this.address = address; }

    public String getPort() { return port; }

    public void setPort(String port) { this.port = port; }

    public int getBaudrate() { return baudrate; }

    public void setBaudrate(int baudrate) { this.baudrate = baudrate; }
}
