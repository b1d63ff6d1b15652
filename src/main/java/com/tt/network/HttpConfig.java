/*
 * Fetches the remote config as JSON and spreads it into static state. HttpRequest downloads the
 * body off the UI thread, then Process hands the parsed root to five section readers in a fixed
 * order. Each reader catches its own JSON errors, so a bad section keeps its earlier writes and
 * the later sections still run. Only invalid top-level JSON makes Process return false.
 * GetCampaign needs Utils.Init to have run, because it clears CampaignList.
 */
package com.tt.network;

import com.tt.config.Config;
import com.tt.config.Debug;
import com.tt.config.Settings;
import com.tt.config.Utils;
import com.tt.object.Ads;
import com.tt.object.Campaign;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpConfig extends HttpRequest {

	/**
	 * Of these flags, only LogCampaignEnable is read here; it gates the per-campaign log line.
	 */
	public static boolean LogAdsEnable = false;
	public static boolean LogMenuEnable = false;
	public static boolean LogCampaignEnable = false;
	
	public HttpConfig(String Url, HttpRequestCallback Callback) {
		super(Url, Callback, new DataProcess() {
			@Override
			public boolean Process(String Data) {
				Debug.Log("Process config data");
				boolean Success = true;

				try {
					JSONObject objMain = new JSONObject(Data);
					
					GetCommon(objMain);
					GetAds(objMain);
					GetNotify(objMain);
					GetUpdate(objMain);
					GetCampaign(objMain);
				} catch (JSONException exceptionJSON) {
					Success = false;
					Debug.Exception(exceptionJSON);
				}

				return Success;
			}
			
			private void GetCommon(JSONObject objMain)
			{
				try{
					if(objMain.has("max_event"))
						Config.MAX_EVENT = objMain.getInt("max_event");
					
					// Event is set to two below the limit even when max_event is absent; for
					// example, max_event 20 gives Event 18.
					Utils.Event = Config.MAX_EVENT - 2;
				}catch (JSONException exceptionJSON) {
					Debug.Exception(exceptionJSON);
				}
			}

			private void GetUpdate(JSONObject objMain) {
				Debug.Log("GetUpdate");
				try {
					// optJSONObject gives null for a missing or non-object value, so that section
					// is only logged and skipped and the previous Update values stay.
					JSONObject ob = objMain.optJSONObject("update");
					if(ob==null){
						Debug.Log("json update not found!", true);
						return;
					}
					
					// Missing fields fall back to defaults, and the url default points to this
					// app's store page.
					Config.Update.Title = ob.has("title") ? ob.getString("title") : "New Version Update";
					Config.Update.Message = ob.has("message") ? ob.getString("message") : "Please update new version";
					Config.Update.Version = ob.has("version") ? ob.getString("version") : "1.0";
					Config.Update.Url = ob.has("url") ? ob.getString("url") : "https://play.google.com/store/apps/details?id=" + Settings.AppPackage;
					
				} catch (JSONException exceptionJSON) {
					Debug.Exception(exceptionJSON);
				}
			}
			
			private void GetNotify(JSONObject objMain) {
				Debug.Log("GetNotify");
				try {
					JSONObject ob = objMain.optJSONObject("notify");
					if(ob==null){
						Debug.Log("json notify not found!", true);
						return;
					}
					
					// Type -1 marks a notify without a type. The other fields share the update
					// defaults.
					Config.Notify.Type = ob.has("type") ? ob.getInt("type") : -1;
					Config.Notify.Title = ob.has("title") ? ob.getString("title") : "New Version Update";
					Config.Notify.Message = ob.has("message") ? ob.getString("message") : "Please update new version";
					Config.Notify.Version = ob.has("version") ? ob.getString("version") : "1.0";
					Config.Notify.Url = ob.has("url") ? ob.getString("url") : "https://play.google.com/store/apps/details?id=" + Settings.AppPackage;
					
				} catch (JSONException exceptionJSON) {
					Debug.Exception(exceptionJSON);
				}
			}

			private void GetAds(JSONObject objMain) {
				Debug.Log("GetAds");
				try {
					JSONArray jsonAds = objMain.optJSONArray("ads");
					if (jsonAds != null) {
						// An entry without a name is skipped. An entry with a name but a missing
						// field throws and ends the loop, so the entries after it are lost.
						for (int i = 0; i < jsonAds.length(); i++) {
							JSONObject ob = jsonAds.getJSONObject(i);
							if (ob.has("name"))
							{
								String Name = ob.getString("name");
								int Type = ob.getInt("type");
								int BannerActive = ob.getInt("banner_active");
								int FullAdActive = ob.getInt("interstitial_active");
								String BannerId = ob.getString("banner_id");
								String FullAdId = ob.getString("interstitial_id");
								
								Ads AdsId = new Ads(Type,BannerId,FullAdId,Name,BannerActive,FullAdActive);
								// Names match case-insensitively. An unknown name builds an Ads
								// object that is only logged, and a repeated name overwrites the
								// earlier slot.
								if(Name.equalsIgnoreCase("startapp"))
								{
									Config.Startapp = AdsId;
								}
								else if(Name.equalsIgnoreCase("appnext"))
								{
									Config.Appnext = AdsId;
								}
								else if(Name.equalsIgnoreCase("facebook"))
								{
									Config.Facebook = AdsId;
								}
								
								Debug.Log("#Ads Name: "+Name+" BannerId: "+BannerId+" FullAdId: "+FullAdId+" BannerActive: "+BannerActive+" FullAdActive: "+FullAdActive);
							}
						}
					}
				} catch (JSONException exceptionJSON) {
					Debug.Exception(exceptionJSON);
				}
			}
			
			private void GetCampaign(JSONObject objMain) throws JSONException
			{
				Debug.Log("GetCampaign");
				try {
					// Because the list is cleared first, a parse that fails midway leaves a
					// partial list rather than the old one.
					Utils.CampaignList.clear();
					JSONArray jsonCampaign = objMain.optJSONArray("campaign");
					if (jsonCampaign != null) {
						for (int i = 0; i < jsonCampaign.length(); i++) {
							JSONObject ob = jsonCampaign.getJSONObject(i);
							
							String Name = ob.getString("name");
							String Url = ob.getString("url");
							String Icon = ob.getString("icon");
							int Active = ob.getInt("activate");
							
							// Only entries whose activate value is 0 are kept.
							if(Active==0)
								Utils.CampaignList.add(new Campaign(Name,Url,Icon));
							
							if(HttpConfig.LogCampaignEnable)
								Debug.Log("#Campaign Name "+Name+" Url "+Url+" Icon "+Icon);
						}
					}
				} catch (JSONException exceptionJSON) {
					Debug.Exception(exceptionJSON);
				}
			}
		});
	}
}
