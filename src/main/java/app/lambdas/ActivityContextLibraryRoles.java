// First-commit code that R8 merged into ActivityContext (app/lambdas/ActivityContext.java) and that
// the rebuilt ActivityContext no longer carries: bodies that compile only against the private code
// of the libraries they came from (the libraries, served by the build, provide these roles
// themselves) and cases that no app code constructs. Kept here unchanged, in first-commit order,
// with the line numbers they had; this file stays out of the build (build/excluded/merged-dispatchers.txt) and
// ActivityContext keeps the app's roles.
package app.lambdas;

// ---- ActivityContext.java, first commit lines 18-18
import app.auth2.LogoutSession;
// ---- ActivityContext.java, first commit lines 20-28
import app.billing.BillingResponse;
import app.booking2.CallbackHandler;
import app.connection.CallbackHolder;
import app.connection.ConnectionHandler;
import app.fonts.FontFailureTask;
import app.fonts.FontResult;
import app.functions.BinaryFunction;
import app.functions.UnaryFunction;
import app.imaging.ImageLoadListener;
// ---- ActivityContext.java, first commit lines 30-53
import app.models.ScheduleResult;
import app.purchases.PurchaseRecord;
import app.support.LifecycleCleanupListener;
import app.support.LifecycleWrapper;
import app.support.LocationCallbackHolder;
import app.tasks.CompletionSignal;
import app.util.ThreadChecks;
import app.work.util.TaskExecutor;
import billing.worker.SkuDetailsListener;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import androidx.compose.runtime.i5_2;
import androidx.compose.ui.layout.c3_2;
import androidx.compose.ui.layout.h1_2;
import androidx.compose.ui.layout.l4_2;
import androidx.lifecycle.v0_2;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.work.impl.WorkDatabase_Impl;
import androidx.work.impl.model.g0_2;
// ---- ActivityContext.java, first commit lines 78-78
import com.albelix.utils.MiscHelpers;
// ---- ActivityContext.java, first commit lines 82-83
import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Type;
// ---- ActivityContext.java, first commit lines 88-89
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
// ---- ActivityContext.java, first commit lines 123-153

	@Override
	public CallbackHolder getTarget() {
		return (CallbackHolder) target;
	}

	@Override
	public void accept(Object o, Object o2) {
		com.google.android.gms.common.api.d_2 api = com.google.android.gms.internal.location.e.j;
		((com.google.android.gms.internal.location.q_2) o).E((LocationCallbackHolder) target, (LocationRequest) delegate,
				(CompletionSignal) o2);
	}

	@Override
	public l4_2 apply() {
		return ((h1_2) target).o(delegate);
	}

	@Override
	public boolean b() {
		return true;
	}

	@Override
	public void dispose() {
		((CompletionSignal) delegate).setResult(null);
	}

	@Override
	public void cancel() {
	}
// ---- ActivityContext.java, first commit lines 344-640
	/**
	 * All Room reads below acquire a query with exactly one bound argument. They close the cursor
	 * and then release the query in finally, so an exception while reading still returns the query
	 * to the pool.
	 */
	@Override
	public List getDependentWorkIds(String prerequisiteId) {
		final RoomSQLiteQuery rsQuery = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?",1);
		rsQuery.bindString(1, prerequisiteId);

		final WorkDatabase_Impl db = (WorkDatabase_Impl)this.target;
		db.assertNotSuspendingTransaction();

		final Cursor cursor = DBUtil.query(db, rsQuery, false, (CancellationSignal)null);
		try {
			final ArrayList result = new ArrayList(cursor.getCount());

			while (cursor.moveToNext()) {
				result.add(cursor.getString(0));
			}

			return result;
		} finally {
			cursor.close();
			rsQuery.release();
		}
	}

	@Override
	public Long getLongValue(final String key) {
		final RoomSQLiteQuery rsQuery = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);

		rsQuery.bindString(1, key);

		final WorkDatabase_Impl db = (WorkDatabase_Impl)this.target;
		db.assertNotSuspendingTransaction();

		final Cursor cursor = DBUtil.query(db, rsQuery, false, (CancellationSignal)null);
		try {
			Long result = null;
			if (cursor.moveToFirst()) {
				if (!cursor.isNull(0)) {
					result = cursor.getLong(0);
				}
			}

			return result;
		} finally {
			cursor.close();
			rsQuery.release();
		}
	}

	@Override
	public List getNamesForWorkSpecId(String workSpecId) {
		final RoomSQLiteQuery rsQuery = RoomSQLiteQuery.acquire("SELECT name FROM workname WHERE work_spec_id=?", 1);
		rsQuery.bindString(1, workSpecId);

		final WorkDatabase_Impl db = (WorkDatabase_Impl)this.target;
		db.assertNotSuspendingTransaction();

		final Cursor cursor = DBUtil.query(db, rsQuery, false, (CancellationSignal)null);
		try {
			final ArrayList result = new ArrayList(cursor.getCount());

			while (cursor.moveToNext()) {
				result.add(cursor.getString(0));
			}

			return result;
		} finally {
			cursor.close();
			rsQuery.release();
		}
	}

	/**
	 * The LiveData re-runs the query whenever the Preference table is invalidated. The query is
	 * handed to the callable, so it is not released here.
	 */
	@Override
	public v0_2 getObservableLongValue(final String key) {
		final RoomSQLiteQuery rsQuery = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
		rsQuery.bindString(1, key);

		final WorkDatabase_Impl db = (WorkDatabase_Impl)this.target;
		return db.getInvalidationTracker().createLiveData(new String[]{"Preference"}, false, new g0_2(this,rsQuery,3));

	}

	@Override
	public List getPrerequisites(String workSpecId) {
		final RoomSQLiteQuery rsQuery = RoomSQLiteQuery.acquire("SELECT prerequisite_id FROM dependency WHERE work_spec_id=?",1);
		rsQuery.bindString(1, workSpecId);
		final WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl)this.target;
		workDatabase_Impl.assertNotSuspendingTransaction();

		final Cursor cursor = DBUtil.query(workDatabase_Impl, rsQuery, false, (CancellationSignal)null);
		try {
			final ArrayList result = new ArrayList(cursor.getCount());
			while (cursor.moveToNext()) {
				result.add(cursor.getString(0));
			}
			return result;
		} finally {
			cursor.close();
			rsQuery.release();
		}
	}

	@Override
	public List getWorkSpecIdsWithName(String name) {
		final RoomSQLiteQuery rsQuery = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM workname WHERE name=?", 1);
		rsQuery.bindString(1, name);

		final WorkDatabase_Impl db = (WorkDatabase_Impl)this.target;
		db.assertNotSuspendingTransaction();

		final Cursor cursor = DBUtil.query(db, rsQuery, false, (CancellationSignal)null);
		try {
			final ArrayList result = new ArrayList(cursor.getCount());
			while (cursor.moveToNext()) {
				result.add(cursor.getString(0));
			}

			return result;
		} finally {
			cursor.close();
			rsQuery.release();
		}
	}

	@Override
	public com.fasterxml.jackson.databind.o_2 h(Type parameterizedType) {
		return ((com.fasterxml.jackson.databind.type.r_2)this.target).b(null,parameterizedType,
				(com.fasterxml.jackson.databind.type.q_2)this.delegate);
	}

	/**
	 * The query counts dependencies whose prerequisite is still in a state other than 2, and true
	 * means that count is 0. A work spec with no dependency rows therefore counts as complete.
	 */
	@Override
	public boolean hasCompletedAllPrerequisites(String workSpecId) {
		final RoomSQLiteQuery rsQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)",1);
		rsQuery.bindString(1, workSpecId);

		final WorkDatabase_Impl db = (WorkDatabase_Impl)this.target;
		db.assertNotSuspendingTransaction();

		final Cursor cursor = DBUtil.query(db, rsQuery, false, (CancellationSignal)null);
		try {
			boolean result = false;
			if (cursor.moveToFirst()) {
				result = (cursor.getInt(0) != 0);
			}
			return result;
		} finally {
			cursor.close();
			rsQuery.release();
		}
	}

	@Override
	public boolean hasDependents(String prerequisiteId) {
		final RoomSQLiteQuery rsQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=?", 1);
		rsQuery.bindString(1, prerequisiteId);

		final WorkDatabase_Impl db = (WorkDatabase_Impl)this.target;
		db.assertNotSuspendingTransaction();

		final Cursor cursor = DBUtil.query(db, rsQuery, false, (CancellationSignal)null);
		try {
			boolean result = false;
			if (cursor.moveToFirst()) {
				result = (cursor.getInt(0) != 0);
			}
			return result;
		} finally {
			cursor.close();
			rsQuery.release();
		}
	}

	/**
	 * Always throws, so this object can never be given a parent.
	 */
	@Override
	public void setParent(CallbackHolder callbackHolder) {
		throw new IllegalStateException();
	}

    @Override
    public boolean resume(final i5_2 frame) {
        return true;
    }


	/**
	 * The three inserts run in their own transaction. If the insert throws,
	 * setTransactionSuccessful is skipped and endTransaction rolls the write back.
	 */
	@Override
	public void insert(final androidx.work.impl.model.r_2 workSpec) {
		final WorkDatabase_Impl db = (WorkDatabase_Impl)this.target;
		db.assertNotSuspendingTransaction();
		db.beginTransaction();
		try {
			((androidx.work.impl.model.c_2)this.delegate).insert(workSpec);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void insertDependency(final androidx.work.impl.model.a_2 dependency) {
		final WorkDatabase_Impl db = (WorkDatabase_Impl)this.target;
		db.assertNotSuspendingTransaction();
		db.beginTransaction();
		try {
			((androidx.work.impl.model.c_2)this.delegate).insert(dependency);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void insertPreference(final androidx.work.impl.model.d_2 preference) {
		final WorkDatabase_Impl db = (WorkDatabase_Impl)this.target;
		db.assertNotSuspendingTransaction();
		db.beginTransaction();
		try {
			((androidx.work.impl.model.c_2)this.delegate).insert(preference);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Must run on the main thread. One request manager is cached per lifecycle in target, so
	 * repeated calls with the same lifecycle return the first instance and ignore startNow.
	 */
	public com.bumptech.glide.m_2 getRequestManager(
            final Context context, final com.bumptech.glide.b_2 glide, final androidx.lifecycle.v_2 lifecycle,
            final androidx.fragment.app.u0_2 fragmentManager, final boolean startNow) {
		ThreadChecks.assertMainThread();
		ThreadChecks.assertMainThread();
		com.bumptech.glide.m_2 requestManager = (com.bumptech.glide.m_2)((HashMap)this.target).get(lifecycle);
		if (requestManager == null) {
			final LifecycleWrapper lifecycleWrapper = new LifecycleWrapper(lifecycle);
			final LogoutSession session = new LogoutSession(this, fragmentManager);
			requestManager = new com.bumptech.glide.m_2(glide, lifecycleWrapper, session, context);
			((HashMap)this.target).put(lifecycle, requestManager);
			// The cleanup listener is added only when a manager is created, so each lifecycle gets
			// exactly one.
			lifecycleWrapper.addListener(new LifecycleCleanupListener(this, lifecycle));
			if (startNow) {
				requestManager.m();
			}
		}
		return requestManager;
	}

	/**
	 * Kind 18 starts with an empty map in target, which getRequestManager uses as its
	 * per-lifecycle cache.
	 */
	public ActivityContext(MiscHelpers miscHelpers) {
		this.kind = 18;
		this.target = new HashMap();
		this.delegate = miscHelpers;
	}

	/**
	 * The DAO mode depends on kind: 14 gives 1, 15 gives 3, and any other kind gives 0. The
	 * database is always the target.
	 */
	public ActivityContext(WorkDatabase_Impl workDatabase_Impl, int i) {
		this.kind = i;
		switch (kind){
			case 14 -> {
                this.target = workDatabase_Impl;
                this.delegate = new androidx.work.impl.model.c_2(workDatabase_Impl, 1);
            }
            case 15 -> {
                this.target = workDatabase_Impl;
                this.delegate = new androidx.work.impl.model.c_2(workDatabase_Impl, 3);
            }
            default -> {
                this.target = workDatabase_Impl;
                this.delegate = new androidx.work.impl.model.c_2(workDatabase_Impl, 0);
            }
        }
	}
// ---- ActivityContext.java, first commit lines 662-677

    /**
     * Result code 0 passes the typeface on. Any other code is forwarded unchanged to the failure
     * task, and both paths run on the delegate executor.
     */
    public void onTypefaceResult(FontResult typefaceResult) {
        TaskExecutor parent = (TaskExecutor) this.delegate;
        CallbackHandler target = (CallbackHandler) this.target;
        int resultCode = typefaceResult.resultCode;
        if (resultCode == 0) {
            Typeface typeface = typefaceResult.typeface;
            parent.execute(new DispatchRunnable(22,target,typeface,false));
        } else {
            parent.execute(new FontFailureTask(resultCode, 0, target));
        }
    }
// ---- ActivityContext.java, first commit lines 726-735
	}

	/**
	 * Kind 20 holds a ConcurrentHashMap in target and a ReferenceQueue in delegate.
	 */
	public ActivityContext() {
		this.kind = 20;
		new ReentrantLock();
		this.target = new ConcurrentHashMap();
		this.delegate = new ReferenceQueue();
// ---- ActivityContext.java, first commit lines 768-785
    @Override
    public void onError(coil3.s_2 result) {
    }

    /**
     * A null result clears the painter state with a null painter instead of converting anything.
     */
    @Override
    public void onStart(coil3.s_2 result) {
        coil3.compose.h_2 asyncImagePainter = (coil3.compose.h_2)this.delegate;
        androidx.compose.ui.graphics.painter.e painter = result !=null ?  coil3.compose.y_2.asPainter_55t9_rM( result, ((coil3.request.k)this.target).getContext(), asyncImagePainter.r) : null;
        coil3.compose.h_2.i(asyncImagePainter, new coil3.compose.k(painter));
    }

    @Override
    public void onSuccess(coil3.s_2 result) {
    }

// ---- ActivityContext.java, first commit lines 805-814

    @Override
    public Object restore(Object p1) {
        return ((UnaryFunction)this.delegate).invoke(p1);
    }

    @Override
    public Object save(FavouriteViewHolder t, Object obj2) {
        return ((BinaryFunction)this.target).invoke(t,obj2);
    }
