package api

import app.api.ApiException
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import occupancy.OccupancyResponse
import occupancy.OccupancyTrendResponse
import org.json.JSONObject

/**
 * GET a club's occupancy from the member API: live (OccupancyRequest) or the usual per weekday and
 * hour (ModuleOccupancyRequest), for the hall of [moduleId] when given. The listener gets the
 * decoded answer, or the ApiException.
 */
abstract class ClubOccupancyRequest(
    val clubId: Int,
    val moduleId: Long?,
    private val trend: Boolean,
    val listener: ApiCallback?,
) : MfaApiRequest(listener) {

    override fun getPath(): String = "clubs/$clubId/occupancy" + (if (trend) "/trend" else "")

    override fun prepare() {
        httpMethod = "GET"
        if (moduleId != null) putQueryParam(moduleId, "moduleId")
    }

    override fun handleErrorResponse(error: ApiException) {
        listener?.onError(this, error)
    }

    override fun handleSuccessResponse(json: JSONObject?) {
        super.handleSuccessResponse(json)
        listener?.onSuccess(this, json?.let { if (trend) OccupancyTrendResponse.fromJson(it) else OccupancyResponse.fromJson(it) })
    }
}

class OccupancyRequest(clubId: Int, moduleId: Long?, listener: ApiCallback?) :
    ClubOccupancyRequest(clubId, moduleId, false, listener)

class ModuleOccupancyRequest(clubId: Int, moduleId: Long?, listener: ApiCallback?) :
    ClubOccupancyRequest(clubId, moduleId, true, listener)
