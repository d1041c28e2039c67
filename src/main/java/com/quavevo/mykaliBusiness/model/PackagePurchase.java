/*
 * Collects the data for buying a package. It holds price, currency, purchase identifier, device
 * type, card number, CVC code and card type, along with ids, dates, free count and the IsValid and
 * IsCompleted markers. No constructor is declared, so both booleans start false, ints start 0 and
 * strings null until their setters run. Every setter stores its argument unchanged.
 */
package com.quavevo.mykaliBusiness.model;

public class PackagePurchase {
	
	double PurchasePrice;
	String PurchaseCurrency;
	String PurchaseIdentifire;
	/**
	 * The card number and CVC are String fields returned as-is by their getters, so any leading
	 * zeros survive only if callers pass them as text.
	 */
	String CreditCardNumber;
	String CVCCode;
	String CardType;
	String DeviceType;
	int PurchaseId;
	int RegistrationId;
	boolean IsValid;
	String PostedDate;
	int FreeCount;
	int PackageId;
	String PurchaseDate;
	String ExpiryDate;
	/**
	 * IsCompleted and IsValid are independent booleans; nothing here sets one from the other.
	 */
	boolean IsCompleted;

	public boolean isIsCompleted() {
		return IsCompleted;
	}
	public void setIsCompleted(boolean isCompleted) {
		IsCompleted = isCompleted;
	}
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
	public String getCreditCardNumber() {
		return CreditCardNumber;
	}
	public void setCreditCardNumber(String creditCardNumber) {
		CreditCardNumber = creditCardNumber;
	}
	public String getCVCCode() {
		return CVCCode;
	}
	/**
	 * The parameter cVCCode differs from the field CVCCode only in the case of its first letter.
	 * That is enough for Java to treat them as distinct names, so the bare assignment reaches the
	 * field.
	 */
	public void setCVCCode(String cVCCode) {
		CVCCode = cVCCode;
	}
	public String getCardType() {
		return CardType;
	}
	public void setCardType(String cardType) {
		CardType = cardType;
	}
	public String getPostedDate() {
		return PostedDate;
	}
	public void setPostedDate(String postedDate) {
		PostedDate = postedDate;
	}
	
	public boolean isIsValid() {
		return IsValid;
	}
	public void setIsValid(boolean isValid) {
		IsValid = isValid;
	}
	public int getFreeCount() {
		return FreeCount;
	}
	public void setFreeCount(int freeCount) {
		FreeCount = freeCount;
	}
	
	
}
