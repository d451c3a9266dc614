/*
 * Sends HTTP requests through Apache HttpClient and hands back the response body as a String. Four
 * hitNetwork overloads send a URL-encoded form POST, a JSON POST with app headers, a multipart
 * POST, or a bodiless POST or GET chosen by a flag. NetworkHitWithJsonGet sends a GET. Each call
 * builds its own DefaultHttpClient, so only the setter fields and the public client field carry
 * state between calls. Most failures come back as marker strings such as "IOException" or
 * "timeout" rather than as exceptions, so callers must test for these before parsing the result.
 */
package com.apps.ibadat.networkconnection;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class NetworkCall {
	/**
	 * Used in milliseconds as both the connect and the read timeout, but only by the JSON POST
	 * overload. It stays 0 until setSetTimeout runs, and HttpClient treats 0 as no limit.
	 */
	private int setTimeout;
	/**
	 * Sent as the app_name header by the JSON POST overload; it is null until setAppName is
	 * called.
	 */
	private String appName;
	/**
	 * Read only by the log line of the JSON POST overload.
	 */
	private String appVersion;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public int getSetTimeout() {
		return setTimeout;
	}

	public void setSetTimeout(int setTimeout) {
		this.setTimeout = setTimeout;
	}

	/**
	 * Posts params to path as a UTF-8 form body under a fixed 15 second connect timeout;
	 * setTimeout plays no part here. It returns the decoded body, or the simple name of the caught
	 * exception type.
	 */
	public String hitNetwork(List<BasicNameValuePair> params, String path) {
		String responses = "";
		try {
			// A null params list throws NullPointerException here, and that type is not among the
			// caught ones, so it reaches the caller.
			Log.e("path", "....))))))))))" + params.toString() + "     " + path);

			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is
			// established.
			// The default value is zero, that means the timeout is not used.
			int timeoutConnection = 15000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
			HttpPost httpPost = new HttpPost(path);
			// Each pair is percent-encoded; for example, name "a b" with value "x&y" becomes
			// a+b=x%26y.
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params, "UTF-8");
			httpPost.setEntity(formEntity);
			HttpResponse response = httpClient.execute(httpPost);
			// Any status code, including 4xx and 5xx, yields its body. EntityUtils uses the
			// charset from the Content-Type header and falls back to ISO-8859-1.
			responses = EntityUtils.toString(response.getEntity());

			Log.e("SERVER RESPONSE", "SERVER RESPONSE : " + responses);

		} catch (UnsupportedEncodingException e) {
			responses = "UnsupportedEncodingException";
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			responses = "ClientProtocolException";
			e.printStackTrace();
		} catch (IOException e) {
			responses = "IOException";
			e.printStackTrace();
		} catch (ParseException e) {
			responses = "ParseException";
			e.printStackTrace();
		}
		return responses;
	}

	/**
	 * Assigned only by the JSON POST overload, replaced on each call and shut down in that call's
	 * finally block, so after a call returns it holds a closed client.
	 */
	public HttpClient client;

	/**
	 * Posts json as a UTF-8 application/json body with fixed credential, version and device
	 * headers, then returns the text read line by line. A body containing the server's 500 error
	 * page text is returned as "IOException".
	 */
	public String hitNetwork(String url, JSONObject json) {
		// Trimming before replacing keeps outer spaces from becoming %20; for example, " a/b c "
		// becomes "a/b%20c".
		url = url.trim().replace(" ", "%20");
		String s = "";
		client = new DefaultHttpClient();
		// With the default setTimeout of 0, neither connecting nor reading is limited.
		HttpConnectionParams.setConnectionTimeout(client.getParams(), setTimeout); // Timeout Limit
		HttpConnectionParams.setSoTimeout(client.getParams(), setTimeout); // SO_TIMEOUT

		try {
			HttpPost post = new HttpPost(url);
			post.addHeader("username", "YOUR_API_USERNAME");
			post.addHeader("password", "YOUR_API_PASSWORD");
			post.addHeader("app_version", "2.3");
			post.addHeader("app_name", this.appName);

			post.addHeader("device_type", "android");

			Log.e("############### In NetworkCall app_version =" + this.appVersion, json.toString());
			StringEntity se = new StringEntity(json.toString(), "UTF-8");
			se.setContentType(new BasicHeader("Content-Type", "application/json"));
			post.setEntity(se);
			HttpResponse response = client.execute(post);
			if (response != null) {
				// A response without an entity, such as a 204, throws NullPointerException here,
				// and that is caught below as "timeout".
				InputStream in = response.getEntity().getContent(); // Get the
																	// data in
																	// the
																	// entity
				s = convertStreamToString(in);
				in.close();
				Log.e("Response", "...................." + s);
				// The test runs on the whole text, so a successful body that merely contains this
				// phrase is also reported as "IOException".
				if (s.contains("500 Internal Server Error")) {
					s = "IOException";
				}

				return s;
			}
			return null;

		} catch (Exception e) {
			// Every failure lands here, not just timeouts: a refused connection, a malformed URL
			// or a NullPointerException all return "timeout".
			s = "timeout";
			e.printStackTrace();
		} finally {
			// Runs on success and on failure, and shuts this call's client down.
			client.getConnectionManager().shutdown();
		}
		return s;
	}

	/**
	 * Posts a prepared multipart entity with 120 second connect and read timeouts. It returns the
	 * body, or a marker string as the form overload does.
	 */
	public String hitNetwork(String path, MultipartEntity entity) {
		path = path.trim().replace(" ", "%20");

		String responses = "";
		try {
			HttpParams httpParameters = new BasicHttpParams();
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 120000); // Timeout Limit
			HttpConnectionParams.setSoTimeout(httpClient.getParams(), 120000); // SO_TIMEOUT
			HttpPost httpPost = new HttpPost(path);

			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);
			responses = EntityUtils.toString(response.getEntity());

		} catch (UnsupportedEncodingException e) {
			responses = "UnsupportedEncodingException";
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			responses = "ClientProtocolException";
			e.printStackTrace();
		} catch (IOException e) {
			responses = "IOException";
			e.printStackTrace();
		} catch (ParseException e) {
			responses = "ParseException";
			e.printStackTrace();
		}
		return responses;
	}

	/**
	 * Requests url with no body and no custom headers under a 60 second connect timeout. A failure
	 * while sending returns at once with the exception name; a failure while reading the body
	 * falls through to the final return.
	 */
	public String hitNetwork(String url, int flag) {
		url = url.trim().replace(" ", "%20");
		String s = "";
		HttpClient httpClient = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 60000); // Timeout Limit

		HttpResponse httpResponse = null;

		// flag 1 sends a POST, anything else a GET
		if (flag == 1) {
			try {
				HttpPost httpPost = new HttpPost(url);
				httpResponse = httpClient.execute(httpPost);

			} catch (UnsupportedEncodingException e) {
				s = "UnsupportedEncodingException";
				e.printStackTrace();
				return s;
			} catch (ClientProtocolException e) {
				s = "ClientProtocolException";
				e.printStackTrace();
				return s;
			} catch (IOException e) {
				s = "IOException";
				e.printStackTrace();
				return s;
			} catch (ParseException e) {
				s = "ParseException";
				e.printStackTrace();
				return s;
			}
		} else {
			try {
				HttpGet httpGet = new HttpGet(url);
				httpResponse = httpClient.execute(httpGet);

			} catch (UnsupportedEncodingException e) {
				s = "UnsupportedEncodingException";
				e.printStackTrace();
				return s;
			} catch (ClientProtocolException e) {
				s = "ClientProtocolException";
				e.printStackTrace();
				return s;
			} catch (IOException e) {
				s = "IOException";
				e.printStackTrace();
				return s;
			} catch (ParseException e) {
				s = "ParseException";
				e.printStackTrace();
				return s;
			}
		}
		// Reading the body sits outside both request blocks so POST and GET share it. A
		// RuntimeException from convertStreamToString is not caught here and reaches the caller.
		try {
			if (httpResponse != null) {
				InputStream in = httpResponse.getEntity().getContent(); // Get
																		// the
																		// data
																		// in
																		// the
																		// entity
				s = convertStreamToString(in);
				Log.e("Response", "...................." + s);
				// The backend's 500 error page is reported as "IOException", as in the JSON POST
				// overload; any other body is the answer.
				if (s.contains("500 Internal Server Error")) {
					return "IOException";

				}

				return s;
			}
			return null;
		} catch (UnsupportedEncodingException e) {
			s = "UnsupportedEncodingException";
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			s = "ClientProtocolException";
			e.printStackTrace();
		} catch (IOException e) {
			s = "IOException";
			e.printStackTrace();
		} catch (ParseException e) {
			s = "ParseException";
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Decodes with the platform default charset and appends a newline after every line, so
	 * "a\r\nb" becomes "a\nb\n". A read error keeps the lines read so far. A failure while closing
	 * becomes a RuntimeException carrying only the message.
	 */
	private String convertStreamToString(InputStream is) {

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			// the stream is closed in the finally block
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		return sb.toString();
	}

	/**
	 * Sends a GET to url with spaces escaped and returns the body decoded by EntityUtils. Any
	 * IOException leaves the empty string, with no marker.
	 */
	public String NetworkHitWithJsonGet(String url, JSONObject json) {
		String resp = "";
		Log.e("", "& url====>" + url);
		HttpClient httpclient = null;
		try {

			httpclient = new DefaultHttpClient();

			url = url.trim().replace(" ", "%20");
			HttpGet httpGet = new HttpGet(url);
			StringEntity se = new StringEntity(json.toString());
			se.setContentEncoding(new BasicHeader("Content-Type", "application/json"));

			HttpResponse response = httpclient.execute(httpGet);
			HttpEntity resEntity = response.getEntity();

			resp = EntityUtils.toString(resEntity);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// closeExpiredConnections drops only connections whose keep-alive has expired; the
			// client itself is not shut down.
			httpclient.getConnectionManager().closeExpiredConnections();
		}

		return resp;

	}

}
