// Stand-in for Umeng Share 6.x (not served): its Base64 helper (standard alphabet, no line breaks).
package com.umeng.socialize.net.utils;

public class Base64 {
    public static String encodeBase64String(byte[] binaryData) {
        return android.util.Base64.encodeToString(binaryData, android.util.Base64.NO_WRAP);
    }
}
