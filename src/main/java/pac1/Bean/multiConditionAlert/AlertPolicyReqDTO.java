/*
 * Gson-mapped envelope for alert policy requests, carrying policies, specified rules, user and
 * product key together with status and msg fields; it has the same shape as the action request,
 * but reqType defaults to 24.
 */
package pac1.Bean.multiConditionAlert;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AlertPolicyReqDTO 
{
	/**
	 * Defaults to 24 unless set or supplied in the JSON, since the field initializer runs before
	 * any value is read.
	 */
	@SerializedName("reqType")
	byte reqType = 24;
	
	@SerializedName("policyList")
	ArrayList<PolicyDTO> policyList = null;
	
	@SerializedName("ruleList")
	ArrayList<SpecifiedRule> ruleList = null;
	
	@SerializedName("status")
	private int status=400;// BAD_REQUEST
	
	@SerializedName("msg")
	private String msg=null;
	
	@SerializedName("user")
	private String user = null;
	
	@SerializedName("prodKey")
	private String prodKey = null;
	
	public byte getReqType() {
		return reqType;
	}
	public void setReqType(byte reqType) {
		this.reqType = reqType;
	}
	public ArrayList<PolicyDTO> getPolicyList() {
		return policyList;
	}
	public void setPolicyList(ArrayList<PolicyDTO> policyList) {
		this.policyList = policyList;
	}
	public ArrayList<SpecifiedRule> getRuleList() {
		return ruleList;
	}
	public void setRuleList(ArrayList<SpecifiedRule> ruleList) {
		this.ruleList = ruleList;
	}
	
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	
	public String getProdKey() {
		return prodKey;
	}
	public void setProdKey(String prodKey) {
		this.prodKey = prodKey;
	}
	/**
	 * Prints reqType, policyList and status only, so ruleList, msg, user and prodKey do not appear
	 * in log output built from this text.
	 */
	@Override
	public String toString() {
		return "AlertPolicyReqDTO [reqType=" + reqType + ", policyList=" + policyList + ", status=" + status + "]";
	}
}
