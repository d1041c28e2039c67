/*
 * Lists purchasable products from in-app billing and records each completed purchase with the
 * backend. A progress dialog blocks the screen from creation until the billing handler reports it
 * is initialized. At that point two fixed product ids are looked up and shown through a swipe list
 * adapter that receives the same BillingProcessor. When a purchase completes, it is consumed, its
 * price, currency, time and order id are collected, and an AddPurchaesAync task is started
 * together with the static PurchaseId.
 */
package com.quavevo.mykaliBusiness;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quavevo.bliling.BillingProcessor;
import com.quavevo.bliling.SkuDetails;
import com.quavevo.bliling.TransactionDetails;
import com.quavevo.mykaliBusiness.adapter.ProductListAdapter;
import com.quavevo.mykaliBusiness.async.AddPurchaesAync;
import com.quavevo.mykaliBusiness.swipe.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class ProductList  extends ActionBarActivity{
	
	/**
	 * Modal and non-cancelable. It is dismissed only in onBillingInitialized, so the screen stays
	 * blocked until billing is ready.
	 */
	ProgressDialog pDialog;
	SwipeMenuListView lstproduct;
	ProductListAdapter adapter;
	ImageView imgBack;
	/**
	 * Static, so its value is shared across instances. It is read when a completed purchase is
	 * posted and is not assigned anywhere in this class.
	 */
	public static String PurchaseId;
	 BillingProcessor bp;
	RelativeLayout LayoutNoPurchase;
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_product_list);
	        // ProgressDialog.show already displays the dialog, so the later show() call leaves it
	        // showing.
	        pDialog = ProgressDialog.show(ProductList.this, "", "Processing...");
	        pDialog.setCancelable(false);
	        pDialog.show();
	        imgBack = (ImageView)findViewById(R.id.imgBack);
	        lstproduct = (SwipeMenuListView)findViewById(R.id.lstProduct);
	        LayoutNoPurchase = (RelativeLayout)findViewById(R.id.LayoutNoPurchase);
	  	  imgBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ProductList.this.finish();
				
			}
		});
	  	// Final because the anonymous billing handler captures it and fills it once billing
	  	// initializes.
	  	final List<SkuDetails> productList = new ArrayList<SkuDetails>();
	        // The handler callbacks run after onCreate returns, so bp is assigned before any
	        // callback dereferences it.
	        bp = new BillingProcessor(this, LICENSE_KEY, new BillingProcessor.IBillingHandler() {
	            @Override
	            public void onProductPurchased(String productId, TransactionDetails details) {
	               // The purchase is consumed before its details are read, so the same product can
	               // be bought again.
	               bp.consumePurchase(productId);
	              SkuDetails product = bp.getPurchaseListingDetails(productId);
	              Log.i("priceValu",product.priceValue+"");
	              Log.i("priceText",product.priceText+"");
	              Log.i("currency",product.currency+"");
	              Log.i("Date",details.purchaseTime+"");
	              // purchaseTime is a Date; its millis become a Joda DateTime. The pattern leaves
	              // the month unpadded, so month 3, day 5 at 14:07:09 gives
	              // "<year>-3-05T14:07:09".
	              DateTime appoinmetdate = new DateTime(details.purchaseTime.getTime());
	              new AddPurchaesAync(ProductList.this, product.priceValue+"", product.currency, appoinmetdate.toString("yyyy-M-dd'T'HH:mm:ss"), details.orderId+"",PurchaseId).execute("");
	            }
	            @Override
	            public void onBillingError(int errorCode, Throwable error) {
	            Toast.makeText(ProductList.this.getApplicationContext(), ""+errorCode, 2000).show();
	           }
	            // Both listings are fetched here rather than in onCreate because details are only
	            // available once the billing service is bound.
	            @Override
	            public void onBillingInitialized() {
	                // You can call here isPurchased() or getXXX methods
	            	SkuDetails product = bp.getPurchaseListingDetails("com.quavevo.mykalibusiness.bpl1");
	            	Log.i("prodcut",product.toString());
	            	productList.add(product);
	            	SkuDetails product2 = bp.getPurchaseListingDetails("com.quavevo.mykalibusiness.bpl2");
		              Log.i("prodcut",product2.toString());
		              productList.add(product2);
		              Log.i("size1",productList.size()+"");
						// Errors while dismissing are swallowed so that binding the list below
						// still runs.
						if (pDialog != null) {
							try {
								if (pDialog.isShowing()) {
									pDialog.dismiss();
								}
							} catch (Exception e) {
							}
						}
		              if(productList != null && productList.size()>0){
		            	  // The adapter gets bp so that each row can use the same billing
		            	  // connection.
		            	  adapter = new ProductListAdapter(R.layout.row_product_list, productList, ProductList.this,bp);
				      	  lstproduct.setAdapter(adapter);
		              }
	            	 
	            	
	            	 if(productList != null && productList.size() > 0){
	            		 lstproduct.setVisibility(View.VISIBLE);
	            		 LayoutNoPurchase.setVisibility(View.GONE);
	            	 }else{
	            		 lstproduct.setVisibility(View.GONE);
	            		 LayoutNoPurchase.setVisibility(View.VISIBLE);
	            	 }
	            }

	            @Override
	            public void onPurchaseHistoryRestored() {
	                // called when billing history restored and queried
	                  
	            }
	        });
	    }
	    
	    @Override
	    protected void onDestroy() {
	        // Releases the billing service connection; the null check covers an activity destroyed
	        // before bp was assigned.
	        if (bp != null) 
	            bp.release();

	        super.onDestroy();
	    }

	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        // The billing processor consumes results that belong to its purchase flow; any other
	        // result goes to the default handling.
	        if (!bp.handleActivityResult(requestCode, resultCode, data))
	            super.onActivityResult(requestCode, resultCode, data);
	    } 
	    private static final String MERCHANT_ID = null;
		// Google Play Console public key of the app
	    private static final String LICENSE_KEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
	  

}
