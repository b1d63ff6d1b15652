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
		Config.DATA_URL = "http://203.0.113.10/public_html/data/" + Path + "/";
		Config.CONFIG_URL = "http://203.0.113.10/public_html/config/";
		
		if(Settings.Publish) Settings.DisabelAds = false;
	}
}
