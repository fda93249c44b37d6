/*
 * Web sign-in credential holding an id token, access token, provider secret, nested
 * WebSignInCredential, pending token, nonce and session id. Only the id token is normalised, to an
 * empty string when null, and the rest are kept as given. fromWebSignInCredential builds one
 * around a non-null nested credential alone, copy rebuilds through the constructor, and
 * writeToParcel writes fields 1 to 7 in the order WebCredentialCreator reads them.
 */
package app.auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import api.Constants;
import api.WebSignInCredential;

public final class WebAuthCredential extends AbstractWebAuthCredential {

    /**
     * Creator that reverses writeToParcel by matching fields on ids 1 to 7.
     */
    public static final Parcelable.Creator<WebAuthCredential> CREATOR = new WebCredentialCreator();
    public final String idToken;
    public final String accessToken;
    public final String providerSecret;
    public final WebSignInCredential webSignInCredential;
    public final String pendingToken;
    public final String nonce;
    public final String sessionId;

    public WebAuthCredential(
            String idToken, String accessToken, String providerSecret, WebSignInCredential webSignInCredential, String pendingToken, String nonce, String sessionId) {
        int marker = Constants.MARKER;
        String empty = "";
        // idToken is never null after construction, so a parcel that lacks id 1 still yields ""
        // here.
        this.idToken = idToken != null ? idToken : empty;
        this.accessToken = accessToken;
        this.providerSecret = providerSecret;
        this.webSignInCredential = webSignInCredential;
        this.pendingToken = pendingToken;
        this.nonce = nonce;
        this.sessionId = sessionId;
    }

    public static WebAuthCredential fromWebSignInCredential(WebSignInCredential credential) {
        // The explicit check turns a null argument into a NullPointerException with a message
        // instead of storing null.
        if (credential == null) {
            throw new NullPointerException("Must specify a non-null webSignInCredential");
        }
        // Every other field starts null, and idToken becomes "" through the constructor.
        return new WebAuthCredential(null, null, null, credential, null, null, null);
    }

    @Override
    public final AuthCredential copy() {
        String idToken = this.idToken;
        String accessToken = this.accessToken;
        String providerSecret = this.providerSecret;
        WebSignInCredential webSignInCredential = this.webSignInCredential;
        String pendingToken = this.pendingToken;
        String nonce = this.nonce;
        // idToken is already non-null, so the copy keeps the same value; the nested credential
        // reference is shared, not duplicated.
        return new WebAuthCredential(idToken, accessToken, providerSecret, webSignInCredential, pendingToken, nonce, this.sessionId);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {

        int start = parceling.ParcelWriter.beginObject(parcel, 20293);
        parceling.ParcelWriter.writeString(parcel, 1, this.idToken);
        parceling.ParcelWriter.writeString(parcel, 2, this.accessToken);
        parceling.ParcelWriter.writeString(parcel, 3, this.providerSecret);
        // flags is forwarded so the nested credential is written with the caller's parcel flags.
        parceling.ParcelWriter.writeParcelable(parcel, 4, this.webSignInCredential, flags);
        parceling.ParcelWriter.writeString(parcel, 5, this.pendingToken);
        parceling.ParcelWriter.writeString(parcel, 6, this.nonce);
        parceling.ParcelWriter.writeString(parcel, 7, this.sessionId);
        // finishObject takes the start value from beginObject, so the two calls must stay paired
        // around the seven fields.
        parceling.ParcelWriter.finishObject(parcel, start);
    }
}
