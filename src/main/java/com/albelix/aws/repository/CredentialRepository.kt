package com.albelix.aws.repository

import android.content.Context
import app.auth2.KeyValuePair
import com.albelix.myfitapplib.App
import credentials.AwsCredentialsEntity
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.runBlocking

/**
 * Keeps the one developer-identity credential pair (token and identity id) that
 * DeveloperIdentityProvider gets from the server, in the app's private "aws_credentials" store.
 * Accessed via CredentialRepository.getInstance(); each operation has a future-returning form for
 * Java callers.
 */
class CredentialRepository private constructor() {

    companion object {
        private const val ROW_ID = "aws_credentials"

        @Volatile private var instance: CredentialRepository? = null

        @JvmStatic
        fun getInstance(): CredentialRepository =
            instance ?: synchronized(this) { instance ?: CredentialRepository().also { instance = it } }
    }

    /** Runs a suspend operation on the common pool, for Java callers that wait on a future. */
    private fun <T> runAsync(block: suspend () -> T): CompletableFuture<T> =
        CompletableFuture.supplyAsync { runBlocking { block() } }

    private val store by lazy { App.instance.getSharedPreferences(ROW_ID, Context.MODE_PRIVATE) }

    /** The stored row, or null when nothing is stored. */
    suspend fun getFirst(): AwsCredentialsEntity? {
        if (!store.contains("id")) return null
        return AwsCredentialsEntity(store.getString("id", ROW_ID)!!, store.getString("token", null), store.getString("identity", null))
    }

    @Suppress("UNCHECKED_CAST")
    fun getFirstAsync(): CompletableFuture<AwsCredentialsEntity> =
        runAsync { getFirst() } as CompletableFuture<AwsCredentialsEntity>

    /** The stored identity id as key and token as value; both null when nothing is stored. */
    suspend fun getStoredCredentials(): KeyValuePair {
        val pair = KeyValuePair()
        val entity = getFirst()
        pair.key = entity?.identity
        pair.value = entity?.token
        return pair
    }

    fun getStoredCredentialsAsync(): CompletableFuture<KeyValuePair> = runAsync { getStoredCredentials() }

    /** Replaces the stored pair. */
    suspend fun saveCredentials(token: String?, identity: String?) {
        removeCredentials()
        val entity = AwsCredentialsEntity(ROW_ID, token, identity)
        store.edit().putString("id", entity.id).putString("token", entity.token).putString("identity", entity.identity).commit()
    }

    fun saveCredentialsAsync(token: String, identity: String): CompletableFuture<Unit> =
        runAsync { saveCredentials(token, identity) }

    suspend fun removeCredentials() {
        store.edit().clear().commit()
    }

    fun removeCredentialsAsync(): CompletableFuture<Unit> = runAsync { removeCredentials() }
}
