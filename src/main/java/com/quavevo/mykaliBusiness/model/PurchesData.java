package com.quavevo.mykaliBusiness.model;

import java.util.List;

/**
 * The user's purchased packages, read by History_Purchaes from the UserPurchesData preference
 * (Gson JSON). The name keeps the original spelling.
 */
public class PurchesData {

	List<PackageList> PackageList;

	public List<PackageList> getPackageList() {
		return PackageList;
	}
}
