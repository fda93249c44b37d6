package app.auth.credential;

import androidx.annotation.NonNull;

public abstract class AuthCredential extends parceling.BaseParcelable {
    public abstract @NonNull
    AuthCredential copy();
}
