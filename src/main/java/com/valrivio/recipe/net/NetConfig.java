/*
 * Holds the server endpoints as mutable static strings: the request endpoint that OkHttpRequestor
 * posts to, the upload endpoint, the image resource base, the latest-version query and two
 * protocol pages.
 */
package com.valrivio.recipe.net;

//服务器地址
public class NetConfig {
    //请求程序接口地址
    public static String REMOTE_URL = "http://api1.medapp.example/api/client.htm";

    public static String REMOTE_IMAGE_URL = "http://res.medapp.example/";

    public static String UPLOAD_IMAGE_URL = "http://api1.medapp.example/api/client/upload.htm";
    //获取最新版本号接口地址
    public static String GET_LASTE_STVER_APP_URL = "http://api1.medapp.example/api/client/getLastestVerApp.htm?clientType=Android&userType=Prescription";

    public static String USER_PROTOCAL_URL = "http://res.medapp.example/user_protocal.html";
    public static String RECIPE_PROTOCAL_URL = "http://res.medapp.example/recipe_protocal.html";
}
