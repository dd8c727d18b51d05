/*
 * Holds a nullable token and identity, keyed by a string primary key id.
 */
package credentials

import androidx.room.PrimaryKey

data class AwsCredentialsEntity(
    @PrimaryKey var id: String,
    var token: String?,
    var identity: String?
)
