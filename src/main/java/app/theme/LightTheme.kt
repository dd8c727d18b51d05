/*
 * Builds the light palette the same way DarkTheme does: one instance of each sub-palette per
 * theme, owned by this theme, with colors resolved through the stored context.
 */
package app.theme

import android.content.Context

open class LightTheme(private val ctx: Context) : ThemePalette {
    /**
     * The constructor property ctx is set before these initializers, so a sub-palette can resolve
     * colors while it is being built.
     */
    private val primary: MemorySizes = MemorySizeCalculator(this)
    private val secondary: SecondaryPalette = SecondaryColors(this)
    private val tintAndShade: TintAndShadePalette = TintAndShadeColors(this)
    private val hover: HoverColors = HoverColor(this)
    private val status: StatusPalette = StatusColors(this)

    override fun getPrimary(): MemorySizes = primary
    override fun getSecondary(): SecondaryPalette = secondary
    override fun getTintAndShade(): TintAndShadePalette = tintAndShade
    override fun getHover(): HoverColors = hover
    override fun getStatus(): StatusPalette = status

    internal fun color(res: Int): Int = ctx.getColor(res)

    companion object {
        @JvmStatic
        fun resolveColor(theme: LightTheme, res: Int): Int = theme.color(res)
    }
}
