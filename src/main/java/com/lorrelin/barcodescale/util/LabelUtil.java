/*
 * Holds one CustomLabelUtil per instance, created with the object and exposed through getUtil.
 */
package com.lorrelin.barcodescale.util;

import com.lorrelin.labeldesign.util.CustomLabelUtil;

/**
 * 标签打印机读取自定义标签模板
 */
public class LabelUtil {

    private final CustomLabelUtil util = new CustomLabelUtil();

    public CustomLabelUtil getUtil() {
        return util;
    }
}
