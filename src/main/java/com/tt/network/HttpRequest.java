/*
 * Runs one HTTP GET as an AsyncTask. doInBackground fetches the body off the UI thread and passes
 * it to the optional DataProcess, whose boolean becomes the result. onPostExecute then calls
 * OnSuccess or OnError on the UI thread. Callers start it with execute().
 */
package com.tt.network;

import android.os.AsyncTask;

import com.tt.config.Debug;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpRequest extends AsyncTask<Void, Void, Boolean> {
	String Url;
	DataProcess DataProcess;
	HttpRequestCallback Callback;

	public HttpRequest(String Url, HttpRequestCallback Callback,
			DataProcess DataProcess) {
		super();
		this.Url = Url;
		this.Callback = Callback;
		this.DataProcess = DataProcess;
		Debug.Log("HttpRequest Url: " + Url);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Void... arg0) {
		String data = "";
		try {
			// get
			HttpGet httpget = new HttpGet(Url);
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httpget);
			// Any status other than 200 falls through to false without reading the body.
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				data = EntityUtils.toString(entity);

				if (DataProcess != null)
					return DataProcess.Process(data);

				return true;
			}

		} catch (IOException e) {
			e.printStackTrace();
			Debug.Log("HttpRequest IOException Data " + data, true);
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {

		// With a null Callback, the result is dropped without notice.
		if (Callback != null) {
			if (result) {
				Debug.Log("HttpRequest Success");
				Callback.OnSuccess();
			} else {
				Debug.Log("HttpRequest Error", true);
				Callback.OnError();
			}
		}
	}

	public interface DataProcess {
		boolean Process(String data);
	}

	public interface HttpRequestCallback {
		void OnSuccess();

		void OnError();
	}

}
