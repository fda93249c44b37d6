/*
 * Holds a billing result and an item list together with a mode value. Both getters return the same
 * field in every mode, so the mode never changes what they give back.
 */
package app.tasks2;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseResultHolder {
    public final int mode;

    public final List items;
    public final BillingResult result;

    public PurchaseResultHolder(BillingResult billingResult, ArrayList list, int mode) {
        this.mode = mode;
        this.items = list;
        this.result = billingResult;
    }

    public final BillingResult getResult() {
        switch (this.mode) {
            case 0:
                return this.result;
            default:
                return this.result;
        }
    }

    public final List getItems() {
        switch (this.mode) {
            case 0:
                return this.items;
            default:
                return this.items;
        }
    }
}
