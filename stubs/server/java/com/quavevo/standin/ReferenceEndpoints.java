package com.quavevo.standin;

/** Reference data: the industries. */
class ReferenceEndpoints {

	static void register(final StandInServer server) {
		server.register("V1_GetCategory", new StandInServer.Endpoint() {
			@Override
			public Object handle(Request request) {
				return server.store.categories;
			}
		});
	}
}
