package com.quavevo.mykaliBusiness.model;

/**
 * One row of EditTimeZone's list (SelectTimeZoneAdapter), built locally from a timezonew. pos is
 * -1 when the row is not selected and the row's own index when it is.
 */
public class SeelecttimeZone {

	String Id;
	String Name;
	/**
	 * Stored as given; nothing reads it back, the selection is carried by pos.
	 */
	boolean Selected;
	int pos;

	public SeelecttimeZone(String id, String name, boolean selected, int pos) {
		Id = id;
		Name = name;
		Selected = selected;
		this.pos = pos;
	}

	public String getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}
}
