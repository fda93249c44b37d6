/*
 * Dialog fragment that shows a tracked account's details as a list of labelled rows, each of which
 * can be copied, plus a close button. onViewCreated reads the account from the "arg_account"
 * argument, builds the rows and hands them to FieldsListAdapter, whose callback copies a value and
 * anchors the feedback on the container layout. All view lookups go through findCachedView, which
 * remembers each found view in viewCache24. onDestroyView empties that cache so views from a
 * destroyed layout are not returned for the next one.
 */
package accountdetails2

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.alert.BaseDialogFragment
import app.lookup.profile.FieldsListAdapter
import app.util2.AppUtils
import app.util2.hasText
import app.util2.setOnClick
import com.syderix.core.model.TrackedAccount
import com.zenlador.app.R

class AccountMenuFragment: BaseDialogFragment() {

    /**
     * Filled in onViewCreated; stays null when the argument is missing or is not a TrackedAccount.
     */
    var account: TrackedAccount? = null

    /**
     * Maps view ids to views found in the current layout; emptied by clearViewCache when the view
     * is destroyed.
     */
    val viewCache24 = mutableMapOf<Int, View>()

    companion object {

        const val DEFAULT_POSITION = 0
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_about
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        /* Set default background */
        val value = TypedValue()
        // Resolving with references followed leaves the theme's background colour int in
        // value.data.
        requireContext().theme.resolveAttribute(R.attr.colorBackground, value, true)
        view.setBackgroundColor(value.data)
        val arguments = this.arguments
        // The safe cast gives null instead of throwing when the argument is absent or of another
        // type.
        val account = arguments?.getSerializable("arg_account") as? TrackedAccount
        this.account = account
        // This tests the arguments, not the account: with arguments but no account, list is null
        // and the adapter gets an empty list.
        if (this.arguments != null) {
            (findCachedView(R.id.rclFields) as RecyclerView).apply {
                val account = this@AccountMenuFragment.account
                /* Generate attrs list */
                val list = account?.let { account ->
                        ArrayList<TrackedAccount.Attr>().apply {
                            add(
                                TrackedAccount.Attr(
                                    "PHONE_NUMBER", getString(R.string.phone_number), account.phone_number
                                )
                            )
                            // For a WA account the list holds only the phone row; for any other
                            // platform it gets username (if it has text), Telegram id and bio (if
                            // not null), in that order.
                            if (account.platform != TrackedAccount.Platform.WA) {
                                if (account.username.hasText()) {
                                    account.username?.let {
                                        add(
                                            TrackedAccount.Attr(
                                                "USERNAME", getString(R.string.username), it
                                            )
                                        )
                                    }
                                }
                                // Always added for non-WA accounts; the template turns the id into
                                // a string.
                                add(
                                    TrackedAccount.Attr(
                                        "TELEGRAM_ID", getString(R.string.tg_id), "${account.telegram_id}"
                                    )
                                )
                                account.bio?.let {
                                    add(TrackedAccount.Attr("BIO", getString(R.string.bio), it))
                                }
                            }
                        }
                    }
                adapter = FieldsListAdapter(
                    requireContext(), list ?: ArrayList(),
                    this@AccountMenuFragment.viewLifecycleOwner,
                    "ru"
                ) {
                    // The callback's argument is copied to the clipboard, with the container
                    // layout passed along.
                    AppUtils.copyToClipboard(
                        requireContext(), it, findCachedView(R.id.container) as ConstraintLayout
                    )
                }
            }
        }
        (findCachedView(R.id.imgClose) as AppCompatImageView)
            .setOnClick {
                dismiss()
            }

    }

    override fun clearViewCache() {
        viewCache24.clear()
    }

    /**
     * Finds a view of the fragment's layout by id, remembering it for later lookups.
     */
    override fun findCachedView(id: Int): View? {
        val map = viewCache24
        var cached = map[id]
        if (cached == null) {
            // view is null before the layout exists or after it is destroyed; misses are not
            // cached, so a later call looks again.
            cached = view?.findViewById(id)
            if (cached == null) {
                return null
            }
            map[id] = cached
        }
        return cached
    }

    override fun onDestroyView() {
        super.onDestroyView()
        /* Clear cache */
        clearViewCache()
    }
}
