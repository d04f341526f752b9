package com.alleno.suibianjie.one.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a resident ID number: 18 characters (region, birth date, sequence and the ISO 7064
 * MOD 11-2 check character) or the older 15 digits.
 */
public class IdCardUtil {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";

    public static boolean isIdNum(String id) {
        if (id == null) {
            return false;
        }
        // Upper-casing lets a lowercase x pass as the check character.
        id = id.trim().toUpperCase(Locale.ROOT);
        if (id.matches("\\d{15}")) {
            // The 15-digit form holds a two-digit birth year at characters 6 to 12, read as 19xx.
            return isDate("19" + id.substring(6, 12));
        }
        // Characters 6 to 14 are the birth date as yyyyMMdd.
        if (!id.matches("\\d{17}[\\dX]") || !isDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The remainder, 0 to 10, indexes CHECK_CHARS: a sum of 25 leaves 3, so the last character
        // must be '9'.
        return CHECK_CHARS.charAt(sum % 11) == id.charAt(17);
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // Non-lenient, so month 13 or day 32 fails instead of rolling over.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // A birth date that is not before now is rejected.
            return date.before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
