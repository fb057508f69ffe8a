/*
 * Holds a map of UniqueUserInfo by string key and a list of URL strings to skip; both fields stay
 * null until their setters are called.
 */
package pac1.Bean.acl.dto;

import java.util.ArrayList;
import java.util.HashMap;

public class UserSessionInfo {
	
	private HashMap<String, UniqueUserInfo> hmUniqueUserInfo = null;
	private ArrayList<String> urlListToSkip = null;

	public HashMap<String, UniqueUserInfo> getHmUniqueUserInfo() {
		return hmUniqueUserInfo;
	}

	public void setHmUniqueUserInfo(HashMap<String, UniqueUserInfo> hmUniqueUserInfo) {
		this.hmUniqueUserInfo = hmUniqueUserInfo;
	}
	
	public ArrayList<String> getUrlListToSkip() {
		return urlListToSkip;
	}

	public void setUrlListToSkip(ArrayList<String> urlListToSkip) {
		this.urlListToSkip = urlListToSkip;
	}

	@Override
	public String toString() {
		// Only the user map is printed; the skip list is left out.
		return "UserSessionInfo [hmUniqueUserInfo=" + hmUniqueUserInfo + "]";
	}
}
