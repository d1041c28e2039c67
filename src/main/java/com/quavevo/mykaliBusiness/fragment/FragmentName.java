/*
 * Names the app's screens and gives each one a fixed int code; getNameByCode maps a code back to
 * its screen.
 */
package com.quavevo.mykaliBusiness.fragment;

public enum FragmentName {
	appointmentFragment(0),
			  bookingFragment(1),
	  vendorAppointments(2),
	  vendorlogin(32),
	  vendorProfile(4),
	  customerProfile(5),
	  logout(6),
	  likeUnlikeVendor(10),
	  vendorPersonalProfile(14),
	  vendorBusinessProfile(15),
	  vendorBookAppointment(58),
	  vendorAddAppointmentFragment(16),
	  addToLinkAsCustomerFragment(19),
	 vendorSelectAppointmentForBookFragment(20),
	 bookGroupAppointmentFragment(21),
	 vendorGroupAppointmentListFragment(22),
	 contactusvend(38),
	 addCustomerAtVenderFragment(39),
	customerlistatvendor(40),
	 notificationstaus(41),
	 accountmanger(42),
	 notificationcust(44),
	 receviedinvitation(45),
	            setting(47),
	            moresetting(48),
	            billing(52);



	/**
	 * The codes are not ordinals and have gaps (vendorlogin is 32 while vendorProfile is 4), so
	 * code lookups must go through value and not ordinal().
	 */
	public final int value;

	private FragmentName(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Linear search over all constants; an unknown code returns null, so callers must handle null.
	 */
	public static FragmentName getNameByCode(int code) {

		for (FragmentName e : FragmentName.values()) {
			if (code == e.value) {
				return e;
			}
		}
		return null; // not found
	}

}
