package app.ralvovio

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.preferences.AppPreferences
import com.google.firebase.database.FirebaseDatabase
import com.zenlador.app.view.ralvoVio.child.SyncCode
import kotlin.random.Random

class SyncCodeViewModel(private val prefsHelper: AppPreferences):
  ViewModel() {
  /**
   * Starts empty with nothing selected, so the first snapshot fills in an unused code.
   */
  val enteredCode = MutableLiveData("")
  val selectedCode = MutableLiveData<SyncCode?>(null)

  /**
   * Remembers that this device's user chose the parent side, so the terms flow resumes at the
   * first parent step.
   */
  fun acceptReviewTerm() {
    prefsHelper.acceptReviewTerm()
  }

  /**
   * Adds a new unused six-digit code, unlike every code in codes (the database's list of pairing
   * codes), at the end of that list, where the child's device looks it up.
   */
  fun addCode(codes: List<SyncCode?>) {
    val taken = codes.mapNotNull { it?.code }.toSet()
    val code = generateSequence { Random.nextInt(1000000).toString().padStart(6, '0') }
      .first { it !in taken }
    FirebaseDatabase.getInstance().getReference().child(codes.size.toString())
      .setValue(SyncCode(code, "", false))
  }
}
