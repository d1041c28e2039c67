/*
 * Carries one friend record: three int ids, contact strings, a posting date kept as raw text, a
 * picture string and two flags, isBlocked and chek. The nine-argument constructor fills the
 * record, and plain getters and setters then read or change one field at a time with no checks.
 */
package com.quavevo.mykaliBusiness.model;

public class ImportFriendModel {

    /**
     * FriendId, AddBy and RegistrationId are primitive ints, so they can never hold null and
     * always carry some int value.
     */
    int FriendId;
    String Name;
    String Email;
    String CountryCode;
    String MobileNumber;
    /**
     * Kept as text exactly as given; nothing here parses it or checks its format.
     */
    String PostedDate;
    String Profile_Pic;
    int AddBy;
    int RegistrationId;
    /**
     * The field has the same name as its getter, isBlocked(), and its setter is setBlocked rather
     * than setIsBlocked.
     */
    boolean isBlocked;
    boolean chek;

    public boolean isChek() {
        return chek;
    }

    public void setChek(boolean chek) {
        this.chek = chek;
    }

    public String getProfile_Pic() {
        return Profile_Pic;
    }

    public void setProfile_Pic(String profile_Pic) {
        Profile_Pic = profile_Pic;
    }


    public boolean isBlocked() {
        return isBlocked;
    }

    public void setBlocked(boolean blocked) {
        isBlocked = blocked;
    }

    public int getFriendId() {
        return FriendId;
    }

    public void setFriendId(int friendId) {
        FriendId = friendId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public String getPostedDate() {
        return PostedDate;
    }

    public void setPostedDate(String postedDate) {
        PostedDate = postedDate;
    }

    public int getAddBy() {
        return AddBy;
    }

    public void setAddBy(int addBy) {
        AddBy = addBy;
    }

    public int getRegistrationId() {
        return RegistrationId;
    }

    public void setRegistrationId(int registrationId) {
        RegistrationId = registrationId;
    }

    /**
     * Leaves isBlocked and chek at their default of false, so a caller that needs either flag set
     * must call setBlocked or setChek afterwards.
     */
    public ImportFriendModel(int friendId, String name, String email, String countryCode, String mobileNumber, String postedDate, String profile_Pic, int addBy, int registrationId) {
        FriendId = friendId;
        Name = name;
        Email = email;
        CountryCode = countryCode;
        MobileNumber = mobileNumber;
        PostedDate = postedDate;
        Profile_Pic = profile_Pic;
        AddBy = addBy;
        RegistrationId = registrationId;
    }
}
