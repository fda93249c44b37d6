/*
 * Shows a pager of profile photos with a synced horizontal thumbnail strip, plus share and
 * download actions. newInstance packs the list and start index into arguments, and setupToolbar
 * unpacks them into photos, which the pager, the thumbnails and the download methods all index
 * into. Sharing loads the current photo through the view model and answers in the shareUri
 * observer with an ACTION_SEND intent. Downloading opens a dialog whose button actions set
 * saveSingle and either download at once or wait for onRequestPermissionsResult.
 */
package app.gallery

import accountdetails.ProfilePhotosAdapter
import accountdetails.ScrollCenterRunnable
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.alert.AlertDialogFragment
import app.alert.BaseDialogFragment
import app.alert.DismissAlertH
import androidx.core.os.bundleOf
import app.statuschanges.DelayedPageJump
import app.util2.AppUtils
import app.util2.PurchaseUtils
import app.util2.ScreenTracker
import app.util2.dpToPx
import app.util2.setOnClick
import com.syderix.core.model.ProfilePhoto
import com.syderix.core.network.response.ApiError
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import repository.ResourceObserver
import snaphelper.PhotoSnapHelper
import java.util.Date

class GalleryFragment: BaseDialogFragment() {
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: GalleryViewModel
    var thumbnailAdapter: ProfilePhotosAdapter? = null
    /**
     * Set from the pager's current page on each share or download tap, then read by
     * DownloadSingleAction and onRequestPermissionsResult.
     */
    var currentPhoto: ProfilePhoto? = null
    var photos = ArrayList<ProfilePhoto>()
    val snapHelper = PhotoSnapHelper()
    /**
     * Records which dialog button was pressed so the asynchronous permission result repeats the
     * same download: true for one photo, false for all.
     */
    var saveSingle = true
    val PERMISSION_REQUEST_CODE = 1000

    companion object DesiredValues {
        const val DEFAULT_INDEX = 0

        // Asks for storage write access on API 23..32; returns true when no request was needed.
        fun ensureStoragePermission(fragment: GalleryFragment): Boolean {
            // Below M storage access is granted at install time, and from TIRAMISU on this check
            // is skipped, so both cases return true and the download runs immediately.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                if (fragment.requireActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                    // The request is asynchronous: returning false makes the caller only dismiss
                    // the dialog, and the download resumes in onRequestPermissionsResult if access
                    // is granted.
                    fragment.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), fragment.PERMISSION_REQUEST_CODE)
                    return false
                }
            }
            return true
        }

        /**
         * Packs the photos and starting page into arguments, which setupToolbar reads back by the
         * same keys.
         */
        fun newInstance(photos: ArrayList<ProfilePhoto>,
                        currentIndex: Int): GalleryFragment {
            return GalleryFragment().apply {
                arguments = bundleOf(
                    "ARG_PHOTOS" to photos,
                    "ARG_CURRENT_INDEX" to currentIndex)
            }
        }
    }

    override fun setupToolbar() {
        super.setupToolbar()

        // addAll appends, so photos matches the argument list only while it starts empty; a
        // missing argument leaves it empty.
        arguments?.getSerializable("ARG_PHOTOS")?.also {
            @Suppress("UNCHECKED_CAST")
            photos.addAll(it as ArrayList<ProfilePhoto>)
        }

        val tvLeftText = requireView().findViewById<AppCompatTextView>(R.id.toolbar_txtLeft)
        tvLeftText.setOnClick {
            dismiss()
        }

        val viewPager2: ViewPager2 = requireView().findViewById(R.id.frg_gallery_viewPager)
        // Pager and thumbnail adapter share one photos list, so a page index and a thumbnail
        // position name the same photo.
        viewPager2.adapter = GalleryPagerAdapter(requireActivity(), photos)
        viewPager2.setPageTransformer(CompositePageTransformer())

        arguments?.apply {
            // getInt yields 0 when the key is absent, so the first page is shown; false skips the
            // scroll animation.
            val currentIndex = getInt("ARG_CURRENT_INDEX")
            viewPager2.setCurrentItem(currentIndex, false)
        }
        setToolbarTitle("1/" + photos.size)

        val recyclerView: RecyclerView = requireView().findViewById(R.id.frg_gallery_rclImages)
        val linearLayoutManager = LinearLayoutManager(requireContext(),
            LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = linearLayoutManager
        snapHelper.isSnapEnabled = true
        thumbnailAdapter = ProfilePhotosAdapter(
            recyclerView.context, readOnly = true, photos, {
                // indexOf returns the first equal element's index, or -1 when the clicked photo is
                // not in the list.
                snapHelper.snapToPosition(photos.indexOf(it))
            }, {})
        // The photo whose thumbnail comes to rest in the middle is the page shown.
        snapHelper.onSnapped = { viewPager2.currentItem = it }
        snapHelper.attachTo(recyclerView)
        recyclerView.adapter = thumbnailAdapter
        PurchaseUtils.attachScrollListener(recyclerView, requireContext().dpToPx(85.0f).toInt())
        // post and postDelayed queue these runnables on the view's message queue, so they run
        // after setupToolbar returns; the page jump comes 200 ms later.
        recyclerView.post(ScrollCenterRunnable(linearLayoutManager, recyclerView, 1))
        recyclerView.postDelayed(DelayedPageJump(this@GalleryFragment, 1), 200L)

        val imgShare = requireView().findViewById<ImageView>(R.id.frg_gallery_imgShare)
        imgShare.setOnClick {
            // The photo is taken from the pager's page at tap time; the loaded URI arrives later
            // through the shareUri observer.
            currentPhoto = photos[requireView().findViewById<ViewPager2>(R.id.frg_gallery_viewPager).currentItem]
            viewModel.loadPhoto(requireContext(), currentPhoto!!)
        }

        val txtDownload = requireView().findViewById<AppCompatButton>(R.id.frg_gallery_txtDownload)
        txtDownload.setOnClick {
            currentPhoto = photos[requireView().findViewById<ViewPager2>(R.id.frg_gallery_viewPager).currentItem]
            // Without a big photo URL the tap does nothing; this also guarantees downloadPhoto a
            // non-null URL for this photo.
            if (!currentPhoto!!.big_photo_url.isNullOrEmpty()) {
                val dialog = AlertDialogFragment.AlertBuilder()
                    .setStyle(AlertDialogFragment.AlertStyle.Dialog)
                    .setCancelable(true)
                    .setCloseButton(AlertDialogFragment.AlertBuilder.AlertButton(
                        action = DismissAlertH))
                    .setTitle(this@GalleryFragment.getString(R.string.alert_download_title))
                    .setMessage(this@GalleryFragment.getString(R.string.alert_download_message))
                    .addButton(AlertDialogFragment.AlertBuilder.AlertButton(text = resources.getString(
                        R.string.alert_download_button_all),
                        backgroundRes = R.drawable.shape_button_blue,
                        action = DownloadAllAction(this@GalleryFragment)))
                    .addButton(AlertDialogFragment.AlertBuilder.AlertButton(
                        text = resources.getString(R.string.alert_download_button_this_one),
                        backgroundRes = R.drawable.shape_green_button_bg,
                        action = DownloadSingleAction(this@GalleryFragment)))
                    .setOnDismiss(HideViewAction(this@GalleryFragment))
                    .build()
                dialog.show(childFragmentManager, "Download")
            }
        }
    }

    /**
     * viewModelFactory is lateinit and assigned in onInit, so onInit must run first or this throws
     * UninitializedPropertyAccessException.
     */
    override fun onPrepare() {
        viewModel = ViewModelProvider(this, viewModelFactory)[GalleryViewModel::class.java]
    }

    override fun onInit() {
        viewModelFactory = MyApplication.appComponent.viewModelFactoryProvider.get()
    }

    val leftTextRes: Int
        get() = 0
    override fun usesTextBack(): Boolean = true
    override fun getLayoutRes(): Int = R.layout.fragment_gallery
    override fun usesOverlay(): Boolean {
        return false
    }

    /**
     * Loading shows a non-cancelable loader keyed by the simple name of Uri, and both success and
     * API error hide the loader with that same key.
     */
    override fun observeViewModel(lifecycleOwner: LifecycleOwner) {
        /* observe share */
        viewModel.shareUri.observe(this, object: ResourceObserver<Uri?>() {
            override fun onLoading(data: Uri?) {
                ScreenTracker.Analytics.showLoadingNonCancelable(this@GalleryFragment,
                    android.net.Uri::class.java.simpleName
                )
            }

            override fun onSuccess(data: Uri?) {
                ScreenTracker.Analytics.hideLoading(this@GalleryFragment,
                    android.net.Uri::class.java.simpleName
                )

                // The read grant lets the receiving app open the content URI; data!! throws if a
                // success arrives without a URI.
                val sendIntent = Intent(Intent.ACTION_SEND).apply {
                    putExtra(Intent.EXTRA_STREAM, data!!)
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    type = "image/jpeg"
                }

                startActivity(sendIntent)
            }

            override fun onApiError(error: ApiError, data: Uri?) {
                ScreenTracker.Analytics.hideLoading(this@GalleryFragment,
                    android.net.Uri::class.java.simpleName
                )

                val alert = AlertDialogFragment.AlertFactory.createApiErrorAlert(error,
                    requireActivity(), childFragmentManager)
                alert.show(childFragmentManager, getString(R.string.server_error_tag))
            }
        })
    }

    /**
     * A non-empty video URL wins over the big photo URL, and the last argument flags a video; a
     * null chosen URL makes return@forEach skip just that photo. Example: video "" and a big URL
     * set gives the big URL with false.
     */
    fun downloadAll() {
        photos.forEach { photo ->
            val mediaUrl = if (photo.video_file_url?.isNotEmpty() == true) {
                photo.video_file_url
            } else {
                photo.big_photo_url
            }
            // The name joins Tracked-, the photo's created_at_stamp and the current epoch
            // milliseconds, so repeats of one photo differ by time.
            AppUtils.downloadMedia(
                requireContext(),
                "Tracked-${photo.created_at_stamp}-${Date().time}",
                mediaUrl ?: return@forEach,
                photo.video_file_url?.isNotEmpty() == true
            )
        }
    }

    /**
     * Chooses the URL like downloadAll, but mediaUrl!! throws when both URLs are null; the
     * download button opens the dialog only when big_photo_url is non-empty.
     */
    fun downloadPhoto(photo: ProfilePhoto) {
        val mediaUrl = if (photo.video_file_url?.isNotEmpty() == true) {
            photo.video_file_url
        } else {
            photo.big_photo_url
        }
        AppUtils.downloadMedia(
            requireContext(),
            "Tracked-${photo.created_at_stamp}-${Date().time}",
            mediaUrl!!,
            photo.video_file_url?.isNotEmpty() == true
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the first grant result is checked, matching the single permission requested; on
        // denial or an empty result nothing is downloaded.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (saveSingle) {
                downloadPhoto(currentPhoto!!)
            } else {
                downloadAll()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
