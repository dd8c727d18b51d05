package com.albelix.welveTra.modal;

import org.json.JSONObject;

/**
 * The GS profile answer of the top-up screen: the member's credit.
 */
public class TopUpResponse extends CreditsInfo {

    public TopUpResponse(JSONObject json) {
        super(json);
    }
}
