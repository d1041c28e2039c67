package com.quavevo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * A vendor's customers and groups.
 *
 * Customers are accounts (table "accounts", Type "Customer") linked to the vendor by a row of
 * "vendorCustomers" (VendorId, RegistrationId), the table GroupEndpoints also uses:
 * - V5_CustomerListAtVendor (GET ?VendorId=&SkipCount=): a page of PAGE_SIZE UserlistCustomer
 *   rows, in the order they were added, after SkipCount of them;
 * - V5_DeleteCustomerByVendor (POST VendorId, RegistrationId): unlinks the customer from the
 *   vendor and its groups;
 * - V2_addUserByVendorNew (POST JSON {"RegistrationList":[{Username, CountryCode, FirstName,
 *   MobileNumber, LastName, Email, VendorId}]}): adds them all, or none when one repeats a
 *   customer the vendor already has (by email, by country code and mobile number, or by user
 *   name: answered in msgEmailRepeat, msgMobileRepeat, msgUsernameRepeat). An account that
 *   already exists with that email or number becomes the vendor's customer; otherwise a new
 *   customer account is made. The reply is UsarDataByVendor with the added newRegistrations.
 *
 * Groups: table "groups" (GroupId, VendorId, GroupName, GroupImage: the URL of its picture or
 * ""), table "groupMembers" (GroupMemberId, GroupId, RegistrationId, IsBlock, PostedDate):
 * - V5_GetGroupList (GET ?VendorId=): [GroupDataList];
 * - V5_AddGroup (POST VendorId, GroupName, RegistrationIds "1,2,3", GroupImage): a new group;
 * - V5_GetGroupMembers (GET ?GroupId=): [GroupMemberDataList], CustomerName "first last";
 * - V5_EditGroup (POST GroupId, VendorId, AddRegistrationIds, RemoveRegistrationIds,
 *   GroupImage (none = unchanged)): adds and removes members, replaces the picture;
 * - V5_DeleteGroup (POST GroupId, VendorId);
 *
 * Pictures (a group's, a profile's), posted as Base64 JPEG text, are kept in table "pictures"
 * (PictureId, Jpeg) and served by V5_Picture (GET ?PictureId=) as their bytes.
 */
class CustomerEndpoints {

	static final int PAGE_SIZE = 10;

	static void register(final StandInServer server) {
		final Store store = server.store;

		server.register("V5_CustomerListAtVendor", request -> {
			JsonObject vendor = store.find("vendors", "VendorId", request.getInt("VendorId"));
			JsonArray page = new JsonArray();
			if (vendor == null) {
				return page;
			}
			List<JsonObject> customers = GroupEndpoints.customersOf(store, request.getInt("VendorId"));
			int skip = Math.max(0, request.getInt("SkipCount"));
			for (int i = skip; i < customers.size() && i < skip + PAGE_SIZE; i++) {
				page.add(customerRow(customers.get(i), vendor));
			}
			return page;
		});

		server.register("V5_DeleteCustomerByVendor", request -> {
			int vendorId = request.getInt("VendorId");
			int registrationId = request.getInt("RegistrationId");
			boolean linked = store.table("vendorCustomers").removeIf(link -> link.get("VendorId").getAsInt() == vendorId
					&& link.get("RegistrationId").getAsInt() == registrationId);
			if (!linked) {
				return Reply.error(2, "This customer is not in your list.");
			}
			for (JsonObject group : store.findAll("groups", "VendorId", vendorId)) {
				store.table("groupMembers").removeIf(member -> member.get("GroupId").getAsInt() == group.get("GroupId").getAsInt()
						&& member.get("RegistrationId").getAsInt() == registrationId);
			}
			return Reply.ok("Customer deleted successfully.");
		});

		server.register("V2_addUserByVendorNew", request -> addCustomers(store, request.json().getAsJsonObject()));

		server.register("V5_GetGroupList", request -> {
			JsonArray list = new JsonArray();
			for (JsonObject group : store.findAll("groups", "VendorId", request.getInt("VendorId"))) {
				JsonObject row = new JsonObject();
				for (String key : new String[] {"GroupId", "GroupName", "GroupImage"}) {
					row.add(key, group.get(key));
				}
				list.add(row);
			}
			return list;
		});

		server.register("V5_AddGroup", request -> {
			int vendorId = request.getInt("VendorId");
			if (store.find("vendors", "VendorId", vendorId) == null) {
				return Reply.error(2, "Unknown vendor.");
			}
			String name = request.get("GroupName").trim();
			if (name.isEmpty()) {
				return Reply.error(2, "Please enter the group name.");
			}
			List<Integer> members = customerIds(store, vendorId, request.get("RegistrationIds"));
			if (members == null || members.isEmpty()) {
				return Reply.error(2, "Please select the customers of the group.");
			}
			int groupId = store.nextId("groups");
			JsonObject group = new JsonObject();
			group.addProperty("GroupId", groupId);
			group.addProperty("VendorId", vendorId);
			group.addProperty("GroupName", name);
			group.addProperty("GroupImage", "");
			store.insert("groups", group);
			setImage(server, group, request.get("GroupImage"));
			for (int id : members) {
				addMember(store, groupId, id);
			}
			return Reply.ok("Group created successfully.").with("GroupId", groupId);
		});

		server.register("V5_GetGroupMembers", request -> {
			JsonArray list = new JsonArray();
			for (JsonObject member : store.findAll("groupMembers", "GroupId", request.getInt("GroupId"))) {
				JsonObject account = store.find("accounts", "RegistrationId", member.get("RegistrationId").getAsInt());
				JsonObject row = member.deepCopy();
				row.addProperty("CustomerName", (GroupEndpoints.text(account, "FirstName") + " " + GroupEndpoints.text(account, "LastName")).trim());
				row.addProperty("UserImage", GroupEndpoints.text(account, "Profile_Pic"));
				for (String key : new String[] {"MobileNumber", "CountryCode", "Email"}) {
					row.addProperty(key, GroupEndpoints.text(account, key));
				}
				list.add(row);
			}
			return list;
		});

		server.register("V5_EditGroup", request -> {
			JsonObject group = store.find("groups", "GroupId", request.getInt("GroupId"));
			if (group == null || group.get("VendorId").getAsInt() != request.getInt("VendorId")) {
				return Reply.error(2, "Unknown group.");
			}
			int groupId = group.get("GroupId").getAsInt();
			List<Integer> added = customerIds(store, group.get("VendorId").getAsInt(), request.get("AddRegistrationIds"));
			List<Integer> removed = customerIds(store, group.get("VendorId").getAsInt(), request.get("RemoveRegistrationIds"));
			if (added == null || removed == null) {
				return Reply.error(2, "Only your customers can be members of your group.");
			}
			for (int id : removed) {
				store.table("groupMembers").removeIf(member -> member.get("GroupId").getAsInt() == groupId
						&& member.get("RegistrationId").getAsInt() == id);
			}
			for (int id : added) {
				if (store.findAll("groupMembers", "GroupId", groupId).stream().noneMatch(m -> m.get("RegistrationId").getAsInt() == id)) {
					addMember(store, groupId, id);
				}
			}
			setImage(server, group, request.get("GroupImage"));
			return Reply.ok("Group updated successfully.");
		});

		server.register("V5_DeleteGroup", request -> {
			int groupId = request.getInt("GroupId");
			boolean deleted = store.table("groups").removeIf(group -> group.get("GroupId").getAsInt() == groupId
					&& group.get("VendorId").getAsInt() == request.getInt("VendorId"));
			if (!deleted) {
				return Reply.error(2, "Unknown group.");
			}
			store.table("groupMembers").removeIf(member -> member.get("GroupId").getAsInt() == groupId);
			return Reply.ok("Group deleted successfully.");
		});

		server.register("V5_Picture", request -> {
			JsonObject picture = store.find("pictures", "PictureId", request.getInt("PictureId"));
			if (picture == null) {
				throw new IllegalArgumentException("No picture");
			}
			return Base64.getMimeDecoder().decode(picture.get("Jpeg").getAsString());
		});
	}

	/** Keeps a picture posted as Base64 text; the address it is served at. Each picture has its own. */
	static String keepPicture(StandInServer server, String base64) {
		Base64.getMimeDecoder().decode(base64.trim());
		JsonObject picture = new JsonObject();
		int pictureId = server.store.nextId("pictures");
		picture.addProperty("PictureId", pictureId);
		picture.addProperty("Jpeg", base64.trim());
		server.store.insert("pictures", picture);
		return server.apiUrl() + "/V5_Picture?PictureId=" + pictureId;
	}

	/** A new picture of the group (nothing posted = unchanged). */
	static void setImage(StandInServer server, JsonObject group, String base64) {
		if (!base64.trim().isEmpty()) {
			group.addProperty("GroupImage", keepPicture(server, base64));
		}
	}

	static void addMember(Store store, int groupId, int registrationId) {
		JsonObject member = new JsonObject();
		member.addProperty("GroupMemberId", store.nextId("groupMembers"));
		member.addProperty("GroupId", groupId);
		member.addProperty("RegistrationId", registrationId);
		member.addProperty("IsBlock", false);
		member.addProperty("PostedDate", new SimpleDateFormat("yyyy-M-dd'T'HH:mm:ss").format(new Date()));
		store.insert("groupMembers", member);
	}

	/** The ids of a comma-separated list, or null when one is not the vendor's customer. */
	static List<Integer> customerIds(Store store, int vendorId, String ids) {
		List<Integer> list = new ArrayList<Integer>();
		for (String id : ids.split(",")) {
			if (id.trim().isEmpty()) {
				continue;
			}
			int registrationId;
			try {
				registrationId = Integer.parseInt(id.trim());
			} catch (NumberFormatException e) {
				return null;
			}
			if (customerLink(store, vendorId, registrationId) == null) {
				return null;
			}
			if (!list.contains(registrationId)) {
				list.add(registrationId);
			}
		}
		return list;
	}

	static JsonObject customerLink(Store store, int vendorId, int registrationId) {
		for (JsonObject link : store.findAll("vendorCustomers", "VendorId", vendorId)) {
			if (link.get("RegistrationId").getAsInt() == registrationId) {
				return link;
			}
		}
		return null;
	}

	/** A customer as UserlistCustomer; ZoneName is the vendor's UTC offset (ms) unless the account has its own. */
	static JsonObject customerRow(JsonObject account, JsonObject vendor) {
		JsonObject row = new JsonObject();
		row.addProperty("RegistrationId", account.get("RegistrationId").getAsInt());
		for (String key : new String[] {"FirstName", "LastName", "MobileNumber", "CountryCode", "Email", "Address", "Profile_Pic"}) {
			row.addProperty(key, GroupEndpoints.text(account, key));
		}
		String zone = GroupEndpoints.text(account, "ZoneName");
		if (zone.isEmpty()) {
			String vendorZone = GroupEndpoints.text(vendor, "TimeZone");
			zone = vendorZone.isEmpty() ? "" : "" + TimeZone.getTimeZone(vendorZone).getOffset(System.currentTimeMillis());
		}
		row.addProperty("ZoneName", zone);
		return row;
	}

	static Reply addCustomers(Store store, JsonObject body) {
		JsonArray list = body.has("RegistrationList") && body.get("RegistrationList").isJsonArray()
				? body.getAsJsonArray("RegistrationList") : new JsonArray();
		if (list.size() == 0) {
			return Reply.error(2, "Please add a customer.");
		}
		List<String> emails = new ArrayList<String>();
		List<String> mobiles = new ArrayList<String>();
		List<String> usernames = new ArrayList<String>();
		JsonObject vendor = null;
		for (JsonElement e : list) {
			JsonObject entry = e.getAsJsonObject();
			vendor = store.find("vendors", "VendorId", GroupEndpoints.text(entry, "VendorId"));
			if (vendor == null) {
				return Reply.error(2, "Unknown vendor.");
			}
			if (GroupEndpoints.text(entry, "FirstName").trim().isEmpty()
					|| (GroupEndpoints.text(entry, "Email").trim().isEmpty() && GroupEndpoints.text(entry, "MobileNumber").trim().isEmpty())) {
				return Reply.error(2, "Please enter the customer's first name and an email or a mobile number.");
			}
			int vendorId = vendor.get("VendorId").getAsInt();
			String email = GroupEndpoints.text(entry, "Email").trim();
			String code = GroupEndpoints.text(entry, "CountryCode").trim();
			String mobile = GroupEndpoints.text(entry, "MobileNumber").trim();
			String username = GroupEndpoints.text(entry, "Username").trim();
			for (JsonObject customer : GroupEndpoints.customersOf(store, vendorId)) {
				if (!email.isEmpty() && email.equalsIgnoreCase(GroupEndpoints.text(customer, "Email")) && !emails.contains(email)) {
					emails.add(email);
				}
				if (!mobile.isEmpty() && mobile.equals(GroupEndpoints.text(customer, "MobileNumber"))
						&& code.equals(GroupEndpoints.text(customer, "CountryCode")) && !mobiles.contains(code + mobile)) {
					mobiles.add(code + mobile);
				}
				// A user name that is the email or the number is told once, as that.
				if (!username.isEmpty() && !username.equalsIgnoreCase(email) && !username.equals(mobile)
						&& username.equalsIgnoreCase(GroupEndpoints.text(customer, "Username")) && !usernames.contains(username)) {
					usernames.add(username);
				}
			}
		}
		if (!emails.isEmpty() || !mobiles.isEmpty() || !usernames.isEmpty()) {
			Reply reply = Reply.error(2, "Already in your customers:");
			reply.with("msgEmailRepeat", emails.isEmpty() ? "" : "email " + String.join(", ", emails));
			reply.with("msgMobileRepeat", mobiles.isEmpty() ? "" : "mobile number " + String.join(", ", mobiles));
			reply.with("msgUsernameRepeat", usernames.isEmpty() ? "" : "user name " + String.join(", ", usernames));
			return reply;
		}
		JsonArray added = new JsonArray();
		for (JsonElement e : list) {
			JsonObject entry = e.getAsJsonObject();
			JsonObject owner = store.find("vendors", "VendorId", GroupEndpoints.text(entry, "VendorId"));
			JsonObject detail = new JsonObject();
			detail.addProperty("RegistrationId", "0");
			for (String key : new String[] {"Email", "CountryCode", "MobileNumber"}) {
				detail.addProperty(key, GroupEndpoints.text(entry, key).trim());
			}
			JsonObject account = existingAccount(store, detail);
			if (account == null) {
				account = new JsonObject();
				account.addProperty("RegistrationId", store.nextId("accounts"));
				account.addProperty("FirstName", GroupEndpoints.text(entry, "FirstName").trim());
				account.addProperty("LastName", GroupEndpoints.text(entry, "LastName").trim());
				account.addProperty("Username", GroupEndpoints.text(entry, "Username").trim());
				account.addProperty("Email", GroupEndpoints.text(entry, "Email").trim());
				account.addProperty("MobileNumber", GroupEndpoints.text(entry, "MobileNumber").trim());
				account.addProperty("CountryCode", GroupEndpoints.text(entry, "CountryCode").trim());
				account.addProperty("Profile_Pic", "");
				account.addProperty("Address", "");
				account.addProperty("Type", "Customer");
				account.addProperty("Password", "");
				store.insert("accounts", account);
			}
			if (customerLink(store, owner.get("VendorId").getAsInt(), account.get("RegistrationId").getAsInt()) == null) {
				GroupEndpoints.linkCustomer(store, owner, account);
			}
			JsonObject registration = new JsonObject();
			for (String key : new String[] {"RegistrationId", "FirstName", "LastName"}) {
				registration.add(key, account.get(key));
			}
			added.add(registration);
		}
		return Reply.ok(added.size() == 1 ? "Customer added successfully." : added.size() + " customers added successfully.")
				.with("newRegistrations", added);
	}

	/** A customer account with the email, or else with the country code and mobile number; null if none. */
	static JsonObject existingAccount(Store store, JsonObject detail) {
		String email = GroupEndpoints.text(detail, "Email");
		String code = GroupEndpoints.text(detail, "CountryCode");
		String mobile = GroupEndpoints.text(detail, "MobileNumber");
		for (JsonObject account : store.table("accounts")) {
			if (!"Customer".equals(GroupEndpoints.text(account, "Type"))) {
				continue;
			}
			if (!email.isEmpty() ? email.equalsIgnoreCase(GroupEndpoints.text(account, "Email"))
					: mobile.equals(GroupEndpoints.text(account, "MobileNumber")) && code.equals(GroupEndpoints.text(account, "CountryCode"))) {
				return account;
			}
		}
		return null;
	}
}
