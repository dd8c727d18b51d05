/*
 * Matches messages equal to a given one by id or, failing that, by creation time string. Every
 * kind uses the same test; the tested message's id must be non-null, and so must its
 * createdTimeString when the ids differ, or equals throws.
 */
package com.albelix.personalComm;

import java.util.function.Predicate;

public final class SameMessagePredicate implements Predicate {
    public final PCMessage message;
    public final int kind;

    public SameMessagePredicate(PCMessage message, int kind) {
        this.kind = kind;
        this.message = message;
    }

    @Override
    public boolean test(Object object) {
        switch (this.kind) {
            default: {
                PCMessage other = (PCMessage) object;
                return other.id.equals(this.message.id) || other.createdTimeString.equals(this.message.createdTimeString);
            }
            case 0:
        }
        PCMessage pCMessage = (PCMessage)object;
        return pCMessage.id.equals(this.message.id) || pCMessage.createdTimeString.equals(this.message.createdTimeString);
    }
}
