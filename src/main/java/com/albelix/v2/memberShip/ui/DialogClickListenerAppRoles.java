// An app role of DialogClickListener (com/albelix/v2/memberShip/ui/DialogClickListener.java) in the
// first commit that nothing reaches (case 3 over events.ActivityEventHandler, which exists nowhere;
// no caller builds the listener with kind 3), out of the build (build/excluded/cart-payment-membership.txt).
// The blocks below are the first commit's lines, unchanged, each headed by its line number in
// the first-commit file (DialogClickListener.java); this file stays out of the build.
package com.albelix.v2.memberShip.ui;

// ---- first commit, from line 45 ----
            case 3:
                ((ActivityEventHandler) this.target).activity.finish();
                return;
