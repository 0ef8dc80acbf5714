// Stand-in for the 元芒 AI-scale service SDK (AIDL of the service app com.minevo.wmaidl, not served): called members only.
package com.minevo.wmpos.bean;

import java.util.List;

public class DetectResult {
    private String sessionId;
    private List<String> productIds;

    public String getSessionId() {
        return sessionId;
    }

    public List<String> getProductIds() {
        return productIds;
    }
}
