package com.albelix.v2.cart.repository

import com.albelix.mfClass.OneShotHandler
import connector.MemberInfoRequest
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.session.AppSession

/**
 * Cart count is read from the member-info request; the result type stays untyped because the
 * handler decides what it resumes with.
 */
class CartRepositoryImpl : CartCountRepository {

    override suspend fun fetchCartCount(programId: String?): Result<Any?> =
        withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { cont ->
                // The handler's first-callback-wins flag.
                val holder = BooleanRef()
                // The handler owns the flag and continuation and is the only place the coroutine
                // resumes; 22 is passed through as it stands.
                val request = MemberInfoRequest(OneShotHandler(22, holder, cont, false))
                request.memberId = AppSession.getInstance().user?.memberId
                if (!programId.isNullOrBlank()) {
                    // A null or blank program id sends no header at all rather than an empty one.
                    request.putHeader("programid", programId)
                }
                cont.invokeOnCancellation { }
                // Executing after registering the cancellation handler means a cancel is already
                // hooked before any callback can fire.
                request.execute()
            }
        }
}
