package im.crisp.client.internal.model2;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.net.URL;

import im.crisp.client.internal.util.ScreenUtils;

/**
 * A link preview under a text message: its title (with the channel icon for a link the chat
 * knows), an optional image, playable when it embeds a video, and the page it opens.
 */
public final class MessagePreview implements Serializable {

    @SerializedName("url")   private String url;
    @SerializedName("title") private String title;
    @SerializedName("image") private URL image;
    @SerializedName("embed") private String embed;
    private transient int iconResId;

    /** A preview of a link of the chat's own, such as the helpdesk: the host as its title, the helpdesk icon. */
    public static MessagePreview fromUri(@NonNull android.content.Context context, @NonNull Uri uri) {
        MessagePreview preview = new MessagePreview();
        preview.url = uri.toString();
        preview.title = uri.getHost();
        preview.iconResId = ScreenUtils.getDrawableId("crisp_channel_helpdesk");
        return preview;
    }

    public boolean hasIcon() {
        return iconResId != 0;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasImage() {
        return image != null;
    }

    public URL getImageUrl() {
        return image;
    }

    public boolean isPlayable() {
        return embed != null;
    }

    public void open(@NonNull android.content.Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
