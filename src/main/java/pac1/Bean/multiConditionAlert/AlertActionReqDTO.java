/*
 * Gson-mapped envelope for alert action requests. The @SerializedName keys carry the request type,
 * the actions, extension names, action IDs, user and product key, plus status and msg fields.
 */
package pac1.Bean.multiConditionAlert;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AlertActionReqDTO 
{
	/**
	 * Defaults to 25 unless set or supplied in the JSON, since the field initializer runs before
	 * any value is read.
	 */
	@SerializedName("reqType")
	byte reqType = 25;
	
	@SerializedName("actionList")
	ArrayList<AlertAction> actionList = null;
	
	@SerializedName("extList")
	ArrayList<String> extList = null;
	
	@SerializedName("actionIdList")
	ArrayList<Byte> actionIdList = null;
	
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

	public ArrayList<AlertAction> getActionList() {
		return actionList;
	}

	public void setActionList(ArrayList<AlertAction> actionList) {
		this.actionList = actionList;
	}

	public ArrayList<String> getExtList() {
		return extList;
	}

	public void setExtList(ArrayList<String> extList) {
		this.extList = extList;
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

	public ArrayList<Byte> getActionIdList() {
		return actionIdList;
	}

	public void setActionIdList(ArrayList<Byte> actionIdList) {
		this.actionIdList = actionIdList;
	}

	public String getProdKey() {
		return prodKey;
	}

	public void setProdKey(String prodKey) {
		this.prodKey = prodKey;
	}

	/**
	 * Prints reqType, actionList, status, extList and actionIdList only, so msg, user and prodKey
	 * do not appear in log output built from this text.
	 */
	@Override
	public String toString() {
		return "AlertActionReqDTO [reqType=" + reqType + ", actionList=" + actionList + ", status="
				+ status + ", extList=" + extList + ", actionIdList= " + actionIdList +  "]";
	}
}
