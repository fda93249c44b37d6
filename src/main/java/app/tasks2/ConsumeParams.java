/*
 * Immutable purchase token holder, copied once from a mutable builder at construction.
 */
package app.tasks2;

public final class ConsumeParams {
    public final String purchaseToken;

    public static final class Builder {
        public String purchaseToken;
    }

    public ConsumeParams(Builder builder) {
        this.purchaseToken = builder.purchaseToken;
    }
}
