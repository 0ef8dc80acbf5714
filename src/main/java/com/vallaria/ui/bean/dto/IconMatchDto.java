/*
 * Public lists that stay null until filled. getMatch returns the match list itself.
 */
package com.vallaria.ui.bean.dto;

import com.vallaria.yoyodata.bean.IconMatchInfo;

import java.util.List;

/** 图标匹配数据（云端或 assets 的 icon_match_data_v2.json） */
public class IconMatchDto {
    public List<IconMatchInfo> match;
    public List<String> replace;
    public List<String> black;

    public List<IconMatchInfo> getMatch() {
        return match;
    }
}
