package com.quavevo.mykaliBusiness.model;

/**
 * The bare reply header {error_code, msg}, parsed by UpdateNotificationReadAsync
 * (V4_UpdateNotificationCount). error_code 0 means success.
 */
public class ErrorMsg {

	int error_code;
	String msg;

	public int getError_code() {
		return error_code;
	}

	public String getMsg() {
		return msg;
	}
}
