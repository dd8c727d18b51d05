/*
 * An NpsEvent that carries a selected score, with value semantics. Two instances are equal exactly
 * when their scores match, hashCode follows the score, and toString hands the score with a prefix
 * and suffix to AppHelpers.surround.
 */
package com.albelix.v2.nps.vm;

import androidx.compose.runtime.AppHelpers;

public final class ScoreSelected extends NpsEvent {
    public final int score;

    public ScoreSelected(int score) {
        this.score = score;
    }

    /**
     * Ignores this instance's score and returns a new event holding the given one.
     */
    public final ScoreSelected copy(int score) {
        return new ScoreSelected(score);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScoreSelected)) {
            return false;
        }
        return this.score == ((ScoreSelected) obj).score;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.score);
    }

    @Override
    public String toString() {
        return AppHelpers.surround(this.score, "ScoreSelected(score=", ")");
    }
}
