// Stands in for the app's web servers (promo.example, crashreports.example, graph.facebook.com,
// www.googleapis.com, pages.example): serves stubs/data/HOST/PATH and records every POST/PUT.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

	public static class Post {
		public final String host, path, query, contentType;
		public final byte[] body;
		public final Map<String, String> form;

		Post(String host, String path, String query, String contentType, byte[] body) {
			this.host = host;
			this.path = path;
			this.query = query;
			this.contentType = contentType;
			this.body = body;
			this.form = Collections.unmodifiableMap(parseForm(contentType, body));
		}
	}

	/*
	 * Robolectric loads this class once per sandbox class loader, while the ports can be bound only
	 * once per JVM: the routes, failures and posts live in JVM-wide lists of plain java.* values.
	 */
	private static final Map<String, Object> shared = shared();
	private static final List<Object[]> routes = list("routes"); // {host, prefix, HttpHandler}
	private static final List<Object[]> fails = list("fails"); // {host, prefix}
	private static final List<Object[]> posts = list("posts"); // {host, path, query, type, body}
	private static boolean started;

	@SuppressWarnings("unchecked")
	private static Map<String, Object> shared() {
		synchronized (System.getProperties()) {
			Map<String, Object> map = (Map<String, Object>) System.getProperties().get("stubserver.shared");
			if (map == null) {
				map = new java.util.concurrent.ConcurrentHashMap<String, Object>();
				map.put("routes", new CopyOnWriteArrayList<Object[]>());
				map.put("fails", new CopyOnWriteArrayList<Object[]>());
				map.put("posts", new CopyOnWriteArrayList<Object[]>());
				System.getProperties().put("stubserver.shared", map);
			}
			return map;
		}
	}

	@SuppressWarnings("unchecked")
	private static List<Object[]> list(String name) {
		return (List<Object[]>) shared.get(name);
	}

	public static synchronized void start() {
		if (started) return;
		started = true;
		synchronized (shared) {
			if (shared.put("bound", Boolean.TRUE) == null) startServers();
		}
		try {
			DriveApi.register();
		} catch (RuntimeException e) {
			System.err.println("StubServer: DriveApi.register failed: " + e);
		}
	}

	private static void startServers() {
		// the servers' dispatcher threads take the daemon flag of the thread that starts them
		Thread starter = new Thread(new Runnable() {
			@Override
			public void run() {
				bind();
			}
		}, "StubServer-start");
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static void bind() {
		try {
			InetAddress address = InetAddress.getByName("promo.example");
			HttpHandler root = new HttpHandler() {
				@Override
				public void handle(HttpExchange exchange) throws IOException {
					serve(exchange);
				}
			};
			try {
				HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 50);
				http.createContext("/", root);
				http.setExecutor(Executors.newCachedThreadPool(daemons()));
				http.start();
			} catch (IOException e) {
				System.err.println("StubServer: http :80 not bound (" + e + "), going on");
			}
			try {
				HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 50);
				https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
				https.createContext("/", root);
				https.setExecutor(Executors.newCachedThreadPool(daemons()));
				https.start();
			} catch (IOException e) {
				System.err.println("StubServer: https :443 not bound (" + e + "), going on");
			}
		} catch (Exception e) {
			System.err.println("StubServer: not started: " + e);
		}
	}

	public static void route(String host, String pathPrefix, HttpHandler h) {
		routes.add(0, new Object[] { host, pathPrefix, h });
	}

	public static void fail(String host, String pathPrefix) {
		fails.add(new Object[] { host, pathPrefix });
	}

	public static void reset() {
		fails.clear();
		posts.clear();
	}

	public static List<Post> posts() {
		List<Post> list = new ArrayList<Post>();
		for (Object[] p : posts) {
			list.add(new Post((String) p[0], (String) p[1], (String) p[2], (String) p[3], (byte[]) p[4]));
		}
		return list;
	}

	public static File data() {
		return new File(System.getProperty("stubs.data", "stubs/data"));
	}

	private static java.util.concurrent.ThreadFactory daemons() {
		return new java.util.concurrent.ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "StubServer");
				t.setDaemon(true);
				return t;
			}
		};
	}

	private static SSLContext sslContext() throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(System.getProperty("stubs.keystore", "target/stubs.p12"));
		try {
			keyStore.load(in, password);
		} finally {
			in.close();
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	/**
	 * The request is matched only by Host, path and method, and no Authorization header, query
	 * token or other credential is checked, so every caller gets the same answer; this differs
	 * from the Graph API and Google APIs, which refuse most calls that lack a valid access token.
	 */
	private static void serve(HttpExchange exchange) throws IOException {
		try {
			String host = exchange.getRequestHeaders().getFirst("Host");
			if (host == null) host = "";
			int colon = host.indexOf(':');
			if (colon >= 0) host = host.substring(0, colon);
			String path = exchange.getRequestURI().getPath();
			String method = exchange.getRequestMethod();
			if ("POST".equals(method) || "PUT".equals(method)) {
				byte[] body = readAll(exchange.getRequestBody());
				posts.add(new Object[] { host, path, exchange.getRequestURI().getRawQuery(),
						exchange.getRequestHeaders().getFirst("Content-Type"), body });
			}
			for (Object[] f : fails) {
				if (f[0].equals(host) && path.startsWith((String) f[1])) {
					send(exchange, 500, "text/plain", "failed".getBytes(StandardCharsets.UTF_8));
					return;
				}
			}
			for (Object[] r : routes) {
				if (r[0].equals(host) && path.startsWith((String) r[1])) {
					((HttpHandler) r[2]).handle(exchange);
					return;
				}
			}
			File file = find(host, path);
			if (file != null) {
				send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
			} else if ("POST".equals(method) || "PUT".equals(method)) {
				send(exchange, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			exchange.close();
		}
	}

	private static File find(String host, String path) throws IOException {
		if (host.isEmpty() || host.contains("..") || path.contains("..")) return null;
		File file = new File(new File(data(), host), path);
		if (file.isDirectory()) {
			File[] index = file.listFiles();
			file = null;
			if (index != null) {
				for (File f : index) {
					if (f.isFile() && f.getName().startsWith("index.")) file = f;
				}
			}
		}
		return file != null && file.isFile() ? file : null;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		boolean head = "HEAD".equals(exchange.getRequestMethod());
		exchange.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
		if (!head && body.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	private static String contentType(String name) {
		String n = name.toLowerCase();
		if (n.endsWith(".json") || n.endsWith(".php")) return "application/json";
		if (n.endsWith(".png")) return "image/png";
		if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
		if (n.endsWith(".gif")) return "image/gif";
		if (n.endsWith(".html") || n.endsWith(".htm")) return "text/html";
		return "application/octet-stream";
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
		return out.toByteArray();
	}

	private static Map<String, String> parseForm(String contentType, byte[] body) {
		Map<String, String> form = new LinkedHashMap<String, String>();
		if (contentType == null || body == null) return form;
		try {
			if (contentType.startsWith("application/x-www-form-urlencoded")) {
				String text = new String(body, StandardCharsets.ISO_8859_1);
				for (String pair : text.split("&")) {
					if (pair.isEmpty()) continue;
					int eq = pair.indexOf('=');
					String key = eq < 0 ? pair : pair.substring(0, eq);
					String value = eq < 0 ? "" : pair.substring(eq + 1);
					form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
				}
			} else if (contentType.startsWith("multipart/")) {
				int b = contentType.indexOf("boundary=");
				if (b < 0) return form;
				String boundary = contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
				String text = new String(body, StandardCharsets.ISO_8859_1);
				for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
					int end = part.indexOf("\r\n\r\n");
					if (end < 0) continue;
					String headers = part.substring(0, end);
					if (headers.toLowerCase().contains("filename=")) continue;
					java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
					if (!m.find()) continue;
					String value = part.substring(end + 4);
					if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
					form.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), charset(headers)));
				}
			}
		} catch (Exception e) {
			System.err.println("StubServer: form not parsed: " + e);
		}
		return form;
	}

	private static java.nio.charset.Charset charset(String headers) {
		int c = headers.toLowerCase().indexOf("charset=");
		if (c < 0) return StandardCharsets.UTF_8;
		try {
			return java.nio.charset.Charset.forName(headers.substring(c + 8).split("[;\\s]")[0]);
		} catch (Exception e) {
			return StandardCharsets.UTF_8;
		}
	}
}
