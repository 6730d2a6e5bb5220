// Stand-in for the Play Store in-app billing service and its binder stub (a(IBinder) is asInterface); answers unpaid.
package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

/**
 * A local billing service: billing is supported, nothing is owned until a test calls
 * recordPurchase, and the purchase flow ends without a purchase.
 */
public class a_2 extends Binder implements IInAppBillingService {

    static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    static final String ACTION_BIND = "com.android.vending.billing.InAppBillingService.BIND";

    private final Context mContext;
    private final ArrayList<String> mOwned = new ArrayList<String>();

    public a_2(Context context) {
        mContext = context.getApplicationContext();
        attachInterface(this, DESCRIPTOR);
    }

    /** The service behind a bound binder, or null when the binder holds none. */
    public static IInAppBillingService a(IBinder binder) {
        if (binder == null) {
            return null;
        }
        return (IInAppBillingService) binder.queryLocalInterface(DESCRIPTOR);
    }

    /**
     * Under Robolectric: makes bindService for the billing action connect to a new service of
     * this kind, and returns it. Robolectric is reached by reflection, as it is not on the app's
     * classpath.
     */
    public static a_2 bindForTests(Context context) throws Exception {
        a_2 service = new a_2(context);
        Object shadow = Class.forName("org.robolectric.shadow.api.Shadow")
                .getMethod("extract", Object.class).invoke(null, context.getApplicationContext());
        shadow.getClass().getMethod("setComponentNameAndServiceForBindServiceForIntent",
                Intent.class, ComponentName.class, IBinder.class).invoke(shadow,
                new Intent(ACTION_BIND).setPackage("com.android.vending"),
                new ComponentName(context, a_2.class), service);
        return service;
    }

    /** Only a test calls this: the sku counts as owned from now on. */
    public void recordPurchase(String sku) {
        mOwned.add(sku);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public int a(int apiVersion, String packageName, String type) {
        return 0;
    }

    @Override
    public Bundle a(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", 0);
        // Only the sku list is filled and continuationToken is ignored; the Play service's answer
        // also carries INAPP_PURCHASE_DATA_LIST and INAPP_DATA_SIGNATURE_LIST.
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(mOwned));
        return result;
    }

    @Override
    public Bundle a(int apiVersion, String packageName, String sku, String type,
            String developerPayload) {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", 0);
        result.putParcelable("BUY_INTENT", PendingIntent.getActivity(mContext, 0,
                new Intent(mContext, PurchaseActivity.class).putExtra("sku", sku),
                PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    /**
     * The purchase flow: no payment can be made here, so it ends as cancelled by the user.
     */
    public static class PurchaseActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
            finish();
        }
    }
}
