package com.quavevo.mykaliBusiness.model;

/**
 * One row of the settings list (SettingAdapter). Built locally only; the adapter matches rows
 * by their exact ItemName.
 */
public class SettingModel {

	String ItemName;

	public SettingModel(String itemName) {
		ItemName = itemName;
	}

	public String getItemName() {
		return ItemName;
	}
}
