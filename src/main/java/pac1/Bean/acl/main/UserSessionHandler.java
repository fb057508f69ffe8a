/*
 * Tracks logged-in sessions in one UserSessionInfo object, stored as JSON under the servlet
 * context attribute "userSessionInfo" and keyed by a colon-separated product key whose first
 * segments are user name, IP and login time. Each handler is built around one product key; its
 * methods load the JSON, change the map of UniqueUserInfo entries and write the whole object back.
 * isValidSession either admits a login under the per-user session limit or checks an existing
 * session for idle expiry, while registerUserSessionInfo and the two remove methods add, replace
 * or drop entries. The last loaded or written object is cached in the userSessionInfo field, and
 * the remove methods act on that cache.
 */
package pac1.Bean.acl.main;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TimeZone;

import javax.servlet.ServletContext;

import pac1.Bean.AuditLog.main.CavAuditLogger;
import pac1.Bean.Config;
import pac1.Bean.ExecutionDateTime;
import pac1.Bean.Log;
import pac1.Bean.ModuleDebugLevel;
import pac1.Bean.acl.dto.UniqueUserInfo;
import pac1.Bean.acl.dto.UserSessionInfo;

public class UserSessionHandler {
	private String className = "UserSessionHandler";
	private ServletContext context;
	private String productKey;
	/**
	 * When true, isValidSession treats a product key that is not yet stored as a new login to
	 * admit, not as an invalid session.
	 */
	private boolean isLoginReq = false;
	/**
	 * Last access times are stored as strings in this format in the default time zone, so they
	 * keep whole seconds only.
	 */
	private String dateTimeFormat = "yyyy-MM-dd HH-mm-ss";
	private String userName;
	private String ip;
	private String loginTime;
	private boolean isMultiDc;
	/**
	 * Cache of the object last loaded or written; the remove methods act on it, not on a fresh
	 * read of the context.
	 */
	private UserSessionInfo userSessionInfo = null;
	private ArrayList<String> groupList = null;
	/**
	 * When set, registerUserSessionInfo does not force out the user's other sessions.
	 */
	private boolean isSAMLreq = false;
	// Shared by all handler instances, since they read and write the same context attribute.
	private static final Object SESSION_LOCK = new Object();
	/**
	 * Keys ending in this suffix are exempt from idle expiry and from removal during login checks;
	 * a forced logout only marks them for deletion.
	 */
	public static String MULTI_DC = ":MDC";
	public String mcIpPort = null;
	/**
	 * Sessions whose group list holds this name do not count toward ALLOWED_SESSIONS, and
	 * registering with it skips the forced logout of other sessions.
	 */
	public static final String READ_ONLY_GROUP = "System Default ReadOnly Multisession";

	public UserSessionHandler(String productKey, ServletContext context) {
		this.context = context;
		this.productKey = productKey;
		init();
		if (ModuleDebugLevel.commonLogs > 2) {
			Log.debugLogAlways(className, "UserSessionHandler", "", "", "productKey =" + productKey
					+ ", isLoginReq =" + isLoginReq + ", userName =" + userName + ", ip =" + ip + ", loginTime ="
					+ loginTime);
		}
	}

	private void init() {
		try {
			if (productKey == null) {
				return;
			}
			String[] productKeyInfo = productKey.split(":");
			for (int i = 0; i < productKeyInfo.length; i++) {
				switch (i) {
				case 0:
					userName = productKeyInfo[0];
					break;
				case 1:
					ip = productKeyInfo[1];
					break;
				case 2:
					loginTime = productKeyInfo[2];
					break;
				default:
					break;
				}
			}
			if (productKey.endsWith(MULTI_DC)) {
				// A key that ends in the suffix but has fewer than four segments throws here; the
				// exception is logged and isMultiDc stays false.
				mcIpPort = productKeyInfo[3];
				isMultiDc = true;
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "init", "", "", "Exception :- ", e);
		}
	}

	/**
	 * Same as the two-argument constructor, but also records whether the caller is a login
	 * request.
	 */
	public UserSessionHandler(String productKey, ServletContext context, boolean isLoginReq) {
		this.context = context;
		this.productKey = productKey;
		this.isLoginReq = isLoginReq;
		init();
		if (ModuleDebugLevel.commonLogs > 2) {
			Log.debugLogAlways(className, "UserSessionHandler", "", "", "productKey =" + productKey
					+ ", isLoginReq =" + isLoginReq + ", userName =" + userName + ", ip =" + ip + ", loginTime ="
					+ loginTime);
		}
	}

	/**
	 * Also takes the group list that a newly admitted login stores on its entry.
	 */
	public UserSessionHandler(String productKey, ServletContext context, ArrayList<String> groupList,
			boolean isLoginReq) {
		this.context = context;
		this.productKey = productKey;
		this.isLoginReq = isLoginReq;
		this.groupList = groupList;
		init();
		if (ModuleDebugLevel.commonLogs > 2) {
			Log.debugLogAlways(className, "UserSessionHandler", "", "", "productKey =" + productKey
					+ ", isLoginReq =" + isLoginReq + ", userName =" + userName + ", ip =" + ip + ", loginTime ="
					+ loginTime);
		}
	}

	/**
	 * Runs under the static lock so that its read-modify-write of the shared context attribute
	 * does not interleave with another handler's. Any exception gives false.
	 */
	public boolean isValidSession() {
		synchronized (SESSION_LOCK) {
		boolean isValidSession = true;
		try {
			if (ModuleDebugLevel.commonLogs > 2) {
				Log.debugLogAlways(className, "saveAndUpdateLoginInformation", "", "", "productKey =" + productKey);
			}
			UserSessionInfo userSessionInfo = fetchUserSessionInfoFromContext();

			// A missing or unreadable attribute gives null here, so the store starts from an empty
			// object.
			if (userSessionInfo == null) {
				if (ModuleDebugLevel.commonLogs > 2) {
					Log.debugLogAlways(className, "saveAndUpdateLoginInformation", "", "",
							"Getting UserSessionInfo null.");
				}
				userSessionInfo = new UserSessionInfo();
			}
			HashMap<String, UniqueUserInfo> hmUniqueUserInfo = userSessionInfo.getHmUniqueUserInfo();
			if (hmUniqueUserInfo == null) {
				hmUniqueUserInfo = new HashMap<String, UniqueUserInfo>();
				userSessionInfo.setHmUniqueUserInfo(hmUniqueUserInfo);
			}

			UniqueUserInfo uniqueUserInfo = hmUniqueUserInfo.get(productKey);

			String currentTime = ExecutionDateTime.convertDateTimeStampToFormattedString(
					Long.valueOf(System.currentTimeMillis()), dateTimeFormat, TimeZone.getDefault());
			// A login for a key not yet stored is admitted only if validateMultiUserSession allows
			// it, while a login for a stored key just refreshes its access time.
			if (isLoginReq) {
				if (ModuleDebugLevel.commonLogs > 2) {
					Log.debugLogAlways(className, "saveAndUpdateLoginInformation", "", "", "isLoginReq =" + isLoginReq);
				}
				if (uniqueUserInfo == null) {
					if (ModuleDebugLevel.commonLogs > 2) {
						Log.debugLogAlways(className, "saveAndUpdateLoginInformation", "", "",
								"UniqueUserInfo null means user is not present in context with key =" + productKey);
					}

					isValidSession = validateMultiUserSession(hmUniqueUserInfo);
					if (ModuleDebugLevel.commonLogs > 2) {
						Log.debugLogAlways(className, "saveAndUpdateLoginInformation", "", "",
								"isValidSession =" + isValidSession);
					}
					if (isValidSession) {
						if (ModuleDebugLevel.commonLogs > 2) {
							Log.debugLogAlways(className, "saveAndUpdateLoginInformation", "", "", "setting properties.");
						}

						// crate new uniqueUserInfo and add new entry
						UniqueUserInfo newUniqueUserInfo = new UniqueUserInfo();

						// Name and IP are read from the key again, while the login time comes from
						// the field that init filled.
						String[] productKeyInfo = productKey.split(":");

						String name = productKeyInfo[0];
						String remoteAddress = productKeyInfo[1];
						newUniqueUserInfo.setName(name);
						newUniqueUserInfo.setIp(remoteAddress);
						newUniqueUserInfo.setLoginTime(loginTime);
						newUniqueUserInfo.setLastAccessTime(currentTime);
						newUniqueUserInfo.setProductKey(productKey);
						newUniqueUserInfo.setGroup(groupList);

						hmUniqueUserInfo.put(productKey, newUniqueUserInfo);

						userSessionInfo.setHmUniqueUserInfo(hmUniqueUserInfo);

						context.setAttribute("userSessionInfo", new Gson().toJson(userSessionInfo));
					}
				} else {
					if (ModuleDebugLevel.commonLogs > 2) {
						Log.debugLogAlways(className, "saveAndUpdateLoginInformation", "", "",
								"UniqueUserInfo not null means user is present in context with key =" + productKey);
					}
					uniqueUserInfo.setLastAccessTime(currentTime);
				}
			} else {
				if (ModuleDebugLevel.commonLogs > 2) {
					Log.debugLogAlways(className, "saveAndUpdateLoginInformation", "", "", "Not a Login Request.");
				}
				// A non-login request needs a stored entry that has not been idle past the
				// configured duration; a missing entry is invalid.
				isValidSession = checkAndUpdateUserSessionInfo(uniqueUserInfo, productKey);
			}
			// Written whether or not the request is valid, so expired entries pruned by
			// validateMultiUserSession and refreshed access times persist even when a login is
			// refused.
			context.setAttribute("userSessionInfo", new Gson().toJson(userSessionInfo));
			this.userSessionInfo = userSessionInfo;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return isValidSession;
		}

	}

	/**
	 * Counts the current user's live sessions against ALLOWED_SESSIONS (default 1) and prunes
	 * expired entries through the iterator while walking the map. If an exception is thrown, the
	 * result stays true.
	 */
	private boolean validateMultiUserSession(HashMap<String, UniqueUserInfo> hmUniqueUserInfo) {
		boolean isValidSession = true;
		try {
			if (ModuleDebugLevel.commonLogs > 2) {
				Log.debugLogAlways(className, "validateMultiUserSession", "", "", "method called.");
			}
			Set<Entry<String, UniqueUserInfo>> entrySet = hmUniqueUserInfo.entrySet();

			Iterator<Entry<String, UniqueUserInfo>> iterator = entrySet.iterator();

			int allowedSessions = Integer.parseInt(Config.getIntValue("ALLOWED_SESSIONS", "1"));
			if (ModuleDebugLevel.commonLogs > 2) {
				Log.debugLogAlways(className, "validateMultiUserSession", "", "",
						"allowedSessions =" + allowedSessions);
			}
			// Starts at 1 to count the login being checked. With the default limit of 1 and one
			// other live, non-read-only session of the same user, count reaches 2 and the login is
			// refused.
			int count = 1;

			String[] str = productKey.split(":");
			while (iterator.hasNext()) {
				Entry<String, UniqueUserInfo> next = iterator.next();
				String key = next.getKey();
				UniqueUserInfo uniqueUserInfo = next.getValue();

				// For other users' keys this only tests expiry, because the access time is
				// refreshed only for the handler's own key.
				boolean isValidSessionForUser = checkAndUpdateUserSessionInfo(uniqueUserInfo, key);
				if (ModuleDebugLevel.commonLogs > 2) {
					Log.debugLogAlways(className, "validateMultiUserSession", "", "",
							"isValidSessionForUser =" + isValidSessionForUser + ", productKey =" + key);
				}

				// Multi-DC keys are kept even when reported invalid.
				if (!isValidSessionForUser && !key.endsWith(MULTI_DC)) {
					// session expird for user so delete key
					CavAuditLogger.log(CavAuditLogger.INFO, uniqueUserInfo.getName(), uniqueUserInfo.getProductKey(), "Logout", "Logout");
					if (ModuleDebugLevel.commonLogs > 2) {
						Log.debugLogAlways(className, "validateMultiUserSession", "", "", "removing session." + key);
					}
					iterator.remove();
				} else {
					ArrayList<String> groupList = uniqueUserInfo.getGroup();
					if (ModuleDebugLevel.commonLogs > 2) {
						Log.debugLogAlways(className, "validateMultiUserSession", "", "", "groupList =" + groupList);
					}

					// Sessions of this user marked for deletion are not counted
					if (uniqueUserInfo.getName().equals(str[0]) && uniqueUserInfo.isMarkedDel()) {
						Log.debugLogAlways(className, "validateMultiUserSession", "", "",
								"Not increasing counter incase of deleted marked pkey.");
						continue;
					}

					// str[0] is the user-name segment of the handler's key, so only that user's
					// sessions outside the read-only group add to the count.
					if (uniqueUserInfo.getName().equals(str[0])
							&& (groupList == null || !groupList.contains(READ_ONLY_GROUP))) {
						count++;
						Log.debugLogAlways(className, "validateMultiUserSession", "", "", "count =" + count
								+ ", iterating key = " + key + ", cur key =" + productKey);
					}
				}
			}

			if (allowedSessions < count) {
				if (ModuleDebugLevel.commonLogs > 2) {
					Log.debugLogAlways(className, "validateMultiUserSession", "", "",
							"allowedSessions is less than current user count so returning false.");
				}
				isValidSession = false;
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "validateMultiUserSession", "", "", "Exception :-", e);
		}
		return isValidSession;
	}

	/**
	 * Returns false when the entry is null, or when it has been idle longer than
	 * SESSION_EXPIRE_DURATION_IN_MIN (default 60) and its key lacks the multi-DC suffix. When the
	 * entry is still valid and its key is the handler's own, its last access time is set to now.
	 * Exceptions are logged and leave the result true.
	 */
	private boolean checkAndUpdateUserSessionInfo(UniqueUserInfo uniqueUserInfo, String key) {
		boolean isValidSession = true;
		try {
			if (ModuleDebugLevel.commonLogs > 2) {
				Log.debugLogAlways(className, "checkAndUpdateUserSessionInfo", "", "",
						"method called.key =" + key);
			}
			int sessionExpiryDuration = Integer
					.parseInt(Config.getIntValue("SESSION_EXPIRE_DURATION_IN_MIN", "60"));
			if (ModuleDebugLevel.commonLogs > 2) {
				Log.debugLogAlways(className, "checkAndUpdateUserSessionInfo", "", "",
						"sessionExpireDuration =" + sessionExpiryDuration);
			}
			if (uniqueUserInfo == null) {
				isValidSession = false;
				if (ModuleDebugLevel.commonLogs > 2) {
					Log.debugLogAlways(className, "checkAndUpdateUserSessionInfo", "", "",
							"uniqueUserInfo is null so it is not a valid session." + "isValidSession ="
									+ isValidSession);
				}
			} else {
				long lastAccessTime = ExecutionDateTime
						.convertFormattedDateToMilliscond(uniqueUserInfo.getLastAccessTime(), dateTimeFormat,
								TimeZone.getDefault());
				// With the default of 60 minutes this is 60 * 1000 * 60 = 3,600,000 ms, so a
				// session last touched 61 minutes ago is over the limit and expires.
				long durationInMilis = 60 * 1000 * sessionExpiryDuration;
				long currentTimeInMilis = System.currentTimeMillis();
				String currentTime = ExecutionDateTime.convertDateTimeStampToFormattedString(currentTimeInMilis,
						dateTimeFormat, TimeZone.getDefault());
				long idleTimeDiff = currentTimeInMilis - lastAccessTime;
				if (ModuleDebugLevel.commonLogs > 2) {
					Log.debugLogAlways(className, "checkAndUpdateUserSessionInfo", "", "",
							"lastAccessTime =" + lastAccessTime + ", durationInMilis =" + durationInMilis
									+ ", currentTimeInMilis" + currentTimeInMilis + ", idleTimeDiff =" + idleTimeDiff);
				}
				if (idleTimeDiff > durationInMilis && !key.endsWith(MULTI_DC)) {
					// consider it as expired session
					isValidSession = false;
					if (ModuleDebugLevel.commonLogs > 2) {
						Log.debugLogAlways(className, "checkAndUpdateUserSessionInfo", "", "",
								"idle time diff is greater than configured expiriy duration so "
										+ " isValidSession =" + isValidSession);
					}
				} else if (key.equals(productKey)) {
					// it is valid session
					uniqueUserInfo.setLastAccessTime(currentTime);
					if (ModuleDebugLevel.commonLogs > 2) {
						Log.debugLogAlways(className, "checkAndUpdateUserSessionInfo", "", "",
								"idle time diff is less so setting current last access time." + currentTime);
					}
				}
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "checkAndUpdateUserSessionInfo", "", "", "Exception :- ", e);
		}
		return isValidSession;
	}

	/**
	 * Decodes the JSON attribute and caches the result in the field; a missing attribute or a
	 * parse failure gives null.
	 */
	public UserSessionInfo fetchUserSessionInfoFromContext() {
		try {
			String json = (String) context.getAttribute("userSessionInfo");
			UserSessionInfo userSessionInfo = new Gson().fromJson(json, UserSessionInfo.class);
			this.userSessionInfo = userSessionInfo;
			return userSessionInfo;
		} catch (Exception e) {
			Log.stackTraceLog(className, "", "", "", "", e);
		}
		return null;
	}

	/**
	 * Logs out every stored session with the given user name: ordinary keys are audit-logged and
	 * removed, while multi-DC keys are only flagged as marked for deletion, so
	 * validateMultiUserSession stops counting them. It works on the cached object, so sessions are
	 * seen only after a prior load or setUserSessionInfo, and it then writes that object back.
	 * Returns true when nothing is cached or any entry matched.
	 */
	public synchronized boolean removeSessionFromContextForForcedLogOut(String userName) {
		boolean result = false;
		UserSessionInfo userSessionInfo = this.userSessionInfo;
		try {
			if (userSessionInfo == null) {
				result = true;
			} else {
				HashMap<String, UniqueUserInfo> hmUniqueUserInfo = userSessionInfo.getHmUniqueUserInfo();
				if (hmUniqueUserInfo == null) {
					result = true;
				} else {
					Set<Entry<String, UniqueUserInfo>> entrySet = hmUniqueUserInfo.entrySet();
					Iterator<Entry<String, UniqueUserInfo>> iterator = entrySet.iterator();
					while (iterator.hasNext()) {
						Entry<String, UniqueUserInfo> next = iterator.next();
						String key = next.getKey();
						UniqueUserInfo uniqueUserInfo = next.getValue();
						if (uniqueUserInfo.getName().equals(userName) && uniqueUserInfo.getProductKey().endsWith(MULTI_DC)) {
							uniqueUserInfo.setMarkedDel(true);
							result = true;
						} else {
							if (uniqueUserInfo.getName().equals(userName)) {
								CavAuditLogger.log(CavAuditLogger.INFO, uniqueUserInfo.getName(), key, "Logout", "Logout");
								iterator.remove();
								result = true;
							}
						}

					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (ModuleDebugLevel.commonLogs > 2) {
			Log.debugLogAlways(className, "removeSessionFromContextForForcedLogOut", "", "",
					"userSessionInfo Object after removal from context." + new Gson().toJson(userSessionInfo));
		}
		context.setAttribute("userSessionInfo", new Gson().toJson(userSessionInfo));
		return result;
	}

	/**
	 * Removes only the entry for the given key, audit-logs its first segment as the user name and
	 * writes the cached object back; like the forced variant, it relies on a prior load.
	 */
	public synchronized boolean removeSessionFromContextonLogOut(String pkey) {
		boolean result = false;
		UserSessionInfo userSessionInfo = this.userSessionInfo;
		try {
			if (userSessionInfo == null) {
				result = true;
			} else {
				HashMap<String, UniqueUserInfo> hmUniqueUserInfo = userSessionInfo.getHmUniqueUserInfo();
				if (hmUniqueUserInfo == null) {
					result = true;
				} else {
					result = true;
					CavAuditLogger.log(CavAuditLogger.INFO, pkey.split(":")[0], pkey, "Logout", "Logout");
					hmUniqueUserInfo.remove(pkey);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (ModuleDebugLevel.commonLogs > 2) {
			Log.debugLogAlways(className, "removeSessionFromContextForForcedLogOut", "", "",
					"userSessionInfo Object after removal from context." + new Gson().toJson(userSessionInfo));
		}
		context.setAttribute("userSessionInfo", new Gson().toJson(userSessionInfo));
		return result;
	}

	/**
	 * Creates or replaces this handler's entry with the current time, IP, login time and groups
	 * under SESSION_LOCK, and returns status "0" on success or "117" if anything throws.
	 */
	public HashMap<String, String> registerUserSessionInfo(ArrayList<String> groups) {
		HashMap<String, String> result = new HashMap<String, String>();
		synchronized (SESSION_LOCK) {
		try {
			UserSessionInfo userSessionInfo = fetchUserSessionInfoFromContext();

			if (userSessionInfo == null) {
				if (ModuleDebugLevel.commonLogs > 2) {
					Log.debugLogAlways(className, "saveAndUpdateLoginInformation", "", "",
							"Getting UserSessionInfo null.");
				}
				userSessionInfo = new UserSessionInfo();
			}
			HashMap<String, UniqueUserInfo> hmUniqueUserInfo = userSessionInfo.getHmUniqueUserInfo();
			if (hmUniqueUserInfo == null) {
				hmUniqueUserInfo = new HashMap<String, UniqueUserInfo>();
				userSessionInfo.setHmUniqueUserInfo(hmUniqueUserInfo);
			}
			// Unless the request is SAML, or the groups are null or include the read-only group,
			// the user's other sessions are logged out first. This acts on the object just
			// fetched, because the fetch also set the cached field, and it drops any existing
			// non-multi-DC entry for this key, so the lookup below creates a fresh one.
			if (!isSAMLreq && groups != null && !groups.contains(READ_ONLY_GROUP)) {
				removeSessionFromContextForForcedLogOut(userName);
			}
			UniqueUserInfo uniqueUserInfo = hmUniqueUserInfo.get(productKey);
			if (uniqueUserInfo == null) {
				uniqueUserInfo = new UniqueUserInfo();
				hmUniqueUserInfo.put(productKey, uniqueUserInfo);
			}
			uniqueUserInfo.setName(userName);
			uniqueUserInfo.setIp(ip);
			uniqueUserInfo.setLoginTime(loginTime);
			uniqueUserInfo.setGroup(groups);
			uniqueUserInfo.setProductKey(productKey);
			uniqueUserInfo.setLastAccessTime(ExecutionDateTime.convertDateTimeStampToFormattedString(
					Long.valueOf(System.currentTimeMillis()), dateTimeFormat, TimeZone.getDefault()));
			// The cached field is set to this same object right after.
			context.setAttribute("userSessionInfo", new Gson().toJson(userSessionInfo));
			this.userSessionInfo = userSessionInfo;
			if (ModuleDebugLevel.commonLogs > 2) {
				Log.debugLogAlways(className, "registerUserSessionInfo", "", "",
						"userSessionInfo =" + userSessionInfo);
			}
			result.put("status", "0");
		} catch (Exception e) {
			Log.stackTraceLog(className, "registerUserSessionInfo", "", "", "Exception :-", e);
			result.put("status", "117");
		}
		}
		return result;
	}

	/**
	 * Passing null groups means no forced logout happens and the entry stores no groups.
	 */
	public HashMap<String, String> registerUserSessionInfo() {
		return registerUserSessionInfo(null);
	}

	public boolean isSAMLreq() {
		return isSAMLreq;
	}

	public void setSAMLreq(boolean isSAMLreq) {
		this.isSAMLreq = isSAMLreq;
	}

	public UserSessionInfo getUserSessionInfo() {
		return userSessionInfo;
	}

	/**
	 * Lets a caller supply the object that the remove methods then change and write back.
	 */
	public void setUserSessionInfo(UserSessionInfo userSessionInfo) {
		this.userSessionInfo = userSessionInfo;
	}
}
