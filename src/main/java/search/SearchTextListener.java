package search;

/**
 * A search box's listener: the text as it is typed, and the query once it is submitted.
 */
public interface SearchTextListener {
    void onSearchTextChanged(String text);

    void onSearchSubmitted(String query);
}
