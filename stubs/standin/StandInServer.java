/*
 * Stand-in for the app's backend servers (the zhxq flow server, the ECShop mall API, the LEBO parking API and the
 * yihome server), which cannot be had here. It listens on 127.0.0.1, routes by path (the host the app used does not
 * matter: the app's ServerSetting points every address at this server) and answers from in-memory state seeded from
 * seed.json beside this file. Each area registers its handlers in its own class, listed in AREAS.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StandInServer {

	/** One handler answers one route. */
	public interface Handler {
		Response handle(Request request, JsonObject state) throws Exception;
	}

	/** The areas whose handlers this server serves; each has a static register(StandInServer). */
	private static final String[] AREAS = {
		"standin.YihomeRoutes",
		"standin.IntercomRoutes",
		"standin.BtkeyRoutes",
		"standin.VideoRoutes",
		"standin.ZhxqRoutes",
		"standin.CommunityRoutes",
		"standin.MallRoutes",
		"standin.IndexRoutes",
		"standin.ZbfwRoutes",
		"standin.ShjfZntcRoutes",
		"standin.ServicesRoutes",
		"standin.NeighbourRoutes",
		"standin.PersonalRoutes",
	};

	public static class Request {
		public final String method;
		public final String path;
		public final String route;
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		public final Map<String, String> cookies = new HashMap<String, String>();
		public final String body;

		Request(String method, String path, String route, String body) {
			this.method = method;
			this.path = path;
			this.route = route;
			this.body = body;
		}

		public String param(String name) {
			return params.get(name);
		}
	}

	public static class Response {
		public final int status;
		public final String body;
		public final String contentType;
		public final Map<String, String> cookies = new LinkedHashMap<String, String>();

		public Response(int status, String body, String contentType) {
			this.status = status;
			this.body = body;
			this.contentType = contentType;
		}

		public static Response json(JsonElement body) {
			return new Response(200, body.toString(), "application/json; charset=utf-8");
		}

		public static Response xml(String body) {
			return new Response(200, body, "text/xml; charset=utf-8");
		}

		public Response cookie(String name, String value) {
			cookies.put(name, value);
			return this;
		}
	}

	private final HttpServer server;
	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	private final List<Request> received = Collections.synchronizedList(new ArrayList<Request>());
	public final JsonObject state;

	private StandInServer(int port) throws IOException {
		InputStream seed = StandInServer.class.getResourceAsStream("seed.json");
		state = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::serve);
		server.setExecutor(Executors.newCachedThreadPool());
		for (String area : AREAS) {
			try {
				Class.forName(area).getMethod("register", StandInServer.class).invoke(null, this);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(area, e);
			}
		}
	}

	/** Starts a server on 127.0.0.1; port 0 takes a free one. */
	public static StandInServer start(int port) throws IOException {
		StandInServer s = new StandInServer(port);
		s.server.start();
		return s;
	}

	public void stop() {
		server.stop(0);
	}

	/** The address that the app's ServerSetting is to hold. */
	public String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** A route is the path, or for the mall API (/ecmobile/?url=/x) "/ecmobile" + the url parameter. */
	public void route(String route, Handler handler) {
		routes.put(route, handler);
	}

	/** The requests that reached this server, oldest first. */
	public List<Request> received() {
		synchronized (received) {
			return new ArrayList<Request>(received);
		}
	}

	/** The last request on a route, or null. */
	public Request last(String route) {
		List<Request> all = received();
		for (int i = all.size() - 1; i >= 0; i--) {
			if (all.get(i).route.equals(route)) {
				return all.get(i);
			}
		}
		return null;
	}

	/** The seed's list under a name (accounts, cities, ...). */
	public static JsonArray list(JsonObject state, String name) {
		if (!state.has(name)) {
			state.add(name, new JsonArray());
		}
		return state.getAsJsonArray(name);
	}

	/** A copy of the items in the given order. */
	public static JsonArray sorted(JsonArray items, Comparator<JsonElement> order) {
		List<JsonElement> all = new ArrayList<JsonElement>();
		items.forEach(all::add);
		all.sort(order);
		JsonArray sorted = new JsonArray();
		all.forEach(sorted::add);
		return sorted;
	}

	/** The first item of a list whose field has the value, or null. */
	public static JsonObject find(JsonObject state, String name, String field, String value) {
		for (JsonElement e : list(state, name)) {
			JsonObject o = e.getAsJsonObject();
			if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
				return o;
			}
		}
		return null;
	}

	private void serve(HttpExchange ex) throws IOException {
		byte[] raw = readAll(ex.getRequestBody());
		String path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getRawQuery();
		String contentType = ex.getRequestHeaders().getFirst("Content-Type");
		String body = new String(raw, StandardCharsets.UTF_8);
		Map<String, String> queryParams = new LinkedHashMap<String, String>();
		parseForm(query, queryParams);
		String route = path;
		if (path.startsWith("/ecmobile") && queryParams.containsKey("url")) {
			route = "/ecmobile" + queryParams.get("url");
		}
		Request request = new Request(ex.getRequestMethod(), path, route, body);
		request.params.putAll(queryParams);
		if (contentType != null && contentType.startsWith("multipart/")) {
			parseMultipart(raw, contentType, request);
		} else if (contentType == null || contentType.contains("x-www-form-urlencoded")) {
			parseForm(body, request.params);
		}
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		if (cookie != null) {
			for (String c : cookie.split(";")) {
				int eq = c.indexOf('=');
				if (eq > 0) {
					request.cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
				}
			}
		}
		received.add(request);
		Response response;
		Handler handler = routes.get(route);
		try {
			if (handler == null) {
				response = new Response(404, "no stand-in for " + route, "text/plain");
			} else {
				synchronized (state) {
					response = handler.handle(request, state);
				}
			}
		} catch (Exception e) {
			response = new Response(500, String.valueOf(e), "text/plain");
		}
		byte[] out = response.body.getBytes(response.contentType.startsWith("image/") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", response.contentType);
		String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
		if (accept != null && accept.contains("gzip") && out.length > 0) {
			// like a web server with compression on: gzip for a client that asks for it
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
				gz.write(out);
			}
			out = zipped.toByteArray();
			ex.getResponseHeaders().set("Content-Encoding", "gzip");
		}
		for (Map.Entry<String, String> c : response.cookies.entrySet()) {
			ex.getResponseHeaders().add("Set-Cookie", c.getKey() + "=" + c.getValue() + "; Path=/");
		}
		ex.sendResponseHeaders(response.status, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			bos.write(buf, 0, n);
		}
		return bos.toByteArray();
	}

	private static void parseForm(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			} catch (Exception e) {
				into.put(k, v);
			}
		}
	}

	private static void parseMultipart(byte[] raw, String contentType, Request request) {
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
		String text = new String(raw, StandardCharsets.ISO_8859_1);
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String headers = part.substring(0, head);
			String content = part.substring(head + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
			if (!name.find()) {
				continue;
			}
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (headers.contains("filename=")) {
				request.files.put(name.group(1), bytes);
			} else {
				request.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}
}
