package com.quavevo.mykaliBusiness.model;

/**
 * One row of the local ReminderTable (reminderDatabase.DatabaseReminder.getalldata). Field names
 * are the table's column names. Every column but Rid is TEXT, so every value but Rid is a String.
 */
public class ReminderModel {

	int Rid;
	String id;
	String regId;
	String name;
	String message;
	String reminderTime;
	String status;
	String type;
	String flag;
	String type_id;
	String PostDate;

	public ReminderModel(int Rid, String id, String regId, String name, String message,
						 String reminderTime, String status, String type, String flag,
						 String type_id, String PostDate) {
		this.Rid = Rid;
		this.id = id;
		this.regId = regId;
		this.name = name;
		this.message = message;
		this.reminderTime = reminderTime;
		this.status = status;
		this.type = type;
		this.flag = flag;
		this.type_id = type_id;
		this.PostDate = PostDate;
	}
}
