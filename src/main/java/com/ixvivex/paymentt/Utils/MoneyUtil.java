/*
 * Spells an amount in Chinese uppercase numerals. The input is first rounded half-up to fen, then
 * the yuan part is written digit by digit with units and group words, and jiao and fen follow.
 */
package com.ixvivex.paymentt.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额转中文大写，如 "12.5" 转为 "壹拾贰元伍角"
 */
public class MoneyUtil {

    private static final String[] NUM = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] UNIT = {"", "拾", "佰", "仟"};
    private static final String[] GROUP = {"", "万", "亿", "万亿"};

    public static String toChinese(String money) {
        // Rounding happens before the split, e.g. 1.005 becomes 101 fen.
        long fen = new BigDecimal(money).setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValue();
        if (fen == 0) {
            return "零元整";
        }
        long yuan = fen / 100;
        int jiao = (int) (fen / 10 % 10);
        int cent = (int) (fen % 10);
        StringBuilder sb = new StringBuilder();
        if (yuan > 0) {
            String s = String.valueOf(yuan);
            int len = s.length();
            boolean zero = false;
            for (int i = 0; i < len; i++) {
                int d = s.charAt(i) - '0';
                int pos = len - 1 - i;
                if (d == 0) {
                    // Runs of zeros are held back and written as a single 零, and only when a later
                    // non-zero digit follows.
                    zero = true;
                } else {
                    if (zero) {
                        sb.append(NUM[0]);
                        zero = false;
                    }
                    sb.append(NUM[d]).append(UNIT[pos % 4]);
                }
                // 每四位一组，组内不全为零才加万/亿
                if (pos % 4 == 0 && pos > 0 && Long.parseLong(s.substring(Math.max(0, i - 3), i + 1)) > 0) {
                    // The four digits ending at i are exactly that group. For example, with 100000
                    // the slice at pos 4 is 10, so 万 is added, giving 壹拾万元整.
                    sb.append(GROUP[pos / 4]);
                }
            }
            sb.append("元");
        }
        if (jiao == 0 && cent == 0) {
            sb.append("整");
        } else {
            if (jiao > 0) {
                sb.append(NUM[jiao]).append("角");
            } else if (yuan > 0) {
                // With yuan, no jiao and some fen, 零 bridges the gap, e.g. 1.05 gives 壹元零伍分.
                sb.append(NUM[0]);
            }
            if (cent > 0) {
                sb.append(NUM[cent]).append("分");
            }
        }
        return sb.toString();
    }
}
