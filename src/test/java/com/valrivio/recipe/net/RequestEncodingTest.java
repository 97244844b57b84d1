/*
 * Calls OkHttpRequestor.checkMsg on a LoginRequest for a logged-in user at three name lengths and
 * unpacks the result by hand. It rebuilds the reversed, unpadded base64 body, checks the length
 * tag, decodes the JSON and recomputes its MD5 sign.
 */
package com.valrivio.recipe.net;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.enums.LoginOrRegistType;
import com.valrivio.recipe.entity.message.client.suport.MessageType;
import com.valrivio.recipe.entity.message.client.user.LoginRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The posted msg of a request: reversed unpadded base64 of the JSON with a length tag, and its sign. */
@RunWith(RobolectricTestRunner.class)
public class RequestEncodingTest {

    @After
    public void logOut() {
        // UserInfo is a shared singleton, and clearing it keeps this login out of other tests.
        UserInfo.setInstance(null);
    }

    @Test
    public void msgCarriesSignedJsonWithLengthTag() throws Exception {
        UserInfo user = new UserInfo();
        user.setIsLogin(true);
        user.setToken("tok-1");
        user.setUserId(7L);
        UserInfo.setInstance(user);

        // Names of 2, about 2000 and about 8000 characters reach each of the three tag divisors.
        for (int repeat : new int[]{1, 1000, 4000}) {
            StringBuilder name = new StringBuilder();
            for (int i = 0; i < repeat; i++) name.append("张,");
            LoginRequest request = new LoginRequest();
            request.setLoginType(LoginOrRegistType.weixin);
            request.setNickName(name.toString());

            String msg = OkHttpRequestor.getInstance().checkMsg(MessageType.RecipeLogin, request);

            // The tag fills indexes 1 to 3, so the body is character 0 plus everything from index
            // 4, reversed.
            String base64 = new StringBuilder(msg.charAt(0) + msg.substring(4)).reverse().toString();
            assertFalse("no padding, no line breaks", base64.contains("=") || base64.contains("\n"));
            int len = base64.length();
            int divisor = len < 1000 ? 128 : len < 10000 ? 1024 : 4095;
            String hex = Integer.toString(len % divisor, 16);
            // The remainder is written in hex and left-padded with 'x' to three characters: a
            // 500-character body gives 500 % 128 = 116 = 0x74, so the tag is x74.
            assertEquals("xxx".substring(hex.length()) + hex, msg.substring(1, 4));
            while (base64.length() % 4 != 0) base64 += "=";
            String json = new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
            assertEquals(JsonUtils.toJson(request), json);
            // The request never gets these values here, so they come from the UserInfo installed
            // above.
            assertTrue(json.contains("\"token\":\"tok-1\"") && json.contains("\"userId\":7"));

            JsonObject tree = new JsonParser().parse(json).getAsJsonObject();
            // The sign covers the other fields, so it leaves the tree before the rest is
            // re-serialised.
            String sign = tree.remove("sign").getAsString();
            String sorted = EncryptMsg.sortJsonStringByAscii(JsonUtils.toJson(tree));
            String signed = request.getMsgId() + request.getTimestamp() + "RecipeLogin"
                    + Base64.getEncoder().encodeToString(sorted.getBytes(StandardCharsets.UTF_8)) + EncryptMsg.MSG_KEY;
            // %032x restores the leading zeros that BigInteger drops from the digest.
            assertEquals(String.format("%032x", new java.math.BigInteger(1,
                    MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8)))), sign);
        }
    }
}
