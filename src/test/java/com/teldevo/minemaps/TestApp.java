package com.teldevo.minemaps;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Serves stubs/server on 127.0.0.1, points the app's server setting (tt.server) at it, and drives
 * the app from its start.
 */
public class TestApp {
	public static final String CONFIG = "/public_html/config/android/com.teldevo.minemaps.php";
	public static final String DATA = "/public_html/data/MinecraftMaps/";

	static HttpServer Server;
	/** Answers that replace a served file for one test; null answers 404. */
	static final HashMap<String, String> Answers = new HashMap<String, String>();
	public static int Requests;
	/** The controller of the last MainActivity that Start opened. */
	public static ActivityController<MainActivity> Controller;

	public static void Serve() throws IOException {
		if (Server == null) {
			Server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			Server.createContext("/", exchange -> {
				String path = exchange.getRequestURI().getPath();
				Requests++;
				File file = new File("stubs/server" + path);
				byte[] body = Answers.containsKey(path)
						? (Answers.get(path) == null ? null : Answers.get(path).getBytes())
						: (file.isFile() ? Files.readAllBytes(file.toPath()) : null);
				exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
				try (OutputStream os = exchange.getResponseBody()) {
					if (body != null)
						os.write(body);
				}
			});
			Server.start();
		}
		Answers.clear();
		Requests = 0;
		// Robolectric resets the loopers after each test, which can strand a load in the Picasso
		// of an earlier test; each test gets its own.
		try {
			Field singleton = Picasso.class.getDeclaredField("singleton");
			singleton.setAccessible(true);
			singleton.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("tt.server", "127.0.0.1:" + Server.getAddress().getPort());
	}

	public static void Answer(String Path, String Body) {
		Answers.put(Path, Body);
	}

	/** The stand-in server's config, to change and Answer for one test. */
	public static JSONObject Config() throws Exception {
		return new JSONObject(new String(Files.readAllBytes(new File("stubs/server" + CONFIG).toPath())));
	}

	/** Runs the main looper, with the background threads going on, until Done or 10 s. */
	public static void Idle(BooleanSupplier Done) {
		long End = System.currentTimeMillis() + 10000;
		while (!Done.getAsBoolean() && System.currentTimeMillis() < End) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public static SplashActivity Splash() {
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Idle(() -> shadowOf(splash).peekNextStartedActivity() != null || ShadowAlertDialog.getLatestAlertDialog() != before);
		return splash;
	}

	/** SplashActivity loads the config, then MainActivity opens with the menu. */
	public static MainActivity Start() {
		Intent intent = shadowOf(Splash()).getNextStartedActivity();
		Controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		MainActivity main = Controller.get();
		Idle(() -> main.findViewById(R.id.list_menu) != null);
		return main;
	}

	/** Taps category Index in the menu and waits for the list (or the failed request). */
	public static ListView OpenCategory(MainActivity main, int Index) {
		ListView menu = (ListView) main.findViewById(R.id.list_menu);
		menu.performItemClick(menu.getChildAt(Index), Index, Index);
		return Loaded(main);
	}

	/** Waits for the category request, then returns the list, or null where none opened. */
	public static ListView Loaded(MainActivity main) {
		Idle(() -> !main.ProgressDialog.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) main.findViewById(R.id.list_view);
	}
}
