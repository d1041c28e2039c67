/*
 * Holds one notification record with the same field set as NotificationListFromReciever: both ids,
 * message, status, times, read count, profile picture, a string flag and string appointment and
 * vendor ids. With no declared constructor, Java's empty one is used, leaving strings null and
 * ints 0 until setters fill them. Unlike NotificationList, there is no pos, Type or boolean flag,
 * and the picture field is ProfilePic, not Profile_Pic.
 */
package com.quavevo.mykaliBusiness.model;

public class NotificationListFromSender {

	String StartTime;
	String SFirstName;
	String EndTime;
	int SenderId;
	String Message;
	String Status;
	String PostedDate;
	int NotificationId;
	int ReceiverId;
	int NotificationAttend;
	/**
	 * ReadCount and NotificationAttend default to 0, so an unset value looks like a real zero.
	 */
	int ReadCount;
	String ProfilePic;
	String Flag;
	String AppointmentId;
	/**
	 * VendorId and AppointmentId are text here, not ints, so callers comparing them with int ids
	 * elsewhere must convert first.
	 */
	String VendorId;
	
	public String getVendorId() {
		return VendorId;
	}
	public void setVendorId(String vendorId) {
		VendorId = vendorId;
	}
	public String getAppointmentId() {
		return AppointmentId;
	}
	public void setAppointmentId(String appointmentId) {
		AppointmentId = appointmentId;
	}
	public String getFlag() {
		return Flag;
	}
	public void setFlag(String flag) {
		Flag = flag;
	}
	public int getNotificationId() {
		return NotificationId;
	}
	public void setNotificationId(int notificationId) {
		NotificationId = notificationId;
	}
	public String getStartTime() {
		return StartTime;
	}
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	public String getSFirstName() {
		return SFirstName;
	}
	public void setSFirstName(String sFirstName) {
		SFirstName = sFirstName;
	}
	public String getEndTime() {
		return EndTime;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	public int getSenderId() {
		return SenderId;
	}
	public void setSenderId(int senderId) {
		SenderId = senderId;
	}
	public int getReceiverId() {
		return ReceiverId;
	}
	public void setReceiverId(int receiverId) {
		ReceiverId = receiverId;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public int getNotificationAttend() {
		return NotificationAttend;
	}
	public void setNotificationAttend(int notificationAttend) {
		NotificationAttend = notificationAttend;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public int getReadCount() {
		return ReadCount;
	}
	public void setReadCount(int readCount) {
		ReadCount = readCount;
	}
	public String getProfilePic() {
		return ProfilePic;
	}
	public void setProfilePic(String profilePic) {
		ProfilePic = profilePic;
	}
	public String getPostedDate() {
		return PostedDate;
	}
	public void setPostedDate(String postedDate) {
		PostedDate = postedDate;
	}
	
}
