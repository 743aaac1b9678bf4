/*
 * Base64-encodes bytes with Android's DEFAULT flags, which pad and break lines.
 */
package com.elrilio.library.utils.encryption;

import android.util.Base64;

public class Base64Encrypt {

    /**
     * Base64 编码，每 76 个字符换行（用于上传图片）
     */
    public static String encodeLines(byte[] in) {
        return Base64.encodeToString(in, Base64.DEFAULT);
    }
}
