/*
 * Value object read from JSON: a product id, a product type and an optional offer token. Equality,
 * hashing and the readable string all use those three fields.
 */
package app.tasks2;

import androidx.annotation.NonNull;

import java.util.Objects;

import org.json.JSONObject;

public final class ProductOffer {
    public final String offerToken;
    public final String productId;
    public final String productType;

    public ProductOffer(JSONObject jSONObject) {
        this.productId = jSONObject.optString("productId");
        this.productType = jSONObject.optString("productType");
        String strOptString = jSONObject.optString("offerToken");
        // An empty or missing offerToken is stored as null, so absent and empty tokens compare
        // equal; for example, {"offerToken":""} gives null.
        this.offerToken = true != strOptString.isEmpty() ? strOptString : null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProductOffer)) {
            return false;
        }
        ProductOffer productOffer = (ProductOffer) obj;
        // Id and type are compared with equals because optString never returns null; the token may
        // be null, so it uses Objects.equals.
        return this.productId.equals(productOffer.productId) && this.productType.equals(productOffer.productType) && Objects.equals(this.offerToken, productOffer.offerToken);
    }

    @Override
    public final int hashCode() {
        // Uses the same three fields as equals, so equal offers always hash alike.
        return Objects.hash(this.productId, this.productType, this.offerToken);
    }

    @Override
    @NonNull
    public final String toString() {
        return String.format("{id: %s, type: %s, offer token: %s}", this.productId, this.productType, this.offerToken);
    }
}
