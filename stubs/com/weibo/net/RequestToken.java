/*
 * Stand-in for the Sina Weibo SDK's OAuth request token (see Weibo).
 */
package com.weibo.net;

public class RequestToken {
    private final String token;

    public RequestToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
