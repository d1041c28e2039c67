/*
 * Holds one customer's identity and contact strings plus a Chek flag. The constructor fills the
 * seven strings, and the accessors read or replace single fields without validating or normalising
 * any value.
 */
package com.quavevo.mykaliBusiness.model;

public class ImportCustomerModel {
    String Username;
    String  CountryCode;
    String FirstName;
    String MobileNumber;
    String LastName;
    String Email;
    String VendorId;

    /**
     * The constructor does not set this, so a newly built model has Chek false until setChek is
     * called.
     */
    boolean Chek;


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
     * Boxes the primitive field, so this never returns null.
     */
    public Boolean getChek() {
        return Chek;
    }

    /**
     * chek must be non-null, because it is unboxed into the primitive field and a null argument
     * throws NullPointerException.
     */
    public void setChek(Boolean chek) {
        Chek = chek;
    }

    /**
     * This is the only constructor, so every instance needs all seven strings up front; any of
     * them may be null, since none is checked.
     */
    public ImportCustomerModel(String username, String countryCode, String firstName, String mobileNumber, String lastName, String email, String vendorId) {
        Username = username;
        CountryCode = countryCode;
        FirstName = firstName;
        MobileNumber = mobileNumber;
        LastName = lastName;
        Email = email;
        VendorId = vendorId;
    }
}
