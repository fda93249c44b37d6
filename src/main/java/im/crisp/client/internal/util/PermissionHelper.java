package im.crisp.client.internal.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;

/**
 * Asks for runtime permissions: at once when they are granted already, else after a dialog that
 * says why; the chat screen hands the system's answer back through onRequestPermissionsResult.
 */
public final class PermissionHelper {

    public interface ResultListener {
        void onPermissionResult(@NonNull Context context, int requestCode, @NonNull String permission, int result);
    }

    private static PermissionHelper instance;

    private final HashMap<Integer, ResultListener> listeners = new HashMap<>();

    @NonNull
    public static synchronized PermissionHelper getInstance() {
        if (instance == null) instance = new PermissionHelper();
        return instance;
    }

    public void requestPermissions(@NonNull Activity activity, int requestCode, @NonNull String[] permissions,
                                   @NonNull String title, @NonNull String why, @NonNull ResultListener listener) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            for (String permission : permissions) {
                listener.onPermissionResult(activity, requestCode, permission, PackageManager.PERMISSION_GRANTED);
            }
            return;
        }
        listeners.put(requestCode, listener);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(why)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> ActivityCompat.requestPermissions(activity, permissions, requestCode))
                .show();
    }

    public void onRequestPermissionsResult(@NonNull Context context, int requestCode, @NonNull String[] permissions, @NonNull int[] results) {
        ResultListener listener = listeners.remove(requestCode);
        if (listener == null) return;
        for (int i = 0; i < permissions.length && i < results.length; i++) {
            listener.onPermissionResult(context, requestCode, permissions[i], results[i]);
        }
    }
}
