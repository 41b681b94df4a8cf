// Stand-in for Play Billing (com.android.billingclient:billing 1.x, not served by Maven Central in the form the app calls).
// It answers UNPAID: it connects and lists the SKUs asked for, but no purchase goes through (the purchase
// flow reports that the user cancelled) and it holds no owned purchase. Only tests may switch it to paid
// with setPaidForTesting; then a purchase succeeds once per SKU and a second one is already owned.
// Listeners are called on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingClient {
    private static boolean paid;
    private static final Set<String> ownedSkus = new HashSet<>();

    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
    }

    public @interface SkuType {
        String SUBS = "subs";
    }

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.purchasesUpdatedListener = listener;
    }

    /** For tests only: makes every client take payments (true) or answer unpaid again (false, owning nothing). */
    @VisibleForTesting
    public static synchronized void setPaidForTesting(boolean paidForTesting) {
        paid = paidForTesting;
        ownedSkus.clear();
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku, params.getType()));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(BillingResponse.OK, details);
            }
        });
    }

    /** Shows the purchase; its outcome reaches the PurchasesUpdatedListener. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        final int responseCode;
        final List<Purchase> purchases;
        synchronized (BillingClient.class) {
            if (!paid) {
                responseCode = BillingResponse.USER_CANCELED;
                purchases = null;
            } else if (!ownedSkus.add(params.getSku())) {
                responseCode = BillingResponse.ITEM_ALREADY_OWNED;
                purchases = null;
            } else {
                responseCode = BillingResponse.OK;
                purchases = Collections.singletonList(new Purchase(purchaseJson(params.getSku())));
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(responseCode, purchases);
            }
        });
        return BillingResponse.OK;
    }

    private String purchaseJson(String sku) {
        try {
            return new JSONObject()
                    .put("orderId", "GPA." + UUID.randomUUID())
                    .put("packageName", context.getPackageName())
                    .put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("autoRenewing", true)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
