/*
 * Holds one row of a notification listing: sender name and picture, message, status, times, ids,
 * read count and several marker fields. Values are stored as passed and nothing is computed. The
 * constructor fills every field except pos, which stays 0 until setPos is called.
 */
package com.quavevo.mykaliBusiness.model;

public class NotificationList {
	
	int pos;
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
	String Type;
	/**
	 * ReadCount is copied from the constructor argument or a setter; this class never increments
	 * or recomputes it.
	 */
	int ReadCount;
	String Profile_Pic;
	/**
	 * Two fields share the name flag apart from case: the boolean flag and the String Flag.
	 * setFlag is overloaded on them, so setFlag(true) writes the boolean and setFlag("x") writes
	 * the string, while isFlag reads the boolean and getFlag reads the string.
	 */
	boolean flag;
	boolean Checkflag;
	String Flag;
	/**
	 * AppointmentId and VendorId are strings in this class, unlike the int ids in NewNotification,
	 * so moving values between the two types needs a conversion.
	 */
	String AppointmentId;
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
	public int getPos() {
		return pos;
	}
	public void setPos(int pos) {
		this.pos = pos;
	}
	public boolean isCheckflag() {
		return Checkflag;
	}
	public void setCheckflag(boolean checkflag) {
		Checkflag = checkflag;
	}
	public String getType() {
		return Type;
	}
	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getProfile_Pic() {
		return Profile_Pic;
	}
	public void setProfile_Pic(String profile_Pic) {
		Profile_Pic = profile_Pic;
	}
	public int getNotificationId() {
		return NotificationId;
	}
	public void setNotificationId(int notificationId) {
		NotificationId = notificationId;
	}
	public int getReceiverId() {
		return ReceiverId;
	}
	public void setReceiverId(int receiverId) {
		ReceiverId = receiverId;
	}
	public int getNotificationAttend() {
		return NotificationAttend;
	}
	public void setNotificationAttend(int notificationAttend) {
		NotificationAttend = notificationAttend;
	}
	public int getReadCount() {
		return ReadCount;
	}
	public void setReadCount(int readCount) {
		ReadCount = readCount;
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
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getPostedDate() {
		return PostedDate;
	}
	public void setPostedDate(String postedDate) {
		PostedDate = postedDate;
	}

	/**
	 * The last four parameters have the same names as their fields, so those four assignments need
	 * this. Without it, each would assign the parameter to itself and leave the field at its
	 * default.
	 */
	public NotificationList(String startTime, String sFirstName,
			String endTime, int senderId, String message, String status,
			String postedDate, int notificationId, int receiverId,
			int notificationAttend, String type, int readCount,
			String profile_Pic, boolean flag, boolean Checkflag,String Flag,String AppointmentId,String VendorId) {
		super();
		StartTime = startTime;
		SFirstName = sFirstName;
		EndTime = endTime;
		SenderId = senderId;
		Message = message;
		Status = status;
		PostedDate = postedDate;
		NotificationId = notificationId;
		ReceiverId = receiverId;
		NotificationAttend = notificationAttend;
		Type = type;
		ReadCount = readCount;
		Profile_Pic = profile_Pic;
		this.flag = flag;
		this.Checkflag = Checkflag;
		this.Flag = Flag;
		this.AppointmentId = AppointmentId;
		this.VendorId = VendorId;
	}	
	
}
