/*
 * Starts an OAuth sign-in with the Weibo SDK. login configures the shared Weibo instance, fetches
 * a request token and returns a view Intent for the authentication page, or null if any step
 * throws.
 */
package com.selnovio.common.weibo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.weibo.net.RequestToken;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;

public class SinaWeiBoDealer{
	private static final String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
	private static final String CONSUMER_SECRET ="YOUR_CONSUMER_SECRET";
	private static final String URL_ACTIVITY_CALLBACK = "yiqisinaweibo://YiQiShareActivity";
	private static final String FROM = "xweibo";
	
	public Intent login(Activity activity){
		Intent it = null;
		Weibo weibo = Weibo.getInstance();
		weibo.setupConsumerConfig(CONSUMER_KEY, CONSUMER_SECRET);
		try {
			RequestToken rt = weibo.getRequestToken(activity, Weibo.APP_KEY, Weibo.APP_SECRET, URL_ACTIVITY_CALLBACK);
			// The request token fetched above is put into the oauth_token query parameter, and
			// FROM is put into the from parameter.
			Uri uri = Uri.parse(Weibo.URL_AUTHENTICATION+"?display=wap2.0&oauth_token="+rt.getToken()+"&from="+FROM);
			it = new Intent(Intent.ACTION_VIEW, uri);
		} catch (WeiboException e) {
			e.printStackTrace();
		}catch(Throwable t){
		}
		// Null when the token request or URI building threw anything, so callers must check before
		// starting the Intent.
		return it;
	}
	
	
	
	

}
