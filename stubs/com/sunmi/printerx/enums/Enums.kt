// Stand-in for the Sunmi (商米) printerx SDK's enums.
package com.sunmi.printerx.enums

enum class HumanReadable { HIDE, POS_ONE, POS_TWO, POS_THREE }
enum class Rotate { ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270 }
enum class Symbology { CODE128, EAN13 }
