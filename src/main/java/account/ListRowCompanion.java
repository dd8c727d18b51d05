package account;

/**
 * The companion of ListRow (a Kotlin sealed class in the first place); it holds nothing.
 */
public final class ListRowCompanion {
}
