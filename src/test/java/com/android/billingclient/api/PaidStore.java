/*
 * Replaces the static BillingClient.store so purchases succeed during tests. install puts in a new
 * PaidStore, which starts with an empty owned set; uninstall puts back BillingClient.UNPAID. buy
 * is synchronized, so calls from concurrent threads update owned one at a time.
 */
package com.android.billingclient.api;

import android.content.Context;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/** Test only: a Play store that takes payment, once per SKU; buying a SKU again finds it owned. */
public final class PaidStore implements BillingClient.Store {
  private final Set<String> owned = new HashSet<>();

  public static void install() {
    BillingClient.store = new PaidStore();
  }

  public static void uninstall() {
    BillingClient.store = BillingClient.UNPAID;
  }

  @Override
  public synchronized int buy(Context context, String sku, List<Purchase> purchases) {
    // Set.add returns false for a duplicate, so a second buy of the same SKU returns
    // ITEM_ALREADY_OWNED and adds nothing to purchases.
    if (!owned.add(sku)) return BillingClient.BillingResponse.ITEM_ALREADY_OWNED;
    try {
      // A random order id with the "GPA." prefix and a random token make each purchase distinct;
      // the SKU is recorded in owned before this purchase is built.
      purchases.add(new Purchase(new JSONObject()
          .put("orderId", "GPA." + UUID.randomUUID())
          .put("packageName", context.getPackageName())
          .put("productId", sku)
          .put("purchaseTime", System.currentTimeMillis())
          .put("purchaseState", 0)
          .put("purchaseToken", UUID.randomUUID().toString())
          .put("autoRenewing", true)
          .toString()));
    } catch (JSONException e) {
      // JSONException is checked, and buy declares none, so it is rethrown unchecked.
      throw new IllegalStateException(e);
    }
    return BillingClient.BillingResponse.OK;
  }
}
