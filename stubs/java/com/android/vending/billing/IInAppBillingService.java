// Stand-in for the Play Store in-app billing service interface (its AIDL was copied into apps); callers' names.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The calls MainActivity makes on the billing service.
 */
public interface IInAppBillingService extends IInterface {

    /** isBillingSupported: 0 when the given item type can be bought. */
    int a(int apiVersion, String packageName, String type) throws RemoteException;

    /** getPurchases: RESPONSE_CODE and INAPP_PURCHASE_ITEM_LIST of the owned skus. */
    Bundle a(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    /** getBuyIntent: RESPONSE_CODE and the BUY_INTENT PendingIntent of the purchase flow. */
    Bundle a(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;
}
