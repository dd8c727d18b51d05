package app.entity

import androidx.room.PrimaryKey

/**
 * Only providerId is non-null, so a record can be built from partial data.
 */
data class AppUserEntity(
    @PrimaryKey(autoGenerate = false) var providerId: String,
    var memberId: String?,
    var userName: String?,
    var firstName: String?,
    var lastName: String?,
    var email: String?,
    var address: String?,
    var token: String?,
    var accountId: String?,
    var providerType: String?,
    var password: String?,
    var accessToken: String?,
    var refreshToken: String?,
    var metaData: String?,
    var mfUserId: String?,
    var cardId: String?,
    var accessId: String?,
    var locationId: String?,
)
