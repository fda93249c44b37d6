package chat

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.zenlador.app.R
import im.crisp.client.ChatActivity
import im.crisp.client.internal.dialog.AttachmentDialog
import im.crisp.client.internal.gallery.GalleryFragment
import im.crisp.client.internal.gallery.MediaSelectionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.ByteArrayOutputStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatMediaTest : ChatTestBase() {

    /** Files a picker hands out: picked/<name>, of the size of the bytes the test puts in [files]. */
    class PickedFiles : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf(uri.lastPathSegment, files[uri.lastPathSegment]!!.size)) }
        override fun getType(uri: Uri) = if (uri.toString().endsWith(".png")) "image/png" else "application/pdf"
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        companion object { val files = HashMap<String, ByteArray>() }
    }

    private fun picture(color: Int): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /** Lets the system open links of this kind (a browser, a viewer). */
    private fun ChatActivity.canOpen(intent: Intent) = shadowOf(packageManager).addResolveInfoForIntent(intent, ResolveInfo().apply {
        activityInfo = ActivityInfo().apply { packageName = "viewer"; name = "Viewer"; applicationInfo = ApplicationInfo().apply { packageName = "viewer" } }
    })

    /** Attaches a picked file through the attachment dialog's choice, as the picker hands it back. */
    private fun ChatActivity.attach(choice: Int, name: String, bytes: ByteArray): Intent {
        Robolectric.setupContentProvider(PickedFiles::class.java, "chat.test.picked")
        PickedFiles.files[name] = bytes
        shadowOf(contentResolver).registerInputStream(Uri.parse("content://chat.test.picked/$name"), bytes.inputStream())
        findViewById<View>(R.id.crisp_button_attachment_add).performClick()
        settle { fragments().any { it is AttachmentDialog } }
        val dialog = fragments().first { it is AttachmentDialog } as AttachmentDialog
        dialog.requireView().findViewById<View>(choice).performClick()
        settle()
        val picker = started(this)
        shadowOf(this).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.parse("content://chat.test.picked/$name")))
        return picker
    }

    private fun ChatActivity.row(position: Int): View = messages().let { it.findViewHolderForAdapterPosition(position)!!.itemView }

    private fun ChatActivity.fragments(): List<Fragment> = supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments.flatMap { c -> listOf(c) + c.childFragmentManager.fragments } }

    private fun ImageView.color(): Int = (drawable as BitmapDrawable).bitmap.let { it.getPixel(it.width / 2, it.height / 2) }

    @Test
    fun theHeaderShowsTheOperatorsAndStatusThenTheOperatorWhoAnsweredAndTheChannels() {
        val server = startChat()
        val chat = openJoinedChat()
        val header = chat.findViewById<View>(R.id.crisp_fragment_header_placeholder)
        assertEquals(listOf("Questions? Chat with us!", "Usually replies in 5 minutes"), texts(header))
        val operators = chat.findViewById<RecyclerView>(R.id.crisp_recycler_chat_header_operator_avatar)
        settle { operators.layout(0, 0, 300, 100).let { operators.childCount == 1 } && operators.getChildAt(0).findViewById<ImageView>(R.id.crisp_image_operator).color() == 0xFFF5A623.toInt() }

        chat.send("Hello")
        settle { texts(header).firstOrNull() == "Anna" }
        assertEquals(listOf("Anna", "Support is online"), texts(header))
        val channels = chat.findViewById<RecyclerView>(R.id.crisp_recycler_chat_header_channels)
        channels.measure(0, 0)
        channels.layout(0, 0, 600, 100)
        assertEquals(4, channels.childCount)
        val telegram = Intent(Intent.ACTION_VIEW, Uri.parse("https://telegram.me/zenlador"))
        chat.canOpen(telegram)
        channels.getChildAt(3).performClick()
        assertEquals(telegram.data, started(chat).data)
    }

    @Test
    fun aPhotoIsUploadedShownAndOpensInTheGalleryAndAFileRowDownloads() {
        val server = startChat()
        val chat = openJoinedChat()
        assertEquals("image/*", chat.attach(R.id.crisp_button_attachment_photo, "cat.png", picture(Color.RED)).type)
        settle { chat.messages().childCount == 3 }
        val image = (chat.row(2).findViewById<android.view.ViewGroup>(R.id.crisp_message_content)).getChildAt(0) as ImageView
        settle { image.drawable is BitmapDrawable }
        assertEquals(Color.RED, image.color())
        assertTrue(server.received.any { it.first == "bucket:url:upload:generate" })
        chat.row(2).performLongClick()
        settle { chat.fragments().any { it is GalleryFragment } }
        val gallery = chat.fragments().first { it is GalleryFragment }.requireView()
        val page = gallery.findViewById<ViewGroup>(R.id.crisp_gallery_pager_placeholder).let { (it.getChildAt(0) as ViewGroup).getChildAt(0) as ImageView }
        settle { page.drawable != null }
        val drawn = RectF(page.drawable.bounds).also { page.imageMatrix.mapRect(it) }
        assertEquals(page.width.toFloat(), drawn.width(), 1f)
        assertTrue(drawn.top >= 0 && drawn.bottom <= page.height)
        for (id in listOf(R.id.crisp_gallery_download, R.id.crisp_gallery_close)) {
            val control = gallery.findViewById<View>(id)
            assertTrue(control.windowY() >= 0 && control.windowY(bottom = true) <= gallery.rootView.height)
        }

        chat.supportFragmentManager.popBackStackImmediate()
        assertEquals("*/*", chat.attach(R.id.crisp_button_attachment_file, "terms.pdf", "%PDF-1.4".toByteArray()).type)
        settle { chat.rows().lastOrNull()?.startsWith("terms.pdf") == true }
        val file = server.received.last { it.first == "message:send" }.second.let { ((it["data"] as List<*>)[0] as Map<*, *>)["content"] as Map<*, *> }
        val open = Intent(Intent.ACTION_VIEW, Uri.parse(file["url"] as String))
        chat.canOpen(open)
        chat.row(chat.messages().childCount - 1).findViewById<View>(R.id.crisp_download_message).performClick()
        assertEquals(open.data, started(chat) { it.action == Intent.ACTION_VIEW }.data)
    }

    @Test
    fun aFileOverTheSizeLimitIsNotUploaded() {
        val server = startChat()
        server.settings.addProperty("upload_size_limit", 10)
        val chat = openJoinedChat()
        chat.attach(R.id.crisp_button_attachment_file, "big.pdf", ByteArray(100))
        // The service's upload policy comes back over the socket: the size check waits for it
        settle { chat.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }
        assertEquals(chat.getString(R.string.crisp_chat_chat_form_attach_alert_size), chat.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
        assertTrue(server.requests.none { it.startsWith("/upload/") })
    }

    /** What the bar shows once the player's progress timer (real time) reports again, the looper's clock standing still. */
    private fun LinearProgressIndicator.reported(): Int = progress.let { last ->
        val deadline = System.currentTimeMillis() + 5_000
        while (progress == last && System.currentTimeMillis() < deadline) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        progress
    }

    @Test
    fun anAudioMessagePlaysAndPauses() {
        val server = startChat()
        // Robolectric decodes no audio: the served voice message is 1 s long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("${server.url}/media/voice.wav"), ShadowMediaPlayer.MediaInfo(1000, 0))
        val chat = openJoinedChat()
        chat.send("Can you send a voice note?")
        settle { chat.inRows<CheckBox>(R.id.crisp_audio_control) != null }
        val control = chat.inRows<CheckBox>(R.id.crisp_audio_control)!!
        val progress = chat.inRows<LinearProgressIndicator>(R.id.crisp_audio_progress)!!
        // Animation frames wait for the clock rather than move it on (the bar's animated progress would run it past the end).
        ShadowChoreographer.setPaused(true)
        control.performClick()
        val shown = (1..3).map { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); progress.reported() }
        assertTrue(control.isChecked)
        assertEquals(listOf(20, 40, 60), shown)
        control.performClick()
        settle()
        assertEquals(false, control.isChecked)
        assertEquals(60, progress.progress)

        control.performClick()
        settle { !control.isChecked }
        assertEquals(0, progress.progress)
    }

    @Test
    fun aSmileyGoesIntoTheTextAndAFoundGifIsSentAndAnimates() {
        val server = startChat()
        val chat = openJoinedChat()
        val toggle = chat.findViewById<View>(R.id.crisp_button_smiley_add)
        toggle.performClick()
        settle { chat.findViewById<View>(R.id.crisp_fragment_media_selection_placeholder).isShown }
        val smileys = chat.findViewById<RecyclerView>(R.id.crisp_recycler_smileys).apply { measure(0, 0); layout(0, 0, 1000, 500) }
        smileys.getChildAt(0).findViewById<View>(R.id.crisp_image_smiley).performClick()
        settle()
        assertEquals(":) ", chat.findViewById<EditText>(R.id.crisp_edittext_compose).text.toString())
        assertEquals(View.GONE, chat.findViewById<View>(R.id.crisp_fragment_media_selection_placeholder).visibility)

        toggle.performClick()
        settle()
        chat.findViewById<View>(R.id.crisp_checkbox_gifs).performClick()
        settle { server.received.any { it.first == "media:animation:list" } }
        val gifs = chat.findViewById<RecyclerView>(R.id.crisp_recycler_gifs)
        assertEquals(0, gifs.adapter!!.itemCount)
        chat.findViewById<SearchView>(R.id.crisp_search_gifs).setQuery("hello", false)
        settle { gifs.adapter!!.itemCount == 1 }
        gifs.measure(0, 0)
        gifs.layout(0, 0, 1000, 500)
        gifs.getChildAt(0).performClick()
        settle { chat.messages().childCount == 3 }
        val sent = server.received.last { it.first == "message:send" }.second
        assertEquals("animation", ((sent["data"] as List<*>)[0] as Map<*, *>)["type"])
        val bubble = chat.row(2).findViewById<ImageView>(R.id.crisp_image_message)
        settle { bubble.drawable != null }
        val first = bubble.color()
        settle { bubble.color() != first }
        assertNotEquals(first, bubble.color())
    }

    @Test
    fun theOpenMediaPanelComesBackOnceWhenTheScreenIsRecreated() {
        startChat()
        openJoinedChat().findViewById<View>(R.id.crisp_button_smiley_add).performClick()
        settle()
        val chat = chatScreen.recreate().get()
        settle()
        assertEquals(1, chat.fragments().count { it is MediaSelectionFragment })
        assertTrue(chat.findViewById<View>(R.id.crisp_fragment_media_selection_placeholder).isShown)
    }
}
