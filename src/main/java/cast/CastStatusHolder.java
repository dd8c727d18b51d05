package cast;

/**
 * The session a status update belongs to.
 */
public final class CastStatusHolder {
    public final CastSession session;

    public CastStatusHolder(CastSession session) {
        this.session = session;
    }
}
