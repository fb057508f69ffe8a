package pac1.Bean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.PreMatching;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

import org.glassfish.jersey.message.internal.ReaderWriter;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import pac1.Bean.acl.dto.URLInformation;

@Provider
@PreMatching
public class DDRApplicationFilter implements ContainerRequestFilter {
	@Context
	ServletContext context;

	@Context
	HttpServletRequest requestContext;

	private static String className = "DDRApplicationFilter";
	private static String cmdFilters = "[$|;&$><\\!\\`]";
	private static String defaultFilters = "[$|;&$><\\!\\`]";
	static HashMap<String, URLInformation> urlInfoMap = null;
	static HashMap<String, String> customFilterMap = null;
	public String securityEnableMode = Config.getIntValue("securityEnableMode","0");
	

	@Override
	public void filter(ContainerRequestContext context) throws IOException {

		String baseuri = context.getUriInfo().getBaseUri() + "";
		// Getting request URL path only, i.e. removing server base URL.
		String urlPath = context.getUriInfo().getRequestUri().getPath();
		int statusCode = 0;
		// Its storing query params from complete request URL
		MultivaluedMap<String, String> queryParams = context.getUriInfo().getQueryParameters();

		// Calling "validateURLForCmd" method to validate the url path for any special
		// char.
		// If there are any special chars present in queryParams or body, or the validation
		// fails, it will return true. Otherwise, return false.
		if (securityEnableMode.equals("1") && validateURLForCmd(urlPath, queryParams, context)) {
			HashMap<String, String> responseMap = new HashMap<String, String>();
			responseMap.put("status", "411");
			responseMap.put("msg", "Invalid Arguments");
			context.abortWith(Response.status(Response.Status.BAD_REQUEST).entity(JSONObject.toJSONString(responseMap))
					.build());
			return;
		}

	}

	/**
	 * This method is for validating the special characters in The URL query
	 * Parameters and body.
	 * 
	 * @param url
	 *            - String (URL path)
	 * @param queryParams
	 *            - MultivaluedMap<String, String> (query parameters from URL)
	 * @param context
	 *            - ContainerRequestContext (Complete request information)
	 * @return - Returns true if special chars are present in query param or body,
	 *         or if validateURLs.json or its filter cannot be read; if permitted
	 *         then returns false.
	 */
	public boolean validateURLForCmd(String url, MultivaluedMap<String, String> queryParams,
			ContainerRequestContext context) {
		boolean containSplChar = false;
		try {
			//If urlInfoMap is null then firstly load the URL information from validateURLs.json
			synchronized (DDRApplicationFilter.class) {
			if (null == urlInfoMap) {
				HashMap<String, URLInformation> loadedUrlInfoMap = new HashMap<String, URLInformation>();
				if (null == customFilterMap)
					customFilterMap = new HashMap<String, String>();
				File file = new File(Config.getWorkPath() + "/webapps/sys/validateURLs.json");
				if (file.exists() && !file.isDirectory()) {
					JSONParser parser = new JSONParser();
					JSONObject jsonObject;
					try (FileReader reader = new FileReader(file)) {
						jsonObject = (JSONObject) parser.parse(reader);
					}

					//Getting global filter field from validateURLs.json file and adding into cmdFilters variable
					if (null != jsonObject.get("globalFilter"))
						cmdFilters = jsonObject.get("globalFilter").toString();

					defaultFilters = cmdFilters;

					JSONArray urlList = (JSONArray) jsonObject.get("urlList");
					Iterator<JSONObject> iterator = urlList.iterator();
					JSONObject additionObject = null;
					URLInformation urlObject = null;
					// Loop over all entries of the URL list
					while (iterator.hasNext()) {
						additionObject = iterator.next();
						// Finally add all those values to a new urlObject(Object of URLInformation
						// class)
						String pattern = (String) additionObject.get("url");
						if (null != pattern && !pattern.equals("null")) {
							urlObject = new URLInformation();
							String patternWithSpace = pattern.toString();
							if (null != additionObject.get("isValCmd")) {
								urlObject.setCmdURLVal((Boolean) additionObject.get("isValCmd"));
								String customFilter = (String) additionObject.get("filters");
								if (null != customFilter && !customFilter.equals("null")) {
									customFilterMap.put(patternWithSpace, customFilter.toString());
								}
							}

							loadedUrlInfoMap.put(patternWithSpace, urlObject);
						}
					}
				}
				urlInfoMap = loadedUrlInfoMap;
			}
			}

			// If the URL is not configured then this will return back false.
			if (null == urlInfoMap || null == urlInfoMap.get(url)) {
				return false;
			}

			URLInformation urlObj = urlInfoMap.get(url);

			// Use the custom filter of the requested URL if configured, otherwise the default filter.
			String urlFilters = defaultFilters;
			if (null != customFilterMap) {
				String filters = customFilterMap.get(url);
				if (null != filters && !filters.equals(""))
					urlFilters = filters;
				else
					urlFilters = defaultFilters;
			}

			if (!urlObj.isCmdURLVal()) {
				return false;
			}
			System.out.println("cmdFilters = " + urlFilters);
			// This is compile and will check for the special characters also.
			Pattern p = Pattern.compile(urlFilters);

			// Here queryParams is converted to String format and
			// then will be check with pattern that whether there are any special characters
			// present in query param. otherwise, it will return false.
			Matcher m = p.matcher(queryParams.values().toString());
			containSplChar = m.find();

			if (!containSplChar) {
				String postBody = getEntityBody(context).trim();

				if (!postBody.equals("")) {
					// This is compile and will check for the special characters also.
					p = Pattern.compile(urlFilters);

					// Here postBody(which is actually a JSON String format data converted to String
					// format) is checked with pattern that whether there are any special characters
					// present in JSON String or not, otherwise it will return false.
					m = p.matcher(postBody);
					containSplChar = m.find();
				}
			}

			Log.debugLogAlways(className, "validateURLForCmd", "", "",
					"is Special character are present in query param or body = " + containSplChar + ".\n" + "URL = "
							+ url + "\n" + "Filter = " + urlFilters);

			return containSplChar;

		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
	}

	private static String getEntityBody(ContainerRequestContext context) {

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = context.getEntityStream();
		StringBuilder b = new StringBuilder();

		try {
			ReaderWriter.writeTo(in, out);

			byte[] requestEntity = out.toByteArray();
			if (requestEntity.length == 0) {
				b.append("").append("\n");
			} else {
				b.append(new String(requestEntity)).append("\n");
			}
			context.setEntityStream(new ByteArrayInputStream(requestEntity));

		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return b.toString();
	}
}
