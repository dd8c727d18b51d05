package app.counting;

/**
 * Something that counts for more than one in a total (ItemCountMapper's other kinds).
 */
public interface CountSource {
    int getCount();
}
