/*
 * Runs a GET on a new thread and posts the outcome to the main thread. A 200 body is decoded by
 * Gson into callback.getType(), cached under its URL and passed to onSuccess. Any other status has
 * the errorCode and errorMsg of its JSON body passed to fail. Undecodable JSON is reported as
 * DATA_ERROR and I/O failures as NET_ERROR, both through onError.
 */
package com.alsavo.http;

import android.os.Handler;
import android.os.Looper;

import com.alsavo.http.data.ObjectRCB;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.utils.DDCacheUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** 在后台线程请求，在主线程回调；成功的应答写入缓存 */
public class DDHttp {

	public static <T> void GET(final String url, final ObjectRCB<T> callback) {
		// The handler is bound to the main looper, so callbacks can touch views whichever thread
		// called GET.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				Runnable answer;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// Connecting and reading each give up after 10 seconds, which ends in
					// NET_ERROR.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					final int code = conn.getResponseCode();
					// Statuses of 400 and above deliver their body through the error stream, which
					// can be null; read then returns "".
					String body = read(code < 400 ? conn.getInputStream() : conn.getErrorStream());
					if (code == HttpURLConnection.HTTP_OK) {
						final T t = new Gson().fromJson(body, callback.getType());
						// The body is cached only after decoding succeeds, so a body that fails to
						// decode is never cached.
						DDCacheUtils.writeCache(DDUIApplication.getDb(), url, body);
						answer = new Runnable() {
							@Override
							public void run() {
								callback.onSuccess(t);
							}
						};
					} else {
						// A non-200 body that isn't a JSON object throws here and is reported as
						// DATA_ERROR.
						final JsonObject error = JsonParser.parseString(body).getAsJsonObject();
						answer = new Runnable() {
							@Override
							public void run() {
								callback.fail(error.get("errorCode").getAsInt(), error.get("errorMsg").getAsString());
							}
						};
					}
				} catch (JsonParseException | IllegalStateException e) {
					answer = onError(callback, NetCode.DATA_ERROR);
				} catch (IOException e) {
					answer = onError(callback, NetCode.NET_ERROR);
				}
				handler.post(answer);
			}
		}.start();
	}

	private static Runnable onError(final ObjectRCB<?> callback, final NetCode netCode) {
		return new Runnable() {
			@Override
			public void run() {
				callback.onError(netCode);
			}
		};
	}

	private static String read(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		// The \A delimiter makes the whole stream a single token; an empty stream yields "".
		Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
		String text = scanner.hasNext() ? scanner.next() : "";
		in.close();
		return text;
	}
}
