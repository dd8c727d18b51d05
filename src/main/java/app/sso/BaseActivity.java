/*
 * Bundles many unrelated callbacks behind one class: each instance holds a `target` whose type
 * depends on the method called and, for several methods, on the `kind` code given to a
 * constructor. One group walks a StreamJsonReader, where readMap, readObject, readList, readArray,
 * readValue, readString and readName call one another recursively to turn JSON into maps, lists,
 * strings, booleans and BigDecimals. Another group derives live-stream positions and durations
 * from a RemoteMediaClient, with getStreamStart and the seekable-range getters feeding the clamped
 * results of getDuration and its callers. The remaining methods forward UI, network,
 * markup-walking, menu and GraphQL-writing events to the object in `target`, often by posting a
 * task to an activity's UI thread.
 */
package app.sso;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Parcel;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import app.result.ApiResultTask;
import apicalls.HttpCallState;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import app.listeners.CallbackHolder;
import app.parcel.MetadataBundle;
import app.parcel.PlayerState;
import app.parcel.QueueItem;
import app.parcel.SeekableRange;

import binder.ServiceStub;
import app.ui.binding.ViewBindingHolder;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import castinternal.CastServiceProxy;
import castinternal.ClientService;
import castinternal.JsonPatterns;
import castinternal.MediaStatusTracker;
import castinternal.ResultListenerStub;
import castinternal.SessionClient;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.internal.cast.d0_2;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.lambethcouncil.R;
import com.albelix.membership.MFMembershipActivity;
import com.albelix.module.Module;
import com.albelix.module.BradaLorModule;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.trainer.TrainerLoginActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.videoPlayer.UiDispatchTask;

import common.BaseClient;
import common.Checks;
import androidx.appcompat.app.ActionBarDrawerToggle.Delegate;
import actionbar.ActionBarController;
import app.dispatch2.AgreementsCallback;
import app.model.DependencyResolver;
import app.accounts.CallbackTask;
import flows.ReloadCallback;
import flows.RetryCallback;
import notifications.Notifiable;
import t6.InputFieldMarshaller;
import t6.ListItemWriter;
import graphql.FieldWriter;
import graphql.GraphqlOperation;
import encoding.Sortable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import inputs.IdInput;
import app.graphql.ItemInfo;
import inputs.ListInputHolder;
import interceptor.InterceptorCallback;
import interceptor.InterceptorRequest;
import json.ListItemReader;
import json.StreamJsonReader;
import json.TokenKind;
import logging.CallLogger;
import app.login.ActivityLoginCallback;
import app.login.ExternalLoginActivity;
import app.login.TaggedDispatcher;
import markup.MarkupElement;
import markup.MarkupNode;
import markup.TextSegment;
import androidx.appcompat.view.menu.MenuBuilder;
import navigation.ItemSelectionListener;
import network.ApiErrorResponse;
import fonts.FontProvider;
import parsing.ParcelLoopException;
import membership.PartnerProfileRequest;
import remote.ConnectionHandler;
import bradalor.FeaturedFragment;
import bradalor.FilterFragment;
import app.dispatch.PlayListFragment;
import app.dispatch.BradaLorTabFragment;
import sources.SourceHandle;
import ssoflow.SsoCallback;
import stream.DataBuffer;
import com.google.android.gms.tasks.TaskCompletionSource;
import text.FontHolder;
import traversal.NodeWalker;
import app.dispatch.ActivityCommand;
import app.heartbeat.ReaderDelegate;
import viewactions.ViewAction;
import widgets.WidgetCallback;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Implementing every listener interface lets one instance act as whichever callback a caller
 * needs. Callers must pair the target they store with the methods they invoke, because each method
 * casts target to its own expected type and a mismatch fails with ClassCastException.
 */
public class BaseActivity implements FlashMessageListener, Callback, RequestListener, ApiCallback, NodeWalker, InputFieldMarshaller, Sortable, ViewAction, Notifiable, WidgetCallback, ConnectionHandler, MenuBuilder.Callback {
    /**
     * Selects the branch in the switch-based methods getContext, show, postToUi, postFailure,
     * setHomeDescription and writeTo; the constructors take it from the caller or fix it at 26, 28
     * or 20.
     */
    public final int kind;
    /**
     * Untyped receiver of the work: StreamJsonReader for the JSON readers, RemoteMediaClient for
     * the position getters, a StringBuilder for the markup visitors, an activity or task for the
     * UI callbacks, and so on.
     */
    public Object target;

    /**
     * Leaves target null, so it has to be assigned before any method that casts it runs.
     */
    public BaseActivity(int kind) {
        this.kind = kind;
    }

    /**
     * Reads one JSON object whose opening brace comes next: beginObject, then readMap collects
     * members until hasNext is false, then endObject consumes the closing brace.
     */
    public static Map readObject(BaseActivity decoder) {
        // Passing false makes a JSON null at this point fail with NullPointerException instead of
        // producing a null map.
        decoder.checkNonNull(false);

        StreamJsonReader reader = (StreamJsonReader) decoder.target;

        if (reader.peek() == TokenKind.NULL) {
            reader.skipValue();
            return null;
        }

        reader.beginObject();
        Map data = decoder.readMap();

        reader.endObject();
        return data;
    }

    /**
     * Returns the seekable-range start as an offset from getStreamStart, clamped to [0,
     * getDuration()]. For example, a range start of 5000 with a stream start of 2000 and a
     * duration of 10000 gives 3000. Returns 0 when there is no live session or no seekable range.
     */
    public int getCurrentPosition() {
        if (((RemoteMediaClient) this.target) != null
                && ((RemoteMediaClient) this.target).hasMediaSession()
                && ((RemoteMediaClient) this.target).isLiveStream()) {
            if (!((RemoteMediaClient) this.target).hasSeekableRange()) {
                return 0;
            }

            Long streamPosition = getStreamPosition();
            // Guards the unboxing in the subtraction below, which would otherwise fail on a null
            // position.
            Checks.checkNotNull(streamPosition);
            int relativePosition = (int) (streamPosition - getStreamStart());
            int duration = getDuration();
            Pattern pattern = JsonPatterns.PATTERN;
            return Math.min(Math.max(relativePosition, 0), duration);
        }
        return 0;
    }

    /**
     * Chooses the base that the other getters measure from: the metadata section start if present,
     * otherwise the seekable-range start, otherwise the client's approximate position. Returns 0
     * outside a live session.
     */
    public long getStreamStart() {
        if (((RemoteMediaClient) this.target) != null
                && ((RemoteMediaClient) this.target).hasMediaSession()
                && ((RemoteMediaClient) this.target).isLiveStream()) {
            RemoteMediaClient client = (RemoteMediaClient) this.target;
            Long sectionStart = getSectionStartTime();
            if (sectionStart != null) {
                return sectionStart;
            }
            Long streamPosition = getStreamPosition();
            if (streamPosition != null) {
                return streamPosition;
            }
            return client.getApproximatePosition();
        }
        return 0;
    }

    /**
     * Returns the end of the seekable range in stream time. This is the stored end time once the
     * live stream is done, otherwise that end time passed through the tracker's projection at rate
     * 1.0. Returns null when not live, without a seekable range, or without media status.
     */
    public Long getMaxPosition() {
        if (((RemoteMediaClient) this.target) != null
                && ((RemoteMediaClient) this.target).hasMediaSession()
                && ((RemoteMediaClient) this.target).isLiveStream()) {
            if (!((RemoteMediaClient) this.target).hasSeekableRange()) {
                return null;
            }
            RemoteMediaClient client = (RemoteMediaClient) this.target;
            PlayerState mediaStatus = client.getMediaStatus();
            if (mediaStatus != null && mediaStatus.seekableRange != null) {
                long position;
                // The tracker's status is read while holding client.lock, and the check requires
                // the main thread.
                synchronized (client.lock) {
                    Checks.checkMainThread("Must be called from the main thread.");
                    MediaStatusTracker tracker = client.tracker;
                    PlayerState currentStatus = tracker.mediaStatus;
                    // Stays 0 if the tracker's own status or range is null, even though the
                    // client's status passed the outer check.
                    position = 0L;
                    if (currentStatus != null) {
                        SeekableRange range = currentStatus.seekableRange;
                        if (range != null) {
                            long endTime = range.endTime;
                            position = !range.isLiveDone ? tracker.projectPosition(1.0, endTime, -1L) : endTime;
                        }
                    }
                }
                return position;
            }
        }

        return null;
    }

    /**
     * Returns the start of the seekable range. It is null under the same conditions as
     * getMaxPosition, and it feeds getStreamStart, getCurrentPosition and getBufferedProgress.
     */
    public Long getStreamPosition() {

        if (((RemoteMediaClient) this.target) != null
                && ((RemoteMediaClient) this.target).hasMediaSession()
                && ((RemoteMediaClient) this.target).isLiveStream()) {
            if (!((RemoteMediaClient) this.target).hasSeekableRange()) {
                return null;
            }
            RemoteMediaClient client = (RemoteMediaClient) this.target;
            PlayerState mediaStatus = client.getMediaStatus();
            if (mediaStatus != null && mediaStatus.seekableRange != null) {
                long position;
                synchronized (client.lock) {
                    Checks.checkMainThread("Must be called from the main thread.");
                    MediaStatusTracker tracker = client.tracker;
                    PlayerState currentStatus = tracker.mediaStatus;
                    position = 0L;
                    if (currentStatus != null) {
                        SeekableRange range = currentStatus.seekableRange;
                        if (range != null) {
                            position = range.startTime;
                            // For a moving window, the stored start is passed through the
                            // tracker's projection at rate 1.0 instead of being used as is.
                            if (range.isMovingWindow) {
                                position = tracker.projectPosition(1.0, position, -1L);
                            }
                            // Once the live stream is done, the start may not pass the end; for
                            // example, a projected start of 9000 with an end of 8000 gives 8000.
                            if (range.isLiveDone) {
                                position = Math.min(position, range.endTime);
                            }
                        }
                    }
                }
                return position;
            }
        }

        return null;
    }

    /**
     * Returns the SECTION_START_TIME_IN_MEDIA metadata value only when a live session's metadata
     * carries that key together with either SECTION_DURATION or a seekable range. Otherwise it
     * returns null, and getStreamStart falls back to the seekable-range start.
     */
    public Long getSectionStartTime() {
        if (((RemoteMediaClient) this.target) != null
                && ((RemoteMediaClient) this.target).hasMediaSession()
                && ((RemoteMediaClient) this.target).isLiveStream()) {
            RemoteMediaClient client = (RemoteMediaClient) this.target;
            MediaInfo mediaInfo = client.getMediaInfo();
            RemoteMediaClient current = (RemoteMediaClient) this.target;
            MediaInfo mainMediaInfo;
            MetadataBundle metadata;
            // The metadata is taken from a second getMediaInfo call; the first result, mediaInfo,
            // is only tested for null.
            if (current != null && current.hasMediaSession() && (mainMediaInfo = ((RemoteMediaClient) this.target).getMediaInfo()) != null) {
                metadata = mainMediaInfo.g;
            } else {
                metadata = null;
            }
            if (mediaInfo != null && metadata != null) {
                BaseBundle bundle = metadata.bundle;
                if (bundle.containsKey("com.google.android.gms.cast.metadata.SECTION_START_TIME_IN_MEDIA") && (bundle.containsKey("com.google.android.gms.cast.metadata.SECTION_DURATION") || client.hasSeekableRange())) {
                    MetadataBundle.checkType(5, "com.google.android.gms.cast.metadata.SECTION_START_TIME_IN_MEDIA");
                    return bundle.getLong("com.google.android.gms.cast.metadata.SECTION_START_TIME_IN_MEDIA");
                }
            }
        }

        return null;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
    }

    /**
     * Throws NullPointerException when the next token is a JSON null and null is not allowed. It
     * does nothing when isNullable is true, and it never consumes the token.
     */
    public void checkNonNull(boolean isNullable) {
        if (!isNullable && ((StreamJsonReader) this.target).peek() == TokenKind.NULL) {
            throw new NullPointerException("corrupted response reader, expected non null value");
        }
    }

    /**
     * Sends binder transaction code 6 to the client's service. The parcel carries a callback
     * wrapping resultSource, the String[] held in target, and a request built from fixed options,
     * so the outcome reaches the caller through resultSource rather than as a return value.
     */
    @Override
    public void accept(Object client, Object completion) {
        BaseClient baseClient = (ClientService) client;
        TaskCompletionSource resultSource = (TaskCompletionSource) completion;
        ResultListenerStub callback = new ResultListenerStub(1, resultSource);
        Context context = baseClient.context;
        com.google.android.gms.common.api.h_2 options = new com.google.android.gms.common.api.h_2(-1, -1, 0, true);
        ServiceStub service = (CastServiceProxy) baseClient.getService();
        com.google.android.gms.common.api.g_2 request = new com.google.android.gms.common.api.g_2(options);
        String[] names = (String[]) this.target;
        // Parcel fields are read back in the order they are written (callback, names, request), so
        // that order has to stay fixed.
        Parcel parcel = service.obtainData();
        d0_2.d(parcel, callback);
        parcel.writeStringArray(names);
        d0_2.c(parcel, request);
        service.transact(parcel, 6);
    }

    /**
     * Kind 22 wraps a platform Activity and falls back to the activity itself when it has no
     * action bar. Every other kind wraps a Delegate.
     */
    public Context getContext() {
        switch (this.kind) {
            default:
                return ((Delegate) this.target).getThemedContext();

            case 22: {
                Activity activity = (Activity) this.target;
                ActionBar actionBar = activity.getActionBar();
                return actionBar != null ? actionBar.getThemedContext() : activity;
            }
        }
    }

    /**
     * Writes one kind-14 wrapper for each IdInput in the reader delegate's id list; writeTo then
     * emits each wrapper as an object whose only field is id.
     */
    @Override
    public void addItems(ListItemWriter sink) {
        for (IdInput input : (List<IdInput>) ((ListInputHolder) ((ReaderDelegate) this.target).data).ids.value) {
            sink.writeItem(new BaseActivity(input, 14));
        }
    }

    /**
     * Runs the retry action for a flash message, chosen by kind. Every branch except kind 5 first
     * hides its owner's message bar and then reloads, refreshes or reopens that owner's content;
     * kind 5 only calls resolveLogin.
     */
    @Override
    public void show(FlashMessage flashMessage) {
        switch (this.kind) {
            default: {
                // The default branch turns the swipe-refresh indicator on before
                // loadAgreements(false) and hides the flash message afterwards.
                AgreementsCallback callback = (AgreementsCallback) ((ApiResultTask) this.target).listener;
                ((MFAgreementsListActivity) callback.target).swipeRefreshLayout.setRefreshing(true);
                ((MFAgreementsListActivity) callback.target).loadAgreements(false);
                ((MFAgreementsListActivity) callback.target).flashMessage.hide(true);
                return;
            }
            case 5:
                ((ActivityLoginCallback) ((CallbackTask) this.target).owner).activity.resolveLogin();
                return;
            case 4: {
                RetryCallback callback = (RetryCallback) ((ApiResultTask) this.target).listener;
                callback.owner.flashMessage.hide(true);
                callback.owner.refresh();
                return;
            }
            case 3: {
                RetryCallback callback = (RetryCallback) ((CallbackTask) this.target).owner;
                callback.owner.flashMessage.hide(true);
                callback.owner.refresh();
                return;
            }
            case 2: {
                ReloadCallback callback = (ReloadCallback) ((UiDispatchTask) this.target).owner;
                callback.owner.messageBar.hide(true);
                callback.owner.reload();
                return;
            }
            case 0: {
                SsoCallback callback = (SsoCallback) ((UiDispatchTask) this.target).owner;
                ((SSOActivityWebView) callback.activity).flashMessage.hide(true);
                // Retries by loading the activity's loginUrl into the web view again.
                SSOActivityWebView activity = (SSOActivityWebView) callback.activity;
                activity.openUrl(activity.loginUrl);
                return;
            }
        }
    }

    /**
     * Moves an MFA success result onto the UI thread. Kind 7 posts a CallbackTask to a
     * TrainerLoginActivity without the result; any other kind casts the result to
     * PartnerProfileRequest and posts it with the request to an MFMembershipActivity.
     */
    @Override
    public void postToUi(MfaApiRequest request, Object result) {
        switch (this.kind) {
            default: {
                PartnerProfileRequest profile = (PartnerProfileRequest) result;
                ((MFMembershipActivity) this.target).runOnUiThread(new ApiResultTask(this, request, profile, 13));
                return;
            }
            case 7:
                ((TrainerLoginActivity) this.target).runOnUiThread(new CallbackTask(20, this, request));
                return;

        }
    }

    @Override
    public boolean onViewClicked(View view) {
        ViewPager2 pager = (ViewPager2) view;
        FontProvider provider = (FontProvider) target;
        // This is the page after the clicked pager's current item; for example, page 2 leads to
        // position 3, which is handed to the provider's pager only when that pager's flag allows
        // it. The method returns true either way.
        int position = pager.getCurrentItem() + 1;

        ViewPager2 mViewPager = (ViewPager2) provider.pager;
        if (mViewPager.C) {
            mViewPager.c(position, true);
        }

        return true;
    }

    /**
     * Reads a JSON array by working directly on the reader's internals. Peeked codes 3 and 4 are
     * taken as the array's start and end, as the error messages show. Each element comes from
     * itemReader, which is given this instance to read from. A JSON null returns null only when
     * isNullable is true.
     */
    public ArrayList readArray(boolean isNullable, ListItemReader itemReader) {

        int peeked;
        checkNonNull(isNullable);

        StreamJsonReader reader = (StreamJsonReader) this.target;

        int[] pathIndices = reader.pathIndices;

        if (reader.peek() == TokenKind.NULL) {
            reader.skipValue();
            return null;
        }

        ArrayList items = new ArrayList();
        // A peeked value of 0 means no token is buffered yet, so fillPeeked scans the next one;
        // the same step repeats after the loop.
        peeked = reader.peeked;

        if (peeked == 0) {
            peeked = reader.fillPeeked();
        }

        if (peeked == 3) {
            // Opens a new nesting level and resets its element index, so getPath reports positions
            // inside the array while the elements are read.
            reader.push(1);
            pathIndices[reader.stackSize - 1] = 0;
            reader.peeked = 0;

            while (reader.hasNext()) {
                items.add(itemReader.readItem(this));
            }

            peeked = reader.peeked;
            if (peeked == 0) {
                peeked = reader.fillPeeked();
            }

            if (peeked == 4) {
                // Closes the array level and advances the parent's index, so the enclosing
                // container counts the whole array as one element. The local peeked briefly holds
                // the old stack size.
                peeked = reader.stackSize;
                reader.stackSize = peeked - 1;
                ++pathIndices[peeked - 2];
                reader.peeked = 0;
                return items;
            } else {
                // Reached when the elements end but the closing bracket is not the next token; the
                // message names that token and the path.
                StringBuilder message = new StringBuilder();
                message.append("Expected END_ARRAY but was ");
                message.append(reader.peek());
                message.append(" at path ");
                message.append(reader.getPath());
                throw new ParcelLoopException(message.toString());
            }
        } else {
            StringBuilder message = new StringBuilder();
            message.append("Expected BEGIN_ARRAY but was ");
            message.append(reader.peek());
            message.append(" at path ");
            message.append(reader.getPath());
            throw new ParcelLoopException(message.toString());
        }
    }

    /**
     * Builds plain text from markup during a tree walk. Text segments are appended. Before an
     * element with flag bit 4 set, or a br tag, one space is added, but only if the builder is
     * non-empty and does not already end in a space.
     */
    @Override
    public void onVisitText(MarkupNode node, int depth) {
        StringBuilder builder = (StringBuilder) this.target;
        if (node instanceof TextSegment) {
            MarkupElement.appendText(builder, (TextSegment) node);
        } else {
            if (!(node instanceof MarkupElement)) {
                return;
            }

            MarkupElement element = (MarkupElement) node;
            if (builder.length() > 0
                    && ((element.tag.flags & 4) != 0 || element.isTag("br")) && !TextSegment.endsWithSpace(builder)) {
                builder.append(' ');
            }
        }

    }

    /**
     * Shows a different fragment when a bottom navigation item is chosen: the filter item selects
     * the filter fragment, the history item the playlist fragment, and any other item the featured
     * fragment. The method returns false in every case, and does nothing when the view has no
     * listener.
     */
    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {

        ItemSelectionListener listener = ((BottomNavigationView) target).p;

        if (listener != null) {
            final DependencyResolver dependencyResolver = (DependencyResolver) listener;

            ActivityCommand selected = (FeaturedFragment) dependencyResolver.featuredFragment;

            PlayListFragment playListFragment = (PlayListFragment) dependencyResolver.playListFragment;
            BradaLorTabFragment tabFragment = (BradaLorTabFragment) dependencyResolver.tabFragment;

            // Before the choice is made, the playlist options are set from the tab fragment's
            // flags combined with the module's settings. For example, completed workouts are
            // enabled only if featuredEnabled is true and the module enables them.
            playListFragment.workoutsEnabled = tabFragment.featuredEnabled && ((BradaLorModule) tabFragment.getModule()).isCompletedWorkoutsEnabled();
            playListFragment.favouritesEnabled = tabFragment.historyEnabled && ((BradaLorModule) tabFragment.getModule()).isFavouritesEnabled();
            playListFragment.recentlyViewedEnabled = tabFragment.filterEnabled && ((BradaLorModule) tabFragment.getModule()).isRecentlyViewedEnabled();

            switch (item.getItemId()) {
                case R.id.action_filter:
                    selected = (FilterFragment) dependencyResolver.filterFragment;
                    break;
                case R.id.action_history:
                    selected = playListFragment;
                    break;
                default:
                    break;
            }

            FragmentManager fragmentManager = (FragmentManager) dependencyResolver.fragmentManager;
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.k(R.id.rlContainer, selected, null);
            transaction.f();
        }

        return false;
    }

    /**
     * Hands the loaded typeface to the holder and recalculates only when applyTypeface returns
     * true.
     */
    @Override
    public void onFontLoaded(Typeface typeface) {
        FontHolder holder = (FontHolder) this.target;
        if (holder.applyTypeface(typeface)) {
            holder.recalculate(false);
        }
    }

    /**
     * Reads the next object member name, using the read the inline comment lists for its peeked
     * code. It then clears peeked and stores the name as the current path entry, which getPath
     * uses in error messages.
     */
    public String readName() {
        StreamJsonReader reader = (StreamJsonReader) this.target;
        int peeked = reader.peeked;
        if (peeked == 0) {
            peeked = reader.fillPeeked();
        }

        String name;

        // 14: unquoted name, 13: single-quoted name, 12: double-quoted name
        if (peeked == 14) {
            DataBuffer buffer = reader.buffer;
            // An unquoted name runs up to the first stop character, or to the end of the buffered
            // data when none is found.
            long indexOfElement = reader.source.indexOfElement(StreamJsonReader.UNQUOTED_STOPS);
            if (indexOfElement != -1L) {
                name = buffer.readUtf8(indexOfElement);
            } else {
                name = buffer.readUtf8();
            }
        } else if (peeked == 13) {
            name = reader.readQuoted(StreamJsonReader.SINGLE_QUOTE_STOPS);
        } else {
            // Any token that is not a name fails here with its kind and path.
            if (peeked != 12) {
                StringBuilder message = new StringBuilder();
                message.append("Expected a name but was ");
                message.append(reader.peek());
                message.append(" at path ");
                message.append(reader.getPath());
                throw new ParcelLoopException(message.toString());
            }

            name = reader.readQuoted(StreamJsonReader.DOUBLE_QUOTE_STOPS);
        }

        // Clearing peeked makes the next peek scan a new token instead of returning this name
        // again.
        reader.peeked = 0;
        reader.pathNames[reader.stackSize - 1] = name;
        return name;
    }

    /**
     * When leaving an element with flag bit 4, adds a space only if the next sibling is a text
     * segment or an element without that bit, and the builder does not already end in a space. For
     * example, two consecutive flagged elements, or a flagged last child, get no space from this
     * method.
     */
    @Override
    public void onVisitTail(MarkupNode node, int depth) {
        StringBuilder builder = (StringBuilder) this.target;
        if (node instanceof MarkupElement) {

            MarkupElement element = (MarkupElement) node;
            MarkupNode next = node.nextSibling();

            if ((element.tag.flags & 4) != 0) {
                if (!(next instanceof TextSegment)
                        && (!(next instanceof MarkupElement)
                        || (((MarkupElement) next).tag.flags & 4) != 0)) {
                    return;
                }

                if (!TextSegment.endsWithSpace(builder)) {
                    builder.append(' ');
                }
            }
        }
    }

    /**
     * Posts a kind-14 CallbackTask carrying the error to the ExternalLoginActivity's UI thread;
     * onSuccess posts kind 13 with the module instead.
     */
    @Override
    public void onError(ApiRequest request, ApiException error) {
        ((ExternalLoginActivity) this.target).runOnUiThread(new CallbackTask(14, this, error));
    }

    /**
     * Reads one scalar. A JSON null stays null, a boolean is parsed inline, a number is read as
     * text and turned into a BigDecimal so its exact digits are kept, and anything else is read as
     * a string.
     */
    public Object readValue() {

        StreamJsonReader reader = (StreamJsonReader) this.target;

        if (reader.peek() == TokenKind.NULL) {
            reader.skipValue();
            return null;
        }

        if (reader.peek() == TokenKind.BOOLEAN) {

            boolean value = false;
            this.checkNonNull(false);

            if (reader.peek() == TokenKind.NULL) {
                reader.skipValue();
                return null;
            }

            int peeked = reader.peeked;

            int[] pathIndices = reader.pathIndices;

            if (peeked == 0) {
                peeked = reader.fillPeeked();
            }

            // Code 5 yields true and code 6 yields false; either way the token is consumed and the
            // current element index advances.
            if (peeked == 5) {
                reader.peeked = 0;
                pathIndices[reader.stackSize - 1]++;
                value = true;
            } else {
                if (peeked != 6) {
                    StringBuilder message = new StringBuilder();
                    message.append("Expected a boolean but was ");
                    message.append(reader.peek());
                    message.append(" at path ");
                    message.append(reader.getPath());
                    throw new ParcelLoopException(message.toString());
                }

                reader.peeked = 0;
                pathIndices[reader.stackSize - 1]++;
            }

            return value;
        } else if (reader.peek() == TokenKind.NUMBER) {
            // readString accepts the numeric peeked codes 15 and 16, so, for example, 1.50 becomes
            // a BigDecimal of 1.50 with its scale kept.
            return new BigDecimal(this.readString());
        } else {
            return this.readString();
        }
    }

    /**
     * Ignores the failure if the call state is canceled. Otherwise it logs an error and passes an
     * ApiErrorResponse wrapping the IOException to the interceptor callback's onFailed.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        if (((HttpCallState) ((ApiResultTask) this.target).listener).canceled) {
            return;
        }

        ApiResultTask task = (ApiResultTask) this.target;
        CallLogger logger = ((HttpCallState) task.host).logger;

        ((GraphqlOperation) ((InterceptorRequest) task.request).operation).name().name();
        logger.logError();

        ((InterceptorCallback) ((ApiResultTask) this.target).data).onFailed(new ApiErrorResponse("Failed to execute http call", e));
    }

    /**
     * Unless the call is canceled, wraps the response for the interceptor callback and calls
     * onReceived followed by onFinished. The failure path calls onFailed only.
     */
    @Override
    public void onResponse(Call call, Response response) {
        if (((HttpCallState) ((ApiResultTask) this.target).listener).canceled) {
            return;
        }

        ((InterceptorCallback) ((ApiResultTask) this.target).data).onReceived(new android.support.v4.media.session.AppCallbacks(response, null, null));
        ((InterceptorCallback) ((ApiResultTask) this.target).data).onFinished();
    }

    /**
     * Moves an MFA failure onto the UI thread: kind 7 posts a kind-12 ApiResultTask to a
     * TrainerLoginActivity, and any other kind posts a kind-14 task to an MFMembershipActivity.
     */
    @Override
    public void postFailure(MfaApiRequest request, ApiException apiException) {
        switch (this.kind) {
            default:
                ((MFMembershipActivity) this.target).runOnUiThread(new ApiResultTask(this, apiException, request, 14));
                return;
            case 7:
                ((TrainerLoginActivity) this.target).runOnUiThread(new ApiResultTask(this, apiException, request, 12));
                return;

        }
    }

    /**
     * Returns the next value as text. It accepts unquoted, single-quoted and double-quoted strings
     * and both numeric forms, so numbers also come back as their text. It then consumes the token
     * and advances the current element index.
     */
    public String readString() {

        String value = null;
        this.checkNonNull(false);

        StreamJsonReader reader = (StreamJsonReader) this.target;

        DataBuffer buffer = reader.buffer;

        if (reader.peek() == TokenKind.NULL) {
            reader.skipValue();
            return null;
        }

        int peeked = reader.peeked;
        if (peeked == 0) {
            peeked = reader.fillPeeked();
        }

        if (peeked == 10) {
            long indexOfElement = reader.source.indexOfElement(StreamJsonReader.UNQUOTED_STOPS);
            value = indexOfElement != -1L ? buffer.readUtf8(indexOfElement) : buffer.readUtf8();
        } else if (peeked == 9) {
            value = reader.readQuoted(StreamJsonReader.SINGLE_QUOTE_STOPS);
        } else if (peeked == 8) {
            value = reader.readQuoted(StreamJsonReader.DOUBLE_QUOTE_STOPS);
        } else if (peeked != 11) {
            if (peeked == 15) {
                // Code 15 holds an already parsed long; for example, 42 becomes "42". Code 16
                // leaves the number's characters in the buffer, and peekedNumberLength bytes of
                // them are read.
                value = Long.toString(reader.peekedLong);
            } else if (peeked == 16) {
                value = buffer.readUtf8(reader.peekedNumberLength);
            } else {
                StringBuilder message = new StringBuilder();
                message.append("Expected a string but was ");
                message.append(reader.peek());
                message.append(" at path ");
                message.append(reader.getPath());
                throw new ParcelLoopException(message.toString());
            }
        }

        reader.peeked = 0;

        reader.pathIndices[reader.stackSize - 1]++;
        return value;
    }

    /**
     * Reads a non-null array whose items are read through a kind-15 ViewBindingHolder holding this
     * instance and the reader; readMap uses this for array-valued members.
     */
    public ArrayList readList(BaseActivity reader) {
        return reader.readArray(false, new ViewBindingHolder(15, this, reader));
    }

    /**
     * Sets the home button's content description. For kind 22 this goes on the platform action
     * bar, if the activity has one. For other kinds it goes on the delegate's action bar after
     * ensureActionBar is called, and is skipped if that bar is still null.
     */
    public void setHomeDescription(int resId) {

        switch (this.kind) {

            case 22:
                ActionBar actionBar = ((Activity) this.target).getActionBar();

                if (actionBar != null)
                    actionBar.setHomeActionContentDescription(resId);
                break;

            default:
                Delegate delegate = (Delegate) this.target;
                delegate.ensureActionBar();

                ActionBarController controller = delegate.actionBar;
                if (controller != null) {
                    controller.setHomeActionContentDescription(resId);
                }
        }
    }

    /**
     * Writes GraphQL input fields. Kind 14 writes only the IdInput's id. Any other kind writes the
     * ItemInfo's id plus an appInstallations object, which is written as null when the
     * installations input holds no value.
     */
    @Override
    public void writeTo(FieldWriter writer) {
        TaggedDispatcher installationsWriter;
        CallbackHolder callbackHolder;
        switch (this.kind) {
            default:
                ItemInfo info = (ItemInfo) this.target;
                String id = (String) ((CallbackHolder) info.idInput).value;
                writer.writeString("id", id);

                callbackHolder = (CallbackHolder) info.installationsInput;
                installationsWriter = null;

                if (callbackHolder.value != null) {
                    installationsWriter = new TaggedDispatcher(this, 9);
                }

                writer.writeObject("appInstallations", installationsWriter);
                return;
            case 14:
                writer.writeString("id", ((IdInput) this.target).id);
                return;
        }
    }

    /**
     * Collects the members of the current object into a LinkedHashMap, keeping document order.
     * Nested objects, arrays and scalars go through readObject, readList and readValue, and a JSON
     * null becomes a null entry. A repeated name keeps its first position but takes the later
     * value.
     */
    public Map readMap() {

        StreamJsonReader reader = (StreamJsonReader) this.target;

        // If an object start is next, readObject is used instead; it consumes the braces and calls
        // back here for the members.
        if (reader.peek() == TokenKind.BEGIN_OBJECT) {
            return readObject(this);
        }

        LinkedHashMap map = new LinkedHashMap();

        while (reader.hasNext()) {

            String name = this.readName();

            if (reader.peek() == TokenKind.NULL) {
                reader.skipValue();
                map.put(name, null);

            } else if (reader.peek() == TokenKind.BEGIN_OBJECT) {
                map.put(name, readObject(this));

            } else if (reader.peek() == TokenKind.BEGIN_ARRAY) {
                map.put(name, this.readList(this));

            } else {
                map.put(name, this.readValue());
            }
        }

        return map;
    }

    /**
     * Returns the approximate position relative to getStreamStart, clamped first to the seekable
     * window when one exists and then to [0, getDuration()]. For example, a position of 7000, a
     * stream start of 2000 and a window of 1000..4000 give 4000. Returns 0 without a session, or
     * while an ad plays on a non-live stream.
     */
    public int getBufferedProgress() {
        if (((RemoteMediaClient) this.target) != null
                && ((RemoteMediaClient) this.target).hasMediaSession()) {

            RemoteMediaClient client = (RemoteMediaClient) this.target;

            if (client.isLiveStream() || !client.isPlayingAd()) {
                int progress = (int) (client.getApproximatePosition() - this.getStreamStart());

                if (client.hasSeekableRange()) {
                    int start = this.getCurrentPosition();
                    int end = this.getSeekPosition();
                    Pattern pattern = JsonPatterns.PATTERN;
                    progress = Math.min(Math.max(progress, start), end);
                }

                int duration = this.getDuration();
                Pattern pattern = JsonPatterns.PATTERN;
                return Math.min(Math.max(progress, 0), duration);
            } else {
                return 0;
            }

        } else return 0;
    }

    /**
     * Returns the span from getStreamStart to an end point. For live streams the end is the
     * section start plus SECTION_DURATION, otherwise the seekable end, otherwise the approximate
     * position. For ads it is a value from the playing item's media; otherwise it is the stream
     * duration. For example, a section start of 2000 plus a duration of 6000 ends at 8000 and
     * gives 6000.
     */
    public int getDuration() {

        long duration;

        if (((RemoteMediaClient) this.target) != null
                && ((RemoteMediaClient) this.target).hasMediaSession()) {

            RemoteMediaClient client = (RemoteMediaClient) this.target;

            if (client.isLiveStream()) {
                Long sectionEnd = null;
                RemoteMediaClient current = (RemoteMediaClient) this.target;
                if (current != null && current.hasMediaSession() && ((RemoteMediaClient) this.target).isLiveStream()) {
                    RemoteMediaClient session = (RemoteMediaClient) this.target;
                    MediaInfo info;
                    MetadataBundle metadata;
                    if (session != null && session.hasMediaSession() && (info = ((RemoteMediaClient) this.target).getMediaInfo()) != null) {
                        metadata = info.g;
                    } else {
                        metadata = null;
                    }
                    if (metadata != null) {
                        BaseBundle bundle = metadata.bundle;
                        if (bundle.containsKey("com.google.android.gms.cast.metadata.SECTION_DURATION")) {
                            Long sectionStart = this.getSectionStartTime();
                            if (sectionStart != null) {
                                long sectionStartValue = sectionStart;
                                MetadataBundle.checkType(5, "com.google.android.gms.cast.metadata.SECTION_DURATION");
                                sectionEnd = bundle.getLong("com.google.android.gms.cast.metadata.SECTION_DURATION") + sectionStartValue;
                            }
                        }
                    }
                }
                if (sectionEnd != null) {
                    duration = sectionEnd;
                } else {
                    Long maxPosition = this.getMaxPosition();
                    if (maxPosition != null) {
                        duration = maxPosition;
                    } else {
                        duration = Math.max(client.getApproximatePosition(), 1L);
                    }
                }
            } else if (client.isPlayingAd()) {
                QueueItem item = client.getPlayingItem();
                if (item != null && item.media != null) {
                    duration = Math.max(item.media.p, 1L);
                } else {
                    duration = 1L;
                }
            } else {
                duration = Math.max(client.getStreamDuration(), 1L);
            }
        } else {
            duration = 1L;
        }

        // The floor of 1 keeps the result positive even when the start passes the end; for
        // example, an end of 1000 with a start of 3000 gives 1.
        return Math.max((int) (duration - this.getStreamStart()), 1);
    }

    @Override
    public void onSuccess(ApiRequest request, Object result) {
        Module module = (Module) result;
        ((ExternalLoginActivity) this.target).runOnUiThread(new CallbackTask(13, this, module));
    }

    /**
     * For a live stream with a seekable range, returns the seekable end relative to
     * getStreamStart, clamped to [0, getDuration()]. A live stream without such a range gives 0,
     * and a stream that is not live gives the full getDuration().
     */
    public int getSeekPosition() {
        if (((RemoteMediaClient) this.target) != null
                && ((RemoteMediaClient) this.target).hasMediaSession()
                && ((RemoteMediaClient) this.target).isLiveStream()) {
            if (!((RemoteMediaClient) this.target).hasSeekableRange()) {
                return 0;
            } else {
                Long maxPosition = this.getMaxPosition();
                Checks.checkNotNull(maxPosition);
                int relativePosition = (int) (maxPosition - this.getStreamStart());
                int duration = this.getDuration();
                Pattern pattern = JsonPatterns.PATTERN;
                return Math.min(Math.max(relativePosition, 0), duration);
            }
        } else {
            return this.getDuration();
        }
    }

    /**
     * Kind 26 holds the String[] that accept writes into the parcel.
     */
    public BaseActivity(SessionClient client, String[] names) {
        this.kind = 26;
        this.target = names;
    }

    /**
     * General form used by tasks and writers; for example, addItems wraps each IdInput as kind 14.
     */
    public BaseActivity(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 28 checks that the source is non-null before storing it.
     */
    public BaseActivity(SourceHandle source) {
        this.kind = 28;
        Checks.checkNotNull(source);
        this.target = source;
    }


    /**
     * Kind 20 starts with no target; one must be assigned before any method that casts it is
     * called.
     */
    public BaseActivity() {
        this.kind = 20;
        this.target = null;
    }
}
