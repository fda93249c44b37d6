/*
 * Fills one row of the tracked-accounts list from a TrackedAccount: name, handle or formatted
 * phone number, status text and online dot, platform icon, avatar, bell icon and click handlers.
 * bind does all the shared work and is open, so subclasses call it first and then adjust the same
 * views for their row kind. showLinkDeviceHint is meant to run after that, because it overwrites
 * the status text and color that bind set. Clicks are not handled here; they go to the three
 * constructor lambdas, wrapped together with the bound item or with this holder.
 */
package app.tracking

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util2.setGone as hide
import app.util2.isNonEmpty
import app.util2.setOnClickAction
import app.util2.setVisible as show
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import com.squareup.picasso.Picasso
import com.syderix.core.model.Privacy
import com.syderix.core.model.Status
import com.syderix.core.model.TrackedAccount
import com.zenlador.app.R
import com.zenlador.app.databinding.ItemTrackedAccountsListBinding
import localization.LocalizationStore
import logging.Logger
import subscription.SubscriptionStatus

/**
 * The three lambdas are shared by every holder; onItemRemove takes an Int, while the other two
 * take the account itself.
 */
open class AccountViewHolder(
    val context: Context,
    val view: ItemTrackedAccountsListBinding,
    private val userManager: SubscriptionStatus,
    protected val dbHelper: LocalizationStore,
    private val onItemMuted: (TrackedAccount) -> Unit,
    private val onItemClickListener: (TrackedAccount) -> Unit,
    private val onItemRemove: (Int) -> Unit
): RecyclerView.ViewHolder(view.rootView) {
    /**
     * Every view touched here is set again on each call because the holder is reused for other
     * items; selectionMode and showIndicators change visibility, while showControls is accepted
     * but not read in this method.
     */
    open fun bind(
        item: TrackedAccount,
        selectionMode: Boolean,
        showIndicators: Boolean,
        showControls: Boolean,
    ) {
        binding.txtName.text = item.preferred_name
        if(item.platform == TrackedAccount.Platform.TG) {
            // Telegram rows prefer the username, normalized to a single leading @, so both "bob"
            // and "@bob" show as "@bob".
            binding.txtPhoneNumberUsername.text = if(isNonEmpty(item.username)) {
                item.username?.let { "@${it.removePrefix("@")}" }
            }else {
                // This branch runs only when the username is empty, so a Telegram account with
                // neither a username nor a phone number throws here.
                val rawNumber = item.phone_number!!
                val parsedNumber = "+$rawNumber"
                try {
                    // Because the string starts with '+', libphonenumber takes the country from
                    // the number itself rather than from the region argument.
                    val phoneNumber = PhoneNumberUtil.getInstance().parse(parsedNumber, PhoneNumber.CountryCodeSource.FROM_NUMBER_WITHOUT_PLUS_SIGN.name)
                    PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
                }   catch (e: Exception) {
                    Logger.forest.warn("ERROR IN PARSING PHONE NUMBER IN ATTR UTIL FORMAT PHONE $e")
                    // On any parse or format failure, the raw digits are shown unformatted with
                    // '+' prepended.
                    parsedNumber
                }
            }
        }
        else if(item.platform == TrackedAccount.Platform.WA) {
            // WhatsApp numbers are shown as stored, with '+' added only when missing: "123"
            // becomes "+123", and "+123" stays as it is.
            binding.txtPhoneNumberUsername.text = item.phone_number!!.let {
                if(!it.startsWith("+")) {
                    "+$it"
                }else {
                    it
                }
            }
        }

        // Either the WAITING status or a timestamp of -2 selects the waiting layout, which hides
        // the bell and its container; any other state shows them and uses the item's last-seen
        // text.
        binding.txtStatus.text = when {
            item.track_status == Status.WAITING || item.last_seen_timestamp == -2L -> {
                show(binding.imgWaitingToGetOnline)
                binding.imgWaitingToGetOnline.setImageResource(R.drawable.ic_waiting_light)
                hide(binding.lytNotification)
                hide(binding.itemTrackListImgNotificationsIndicator)

                // Within the waiting case, status_needs_to_be_confirmed picks the processing text
                // over the waiting text.
                if (item.status_needs_to_be_confirmed) {
                    context.getString(R.string.status_processing_home)
                } else {
                    context.getString(R.string.waiting_to_get_online)
                }
            }

            else -> {
                hide(binding.imgWaitingToGetOnline)
                show(binding.lytNotification)
                show(binding.itemTrackListImgNotificationsIndicator)
                item.lastSeenString(
                    context.resources
                )
            }
        }

        // Platforms other than TG and WA keep whatever platform icon and handle text the view had
        // before.
        if (item.platform == TrackedAccount.Platform.TG) {
            binding.imgPlatform.setImageResource(R.drawable.ic_telegram_compare_item)
        }
        else if(item.platform == TrackedAccount.Platform.WA) {
            binding.imgPlatform.setImageResource(R.drawable.ic_wa)
        }

        // Null and empty URLs both get the placeholder; Picasso loads without a fade and without a
        // callback.
        if (item.current_profile_photo_url.isNullOrEmpty()) {
            binding.imgAvatar.setImageResource(R.drawable.ic_placeholder)
        } else {
            Picasso
                .get()
                .load(item.current_profile_photo_url)
                .noFade()
                .into(binding.imgAvatar, null)
        }

        // The global mute takes precedence over the per-item mute flag: -1 (for ever) and any
        // positive end pick a red icon regardless of muting; only zero or other negatives consult
        // the item.
        binding.itemTrackListImgNotificationsIndicator.setImageResource(when (userManager.expiryTime) {
            // RED DISABLED
            -1L -> R.drawable.svg_bell_disabled_red
            // RED ZZZ
            in 1..Long.MAX_VALUE -> R.drawable.svg_bell_zzz_red
            // WHITE DISABLED
            else -> if (item.all_notifs_muted) {
                R.drawable.svg_bell_disabled_white
            }
            else {
                // WHITE ENABLED
                R.drawable.svg_bell_enabled_white
            }
        })

        // WhatsApp rows read item.status, where a null status counts as offline; other platforms
        // read last_seen_privacy and last_seen_status instead.
        if (item.platform == TrackedAccount.Platform.WA) {
            if (item.status?.isOnline == true) {
                binding.imgStatus.setImageResource(R.drawable.shape_green_dot)
                binding.txtStatus.setTextColor(
                    ContextCompat.getColor(context, R.color.toolbar_green)
                )
            } else {
                binding.imgStatus.setImageResource(R.drawable.shape_red_dot)
                binding.txtStatus.setTextColor(
                    ContextCompat.getColor(context, R.color.tele_watch_inactive_white_light)
                )
            }
        } else {
            // RECENTLY privacy gives a red dot without setting the text color, so the status keeps
            // the color from this view's previous bind.
            if (item.last_seen_privacy == Privacy.RECENTLY) {
                binding.imgStatus.setImageResource(R.drawable.shape_red_dot)
            } else if (item.last_seen_status.isOnline) {
                binding.imgStatus.setImageResource(R.drawable.shape_green_dot)
                binding.txtStatus.setTextColor(
                    ContextCompat.getColor(context, R.color.toolbar_green)
                )
            } else {
                binding.imgStatus.setImageResource(R.drawable.shape_red_dot)
                binding.txtStatus.setTextColor(
                    ContextCompat.getColor(context, R.color.tele_watch_inactive_white_light)
                )
            }
        }

        // The nested let calls only rename the lambdas; each bind installs new listeners so clicks
        // report the current item, and the remove listener gets this holder rather than a fixed
        // index.
        onItemMuted.let { onMuted ->
            onItemClickListener.let { onClicked ->
                onItemRemove.let { onRemove ->

                    binding.itemTrackListImgNotificationsIndicator.setOnClickAction(DismissCallback(onMuted, item))
                    binding.cardView.setOnClickAction(AccountClickCallback(onClicked, item))
                    binding.itemTrackListLytRemove.setOnClickAction(PositionClickListener(onRemove, this@AccountViewHolder))
                }
            }
        }

        // Selection mode swaps the options area for the remove control.
        if(selectionMode) {
            hide(binding.lytOptions)
            show(binding.itemTrackListLytRemove)
        }
        else {
            show(binding.lytOptions)
            hide(binding.itemTrackListLytRemove)
        }

        // When indicators are off, both the platform icon and the handle text are hidden.
        if(!showIndicators) {
            hide(binding.imgPlatform)
            hide(binding.txtPhoneNumberUsername)
        }
    }

    /**
     * Applies only when controls are hidden and the account is on WhatsApp: it shows the
     * online-status area, hides the paused area and replaces the status text with the link-device
     * message in red, overriding what bind and the subclasses set when it is called last.
     */
    protected fun showLinkDeviceHint(showControls: Boolean, item: TrackedAccount) {
        if (!showControls && item.platform == TrackedAccount.Platform.WA) {
            hide(binding.lytTrackingPaused)
            show(binding.lytOnlineStatus)
            binding.txtStatus.apply {
                setTextColor(ContextCompat.getColor(context, R.color.main_red))
                text = context.getString(R.string.need_wp_link_device)
            }
        }
    }
    /**
     * Plain alias for view, used by bind and by the subclasses.
     */
    protected val binding: ItemTrackedAccountsListBinding
        get() = view
}
