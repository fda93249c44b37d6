// The views of layout activity_home by id, as the old Kotlin view-accessor plugin gave them.
package kotlinx.android.synthetic.main.activity_home

import android.app.Activity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenlador.app.R

val Activity.act_home_button_premium_title: AppCompatTextView get() = findViewById(R.id.act_home_button_premium_title)
val Activity.act_home_button_premium_sub_title: AppCompatTextView get() = findViewById(R.id.act_home_button_premium_sub_title)
val Activity.act_home_lytAddToTrackList: LinearLayout get() = findViewById(R.id.act_home_lytAddToTrackList)
val Activity.act_home_lytEmptyHolder: LinearLayout get() = findViewById(R.id.act_home_lytEmptyHolder)
val Activity.act_home_lytGoPro: LinearLayout get() = findViewById(R.id.act_home_lytGoPro)
val Activity.act_home_lytTargetList: LinearLayout get() = findViewById(R.id.act_home_lytTargetList)
val Activity.act_home_rclAccounts: RecyclerView get() = findViewById(R.id.act_home_rclAccounts)
val Activity.act_home_telegramIcon: AppCompatImageView get() = findViewById(R.id.act_home_telegramIcon)
val Activity.act_home_txtCapacity: AppCompatTextView get() = findViewById(R.id.act_home_txtCapacity)
val Activity.act_home_txtEdit: AppCompatTextView get() = findViewById(R.id.act_home_txtEdit)
val Activity.act_home_txt_emptyHolder_startTracking: AppCompatTextView get() = findViewById(R.id.act_home_txt_emptyHolder_startTracking)
val Activity.act_home_txt_emptyHolder_telegramMessenger: AppCompatTextView get() = findViewById(R.id.act_home_txt_emptyHolder_telegramMessenger)
val Activity.link_whatsapp: ConstraintLayout get() = findViewById(R.id.link_whatsapp)
val Activity.toolbar_imgCenter: AppCompatImageView get() = findViewById(R.id.toolbar_imgCenter)
val Activity.toolbar_imgLeft: AppCompatImageView get() = findViewById(R.id.toolbar_imgLeft)
val Activity.toolbar_imgRight: AppCompatImageView get() = findViewById(R.id.toolbar_imgRight)
val Activity.toolbar_txtTitle: AppCompatTextView get() = findViewById(R.id.toolbar_txtTitle)
