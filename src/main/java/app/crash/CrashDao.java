/*
 * Declares storage operations for crash reports: inserting, updating and two list queries.
 */
package app.crash;

import java.util.List;

public interface CrashDao {
    void insertCrash(CrashReport crash);

    void updateCrash(CrashReport crash);

    List<CrashReport> getUnsyncedCrashes();

    List<CrashReport> getAllCrashes();

}
