package com.quavevo.mykaliBusiness.model;

/**
 * One business category (industry), parsed by Gson from the category list reply and also built
 * locally as the spinner placeholder: new CategoryList(-1, "Select Industry").
 */
public class CategoryList {

	int CategoryId;
	String CategoryName;

	public CategoryList(int categoryId, String categoryName) {
		CategoryId = categoryId;
		CategoryName = categoryName;
	}

	public int getCategoryId() {
		return CategoryId;
	}

	public String getCategoryName() {
		return CategoryName;
	}
}
