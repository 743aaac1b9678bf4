/*
 * Drains an InputStream into memory and decodes the bytes as UTF-8.
 */
package com.elrilio.library.utils.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class StringUtils {

    /**
     * 把输入流读成 UTF-8 字符串；流为 null 时返回 ""，读取出错时返回已读到的部分
     */
    public static String InputStreamTOString(InputStream in) {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        try {
            // Reads 4096-byte chunks until end of stream. An IOException ends the loop, and only
            // the bytes read so far are decoded.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new String(out.toByteArray(), Charset.forName("UTF-8"));
    }
}
