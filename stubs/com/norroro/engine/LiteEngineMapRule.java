// Stand-in for the YoYo recommendation engine's JNI class (com.norroro.engine.LiteEngineMapRule, native .so not
// served): called members only. No engine here: init fails and every call answers "no result" (-1).
package com.norroro.engine;

import com.norroro.engine.combean.RecogOutputBean;
import com.norroro.engine.combean.YYVersionBean;
import com.norroro.engine.rulebean.MapExpandParamBean;
import com.norroro.engine.rulebean.MapInitParamBean;
import com.norroro.engine.rulebean.MapLibInfoBean;
import com.norroro.engine.rulebean.MapMarkInfoBean;
import com.norroro.engine.rulebean.MapSkuFeatManagerInfoBean;
import com.norroro.engine.rulebean.MapSkuOutBean;
import com.norroro.engine.rulebean.SkuInfoBean;
import com.norroro.engine.rulebean.SkuManagerInfoBean;

class LiteEngineMapRule {
    private static final int NO_RESULT = -1;

    static long initMapEngine(MapInitParamBean bean) {
        return NO_RESULT;
    }

    static int unInitMapEngine(long handle) {
        return NO_RESULT;
    }

    static int getMapGetSkuOutput(long handle, RecogOutputBean output, MapSkuOutBean bean) {
        return NO_RESULT;
    }

    static int updateMapSkuSync(long handle, int mode) {
        return NO_RESULT;
    }

    static int getRecogVersion(YYVersionBean bean) {
        return NO_RESULT;
    }

    static int setMapSkuPush(long handle, SkuInfoBean bean) {
        return NO_RESULT;
    }

    static int setMapSetParam(long handle, MapExpandParamBean bean) {
        return NO_RESULT;
    }

    static int updateMapSkuMark(long handle, MapMarkInfoBean bean) {
        return NO_RESULT;
    }

    static int setMapDataManager(long handle, MapLibInfoBean bean) {
        return NO_RESULT;
    }

    static int setMapSkuManager(long handle, SkuManagerInfoBean bean) {
        return NO_RESULT;
    }

    static int setMapSkuFeatManager(long handle, RecogOutputBean output, MapSkuFeatManagerInfoBean bean) {
        return NO_RESULT;
    }
}
