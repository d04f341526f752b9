package com.alleno.suibianjie.one.util;

import java.math.BigDecimal;

public class NumberUtils {
    /** An amount in yuan for a label: 10000 and more in 万 ("15000" gives "1.5万"), less as it is. */
    public static String formatNum(String num) {
        BigDecimal value = new BigDecimal(num);
        if (value.compareTo(BigDecimal.valueOf(10000)) < 0) {
            return value.toPlainString();
        }
        return value.divide(BigDecimal.valueOf(10000)).stripTrailingZeros().toPlainString() + "万";
    }
}
