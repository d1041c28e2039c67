package com.quavevo.mykaliBusiness.model;

/**
 * One selectable time zone in Config.allTimeZone. Id is the zone id that is compared with
 * Vendor.getTimeZone() and sent to the server; Name is the label shown in the lists. The
 * constructor is for Config.loadTimeZone(), which fills the list.
 */
public class timezonew {

	String Id;
	String Name;

	public timezonew(String id, String name) {
		Id = id;
		Name = name;
	}

	public String getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}
}
