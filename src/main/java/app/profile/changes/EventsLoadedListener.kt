/*
 * Bundles a loaded profile-events response with its fragment and hands the next page number and
 * page size to ProfileTaskBase.
 */
package app.profile.changes

import app.util2.ProfileTaskBase
import com.syderix.core.network.response.GetUserProfileEventsResponse

class EventsLoadedListener(
    val fragment: ProfileChangesFragment,
    val response: GetUserProfileEventsResponse,
    page: Int,
    pageSize: Int,
    nextPage: Int?
) : ProfileTaskBase(nextPage, pageSize)
