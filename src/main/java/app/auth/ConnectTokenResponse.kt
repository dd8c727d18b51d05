/*
 * Holds a token reply: the access token, its lifetime, its type and its scope. Getters expose the
 * private fields, and toString reports all four values.
 */
package app.auth

data class ConnectTokenResponse(
    private val access_token: String,
    @JvmField val expiresIn: Int,
    private val token_type: String,
    private val scope: String
) {
    fun getAccess_token(): String {
        return access_token
    }

    fun getScope(): String {
        return scope
    }

    fun getToken_type(): String {
        return token_type
    }

    override fun toString(): String {
        return "GSGoConnectTokenResponseModel(access_token=$access_token, expires_in=$expiresIn, token_type=$token_type, scope=$scope)"
    }
}
