/*
 * Builds the request address for the more-apps list by appending the detail path, the action
 * parameter and the given user ID to the server base address.
 */
package com.pririvia.eggshoot.server;

public class URLServer {
	public static String URLSERVER = "http://www.moreapps-server.example";
	private static final String KEY_ALTPMOREAPP = "ALTPMOREAPP";
	public static final String DETAIL = "/server.ashx?";
	private static final String ACTION = "action=";
	
	public URLServer() {
		
	}


	public String loadGameKhac(String userID) {
		StringBuffer strBuf = new StringBuffer(URLSERVER + DETAIL);
		strBuf.append(ACTION).append(KEY_ALTPMOREAPP);
		strBuf.append("&userId=").append(userID);
		return strBuf.toString();
	}
}
