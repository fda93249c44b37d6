package app.gallery

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.util2.secondsToDate
import app.util2.show
import com.github.chrisbanes.photoview.PhotoView
import com.squareup.picasso.Picasso
import com.syderix.core.model.ProfilePhoto
import com.zenlador.app.R
import com.zenlador.app.databinding.FragmentGalleryItemBinding
import java.text.SimpleDateFormat
import locale.LocaleUtils

/** One page of the gallery: the photo, big, with when it was set and whether it was deleted. */
class GalleryItemFragment : Fragment(R.layout.fragment_gallery_item) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentGalleryItemBinding.bind(view)
        val photo = requireArguments().getSerializable("ARG_PHOTO") as ProfilePhoto
        val image = view.findViewById<PhotoView>(R.id.frg_galleryItem_image)
        if (photo.big_photo_url.isNullOrEmpty()) image.setImageResource(R.drawable.ic_placeholder)
        else Picasso.get().load(photo.big_photo_url).placeholder(R.drawable.ic_placeholder).into(image)
        if (!photo.video_file_url.isNullOrEmpty()) view.findViewById<View>(R.id.frg_galleryItem_playerView).show()
        view.findViewById<AppCompatTextView>(R.id.frg_galleryItem_txtUpdatedAtTitle).text = getString(
            R.string.updated_at, SimpleDateFormat("dd MMM yyyy", LocaleUtils.currentLocale()).format(secondsToDate(photo.created_at_stamp))
        )
        if (photo.is_deleted) view.findViewById<View>(R.id.frg_galleryItem_txtDeletedAtTitle).show()
    }

    companion object {
        fun newInstance(photo: ProfilePhoto) = GalleryItemFragment().apply { arguments = bundleOf("ARG_PHOTO" to photo) }
    }
}
