/*
 * Loads a home screen layout and turns the response into layout attributes, GS module settings and
 * a list of HomeTile objects. handleSuccessResponse first maps a server "ERROR" status to
 * localized text on the request's error, then reads "layoutAttr", stores the GS module base URL
 * and API key in session preferences, and appends each tile to tiles. It ends by passing itself to
 * onSuccess when the error code is still 0, or to handleErrorResponse, which gives network codes
 * their own description and falls back to a default one.
 */
package home;

import app.api.ApiException;
import app.api.AuthenticatedRequest;
import app.api.RequestListener;
import app.home2.LayoutAttributes;
import app.lambdas.ActivityContext;
import app.session.AppSession;

import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.home.HomeTile;
import com.albelix.lambethcouncil.R;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HomeLayoutRequest extends AuthenticatedRequest {
	public LayoutAttributes layoutAttributes;
	/**
	 * Must be set by the caller before the response arrives, since it is used without a null
	 * check; tiles are appended, never cleared.
	 */
	public ArrayList tiles;
	public String screenId;

	@Override
	public final void handleErrorResponse(ApiException error) {
		RequestListener callback = listener;
		// No-network and timeout codes get their own messages; any other code keeps its
		// description unless it has none.
		if (error.getCode() == ApiException.MF_REQUEST_NO_NETWORK) {
			getError().setDescription(App.instance.getResources().getString(R.string.HOME_ERRMSG_NETWORKERR));
		}
		else if (error.getCode() == ApiException.MF_REQUEST_TIME_OUT) {
			getError().setDescription(App.instance.getResources().getString(R.string.HOME_ERRMSG_NETWORK_UNREACHABLE));
		}

		if (getError().getDescription() == null)
			getError().setDescription(App.instance.getResources().getString(R.string.default_unknown_error_message));
		callback.onError(this, error);
	}

	@Override
	public final void handleSuccessResponse(JSONObject responseData) {
		ArrayList tiles = this.tiles;

		// optString gives an empty string for a missing key, so only an explicit "ERROR" status
		// enters this branch.
		if (responseData.optString("responseStatus") != null && responseData.optString("responseStatus").equals("ERROR"))
		{
			// A missing errorId falls back to MF_RESPONSE_UNKNOWN_ERROR, so the code is nonzero
			// and the final check reports an error even if tiles parse.
			int error_id = responseData.optInt("errorId", ApiException.MF_RESPONSE_UNKNOWN_ERROR);
			getError().setCode(error_id);
			// Codes not listed keep their existing title and description; handleErrorResponse
			// later supplies the default description if none is set.
			switch (error_id)
			{
				case ApiException.API_ERR_CLUB_NOT_FOUND:
					getError().setError(App.instance.getResources().getString(R.string.HOME_ERR_TITLE_CLUB_NOT_FOUND));
					getError().setDescription(App.instance.getResources().getString(R.string.HOME_ERRMSG_CLUB_NOT_FOUND));
					break;
				case ApiException.API_ERR_ACCOUNT_NOT_ACTIVE:
					getError().setError(App.instance.getResources().getString(R.string.HOME_ERR_TITLE_ACCOUNT_NOT_ACTIVE));
					getError().setDescription(App.instance.getResources().getString(R.string.HOME_ERRMSG_ACCOUNT_NOT_ACTIVE));
					break;
				case ApiException.API_ERR_CLUB_NO_HOMESCREEN_CONFIGURED:
					getError().setError(App.instance.getResources().getString(R.string.HOME_ERR_TITLE_ACCOUNT_NOT_ACTIVE));
					getError().setDescription(App.instance.getResources().getString(R.string.HOME_ERRMSG_NO_HOMESCREEN_CONFIGURED));
					break;
				case ApiException.API_ERR_CLUB_NOT_ACTIVE:
					getError().setError(App.instance.getResources().getString(R.string.API_ERR_TITLE_CLUB_NOT_ACTIVE));
					getError().setDescription(App.instance.getResources().getString(R.string.HOME_ERRMSG_CLUB_NOT_ACTIVE));
					break;
			}

		}

		JSONObject json_data;
		try {
			if (false) {
				throw (IOException) null;
			}
			// A missing "layoutAttr" is ignored and leaves layoutAttributes as it was, without
			// setting an error.
			json_data = responseData.getJSONObject("layoutAttr");
			layoutAttributes = new LayoutAttributes(json_data);
		}
		catch (JSONException e) {
		}
		catch (IOException e) {
		}

		try {
			// The GS module's settings sit under its module type value written as a decimal
			// string.
			JSONObject gsModSettings = responseData.getJSONObject("modTypeSettings")
					.getJSONObject(Integer.toString(Module.ModuleType.GS_LIST.getValue()));

			// loginSettings is optional; its absence does not stop the base URL and API key from
			// being stored.
			try {
				JSONObject loginSettings = gsModSettings.getJSONObject("loginSettings");
				ActivityContext.getInstance().setLoginSettings(loginSettings);
			}
			catch (JSONException e) {
			}

			AppSession session = AppSession.getInstance();
			// If "baseUrl" is missing, getString throws, and neither the key nor the capabilities
			// are read.
			String api_url = gsModSettings.getString("baseUrl");
			session.getEditor().putString("SHARED_PREFERENCE_GS_API", api_url);
			session.getEditor().commit();

			session = AppSession.getInstance();
			String api_key = gsModSettings.getString("apiKey");
			session.getEditor().putString("SHARED_PREFERENCE_GS_API_KEY", api_key);
			session.getEditor().commit();

			json_data = gsModSettings.getJSONObject("apiCapabilities");
			new AppCapabilities(json_data, 0);
		}
		catch (JSONException e) { }
		catch (NullPointerException npe) { }

		try {
			JSONArray jArray = responseData.getJSONArray("tiles");
			int len = jArray.length();
			// If getJSONObject fails for one entry, the outer catch ends the loop, and tiles added
			// before it stay in the list.
			for (int i = 0; i < len; i++) {
				json_data = jArray.getJSONObject(i);
				try {
					if (false) {
						throw (IOException) null;
					}
					HomeTile tile = new HomeTile(json_data);
					tiles.add(tile);
				}
				catch (IOException e) {
				}
			}
		}
		catch (JSONException e) {
		}
		catch (NullPointerException e) {
			e.printStackTrace();
		}

		// An empty tile list replaces any earlier code, so a server ERROR with a club-not-found id
		// and no tiles is reported as no data found.
		if (tiles.size() == 0) {
			getError().setCode(ApiException.MF_RESPONSE_NO_DATA_FOUND);
			getError().setError(App.instance.getResources().getString(R.string.HOME_LIST_NO_DATA_FOUND_ERROR_TITLE));
			getError().setDescription(App.instance.getResources().getString(R.string.HOME_LIST_NO_DATA_FOUND_ERROR_DESCRIPTION));
		}

		if (getError().getCode() == 0) {
			// The request itself is the result, so the listener reads tiles and layoutAttributes
			// from it.
			listener.onSuccess(this, this);
		}
		else {
			handleErrorResponse(getError());
		}
	}

	public HomeLayoutRequest(RequestListener callback) {
		super(callback);
	}
}
