// First-commit code that R8 merged into SessionCardComposable
// (com/albelix/mfmodules/presentation/ui/SessionCardComposable.kt) and that the rebuilt
// SessionCardComposable no longer carries: bodies that compile only against the private code of the
// libraries they came from (the libraries, served by the build, provide these roles themselves) and
// cases that no app code constructs. Kept here unchanged, in first-commit order, with the line
// numbers they had; this file stays out of the build (build/excluded/shared-compose-ui.txt) and
// SessionCardComposable keeps the app's roles.
package com.albelix.mfmodules.presentation.ui

// ---- SessionCardComposable.kt, first commit lines 99-105
                // In the challenge branch the second argument carries the changed flags; the other
                // branches ignore it and pass updateChangedFlags(1) instead.
                val changed = p2 as Int
                // Bit 0 of changed marks a forced recomposition; when the low two bits equal 2
                // (unchanged, no force) and the composer allows skipping, the previous output is
                // reused and the group is skipped.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
// ---- SessionCardComposable.kt, first commit lines 309-312
                } else {
                    // Skipping must consume the whole group, otherwise the slot table falls out of
                    // step with the groups emitted on earlier compositions.
                    composer.skipToGroupEnd()
