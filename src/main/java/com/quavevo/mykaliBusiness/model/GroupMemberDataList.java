/*
 * Represents one member of a group as a mutable record: ids, block status, name, image and contact
 * details, plus the boolean flags check and isOld. Every field is public, so callers can write
 * fields directly as well as through the setters. The constructor sets every field except check,
 * which starts false.
 */
package com.quavevo.mykaliBusiness.model;

public class GroupMemberDataList {

    /**
     * check is not a constructor parameter, so it is false on each new instance until setCheck is
     * called or the field is written directly.
     */
    public boolean check;
    /**
     * Assigns the eleven arguments to their fields in order with no validation; null strings are
     * stored as null.
     */
    public GroupMemberDataList(int groupMemberId, int groupId, int registrationId, boolean isBlock, String postedDate, String customerName, String userImage, String mobileNumber, String countryCode, String email, boolean isOld) {
        GroupMemberId = groupMemberId;
        GroupId = groupId;
        RegistrationId = registrationId;
        IsBlock = isBlock;
        PostedDate = postedDate;
        CustomerName = customerName;
        UserImage = userImage;
        MobileNumber = mobileNumber;
        CountryCode = countryCode;
        Email = email;
        // The this. prefix is required because the parameter shadows the field. Without it the
        // field would keep its initial value of true whatever was passed.
        this.isOld = isOld;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isOld() {
        return isOld;
    }

    public void setOld(boolean old) {
        isOld = old;
    }

    /**
     * The true initializer runs before the constructor body, which then overwrites it. An object
     * built by the constructor above therefore starts with whatever isOld argument was passed.
     */
    public boolean isOld = true;

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public String MobileNumber;

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public String CountryCode;
    public String Email;

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public int getGroupMemberId() {
        return GroupMemberId;
    }

    public void setGroupMemberId(int groupMemberId) {
        GroupMemberId = groupMemberId;
    }

    public int getGroupId() {
        return GroupId;
    }

    public void setGroupId(int groupId) {
        GroupId = groupId;
    }

    public int getRegistrationId() {
        return RegistrationId;
    }

    public void setRegistrationId(int registrationId) {
        RegistrationId = registrationId;
    }

    /**
     * Returns the public IsBlock field, so a direct write to the field changes what this returns.
     */
    public boolean isIsBlock() {
        return IsBlock;
    }

    public void setIsBlock(boolean isBlock) {
        IsBlock = isBlock;
    }

    public String getPostedDate() {
        return PostedDate;
    }

    public void setPostedDate(String postedDate) {
        PostedDate = postedDate;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getUserImage() {
        return UserImage;
    }

    public void setUserImage(String userImage) {
        UserImage = userImage;
    }

    public int GroupMemberId;
    public int GroupId;
    public int RegistrationId;
    public boolean IsBlock;
    public String PostedDate;
    public String CustomerName;
    public String UserImage;
}
