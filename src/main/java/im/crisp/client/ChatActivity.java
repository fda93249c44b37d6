package im.crisp.client;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import im.crisp.client.internal.gallery.ChatFragment;
import im.crisp.client.internal.util.PermissionHelper;
import im.crisp.client.internal.util.PlayerController;
import im.crisp.client.internal.util.ThemeHolder;

/**
 * The support chat's screen: hosts the chat (ChatFragment), and the gallery over it, in the
 * chat's theme.
 */
public final class ChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(ThemeHolder.getThemeId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crisp_activity_chat);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.crisp_fragment_chat_placeholder, new ChatFragment())
                    .commitNow();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            PlayerController.release();
        }
        super.onDestroy();
    }
}
