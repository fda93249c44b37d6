package review

import child.ChildViewModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.zenlador.app.view.ralvoVio.child.SyncCode

/**
 * Checks the code typed in the child flow's step 1 against the pairing codes in the database: it
 * passes when a code equal to it is there and not used yet.
 */
class OtpValidationListener(private val code: String, private val viewModel: ChildViewModel) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        val codes = snapshot.getValue(object : GenericTypeIndicator<ArrayList<SyncCode?>>() {})
        val valid = codes?.any { it?.code == code && it.used != true } == true
        viewModel.validationResult.value = if (valid) code else null
    }

    /** A cancelled read leaves the result as it was. */
    override fun onCancelled(error: DatabaseError) {}
}
