/*
 * Stand-in for the support-chat SDK's chat screen (Crisp): the chat service cannot be reached
 * here, so the screen says so and offers to go back.
 */
package im.crisp.client

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class ChatActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            text = "Support chat is not available on this device."
            setOnClickListener { finish() }
        })
    }
}
