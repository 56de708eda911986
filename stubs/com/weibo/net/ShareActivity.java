/*
 * Stand-in for the Sina Weibo SDK's share screen, which is not part of this app: only the names
 * of the preferences where the app leaves the picture and text to share.
 */
package com.weibo.net;

public class ShareActivity {
    public static final String SP_WEIBO_IMG_PATH_NAME = "SP_WEIBO_IMG_PATH_NAME";
    public static final String SP_WEIBO_IMG_PATH = "SP_WEIBO_IMG_PATH";
    public static final String SP_WEIBO_CONTENT = "SP_WEIBO_CONTENT";
}
