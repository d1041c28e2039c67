/*
 * Stand-in for the app's store billing wrapper (com.quavevo.bliling), whose store can't be had
 * here: the record of one purchase. Only made when BillingProcessor.paidForTests is on.
 */
package com.quavevo.bliling;

import java.util.Date;

public class TransactionDetails {

    public final String productId;
    public final String orderId;
    public final String purchaseToken;
    public final Date purchaseTime;

    public TransactionDetails(String productId, String orderId, String purchaseToken, Date purchaseTime) {
        this.productId = productId;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
    }

    @Override
    public String toString() {
        return productId + " order " + orderId + " at " + purchaseTime;
    }
}
