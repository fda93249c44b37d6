package chat

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.zenlador.app.R
import com.zenlador.app.view.settings.SettingsActivity
import im.crisp.client.ChatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.android.controller.ActivityController
import testing.AppTestBase

/** The app's start (signed in against the backend replacement), and the chat opened from Settings against the chat replacement. */
abstract class ChatTestBase : AppTestBase() {
    private var chatServer: ChatServer? = null

    @Before
    fun signIn() {
        startPastTheFirstUse()
    }

    @After
    fun stopChat() {
        closeScreens()
        chatServer?.stop()
        System.clearProperty("chat.api.url")
    }

    protected fun startChat(): ChatServer = ChatServer(replyDelayMillis = 500).start().also {
        chatServer = it
        System.setProperty("chat.api.url", it.url)
    }

    /** Home's toolbar opens Settings; Settings' Support row opens the chat. */
    protected fun openChat(): ChatActivity {
        val home = showHome().get()
        home.findViewById<View>(R.id.toolbar_imgLeft).performClick()
        val settings = opened<SettingsActivity>(home).get()
        settle()
        settings.findViewById<View>(R.id.act_settings_lytSupport).performClick()
        return opened<ChatActivity>(settings).also { chatScreen = it }.get()
    }

    /** The chat screen that openChat opened. */
    protected lateinit var chatScreen: ActivityController<ChatActivity>

    /** Opens the chat and waits for the session (the welcome row). */
    protected fun openJoinedChat(): ChatActivity = openChat().also { chat -> settle { chat.messages().childCount > 0 } }

    /** The conversation, laid out on a large screen. */
    protected fun ChatActivity.messages(): RecyclerView = findViewById<RecyclerView>(R.id.crisp_fragment_messages).onScreen()

    /** The view with this id in the conversation's rows, if one shows it. */
    protected fun <T : View> ChatActivity.inRows(id: Int): T? = messages().let { list -> (0 until list.childCount).firstNotNullOfOrNull { list.getChildAt(it).findViewById<T>(id) } }

    /** The texts the conversation shows, row by row. */
    protected fun ChatActivity.rows(): List<String> = messages().let { list -> (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" ") } }

    /** Types a message and taps send. */
    protected fun ChatActivity.send(text: String) {
        findViewById<EditText>(R.id.crisp_edittext_compose).setText(text)
        val send = findViewById<View>(R.id.crisp_button_send_attachment)
        assertEquals(View.VISIBLE, send.visibility)
        send.performClick()
    }
}
