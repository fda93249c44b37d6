/*
 * JSON-backed value object with the same three fields and rules as ProductOffer, but never equal
 * to one, because equals checks for this class.
 */
package app.tasks2;

import androidx.annotation.NonNull;

import java.util.Objects;

import org.json.JSONObject;

public final class ProductOfferRecord {
    public final String offerToken;
    public final String productId;
    public final String productType;

    public ProductOfferRecord(JSONObject jSONObject) {
        this.productId = jSONObject.optString("productId");
        this.productType = jSONObject.optString("productType");
        String strOptString = jSONObject.optString("offerToken");
        // A missing or empty token becomes null, so {"offerToken":""} and an object without that
        // key produce records that compare equal.
        this.offerToken = true != strOptString.isEmpty() ? strOptString : null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProductOfferRecord)) {
            return false;
        }
        ProductOfferRecord productOfferRecord = (ProductOfferRecord) obj;
        // optString never returns null, so id and type can be compared directly; the token may be
        // null and uses Objects.equals.
        return this.productId.equals(productOfferRecord.productId) && this.productType.equals(productOfferRecord.productType) && Objects.equals(this.offerToken, productOfferRecord.offerToken);
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares.
        return Objects.hash(this.productId, this.productType, this.offerToken);
    }

    @Override
    @NonNull
    public final String toString() {
        return String.format("{id: %s, type: %s, offer token: %s}", this.productId, this.productType, this.offerToken);
    }
}
