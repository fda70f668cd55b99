// Stand-in for UC's account server (account.verifySession): a JDK HTTP server on a loopback port.
// It logs each request under the tag "UCAccount" and answers each session check with an account
// made from the request's data.sid. start() points the JVM's HTTP proxy at it, so that the URLs in
// UCSdkConfig reach it as they are.
package cn.uc.gamesdk;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountServer {
	private static HttpServer server = null;

	public static synchronized int start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/cp/account.verifySession", new HttpHandler() {
				@Override
				public void handle(HttpExchange exchange) throws IOException {
					String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
					Log.i("UCAccount", request);
					byte[] answer = verifySession(request).getBytes(StandardCharsets.UTF_8);
					exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
					exchange.sendResponseHeaders(200, answer.length);
					OutputStream out = exchange.getResponseBody();
					out.write(answer);
					out.close();
				}
			});
			server.start();
		}
		int port = server.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return port;
	}

	static String verifySession(String request) {
		try {
			String sid = new JSONObject(request).getJSONObject("data").getString("sid");
			JSONObject state = new JSONObject();
			JSONObject answer = new JSONObject();
			if (sid.length() == 0) {
				state.put("code", 10);
				state.put("msg", "invalid sid");
			} else {
				state.put("code", 1);
				state.put("msg", "ok");
				JSONObject data = new JSONObject();
				data.put("accountId", "uc_" + sid);
				data.put("nickName", "player_" + sid);
				answer.put("data", data);
			}
			answer.put("state", state);
			return answer.toString();
		} catch (JSONException e) {
			return "{\"state\":{\"code\":11,\"msg\":\"bad request\"}}";
		}
	}
}
