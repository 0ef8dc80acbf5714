package cn.calmebex.yoyolib.libs.bean.request

/** 相机识别区域四个角 */
class CameraAreaRequest(
    var leftTopX: Int = 0, var leftTopY: Int = 0,
    var rightTopX: Int = 0, var rightTopY: Int = 0,
    var rightBottomX: Int = 0, var rightBottomY: Int = 0,
    var leftBottomX: Int = 0, var leftBottomY: Int = 0
)
