package child

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.preferences.AppPreferences
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.zenlador.app.view.ralvoVio.child.SyncCode

/**
 * Shared by the steps of the child flow (scoped to ChildActivity). The pairing codes handed out to
 * parents are a list of SyncCode at the root of the realtime database.
 */
class ChildViewModel(private val prefsHelper: AppPreferences) : ViewModel() {
    /** The code typed in step 1 once it is found unused in the database; null when it is not. */
    val validationResult = MutableLiveData<String?>()

    /** Whether step 2's name and age are both filled in and acceptable. */
    val formValid = MutableLiveData<Boolean>()

    /** Whether registering the child in step 2 went through. */
    val registerResult = MutableLiveData<Boolean>()

    /**
     * Marks the code as used under the child's name, so the parent's device sees the pairing, and
     * remembers on this device that it belongs to a child. It fails when the code is gone or used.
     */
    fun registerChild(code: String, name: String) {
        val reference = FirebaseDatabase.getInstance().getReference()
        reference.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val codes = snapshot.getValue(object : GenericTypeIndicator<ArrayList<SyncCode?>>() {})
                val index = codes?.indexOfFirst { it?.code == code && it.used != true } ?: -1
                if (index < 0) {
                    registerResult.value = false
                    return
                }
                reference.child(index.toString()).setValue(SyncCode(code, name, true))
                prefsHelper.markAsChild()
                registerResult.value = true
            }

            override fun onCancelled(error: DatabaseError) {
                registerResult.value = false
            }
        })
    }
}
