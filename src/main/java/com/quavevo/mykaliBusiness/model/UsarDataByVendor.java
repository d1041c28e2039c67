/*
 * Carries the outcome of a registration-related request: a numeric error code, a status string,
 * several message strings and a list of NewRegistration records. It is a plain holder. The
 * constructor fills seven of the fields, and the setters can change any field later, with no
 * checks.
 */
package com.quavevo.mykaliBusiness.model;

import java.util.List;

public class UsarDataByVendor {
	
	int error_code;
	String status;
	String msgMobileRepeat;
	String msgEmailRepeat;
	String msgUsernameRepeat;
	String msg;
	/**
	 * msgVendor and msgEmailMobileRepeat are not constructor parameters, so both stay null until
	 * setMsgVendor or setMsgEmailMobileRepeat is called.
	 */
	String msgVendor;

	public String getMsgEmailMobileRepeat() {
		return msgEmailMobileRepeat;
	}

	public void setMsgEmailMobileRepeat(String msgEmailMobileRepeat) {
		this.msgEmailMobileRepeat = msgEmailMobileRepeat;
	}

	String msgEmailMobileRepeat;

	public String getMsgVendor() {
		return msgVendor;
	}

	public void setMsgVendor(String msgVendor) {
		this.msgVendor = msgVendor;
	}

	public int getError_code() {
		return error_code;
	}
	public void setError_code(int error_code) {
		this.error_code = error_code;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getMsgMobileRepeat() {
		return msgMobileRepeat;
	}
	public void setMsgMobileRepeat(String msgMobileRepeat) {
		this.msgMobileRepeat = msgMobileRepeat;
	}
	public String getMsgEmailRepeat() {
		return msgEmailRepeat;
	}
	public void setMsgEmailRepeat(String msgEmailRepeat) {
		this.msgEmailRepeat = msgEmailRepeat;
	}
	public String getMsgUsernameRepeat() {
		return msgUsernameRepeat;
	}
	public void setMsgUsernameRepeat(String msgUsernameRepeat) {
		this.msgUsernameRepeat = msgUsernameRepeat;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	public List<NewRegistration> getNewRegistrations() {
		return newRegistrations;
	}
	public void setNewRegistrations(List<NewRegistration> newRegistrations) {
		this.newRegistrations = newRegistrations;
	}
	/**
	 * This field is public, unlike the others, so any class can replace the list directly. The
	 * list is held by reference, not copied.
	 */
	public List<NewRegistration> newRegistrations;
	
	public UsarDataByVendor(int error_code, String status,
							String msgMobileRepeat, String msgEmailRepeat,
							String msgUsernameRepeat, String msg,
							List<NewRegistration> newRegistrations) {
		super();
		this.error_code = error_code;
		this.status = status;
		this.msgMobileRepeat = msgMobileRepeat;
		this.msgEmailRepeat = msgEmailRepeat;
		this.msgUsernameRepeat = msgUsernameRepeat;
		this.msg = msg;
		this.newRegistrations = newRegistrations;
	}
}
