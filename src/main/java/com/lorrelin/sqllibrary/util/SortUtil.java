/*
 * Sorts a list of promotion specs in place, cheapest first, with type as the tie-breaker.
 */
package com.lorrelin.sqllibrary.util;

import com.lorrelin.sqllibrary.data.spec.local_spec;

import java.util.Collections;
import java.util.List;

/**
 * 促销排序：价格低的在前，同价时商品级优先于类别、品牌
 */
public class SortUtil {

    public static void specSort(List<local_spec> specs) {
        // Prices are compared exactly, so only identical doubles fall through to type, e.g.
        // 5.0/type 2 sorts before 5.0/type 3.
        Collections.sort(specs, (a, b) -> a.getPrice() != b.getPrice()
                ? Double.compare(a.getPrice(), b.getPrice()) : Integer.compare(a.getType(), b.getType()));
    }
}
