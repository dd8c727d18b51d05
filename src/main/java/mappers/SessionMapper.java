package mappers;

import app.session.AppSession;

import io.reactivex.functions.Function;

/**
 * Maps each session update to whether a user is signed in.
 */
public final class SessionMapper implements Function<AppSession, Boolean> {
    public final int kind;

    public SessionMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Boolean apply(AppSession session) {
        return session.isSignedIn();
    }
}
