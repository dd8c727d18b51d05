/*
 * Packages one of two club repository calls as a deferred Function0 that runs only on invoke. Kind
 * 0 adds the club, and any other kind sets it as the default club.
 */
package app.session;

import com.albelix.config.repository.ClubRepository;

import club.Club;

import kotlin.jvm.functions.Function0;

public final class ClubUpdateCall implements Function0 {
    public final int kind;
    public final Club club;

    public ClubUpdateCall(Club club, int kind) {
        this.kind = kind;
        this.club = club;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0:
                return ClubRepository.Companion.getInstance().addClubAsync(this.club);
            default:
                // Every kind except 0 ends here, so an unknown kind also sets the default. The
                // club is converted with toEntity before the call.
                return ClubRepository.Companion.getInstance().setAsDefaultClubAsync(this.club.toEntity());
        }
    }
}
