package app.theme

import android.content.Context

/**
 * Dark palette; each colour group receives this theme and resolves colours through color().
 */
open class DarkTheme(private val ctx: Context) : ThemePalette {
    override val primary: MemorySizes = MemorySizeCalculator(this)
    override val secondary: SecondaryPalette = SecondaryColors(this)
    override val tintAndShade: TintAndShadePalette = TintAndShadeColors(this)
    override val hover: HoverColors = HoverColor(this)
    override val status: StatusPalette = StatusColors(this)

    /**
     * Resolves a colour resource against the stored context.
     */
    internal fun color(res: Int): Int = ctx.getColor(res)

    companion object {
        @JvmStatic
        fun resolveColor(theme: DarkTheme, res: Int): Int = theme.color(res)
    }
}
