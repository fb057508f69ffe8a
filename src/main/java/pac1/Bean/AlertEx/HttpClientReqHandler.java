package pac1.Bean.AlertEx;

import com.google.gson.GsonBuilder;

import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import pac1.Bean.Config;
import pac1.Bean.Log;

public class HttpClientReqHandler {

	private static String className = "HttpClientReqHandler";

	/**
	 * Get an OK Http Client by disabling host name and SSL certificate validation for Https request.
	 *
	 * @return OKHttpClient
	 */
	public static OkHttpClient getUnsafeOkHttpClient() {

		OkHttpClient okHttpClient = null;
		try {

			// Create a trust manager that does not validate certificate chains
			final TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {
				@Override
				public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
				}

				@Override
				public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
				}

				@Override
				public X509Certificate[] getAcceptedIssuers() {
					return new X509Certificate[] {};
				}
			} };

			// Install the all-trusting trust manager
			final X509TrustManager tm = (X509TrustManager) trustAllCerts[0];
			final SSLContext sslContext = SSLContext.getInstance("SSL");
			sslContext.init(null, trustAllCerts, new SecureRandom());

			// Create an ssl socket factory with our all-trusting manager
			final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

			OkHttpClient.Builder allHostsValid = new OkHttpClient.Builder();
			allHostsValid.sslSocketFactory(sslSocketFactory, tm);
			allHostsValid.hostnameVerifier(new HostnameVerifier() {
				@Override
				public boolean verify(String host, SSLSession session) {
					return true;
				}
			});
			okHttpClient = allHostsValid.build();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return okHttpClient;
	}

	/**
	 * GET Request
	 *
	 * @param url request url
	 * @return integer response code
	 */
	public static int doGet(String url) {
		int responseCode = 0;
		try {
			OkHttpClient client = getUnsafeOkHttpClient();
			Request request = createRequest(url, null).build();
			Response response = null;
			response = client.newCall(request).execute();
			String responseStr = response.body().string();
			responseCode = response.code();
			Log.debugLogAlways(className, "doGet", "" , "", "Response code =" +responseCode  + ", body = " + responseStr);
		} catch (Exception e) {
			Log.stackTraceLog(className, "doGet", "" , "", "Exception in sending GET request = ", e);
		}
		return responseCode;
	}

	/**
	 * POST Request
	 *
	 * @param url request url
	 * @param obj object sent as JSON body
	 * @return integer response code
	 */
	public static int doPost(String url, Object obj) {
		int responseCode = 0;
		try {
			OkHttpClient client = getUnsafeOkHttpClient();
			MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
			
			Log.debugLogAlways(className, "doPost", "" , "", 
					"obj for body =" + new GsonBuilder().disableHtmlEscaping().create().toJson(obj));
			
			RequestBody body = RequestBody.create(mediaType, new GsonBuilder().disableHtmlEscaping().create().toJson(obj));
			Request request = createRequest(url, body).build();
			Response response = null;
			response = client.newCall(request).execute();
			String responseStr = response.body().string();
			responseCode = response.code();
			Log.debugLogAlways(className, "doPost", "" , "", "Response code =" +responseCode + ", body = " + responseStr);
		} catch (Exception e) {
			Log.stackTraceLog(className, "doPost", "" , "", "Exception in sending POST request = ", e);
		}
		return responseCode;
	}

	/**
	 * Create request for given url with request body.
	 *
	 * @param url request url
	 * @param muliReqBody request body, null for a GET request
	 * @return request builder
	 */
	private static Request.Builder createRequest(String url, RequestBody muliReqBody) {
		Request.Builder request = null;
		if (muliReqBody == null) {
			request = new Request.Builder()
				.url(url).get()
				.addHeader("content-type", "application/json; charset=utf-8")
				.addHeader("cache-control", "no-cache");
		} else {
			request = new Request.Builder()
				.url(url)
				.post(muliReqBody)
				.addHeader("content-type", "application/json; charset=utf-8")
				.addHeader("cache-control", "no-cache");
		}
		return request;
	}
	
	public static void main(String [] args) {
		
		// The dashboard server's addresses: the settings dashboardServerURL and
		// dashboardServerSecureURL, by default the addresses of the dashboard server.
		String serverURL = Config.getIntValue("dashboardServerURL", "http://10.10.50.5:8001");
		String secureServerURL = Config.getIntValue("dashboardServerSecureURL", "https://10.10.50.5:4431");
		HttpClientReqHandler.doGet(serverURL + "/DashboardServer/web/AlertDataService/setAlertDebugLevel?debugLevel=3");
		
		CustomAlertDTO obj = new CustomAlertDTO();		
		obj.setRuleName("ExtRule");
		obj.setAlertMessage("asdasd");
		obj.setAlertValue("20.2");
		obj.setTrNum("2451");
		obj.setAlertSeverity("1");
		
		HttpClientReqHandler.doPost(secureServerURL + "/DashboardServer/web/AlertDataService/genCustomAlert", obj);
	}
}
