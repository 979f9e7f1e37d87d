/*
 * Converts text to lowercase pinyin without tone marks, one character at a time, joining syllables
 * with no separator; "北京" becomes "beijing".
 */
package com.evmetix.szsports.activity.city;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（小写、不带声调），用于按拼音搜索城市
 */
public class PinyinConverter {

    /**
     * Configured once in the constructor and reused for every call.
     */
    private HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public PinyinConverter() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public String toPinyin(String text) {
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            try {
                // Returns null for characters that are not Chinese.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (pinyins != null && pinyins.length > 0) {
                // A character with several readings contributes only its first one.
                builder.append(pinyins[0]);
            } else {
                // Other characters pass through lowercased, so "A北" becomes "abei".
                builder.append(Character.toLowerCase(c));
            }
        }
        return builder.toString();
    }
}
