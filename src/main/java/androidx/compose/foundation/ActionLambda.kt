/*
 * ActionLambda is one single-argument function whose behaviour is picked by kind, and whose only
 * captured data is text. Most kinds write accessibility semantics onto a Compose
 * SemanticsPropertyReceiver and return Unit. Other kinds run SQLite work: they bind text as the
 * only parameter, turn the rows into IapSubscriptionEntity or AppUserEntity objects (or delete
 * rows), and close each prepared statement in a finally block. The remaining kinds compare or
 * combine strings with text. The caller must pass the argument type that the chosen kind casts to,
 * because a mismatch throws ClassCastException before any work is done.
 */
package androidx.compose.foundation

import androidx.compose.runtime.AppHelpers
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.traversalIndex
import androidx.room.support.AutoClosingRoomOpenHelper
import app.billing.model.IapSubscriptionEntity
import app.entity.AppUserEntity

/**
 * Several single-argument lambdas sharing one captured string; [kind] selects which body runs.
 */
public class ActionLambda(public val text: String, public val kind: Int) : Function1<Any?, Any?> {
    /**
     * The return type is Any?, so callers must cast the result to what the chosen kind produces.
     * Semantics kinds and the delete branch return Unit. Kind 9 returns a list, kinds 10, 11 and
     * 28 return an entity or null, kinds 24 and 25 return a Boolean, and kinds 26 and 27 return a
     * String.
     */
    override fun invoke(p1: Any?): kotlin.Any? {
        // The match is on exact kind values 0 to 28. Any other value, such as -1 or 99, falls
        // through to the else branch, which runs a DELETE against app_user. Pick kind values with
        // care when creating an instance.
        when (kind) {
            0 -> {
                // The cast comes first, so passing anything other than a SemanticsPropertyReceiver
                // throws ClassCastException and no semantics property is set.
                val receiver = (p1 as SemanticsPropertyReceiver)
                // Assigning contentDescription through the semantics receiver replaces the node's
                // description with a single entry, text, which screen readers announce for this
                // element.
                receiver.contentDescription = text
                return kotlin.Unit
            }
            1 -> {
                val receiver = (p1 as SemanticsPropertyReceiver)
                receiver.contentDescription = text
                // Role.Image makes accessibility services announce the element as an image as well
                // as reading its description.
                receiver.role = Role.Image
                return kotlin.Unit
            }
            2 -> {
                val receiver = (p1 as SemanticsPropertyReceiver)
                receiver.contentDescription = text
                return kotlin.Unit
            }
            3 -> {
                val receiver = (p1 as SemanticsPropertyReceiver)
                // paneTitle marks the node as a pane, so accessibility services can report when
                // that pane appears or changes, using text as its title.
                receiver.paneTitle = text
                return kotlin.Unit
            }
            4 -> {
                val receiver = (p1 as SemanticsPropertyReceiver)
                receiver.contentDescription = text
                receiver.role = Role.Image
                return kotlin.Unit
            }
            5 -> {
                val receiver = (p1 as SemanticsPropertyReceiver)
                receiver.paneTitle = text
                // An explicit traversalIndex of 0f orders this node against siblings that carry
                // other indices; nodes with lower values are visited earlier during accessibility
                // traversal.
                receiver.traversalIndex = 0f
                return kotlin.Unit
            }
            6 -> {
                val receiver = (p1 as SemanticsPropertyReceiver)
                // Assertive live region mode asks accessibility services to announce changes right
                // away, interrupting current speech. The two assignments set different keys, so
                // their order does not change the result.
                receiver.liveRegion = LiveRegionMode.Assertive
                receiver.paneTitle = text
                return kotlin.Unit
            }
            7 -> {
                val receiver = (p1 as SemanticsPropertyReceiver)
                // error(text) puts the node into an error state and uses text as the error
                // description that accessibility services read out.
                receiver.error(text)
                return kotlin.Unit
            }
            8 -> {
                // Here the argument must be a SupportSQLiteDatabase rather than a semantics
                // receiver or a SQLiteConnection.
                val db = (p1 as androidx.sqlite.db.SupportSQLiteDatabase)
                // text itself is run as the SQL statement, so it must hold complete SQL and not a
                // bind value. Whatever the helper returns is passed back unchanged.
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.execSQL(db, text)
            }
            9 -> {
                // From here the argument must be a SQLiteConnection, whose statements are prepared
                // and stepped directly.
                val _connection = (p1 as androidx.sqlite.SQLiteConnection)
                // COALESCE(isUpdated, 0) = 0 counts a NULL isUpdated as not updated. Rows with
                // isUpdated NULL or 0 match, and rows with 1 are skipped. For example, two rows
                // for one user with isUpdated NULL and 1 yield a one-item list.
                val _sql: kotlin.String = "SELECT * FROM iap_subscription WHERE userId = ? AND COALESCE(isUpdated, 0) = 0"
                // The prepared statement holds native resources until it is closed, and the
                // finally block below closes it on every path, including exceptions thrown while
                // mapping rows.
                val _stmt: androidx.sqlite.SQLiteStatement = _connection.prepare(_sql)
                try {
                    // SQLite bind positions start at 1, and this query has exactly one
                    // placeholder, which receives text.
                    var _argIndex: kotlin.Int = 1
                    _stmt.bindText(_argIndex, text)
                    // Column names are turned into positions once, before the row loop, so each
                    // row reads by index. getColumnIndexOrThrow fails at once if the table lacks a
                    // column, so a schema mismatch surfaces before any row is read.
                    val _columnIndexOfId: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfProductId: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "productId")
                    val _columnIndexOfStatus: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "status")
                    val _columnIndexOfMethodId: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "methodId")
                    val _columnIndexOfAmount: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "amount")
                    val _columnIndexOfOrderId: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "orderId")
                    val _columnIndexOfPurchaseToken: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "purchaseToken")
                    val _columnIndexOfPurchaseTime: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "purchaseTime")
                    val _columnIndexOfSubscriptionId: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "subscriptionId")
                    val _columnIndexOfPackageName: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "packageName")
                    val _columnIndexOfPurchaseState: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "purchaseState")
                    val _columnIndexOfAutoRenewing: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "autoRenewing")
                    val _columnIndexOfAcknowledged: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "acknowledged")
                    val _columnIndexOfIsUpdated: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "isUpdated")
                    val _columnIndexOfUserId: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "userId")
                    val _columnIndexOfCurrency: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "currency")
                    // The list starts empty and is returned empty when no row matches, never null.
                    val _result: kotlin.collections.MutableList<IapSubscriptionEntity> = mutableListOf()
                    // Each step() that returns true moves to the next result row; the loop ends
                    // when step() reports there are no rows left.
                    while (_stmt.step()) {
                        val _item: IapSubscriptionEntity
                        val _tmpId: kotlin.String
                        // id is read without a null check, so the mapping expects this column to
                        // always hold a value. The other columns are all checked for NULL first.
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpProductId: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfProductId)) {
                            _tmpProductId = null
                        } else {
                            _tmpProductId = _stmt.getText(_columnIndexOfProductId)
                        }
                        val _tmpStatus: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfStatus)) {
                            _tmpStatus = null
                        } else {
                            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                        }
                        val _tmpMethodId: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfMethodId)) {
                            _tmpMethodId = null
                        } else {
                            _tmpMethodId = _stmt.getText(_columnIndexOfMethodId)
                        }
                        val _tmpAmount: kotlin.Double?
                        if (_stmt.isNull(_columnIndexOfAmount)) {
                            _tmpAmount = null
                        } else {
                            // amount is read as a Double, keeping the fractional part. For
                            // example, 9.99 stays 9.99.
                            _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
                        }
                        val _tmpOrderId: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfOrderId)) {
                            _tmpOrderId = null
                        } else {
                            _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
                        }
                        val _tmpPurchaseToken: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfPurchaseToken)) {
                            _tmpPurchaseToken = null
                        } else {
                            _tmpPurchaseToken = _stmt.getText(_columnIndexOfPurchaseToken)
                        }
                        val _tmpPurchaseTime: kotlin.Long?
                        if (_stmt.isNull(_columnIndexOfPurchaseTime)) {
                            _tmpPurchaseTime = null
                        } else {
                            // purchaseTime is read as a full 64-bit Long, with no narrowing.
                            _tmpPurchaseTime = _stmt.getLong(_columnIndexOfPurchaseTime)
                        }
                        val _tmpSubscriptionId: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfSubscriptionId)) {
                            _tmpSubscriptionId = null
                        } else {
                            _tmpSubscriptionId = _stmt.getText(_columnIndexOfSubscriptionId)
                        }
                        val _tmpPackageName: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfPackageName)) {
                            _tmpPackageName = null
                        } else {
                            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
                        }
                        val _tmpPurchaseState: kotlin.Int?
                        if (_stmt.isNull(_columnIndexOfPurchaseState)) {
                            _tmpPurchaseState = null
                        } else {
                            // purchaseState is read as a Long and narrowed with toInt(), which
                            // keeps the low 32 bits. Values inside the Int range pass through
                            // unchanged.
                            _tmpPurchaseState = _stmt.getLong(_columnIndexOfPurchaseState).toInt()
                        }
                        val _tmpAutoRenewing: kotlin.Boolean?
                        val _tmp: kotlin.Int?
                        if (_stmt.isNull(_columnIndexOfAutoRenewing)) {
                            _tmp = null
                        } else {
                            _tmp = _stmt.getLong(_columnIndexOfAutoRenewing).toInt()
                        }
                        // Any non-zero integer becomes true and 0 becomes false, while NULL stays
                        // null. For example, a stored 2 gives true.
                        _tmpAutoRenewing = _tmp?.let { it != 0 }
                        val _tmpAcknowledged: kotlin.Boolean?
                        val _tmp_1: kotlin.Int?
                        if (_stmt.isNull(_columnIndexOfAcknowledged)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _stmt.getLong(_columnIndexOfAcknowledged).toInt()
                        }
                        // acknowledged uses the same integer-to-Boolean rule: non-zero is true, 0
                        // is false, NULL is null.
                        _tmpAcknowledged = _tmp_1?.let { it != 0 }
                        val _tmpIsUpdated: kotlin.Boolean?
                        val _tmp_2: kotlin.Int?
                        if (_stmt.isNull(_columnIndexOfIsUpdated)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _stmt.getLong(_columnIndexOfIsUpdated).toInt()
                        }
                        // isUpdated is turned into a Boolean the same way. Because the WHERE
                        // clause keeps only NULL or 0, rows in this list have isUpdated null or
                        // false.
                        _tmpIsUpdated = _tmp_2?.let { it != 0 }
                        val _tmpUserId: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfUserId)) {
                            _tmpUserId = null
                        } else {
                            _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                        }
                        val _tmpCurrency: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfCurrency)) {
                            _tmpCurrency = null
                        } else {
                            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
                        }
                        // The constructor arguments are positional, so their order must match the
                        // IapSubscriptionEntity constructor, with id first and currency last.
                        // Reordering either side silently swaps field values.
                        _item =
                                IapSubscriptionEntity(_tmpId,_tmpProductId,_tmpStatus,_tmpMethodId,_tmpAmount,_tmpOrderId,_tmpPurchaseToken,_tmpPurchaseTime,_tmpSubscriptionId,_tmpPackageName,_tmpPurchaseState,_tmpAutoRenewing,_tmpAcknowledged,_tmpIsUpdated,_tmpUserId,_tmpCurrency)
                        _result.add(_item)
                    }
                    // The return happens inside try, and the finally block still closes the
                    // statement before the list reaches the caller.
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            10 -> {
                val _connection = (p1 as androidx.sqlite.SQLiteConnection)
                // This looks up one subscription by id. LIMIT 1 guarantees at most one row, so a
                // single step() is enough.
                val _sql: kotlin.String = "SELECT * FROM iap_subscription WHERE id = ? LIMIT 1"
                // Preparing, binding and closing follow the same pattern as kind 9, with text
                // bound as the id.
                val _stmt: androidx.sqlite.SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: kotlin.Int = 1
                    _stmt.bindText(_argIndex, text)
                    val _columnIndexOfId: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfProductId: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "productId")
                    val _columnIndexOfStatus: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "status")
                    val _columnIndexOfMethodId: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "methodId")
                    val _columnIndexOfAmount: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "amount")
                    val _columnIndexOfOrderId: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "orderId")
                    val _columnIndexOfPurchaseToken: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "purchaseToken")
                    val _columnIndexOfPurchaseTime: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "purchaseTime")
                    val _columnIndexOfSubscriptionId: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "subscriptionId")
                    val _columnIndexOfPackageName: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "packageName")
                    val _columnIndexOfPurchaseState: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "purchaseState")
                    val _columnIndexOfAutoRenewing: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "autoRenewing")
                    val _columnIndexOfAcknowledged: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "acknowledged")
                    val _columnIndexOfIsUpdated: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "isUpdated")
                    val _columnIndexOfUserId: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "userId")
                    val _columnIndexOfCurrency: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "currency")
                    val _result: IapSubscriptionEntity?
                    if (_stmt.step()) {
                        val _tmpId: kotlin.String
                        // As in the list query, id is read without a null check.
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpProductId: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfProductId)) {
                            _tmpProductId = null
                        } else {
                            _tmpProductId = _stmt.getText(_columnIndexOfProductId)
                        }
                        val _tmpStatus: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfStatus)) {
                            _tmpStatus = null
                        } else {
                            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                        }
                        val _tmpMethodId: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfMethodId)) {
                            _tmpMethodId = null
                        } else {
                            _tmpMethodId = _stmt.getText(_columnIndexOfMethodId)
                        }
                        val _tmpAmount: kotlin.Double?
                        if (_stmt.isNull(_columnIndexOfAmount)) {
                            _tmpAmount = null
                        } else {
                            _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
                        }
                        val _tmpOrderId: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfOrderId)) {
                            _tmpOrderId = null
                        } else {
                            _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
                        }
                        val _tmpPurchaseToken: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfPurchaseToken)) {
                            _tmpPurchaseToken = null
                        } else {
                            _tmpPurchaseToken = _stmt.getText(_columnIndexOfPurchaseToken)
                        }
                        val _tmpPurchaseTime: kotlin.Long?
                        if (_stmt.isNull(_columnIndexOfPurchaseTime)) {
                            _tmpPurchaseTime = null
                        } else {
                            _tmpPurchaseTime = _stmt.getLong(_columnIndexOfPurchaseTime)
                        }
                        val _tmpSubscriptionId: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfSubscriptionId)) {
                            _tmpSubscriptionId = null
                        } else {
                            _tmpSubscriptionId = _stmt.getText(_columnIndexOfSubscriptionId)
                        }
                        val _tmpPackageName: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfPackageName)) {
                            _tmpPackageName = null
                        } else {
                            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
                        }
                        val _tmpPurchaseState: kotlin.Int?
                        if (_stmt.isNull(_columnIndexOfPurchaseState)) {
                            _tmpPurchaseState = null
                        } else {
                            _tmpPurchaseState = _stmt.getLong(_columnIndexOfPurchaseState).toInt()
                        }
                        val _tmpAutoRenewing: kotlin.Boolean?
                        val _tmp: kotlin.Int?
                        if (_stmt.isNull(_columnIndexOfAutoRenewing)) {
                            _tmp = null
                        } else {
                            _tmp = _stmt.getLong(_columnIndexOfAutoRenewing).toInt()
                        }
                        // The integer-to-Boolean rule matches kind 9: non-zero is true, 0 is
                        // false, NULL is null.
                        _tmpAutoRenewing = _tmp?.let { it != 0 }
                        val _tmpAcknowledged: kotlin.Boolean?
                        val _tmp_1: kotlin.Int?
                        if (_stmt.isNull(_columnIndexOfAcknowledged)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _stmt.getLong(_columnIndexOfAcknowledged).toInt()
                        }
                        _tmpAcknowledged = _tmp_1?.let { it != 0 }
                        val _tmpIsUpdated: kotlin.Boolean?
                        val _tmp_2: kotlin.Int?
                        if (_stmt.isNull(_columnIndexOfIsUpdated)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _stmt.getLong(_columnIndexOfIsUpdated).toInt()
                        }
                        _tmpIsUpdated = _tmp_2?.let { it != 0 }
                        val _tmpUserId: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfUserId)) {
                            _tmpUserId = null
                        } else {
                            _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                        }
                        val _tmpCurrency: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfCurrency)) {
                            _tmpCurrency = null
                        } else {
                            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
                        }
                        // The mapping order matches kind 9 exactly, so a change to
                        // IapSubscriptionEntity's constructor must be made in every copy of this
                        // mapping.
                        _result =
                                IapSubscriptionEntity(_tmpId,_tmpProductId,_tmpStatus,_tmpMethodId,_tmpAmount,_tmpOrderId,_tmpPurchaseToken,_tmpPurchaseTime,_tmpSubscriptionId,_tmpPackageName,_tmpPurchaseState,_tmpAutoRenewing,_tmpAcknowledged,_tmpIsUpdated,_tmpUserId,_tmpCurrency)
                    } else {
                        // No match gives null rather than an exception, so callers must handle the
                        // null result.
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            11 -> {
                val _connection = (p1 as androidx.sqlite.SQLiteConnection)
                // On top of kind 9's filter, this needs orderId to be present. With no ORDER BY,
                // SQL does not say which row LIMIT 1 returns when several match.
                val _sql: kotlin.String = "SELECT * FROM iap_subscription WHERE userId = ? AND COALESCE(isUpdated, 0) = 0 AND orderId IS NOT NULL LIMIT 1"
                // The statement lifecycle follows kind 9: prepare, bind text at position 1, map,
                // and close in finally.
                val _stmt: androidx.sqlite.SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: kotlin.Int = 1
                    _stmt.bindText(_argIndex, text)
                    val _columnIndexOfId: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfProductId: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "productId")
                    val _columnIndexOfStatus: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "status")
                    val _columnIndexOfMethodId: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "methodId")
                    val _columnIndexOfAmount: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "amount")
                    val _columnIndexOfOrderId: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "orderId")
                    val _columnIndexOfPurchaseToken: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "purchaseToken")
                    val _columnIndexOfPurchaseTime: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "purchaseTime")
                    val _columnIndexOfSubscriptionId: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "subscriptionId")
                    val _columnIndexOfPackageName: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "packageName")
                    val _columnIndexOfPurchaseState: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "purchaseState")
                    val _columnIndexOfAutoRenewing: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "autoRenewing")
                    val _columnIndexOfAcknowledged: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "acknowledged")
                    val _columnIndexOfIsUpdated: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "isUpdated")
                    val _columnIndexOfUserId: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "userId")
                    val _columnIndexOfCurrency: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "currency")
                    val _result: IapSubscriptionEntity?
                    if (_stmt.step()) {
                        val _tmpId: kotlin.String
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpProductId: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfProductId)) {
                            _tmpProductId = null
                        } else {
                            _tmpProductId = _stmt.getText(_columnIndexOfProductId)
                        }
                        val _tmpStatus: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfStatus)) {
                            _tmpStatus = null
                        } else {
                            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                        }
                        val _tmpMethodId: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfMethodId)) {
                            _tmpMethodId = null
                        } else {
                            _tmpMethodId = _stmt.getText(_columnIndexOfMethodId)
                        }
                        val _tmpAmount: kotlin.Double?
                        if (_stmt.isNull(_columnIndexOfAmount)) {
                            _tmpAmount = null
                        } else {
                            _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
                        }
                        val _tmpOrderId: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfOrderId)) {
                            _tmpOrderId = null
                        } else {
                            // The query filters out NULL orderId, so on this path the orderId read
                            // here is expected to be non-null, though its type stays nullable.
                            _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
                        }
                        val _tmpPurchaseToken: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfPurchaseToken)) {
                            _tmpPurchaseToken = null
                        } else {
                            _tmpPurchaseToken = _stmt.getText(_columnIndexOfPurchaseToken)
                        }
                        val _tmpPurchaseTime: kotlin.Long?
                        if (_stmt.isNull(_columnIndexOfPurchaseTime)) {
                            _tmpPurchaseTime = null
                        } else {
                            _tmpPurchaseTime = _stmt.getLong(_columnIndexOfPurchaseTime)
                        }
                        val _tmpSubscriptionId: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfSubscriptionId)) {
                            _tmpSubscriptionId = null
                        } else {
                            _tmpSubscriptionId = _stmt.getText(_columnIndexOfSubscriptionId)
                        }
                        val _tmpPackageName: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfPackageName)) {
                            _tmpPackageName = null
                        } else {
                            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
                        }
                        val _tmpPurchaseState: kotlin.Int?
                        if (_stmt.isNull(_columnIndexOfPurchaseState)) {
                            _tmpPurchaseState = null
                        } else {
                            _tmpPurchaseState = _stmt.getLong(_columnIndexOfPurchaseState).toInt()
                        }
                        val _tmpAutoRenewing: kotlin.Boolean?
                        val _tmp: kotlin.Int?
                        if (_stmt.isNull(_columnIndexOfAutoRenewing)) {
                            _tmp = null
                        } else {
                            _tmp = _stmt.getLong(_columnIndexOfAutoRenewing).toInt()
                        }
                        _tmpAutoRenewing = _tmp?.let { it != 0 }
                        val _tmpAcknowledged: kotlin.Boolean?
                        val _tmp_1: kotlin.Int?
                        if (_stmt.isNull(_columnIndexOfAcknowledged)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _stmt.getLong(_columnIndexOfAcknowledged).toInt()
                        }
                        _tmpAcknowledged = _tmp_1?.let { it != 0 }
                        val _tmpIsUpdated: kotlin.Boolean?
                        val _tmp_2: kotlin.Int?
                        if (_stmt.isNull(_columnIndexOfIsUpdated)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _stmt.getLong(_columnIndexOfIsUpdated).toInt()
                        }
                        _tmpIsUpdated = _tmp_2?.let { it != 0 }
                        val _tmpUserId: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfUserId)) {
                            _tmpUserId = null
                        } else {
                            _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                        }
                        val _tmpCurrency: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfCurrency)) {
                            _tmpCurrency = null
                        } else {
                            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
                        }
                        // The same positional mapping into IapSubscriptionEntity as kinds 9 and
                        // 10.
                        _result =
                                IapSubscriptionEntity(_tmpId,_tmpProductId,_tmpStatus,_tmpMethodId,_tmpAmount,_tmpOrderId,_tmpPurchaseToken,_tmpPurchaseTime,_tmpSubscriptionId,_tmpPackageName,_tmpPurchaseState,_tmpAutoRenewing,_tmpAcknowledged,_tmpIsUpdated,_tmpUserId,_tmpCurrency)
                    } else {
                        // null means the user has no row that is not updated and has an orderId.
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            12 -> {
                // Kinds 12 to 19, 22 and 23 have the same body as kind 0: they set only
                // contentDescription to text.
                val receiver = (p1 as SemanticsPropertyReceiver)
                receiver.contentDescription = text
                return kotlin.Unit
            }
            13 -> {
                val receiver = (p1 as SemanticsPropertyReceiver)
                receiver.contentDescription = text
                return kotlin.Unit
            }
            14 -> {
                val receiver = (p1 as SemanticsPropertyReceiver)
                receiver.contentDescription = text
                return kotlin.Unit
            }
            15 -> {
                val receiver = (p1 as SemanticsPropertyReceiver)
                receiver.contentDescription = text
                return kotlin.Unit
            }
            16 -> {
                val receiver = (p1 as SemanticsPropertyReceiver)
                receiver.contentDescription = text
                return kotlin.Unit
            }
            17 -> {
                val receiver = (p1 as SemanticsPropertyReceiver)
                receiver.contentDescription = text
                return kotlin.Unit
            }
            18 -> {
                val receiver = (p1 as SemanticsPropertyReceiver)
                receiver.contentDescription = text
                return kotlin.Unit
            }
            19 -> {
                val receiver = (p1 as SemanticsPropertyReceiver)
                receiver.contentDescription = text
                return kotlin.Unit
            }
            20 -> {
                val receiver = (p1 as SemanticsPropertyReceiver)
                receiver.contentDescription = text
                // Polite live region mode asks accessibility services to announce changes to this
                // description once they are idle, without interrupting current speech.
                receiver.liveRegion = LiveRegionMode.Polite
                return kotlin.Unit
            }
            21 -> {
                val receiver = (p1 as SemanticsPropertyReceiver)
                receiver.contentDescription = text?:"No data"
                return kotlin.Unit
            }
            22 -> {
                val receiver = (p1 as SemanticsPropertyReceiver)
                receiver.contentDescription = text
                return kotlin.Unit
            }
            23 -> {
                val receiver = (p1 as SemanticsPropertyReceiver)
                receiver.contentDescription = text
                return kotlin.Unit
            }
            24 -> {
                // The argument must be a String, and the cast throws otherwise.
                p1 as String
                // Kotlin == on strings compares content and is case-sensitive. For example, "abc"
                // equals "abc" and gives true, while "abc" against "ABC" gives false. The result
                // is a Boolean boxed as Any?.
                return p1 == text
            }
            25 -> {
                // Kind 25 applies the same content equality test as kind 24.
                p1 as String
                return p1 == text
            }
            26 -> {
                // The argument must be a String, and the cast throws otherwise.
                p1 as String
                // A blank value is replaced by the captured text when it is shorter
                if (p1.isBlank()) {
                    // For example, text "abc" with a blank value of two spaces returns "abc",
                    // because 2 < 3. A blank value of four spaces is returned unchanged, because 4
                    // is not less than 3.
                    return if (p1.length < text.length) text else p1
                }
                // Non-blank input is merged with the captured text by AppHelpers.concat, with the
                // captured text passed first.
                return AppHelpers.concat(text, p1)
            }
            27 -> {
                p1 as String
                // Plain concatenation with text as the prefix. For example, text "ab" with input
                // "cd" gives "abcd".
                return text + p1
            }
            28 -> {
                // The argument must be a SQLiteConnection, and this kind reads the app_user table.
                val _connection = (p1 as androidx.sqlite.SQLiteConnection)
                // This looks up a single user by providerId, and LIMIT 1 returns at most one row.
                val _sql: kotlin.String = "SELECT * FROM app_user WHERE providerId = ? LIMIT 1"
                val _stmt: androidx.sqlite.SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: kotlin.Int = 1
                    // text is bound as the providerId at position 1, the only placeholder.
                    _stmt.bindText(_argIndex, text)
                    // All 18 column names are turned into positions up front. A missing column
                    // throws here, before any row is read.
                    val _columnIndexOfProviderId: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "providerId")
                    val _columnIndexOfMemberId: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "memberId")
                    val _columnIndexOfUserName: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "userName")
                    val _columnIndexOfFirstName: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "firstName")
                    val _columnIndexOfLastName: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "lastName")
                    val _columnIndexOfEmail: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "email")
                    val _columnIndexOfAddress: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "address")
                    val _columnIndexOfToken: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "token")
                    val _columnIndexOfAccountId: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "accountId")
                    val _columnIndexOfProviderType: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "providerType")
                    val _columnIndexOfPassword: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "password")
                    val _columnIndexOfAccessToken: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "accessToken")
                    val _columnIndexOfRefreshToken: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "refreshToken")
                    val _columnIndexOfMetaData: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "metaData")
                    val _columnIndexOfMfUserId: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "mfUserId")
                    val _columnIndexOfCardId: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "cardId")
                    val _columnIndexOfAccessId: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "accessId")
                    val _columnIndexOfLocationId: kotlin.Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "locationId")
                    val _result: AppUserEntity?
                    if (_stmt.step()) {
                        val _tmpProviderId: kotlin.String
                        // providerId is read without a null check, so the mapping expects it to
                        // always be present. This holds for the matched row, since it was found by
                        // that column.
                        _tmpProviderId = _stmt.getText(_columnIndexOfProviderId)
                        val _tmpMemberId: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfMemberId)) {
                            _tmpMemberId = null
                        } else {
                            _tmpMemberId = _stmt.getText(_columnIndexOfMemberId)
                        }
                        val _tmpUserName: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfUserName)) {
                            _tmpUserName = null
                        } else {
                            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
                        }
                        val _tmpFirstName: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfFirstName)) {
                            _tmpFirstName = null
                        } else {
                            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
                        }
                        val _tmpLastName: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfLastName)) {
                            _tmpLastName = null
                        } else {
                            _tmpLastName = _stmt.getText(_columnIndexOfLastName)
                        }
                        val _tmpEmail: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfEmail)) {
                            _tmpEmail = null
                        } else {
                            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
                        }
                        val _tmpAddress: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfAddress)) {
                            _tmpAddress = null
                        } else {
                            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
                        }
                        val _tmpToken: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfToken)) {
                            _tmpToken = null
                        } else {
                            _tmpToken = _stmt.getText(_columnIndexOfToken)
                        }
                        val _tmpAccountId: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfAccountId)) {
                            _tmpAccountId = null
                        } else {
                            _tmpAccountId = _stmt.getText(_columnIndexOfAccountId)
                        }
                        val _tmpProviderType: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfProviderType)) {
                            _tmpProviderType = null
                        } else {
                            _tmpProviderType = _stmt.getText(_columnIndexOfProviderType)
                        }
                        val _tmpPassword: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfPassword)) {
                            _tmpPassword = null
                        } else {
                            _tmpPassword = _stmt.getText(_columnIndexOfPassword)
                        }
                        val _tmpAccessToken: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfAccessToken)) {
                            _tmpAccessToken = null
                        } else {
                            _tmpAccessToken = _stmt.getText(_columnIndexOfAccessToken)
                        }
                        val _tmpRefreshToken: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfRefreshToken)) {
                            _tmpRefreshToken = null
                        } else {
                            _tmpRefreshToken = _stmt.getText(_columnIndexOfRefreshToken)
                        }
                        val _tmpMetaData: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfMetaData)) {
                            _tmpMetaData = null
                        } else {
                            _tmpMetaData = _stmt.getText(_columnIndexOfMetaData)
                        }
                        val _tmpMfUserId: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfMfUserId)) {
                            _tmpMfUserId = null
                        } else {
                            _tmpMfUserId = _stmt.getText(_columnIndexOfMfUserId)
                        }
                        val _tmpCardId: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfCardId)) {
                            _tmpCardId = null
                        } else {
                            _tmpCardId = _stmt.getText(_columnIndexOfCardId)
                        }
                        val _tmpAccessId: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfAccessId)) {
                            _tmpAccessId = null
                        } else {
                            _tmpAccessId = _stmt.getText(_columnIndexOfAccessId)
                        }
                        val _tmpLocationId: kotlin.String?
                        if (_stmt.isNull(_columnIndexOfLocationId)) {
                            _tmpLocationId = null
                        } else {
                            _tmpLocationId = _stmt.getText(_columnIndexOfLocationId)
                        }
                        // The 18 values are passed by position and must follow the AppUserEntity
                        // constructor order, from providerId through locationId. A mismatch would
                        // put values into the wrong fields without any error.
                        _result =
                                AppUserEntity(_tmpProviderId,_tmpMemberId,_tmpUserName,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpAddress,_tmpToken,_tmpAccountId,_tmpProviderType,_tmpPassword,_tmpAccessToken,_tmpRefreshToken,_tmpMetaData,_tmpMfUserId,_tmpCardId,_tmpAccessId,_tmpLocationId)
                    } else {
                        // No matching user gives null, so callers must handle it.
                        _result = null
                    }
                    return _result
                } finally {
                    // The statement is closed whether a user was found, not found, or mapping
                    // threw.
                    _stmt.close()
                }
            }
            else -> {
                // This branch handles every kind not matched above, and the argument must be a
                // SQLiteConnection.
                val _connection = (p1 as androidx.sqlite.SQLiteConnection)
                // This removes every app_user row whose providerId equals text. When no row
                // matches, nothing is deleted and no error is raised.
                val _sql: kotlin.String = "DELETE FROM app_user WHERE providerId = ?"
                val _stmt: androidx.sqlite.SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: kotlin.Int = 1
                    _stmt.bindText(_argIndex, text)
                    // For a DELETE, one step() runs the whole statement. Its Boolean result is
                    // ignored because a delete produces no rows to read.
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                // The delete returns Unit and gives no count of removed rows, so callers cannot
                // tell from this result whether anything was deleted.
                return kotlin.Unit
            }
        }
    }
}
