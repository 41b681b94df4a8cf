// Stand-in for Play Billing (com.android.billingclient:billing 1.x, not served by Maven Central in the form the app calls).
// It answers UNPAID: it connects and lists the SKUs asked for, but no purchase goes through (the purchase
// flow reports that the user cancelled) and it holds no owned purchase. Its store has no paying form here:
// only a test may put one in its place, with code that lies among the tests.
// Listeners are called on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    /** The store's answer to a purchase of a SKU: a response code, and the purchases made added to the list. */
    interface Store {
        int buy(Context context, String sku, List<Purchase> purchases);
    }

    /** The store every client asks: it takes no payment, so no purchase is made. */
    static final Store UNPAID = new Store() {
        @Override
        public int buy(Context context, String sku, List<Purchase> purchases) {
            return BillingResponse.USER_CANCELED;
        }
    };
    static Store store = UNPAID;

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
        final List<Purchase> bought = new ArrayList<>();
        final int responseCode = store.buy(context, params.getSku(), bought);
        final List<Purchase> purchases = bought.isEmpty() ? null : bought;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(responseCode, purchases);
            }
        });
        return BillingResponse.OK;
    }
}
