package com.quavevo.mykaliBusiness.model;

/**
 * One entry of a search-criteria spinner (SpinerAdapter). Built locally only.
 */
public class Spinerdata {

	String Name;

	public Spinerdata(String name) {
		Name = name;
	}

	public String getName() {
		return Name;
	}
}
