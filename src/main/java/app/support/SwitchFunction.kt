/*
 * Packs many unrelated one-argument functions behind a single Function1, with the constructor's
 * kind choosing which one invoke runs. Most branches first cast param to the type they expect, so
 * an argument of the wrong type for the kind throws. The branches cover building a view model from
 * creation extras, parent lookups on d1_2 objects, iterators and casts, turning FavouriteEntity
 * rows into ActivityItem values, single-character tests, and SQLite statements on the app_user and
 * mf_favourite tables. Every database branch prepares a statement, steps it and closes it in a
 * finally block. SwitchSupplier passes SwitchFunction(0) to a view-model factory as its
 * initializer.
 */
package app.support

import favourites.ActivityItem
import androidx.compose.foundation.text.m2_2
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.favourites.FavouriteEntity
import h4.d1_2
import h4.q1_2
import kotlin.collections.c1_2
import kotlinx.coroutines.i0_2
import kotlinx.coroutines.z1_2
import app.entity.AppUserEntity

/**
 * kind stays fixed for the life of the instance and picks exactly one branch of invoke.
 */
class SwitchFunction(private val kind: Int) : Function1<Any?, Any?> {
    /**
     * The return type is Any?, so callers cast the result to what their branch produces. For
     * example, kinds 9, 20 to 25 and 27 yield a Boolean.
     */
    override fun invoke(param: Any?): Any? {
        return when (kind) {
            // Turns the creation extras into a SavedStateHandle and wraps it in a new
            // SavedStateViewModel. SwitchSupplier kind 1 registers this branch as its initializer.
            0 -> DeepLinkViewModel.SavedStateViewModel((param as CreationExtras).createSavedStateHandle())
            // Returns whatever g() gives on the passed d1_2, without changing it.
            1 -> (param as d1_2).g()
            2 -> {
                (param as q1_2).b = true
                Unit
            }
            // Returns the destination's parent only when the parent's i() equals the destination's
            // g(). It returns null when there is no parent or the two values differ.
            3 -> {
                val destination = param as d1_2
                // The parent is read into a local variable so the null check covers the comparison
                // on the next line.
                val parent = destination.parent
                if (parent != null && parent.i() == destination.g()) destination.parent else null
            }
            // Kind 4 runs the same parent test as kind 3, so both kinds give equal results for the
            // same destination.
            4 -> {
                val destination = param as d1_2
                val parent = destination.parent
                if (parent != null && parent.i() == destination.g()) destination.parent else null
            }
            // The !! throws a NullPointerException when the destination has no route.
            5 -> (param as d1_2).route!!
            6 -> (param as Sequence<*>).iterator()
            7 -> (param as Iterable<*>).iterator()
            8 -> (param as c1_2).b
            // This is the one branch that does no cast. It accepts any value, including null, and
            // reports whether it is null.
            9 -> param == null
            // A null or non-String param throws here instead of passing through.
            10 -> param as String
            // Kinds 11, 12 and 13 all return the String form of the given CharSequence.
            11, 12 -> (param as CharSequence).toString()
            13 -> (param as CharSequence).toString()
            // as? returns null for a value of any other type instead of throwing, and kind 15 does
            // the same for z1_2.
            14 -> param as? i0_2
            15 -> param as? z1_2
            // mapNotNull drops entities for which fromEntity gives null, so the result can be
            // shorter than the input. An empty list gives an empty list.
            16 -> (param as List<FavouriteEntity>).mapNotNull { ActivityItem.fromEntity(it) }
            // Converts one entity. Unlike kinds 16 and 18, this branch passes a null from
            // fromEntity straight to the caller.
            17 -> ActivityItem.fromEntity(param as FavouriteEntity)
            18 -> (param as List<FavouriteEntity>).mapNotNull { ActivityItem.fromEntity(it) }
            // The cast still checks the argument's type, but the result is always Unit.
            19 -> (param as m2_2).let { Unit }
            20, 21 -> (param as Char) == '-'
            // Accepts the letter T in either case, so 'T' and 't' give true and 'x' gives false.
            22 -> (param as Char).let { it == 'T' || it == 't' }
            23, 24 -> (param as Char) == ':'
            // Only the ASCII digits '0' to '9' match. For example, '7' gives true and 'a' gives
            // false.
            25 -> (param as Char).let { it in '0'..'9' }
            26 -> {
                val _connection = param as SQLiteConnection
                // LIMIT 1 reads at most one row. Without an ORDER BY, SQL does not define which
                // row comes back when the table holds several.
                val _stmt = _connection.prepare("SELECT * FROM app_user LIMIT 1")
                try {
                    // Each column index is looked up by name once, before stepping.
                    // getColumnIndexOrThrow throws if the table lacks any of the 18 named columns.
                    val _columnIndexOfProviderId = getColumnIndexOrThrow(_stmt, "providerId")
                    val _columnIndexOfMemberId = getColumnIndexOrThrow(_stmt, "memberId")
                    val _columnIndexOfUserName = getColumnIndexOrThrow(_stmt, "userName")
                    val _columnIndexOfFirstName = getColumnIndexOrThrow(_stmt, "firstName")
                    val _columnIndexOfLastName = getColumnIndexOrThrow(_stmt, "lastName")
                    val _columnIndexOfEmail = getColumnIndexOrThrow(_stmt, "email")
                    val _columnIndexOfAddress = getColumnIndexOrThrow(_stmt, "address")
                    val _columnIndexOfToken = getColumnIndexOrThrow(_stmt, "token")
                    val _columnIndexOfAccountId = getColumnIndexOrThrow(_stmt, "accountId")
                    val _columnIndexOfProviderType = getColumnIndexOrThrow(_stmt, "providerType")
                    val _columnIndexOfPassword = getColumnIndexOrThrow(_stmt, "password")
                    val _columnIndexOfAccessToken = getColumnIndexOrThrow(_stmt, "accessToken")
                    val _columnIndexOfRefreshToken = getColumnIndexOrThrow(_stmt, "refreshToken")
                    val _columnIndexOfMetaData = getColumnIndexOrThrow(_stmt, "metaData")
                    val _columnIndexOfMfUserId = getColumnIndexOrThrow(_stmt, "mfUserId")
                    val _columnIndexOfCardId = getColumnIndexOrThrow(_stmt, "cardId")
                    val _columnIndexOfAccessId = getColumnIndexOrThrow(_stmt, "accessId")
                    val _columnIndexOfLocationId = getColumnIndexOrThrow(_stmt, "locationId")
                    val _result: AppUserEntity?
                    if (_stmt.step()) {
                        val _tmpProviderId: String
                        // providerId is read with no isNull check, so it is the only column held
                        // in a non-null String.
                        _tmpProviderId = _stmt.getText(_columnIndexOfProviderId)
                        val _tmpMemberId: String?
                        if (_stmt.isNull(_columnIndexOfMemberId)) {
                            _tmpMemberId = null
                        } else {
                            _tmpMemberId = _stmt.getText(_columnIndexOfMemberId)
                        }
                        val _tmpUserName: String?
                        if (_stmt.isNull(_columnIndexOfUserName)) {
                            _tmpUserName = null
                        } else {
                            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
                        }
                        val _tmpFirstName: String?
                        if (_stmt.isNull(_columnIndexOfFirstName)) {
                            _tmpFirstName = null
                        } else {
                            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
                        }
                        val _tmpLastName: String?
                        if (_stmt.isNull(_columnIndexOfLastName)) {
                            _tmpLastName = null
                        } else {
                            _tmpLastName = _stmt.getText(_columnIndexOfLastName)
                        }
                        val _tmpEmail: String?
                        if (_stmt.isNull(_columnIndexOfEmail)) {
                            _tmpEmail = null
                        } else {
                            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
                        }
                        val _tmpAddress: String?
                        if (_stmt.isNull(_columnIndexOfAddress)) {
                            _tmpAddress = null
                        } else {
                            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
                        }
                        val _tmpToken: String?
                        if (_stmt.isNull(_columnIndexOfToken)) {
                            _tmpToken = null
                        } else {
                            _tmpToken = _stmt.getText(_columnIndexOfToken)
                        }
                        val _tmpAccountId: String?
                        if (_stmt.isNull(_columnIndexOfAccountId)) {
                            _tmpAccountId = null
                        } else {
                            _tmpAccountId = _stmt.getText(_columnIndexOfAccountId)
                        }
                        val _tmpProviderType: String?
                        if (_stmt.isNull(_columnIndexOfProviderType)) {
                            _tmpProviderType = null
                        } else {
                            _tmpProviderType = _stmt.getText(_columnIndexOfProviderType)
                        }
                        val _tmpPassword: String?
                        if (_stmt.isNull(_columnIndexOfPassword)) {
                            _tmpPassword = null
                        } else {
                            _tmpPassword = _stmt.getText(_columnIndexOfPassword)
                        }
                        val _tmpAccessToken: String?
                        if (_stmt.isNull(_columnIndexOfAccessToken)) {
                            _tmpAccessToken = null
                        } else {
                            _tmpAccessToken = _stmt.getText(_columnIndexOfAccessToken)
                        }
                        val _tmpRefreshToken: String?
                        if (_stmt.isNull(_columnIndexOfRefreshToken)) {
                            _tmpRefreshToken = null
                        } else {
                            _tmpRefreshToken = _stmt.getText(_columnIndexOfRefreshToken)
                        }
                        val _tmpMetaData: String?
                        if (_stmt.isNull(_columnIndexOfMetaData)) {
                            _tmpMetaData = null
                        } else {
                            _tmpMetaData = _stmt.getText(_columnIndexOfMetaData)
                        }
                        val _tmpMfUserId: String?
                        if (_stmt.isNull(_columnIndexOfMfUserId)) {
                            _tmpMfUserId = null
                        } else {
                            _tmpMfUserId = _stmt.getText(_columnIndexOfMfUserId)
                        }
                        val _tmpCardId: String?
                        if (_stmt.isNull(_columnIndexOfCardId)) {
                            _tmpCardId = null
                        } else {
                            _tmpCardId = _stmt.getText(_columnIndexOfCardId)
                        }
                        val _tmpAccessId: String?
                        if (_stmt.isNull(_columnIndexOfAccessId)) {
                            _tmpAccessId = null
                        } else {
                            _tmpAccessId = _stmt.getText(_columnIndexOfAccessId)
                        }
                        val _tmpLocationId: String?
                        if (_stmt.isNull(_columnIndexOfLocationId)) {
                            _tmpLocationId = null
                        } else {
                            _tmpLocationId = _stmt.getText(_columnIndexOfLocationId)
                        }
                        // The arguments are positional, so their order must match the parameter
                        // order of the AppUserEntity constructor.
                        _result = AppUserEntity(_tmpProviderId,_tmpMemberId,_tmpUserName,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpAddress,_tmpToken,_tmpAccountId,_tmpProviderType,_tmpPassword,_tmpAccessToken,_tmpRefreshToken,_tmpMetaData,_tmpMfUserId,_tmpCardId,_tmpAccessId,_tmpLocationId)
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    // Closing in finally releases the statement even when a column lookup or read
                    // throws.
                    _stmt.close()
                }
            }
            27 -> {
                val _connection = param as SQLiteConnection
                // The comparison makes SQLite return 1 when the table has rows and 0 when it has
                // none.
                val _stmt = _connection.prepare("SELECT COUNT(*) > 0 FROM app_user")
                try {
                    val _result: Boolean
                    if (_stmt.step()) {
                        val _tmp: Int
                        // For example, with 3 rows the query yields 1, so the result is true. With
                        // an empty table it yields 0, so the result is false.
                        _tmp = _stmt.getLong(0).toInt()
                        _result = _tmp != 0
                    } else {
                        // The result is false if the statement produces no row.
                        _result = false
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            28 -> {
                val _connection = param as SQLiteConnection
                // Removes every row of app_user. The step() call below is what executes the
                // delete.
                val _stmt = _connection.prepare("DELETE FROM app_user")
                try {
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }
            else -> {
                // Every kind not matched above ends here, including negative values and values
                // above 28, and clears all rows of mf_favourite.
                val _connection = param as SQLiteConnection
                val _stmt = _connection.prepare("DELETE FROM mf_favourite")
                try {
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }
        }
    }
}
