package localization2

import sd.r_2
import sl.f_2
import sl.y_2

interface RemoteFetcher {

    /**
     * Fetches a language's data remotely; the code is passed as the annotated path value.
     */
    @f_2
    suspend fun fetchRemote(@y_2 langCode: String): r_2
}
