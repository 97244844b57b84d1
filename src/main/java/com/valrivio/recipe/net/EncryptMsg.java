package com.valrivio.recipe.net;

import com.ralrelia.common.utils.EncodeUtils;
import com.valrivio.recipe.entity.message.client.suport.MessageType;
import com.umeng.socialize.net.utils.Base64;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class EncryptMsg {
    public final static String MSG_KEY = "YOUR_MSG_KEY";

    public static String getTimestamp() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(new Date());
    }

    public static int getRandomNum() {
        return (int) (Math.random() * 99999 + 1);
    }

    public static String getRandomStr(int randomNum) {
        String tmp = randomNum + "";
        //左侧补零到5位
        int n = 5 - tmp.length();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < n; i++) {
            sb.append("0");
        }
        tmp = sb.append(tmp).toString();
        return tmp;
    }

    public static String getMsgId() {
        String randomStr = getRandomStr(getRandomNum());
        return "android" + getTimestamp() + randomStr;
    }

    /**
     * 按ASCII排序JSON字符串
     *
     * @param jsonStr
     * @return
     */
    public static String sortJsonStringByAscii(String jsonStr) {

        if (jsonStr != null && jsonStr.length() > 0) {
            //去掉头尾的花括号
            jsonStr = jsonStr.replaceAll("^\\{|\\}$", "");
            //按逗号分隔成每个不同的 key value对
            String[] sa = jsonStr.split(",");
            //从小到大排序
            Arrays.sort(sa);
            final int N = sa.length;
            StringBuilder sBuilder = new StringBuilder(N);
            for (int i = 0; i < N; i++) {
                if (sa[i] != null) {
                    sBuilder.append(sa[i]);
                    if (i < (N - 1)) {
                        sBuilder.append(",");
                    }
                }
            }
            sBuilder.append("}");
            sBuilder.insert(0, "{");
            return sBuilder.toString();
        }

        return null;
    }

    public static String getMd5Str(MessageType type, String contentStr, String msgID, String timestamp) {
        String base64Str = null;

        try {
            //按ASCII排序
            contentStr = sortJsonStringByAscii(contentStr);
            //BASE64编码
            base64Str = Base64.encodeBase64String(contentStr.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String str = msgID + timestamp + type.name() + base64Str + MSG_KEY;
        return EncodeUtils.md5(str);
    }

    public static String getBase64RequestMsg(String reqMsg) {
        //BASE64编码
        String base64Str = null;
        try {
            base64Str = Base64.encodeBase64String(reqMsg.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        base64Str = base64Str.replace("=", "");
        int len = base64Str.length();
        // Length modulo a size-dependent divisor, as hex, left-padded with 'x' to 3 characters.
        String hex = "";
        if (len < 1000) {
            hex = CommonStringUtils.leftPad(Integer.toString(len % (16 * 8), 16), 3, 'x');
        } else if (len < 10000) {
            hex = CommonStringUtils.leftPad(Integer.toString(len % (16 * 64), 16), 3, 'x');
        } else {
            hex = CommonStringUtils.leftPad(Integer.toString(len % 4095, 16), 3, 'x');
        }
        String sub = CommonStringUtils.reverse(base64Str);
        return String.valueOf(sub.charAt(0)) + hex + sub.substring(1);
    }

    public static class CommonStringUtils {

        /**
         * <p>
         * Checks if a String is empty ("") or null.
         * </p>
         *
         * <pre>
         * StringUtils.isEmpty(null)      = true
         * StringUtils.isEmpty("")        = true
         * StringUtils.isEmpty(" ")       = false
         * StringUtils.isEmpty("bob")     = false
         * StringUtils.isEmpty("  bob  ") = false
         * </pre>
         *
         * @param str the String to check, may be null
         * @return <code>true</code> if the String is empty or null
         */
        public static boolean isEmpty(final String str) {
            return str == null || str.length() == 0;
        }

        /**
         * <p>
         * Reverses a String as per {@link StringBuilder#reverse()}.
         * </p>
         * <p/>
         * <p>
         * A <code>null</code> String returns <code>null</code>.
         * </p>
         * <p/>
         * <pre>
         * StringUtils.reverse(null)  = null
         * StringUtils.reverse("")    = ""
         * StringUtils.reverse("bat") = "tab"
         * </pre>
         *
         * @param str the String to reverse, may be null
         * @return the reversed String, <code>null</code> if null String input
         */
        public static String reverse(String str) {
            if (str == null) {
                return null;
            }
            return new StringBuilder(str).reverse().toString();
        }

        // Padding
        /**
         * The maximum size to which the padding constant(s) can expand.
         */
        private static final int PAD_LIMIT = 8192;

        /**
         * <p>
         * Returns padding using the specified delimiter repeated to a given
         * length.
         * </p>
         * <p/>
         * <pre>
         * StringUtils.padding(0, 'e')  = &quot;&quot;
         * StringUtils.padding(3, 'e')  = &quot;eee&quot;
         * StringUtils.padding(-2, 'e') = IndexOutOfBoundsException
         * </pre>
         * <p/>
         * <p>
         * Note: this method doesn't not support padding with Unicode
         * Supplementary Characters as they require a pair of
         * <code>char</code>s to be represented.
         * </p>
         *
         * @param repeat number of times to repeat delim
         * @param padChar character to repeat
         * @return String with repeated character
         * @throws IndexOutOfBoundsException if <code>repeat &lt; 0</code>
         */
        private static String padding(final int repeat, final char padChar) throws IndexOutOfBoundsException {
            if (repeat < 0) {
                throw new IndexOutOfBoundsException("Cannot pad a negative amount: " + repeat);
            }
            final char[] buf = new char[repeat];
            for (int i = 0; i < buf.length; i++) {
                buf[i] = padChar;
            }
            return new String(buf);
        }

        /**
         * <p>
         * Left pad a String with a specified character.
         * </p>
         * <p/>
         * <p>
         * Pad to a size of <code>size</code>.
         * </p>
         * <p/>
         * <pre>
         * StringUtils.leftPad(null, *, *)     = null
         * StringUtils.leftPad("", 3, 'z')     = "zzz"
         * StringUtils.leftPad("bat", 3, 'z')  = "bat"
         * StringUtils.leftPad("bat", 5, 'z')  = "zzbat"
         * StringUtils.leftPad("bat", 1, 'z')  = "bat"
         * StringUtils.leftPad("bat", -1, 'z') = "bat"
         * </pre>
         *
         * @param str the String to pad out, may be null
         * @param size the size to pad to
         * @param padChar the character to pad with
         * @return left padded String or original String if no padding is
         *         necessary, <code>null</code> if null String input
         */
        public static String leftPad(final String str, final int size, final char padChar) {
            if (str == null) {
                return null;
            }
            final int pads = size - str.length();
            if (pads <= 0) {
                return str; // returns original String when possible
            }
            if (pads > PAD_LIMIT) {
                return leftPad(str, size, String.valueOf(padChar));
            }
            return padding(pads, padChar).concat(str);
        }

        /**
         * <p>
         * Left pad a String with a specified String.
         * </p>
         * <p/>
         * <p>
         * Pad to a size of <code>size</code>.
         * </p>
         * <p/>
         * <pre>
         * StringUtils.leftPad(null, *, *)      = null
         * StringUtils.leftPad("", 3, "z")      = "zzz"
         * StringUtils.leftPad("bat", 3, "yz")  = "bat"
         * StringUtils.leftPad("bat", 5, "yz")  = "yzbat"
         * StringUtils.leftPad("bat", 8, "yz")  = "yzyzybat"
         * StringUtils.leftPad("bat", 1, "yz")  = "bat"
         * StringUtils.leftPad("bat", -1, "yz") = "bat"
         * StringUtils.leftPad("bat", 5, null)  = "  bat"
         * StringUtils.leftPad("bat", 5, "")    = "  bat"
         * </pre>
         *
         * @param str the String to pad out, may be null
         * @param size the size to pad to
         * @param padStr the String to pad with, null or empty treated as single
         *            space
         * @return left padded String or original String if no padding is
         *         necessary, <code>null</code> if null String input
         */
        public static String leftPad(final String str, final int size, String padStr) {
            if (str == null) {
                return null;
            }
            if (isEmpty(padStr)) {
                padStr = " ";
            }
            final int padLen = padStr.length();
            final int strLen = str.length();
            final int pads = size - strLen;
            if (pads <= 0) {
                return str; // returns original String when possible
            }
            if (padLen == 1 && pads <= PAD_LIMIT) {
                return leftPad(str, size, padStr.charAt(0));
            }

            if (pads == padLen) {
                return padStr.concat(str);
            } else if (pads < padLen) {
                return padStr.substring(0, pads).concat(str);
            } else {
                final char[] padding = new char[pads];
                final char[] padChars = padStr.toCharArray();
                for (int i = 0; i < pads; i++) {
                    padding[i] = padChars[i % padLen];
                }
                return new String(padding).concat(str);
            }
        }
    }
}
