/*
 * Obscures bytes with a repeating XOR of the password's characters, framed by an 's' byte in front
 * and an 'e' byte behind, then returns the frame as Base64 text bytes; decrypt decodes that,
 * checks both frame bytes and reverses the XOR.
 */
package talnobex.belvetia.chat.app.utils;

import android.util.Base64;

public abstract class BelvetiaEncryptUtil {
    public static byte[] encrypt(byte[] content, String password) {
        char[] pwd = password.toCharArray();
        if (content == null || content.length == 0) {
            return null;
        }
        // Two extra slots hold the 's' and 'e' frame bytes around the payload.
        byte[] result = new byte[content.length + 2];
        try {
            int index = 0;
            result[index++] = 's'; //起始标识位
            for (int i = 0; i < content.length; i++) {
                result[index++] = (byte) (content[i] ^ pwd[i % pwd.length]);
                // 脱敏处理，保证转型后异或返回的十进制数字0
                if (result[index - 1] == 0) {
                    // Keeping the plain byte when the XOR gives 0 is undone by decrypt's same
                    // rule: content 0x61 with key 'a' (0x61) stores 0x61, and decrypt's 0x61 ^
                    // 0x61 = 0 restores 0x61.
                    result[index - 1] = content[i];
                }
            }
            result[index++] = 'e'; //结束标识位
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(result, Base64.DEFAULT).getBytes();
    }
    public static byte[] decrypt(byte[] content, String password) {
        char[] pwd = password.toCharArray();
        if (content == null || content.length == 0) {
            return null;
        }
        content = android.util.Base64.decode(content, android.util.Base64.DEFAULT);
        if (content[0] != 's' || content[content.length - 1] != 'e') {
            // 不满足起始位互尾部位性质
            return null;
        }
        byte[] result = new byte[content.length - 2];
        try {
            int index = 0;
            for (int i = 1; i < content.length - 1; i++) {
                // i starts at 1, past the 's' byte, so i - 1 picks the same key character encrypt
                // used.
                result[index++] = (byte) (content[i] ^ pwd[(i - 1) % pwd.length]);
                // 脱敏处理，保证转型后异或返回的十进制数字0
                if (result[index - 1] == 0) {
                    result[index - 1] = content[i];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
