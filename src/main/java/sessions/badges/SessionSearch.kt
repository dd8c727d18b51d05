/*
 * Builds one text index per session and uses it to filter a list by a case-insensitive substring
 * query. The index joins the title, the start time, the optional trainer, site, activity group and
 * location, and the formatted date. The private append overload puts a prefix before each string,
 * and blank or null fields add nothing.
 */
package sessions.badges

import com.albelix.v2.sessions.model.SessionListItemPresentable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Appends each of the given strings, preceded by [prefix].
 */
private fun StringBuilder.append(prefix: String, vararg strings: String) = strings.asIterable().forEach {
    append(prefix)
    append(it)
}

fun SessionListItemPresentable.buildSearchIndex() = buildString {

    with(this@buildSearchIndex) {
        append(title)

        if (startTime.isNotBlank()) {
            append(
                ", ",
                startTime,
            )
        }

        trainer?.takeIf(String::isNotBlank)?.let {
            append(
                " ,",
                it,
            )
        }

        site?.takeIf(String::isNotBlank)?.let {
            append(
                " ,",
                it,
            )
        }

        activityGroup?.takeIf(String::isNotBlank)?.let {
            append(
                " ,",
                it,
            )
        }

        location?.takeIf(String::isNotBlank)?.let {
            append(
                " ,",
                it,
            )
        }

        // If formatting date throws, only the weekday and dd-MM-yy part is left out, and the rest
        // of the index is still built.
        try {
            val sdf: DateFormat = SimpleDateFormat("EEEE", Locale.getDefault())
            val sdf2: DateFormat =
                SimpleDateFormat("dd-MM-yy", Locale.getDefault())
            val day: String = sdf.format(date) + " - " + sdf2.format(date)
            day
        } catch (e: Exception) {
            null
        }?.let {
            append(
                " ,",
                it
            )
        }

    }
}

/**
 * An empty query returns no sessions, not all of them; otherwise the query is escaped so its regex
 * characters match literally, and the pattern matches any index that contains it, ignoring case.
 */
fun List<SessionListItemPresentable>.filterBySearchQuery(query: String): List<SessionListItemPresentable> = when (query.isEmpty()) {
    true -> emptyList()
    else ->
        Regex("(?i:.*${Regex.escape(query)}.*)").let { regex ->
            filter {presentable ->
                presentable.buildSearchIndex()
                    .matches(regex)
            }
        }
}
