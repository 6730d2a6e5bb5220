// Stands in for the Facebook SDK 3 (com.facebook.Request): Graph requests over https to graph.facebook.com,
// answered by the replacement server; an upload posts the photo and its parameters as multipart form data.
package com.facebook;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONObject;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private static final String GRAPH_URL = "https://graph.facebook.com/";

	private final Session session;
	private final String graphPath;
	private final String httpMethod;
	private final Callback callback;
	private Bundle parameters = new Bundle();

	private Request(Session session, String graphPath, String httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	public static Request newGraphPathRequest(Session session, String graphPath, Callback callback) {
		return new Request(session, graphPath, "GET", callback);
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", "GET", new Callback() {
			@Override
			public void onCompleted(Response response) {
				GraphObject user = response.getGraphObject();
				callback.onCompleted(user == null ? null : new GraphUser(user.getInnerJSONObject()), response);
			}
		});
	}

	/** Posts the image to the user's photos; further parameters (a caption) go along as form fields. */
	public static Request newUploadPhotoRequest(Session session, Bitmap image, Callback callback) {
		Request request = new Request(session, "me/photos", "POST", callback);
		request.parameters.putParcelable("picture", image);
		return request;
	}

	public Bundle getParameters() {
		return parameters;
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	/** Runs the request on a background thread and calls back on the main thread. */
	public void executeAsync() {
		new AsyncTask<Void, Void, Response>() {
			@Override
			protected Response doInBackground(Void... params) {
				return Request.this.execute();
			}

			@Override
			protected void onPostExecute(Response response) {
				if (callback != null) callback.onCompleted(response);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private Response execute() {
		HttpURLConnection connection = null;
		try {
			StringBuilder url = new StringBuilder(GRAPH_URL).append(graphPath).append("?format=json");
			String token = session == null ? null : session.getAccessToken();
			if (token != null) url.append("&access_token=").append(URLEncoder.encode(token, "UTF-8"));
			if ("GET".equals(httpMethod)) {
				for (String key : parameters.keySet()) {
					url.append('&').append(URLEncoder.encode(key, "UTF-8")).append('=')
							.append(URLEncoder.encode(String.valueOf(parameters.get(key)), "UTF-8"));
				}
			}
			connection = (HttpURLConnection) new URL(url.toString()).openConnection();
			if ("POST".equals(httpMethod)) writeMultipart(connection);
			int status = connection.getResponseCode();
			String body = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
			if (status >= 400) return new Response(null, new FacebookRequestError(status, errorMessage(body)));
			return new Response(new GraphObject(new JSONObject(body)), null);
		} catch (Exception e) {
			return new Response(null, new FacebookRequestError(-1, e.toString()));
		} finally {
			if (connection != null) connection.disconnect();
		}
	}

	private void writeMultipart(HttpURLConnection connection) throws Exception {
		String boundary = "graph-" + UUID.randomUUID();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = new BufferedOutputStream(connection.getOutputStream());
		for (String key : parameters.keySet()) {
			Object value = parameters.get(key);
			write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key + "\"");
			if (value instanceof Bitmap) {
				write(out, "; filename=\"" + key + ".jpg\"\r\nContent-Type: image/jpeg\r\n\r\n");
				((Bitmap) value).compress(Bitmap.CompressFormat.JPEG, 90, out);
			} else {
				write(out, "\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + value);
			}
			write(out, "\r\n");
		}
		write(out, "--" + boundary + "--\r\n");
		out.close();
	}

	private static void write(OutputStream out, String text) throws Exception {
		out.write(text.getBytes(StandardCharsets.UTF_8));
	}

	private static String read(InputStream in) throws Exception {
		if (in == null) return "";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
		in.close();
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/** Graph errors come as {"error": {"message": ...}}; other bodies are taken as they are. */
	private static String errorMessage(String body) {
		try {
			return new JSONObject(body).getJSONObject("error").getString("message");
		} catch (Exception e) {
			return body;
		}
	}
}
