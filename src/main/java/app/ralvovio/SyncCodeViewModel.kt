package app.ralvovio

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.preferences.AppPreferences
import com.zenlador.app.view.ralvoVio.child.SyncCode

internal class SyncCodeViewModel(private val prefsHelper: AppPreferences):
  ViewModel() {
  /**
   * Starts empty with nothing selected, so the first snapshot fills in an unused code.
   */
  val enteredCode = MutableLiveData("")
  val selectedCode = MutableLiveData<SyncCode?>(null)
}
