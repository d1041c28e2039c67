/*
 * Describes one vendor together with a Like flag: an int id, names, business name, address, phone
 * parts and a logo string. The nine-argument constructor is the only way to build one, and it
 * assigns every field, so no field is left at its default. Setters can later replace single
 * values, including toggling Like, without any checks.
 */
package com.quavevo.mykaliBusiness.model;

public class LikeUnlikeVendor {

int VendorId;
String FirstName;
String LastName;
String VendorBusinessName;
String Address;
String MobileNumber;
String CountryCode;
/**
 * This is a primitive boolean, so the liked state is always true or false and never unknown.
 */
boolean Like;

    /**
     * Stored as the given string; nothing here loads, checks or resolves it.
     */
    String VendorLogo;

    public LikeUnlikeVendor(int vendorId, String firstName, String lastName, String vendorBusinessName, String address, String mobileNumber, String countryCode, boolean like, String vendorLogo) {
        VendorId = vendorId;
        FirstName = firstName;
        LastName = lastName;
        VendorBusinessName = vendorBusinessName;
        Address = address;
        MobileNumber = mobileNumber;
        CountryCode = countryCode;
        Like = like;
        VendorLogo = vendorLogo;
    }

    public int getVendorId() {
        return VendorId;
    }

    public void setVendorId(int vendorId) {
        VendorId = vendorId;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getVendorBusinessName() {
        return VendorBusinessName;
    }

    public void setVendorBusinessName(String vendorBusinessName) {
        VendorBusinessName = vendorBusinessName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    /**
     * Follows the boolean naming pattern, so the accessor pair is isLike and setLike rather than
     * getLike.
     */
    public boolean isLike() {
        return Like;
    }

    public void setLike(boolean like) {
        Like = like;
    }

    public String getVendorLogo() {
        return VendorLogo;
    }

    public void setVendorLogo(String vendorLogo) {
        VendorLogo = vendorLogo;
    }
}
