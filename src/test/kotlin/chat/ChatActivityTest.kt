package chat

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.zenlador.app.R
import im.crisp.client.ChatActivity
import im.crisp.client.internal.dialog.ErrorDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class ChatActivityTest : ChatTestBase() {

    private fun ChatActivity.typing(): Boolean = messages().let { list ->
        (0 until list.childCount).any { list.getChildAt(it).findViewById<View>(R.id.crisp_compose_dot_1) != null }
    }

    private fun ChatActivity.errorDialog() = supportFragmentManager.fragments.filterIsInstance<ErrorDialog>().firstOrNull()?.dialog as AlertDialog?

    @Test
    fun textTypedInTheChatReachesTheServiceAndTheOperatorTypesThenReplies() {
        val server = startChat()
        val chat = openJoinedChat()
        assertTrue(chat.findViewById<View>(R.id.crisp_fragment_messages).isShown)
        assertTrue(chat.rows().single().startsWith("Hi! Welcome to Zenlador support."))

        chat.send("Where is my code?")
        settle { server.received.any { it.first == "message:send" } }
        val sent = server.received.first { it.first == "message:send" }.second
        assertEquals("Where is my code?", ((sent["data"] as List<*>).single() as Map<*, *>)["content"])
        settle { chat.findViewById<EditText>(R.id.crisp_edittext_compose).text.isEmpty() }
        assertEquals(listOf("Today", "Where is my code?"), chat.rows().subList(1, 3))

        settle { chat.typing() }
        settle { chat.rows().last().startsWith("Thanks, we got your message “Where is my code?”") }
        assertEquals(false, chat.typing())
    }

    @Test
    fun anUnreachableServiceShowsTheErrorAndRetryConnectsOnceItIsBack() {
        System.setProperty("chat.api.url", "http://127.0.0.1:" + ServerSocket(0).use { it.localPort })
        val chat = openChat()
        settle { chat.errorDialog()?.isShowing == true }
        val error = chat.errorDialog()!!
        assertTrue(texts(error.window!!.decorView).contains(chat.getString(R.string.crisp_message_dialog_error)))
        assertEquals(View.INVISIBLE, chat.supportFragmentManager.fragments.first().requireView().visibility)

        startChat()
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle { chat.messages().childCount > 0 }
        assertTrue(chat.findViewById<View>(R.id.crisp_fragment_messages).isShown)
        assertTrue(chat.rows().single().startsWith("Hi! Welcome to Zenlador support."))
    }
}
