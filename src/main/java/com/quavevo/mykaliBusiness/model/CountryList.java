package com.quavevo.mykaliBusiness.model;

/**
 * One country for the country-code spinners (CountryAdapter). CountryName may hold HTML
 * entities; the adapter decodes them with Html.fromHtml.
 */
public class CountryList {

	String CountryName;
	String CountryCode;

	public String getCountryName() {
		return CountryName;
	}

	public String getCountryCode() {
		return CountryCode;
	}
}
