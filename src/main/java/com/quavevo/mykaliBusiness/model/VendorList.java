/*
 * Pairs an appointment date string with a list of SearchLocationDetail entries.
 */
package com.quavevo.mykaliBusiness.model;

import java.util.List;

public class VendorList {
	 String appointmentDate;
	 List<SearchLocationDetail> searchLocationDetail;

	/**
	 * The only constructor takes both values. The list is kept by reference, so later changes to
	 * the caller's list are visible through getSearchLocationDetail.
	 */
	public VendorList(String appointmentDate,List<SearchLocationDetail> searchLocationDetail) {
		super();
		this.appointmentDate = appointmentDate;
		this.searchLocationDetail = searchLocationDetail;
	}

	public String getAppointmentDate() {
		return appointmentDate;
	}

	public void setAppointmentDate(String appointmentDate) {
		this.appointmentDate = appointmentDate;
	}

	public List<SearchLocationDetail> getSearchLocationDetail() {
		return searchLocationDetail;
	}

	public void setSearchLocationDetail(List<SearchLocationDetail> searchLocationDetail) {
		this.searchLocationDetail = searchLocationDetail;
	}

}
