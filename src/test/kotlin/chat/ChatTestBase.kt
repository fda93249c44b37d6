package chat

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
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
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The app's start (signed in against the backend replacement), and the chat opened from Settings against the chat replacement. */
abstract class ChatTestBase {
    protected lateinit var backend: BackendServer
    protected var server: ChatServer? = null
    private var screen: ActivityController<ChatActivity>? = null

    @Before
    fun startApp() {
        backend = BackendServer().start()
        System.setProperty("app.api.url", backend.url)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        settle { shadowOf(splash).peekNextStartedActivity() != null }
        MyApplication.appComponent.appPreferencesProvider.get().setFirstTime(false)
        backend.users.values.single().acceptedTosVersion = "1"
    }

    @After
    fun stopApp() {
        screen?.pause()?.stop()?.destroy()
        server?.stop()
        backend.stop()
        System.clearProperty("app.api.url")
        System.clearProperty("chat.api.url")
    }

    protected fun startChat(): ChatServer = ChatServer(replyDelayMillis = 500).start().also {
        server = it
        System.setProperty("chat.api.url", it.url)
    }

    protected fun settle(done: (() -> Boolean)? = null) {
        if (done == null) return shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < deadline)
    }

    /** Home's toolbar opens Settings; Settings' Support row opens the chat. */
    protected fun openChat(): ChatActivity {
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

    /** Opens the chat and waits for the session (the welcome row). */
    protected fun openJoinedChat(): ChatActivity = openChat().also { chat -> settle { chat.messages().childCount > 0 } }

    /** The conversation, laid out on a large screen. */
    protected fun ChatActivity.messages(): RecyclerView {
        val list = findViewById<RecyclerView>(R.id.crisp_fragment_messages)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list
    }

    /** The texts the conversation shows, row by row. */
    protected fun ChatActivity.rows(): List<String> = messages().let { list -> (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" ") } }

    /** Types a message and taps send. */
    protected fun ChatActivity.send(text: String) {
        findViewById<EditText>(R.id.crisp_edittext_compose).setText(text)
        val send = findViewById<View>(R.id.crisp_button_send_attachment)
        assertEquals(View.VISIBLE, send.visibility)
        send.performClick()
    }

    protected fun texts(view: View): List<String> = if (view.visibility != View.VISIBLE) emptyList() else when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
