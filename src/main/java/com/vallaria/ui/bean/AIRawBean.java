/*
 * A new instance already has a data object and an empty message, so neither starts null.
 */
package com.vallaria.ui.bean;

/** 识别结果外层 */
public class AIRawBean {
    public AIBean data = new AIBean();
    public String message = "";
}
