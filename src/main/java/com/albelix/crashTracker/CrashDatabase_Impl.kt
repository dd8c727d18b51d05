/*
 * Backs CrashDatabase with the runtime hooks Room needs for its single table, crash_table. When
 * the database is built, Room asks this class for an open delegate and an invalidation tracker;
 * the delegate, once it holds a connection, calls back into initInvalidationTracker so that change
 * tracking starts on that connection. The tracker and clearAllTables both name only crash_table,
 * and crashDao() hands out one CrashDaoImpl shared for the life of this database object.
 */
package com.albelix.crashTracker

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.crash.CrashDao
import app.crash.CrashDaoImpl
import app.crash.CrashDatabaseOpenDelegate
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class CrashDatabase_Impl : CrashDatabase() {
  /**
   * Built on the first crashDao() call and reused on every later call.
   */
  private val _crashDao: Lazy<CrashDao> = lazy {
    CrashDaoImpl(this)
  }


  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = CrashDatabaseOpenDelegate(this)
    return _openDelegate
  }

  /** The open delegate, a class of its own, starts change tracking through this. */
  internal fun initInvalidationTracker(connection: SQLiteConnection) {
    internalInitInvalidationTracker(connection)
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // With no shadow tables and no views, observers are told only about writes to crash_table.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "crash_table")
  }

  public override fun clearAllTables() {
    super.performClear(false, "crash_table")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>>
      {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(CrashDao::class, CrashDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    // Returns an empty list whatever specs are passed in.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun crashDao(): CrashDao = _crashDao.value
}
