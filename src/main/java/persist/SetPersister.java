package persist;

import java.util.Set;

/**
 * Stores a set of strings.
 */
public interface SetPersister {
    void save(Set<String> values);
}
