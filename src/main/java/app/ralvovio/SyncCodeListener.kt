package app.ralvovio

import com.zenlador.app.view.ralvoVio.child.SyncCode
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener

internal class SyncCodeListener(private val owner: SyncCodeViewModel):
  ValueEventListener {
  /**
   * A cancelled read is ignored; entered and selected codes keep their values.
   */
  override fun onCancelled(error: DatabaseError) {}
  override fun onDataChange(dataSnapshot: DataSnapshot) {
    dataSnapshot.getValue(object: GenericTypeIndicator<ArrayList<SyncCode>>() {}).
    apply {
    // With no code entered, the first code whose used is not true, null included, fills it;
    // with none unused, a new one is added to the list and fills it on the next snapshot;
    // otherwise the last code equal to the entered one becomes selected.
    if (owner.enteredCode.value == "")
      this?.firstOrNull { it.used != true }
      ?.also {
        owner.enteredCode.setValue(it.code ?: "")
      } ?: owner.addCode(this.orEmpty())
      else this?.lastOrNull { code -> code.code ==
          owner.enteredCode.value
      }?.also {
      owner.selectedCode.setValue(it) } }
  }
}
