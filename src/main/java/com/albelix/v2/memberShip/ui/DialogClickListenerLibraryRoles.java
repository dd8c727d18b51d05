// A facet of DialogClickListener (com/albelix/v2/memberShip/ui/DialogClickListener.java) in the
// first commit that no app class reaches (case 3 over events.ActivityEventHandler, which exists
// nowhere), kept here as the lead asked, out of the build (build/excluded/part03.txt).
// The blocks below are the first commit's lines, unchanged, each headed by its line number in
// the first-commit file (DialogClickListener.java); this file stays out of the build.
package com.albelix.v2.memberShip.ui;

// ---- first commit, from line 45 ----
            case 3:
                ((ActivityEventHandler) this.target).activity.finish();
                return;
