/*
 * Wraps the Play Billing client for one activity. The constructor fills the shared product-id map
 * for subscriptions and opens a connection. startPurchaseFlow reconnects if needed before it shows
 * the purchase screen. The billing client calls back into onPurchasesUpdated, which turns each
 * result into a local "IN_APP_SUBSCRIBE" broadcast carrying the response code and, on success, the
 * first purchase's token and JSON. querySkuDetailsAsync forwards a product-details lookup and
 * hands the answer to the caller's listener.
 */
package com.beltemex.mobile.android.billing;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.beltemex.mobile.android.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class BillingManager implements PurchasesUpdatedListener {
    /**
     * Activity used for string resources, as the billing client's and broadcast manager's context,
     * and to launch the purchase screen.
     */
    Activity mActivity;
    BillingClient mBillingClient;
    /**
     * Maps billing type to product ids. Only "subs" is filled in, with the plans SubscribeActivity
     * buys, so getSku returns null for any other type.
     */
    private static HashMap<String, List<String>> SKUS = new HashMap<String, List<String>>();
    private static final String TAG = "BillingManager";

    public BillingManager(Activity mActivity) {
        this.mActivity = mActivity;
        // SKUS is static, so each new BillingManager overwrites the shared "subs" entry with the
        // same two ids read from resources.
        SKUS.put(BillingClient.SkuType.SUBS, Arrays.asList(mActivity.getString(R.string.qs_digital_subscription_playstore_plan_id),
                mActivity.getString(R.string.qs_digital_print_subscription_playstore_plan_id)));
        // Passing this as listener routes every purchase result to onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(mActivity).setListener(this).build();
        // The result of this first connection attempt is only logged; reconnecting is left to
        // startServiceConnectionIfNeeded.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode) {
                if (billingResponseCode == BillingClient.BillingResponse.OK) {
                    Log.i(TAG, "onBillingSetupFinished() response: " + billingResponseCode);
                } else {
                    Log.w(TAG, "onBillingSetupFinished() error code: " + billingResponseCode);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.w(TAG, "onBillingServiceDisconnected()");
            }
        });
    }

    /**
     * If the client is ready, the task runs at once on the calling thread. Otherwise a new
     * connection is started and the task runs only when setup returns OK; on any other code or a
     * disconnect it is not run and the caller is not told.
     */
    private void startServiceConnectionIfNeeded(final Runnable executeOnSuccess) {
        if (mBillingClient.isReady()) {
            if (executeOnSuccess!= null) {
                executeOnSuccess.run();
            }
        } else {
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode) {
                    if (billingResponseCode == BillingClient.BillingResponse.OK) {
                        Log.i(TAG, "onBillingSetupFinished() response: " + billingResponseCode);
                        if (executeOnSuccess != null) {
                            executeOnSuccess.run();
                        }
                    } else {
                        Log.w(TAG, "onBillingSetupFinished() error code: " + billingResponseCode);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    Log.w(TAG, "onBillingServiceDisconnected()");
                }
            });
        }
    }


    /**
     * Returns the product ids stored for the billing type, or null when that type has no entry.
     */
    public  List<String> getSku(String type) {
        return SKUS.get(type);
    }

    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        Log.d(TAG, "onPurchasesUpdated() response: " + responseCode);
        // Receivers must listen for this exact action, and extras are keyed by resource strings
        // rather than literals.
        Intent subscribeIntent = new Intent("IN_APP_SUBSCRIBE");
        subscribeIntent.putExtra(mActivity.getResources().getString(R.string.purchase_request_code), responseCode);
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            // Only the first purchase in the list is read; any others are ignored.
            String purchaseInfo = purchases.get(0).getOriginalJson();
            Log.d(TAG, "onPurchasesUpdated() purchaseInfo received");
            // Token and JSON are added only when the JSON is non-empty, so on USER_CANCELED or an
            // error the intent carries only the response code.
            if (!TextUtils.isEmpty(purchaseInfo)) {
                subscribeIntent.putExtra(mActivity.getResources().getString(R.string.mPurchaseToken), purchases.get(0).getPurchaseToken());
                subscribeIntent.putExtra(mActivity.getResources().getString(R.string.mPurchaseAttribute), purchaseInfo);
            }
        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
            Log.d(TAG, "user canceled the subscription");
        }
        // The broadcast goes out for every response code, so receivers decide success from the
        // code extra.
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(subscribeIntent);
    }

    /**
     * Unlike startPurchaseFlow, this does not go through startServiceConnectionIfNeeded, so the
     * client should already be connected when it is called.
     */
    public void querySkuDetailsAsync(@BillingClient.SkuType final String itemType, final List<String> skuList, final SkuDetailsResponseListener listener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(itemType).build();
        mBillingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                listener.onSkuDetailsResponse(responseCode, skuDetailsList);
            }
        });
    }

    /**
     * Returns nothing; the outcome arrives later through onPurchasesUpdated and its broadcast.
     */
    public void startPurchaseFlow(final String skuId, final String billingType) {
        startServiceConnectionIfNeeded(new Runnable() {
            @Override
            public void run() {
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setType(billingType).setSku(skuId).build();
                mBillingClient.launchBillingFlow(mActivity, billingFlowParams);
            }
        });
    }
}
