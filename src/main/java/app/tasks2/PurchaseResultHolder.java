package app.tasks2;

import com.android.billingclient.api.d_2;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseResultHolder {
    public final int mode;

    public final List items;
    public final d_2 result;

    public PurchaseResultHolder(d_2 billingResult, ArrayList list, int mode) {
        this.mode = mode;
        this.items = list;
        this.result = billingResult;
    }

    public final d_2 getResult() {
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
