/*
 * Wraps one insert or one update of a crash report as a Kotlin one-argument function, so that the
 * write can run later against whatever connection object is handed to invoke.
 */
package app.crash;

import kotlin.jvm.functions.Function1;

import t4.b_2;

public final class CrashDaoAction implements Function1 {
    public final CrashDaoImpl repository;

    public final CrashReport crash;

    /**
     * Chooses the operation in invoke: 0 inserts, and any other value updates.
     */
    public final int kind;

    public CrashDaoAction(CrashDaoImpl repository, CrashReport crash,
            int kind) {
        this.kind = kind;
        this.repository = repository;
        this.crash = crash;
    }

    @Override
    public final Object invoke(Object connection) {
        switch (this.kind) {
            case 0: {
                return CrashDaoImpl.insertCrashOnConnection(this.repository, this.crash, (b_2) connection);
            }
            default: {
                return CrashDaoImpl.updateCrashOnConnection(this.repository, this.crash, (b_2) connection);
            }
        }
    }
}
