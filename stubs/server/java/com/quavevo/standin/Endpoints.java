package com.quavevo.standin;

/** Registers every endpoint of the stand-in, area by area. */
class Endpoints {

	static void registerAll(StandInServer server) {
		ReferenceEndpoints.register(server);
		BillingEndpoints.register(server);
		AttachmentEndpoints.register(server);
		AccountEndpoints.register(server);
		CalendarEndpoints.register(server);
		BookingEndpoints.register(server);
		PlacesEndpoints.register(server);
		SearchEndpoints.register(server);
		NotificationEndpoints.register(server);
		SettingEndpoints.register(server);
		GroupEndpoints.register(server);
		CustomerEndpoints.register(server);
	}
}
