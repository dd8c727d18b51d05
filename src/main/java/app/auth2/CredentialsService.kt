/*
 * Wraps the singleton CredentialRepository's futures in blocking and asynchronous entry points for
 * reading, saving and removing stored credentials. Each blocking method starts the same repository
 * operation as its async counterpart and then waits on the future for at most 10 000 ms. An
 * interruption, a failed future or a timeout is rethrown as a RuntimeException that carries the
 * original as its cause. The async methods return the repository's future directly, except
 * getCredentialsAsync, which adds the entity-to-model conversion.
 */
package app.auth2

import app.auth3.CredentialsModel
import com.albelix.aws.repository.CredentialRepository
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeoutException

object CredentialsService {

    @JvmStatic
    fun getCredentials(): CredentialsModel {
        return try {
            // Blocks the calling thread for up to ten seconds; the entity is converted only after
            // the future has completed successfully.
            val entity = CredentialRepository.getInstance()
                .getFirstAsync()
                .get(10000L, java.util.concurrent.TimeUnit.MILLISECONDS)
            CredentialsModel.fromEntity(entity)
        } catch (e: InterruptedException) {
            throw RuntimeException("AWSCredentialsService operation failed", e)
        } catch (e: ExecutionException) {
            throw RuntimeException("AWSCredentialsService operation failed", e)
        } catch (e: TimeoutException) {
            throw RuntimeException("AWSCredentialsService operation failed", e)
        }
    }

    @JvmStatic
    fun getCredentialsAsync(): CompletableFuture<CredentialsModel> {
        // thenApply runs fromEntity once the repository future completes; if that future fails,
        // the returned future fails with the same cause.
        return CredentialRepository.getInstance()
            .getFirstAsync()
            .thenApply { CredentialsModel.fromEntity(it) }
    }

    @JvmStatic
    fun getStoredAWSCredentials(): KeyValuePair {
        return try {
            CredentialRepository.getInstance()
                .getStoredCredentialsAsync()
                .get(10000L, java.util.concurrent.TimeUnit.MILLISECONDS)
        } catch (e: InterruptedException) {
            throw RuntimeException("AWSCredentialsService operation failed", e)
        } catch (e: ExecutionException) {
            throw RuntimeException("AWSCredentialsService operation failed", e)
        } catch (e: TimeoutException) {
            throw RuntimeException("AWSCredentialsService operation failed", e)
        }
    }

    @JvmStatic
    fun getStoredCredentialsAsync(): CompletableFuture<KeyValuePair> {
        return CredentialRepository.getInstance().getStoredCredentialsAsync()
    }

    @JvmStatic
    fun removeCredentialsAsync(): CompletableFuture<Unit> {
        return CredentialRepository.getInstance().removeCredentialsAsync()
    }

    @JvmStatic
    fun saveCredentials(token: String, identity: String) {
        try {
            // The future's result is discarded; only normal completion or one of the three
            // exceptions below matters.
            CredentialRepository.getInstance()
                .saveCredentialsAsync(token, identity)
                .get(10000L, java.util.concurrent.TimeUnit.MILLISECONDS)
        } catch (e: InterruptedException) {
            throw RuntimeException("AWSCredentialsService operation failed", e)
        } catch (e: ExecutionException) {
            throw RuntimeException("AWSCredentialsService operation failed", e)
        } catch (e: TimeoutException) {
            throw RuntimeException("AWSCredentialsService operation failed", e)
        }
    }

    @JvmStatic
    fun saveCredentialsAsync(token: String, identity: String): CompletableFuture<Unit> {
        return CredentialRepository.getInstance().saveCredentialsAsync(token, identity)
    }
}
