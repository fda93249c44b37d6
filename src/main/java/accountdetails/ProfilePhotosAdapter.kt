/*
 * Shows profile photos in a RecyclerView, with an optional trailing row that asks for more when
 * tapped. The readOnly, complete and loading flags together decide whether that trailing row
 * exists, and both getItemCount and getItemViewType check them the same way. Layout resource ids
 * double as view type ids, so onCreateViewHolder picks the layout straight from the type. Photo
 * rows load the small photo URL with Picasso and report taps through onItemClickListener. Loading
 * rows send taps to onLoadingClickListener.
 */
package accountdetails

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.util2.hide
import app.util2.setOnClick
import app.util2.show
import com.squareup.picasso.Picasso
import com.syderix.core.model.ProfilePhoto
import com.zenlador.app.R
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.math.max

class ProfilePhotosAdapter(
    val context: Context,
    var readOnly: Boolean,
    val items: ArrayList<ProfilePhoto>,
    var onItemClickListener: ((ProfilePhoto) -> Unit),
    val onLoadingClickListener: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val loadingLayoutRes = R.layout.item_profile_pics_list_loading
    val itemLayoutRes = R.layout.item_profile_pics_list
    /**
     * complete, loading and readOnly are all read at bind and count time, so changing them changes
     * the row count the next time the RecyclerView asks.
     */
    var complete: Boolean = false
    /**
     * Starts at -1; the count badge shows only for values above zero, and every photo row shows
     * the same number.
     */
    var eventCount: Int = -1
    var loading: Boolean = false

    /**
     * Forwards a click on the loading row to the adapter's current onLoadingClickListener.
     */
    private class LoadingClickListener(
        val owner: ProfilePhotosAdapter,
    ) : (View) -> Unit {
        override
        operator fun invoke(view: View) {
            owner.onLoadingClickListener()
        }
    }


    override fun getItemCount(): Int {
        // The trailing row is added only when all three flags are false: 3 photos give 4 rows.
        // Otherwise the count is at least 1, so an empty list still gives one row.
        return if (!loading && !readOnly && !complete) {
            items.size + 1
        } else max(items.size, 1)
    }

    override fun getItemViewType(position: Int): Int {
        // Only the position just past the photos becomes the loading row. With 3 photos and all
        // flags false, position 3 is loading and 0–2 are photos.
        return if (position == items.size && !complete && !loading && !readOnly) {
            loadingLayoutRes
        } else {
            itemLayoutRes
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == itemLayoutRes) {
            val photoViewHolder = holder as PhotoViewHolder
            // Position can be past the list only in the max(items.size, 1) case with no photos,
            // where row 0 gets a null photo and shows the placeholder.
            val photo = if (items.size > position) items[position] else null

            // Both views are hidden first because rows are recycled and may carry state from an
            // earlier bind.
            photoViewHolder.deletedText.hide()
            photoViewHolder.videoIcon.hide()
            if (photo != null) {
                val avatarUrl = photo.small_photo_url
                // A null or empty small URL shows the placeholder image, with no click listener
                // set and no deleted label.
                if (avatarUrl != null && avatarUrl.isNotEmpty()) {

                    val deletedText = photoViewHolder.deletedText
                    if (photo.is_deleted) {
                        deletedText.show()
                    } else {
                        deletedText.hide()
                    }

                    // Picasso shows ic_placeholder until the image arrives, and no completion
                    // callback is passed to into.
                    val descriptor =
                        Picasso.get().load(avatarUrl)
                    descriptor.placeholder(R.drawable.ic_placeholder)
                    descriptor.into(photoViewHolder.avatarImage, null)
                    photoViewHolder.avatarImage.setOnClick { onItemClickListener(photo) }

                    val videoFileUrl = photo.video_file_url
                    // The video icon is hidden at the start of every bind and only shown here
                    // for a photo with a video file.
                    if (videoFileUrl != null) {
                        if (videoFileUrl.isNotEmpty()) {
                            photoViewHolder.videoIcon.show()
                        }
                    }

                } else {
                    photoViewHolder.avatarImage.setImageResource(R.drawable.ic_placeholder)
                }
            } else {
                photoViewHolder.avatarImage.setImageResource(R.drawable.ic_placeholder)
            }

            if (eventCount > 0) {
                photoViewHolder.eventCountText.show()
                photoViewHolder.eventCountText.text = eventCount.toString()
            } else {
                photoViewHolder.eventCountText.hide()
            }
        } else {
            val loadingHolder = holder as LoadingViewHolder
            val photo = if (items.size > position) items[position] else null
            val loadingContainer = loadingHolder.loadingContainer
            // A new forwarding listener is set on every bind of the loading row.
            loadingContainer.setOnClick(
                LoadingClickListener(this)
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than itemLayoutRes gets the loading layout.
        return if (viewType == itemLayoutRes) {
            val itemView =
                LayoutInflater.from(context).inflate(R.layout.item_profile_pics_list, parent, false)
            PhotoViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(context).inflate(
                R.layout.item_profile_pics_list_loading, parent, false
            )
            LoadingViewHolder(itemView)
        }
    }

    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val loadingContainer: LinearLayout = itemView.findViewById(R.id.item_photosList_loading_container)
    }

    inner class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarImage: CircleImageView =
            itemView.findViewById(R.id.item_profilePicsLis_imgAvatar)
        val deletedText: AppCompatTextView =
            itemView.findViewById(R.id.item_profilePicsLis_txtDeleted)
        val eventCountText: AppCompatTextView =
            itemView.findViewById(R.id.item_profilePicsLis_txtEventCount)

        init {
            val loadingContainer =
                itemView.findViewById<LinearLayout>(R.id.item_photosList_loading_container)
        }

        val videoIcon: AppCompatImageView =
            itemView.findViewById(R.id.item_profilePicsLis_videoIcon)
    }

}
