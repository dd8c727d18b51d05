package lambdas

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import app.cart.CartItemModel
import app.theme.ThemePalette
import com.albelix.v2.cart.ui.BookingItemClickAction
import com.albelix.v2.cart.ui.cartItemCard
import com.albelix.v2.cart.viewmodel.CartViewModelContract

/**
 * The cart list's rows: one card per item, with the remove control when the item has a remove
 * action and the detail click when the item can open its session.
 */
class CartListContent(
    private val cartItems: State<List<*>>,
    private val cartViewModel: CartViewModelContract,
    private val theme: ThemePalette
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val items = cartItems.value.filterIsInstance<CartItemModel>()
        scope.items(items.size) { position ->
            val item = items[position]
            val onRemove = item.removeAction?.let { BookingItemClickAction(cartViewModel, item, 0) }
            val onDetail = if (item.detailNavigationAvailable && !item.detailNavigationItemId.isNullOrBlank()) {
                BookingItemClickAction(cartViewModel, item, 1)
            } else null
            cartItemCard(item, onRemove, onDetail, theme)
        }
    }
}
