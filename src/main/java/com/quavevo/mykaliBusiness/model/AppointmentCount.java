/*
 * Mutable record of one package purchase and how its appointments are used: ids, name and
 * description, total, used and free counts, price and currency, purchase and expiry data, and a
 * validity flag. With no explicit constructor, an instance starts from Java defaults (0, 0.0,
 * false, null) and is filled through the setters. Nothing here computes or checks a value; each
 * getter returns what was last set.
 */
package com.quavevo.mykaliBusiness.model;

public class AppointmentCount {
    int PurchaseId;
    int PackageId;
    String PackageName;
    /**
     * The field shares its name with the class, which Java allows because type names and variable
     * names are resolved separately. Inside this class the bare name AppointmentCount in an
     * expression means this int.
     */
    int AppointmentCount;
    /**
     * Nothing keeps UsedCount plus FreeCount equal to AppointmentCount. For example, setting 10, 3
     * and 9 stores all three unchanged.
     */
    int UsedCount;
    int FreeCount;
    /**
     * Price is a double, so amounts such as 0.1 are held only approximately. The currency is kept
     * separately in PurchaseCurrency.
     */
    double PurchasePrice;
    String PurchaseCurrency;

    public int getPurchaseId() {
        return PurchaseId;
    }

    public void setPurchaseId(int purchaseId) {
        PurchaseId = purchaseId;
    }

    public int getPackageId() {
        return PackageId;
    }

    public void setPackageId(int packageId) {
        PackageId = packageId;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public int getAppointmentCount() {
        return AppointmentCount;
    }

    public void setAppointmentCount(int appointmentCount) {
        AppointmentCount = appointmentCount;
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

    public String getExpiry() {
        return Expiry;
    }

    public void setExpiry(String expiry) {
        Expiry = expiry;
    }

    /**
     * Under JavaBeans naming, the is-prefix followed by IsValid yields a property called isValid.
     */
    public boolean isIsValid() {
        return IsValid;
    }

    public void setIsValid(boolean isValid) {
        IsValid = isValid;
    }

    String PackageFlag;
    String PurchaseDate;
    String ExpiryDate;
    /**
     * Expiry and ExpiryDate are independent strings; setting one leaves the other as it was.
     */
    String Expiry;
    boolean IsValid;

    public String getPackageDescription() {
        return PackageDescription;
    }

    public void setPackageDescription(String packageDescription) {
        PackageDescription = packageDescription;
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

    String PackageDescription;
}
