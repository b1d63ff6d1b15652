/*
 * Shows a map's web page and, on Download, runs two background steps in turn: an HTTP fetch of the
 * map's zip, then UnzipAsyncTask, with one progress dialog kept up across both. The activity and
 * map fields are set in onCreateView and the dialog field by Download, so Install and
 * OnInstallError must run only after both. Whichever step ends the flow dismisses the dialog and
 * shows an OK dialog with the outcome.
 */
package com.teldevo.minemaps;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.tt.config.Debug;
import com.tt.config.Utils;
import com.tt.view.AbsActivity;
import com.tt.view.AbsFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Shows a map's page; Download fetches its zip into the cache and extracts it into the game's
 * worlds folder.
 */
@SuppressLint("ValidFragment")
public class ViewMapFragment extends AbsFragment {

	AbsActivity activity;
	MapObject Map;
	/**
	 * Created anew on each Download and shared by the download, install and error paths, which
	 * update or dismiss it.
	 */
	ProgressDialog ProgressDialog;

	/**
	 * Empty constructor for re-creation by the framework; state then comes only from the
	 * arguments.
	 */
	public ViewMapFragment() {
	}

	public ViewMapFragment(AbsActivity activity, MapObject Map) {
		// The map is kept in the arguments, so the page comes back when the activity is re-created;
		// onCreateView reads it and the activity back.
		Bundle args = new Bundle();
		args.putSerializable("Map", Map);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.map_view_layout, container, false);
		activity = (AbsActivity) getActivity();
		Map = (MapObject) getArguments().getSerializable("Map");

		final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBarDetail);
		WebView webView = (WebView) view.findViewById(R.id.webViewDetail);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
			}
		});
		webView.loadUrl(Map.Html);

		view.findViewById(R.id.btnDownload).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Download();
			}
		});
		return view;
	}

	void Download() {
		ProgressDialog = new ProgressDialog(activity);
		ProgressDialog.setTitle("Please Wait!");
		ProgressDialog.setMessage("Downloading...");
		ProgressDialog.show();

		// Each download writes the same cache file, so it overwrites the previous map's zip.
		final File ZipFile = new File(activity.getCacheDir(), "map.zip");
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					HttpResponse response = new DefaultHttpClient().execute(new HttpGet(Map.Map));
					// Only status 200 counts as success; any other code, other 2xx included, is a
					// failure and no file is written for this request.
					if (response.getStatusLine().getStatusCode() != 200)
						return false;
					OutputStream os = new FileOutputStream(ZipFile);
					try {
						Utils.CopyStream(response.getEntity().getContent(), os);
					} finally {
						// Closing in finally releases the file even when the copy throws; that
						// IOException is then caught below, and the result is false.
						os.close();
					}
					return true;
				} catch (IOException e) {
					Debug.Exception(e);
				}
				return false;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				// Runs on the main thread, so it can touch the dialog and start the install.
				if (result)
					Install(ZipFile);
				else
					OnInstallError();
			}
		}.execute();
	}

	void Install(File ZipFile) {
		String WorldsDir = Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds";
		Debug.Log("Install " + ZipFile + " to " + WorldsDir);

		new UnzipAsyncTask(ZipFile.getPath(), WorldsDir) {
			@Override
			public void OnUpdate(int Percent) {
				ProgressDialog.setMessage("Installing... " + Percent + "%");
			}

			@Override
			public void OnFinish(int Result) {
				// Any result other than 1 is treated as a failed install.
				if (Result == 1) {
					ProgressDialog.dismiss();
					Utils.ShowOkDialog(activity, Map.Name, "The map is installed!");
				} else
					OnInstallError();
			}
		}.execute();
	}

	void OnInstallError() {
		ProgressDialog.dismiss();
		Utils.ShowOkDialog(activity, Map.Name, "Install failed! Please try again.");
	}
}
