package app.ralvovio

import androidx.lifecycle.LiveData
import com.zenlador.app.view.ralvoVio.child.SyncCode
import qb.DataSnapshot
import qb.DatabaseError
import qb.TypeReference
import qb.ValueEventListener

internal class SyncCodeListener(private val owner: SyncCodeViewModel):
  ValueEventListener {
  /**
   * A cancelled read is ignored; entered and selected codes keep their values.
   */
  override fun onCancelled(error: DatabaseError) {}
  override fun onDataChange(dataSnapshot: DataSnapshot) {
    dataSnapshot.a(object: TypeReference<ArrayList<SyncCode>>() {}).
    apply {
    // With no code entered, the first code whose used is not true, null included, fills it;
    // otherwise the last code equal to the entered one becomes selected.
    if (owner.enteredCode.e.takeIf { it != LiveData.k } == "")
      this?.firstOrNull { it.used != true }
      ?.also {
        owner.enteredCode.j(it.code ?: "")
      }
      else this?.lastOrNull { code -> code.code ==
          owner.enteredCode.e.takeIf { it != LiveData.k }
      }?.also {
      owner.selectedCode.j(it) } }
  }
}
