package chat

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import im.crisp.client.internal.dialog.ErrorDialog
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import com.zenlador.app.view.home.HomeActivity
import com.zenlador.app.view.settings.SettingsActivity
import com.zenlador.app.view.splash.SplashActivity
import im.crisp.client.ChatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {
    private lateinit var backend: BackendServer
    private var chat: ChatServer? = null
    private var screen: ActivityController<ChatActivity>? = null

    /** The app's start signs the user in; the chat replacement runs beside the backend one. */
    @Before
    fun start() {
        backend = BackendServer().start()
        System.setProperty("app.api.url", backend.url)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        settle { shadowOf(splash).peekNextStartedActivity() != null }
        MyApplication.appComponent.appPreferencesProvider.get().setFirstTime(false)
        backend.users.values.single().acceptedTosVersion = "1"
    }

    @After
    fun stop() {
        screen?.pause()?.stop()?.destroy()
        chat?.stop()
        backend.stop()
        System.clearProperty("app.api.url")
        System.clearProperty("chat.api.url")
    }

    private fun startChat(): ChatServer = ChatServer(replyDelayMillis = 500).start().also {
        chat = it
        System.setProperty("chat.api.url", it.url)
    }

    private fun settle(done: (() -> Boolean)? = null) {
        if (done == null) return shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < deadline)
    }

    /** Home's toolbar opens Settings; Settings' Support row opens the chat. */
    private fun openChat(): ChatActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle()
        home.findViewById<View>(R.id.toolbar_imgLeft).performClick()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        settle()
        settings.findViewById<View>(R.id.act_settings_lytSupport).performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(ChatActivity::class.java, intent).setup().also { screen = it }.get()
    }

    private fun ChatActivity.view(id: Int): View = findViewById(id)

    private fun ChatActivity.errorDialog() = supportFragmentManager.fragments.filterIsInstance<ErrorDialog>().firstOrNull()?.dialog as AlertDialog?

    /** The texts the conversation shows, row by row. */
    private fun ChatActivity.rows(): List<String> {
        val list = findViewById<RecyclerView>(R.id.crisp_fragment_messages)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" ") }
    }

    private fun ChatActivity.typing(): Boolean {
        rows()
        val list = findViewById<RecyclerView>(R.id.crisp_fragment_messages)
        return (0 until list.childCount).any { list.getChildAt(it).findViewById<View>(R.id.crisp_compose_dot_1) != null }
    }

    @Test
    fun textTypedInTheChatReachesTheServiceAndTheOperatorTypesThenReplies() {
        val server = startChat()
        val chat = openChat()
        settle { chat.view(R.id.crisp_fragment_messages).isShown }
        assertTrue(chat.rows().single().startsWith("Hi! Welcome to Zenlador support."))

        chat.findViewById<EditText>(R.id.crisp_edittext_compose).setText("Where is my code?")
        chat.view(R.id.crisp_button_send_attachment).performClick()
        settle { server.received.any { it.first == "message:send" } }
        val sent = server.received.first { it.first == "message:send" }.second
        assertEquals("Where is my code?", ((sent["data"] as List<*>).single() as Map<*, *>)["content"])
        settle { chat.findViewById<EditText>(R.id.crisp_edittext_compose).text.isEmpty() }
        assertTrue(chat.rows().last().contains("Where is my code?"))

        settle { chat.typing() }
        settle { chat.rows().last().startsWith("Thanks, we got your message “Where is my code?”") }
        assertEquals(false, chat.typing())
        assertEquals(listOf("Today", "Where is my code?"), chat.rows().subList(1, 3))
    }

    @Test
    fun anUnreachableServiceShowsTheErrorAndRetryConnectsOnceItIsBack() {
        System.setProperty("chat.api.url", "http://127.0.0.1:" + java.net.ServerSocket(0).use { it.localPort })
        val chat = openChat()
        settle { chat.errorDialog()?.isShowing == true }
        val error = chat.errorDialog()!!
        assertTrue(texts(error.window!!.decorView).contains(chat.getString(R.string.crisp_message_dialog_error)))
        assertEquals(View.INVISIBLE, chat.supportFragmentManager.fragments.first().requireView().visibility)

        startChat()
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle { chat.view(R.id.crisp_fragment_messages).isShown && chat.rows().isNotEmpty() }
        assertTrue(chat.rows().single().startsWith("Hi! Welcome to Zenlador support."))
    }

    private fun texts(view: View): List<String> = if (view.visibility != View.VISIBLE) emptyList() else when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
