package com.quavevo.standin;

/** Registers every endpoint of the stand-in, area by area. */
class Endpoints {

	static void registerAll(StandInServer server) {
		ReferenceEndpoints.register(server);
		AccountEndpoints.register(server);
	}
}
