/*
 * Sends a JSON body by HTTP POST and reads the reply back as one string. Reading the input stream
 * is what completes the exchange. Any IOException, including the one HttpURLConnection throws
 * there for an error status, is logged under the tag mmSDK and turns into an empty string.
 */
package com.elberen.ucgamesdk;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequest {
	/**
	 * POSTs json to url and returns the answer's body, or "" when the request fails.
	 */
	public static String sendPostJson(String url, String json) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			// The body is encoded as UTF-8, matching the charset named in the Content-Type header.
			out.write(json.getBytes("utf8"));
			out.close();
			
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf8"));
			StringBuilder sb = new StringBuilder();
			String line;
			// readLine strips line breaks, so a reply sent as "{" and "}" on two lines comes back
			// as "{}".
			while((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
			return sb.toString();
		} catch(IOException e) {
			Log.i("mmSDK", String.format("sendPostJson exception : %s", e.toString()));
			return "";
		}
	}
}
