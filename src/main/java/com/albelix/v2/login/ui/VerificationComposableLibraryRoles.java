package com.albelix.v2.login.ui;

// Library code of the first commit's VerificationComposable, kept out of the build: its kind 4 is
// Compose foundation's CursorHandle restart lambda, which R8 had merged into the class.
final class VerificationComposableLibraryRoles {
    private final int kind;
    private final Object content;
    private final Modifier modifier;
    private final long color;
    private final int changed;
    private final int defaults;

    /**
     * Always kind 4, the cursor handle. The color field carries the minimum touch target size
     * here.
     */
    public VerificationComposableLibraryRoles(OffsetProvider offsetProvider, Modifier modifier, long minTouchTargetSize, int changed, int defaults) {
        kind = 4;
        content = offsetProvider;
        this.modifier = modifier;
        color = minTouchTargetSize;
        this.changed = changed;
        this.defaults = defaults;
    }

    Object invoke(Object arg0, Object arg1) {
        switch (kind) {
            case 4:
            default: {
                OffsetProvider offsetProvider = (OffsetProvider)this.content;
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                AndroidCursorHandle_androidKt.CursorHandle_USBMPiE(offsetProvider, this.modifier, this.color, (Composer)arg0, changedFlags, this.defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
