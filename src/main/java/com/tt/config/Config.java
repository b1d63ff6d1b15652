/*
 * Holds shared static settings: the ad slots and the update and notify messages filled from the
 * remote config, plus the two server URLs that Init builds from a host and a data path.
 */
package com.tt.config;

import com.tt.object.Ads;
import com.tt.object.Message;

public class Config {
	public static int MAX_EVENT = 20;
	public static Ads Appnext = null;
	public static Ads Facebook = null;
	public static Ads Startapp = null;
	public static Message Update = new Message();
	public static Message Notify = new Message();
	public static String CONFIG_URL = "";
	public static String DATA_URL = "";

	public static void Init(String Path) {
		// The system property "tt.server" (host[:port]) points both URLs at another server.
		String Server = System.getProperty("tt.server", "203.0.113.10");
		Config.DATA_URL = "http://" + Server + "/public_html/data/" + Path + "/";
		Config.CONFIG_URL = "http://" + Server + "/public_html/config/";
		
		// A published build always turns ads back on, overriding any earlier DisabelAds value.
		if(Settings.Publish) Settings.DisabelAds = false;
	}
}
