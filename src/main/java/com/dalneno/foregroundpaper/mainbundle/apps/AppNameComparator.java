/*
 * Orders AppInfo objects by display name, turning each name into pinyin and lower case first so
 * Chinese and Latin names fall into one alphabetical order.
 */
package com.dalneno.foregroundpaper.mainbundle.apps;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.Comparator;

/**
 * Raw Comparator, so compare casts both arguments and throws ClassCastException for anything that
 * isn't an AppInfo.
 */
final class AppNameComparator implements Comparator {
    public final int compare(Object a, Object b) {
        return this.compareNames((AppInfo)a, (AppInfo)b);
    }

    public int compareNames(AppInfo info1, AppInfo info2) {
        // Null names sort first: a null second name returns 1, putting the first after it, and two
        // nulls count as equal.
        if (info1.getAppName() == null && info2.getAppName() == null) {
            return 0;
        }

        if (info2.getAppName() == null) {
            return 1;
        }

        if (info1.getAppName() == null) {
            return -1;
        }

        String lstr = toPinyin(info1.getAppName());
        String rstr = toPinyin(info2.getAppName());
        // Lower-casing both sides makes the order case-insensitive, e.g. "apple" comes before
        // "Banana" because "apple" < "banana".
        return lstr.toLowerCase().compareTo(rstr.toLowerCase());
    }

    // Chinese characters become pinyin without tone numbers; every other character is kept as it is.
    private static String toPinyin(String name) {
        try {
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            return PinyinHelper.toHanYuPinyinString(name, format, "", true);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return name;
        }
    }
}
