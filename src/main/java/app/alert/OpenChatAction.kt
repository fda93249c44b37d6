/*
 * Starts the Crisp chat activity from the held context and, unlike the dismissing actions here,
 * leaves the dialog open.
 */
package app.alert

import android.content.Context
import android.content.Intent
import im.crisp.client.ChatActivity

class OpenChatAction(private val context: Context) : (AlertDialogFragment) -> Unit {
    override fun invoke(dialog: AlertDialogFragment) {
        context.startActivity(Intent(context, ChatActivity::class.java))
    }
}
