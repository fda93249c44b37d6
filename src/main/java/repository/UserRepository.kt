package repository

import com.syderix.core.model.DeviceConfig
import com.syderix.core.network.request.NoParamRequest
import com.syderix.core.network.response.ConfigsResponse
import app.preferences.AppPreferences
import app.util2.toResource
import network.auth.ApiService
import network.auth.DataResource

/**
 * The signed-in user's calls to the backend; what the app keeps of them goes to the preferences.
 */
class UserRepository constructor(
    private val apiNetworkService: ApiService,
    private val deviceConfig: DeviceConfig,
    private val prefsHelper: AppPreferences
) {

    suspend fun fetchConfigs(): DataResource<ConfigsResponse?> {
        val response = apiNetworkService.getConfigs(NoParamRequest(deviceConfig).requestParams())
        val parsed = response.toResource()
        parsed.data?.let { if (parsed.isSuccess()) prefsHelper.setConfigs(it) }
        return parsed
    }
}
