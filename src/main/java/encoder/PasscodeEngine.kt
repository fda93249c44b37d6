package encoder

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import encoding.EncodedResult
import java.security.MessageDigest
import java.util.concurrent.Executors

/**
 * Turns a passcode into the form it is stored in: a SHA-256 hash, salted with the app's package
 * name, as hex. The plain passcode is never kept.
 */
class PasscodeEngine {

    /** Hashes off the main thread; the result arrives through the returned LiveData. */
    fun encode(context: Context, passcode: String): LiveData<EncodedResult> {
        val result = MutableLiveData<EncodedResult>()
        val salt = context.packageName
        executor.execute {
            val digest = MessageDigest.getInstance("SHA-256").digest("$salt:$passcode".toByteArray(Charsets.UTF_8))
            result.postValue(EncodedResult(digest.joinToString("") { "%02x".format(it) }))
        }
        return result
    }

    companion object {
        private val executor = Executors.newSingleThreadExecutor()
    }
}
