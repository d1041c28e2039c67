package com.quavevo.mykaliBusiness.model;

/**
 * The reply of V5_GetAccountManager and V5_UpdateAccountManager: the header and the vendor's
 * account manager (FirstName, Email, MobileNumber of a User; empty when none is set yet).
 */
public class AccountManagerData {

	int error_code;
	String status;
	String msg;
	User accountManager;

	public int getError_code() {
		return error_code;
	}

	public String getMsg() {
		return msg;
	}

	public User getAccountManager() {
		return accountManager;
	}
}
