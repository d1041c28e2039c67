package com.quavevo.mykaliBusiness.model;

/**
 * One of the vendor's customer groups, parsed by Gson from the group list reply (GetGroupList)
 * and passed between screens as Gson JSON (extra "Data").
 */
public class GroupDataList {

	int GroupId;
	/**
	 * GroupSelectAddapter reads its first character, so it must not be empty.
	 */
	String GroupName;
	/**
	 * Image URL; may be null.
	 */
	String GroupImage;
	/**
	 * Selection state in GroupSelectAddapter. Not sent by the server, so it starts false.
	 */
	boolean Chek;

	public int getGroupId() {
		return GroupId;
	}

	public String getGroupName() {
		return GroupName;
	}

	public String getGroupImage() {
		return GroupImage;
	}

	public boolean isChek() {
		return Chek;
	}

	public void setChek(boolean chek) {
		Chek = chek;
	}
}
