/*
 * Describes a purchased package together with its catalogue details. The purchase part covers ids,
 * dates, price paid, currency, device, validity and usage counts; the package part covers name,
 * description, list price, currency type and flag. No constructor is declared, so an instance
 * starts with null strings, zero numbers and IsValid false, and is filled through setters.
 */
package com.quavevo.mykaliBusiness.model;

public class PackageList {
	
	int PurchaseId;
	int RegistrationId;
	int PackageId;
	String PurchaseDate;
	String ExpiryDate;
	/**
	 * PurchasePrice and Price are separate doubles, as are PurchaseCurrency and CurrencyType;
	 * setting one never updates the other.
	 */
	double PurchasePrice;
	String PurchaseCurrency;
	String PurchaseIdentifire;
	String DeviceType;
	boolean IsValid;
	String PostedDate;
	/**
	 * UsedCount and FreeCount are independent ints and no remaining count is derived from them.
	 * For example, UsedCount 3 and FreeCount 5 are simply stored and returned as 3 and 5.
	 */
	int UsedCount;
	int FreeCount;
	String PackageFlag;
	String PackageName;
	String PackageDescription;
	double Price;
	String CurrencyType;
	public int getPurchaseId() {
		return PurchaseId;
	}
	public void setPurchaseId(int purchaseId) {
		PurchaseId = purchaseId;
	}
	public int getRegistrationId() {
		return RegistrationId;
	}
	public void setRegistrationId(int registrationId) {
		RegistrationId = registrationId;
	}
	public int getPackageId() {
		return PackageId;
	}
	public void setPackageId(int packageId) {
		PackageId = packageId;
	}
	public String getPurchaseDate() {
		return PurchaseDate;
	}
	public void setPurchaseDate(String purchaseDate) {
		PurchaseDate = purchaseDate;
	}
	public String getExpiryDate() {
		return ExpiryDate;
	}
	public void setExpiryDate(String expiryDate) {
		ExpiryDate = expiryDate;
	}
	public double getPurchasePrice() {
		return PurchasePrice;
	}
	public void setPurchasePrice(double purchasePrice) {
		PurchasePrice = purchasePrice;
	}
	public String getPurchaseCurrency() {
		return PurchaseCurrency;
	}
	public void setPurchaseCurrency(String purchaseCurrency) {
		PurchaseCurrency = purchaseCurrency;
	}
	public String getPurchaseIdentifire() {
		return PurchaseIdentifire;
	}
	public void setPurchaseIdentifire(String purchaseIdentifire) {
		PurchaseIdentifire = purchaseIdentifire;
	}
	public String getDeviceType() {
		return DeviceType;
	}
	public void setDeviceType(String deviceType) {
		DeviceType = deviceType;
	}
	public String getPostedDate() {
		return PostedDate;
	}
	public void setPostedDate(String postedDate) {
		PostedDate = postedDate;
	}
	
	/**
	 * The boolean field is named IsValid, so its bean-style getter comes out as isIsValid.
	 */
	public boolean isIsValid() {
		return IsValid;
	}
	public void setIsValid(boolean isValid) {
		IsValid = isValid;
	}
	public int getUsedCount() {
		return UsedCount;
	}
	public void setUsedCount(int usedCount) {
		UsedCount = usedCount;
	}
	public int getFreeCount() {
		return FreeCount;
	}
	public void setFreeCount(int freeCount) {
		FreeCount = freeCount;
	}
	
	public String getPackageFlag() {
		return PackageFlag;
	}
	public void setPackageFlag(String packageFlag) {
		PackageFlag = packageFlag;
	}
	public String getPackageName() {
		return PackageName;
	}
	public void setPackageName(String packageName) {
		PackageName = packageName;
	}
	public String getPackageDescription() {
		return PackageDescription;
	}
	public void setPackageDescription(String packageDescription) {
		PackageDescription = packageDescription;
	}
	public double getPrice() {
		return Price;
	}
	public void setPrice(double price) {
		Price = price;
	}
	public String getCurrencyType() {
		return CurrencyType;
	}
	public void setCurrencyType(String currencyType) {
		CurrencyType = currencyType;
	}
	/**
	 * AppointmentCount and Expiry are declared at the bottom of the class; Java lets methods use
	 * fields declared later, so these accessors behave like the others.
	 */
	public int getAppointmentCount() {
		return AppointmentCount;
	}
	public void setAppointmentCount(int appointmentCount) {
		AppointmentCount = appointmentCount;
	}
	public String getExpiry() {
		return Expiry;
	}
	public void setExpiry(String expiry) {
		Expiry = expiry;
	}
	int AppointmentCount;
	/**
	 * Expiry is a second date-like string alongside ExpiryDate; the two are set separately and
	 * never copied into each other.
	 */
	String Expiry;
	
}
