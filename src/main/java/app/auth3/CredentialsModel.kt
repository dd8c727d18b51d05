/*
 * Converts stored AWS credentials to an in-app model and back, copying id, token and identity
 * field for field in both directions.
 */
package app.auth3

import credentials.AwsCredentialsEntity

data class CredentialsModel(val id:String, val token:String?,  val identity:String?) {
    companion object {
        @JvmStatic
        fun fromEntity(entity: AwsCredentialsEntity): CredentialsModel{
            return CredentialsModel(id = entity.id, token = entity.token, identity = entity.identity)
        }
    }

    /**
     * Reverses fromEntity, so fromEntity(model.toEntity()) equals the model.
     */
    fun toEntity(): AwsCredentialsEntity

    {
        return AwsCredentialsEntity(id = this.id, token = this.token, identity =  this.identity)
    }

}
