package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.view.WindowManagerGlobal
import chat.ChatServer
import com.zenlador.app.R
import com.zenlador.app.view.settings.SettingsActivity
import im.crisp.client.ChatActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.AppTestBase
import java.io.File

/**
 * The start command (see the README): starts the backend replacement, launches the app's launcher
 * activity the way Android would, follows the activities it starts, and prints where it ends up,
 * the texts on screen, and a screenshot under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class StartApp : AppTestBase() {
    @Test
    fun start() {
        var intent: Intent? = launcher()
        var activity: Activity? = null
        val started = ArrayList<Activity>()
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            activity = screen(Class.forName(intent.component!!.className) as Class<Activity>, intent).get()
            println("started ${activity.javaClass.name}")
            started.add(activity)
            intent = next(activity)
            if (intent != null && intent.component == null) {
                println("asks the system for: $intent")
                intent = null
            }
        }
        val screen = activity!!
        println("ends on ${screen.javaClass.name}")
        println("requests to the backend: ${server.requests}")
        // The activity's window first, then the dialogs and sheets shown over it, each window followed by
        // the popups attached to it (drawn where they were placed), as Android stacks them.
        val others = started.map { it.window.decorView }
        val all = listOf(screen.window.decorView) +
            WindowManagerGlobal.getInstance().let { wm -> wm.viewRootNames.map { wm.getRootView(it) } }.filter { it !in others }
        val params = { window: View -> window.layoutParams as WindowManager.LayoutParams }
        val isPopup = { window: View -> params(window).type in WindowManager.LayoutParams.FIRST_SUB_WINDOW..WindowManager.LayoutParams.LAST_SUB_WINDOW }
        val tops = all.filterNot(isPopup)
        val windows = tops.flatMap { top -> listOf(top) + all.filter { isPopup(it) && params(it).token == top.windowToken } }
            .let { it + all.filter { window -> window !in it } }
        windows.forEach { window ->
            println("window ${window.javaClass.simpleName} ${window.width}x${window.height}")
            texts(window).filter { it.isNotBlank() }.forEach { println("  text: $it") }
        }
        val root = screen.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        windows.forEach { window ->
            canvas.save()
            if (isPopup(window)) canvas.translate(params(window).x.toFloat(), params(window).y.toFloat())
            else canvas.translate((root.width - window.width) / 2f, (root.height - window.height).toFloat().coerceAtLeast(0f) / 2f)
            window.draw(canvas)
            canvas.restore()
        }
        val file = File("target/start.png").absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
        showSupportChat(screen)
    }

    /** Home's toolbar opens Settings, whose Support row opens the support chat, against the chat replacement. */
    private fun showSupportChat(home: Activity) {
        val chatServer = ChatServer().start()
        System.setProperty("chat.api.url", chatServer.url)
        // The clock moves on past the toolbar's click debounce, as a user's would.
        settle()
        home.findViewById<View>(R.id.toolbar_imgLeft).performClick()
        val settings = opened<SettingsActivity>(home).get()
        println("started ${settings.javaClass.name}")
        next(settings)
        settings.findViewById<View>(R.id.act_settings_lytSupport).performClick()
        val chat = opened<ChatActivity>(settings).get()
        println("started ${chat.javaClass.name}")
        next(chat)
        println("requests to the chat replacement: ${chatServer.requests}, socket events: ${chatServer.received.map { it.first }}")
        texts(chat.window.decorView).filter { it.isNotBlank() }.forEach { println("  text: $it") }
        chatServer.stop()
    }

    /** Runs the main looper until the activity starts another one or a few quiet seconds pass. */
    private fun next(activity: Activity): Intent? {
        val deadline = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }
}
