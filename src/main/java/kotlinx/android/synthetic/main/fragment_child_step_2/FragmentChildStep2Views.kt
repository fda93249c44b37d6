// The views of layout fragment_child_step_2 by id, as the old Kotlin view-accessor plugin gave them
// to fragments.
package kotlinx.android.synthetic.main.fragment_child_step_2

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.zenlador.app.R

val Fragment.name: AppCompatEditText get() = requireView().findViewById(R.id.name)
val Fragment.age: AppCompatEditText get() = requireView().findViewById(R.id.age)
val Fragment.age_error: AppCompatTextView get() = requireView().findViewById(R.id.age_error)
val Fragment.button: AppCompatTextView get() = requireView().findViewById(R.id.button)
