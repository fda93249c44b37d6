/*
 * A single click listener serves many buttons. The kind given at construction picks the action,
 * and target is cast to whatever that action needs. Actions include opening a chat screen,
 * forwarding to a view model, dismissing a dialog and invoking a callback. Others clear or unmask
 * an EditText, flip a paywall selection, or open a configured link. A target of the wrong type is
 * only detected at click time, as a ClassCastException.
 */
package app.ui.click

import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import app.alert.AlertDialogFragment
import app.alert.PasscodeBaseActivity
import app.paywall.PackagesBottomSheet
import app.paywall.PaywallFragment
import app.util2.AppUtils
import com.zenlador.app.view.settings.SettingsActivity
import im.crisp.client.ChatActivity
import kotlin.jvm.functions.Function0

class ClickActionListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
          SUPPORT -> (target as PasscodeBaseActivity).let { host ->
              host.startActivity(Intent(host, ChatActivity::class.java))
          }
            EXISTING_SUPPORT -> (target as PackagesBottomSheet).viewModel.onActionClicked()
                           CLOSE -> (target as AlertDialogFragment).dismiss()
           EXISTING_PACKAGE_ACTION -> (target as Function0<*>).invoke()
           CLEAR -> clearText(target as EditText)
           PASSWORD -> togglePasswordVisibility(target as EditText)
             // The click is ignored until a product is selected. After that, each click passes the
             // negation of weeklySelected, so it alternates.
             TOGGLE_SLIDER -> (target as PaywallFragment).let { host ->
                              if (host.selectedProduct == null) return@let
                              host.updateSelectedPackages(
                                  !host.weeklySelected
                              )
            }
     // SETTINGS and any other kind
     else -> (target as SettingsActivity).let { host ->
         AppUtils.openUrl(
             host,
             host.viewModel.prefsHelper.getConfigs().community_channel_link!!
         )
     }
        }
    }

    private fun clearText(field: EditText) {
        // The safe call skips a null text. clear() empties the existing Editable in place.
        field.text?.clear()
    }

    private fun togglePasswordVisibility(field: EditText) {
        // Changing the transformation method moves the cursor, so its end position is saved first
        // and restored afterwards.
        val cursor = field.selectionEnd
        // A null method shows plain text, while the password instance masks it. Each click
        // switches between the two.
        if(field.transformationMethod is PasswordTransformationMethod)
            field.transformationMethod = null
        else field.transformationMethod = PasswordTransformationMethod.getInstance()
        // selectionEnd is -1 when the field has no selection, and restoring that position is
        // skipped.
        if (cursor >= 0) {
            field.setSelection(cursor)
        }
    }

    companion object {
                                                    /**
                                                     * The codes are unordered, and CHANNEL_OPTIONS has
                                                     * no branch of its own in onClick.
                                                     */
                                                    const val SETTINGS = 9
                                                      const val SUPPORT = 4
                                             const val EXISTING_SUPPORT = 7
                                                          const val CLOSE = 6
                                  const val EXISTING_PACKAGE_ACTION = 5
                                                          const val CLEAR = 1
                                                       const val PASSWORD = 3
                                               const val CHANNEL_OPTIONS = 2
                                              const val TOGGLE_SLIDER = 8
    }
}
