// The views of layout alert_dialog (and alert_bottom_sheet) by id, as the old Kotlin view-accessor
// plugin gave them.
package kotlinx.android.synthetic.main.alert_dialog.view

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.lottie.LottieAnimationView
import com.zenlador.app.R

val View.alert_txtTitle: AppCompatTextView? get() = findViewById(R.id.alert_txtTitle)
val View.alert_txtContent: AppCompatTextView? get() = findViewById(R.id.alert_txtContent)
val View.alert_imgClose: AppCompatImageView? get() = findViewById(R.id.alert_imgClose)
val View.alert_imgIcon: AppCompatImageView? get() = findViewById(R.id.alert_imgIcon)
val View.alert_imgImage: AppCompatImageView? get() = findViewById(R.id.alert_imgImage)
val View.alert_lottie: LottieAnimationView? get() = findViewById(R.id.alert_lottie)
val View.alert_editText_container: LinearLayout? get() = findViewById(R.id.alert_editText_container)
val View.alert_textClean_image: AppCompatImageView? get() = findViewById(R.id.alert_textClean_image)
val View.alert_lytBackground: View? get() = findViewById(R.id.alert_lytBackground)
val View.alert_lytButtons: LinearLayout? get() = findViewById(R.id.alert_lytButtons)
val View.alert_lytCustomContent: LinearLayout? get() = findViewById(R.id.alert_lytCustomContent)
