// Stand-in for the 元芒 AI-scale service SDK (AIDL of the service app com.minevo.wmaidl, not served): called members only.
package com.minevo.wmpos.bean;

public class ProductMatch {
    private String productNumber;
    private String productName;

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
