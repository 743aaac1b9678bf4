/*
 * Builds random strings of decimal digits from one shared Random.
 */
package com.elrilio.library.utils.common;

import java.util.Random;

public class RandomUtils {

    private static final Random RANDOM = new Random();

    /**
     * 生成 length 位随机数字串，首位不为 0（8 位以内可转为 int）
     */
    public static String generateMixString(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // The first digit is 1–9 and the rest are 0–9, so length 3 gives 100–999 and length 0
            // gives "".
            sb.append(i == 0 ? 1 + RANDOM.nextInt(9) : RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
