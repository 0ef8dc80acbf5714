/*
 * Rounds an amount to two decimals, applies the rounding chosen by mlType, and returns the rounded
 * amount together with the part removed.
 */
package com.lorrelin.sqllibrary.manager;

import com.lorrelin.sqllibrary.data.WipeZeroData;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 抹零：按抹零类型取整金额
 * 2舍去分 3四舍五入到角 4四舍五入到元 5舍去元(到十元) 6舍去角，其他不抹零
 */
public class WipeZeroManager {

    public static WipeZeroData getWipeZeroPrc(double prc, int mlType) {
        BigDecimal org = BigDecimal.valueOf(prc).setScale(2, RoundingMode.HALF_UP);
        BigDecimal last;
        switch (mlType) {
            case 2:
                last = org.setScale(1, RoundingMode.DOWN);
                break;
            case 3:
                last = org.setScale(1, RoundingMode.HALF_UP);
                break;
            case 4:
                last = org.setScale(0, RoundingMode.HALF_UP);
                break;
            case 5:
                // Example: 12.67 becomes 1.267, truncates to 1, then scales back to 10, removing
                // 2.67.
                last = org.movePointLeft(1).setScale(0, RoundingMode.DOWN).movePointRight(1);
                break;
            case 6:
                last = org.setScale(0, RoundingMode.DOWN);
                break;
            default:
                last = org;
                break;
        }
        // The removed part is the original minus the result, so it is negative when HALF_UP rounds
        // up: type 3 turns 12.67 into 12.7 with -0.03.
        return new WipeZeroData(last.doubleValue(), org.subtract(last).doubleValue());
    }
}
