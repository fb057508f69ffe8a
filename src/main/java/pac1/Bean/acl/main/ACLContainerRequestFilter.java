/*
 * Checks each incoming JAX-RS request before resource matching. It first refuses requests whose
 * query values or body match a configured character filter. It then lets through requests without
 * a productKey, rewrites sign-in requests to carry a generated newProductKey, and lets through
 * paths on a bypass list. Remaining requests are checked against the session state that
 * UserSessionHandler keeps in the /DashboardServer servlet context, and a key from another
 * host.port can be registered through the registerUserSessionInfo endpoint. Refusals answer 400
 * with a JSON status of 411 or 117, and unexpected exceptions answer 500.
 */
package pac1.Bean.acl.main;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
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

import pac1.Bean.Config;
import pac1.Bean.ExecutionDateTime;
import pac1.Bean.Log;
import pac1.Bean.ModuleDebugLevel;
import pac1.Bean.acl.dto.URLInformation;
import pac1.Bean.acl.dto.UniqueUserInfo;
import pac1.Bean.acl.dto.UserSessionInfo;

@Provider
@PreMatching
public class ACLContainerRequestFilter implements ContainerRequestFilter {
        
	/**
	 * This is the injected context; filter replaces it with the /DashboardServer context on each
	 * call.
	 */
	@Context
	ServletContext context;
	
	/**
	 * Used only to read the client IP that goes into the generated sign-in key.
	 */
	@Context
	HttpServletRequest requestContext;
	
	private static String className = "ACLContainerRequestFilter";
	/**
	 * Default regex character class used when a configured URL has no filters of its own;
	 * validateURLForCmd overwrites it with globalFilter from its config file for the rest of the
	 * process.
	 */
	private static String cmdFilters = "[$|;&$><\\!\\`]";
	/**
	 * Maps a request path to its URLInformation. Null means the file has not been loaded yet;
	 * volatile lets the double-checked load publish a fully built map.
	 */
	static volatile HashMap<String, URLInformation> urlInfoMap = null;
    
	@SuppressWarnings("unchecked")
	@Override
	public void filter(ContainerRequestContext requestCtx) throws IOException {
		
		MultivaluedMap<String, String> headers = null;
		Object object = null;
		String ipPort = null;
		UserSessionInfo userSessionList = null;
		ArrayList<String> skipUrllist = null;
		
		try {
						
			// With no servlet context injected, the request passes untouched.
			if (context == null)
				return;
			
			// Session state lives in attributes of the /DashboardServer context, so every read and
			// write below goes there.
			context = context.getContext("/DashboardServer");
			headers = requestCtx.getHeaders();
			URI baseUri = requestCtx.getUriInfo().getBaseUri();
			URI requestUri = requestCtx.getUriInfo().getRequestUri();
			String pathParams = requestUri.getPath();
			String productKey = null;
			boolean isMultiDC = false;
			boolean isRequestFromLogin = false;
			MultivaluedMap<String, String> queryParam = requestCtx.getUriInfo().getQueryParameters();
			
			// True means a filter pattern matched, or validation threw, so the request is refused
			// before any session work.
			boolean isValid = validateURLForCmd(pathParams , queryParam , requestCtx);
			if ( isValid ) {
				HashMap<String, Object> mapToReturn = new HashMap<String,Object>();
				mapToReturn.put("status", "411");
				mapToReturn.put("msg", "Invalid Arguments");
				requestCtx.abortWith(Response.status(Response.Status.BAD_REQUEST).entity(JSONObject.toJSONString(mapToReturn)).build());
				return;
			}
			
			List<String> proKeyList = queryParam.get("productKey");
			if (proKeyList != null){
				productKey = proKeyList.get(0);
			}
			// Requests without a productKey skip every session check.
			if (productKey == null){
				return;
			}
			
			List<String> multiDcList = queryParam.get("isMultiDC");
			if (multiDcList != null && multiDcList.get(0) != null){
				String isMultiDC_ = queryParam.getFirst("isMultiDC");
				// new Boolean(String) is true only for "true" in any case; any other text gives
				// false.
				isMultiDC = new Boolean(isMultiDC_);
			}

			List<String> ipPortList = queryParam.get("ipPort");
			if (ipPortList != null){
				ipPort = ipPortList.get(0);
			}
			
			List<String> reqFrmLoginList = queryParam.get("isRequestFrmLogin");
			if (reqFrmLoginList != null && reqFrmLoginList.get(0) != null){
				String isRequestFromLogin_ = queryParam.getFirst("isRequestFrmLogin");
				isRequestFromLogin = new Boolean(isRequestFromLogin_);
			}
					
			UserSessionHandler userSessionHandler = null;
			
			// The flag is honoured only on the sign-in request itself (acl/user/authenticate...)
			if (isRequestFromLogin && pathParams.matches(".*/acl/user/authenticate\\w*")){
				
				// The timestamp uses dashes, not colons, so the key still splits on ':'; key K
				// from client C becomes K:C:<timestamp>, and a multi-DC sign-in appends ':' and
				// ipPort followed directly by MULTI_DC.
				long timeStamp = System.currentTimeMillis();
				String formattedString = ExecutionDateTime.convertDateTimeStampToFormattedString(timeStamp,
						"MM-dd-yyyy HH-mm-ss", TimeZone.getDefault());

				String newProductKey = productKey + ":" + ACLPrivileges.getClientIpAddr(requestContext) + ":" + formattedString ;
				
				if (isMultiDC) {
					newProductKey = newProductKey + ":" + ipPort + UserSessionHandler.MULTI_DC;
				}
				
				// The key is added as a query parameter and the request continues with no session
				// checks.
				URI newUrl = appendUri(requestUri, "newProductKey" + "=" + newProductKey);
				requestCtx.setRequestUri(newUrl);
				return;
			}
			
			// strings[0] is compared with UniqueUserInfo names and strings[3] with this server's
			// host.port; a key without ':' gives a single field.
			String strings[] = productKey.split(":");
			
			userSessionHandler = new UserSessionHandler(productKey, context);
			UserSessionInfo userSessionInfo = userSessionHandler.fetchUserSessionInfoFromContext();
			
			if (userSessionInfo != null){
				skipUrllist = userSessionInfo.getUrlListToSkip();
				if (ModuleDebugLevel.commonLogs > 1)
					Log.debugLogAlways(className," filter","","","url list from object"+ skipUrllist);
			}
			
			// When the session holds no skip list, BypassURLs.json is read and saved into the
			// context so later requests take it from there. If the file is missing, nothing is
			// skipped and the file is looked for again on the next request.
			if (skipUrllist == null){
				JsonParser parser = new JsonParser();
				
				File jsonTempFile = new File(Config.getWorkPath() + "/webapps/sys/BypassURLs.json");
				boolean fileExist = false;
	            if (jsonTempFile.exists() && !jsonTempFile.isDirectory()) { 
	                fileExist = true;
	            }
	            if (fileExist){
	            	Gson gson = new Gson();
	            	try (FileReader bypassReader = new FileReader(jsonTempFile)) {
	            		skipUrllist = gson.fromJson(bypassReader, ArrayList.class);
	            	}
					if(userSessionInfo==null){
						if (ModuleDebugLevel.commonLogs > 1)
							Log.debugLogAlways(className,"filter","","","userSessionList object is null ");
						userSessionInfo = new UserSessionInfo();
					}
					userSessionInfo.setUrlListToSkip(skipUrllist);
					if (ModuleDebugLevel.commonLogs > 1)
						Log.debugLogAlways(className,"filter","","","url list from file"+ skipUrllist.toString());
					// The attribute holds the whole UserSessionInfo as Gson JSON; a new object is
					// created first when none existed.
					context.setAttribute("userSessionInfo", new Gson().toJson(userSessionInfo));
	            }
			}
			
			// Only an exact match of the full request path is skipped.
			if (skipUrllist != null && skipUrllist.contains(pathParams)){
				if (ModuleDebugLevel.commonLogs > 1)
					Log.debugLogAlways(className,"filter","","","url is skipped to match"+ pathParams);
				return;
			}
			
			object = null;
			// The default is the base URI's port, and URI.getPort gives -1 when none is explicit,
			// so -1 maps to 80; host h with port 8001 gives "h.8001", the form compared with
			// strings[3].
			int mdcPort = Integer.parseInt(Config.getIntValue("netstorm.execution.mdc.port", baseUri.getPort() +""));
			if (mdcPort == -1){
				ipPort = baseUri.getHost() + "." + 80;
			}
			else {
				ipPort = baseUri.getHost() + "." + mdcPort;
			}
			
			// An entry for this exact key marked deleted is removed, the map is saved, and the
			// request is refused with 117, so later requests no longer find that entry.
			if (userSessionInfo != null
					&& userSessionInfo.getHmUniqueUserInfo() != null
					&& userSessionInfo.getHmUniqueUserInfo().get(productKey) != null
					&& userSessionInfo.getHmUniqueUserInfo().get(productKey).isMarkedDel()){
				userSessionInfo.getHmUniqueUserInfo().remove(productKey);
				
				context.setAttribute("userSessionInfo", new Gson().toJson(userSessionInfo));

				HashMap<String, Object> mapToReturn = new HashMap<String,Object>();
				mapToReturn.put("status", "117");
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("status", "117");
				requestCtx.abortWith(Response.status(Response.Status.BAD_REQUEST).entity(JSONObject.toJSONString(mapToReturn)).build());
				return;
			}
			boolean isMarkedDelete = false;
			
			if(userSessionInfo!=null){
				
				HashMap<String, UniqueUserInfo> userInfoMap = userSessionInfo.getHmUniqueUserInfo();
				
				if(userInfoMap!=null){
					
					// Every entry whose name equals the key's first field is checked; once one is
					// marked deleted the flag stays true.
					Iterator<Map.Entry<String, UniqueUserInfo>> it = userInfoMap.entrySet().iterator();
					while (it.hasNext()) {

						Map.Entry<String, UniqueUserInfo> pair = it.next();
						String productKeyFromSession = pair.getKey();
						UniqueUserInfo userInfo = pair.getValue();

						if(userInfo.getName().equals(strings[0]) && !isMarkedDelete){
							
							isMarkedDelete = userInfo.isMarkedDel();
						}
						
					}
					
					
				}
					
			}
			
			
			boolean userSessionExist = userSessionHandler.isValidSession();
			// A same-name entry marked deleted counts as an existing session from here on.
			if(isMarkedDelete){
				userSessionExist = isMarkedDelete;
			}
			
			// Taken when there is no session, the key has at least four fields, and the fourth
			// names a different host.port than this server. Only a non-200 reply or a failure
			// refuses the request; a 200 lets it proceed.
			if (!userSessionExist && strings.length > 3 && !strings[3].equals(ipPort)){
								
				object = null;
				
				String http_protocol;
				// The scheme follows the base URI, and the port is chosen the same way as ipPort
				// above.
				if(baseUri.toString().startsWith("https")){
					http_protocol = "https://";	
				}else{
					http_protocol = "http://";
				}
				String host;
				if (mdcPort == -1){
					host = http_protocol + baseUri.getHost() + ":" + 80;
				}
				else {
					host = http_protocol + baseUri.getHost() + ":" + mdcPort;
				}
				
				// URLEncoder.encode(String) uses the platform default charset and escapes the
				// key's colons and spaces.
				String urlString = host  + "/DashboardServer/acl/user/registerUserSessionInfo" + "?productKey=" + URLEncoder.encode(productKey);
				String response = "";

				
				HttpURLConnection connection = (HttpURLConnection) new URL(urlString).openConnection();
				connection.setRequestMethod("GET");
				connection.setRequestProperty("Accept", "application/json");
				connection.setRequestProperty("Content-Type", "application/json");
				connection.setDoOutput(true);
				try {
					// getResponseCode sends the request and waits for the reply.
					int statusCode = connection.getResponseCode();
					if (statusCode!= HttpURLConnection.HTTP_OK) {
						Log.errorLog(className,"getUserValidate", "", "", "Exception :- Failed : HTTP error code : "+ statusCode);
						HashMap<String, Object> mapToReturn = new HashMap<String,Object>();
						mapToReturn.put("status", "117");
						requestCtx.abortWith(Response.status(Response.Status.BAD_REQUEST).entity(JSONObject.toJSONString(mapToReturn)).build());
						return;
					}
				} catch (Exception e) {
					Log.errorLog(className,"getUserValidate", "", "", "Exception :- Failed to check connection " + e.getMessage() );
					HashMap<String, Object> mapToReturn = new HashMap<String,Object>();
					mapToReturn.put("status", "117");
					requestCtx.abortWith(Response.status(Response.Status.BAD_REQUEST).entity(JSONObject.toJSONString(mapToReturn)).build());
					return;
				} finally {
					// Runs on every exit from the try, including the early returns.
					connection.disconnect();
				}
			} else {
				// Otherwise the key itself must have an entry in the session map.
				if(userSessionInfo== null || userSessionInfo.getHmUniqueUserInfo()==null||userSessionInfo.getHmUniqueUserInfo().get(productKey)==null){
					HashMap<String, Object> mapToReturn = new HashMap<String,Object>();
					mapToReturn.put("status", "117");
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("status", "117");
					requestCtx.abortWith(Response.status(Response.Status.BAD_REQUEST).entity(JSONObject.toJSONString(mapToReturn)).build());
					return;
				}else{
					// With an entry present, the request passes if a session is valid (or a
					// same-name entry is marked deleted) or the key ends with MULTI_DC.
					if(userSessionExist || productKey.endsWith(UserSessionHandler.MULTI_DC)){
						return;
					}
					HashMap<String, Object> mapToReturn = new HashMap<String,Object>();
					mapToReturn.put("status", "117");
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("status", "117");
					requestCtx.abortWith(Response.status(Response.Status.BAD_REQUEST).entity(JSONObject.toJSONString(mapToReturn)).build());
					return;
				}
				
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any exception above is answered with a bare 500.
			requestCtx.abortWith(Response.status(Response.Status.INTERNAL_SERVER_ERROR).build());
		}
	}
	
	/**
	 * Reads the whole entity into memory and returns it decoded with the platform charset plus a
	 * trailing newline, so an empty body gives "\n". After an IOException it returns whatever was
	 * built, possibly "".
	 */
	private static String getEntityBody(ContainerRequestContext context)  {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		
		InputStream in = context.getEntityStream();
		StringBuilder b = new StringBuilder();
		try {
			ReaderWriter.writeTo(in, out);

			byte[] requestEntity = out.toByteArray();
			if(requestEntity.length==0){
				b.append("").append("\n");
			}else{
				b.append(new String(requestEntity)).append("\n");
			}
			// The stream has been consumed, so hand a fresh copy back to the request
			context.setEntityStream(new ByteArrayInputStream(requestEntity));
			
			
		} catch (IOException ex) {
			ex.printStackTrace(); 
		}
		return b.toString();
	}
	

		
	/**
	 * Returns true when the request must be refused: the path is configured with isValCmd and the
	 * chosen pattern finds a match in the query values or, failing that, in the body. It also
	 * returns true when anything throws, and false for unconfigured paths or isValCmd false.
	 */
	public static boolean validateURLForCmd(String path, MultivaluedMap<String, String> queryParam, ContainerRequestContext requestContext) {
		
		
		try {

			// The map is filled locally and published in one assignment under the class lock. A
			// missing file yields an empty map, so every path passes, and the file is read only
			// once per process.
			if (urlInfoMap == null) {
			synchronized (ACLContainerRequestFilter.class) {
			if (urlInfoMap == null) {
				HashMap<String, URLInformation> loadedMap = new HashMap<String, URLInformation>();
				File file = new File(Config.getWorkPath() + "/webapps/sys/validateURLs.json");

				if (file.exists() && !file.isDirectory()) { 
					JSONParser parser = new JSONParser();
					Object o;
					try (FileReader configReader = new FileReader(file)) {
						o = parser.parse(configReader);
					}
					JSONObject jsonObject = (JSONObject) o;
					if (jsonObject.get("globalFilter") != null)
						cmdFilters = jsonObject.get("globalFilter").toString();
					// If urlList is absent, the exception returns true and urlInfoMap stays null,
					// so the load is tried again on the next call.
					JSONArray getUrlList = (JSONArray) jsonObject.get("urlList");
					Iterator<JSONObject> iterator = getUrlList.iterator();
					while (iterator.hasNext()) {
						JSONObject tempJsonObj = iterator.next();
						if (tempJsonObj.get("url") != null) {
							URLInformation urlInformation = new URLInformation();
							if (tempJsonObj.get("isValCmd") != null)
								urlInformation.setCmdURLVal((Boolean) tempJsonObj.get("isValCmd"));
							if (tempJsonObj.get("filters") != null)
								urlInformation.setFilters((String) tempJsonObj.get("filters"));
							loadedMap.put(tempJsonObj.get("url").toString(),urlInformation);
						}
					}
				}
				urlInfoMap = loadedMap;
			}
			}
			}
			if (urlInfoMap == null
					|| (urlInfoMap != null && urlInfoMap.get(path) == null))
				return false;
			
			URLInformation urlInformation = urlInfoMap.get(path);
			if (!urlInformation.isCmdURLVal())
				return false;
			
			System.out.println("cmdFilters = " + cmdFilters  + " , filters based on URL = " + urlInformation.getFilters());
			
			// Per-URL filters replace the global pattern rather than adding to it.
			Pattern pattern = Pattern.compile(cmdFilters);
			if (urlInformation.getFilters() != null){
				System.out.println("provided filters are = " + urlInformation.getFilters());
				pattern = Pattern.compile(urlInformation.getFilters());
			}
			
			Matcher matcher = null;
			boolean isValid = false;
			
			boolean isparamValid = false;
			boolean isBodyValid = false;
			
			// The text matched is the collection's toString form, such as "[[a], [b, c]]", so
			// brackets, commas and spaces are part of what the pattern sees.
			matcher = pattern.matcher(queryParam.values().toString());
			isparamValid = matcher.find();
			
			// The body is read only when the parameters do not match; reading it consumes and then
			// restores the entity stream.
			if (!isparamValid){  // If Special characters not present in query param then check in request body
				
				String entityBody = getEntityBody(requestContext);
				entityBody = entityBody.trim();
				if (!entityBody.equals("")){
					matcher = pattern.matcher(entityBody);
					isBodyValid = matcher.find();
				}
			}
			isValid = isparamValid || isBodyValid; 
			
			Log.debugLogAlways(className, "validateURLForCmd", "", "", "is Special character are present in query param or body = " + isValid 
					+ ".\nURL = " + path + "\nFilter = " + cmdFilters);
			
			return isValid;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception, which refuses the request.
		return true;
	}
    
	/**
	 * Query "a=1" plus "newProductKey=K" gives "a=1&newProductKey=K". The five-argument URI
	 * constructor quotes characters not allowed in a query, such as the timestamp's space, as %20.
	 * On error the original URI is returned unchanged.
	 */
	public static URI appendUri(URI uri, String appendQuery) throws URISyntaxException {
		try {

			String newQuery = uri.getQuery();
			if (newQuery == null) {
				newQuery = appendQuery;
			} else {
				newQuery += "&" + appendQuery;
			}

			URI newUri = new URI(uri.getScheme(), uri.getAuthority(),
					uri.getPath(), newQuery, uri.getFragment());

			return newUri;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uri;
	}
	
	/**
	 * Builds a registration URL string from a sample key of the shape the sign-in branch produces;
	 * here the encoding covers the whole "productKey=" pair, including '='.
	 */
	public static void main(String[] args) throws IOException{
		
		String productKey = "demo:203.0.113.10:08-03-2018 10-52-57:null:MDC";
		
		String urlString = "http://203.0.113.10/DashboardServer/acl/user/registerUserSessionInfo?" + URLEncoder.encode("productKey=" +productKey);
		
	}
}
