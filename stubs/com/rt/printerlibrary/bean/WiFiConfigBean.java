// Stands in for the Rongta printer SDK (com.rt.printerlibrary, a vendor jar no registry serves): a WiFi printer's address.
package com.rt.printerlibrary.bean;

public class WiFiConfigBean {
    public String ip;
    public int port;

    public WiFiConfigBean(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }
}
