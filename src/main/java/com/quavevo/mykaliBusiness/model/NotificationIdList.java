/*
 * Wraps a single notification id; its only constructor requires that id, so no empty constructor
 * exists.
 */
package com.quavevo.mykaliBusiness.model;

public class NotificationIdList {
	
	public int NotificationId;

	public int getNotificationId() {
		return NotificationId;
	}

	public void setNotificationId(int notificationId) {
		NotificationId = notificationId;
	}

	public NotificationIdList(int notificationId) {
		super();
		NotificationId = notificationId;
	}

}
