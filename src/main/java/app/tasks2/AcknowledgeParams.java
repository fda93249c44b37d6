/*
 * Immutable holder for a purchase token, copied once from a mutable builder at construction.
 */
package app.tasks2;

public final class AcknowledgeParams {
    public final String purchaseToken;

    public static final class Builder {
        public String purchaseToken;
    }

    public AcknowledgeParams(Builder builder) {
        this.purchaseToken = builder.purchaseToken;
    }
}
