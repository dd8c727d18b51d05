package com.albelix.gsActivity.entity;

/**
 * The club's GS settings (GET /proxy/gsSettings/config, api.ApiRequest type 9): the identity
 * provider that GS log-ins and GS web pages use.
 */
public class GsSettings {
    public int identityProviderId;

    public GsSettings() {
    }
}
