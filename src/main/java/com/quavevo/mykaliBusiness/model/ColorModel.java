package com.quavevo.mykaliBusiness.model;

/**
 * One row of the colour preference list (ColorListAdapter): a label and an ARGB colour. Built
 * locally only.
 */
public class ColorModel {

	String ItemName;
	int Color;

	public ColorModel(String itemName, int color) {
		ItemName = itemName;
		Color = color;
	}

	public String getItemName() {
		return ItemName;
	}

	public int getColor() {
		return Color;
	}

	public void setColor(int color) {
		Color = color;
	}
}
