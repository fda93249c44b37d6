package app.gallery

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util2.AppUtils
import app.util2.launchWithErrorHandler
import com.syderix.core.model.ProfilePhoto
import network.auth.DataResource

/** The gallery's share: a photo's image saved to the cache and handed out as a content Uri. */
class GalleryViewModel : ViewModel() {
    val shareUri = MutableLiveData<DataResource<Uri?>>()

    fun loadPhoto(context: Context, photo: ProfilePhoto) {
        shareUri.value = DataResource.loading(null)
        viewModelScope.launchWithErrorHandler(shareUri) {
            shareUri.postValue(AppUtils.shareMedia(context.applicationContext, photo.big_photo_url))
        }
    }
}
