/*
 * Public-field holder for one recognition result. image_md5 and filePath start as empty strings,
 * while the lists and output start null until filled.
 */
package com.vallaria.ui.bean;

import cn.calmebex.yoyolib.core.aidl.YCInfo;
import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo;

import com.norroro.engine.combean.RecogOutputBean;

import java.util.List;

/** 一次识别的结果 */
public class AIBean {
    public int retry_code;
    public String image_md5 = "";
    public String filePath = "";
    public List<AIContentBean> items;
    public List<YoYoItemInfo> itemList;
    public List<YCInfo> yoyo_list;
    public RecogOutputBean output;
}
