/*
 * Holds a session's device id, account type, user id, password and session key as a Serializable
 * value; toString joins them as label:value pairs separated by commas.
 */
package com.lormebex.sdk.bean;

import java.io.Serializable;

public class SessionInfo implements Serializable {

	public String deviceId;

	public int accountType;

	public int userId;

	public String password;

	public String sessionKey;

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("deviceId:").append(deviceId).append(",accountType:").append(accountType).append(",userId:").append(userId).append(",passwd:").append(password).append(",sessionKey:").append(sessionKey);
		return sb.toString();
	}
}
