/*
 * Splash screen that sets up shared utilities and settings and lets the subclass prepare its
 * server. It then downloads a per-app config and decides what to show before handing off to
 * OnGetDataSuccess. On success it compares the installed version with the config's update version
 * and may prompt for an update; otherwise it acts on the notify type. A failed download is retried
 * until five errors in a row, after which a dialog finishes the activity.
 */
package com.tt.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;

import com.tt.config.Config;
import com.tt.config.Debug;
import com.tt.config.Settings;
import com.tt.config.Utils;
import com.tt.network.HttpConfig;
import com.tt.network.HttpRequest;

public abstract class AbsSplashActivity extends Activity {
	/**
	 * Consecutive failed config loads; reset on success, and the fifth failure stops the retries.
	 */
	int CountError = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Utils.Init();
		Settings.Init(getApplicationContext());
		// InitServer runs before LoadConfigData, so anything it sets up is ready before the
		// request starts.
		InitServer();
		LoadConfigData();
	}
	public abstract void InitServer();

	public void LoadConfigData() {
		// The URL joins Config.CONFIG_URL, "android/", the package name and ".php".
		String ConfigUrl = Config.CONFIG_URL + "android/" + getApplicationInfo().packageName + ".php";
		HttpConfig httpRequest = new HttpConfig(ConfigUrl, new HttpRequest.HttpRequestCallback() {
			@Override
			public void OnSuccess() {
				CountError = 0;

				PackageInfo pInfo;
				String version = "";
				try {
					pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
					version = pInfo.versionName;
					Debug.Log("Client version: " + version);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				// Skipped if either version is empty, which includes the case where package info
				// could not be read.
				if (version.length() > 0 && Config.Update.Version.length() > 0) {
					// Versions compare as floats, so 1.10 parses as 1.1 and counts lower than 1.9;
					// a string that fails to parse leaves its side at 1.
					float New = 1;
					float Old = 1;
					try{
						New = Float.parseFloat(Config.Update.Version);
						Old = Float.parseFloat(version);
					}catch(Exception e){
						Debug.Exception(e);
					}
					if (New > Old) {
						Debug.Log("Update version");
						// The first listener calls Utils.Rate; the second continues to
						// OnGetDataSuccess.
						Utils.ShowOkCancelDialog(AbsSplashActivity.this, Config.Update.Title, Config.Update.Message, false, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								Utils.Rate(AbsSplashActivity.this);
							}
						}, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								(AbsSplashActivity.this).OnGetDataSuccess();
							}
						});
						// Returns so the notify check below does not also run while the update
						// dialog is showing.
						return;
					}
				}

				// Type 0 shows a two-button notice whose second button continues; type 1 shows a
				// one-button notice that only opens Config.Notify.Url and never calls
				// OnGetDataSuccess; any other type continues at once.
				if (Config.Notify.Type == 0) {
					Utils.ShowOkCancelDialog(AbsSplashActivity.this, Config.Notify.Title, Config.Notify.Message, false, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Utils.OpenUrl(AbsSplashActivity.this, Config.Notify.Url);
						}
					}, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							(AbsSplashActivity.this).OnGetDataSuccess();
						}
					});
				} else if (Config.Notify.Type == 1) {
					Utils.ShowOkDialog(AbsSplashActivity.this, Config.Notify.Title, Config.Notify.Message, false, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Utils.OpenUrl(AbsSplashActivity.this, Config.Notify.Url);
						}
					});
				} else {
					(AbsSplashActivity.this).OnGetDataSuccess();
				}
			}

			@Override
			public void OnError() {
				// The first four failures each start a fresh request; the fifth shows the error
				// dialog instead.
				CountError++;
				if (CountError < 5) {
					LoadConfigData();
				} else {
					Utils.ShowOkDialog(AbsSplashActivity.this, "Connection Error!", "Can not get database! Please check your network or come back after 15 minutes", true, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							finish();
						}
					});
				}
			}
		});
		// Starts the request; the callbacks above decide the next step.
		httpRequest.execute();
	}

	public abstract void OnGetDataSuccess();
}
