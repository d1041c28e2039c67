/*
 * Stand-in for the app's store billing wrapper (com.quavevo.bliling), whose store can't be had
 * here: one product of the catalogue as the store would list it. Read from
 * billing_catalogue.json by BillingProcessor.
 */
package com.quavevo.bliling;

public class SkuDetails {

    public final String productId;
    public final String title;
    public final String description;
    /** The price with its currency sign, e.g. "A$4.99". */
    public final String priceText;
    public final Double priceValue;
    /** ISO 4217 code, e.g. "AUD". */
    public final String currency;

    public SkuDetails(String productId, String title, String description, String priceText,
                      Double priceValue, String currency) {
        this.productId = productId;
        this.title = title;
        this.description = description;
        this.priceText = priceText;
        this.priceValue = priceValue;
        this.currency = currency;
    }

    @Override
    public String toString() {
        return productId + ": " + title + " (" + description + ") " + priceText;
    }
}
