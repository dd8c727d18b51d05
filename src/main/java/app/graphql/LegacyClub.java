package app.graphql;

/**
 * GraphQL input naming one club by id, as the app installation lists its current and its
 * supported clubs.
 */
public final class LegacyClub {
    public final String id;

    public LegacyClub(String id) {
        this.id = id;
    }
}
