// First-commit code that R8 merged into ViewBindingHolder (app/ui/binding/ViewBindingHolder.java)
// and that the rebuilt ViewBindingHolder no longer carries: bodies that compile only against the
// private code of the libraries they came from (the libraries, served by the build, provide these
// roles themselves) and cases that no app code constructs. Kept here unchanged, in first-commit
// order, with the line numbers they had; this file stays out of the build
// (build/excluded/shared-compose-ui.txt) and ViewBindingHolder keeps the app's roles.
package app.ui.binding;

// ---- ViewBindingHolder.java, first commit lines 6-7
import actionmode.ActionModeWrapper;
import actionmode.SupportActionMode;
// ---- ViewBindingHolder.java, first commit lines 14-40
import common.Preconditions;
import compat.DelegateImpl;
import compat.FadeListener;
import data.DataHolder;
import errors.ParcelLoopException;
import fab.SizeSpec;
import fonts.FontProvider;
import handlers.ResultHandler;
import images.ImageHandler;
import images.ImageRequest;
import insets.InsetsListener;
import insets.PaddingSnapshot;
import ipc.PanoramaDelegate;
import ipc.PanoramaDelegateStub;
import ipc.ParcelHelper;
import json.ObjectReader;
import json.TokenReader;
import json.TokenType;
import app.listeners.ObjectFactory;
import app.login.TaggedDispatcher;
import lookup.ViewLookup;
import maps.BinderProxy;
import maps.MapDelegate;
import markers.MarkerClickListener;
import markers.MarkerClickListenerWrapper;
import menu.InternalMenu;
import menu.MenuWrapper;
// ---- ViewBindingHolder.java, first commit lines 45-53
import operations.OperationContext;
import options.CacheOptions;
import panorama.Panorama;
import panorama.PanoramaOptions;
import panorama.TypedPanorama;
import records.RecordSet;
import records.RecordTransformer;
import reedsolomon.DecoderDefaults;
import reedsolomon.Polynomial;
// ---- ViewBindingHolder.java, first commit lines 55-64
import scanner.ScanCallback;
import scanner.ScanResult;
import spans.SpanItem;
import spans.SpanSource;
import app.sso.ActivityHolder;
import util.StringUtils;
import writers.Collector;
import writers.CollectorSink;
import writers.JsonWriter;
import writers.Sortable;
// ---- ViewBindingHolder.java, first commit lines 66-73
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.ActionMode;
// ---- ViewBindingHolder.java, first commit lines 75-75
import android.view.Menu;
// ---- ViewBindingHolder.java, first commit lines 85-91
import androidx.collection.r2_2;
import androidx.core.view.i1_2;
import androidx.core.view.l0_2;
import androidx.core.view.l2_2;
import androidx.core.view.s_2;
import androidx.core.view.w0_2;
import androidx.viewpager.widget.ViewPager;
// ---- ViewBindingHolder.java, first commit lines 93-94
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.zxing.p_2;
// ---- ViewBindingHolder.java, first commit lines 104-119
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import io.realm.internal.OsObjectStore;

import java.lang.ref.SoftReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.function.Supplier;
// ---- ViewBindingHolder.java, first commit lines 160-283
    public ViewBindingHolder() {
        this.viewType = 0;
        this.source = new ArrayList();
        this.target = new HashMap();
    }

    /**
     * Type 17 builds a field map sorted by the comparator, and the comparator must not be null.
     * Any other type builds a list holder that keeps the comparator in target for the maps it
     * creates.
     */
    public ViewBindingHolder(Comparator comparator, int type) {
        this.viewType = type;
        switch (type) {
            case 17:
                com.bumptech.glide.d_2.a(comparator, "fieldNameComparator == null");
                this.source = comparator;
                this.target = new TreeMap(comparator);
                return;
            default:
                this.source = new ArrayList();
                this.target = comparator;
                return;
        }
    }

    /**
     * Per-thread pool: source is a ThreadLocal holding a soft reference to a deque, and target
     * supplies new instances when the pool is empty.
     */
    public ViewBindingHolder(Supplier supplier) {
        this.viewType = 14;
        this.target = supplier;
        this.source = ThreadLocal.withInitial(new ObjectFactory(2));
    }

    public ViewBindingHolder(ViewPager viewPager) {
        this.viewType = 6;
        this.target = viewPager;
        this.source = new Rect();
    }

    /**
     * The two maps created here are discarded; only the non-null delegate is kept.
     */
    public ViewBindingHolder(MapDelegate map) {
        this.viewType = 27;
        new HashMap();
        new HashMap();
        Preconditions.checkNotNull(map);
        this.source = map;
    }

    public ViewBindingHolder(SpanSource spanSource) {
        this.viewType = 26;
        this.target = spanSource;
    }

    /**
     * A null holder leaves source null.
     */
    public ViewBindingHolder(DataHolder dataHolder) {
        this.viewType = 19;
        this.source = dataHolder != null ? dataHolder.value : null;
    }

    /**
     * The generator cache starts with the constant polynomial 1, the degree-0 generator that
     * encodeReedSolomon extends from.
     */
    public ViewBindingHolder(DecoderDefaults decoderDefaults) {
        this.viewType = 21;
        this.target = decoderDefaults;
        ArrayList arrayList = new ArrayList();
        this.source = arrayList;
        arrayList.add(new Polynomial(decoderDefaults, new int[]{1}));
    }

    /**
     * The settings dispatcher is fetched over the binder once and cached in target; later calls
     * return the cached one. A null binder yields a dispatcher wrapping a null proxy.
     */
    public TaggedDispatcher getUiSettings() {
        try {
            if (((TaggedDispatcher) this.target) == null) {
                BinderProxy proxy = null;
                MapDelegate map = (MapDelegate) this.source;
                Parcel reply = map.transactAndRead(map.obtainData(), 25);
                IBinder readStrongBinder = reply.readStrongBinder();
                if (readStrongBinder != null) {
                    // A local implementation in the same process is used directly; otherwise calls
                    // go through a proxy.
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                    proxy = queryLocalInterface instanceof BinderProxy ? (BinderProxy) queryLocalInterface : new BinderProxy(readStrongBinder, "com.google.android.gms.maps.internal.IUiSettingsDelegate", 4);
                }
                // The reply parcel is recycled only after the binder has been read from it.
                reply.recycle();
                this.target = new TaggedDispatcher(proxy, 13);
            }
            return (TaggedDispatcher) this.target;
        } catch (RemoteException e) {
            // Remote failures are rethrown unchecked, so callers need not handle RemoteException.
            throw new ParcelLoopException(e);
        }
    }

    @Override
    public void writeItem(Collector collector) {
        // Each list item is written into a fresh sorted map that shares this list's comparator,
        // then that map is appended.
        ViewBindingHolder viewBindingHolder = new ViewBindingHolder((Comparator) this.target, 17);
        collector.writeTo(viewBindingHolder);
        ((ArrayList) this.source).add((TreeMap) viewBindingHolder.target);
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        ViewBindingHolder holder = (ViewBindingHolder) this.source;
        holder.target = bitmap;
        ImageRequest request = (ImageRequest) this.target;
        request.holder = holder;
        request.deliver();
    }

// ---- ViewBindingHolder.java, first commit lines 336-505
    }

    /**
     * The next token chooses the reader: an array goes to the list reader, an object to the object
     * reader, and anything else is read as a scalar.
     */
    @Override
    public Object read(ActivityHolder activityHolder) {
        ActivityHolder listReader = (ActivityHolder) this.target;
        ActivityHolder sourceReader = (ActivityHolder) this.source;
        if (((TokenReader) sourceReader.reader).peek() == TokenType.BEGIN_ARRAY) {
            return listReader.readList(activityHolder);
        }
        if (((TokenReader) sourceReader.reader).peek() == TokenType.BEGIN_OBJECT) {
            return ActivityHolder.readObject(activityHolder);
        }
        return activityHolder.readScalar();
    }

    public void setOnMarkerClickListener(MarkerClickListener listener) {
        MapDelegate map = (MapDelegate) this.source;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            MarkerClickListenerWrapper wrapper = new MarkerClickListenerWrapper(listener);
            Parcel data = map.obtainData();
            ParcelHelper.writeInterface(data, wrapper);
            map.transactAndReadVoid(data, 30);
        } catch (RemoteException e) {
            throw new ParcelLoopException(e);
        }
    }

    /**
     * The boolean is sent as an int, 1 for true and 0 for false.
     */
    public void setEnabled(boolean enabled) {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            MapDelegate map = (MapDelegate) this.source;
            Parcel data = map.obtainData();
            int loaded = ParcelHelper.loaded;
            data.writeInt(enabled ? 1 : 0);
            map.transactAndReadVoid(data, 22);
        } catch (RemoteException e) {
            throw new ParcelLoopException(e);
        }
    }

    @Override
    public String toString() {
        switch (this.viewType) {
            case 26:
                // Prints the nine values first, for example "[ 1 0 0 0 1 0 0 0 1 ] " followed by
                // the item itself. A null item gives "[ ] null".
                StringBuilder builder = new StringBuilder("[ ");
                if (((SpanItem) this.source) != null) {
                    for (int i = 0; i < 9; i++) {
                        builder.append(((SpanItem) this.source).values[i]);
                        builder.append(" ");
                    }
                }
                builder.append("] ");
                builder.append((SpanItem) this.source);
                return builder.toString();
            default:
                return super.toString();
        }
    }

    public boolean onPrepareActionMode(SupportActionMode mode, Menu menu) {
        ViewGroup subDecor = ((DelegateImpl) this.target).subDecor;
        WeakHashMap animators = w0_2.a;
        l0_2.c(subDecor);
        FontProvider fontProvider = (FontProvider) this.source;
        ActionMode.Callback callback = (ActionMode.Callback) fontProvider.callback;
        ActionModeWrapper wrapper = fontProvider.wrap(mode);
        r2_2 menus = (r2_2) fontProvider.menus;
        Menu menu2 = (Menu) menus.get(menu);
        // Wrap the internal menu once and reuse the wrapper on later calls
        if (menu2 == null) {
            menu2 = new MenuWrapper((Context) fontProvider.context, (InternalMenu) menu);
            menus.put(menu, menu2);
        }
        return callback.onPrepareActionMode(wrapper, menu2);
    }

    public void onDestroyActionMode(SupportActionMode mode) {
        FontProvider fontProvider = (FontProvider) this.source;
        ((ActionMode.Callback) fontProvider.callback).onDestroyActionMode(fontProvider.wrap(mode));
        DelegateImpl delegate = (DelegateImpl) this.target;
        if (delegate.actionModePopup != null) {
            delegate.window.getDecorView().removeCallbacks(delegate.showActionModePopup);
        }
        if (delegate.actionModeView != null) {
            i1_2 running = delegate.fadeAnimator;
            if (running != null) {
                running.b();
            }
            // Fade the action mode view out
            i1_2 fadeOut = w0_2.a(delegate.actionModeView);
            fadeOut.a(0.0F);
            delegate.fadeAnimator = fadeOut;
            fadeOut.d(new FadeListener(this, 2));
        }
        delegate.actionMode = null;
        ViewGroup subDecor = delegate.subDecor;
        WeakHashMap animators = w0_2.a;
        l0_2.c(subDecor);
        delegate.onActionModeFinished();
    }

    /**
     * Only a version of 0 or below triggers setup. The check is repeated inside the transaction so
     * that another writer that initialised first is not overwritten.
     */
    public void initializeIfNeeded(int version) {
        io.realm.d_2 realm = (io.realm.f_2) this.target;
        if (version <= 0) {
            if (OsObjectStore.c(realm.p) == -1L) {
                realm.p.beginTransaction();
                if (OsObjectStore.c(realm.p) == -1L) {
                    OsObjectStore.e(realm.p);
                }
                realm.p.commitTransaction();
                return;
            }
        }
    }

    /**
     * Walks buckets in insertion order and returns each distinct output class whose mapping
     * accepts cls as input and produces something assignable to cls2. Buckets without entries are
     * skipped.
     */
    public synchronized ArrayList getAssignableValues(Class cls, Class cls2) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        Iterator it = ((ArrayList) this.source).iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            List<ClassMapping> list = (List) ((HashMap) this.target).get(str);
            if (list == null) continue;
            for (ClassMapping mapping : list) {
                boolean isAssignable = mapping.inputClass.isAssignableFrom(cls) && cls2.isAssignableFrom(mapping.outputClass);
                if (isAssignable && !arrayList.contains(mapping.outputClass)) {
                    arrayList.add(mapping.outputClass);
                }
            }
        }
        return arrayList;
    }

    /**
     * The bucket name is recorded once in the ordered list, and its entry list is created on first
     * use; the same list instance is returned afterwards.
     */
    public synchronized List getOrAddEntries(String bucket) {
        if (!((ArrayList) this.source).contains(bucket)) {
            ((ArrayList) this.source).add(bucket);
        }
        List list = (List) ((HashMap) this.target).get(bucket);
        if (list == null) {
            list = new ArrayList<>();
            ((HashMap) this.target).put(bucket, list);
        }
        return list;
// ---- ViewBindingHolder.java, first commit lines 518-631
    /**
     * A stored height other than -1, 0 or -2 is used as is; 0 and -2 fall back to the measured
     * height. At -1 the button fills its parent: with a parent 500 high, padding 20 and margins
     * 16, the result is 464.
     */
    @Override
    public int getHeight() {
        TaggedDispatcher taggedDispatcher = (TaggedDispatcher) this.source;
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) taggedDispatcher.target;
        ExtendedFloatingActionButton extendedFloatingActionButton2 = (ExtendedFloatingActionButton) this.target;
        int height = extendedFloatingActionButton2.S;
        if (height != -1) {
            if (height != 0 && height != -2) {
                return height;
            }
            return extendedFloatingActionButton.getMeasuredHeight();
        } else if (!(extendedFloatingActionButton2.getParent() instanceof View)) {
            return extendedFloatingActionButton.getMeasuredHeight();
        } else {
            View view = (View) extendedFloatingActionButton2.getParent();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null && layoutParams.height == -2) {
                return extendedFloatingActionButton.getMeasuredHeight();
            }
            int padding = view.getPaddingTop() + view.getPaddingBottom();
            int margins = 0;
            if (extendedFloatingActionButton2.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) extendedFloatingActionButton2.getLayoutParams();
                margins = marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
            }
            return view.getHeight() - margins - padding;
        }
    }

    /**
     * Systematic Reed-Solomon: data holds the message followed by ecBytes slots that receive the
     * remainder. With a length of 10 and ecBytes 4, six data bytes are kept and the last four are
     * overwritten.
     */
    public void encodeReedSolomon(int ecBytes, int[] data) {
        DecoderDefaults decoderDefaults = (DecoderDefaults) this.target;
        if (ecBytes == 0) {
            throw new IllegalArgumentException("No error correction bytes");
        }
        int dataBytes = data.length - ecBytes;
        if (dataBytes <= 0) {
            throw new IllegalArgumentException("No data bytes provided");
        }
        ArrayList generators = (ArrayList) this.source;
        // Extend the cached generator polynomials up to the requested degree
        if (ecBytes >= generators.size()) {
            Polynomial last = (Polynomial) StringUtils.fromEnd(generators, 1);
            for (int size = generators.size(); size <= ecBytes; size++) {
                last = last.multiply(new Polynomial(decoderDefaults, new int[]{1, decoderDefaults.expTable[(size - 1) + decoderDefaults.generatorBase]}));
                generators.add(last);
            }
        }
        Polynomial generator = (Polynomial) generators.get(ecBytes);
        int[] coefficients = new int[dataBytes];
        System.arraycopy(data, 0, coefficients, 0, dataBytes);
        if (dataBytes == 0) {
            throw new IllegalArgumentException();
        }
        // Strip leading zero coefficients
        if (dataBytes > 1 && coefficients[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < dataBytes && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == dataBytes) {
                coefficients = new int[]{0};
            } else {
                int[] trimmed = new int[dataBytes - firstNonZero];
                System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmed.length);
                coefficients = trimmed;
            }
        }
        if (ecBytes < 0) {
            throw new IllegalArgumentException();
        }
        int length = coefficients.length;
        int[] shifted = new int[length + ecBytes];
        for (int i = 0; i < length; i++) {
            // Multiplying by x^ecBytes leaves ecBytes zero slots at the end, which the remainder
            // will fill.
            shifted[i] = decoderDefaults.multiply(coefficients[i], 1);
        }
        Polynomial remainder = new Polynomial(decoderDefaults, shifted);
        if (!decoderDefaults.equals(generator.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (generator.isZero()) {
            throw new IllegalArgumentException("Divide by 0");
        }
        // Polynomial long division; the remainder holds the error correction bytes
        Polynomial quotient = decoderDefaults.zero;
        int inverseLeading = decoderDefaults.inverse(generator.getCoefficient(generator.getDegree()));
        while (remainder.getDegree() >= generator.getDegree() && !remainder.isZero()) {
            int degreeDifference = remainder.getDegree() - generator.getDegree();
            int scale = decoderDefaults.multiply(remainder.getCoefficient(remainder.getDegree()), inverseLeading);
            Polynomial term = generator.multiplyByMonomial(degreeDifference, scale);
            quotient = quotient.addOrSubtract(decoderDefaults.buildMonomial(degreeDifference, scale));
            remainder = remainder.addOrSubtract(term);
        }
        int[] remainderCoefficients = (new Polynomial[]{quotient, remainder})[1].coefficients;
        // A remainder shorter than ecBytes is left-padded with zeros, so the parity block always
        // fills exactly ecBytes slots.
        int padding = ecBytes - remainderCoefficients.length;
        for (int i = 0; i < padding; i++) {
            data[dataBytes + i] = 0;
        }
        System.arraycopy(remainderCoefficients, 0, data, dataBytes + padding, remainderCoefficients.length);
    }

// ---- ViewBindingHolder.java, first commit lines 658-673
            return null;
        } catch (RemoteException e) {
            throw new ParcelLoopException(e);
        }
    }

    @Override
    public void onResultPoints(List list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            p_2 point = (p_2) it.next();
            ViewfinderView viewFinder = ((DecoratedBarcodeView) this.target).d;
            // The viewfinder keeps at most 20 points; extra points are dropped there but still
            // forwarded in full to the wrapped callback.
            if (viewFinder.r.size() < 20) {
                viewFinder.r.add(point);
// ---- ViewBindingHolder.java, first commit lines 676-841
        ((ScanCallback) this.source).onResultPoints(list);
    }

    @Override
    public void onScanResult(ScanResult scanResult) {
        ((ScanCallback) this.source).onScanResult(scanResult);
    }

    /**
     * If the soft reference was cleared by the collector, a new empty deque is installed. When the
     * pool is empty a fresh instance comes from the supplier.
     */
    public Object popRecycled() {
        ArrayDeque<Object> arrayDeque = (ArrayDeque) ((SoftReference) ((ThreadLocal) this.source).get()).get();
        if (arrayDeque == null) {
            arrayDeque = new ArrayDeque<>();
            ((ThreadLocal) this.source).set(new SoftReference(arrayDeque));
        }
        if (!arrayDeque.isEmpty()) {
            return arrayDeque.pop();
        }
        return ((Supplier) this.target).get();
    }

    public void recycle(Object obj) {
        ArrayDeque<Object> arrayDeque = (ArrayDeque) ((SoftReference) ((ThreadLocal) this.source).get()).get();
        if (arrayDeque == null) {
            arrayDeque = new ArrayDeque<>();
            ((ThreadLocal) this.source).set(new SoftReference(arrayDeque));
        }
        // Keep at most 12 pooled instances per thread
        if (arrayDeque.size() < 12) {
            arrayDeque.push(obj);
        }
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // A stored height of 0 becomes -2, wrap content; the width always fills the parent.
        int layoutParamsHeight = ((ExtendedFloatingActionButton) this.target).S;
        if (layoutParamsHeight == 0) {
            layoutParamsHeight = -2;
        }
        return new ViewGroup.LayoutParams(-1, layoutParamsHeight);
    }

    @Override
    public Object apply(Object obj) {
        return ((RecordSet) obj).withRecords((Collection) ((com.apollographql.apollo.api.internal.d_2) this.source).f(), (CacheOptions) ((OperationContext) this.target).options);
    }

    @Override
    public l2_2 onApplyWindowInsets(View view, l2_2 windowInsets) {
        switch (this.viewType) {
            case 6:
                ViewPager viewPager = (ViewPager) this.target;
                l2_2 insets = w0_2.i(view, windowInsets);
                // Fully consumed insets are returned untouched.
                if (!insets.a.o()) {
                    // Consume only the smallest insets any child page still needs
                    Rect rect = (Rect) this.source;
                    rect.left = insets.b();
                    rect.top = insets.d();
                    rect.right = insets.c();
                    rect.bottom = insets.a();
                    for (int i = 0; i < viewPager.getChildCount(); i++) {
                        l2_2 childInsets = w0_2.b(viewPager.getChildAt(i), insets);
                        rect.left = Math.min(childInsets.b(), rect.left);
                        rect.top = Math.min(childInsets.d(), rect.top);
                        rect.right = Math.min(childInsets.c(), rect.right);
                        rect.bottom = Math.min(childInsets.a(), rect.bottom);
                    }
                    insets = insets.f(rect.left, rect.top, rect.right, rect.bottom);
                }
                return insets;
            default:
                InsetsListener insetsListener = (InsetsListener) this.source;
                PaddingSnapshot initialPadding = (PaddingSnapshot) this.target;
                // A copy is passed so that the listener cannot change the initial padding kept for
                // later passes.
                PaddingSnapshot padding = new PaddingSnapshot();
                padding.start = initialPadding.start;
                padding.top = initialPadding.top;
                padding.end = initialPadding.end;
                padding.bottom = initialPadding.bottom;
                return insetsListener.onApplyInsets(view, windowInsets, padding);
        }
    }

    @Override
    public void writeObject(String str, Collector collector) {
        TreeMap treeMap = (TreeMap) this.target;
        // A null collector is stored as an explicit null entry, not omitted.
        if (collector == null) {
            treeMap.put(str, null);
        } else {
            ViewBindingHolder viewBindingHolder = new ViewBindingHolder((Comparator) this.source, 17);
            collector.writeTo(viewBindingHolder);
            treeMap.put(str, (TreeMap) viewBindingHolder.target);
        }
    }

    @Override
    public void writeInt(Integer num, String str) {
        ((TreeMap) this.target).put(str, num);
    }

    @Override
    public void writeString(String str, String str2) {
        ((TreeMap) this.target).put(str, str2);
    }

    @Override
    public void writeBoolean(String str, Boolean bool) {
        ((TreeMap) this.target).put(str, bool);
    }

    @Override
    public int getPaddingStart() {
        return ((ExtendedFloatingActionButton) this.target).L;
    }

    @Override
    public int getPaddingEnd() {
        return ((ExtendedFloatingActionButton) this.target).K;
    }

    /**
     * A null list is stored as null; otherwise items are gathered through a type-16 holder and
     * stored as its list.
     */
    @Override
    public void writeList(String str, Sortable sortable) {
        TreeMap treeMap = (TreeMap) this.target;
        if (sortable == null) {
            treeMap.put(str, null);
        } else {
            ViewBindingHolder viewBindingHolder = new ViewBindingHolder((Comparator) this.source, 16);
            sortable.writeItems(viewBindingHolder);
            treeMap.put(str, (ArrayList) viewBindingHolder.source);
        }
    }

    /**
     * Like getHeight but with no stored-size override: it fills the parent's width minus
     * horizontal padding and margins, unless the parent wraps content or is not a View.
     */
    @Override
    public int getWidth() {
        TaggedDispatcher taggedDispatcher = (TaggedDispatcher) this.source;
        ExtendedFloatingActionButton extendedFloatingActionButton2 = (ExtendedFloatingActionButton) this.target;
        if (!(extendedFloatingActionButton2.getParent() instanceof View)) {
            return taggedDispatcher.getWidth();
        }
        View view = (View) extendedFloatingActionButton2.getParent();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null && layoutParams.width == -2) {
            return taggedDispatcher.getWidth();
        }
        int padding = view.getPaddingRight() + view.getPaddingLeft();
        int margins = 0;
        if (extendedFloatingActionButton2.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) extendedFloatingActionButton2.getLayoutParams();
            margins = marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
        }
        return view.getWidth() - margins - padding;
