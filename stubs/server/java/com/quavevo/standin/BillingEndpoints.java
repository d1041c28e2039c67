package com.quavevo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Packages and purchases. The offers come from standin/packages.json (PackageId 1 is the free
 * package every new vendor gets; 2 and 3 are sold as the store products bpl1 and bpl2).
 *
 * Tables:
 * - "packages": one row per package a vendor holds, with the keys of both AppointmentCount and
 *   PackageList: PurchaseId, RegistrationId, PackageId, PackageName, PackageDescription,
 *   PackageFlag ("Free"|"Purchased"), AppointmentCount (appointments in the package), UsedCount,
 *   FreeCount (appointments left), PurchasePrice, PurchaseCurrency, Price, CurrencyType,
 *   PurchaseDate, ExpiryDate ("yyyy-M-dd'T'HH:mm:ss" or null), Expiry, IsValid (some left and
 *   not expired), PurchaseIdentifire (the store's order id), DeviceType, PostedDate.
 * - "purchases": purchases opened by V4_CheckPackage and not yet paid (PurchaseId,
 *   RegistrationId, PackageId, PurchaseIdentifire = product id, DeviceType); V4_AddPurchase
 *   completes one into a "packages" row.
 */
public class BillingEndpoints {

	static final String DATE = "yyyy-M-dd'T'HH:mm:ss";

	static void register(final StandInServer server) {
		final Store store = server.store;

		// GetBillingAsync: the vendor's packages (PurchesData).
		server.register("V4_GetBilling", new StandInServer.Endpoint() {
			@Override
			public Object handle(Request request) {
				int registrationId = request.getInt("RegistrationId");
				if (store.find("accounts", "RegistrationId", registrationId) == null) {
					return Reply.error(1, "No such account.");
				}
				return Reply.ok("Packages").with("PackageList", store.packagesOf(registrationId));
			}
		});

		// CheckPackageAsync: opens a purchase of a sold package and answers its PurchaseId.
		server.register("V4_CheckPackage", new StandInServer.Endpoint() {
			@Override
			public Object handle(Request request) {
				int registrationId = request.getInt("RegistrationId");
				if (store.find("vendors", "RegistrationId", registrationId) == null) {
					return Reply.error(1, "Only a vendor can buy a package.");
				}
				JsonObject offer = offer(store, request.getInt("PackageId"));
				if (offer == null || "Free".equals(offer.get("PackageFlag").getAsString())) {
					return Reply.error(2, "No such package.");
				}
				JsonObject purchase = new JsonObject();
				purchase.addProperty("PurchaseId", store.nextId("packages"));
				purchase.addProperty("RegistrationId", registrationId);
				purchase.addProperty("PackageId", offer.get("PackageId").getAsInt());
				purchase.addProperty("PurchaseIdentifire", request.get("PurchaseIdentifire"));
				purchase.addProperty("DeviceType", request.get("DeviceType"));
				store.insert("purchases", purchase);
				return Reply.ok("Package available.").with("PurchaseId", purchase.get("PurchaseId").getAsInt())
						.with("PackageId", purchase.get("PackageId").getAsInt());
			}
		});

		// AddPurchaesAync: the store has been paid; the opened purchase becomes a package.
		server.register("V4_AddPurchase", new StandInServer.Endpoint() {
			@Override
			public Object handle(Request request) {
				int registrationId = request.getInt("RegistrationId");
				JsonObject purchase = null;
				for (JsonObject row : store.findAll("purchases", "PurchaseId", request.getInt("PurchaseId"))) {
					if (row.get("RegistrationId").getAsInt() == registrationId) {
						purchase = row;
					}
				}
				if (purchase == null) {
					return Reply.error(2, "No such purchase.");
				}
				if (request.get("PurchaseIdentifire").isEmpty()) {
					return Reply.error(3, "The purchase is not paid.");
				}
				store.table("purchases").remove(purchase);
				JsonObject offer = offer(store, purchase.get("PackageId").getAsInt());
				JsonObject row = packageRow(offer, purchase.get("PurchaseId").getAsInt(), registrationId);
				double price;
				try {
					price = Double.parseDouble(request.get("PurchasePrice"));
				} catch (NumberFormatException e) {
					price = offer.get("Price").getAsDouble();
				}
				row.addProperty("PurchasePrice", price);
				row.addProperty("PurchaseCurrency", request.get("PurchaseCurrency"));
				try {
					new SimpleDateFormat(DATE, Locale.US).parse(request.get("PurchaseDate"));
					row.addProperty("PurchaseDate", request.get("PurchaseDate"));
				} catch (Exception e) {
					// not a date: the purchase is dated now
				}
				row.addProperty("PurchaseIdentifire", request.get("PurchaseIdentifire"));
				row.addProperty("DeviceType", purchase.get("DeviceType").getAsString());
				store.insert("packages", row);
				return store.loginReply(registrationId, "Thank you, your package is added.");
			}
		});
	}

	/**
	 * Gives a new vendor's account the free package (once; a second call does nothing). The
	 * registration endpoint calls it when it makes a vendor account.
	 */
	public static void giveFreePackage(Store store, int registrationId) {
		for (JsonObject row : store.findAll("packages", "RegistrationId", registrationId)) {
			if ("Free".equals(row.get("PackageFlag").getAsString())) {
				return;
			}
		}
		JsonObject offer = null;
		for (JsonElement e : offers(store)) {
			if ("Free".equals(e.getAsJsonObject().get("PackageFlag").getAsString())) {
				offer = e.getAsJsonObject();
			}
		}
		JsonObject row = packageRow(offer, store.nextId("packages"), registrationId);
		row.addProperty("PurchasePrice", 0.0);
		row.addProperty("PurchaseCurrency", offer.get("CurrencyType").getAsString());
		row.addProperty("PurchaseIdentifire", "");
		row.addProperty("DeviceType", "");
		store.insert("packages", row);
	}

	/** Counts one booking of the vendor against its first valid package (the free one first). */
	public static boolean usePackage(Store store, int registrationId) {
		return usePackage(store, registrationId, 0);
	}

	/**
	 * Counts one booking against the package the app chose (its PurchaseId) when that one is the
	 * vendor's and still valid, otherwise against the first valid one, the free one first.
	 * False, and nothing counted, when the vendor has no valid package: the booking endpoint then
	 * answers error_code 4.
	 */
	public static boolean usePackage(Store store, int registrationId, int purchaseId) {
		List<JsonObject> rows = store.findAll("packages", "RegistrationId", registrationId);
		JsonObject chosen = null;
		for (JsonObject row : rows) {
			if (isValid(row) && row.get("PurchaseId").getAsInt() == purchaseId) {
				chosen = row;
			}
		}
		for (String flag : new String[] { "Free", "Purchased" }) {
			for (Iterator<JsonObject> it = rows.iterator(); chosen == null && it.hasNext();) {
				JsonObject row = it.next();
				if (isValid(row) && flag.equals(row.get("PackageFlag").getAsString())) {
					chosen = row;
				}
			}
		}
		if (chosen == null) {
			return false;
		}
		chosen.addProperty("UsedCount", chosen.get("UsedCount").getAsInt() + 1);
		chosen.addProperty("FreeCount", chosen.get("FreeCount").getAsInt() - 1);
		isValid(chosen);
		return true;
	}

	/** Whether the package has appointments left and has not expired; keeps its IsValid so. */
	static boolean isValid(JsonObject row) {
		boolean valid = row.get("FreeCount").getAsInt() > 0;
		JsonElement expiry = row.get("ExpiryDate");
		if (valid && expiry != null && !expiry.isJsonNull()) {
			try {
				valid = new SimpleDateFormat(DATE, Locale.US).parse(expiry.getAsString()).after(new Date());
			} catch (Exception e) {
				valid = false;
			}
		}
		row.addProperty("IsValid", valid);
		return valid;
	}

	static JsonArray offers(Store store) {
		return Store.load("standin/packages.json").getAsJsonObject().getAsJsonArray("packages");
	}

	static JsonObject offer(Store store, int packageId) {
		for (JsonElement e : offers(store)) {
			if (e.getAsJsonObject().get("PackageId").getAsInt() == packageId) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** A new package row from an offer, bought now, nothing used yet. */
	static JsonObject packageRow(JsonObject offer, int purchaseId, int registrationId) {
		SimpleDateFormat format = new SimpleDateFormat(DATE, Locale.US);
		Calendar now = Calendar.getInstance();
		JsonObject row = new JsonObject();
		row.addProperty("PurchaseId", purchaseId);
		row.addProperty("RegistrationId", registrationId);
		for (String key : new String[] { "PackageId", "PackageName", "PackageDescription", "PackageFlag",
				"AppointmentCount", "Price", "CurrencyType", "Expiry" }) {
			row.add(key, offer.get(key));
		}
		row.addProperty("UsedCount", 0);
		row.addProperty("FreeCount", offer.get("AppointmentCount").getAsInt());
		row.addProperty("PurchaseDate", format.format(now.getTime()));
		row.addProperty("PostedDate", format.format(now.getTime()));
		if (offer.has("ExpiryDays")) {
			now.add(Calendar.DAY_OF_MONTH, offer.get("ExpiryDays").getAsInt());
			row.addProperty("ExpiryDate", format.format(now.getTime()));
		} else {
			row.add("ExpiryDate", null);
		}
		row.addProperty("IsValid", true);
		return row;
	}
}
