// The views of layout fragment_child_step_3 by id, as the old Kotlin view-accessor plugin gave them
// to fragments.
package kotlinx.android.synthetic.main.fragment_child_step_3

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.zenlador.app.R

val Fragment.act_home_txtEdit: AppCompatTextView get() = requireView().findViewById(R.id.act_home_txtEdit)
val Fragment.button: AppCompatTextView get() = requireView().findViewById(R.id.button)
