package chat

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zenlador.app.R
import im.crisp.client.ChatActivity
import im.crisp.client.internal.dialog.DebugDialog
import im.crisp.client.internal.dialog.HelpdeskSearchDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ChatSessionTest : ChatTestBase() {

    private fun ChatActivity.fragments(): List<Fragment> = supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }

    /** The choices a picker row offers, laid out. */
    private fun RecyclerView.choices(): List<CheckBox> {
        measure(0, 0)
        layout(0, 0, 800, 600)
        return (0 until childCount).map { getChildAt(it) as CheckBox }
    }

    private fun ChatServer.updates(): List<Map<*, *>> = received.filter { it.first == "message:update" }.map { (it.second["data"] as List<*>)[0] as Map<*, *> }

    private fun ChatActivity.alert(): TextView = findViewById(R.id.crisp_alert)

    /** A chat whose service requires the visitor's identity: the first message brings the identity picker. */
    private fun identityAsked(): Pair<ChatServer, ChatActivity> {
        val server = startChat()
        server.settings.getAsJsonObject("settings").apply { addProperty("identity_enabled", true); addProperty("identity_required", true) }
        val chat = openJoinedChat()
        chat.send("Hello")
        settle { chat.inRows<View>(R.id.crisp_pick_identity_message)?.isShown == true }
        return server to chat
    }

    @Test
    fun anInvalidEmailIsNotSentAndOneTheServiceRefusesShowsTheInvalidAlert() {
        val (server, chat) = identityAsked()
        assertEquals(chat.getString(R.string.crisp_chat_chat_alerts_warn_reply_email_default), chat.alert().text.toString())
        assertEquals(listOf("Email", "Phone"), chat.inRows<RecyclerView>(R.id.crisp_picker_pick_identity_message)!!.choices().map { it.text.toString() })
        chat.inRows<RecyclerView>(R.id.crisp_picker_pick_identity_message)!!.choices()[0].performClick()
        settle()
        val field = chat.inRows<EditText>(R.id.crisp_text_field_ask_identity_message)!!
        field.setText("not an email")
        chat.inRows<View>(R.id.crisp_button_field_ask_identity_message)!!.performClick()
        settle()
        assertTrue(server.received.none { it.first == "session:set_email" })

        field.setText("sam@mail.invalid")
        chat.inRows<View>(R.id.crisp_button_field_ask_identity_message)!!.performClick()
        settle { chat.alert().text.toString() == chat.getString(R.string.crisp_chat_chat_alerts_email_invalid) }
        assertEquals(View.VISIBLE, chat.alert().visibility)
        // The service asks for the email again: the alert's tap opens its field, and a valid email clears the alert
        chat.alert().performClick()
        settle()
        assertTrue(chat.inRows<EditText>(R.id.crisp_text_field_ask_identity_message)!!.isShown)
        chat.inRows<EditText>(R.id.crisp_text_field_ask_identity_message)!!.setText("sam@example.com")
        chat.inRows<View>(R.id.crisp_button_field_ask_identity_message)!!.performClick()
        settle { server.sessions.values.single().values["email"] == "sam@example.com" }
        settle()
        assertEquals(View.GONE, chat.alert().visibility)
    }

    @Test
    fun theIdentityAskedForShowsAndAValidEmailReachesTheServiceAndTheAlertClears() {
        val (server, chat) = identityAsked()
        chat.inRows<RecyclerView>(R.id.crisp_picker_pick_identity_message)!!.choices()[0].performClick()
        settle()
        // An email field takes text, so the keyboard shows
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, chat.inRows<EditText>(R.id.crisp_text_field_ask_identity_message)!!.inputType)
        chat.inRows<EditText>(R.id.crisp_text_field_ask_identity_message)!!.setText("sam@example.com")
        chat.inRows<View>(R.id.crisp_button_field_ask_identity_message)!!.performClick()
        settle { server.sessions.values.single().values["email"] == "sam@example.com" }
        settle()
        assertEquals(View.GONE, chat.alert().visibility)
        assertEquals(null, chat.inRows<View>(R.id.crisp_pick_identity_message))
    }

    @Test
    fun aPickerChoiceAndAFieldValueGoBackAndUpdateTheirMessages() {
        val server = startChat()
        val chat = openJoinedChat()
        chat.send("Can I rate you?")
        settle { chat.inRows<RecyclerView>(R.id.crisp_picker_message) != null }
        val picker = chat.inRows<RecyclerView>(R.id.crisp_picker_message)!!
        assertEquals(listOf("Great", "Good", "Bad"), picker.choices().map { it.text.toString() })
        picker.choices()[1].performClick()
        settle { server.updates().isNotEmpty() }
        val choices = (server.updates().last()["content"] as Map<*, *>)["choices"] as List<*>
        assertEquals(listOf(false, true, false), choices.map { (it as Map<*, *>)["selected"] })
        settle { chat.inRows<RecyclerView>(R.id.crisp_picker_message)!!.choices().map { it.isChecked } == listOf(false, true, false) }
        assertEquals(listOf(false, true, false), chat.inRows<RecyclerView>(R.id.crisp_picker_message)!!.choices().map { it.isChecked })

        chat.send("My order is late")
        settle { chat.findViewById<View>(R.id.crisp_field_message) != null }
        settle()
        // The new row shows whole, above the compose bar
        val list = chat.findViewById<RecyclerView>(R.id.crisp_fragment_messages)
        assertTrue(list.getChildAt(list.childCount - 1).windowY(bottom = true) <= chat.findViewById<View>(R.id.crisp_fragment_compose_placeholder).windowY())
        chat.inRows<EditText>(R.id.crisp_text_field_message)!!.setText("A-1234")
        chat.inRows<View>(R.id.crisp_button_field_message)!!.performClick()
        settle { server.updates().size == 2 }
        assertEquals("A-1234", (server.updates().last()["content"] as Map<*, *>)["value"])
        settle { chat.inRows<View>(R.id.crisp_check_field_message)!!.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, chat.inRows<View>(R.id.crisp_check_field_message)!!.visibility)
        val value = chat.inRows<EditText>(R.id.crisp_text_field_message)!!
        assertEquals(false, value.isEnabled)
        // The value given stays readable: shown on the frame's fill, or through it on the bubble's
        val bubble = generateSequence(value.parent as View) { it.parent as? View }.first { it is CardView } as CardView
        val fill = (chat.inRows<View>(R.id.crisp_field_message)!!.background as GradientDrawable).color?.defaultColor?.takeIf { Color.alpha(it) == 255 }
        assertNotEquals(value.currentTextColor, fill ?: bubble.cardBackgroundColor.defaultColor)
    }

    @Test
    fun theHelpdeskSearchListsTheArticlesFoundAndOpensOne() {
        val server = startChat()
        val chat = openJoinedChat()
        chat.send("Hello")
        val channels = chat.findViewById<RecyclerView>(R.id.crisp_recycler_chat_header_channels)
        settle { channels.isShown }
        channels.measure(0, 0)
        channels.layout(0, 0, 600, 100)
        channels.getChildAt(0).performClick()
        settle { chat.fragments().any { it is HelpdeskSearchDialog } }
        val dialog = (chat.fragments().first { it is HelpdeskSearchDialog } as HelpdeskSearchDialog).requireView()
        val results = dialog.findViewById<RecyclerView>(R.id.crisp_helpdesk_search_results)
        settle { results.adapter!!.itemCount == 2 }
        dialog.findViewById<EditText>(R.id.crisp_helpdesk_search_field).setText("notif")
        settle { results.adapter!!.itemCount == 1 }
        results.measure(0, 0)
        results.layout(0, 0, 800, 600)
        assertEquals("How notifications work", (results.getChildAt(0) as TextView).text.toString())
        results.getChildAt(0).performClick()
        val page = shadowOf(dialog.findViewById<WebView>(R.id.crisp_helpdesk_article_content)).lastLoadedUrl
        assertEquals("https://127.0.0.1:${URL(server.url).port}/helpdesk/en/article/notifications", page)
        assertTrue(URL(page.replace("https:", "http:")).readText().contains("How notifications work"))
        assertTrue(server.received.any { it.first == "helpdesk:article:suggest" })
    }

    @Test
    fun theDebugDialogsCallsReachTheServiceAndResetStartsANewSession() {
        val server = startChat()
        val chat = openJoinedChat()
        chat.findViewById<View>(R.id.crisp_fab_debug).performClick()
        settle { chat.fragments().any { it is DebugDialog } }
        val debug = (chat.fragments().first { it is DebugDialog } as DebugDialog).requireView()
        fun set(input: Int, button: Int, text: String) {
            debug.findViewById<EditText>(input).setText(text)
            debug.findViewById<View>(button).performClick()
        }
        set(R.id.crisp_text_nickname, R.id.crisp_button_nickname_set, "Sam")
        set(R.id.crisp_text_mail, R.id.crisp_button_mail_set, "sam@example.com")
        set(R.id.crisp_text_segment, R.id.crisp_button_set_segment, "vip")
        val session = server.sessions.values.single()
        settle { session.values.size == 3 }
        assertEquals(mapOf("nickname" to "Sam", "email" to "sam@example.com", "segments" to listOf("vip")), session.values.toMap())

        debug.findViewById<View>(R.id.crisp_button_reset_session).performClick()
        settle { server.sessions.size == 2 && chat.messages().childCount == 1 }
        assertEquals(2, server.received.count { it.first == "session:join" && it.second["session_id"] == null })
    }
}
