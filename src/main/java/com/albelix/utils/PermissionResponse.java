/*
 * Parses a permission response JSON object into public fields. Each section sits in its own try
 * block, so a missing or mistyped key leaves only that field unset and the later sections still
 * run. The grant and success actions are read the same way, and because the success block runs
 * second, its action type, url and provider id replace those from the grant block.
 */
package com.albelix.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PermissionResponse {

    public Boolean granted;
    public String url;
    public JSONObject data;
    public String title;
    public String body;
    public GrantActionType actionType;
    public Boolean hasSuccessAction;
    public String providerId;
    public String token;

    public PermissionResponse() {

    }

    public PermissionResponse(JSONObject data) {
        // These defaults hold when no action block is present; granted, url, title, body and token
        // stay null when absent.
        actionType = GrantActionType.NONE;
        hasSuccessAction = false;

        // check if granted
        try {
            granted = data.getBoolean("granted");
        } catch (JSONException ignored) {
        }

        // data
        try {
            this.data = data.getJSONObject("data");
        } catch (JSONException ignored) {
        }

        try {
            data.getBoolean("getBoolean");
        } catch (JSONException ignored) {
        }

        // Grant action
        try {
            JSONObject object = data.getJSONObject("grantAction");
            String action = "";

            // urlType wins unless action is "openPaywall".
            // {"urlType":"web","action":"openPaywall"} yields openPaywall,
            // {"urlType":"web","action":"native"} yields web, and {"action":"native"} falls
            // through to native because optString gives "" for a missing key.
            action = object.optString("urlType");
            if (!action.isEmpty() && object.optString("action").equals("openPaywall")){
                action = object.getString("action");
            }

            if (action.isEmpty()) {
                try {
                    // When neither key is present, action stays empty and maps to NONE below.
                    action = object.getString("action");
                } catch (Exception e) {
                }
            }
            // Names are compared ignoring case, so "WEB" and "web" both give WEB; any name not
            // listed gives NONE.
            if (action.equalsIgnoreCase("web")) {
                actionType = GrantActionType.WEB;
            } else if (action.equalsIgnoreCase("externalWeb")) {
                actionType = GrantActionType.EXTERNAL_WEB;
            } else if (action.equalsIgnoreCase("native")) {
                actionType = GrantActionType.NATIVE;
            } else if (action.equalsIgnoreCase("updateToken")) {
                actionType = GrantActionType.UPDATE_TOKEN;
            } else if (action.equalsIgnoreCase("openPaywall")) {
                actionType = GrantActionType.OPEN_PAYWALL;
            } else if (action.equalsIgnoreCase("getLocation")) {
                actionType = GrantActionType.GET_LOCATION;
            } else {
                actionType = GrantActionType.NONE;
            }

            try {
                // url keeps its previous value when the block has none.
                url = object.getString("url");
            } catch (Exception e) {
            }
            // provider id, an empty one counts as none
            providerId = object.optString("providerId", null);
            if (providerId != null && providerId.isEmpty()) {
                providerId = null;
            }

        } catch (JSONException ignored) {
        }

        // Success action
        try {
            // hasSuccessAction becomes true only when successAction is present as a JSON object.
            JSONObject object = data.getJSONObject("successAction");
            if (object != null) {
                hasSuccessAction = true;
                String action = "";
                action = object.optString("urlType");
                if (!action.isEmpty() && object.optString("action").equals("openPaywall")){
                    action = object.getString("action");
                }

                if (action.isEmpty()) {
                    try {
                        action = object.getString("action");
                    } catch (Exception e) {
                    }
                }
                // Overwrites the type taken from the grant action, so when both blocks exist, a
                // success action with an unrecognized name resets it to NONE.
                if (action.equalsIgnoreCase("web")) {
                    actionType = GrantActionType.WEB;
                } else if (action.equalsIgnoreCase("externalWeb")) {
                    actionType = GrantActionType.EXTERNAL_WEB;
                } else if (action.equalsIgnoreCase("native")) {
                    actionType = GrantActionType.NATIVE;
                } else if (action.equalsIgnoreCase("updateToken")) {
                    actionType = GrantActionType.UPDATE_TOKEN;
                } else if (action.equalsIgnoreCase("openPaywall")) {
                    actionType = GrantActionType.OPEN_PAYWALL;
                } else if (action.equalsIgnoreCase("getLocation")) {
                    actionType = GrantActionType.GET_LOCATION;
                } else {
                    actionType = GrantActionType.NONE;
                }

                // Unlike url, providerId does not survive from the grant block: optString with a
                // null fallback sets it to null when this block lacks it.
                try {
                    url = object.getString("url");
                } catch (Exception e) {
                }
                // provider id, an empty one counts as none
                providerId = object.optString("providerId", null);
                if (providerId != null && providerId.isEmpty()) {
                    providerId = null;
                }

            }
        } catch (JSONException ignored) {
        }

        // message
        try {
            JSONObject object = data.getJSONObject("message");
            // If title is missing, body is not read either, since the exception skips the rest of
            // the block.
            title = object.getString("title");
            body = object.getString("body");
        } catch (JSONException ignored) {
        }

        // update token
        try {
            // token is read from the top level of the response, not from an action block.
            token = data.getString("token");
        } catch (JSONException ignored) {
        }
    }
}
