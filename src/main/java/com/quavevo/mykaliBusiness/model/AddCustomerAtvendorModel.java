/*
 * Mutable holder for a customer added under a vendor: username, country code, first and last name,
 * mobile number, email and vendor id. All seven are Strings, each with a plain getter and setter.
 * The single constructor takes all seven values, so the class has no no-argument constructor.
 */
package com.quavevo.mykaliBusiness.model;

public class AddCustomerAtvendorModel {
    String Username;
    String CountryCode;

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getVendorId() {
        return VendorId;
    }

    public void setVendorId(String vendorId) {
        VendorId = vendorId;
    }

    /**
     * Parameters are positional Strings in the order username, country code, first name, mobile
     * number, last name, email, vendor id. Two swapped values still compile, so callers must match
     * this order exactly.
     */
    public AddCustomerAtvendorModel(String username, String countryCode, String firstName, String mobileNumber, String lastName, String email, String vendorId) {
        Username = username;
        CountryCode = countryCode;
        FirstName = firstName;
        MobileNumber = mobileNumber;
        LastName = lastName;
        Email = email;
        VendorId = vendorId;
    }

    /**
     * These fields are package-private like the two above, so code in the same package can read or
     * overwrite them without the setters.
     */
    String FirstName;
    String MobileNumber;
    String LastName;
    String Email;
    String VendorId;

}
