/*
 * Runs one of many zero-argument actions, picked by switchId, on one stored target. invoke casts
 * target to the type the chosen branch needs and returns that branch's result. Branches that only
 * cause side effects return Unit, and two of them return true. A target of the wrong type for its
 * switchId throws ClassCastException.
 */
package app.crash

import androidx.compose.ui.focus.FocusOwnerImpl
import bo.n_2
import bo.t0_2
import co.closeQuietly
import com.albelix.crashTracker.CrashDatabase_Impl
import com.albelix.mfFavourite.repository.FavouriteRepository
import com.albelix.v2.appointments.AppointmentActivity
import com.albelix.v2.cart.ui.CartActionHandler
import com.albelix.v2.trialoffers.TrialOffersActivity
import favourites.ActivityItem
import h4.b0_2
import java.security.cert.X509Certificate
import ko.p_2
import l0.u_2
import l0.z_2
import ln.t_2
import okio.internal.r_2
import q4.k
import t5.asNetworkClient
import to.l_2
import v4.f_2
import v5.i_2
import wn.buildSerialDescriptor
import wn.q_2
import wn.withContext

/**
 * Invoker for kotlin.jvm.functions.Function0<out> lambdas.
 */
public class LambdaInvoker(
  @JvmField val target: Any,
  @JvmField val switchId: Int,
) : Function0<Any?> {
  /**
   * Any switchId outside 0 to 27 falls to the else branch, which finishes the target as a
   * TrialOffersActivity.
   */
  override fun invoke(): Any? = when (switchId) {
    // Wraps the target database in a new DAO each time.
    0 -> 
    CrashDaoImpl(target as CrashDatabase_Impl)
  
    1 -> 
    b0_2.a(target as b0_2)
  
    2 -> 
    (target as t0_2).peerCertificates().map({ it as X509Certificate })
  
    3 -> {
      (target as AppointmentActivity).finish()
      Unit
    }
  
    4 -> {
      (target as p_2).u(2, 0, false)
      Unit
    }
  
    // Cases 5 to 12 return an iterator over the target, except 11, which returns the target
    // itself.
    5 -> 
    (target as DoubleArray).iterator()
  
    6 -> 
    (target as CharArray).iterator()
  
    7 -> 
    (target as FloatArray).iterator()
  
    8 -> 
    (target as BooleanArray).iterator()
  
    9 -> 
    (target as Array<*>).iterator()
  
    10 -> 
    (target as Iterable<*>).iterator()
  
    11 -> 
    target
  
    12 -> 
    (target as CharSequence).iterator()
  
    13 -> {
      u_2.h0(target as u_2)
      true
    }
  
    14 -> {
      z_2.f0(target as z_2)
      true
    }
  
    15 -> 
    c5.d_2(target as m9.b_2, 1)
  
    16 -> {
      val item = target as ActivityItem
      // Converts the item to an entity and hands it to the shared repository's asynchronous
      // insert.
      FavouriteRepository.Companion.getInstance().insertAsync(item.toEntity())
    }
  
    17 -> 
    r_2.a(target as r_2)
  
    18 -> {
      val owner = target as k
      owner.lifecycle.addObserver(q4.b_2(owner))
      Unit
    }
  
    19 -> 
    (target as n_2).asNetworkClient()
  
    20 -> {
      (target as l_2).closeQuietly()
      Unit
    }
  
    21 -> {
      (target as to.d_2).e()
      Unit
    }
  
    22 -> {
      val serializer = target as un.d_2
      buildSerialDescriptor("kotlinx.serialization.Polymorphic", wn.d_2,
          builder = CartActionHandler(serializer, 17)).withContext(serializer.baseClass)
    }
  
    // Reads the first element, so an empty list throws IndexOutOfBoundsException.
    23 -> 
    ((target as ArrayList<*>)[0] as t_2).classifier
  
    24 -> 
    f_2.a(target as f_2)
  
    25 -> 
    i_2.a(target as i_2)
  
    26 -> 
    q_2.d(target as q_2)
  
    27 -> {
      (target as FocusOwnerImpl).b(8, false, true)
      Unit
    }
  
    else -> {
      (target as TrialOffersActivity).finish()
      Unit
    }
  }
}
