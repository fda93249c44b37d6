// The views of layout layout_alert_button by id, as the old Kotlin view-accessor plugin gave them.
package kotlinx.android.synthetic.main.layout_alert_button.view

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.zenlador.app.R

val View.alert_button_bg: View get() = findViewById(R.id.alert_button_bg)
val View.alert_button_txt: AppCompatTextView get() = findViewById(R.id.alert_button_txt)
val View.alert_button_img: AppCompatImageView get() = findViewById(R.id.alert_button_img)
