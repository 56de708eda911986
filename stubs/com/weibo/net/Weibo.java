/*
 * Stand-in for the Sina Weibo SDK's sign-in client: the sign-in service can't be reached from
 * here, so a request token is made on this machine and the login page is addressed on it too.
 */
package com.weibo.net;

import android.content.Context;

import java.util.UUID;

public class Weibo {
    public static final String URL_AUTHENTICATION = "http://localhost/oauth/authenticate";
    public static String APP_KEY = "";
    public static String APP_SECRET = "";

    private static Weibo instance;

    public static synchronized Weibo getInstance() {
        if (instance == null) {
            instance = new Weibo();
        }
        return instance;
    }

    public void setupConsumerConfig(String consumerKey, String consumerSecret) {
        APP_KEY = consumerKey;
        APP_SECRET = consumerSecret;
    }

    public RequestToken getRequestToken(Context context, String key, String secret, String callbackUrl)
            throws WeiboException {
        // Made on this machine here; the SDK fetches it from Weibo's OAuth server.
        return new RequestToken(UUID.randomUUID().toString().replace("-", ""));
    }
}
