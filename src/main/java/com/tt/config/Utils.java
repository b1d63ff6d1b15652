/*
 * Static helpers for the UI and the device: shared counters and lists reset by Init, a stream copy
 * and a recursive delete, screen size, toasts and alert dialogs posted to the UI thread, gallery
 * registration, sharing, and opening the store or a URL. The lists start null, so Init must run
 * before anything uses them. HttpConfig refills CampaignList and sets Event from the remote
 * config.
 */
package com.tt.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.tt.object.AbsObject;
import com.tt.object.Campaign;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class Utils
{
	public static int Event;
	public static int FullAdIndex;
	public static int BannerIndex;
	public static ArrayList<String> MenuList;
	public static ArrayList<AbsObject> ObjectList;
	public static ArrayList<Campaign> CampaignList;

	/**
	 * Replaces the lists with new empty ones instead of clearing them, so anything holding an old
	 * list reference keeps its old contents.
	 */
	public static void Init() {
		Event = 0;
		FullAdIndex = 0;
		BannerIndex = 0;
		MenuList = new ArrayList<String>();
		ObjectList = new ArrayList<AbsObject>();
		CampaignList = new ArrayList<Campaign>();
	}

	/**
	 * Reads 1 KB at a time until read returns -1 and writes only the count actually read, so a
	 * short final read of, say, 300 bytes is not padded. Neither stream is flushed or closed here.
	 */
	public static void CopyStream(InputStream is, OutputStream os) throws IOException {
		byte[] bytes = new byte[1024];
		while (true) {
			int count = is.read(bytes, 0, bytes.length);
			if (count == -1) {
				break;
			}
			os.write(bytes, 0, count);
		}
	}

	/**
	 * Deletes depth first, children before their directory, because a directory can only be
	 * removed once it is empty. The delete results are ignored.
	 */
	public static void DeleteAllFile(File FileOrDirectory) {
		if (FileOrDirectory.isDirectory()) {
			for (File child : FileOrDirectory.listFiles()) {
				DeleteAllFile(child);
			}
		}
		FileOrDirectory.delete();
	}

	/**
	 * Width and height are in pixels, taken from the default display's metrics.
	 */
	public static Point GetScreenSize(Context context) {
		Point point = new Point();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);

		point.x = metrics.widthPixels;
		point.y = metrics.heightPixels;
		return point;
	}

	/**
	 * Posting to the UI thread lets background threads call this. The catch covers only the
	 * posting; it does not cover errors thrown later inside run. Length true selects the long
	 * duration.
	 */
	public static void ShowToast(final Activity activity,
			final String Message, final boolean Length) {
		try {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(activity, Message,
							Length ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT)
							.show();
				}
			});
		} catch (Exception exception) {
			Debug.Log("ShowToast Exception: " + exception.getMessage(), true);
		}
	}

	/**
	 * The single button has a null listener, so it only dismisses the dialog.
	 */
	public static void ShowOkDialog(final Activity activity, final String Title,
			final String Message) {
		try {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					new AlertDialog.Builder(activity).setTitle(Title).setMessage(Message)
							.setPositiveButton(android.R.string.yes, null)
							.show();
				}
			});
		} catch (Exception exception) {
			Debug.Log("ShowOkDialog Exception: " + exception.getMessage(), true);
		}
	}

	public static void ShowOkDialog(final Activity activity, final String Title,
			final String Message, final boolean Cancelable,
			final DialogInterface.OnClickListener OkListener) {
		try {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					new AlertDialog.Builder(activity).setCancelable(Cancelable)
							.setTitle(Title).setMessage(Message)
							.setPositiveButton(android.R.string.yes, OkListener)
							.show();
				}
			});
		} catch (Exception exception) {
			Debug.Log("ShowOkDialog Exception: " + exception.getMessage(), true);
		}

	}

	/**
	 * Uses the platform's ok and cancel labels, and each listener runs on its own button.
	 */
	public static void ShowOkCancelDialog(final Activity activity,
			final String Title, final String Message, final boolean Cancelable,
			final DialogInterface.OnClickListener OkListener,
			final DialogInterface.OnClickListener CancelListener) {
		try {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					new AlertDialog.Builder(activity).setCancelable(Cancelable)
							.setTitle(Title).setMessage(Message)
							.setPositiveButton(android.R.string.ok, OkListener)
							.setNegativeButton(android.R.string.cancel,
									CancelListener).show();
				}
			});
		} catch (Exception exception) {
			Debug.Log("ShowOkCancelDialog Exception: " + exception.getMessage(), true);
		}
	}

	/**
	 * Button1 becomes the positive button and Button2 the negative button, each with its own label
	 * and listener.
	 */
	public static void ShowCustomDialog(final Activity activity,
			final String Title, final String Message, final String Button1,
			final String Button2, final boolean Cancelable,
			final DialogInterface.OnClickListener Button1Listener,
			final DialogInterface.OnClickListener Button2Listener) {
		try {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					new AlertDialog.Builder(activity).setCancelable(Cancelable)
							.setTitle(Title).setMessage(Message)
							.setPositiveButton(Button1, Button1Listener)
							.setNegativeButton(Button2, Button2Listener)
							.show();
				}
			});
		} catch (Exception exception) {
			Debug.Log("ShowOkCancelDialog Exception: " + exception.getMessage(), true);
		}

	}

	/**
	 * Registers an existing file with the media store as a PNG taken now, by inserting its path
	 * into the DATA column. The file itself is neither written nor checked.
	 */
	public static void AddImageToGallery(String ImageFilePath, Context context) {
		try {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			values.put(MediaStore.MediaColumns.DATA, ImageFilePath);
			context.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} catch (Exception exception) {
			Debug.Log("AddImageToGallery Exception: " + exception.getMessage(), true);
		}
	}

	/**
	 * Sends the message plus a store link built from this app's package through a chooser titled
	 * Title. The wildcard type lets any sending app appear.
	 */
	public static void Share(Activity activity, String Title, String Message) {
		try {
			final Intent share = new Intent(android.content.Intent.ACTION_SEND);
			share.setType("*/*");
			String appPackageName = activity.getApplicationInfo().packageName;
			String AppLink = "http://play.google.com/store/apps/details?id="
					+ appPackageName;

			share.putExtra(Intent.EXTRA_TEXT, Message + "\nCheck out here: \n"
					+ AppLink);
			activity.startActivity(Intent.createChooser(share, Title));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Tries the market scheme first and falls back to the web store page when no app handles it.
	 * The current time is appended to the id as an extra parameter, for example id=pkg&time=1234.
	 */
	public static void Rate(Activity activity) {
		long time = System.currentTimeMillis();
		String appPackageName = activity.getApplicationInfo().packageName
				+ "&time=" + time;
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + appPackageName)));
		} catch (android.content.ActivityNotFoundException anfe) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://play.google.com/store/apps/details?id="
							+ appPackageName)));
		}
	}

	/**
	 * Any failure, including a malformed URL or no app to open it, is silently ignored.
	 */
	public static void OpenUrl(Activity activity, String Url) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(Url)));
		} catch (Exception e) {

		}
	}

	/**
	 * Uses the same market-then-web fallback as Rate, for any package and without the time
	 * parameter.
	 */
	public static void OpenStore(Context context, String PackageName) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + PackageName)));
		} catch (android.content.ActivityNotFoundException anfe) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://play.google.com/store/apps/details?id="
							+ PackageName)));
		}
	}
}
