/*
 * Stand-in for the app's store billing wrapper (com.quavevo.bliling), whose store (Google Play
 * in-app billing) can't be had here. It is a plain stand-in: the products come from the
 * catalogue file billing_catalogue.json on the class path ({"products":[{"productId","title",
 * "description","price","currency"}]}), and no payment can be made, so every purchase is
 * answered unpaid: purchase() calls onBillingError(BILLING_ERROR_UNPAID, null) and records
 * nothing. Only test code may set paidForTests, which makes purchase() succeed and call
 * onProductPurchased. All handler calls are posted to the main thread, as the store's are, so
 * the caller has stored the processor before onBillingInitialized runs.
 */
package com.quavevo.bliling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Collections;
import java.util.Currency;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BillingProcessor {

    /** The callbacks of the billing flow. */
    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    /** The error given for every purchase: not paid (the store's "user canceled" code). */
    public static final int BILLING_ERROR_UNPAID = 1;
    /** The error given when the product is not in the catalogue (the store's "item unavailable"). */
    public static final int BILLING_ERROR_ITEM_UNAVAILABLE = 4;

    /** Only tests set this: when true, purchase() succeeds instead of being answered unpaid. */
    public static boolean paidForTests = false;

    static final String CATALOGUE = "billing_catalogue.json";
    private static final String TAG = "BillingProcessor";

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final Map<String, SkuDetails> catalogue;
    private final Set<String> purchased = Collections.synchronizedSet(new HashSet<String>());
    private volatile IBillingHandler handler;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
        this.catalogue = loadCatalogue();
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                IBillingHandler h = BillingProcessor.this.handler;
                if (h != null) {
                    h.onBillingInitialized();
                }
            }
        });
    }

    /** The catalogue entry of the product, or null when it is not listed. */
    public SkuDetails getPurchaseListingDetails(String productId) {
        return productId == null ? null : catalogue.get(productId);
    }

    /**
     * Starts buying the product. The answer comes through the handler: onBillingError
     * (BILLING_ERROR_UNPAID) normally, or onProductPurchased when paidForTests is set.
     * Returns whether the purchase went through.
     */
    public boolean purchase(Activity activity, final String productId) {
        if (getPurchaseListingDetails(productId) == null) {
            Log.w(TAG, "Unknown product " + productId);
            postError(BILLING_ERROR_ITEM_UNAVAILABLE);
            return false;
        }
        if (!paidForTests) {
            Log.i(TAG, "Purchase of " + productId + " answered unpaid");
            postError(BILLING_ERROR_UNPAID);
            return false;
        }
        purchased.add(productId);
        final TransactionDetails details = new TransactionDetails(productId,
                "LOCAL." + UUID.randomUUID(), UUID.randomUUID().toString(), new Date());
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                IBillingHandler h = handler;
                if (h != null) {
                    h.onProductPurchased(productId, details);
                }
            }
        });
        return true;
    }

    /** Whether the product has been bought and not consumed. */
    public boolean isPurchased(String productId) {
        return purchased.contains(productId);
    }

    /** Uses up a bought product so it can be bought again; false if it was not bought. */
    public boolean consumePurchase(String productId) {
        return purchased.remove(productId);
    }

    /** No purchase screen runs through activity results here, so nothing is ever handled. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Stops all callbacks still pending. */
    public void release() {
        handler = null;
        mainThread.removeCallbacksAndMessages(null);
    }

    private void postError(final int code) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                IBillingHandler h = handler;
                if (h != null) {
                    h.onBillingError(code, null);
                }
            }
        });
    }

    private static Map<String, SkuDetails> loadCatalogue() {
        Map<String, SkuDetails> products = new LinkedHashMap<String, SkuDetails>();
        ClassLoader loader = BillingProcessor.class.getClassLoader();
        InputStream in = loader == null ? null : loader.getResourceAsStream(CATALOGUE);
        if (in == null) {
            Log.w(TAG, CATALOGUE + " not found on the class path: no products");
            return products;
        }
        try {
            Reader reader = new InputStreamReader(in, "UTF-8");
            try {
                JsonObject root = new JsonParser().parse(reader).getAsJsonObject();
                JsonArray list = root.getAsJsonArray("products");
                if (list != null) {
                    for (JsonElement e : list) {
                        JsonObject p = e.getAsJsonObject();
                        String id = p.get("productId").getAsString();
                        double price = p.get("price").getAsDouble();
                        String currency = p.get("currency").getAsString();
                        products.put(id, new SkuDetails(id, string(p, "title"), string(p, "description"),
                                priceText(price, currency), price, currency));
                    }
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "Cannot read " + CATALOGUE, e);
        }
        return products;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String priceText(double price, String currency) {
        String sign;
        try {
            sign = Currency.getInstance(currency).getSymbol(Locale.US);
        } catch (RuntimeException e) {
            sign = currency + " ";
        }
        return sign + String.format(Locale.US, "%.2f", price);
    }
}
