package com.albelix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.albelix.home.MainActivity;
import com.albelix.module.Module;
import com.albelix.module.NativeAppModule;
import com.albelix.module.WebModule;
import com.albelix.splash.DeepLinkInfo;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens modules: the screen of each kind of module, started with the module ("Module_PARCEL_KEY")
 * and where it was opened from, and the intents of a deep link (mfa://module/12/item).
 */
public final class DeepLinkIntentFactory {

    private DeepLinkIntentFactory() {
    }

    /** The screen (activity class name) that shows a module of the type. */
    static String screenOf(Module.ModuleType type) {
        if (type == null) return "com.albelix.home.MainActivity";
        switch (type) {
            case WEB_VIEW:
            case ACHIEVEMENTS:
                return "com.albelix.myfitapplib.ActivityWebView";
            case ES_WEB:
                return "com.albelix.myfitapplib.SSOActivityWebView";
            case GS_LIST:
                return "com.albelix.welveTra.GSActivityScheduleList";
            case GS_ACTIVITY:
                return "com.albelix.gsActivity.GSActivityTabActivity";
            case GS2_LIST:
            case SESSION:
                return "com.albelix.v2.sessions.ui.SessionsActivity";
            case MF_BOOKING:
                return "com.albelix.mfClass.MFActivityScheduleList";
            case LEGEND:
                return "com.albelix.legend.LegendActivityScheduleList";
            case BL:
                return "com.albelix.blClass.BLActivityScheduleList";
            case BRADALOR:
                return "com.albelix.bradaLor.BradaLorTabActivity";
            case REWARDS:
                return "com.albelix.rewards.RewardsActivity";
            case EVENT_TYPE:
                return "com.albelix.eventTypeList.EventTypeListActivity";
            case NEWS:
                return "com.albelix.news.NewsListViewActivity";
            case INFO:
                return "com.albelix.info.InfoListViewActivity";
            case SCREEN:
                return "com.albelix.screen.ScreenActivity";
            case NPS:
                return "com.albelix.v2.nps.NPSActivity";
            case FITNESS:
                return "com.albelix.v2.fitness.FitnessActivity";
            case QR_CODE_SCANNER:
                return "com.albelix.qrcodescanner.QRCodeScannActivity";
            case MEMBERSHIP_CARD:
                return "com.albelix.v2.memberShip.ui.MFAMembershipActivity";
            case CUSTOMER_CLEVER:
                return "com.albelix.customerClever.CustomerCleverWebViewActivity";
            case AGREEMENTS:
                return "com.albelix.agreements.MFAgreementsListActivity";
            case PERSONAL_COMM:
                return "com.albelix.personalComm.MessageListActivity";
            case CLUB_SWITCH:
                return "com.albelix.clubsearch.ClubSearchActivity";
            case LOCATION_FINDER:
                return "com.albelix.locationFinder.TabActivity";
            case COURSES:
                return "com.albelix.courses.CoursesListActivity";
            case APPOINTMENTS:
                return "com.albelix.v2.appointments.AppointmentActivity";
            case TRIAL_OFFERS:
                return "com.albelix.v2.trialoffers.TrialOffersActivity";
            case OCCUPANCY_TREND:
                return "com.albelix.v2.occupancyTrend.OccupancyTrendActivity";
            default:
                return "com.albelix.home.MainActivity";
        }
    }

    /** The intent that opens the module's screen, with the module in it. */
    public static Intent buildModuleIntent(Context context, Module module) {
        if (module instanceof NativeAppModule && module.getParam1() != null) {
            // Another app, by its package name; its store page when it is not installed.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(module.getParam1());
            return launch != null ? launch
                    : new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + module.getParam1()));
        }
        if (module != null && module.getType() == Module.ModuleType.EMAIL) {
            return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (module.getParam1() == null ? "" : module.getParam1())));
        }
        Intent intent = new Intent();
        String screen = screenOf(module == null ? null : module.getType());
        if (module != null && module.getType() == Module.ModuleType.ES_WEB
                && mf.UserStore.getUserByProviderId(module.getProviderIdAsString()) == null) {
            // Not logged in to the ES back end yet: its log-in screen first.
            screen = "com.albelix.esWeb.ElveZoActivity";
        }
        intent.setClassName(context, screen);
        if (module != null) {
            if (module instanceof WebModule && ((WebModule) module).getWebViewUrl() != null) {
                intent.putExtra("url", ((WebModule) module).getWebViewUrl());
            }
            intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(module.getClass(), module));
        }
        return intent;
    }

    /** Opens the module from a tile, a menu or a link, and records that it was opened. */
    public static void openModule(Context context, Module module, int clubId, EventSourceType sourceType, String sourceId) {
        if (context == null || module == null) return;
        Intent intent = buildModuleIntent(context, module);
        if (module instanceof NativeAppModule && context instanceof Activity && intent.getData() != null
                && "market".equals(intent.getData().getScheme())) {
            // Not installed: an app with its own dialog asks before its store page opens.
            android.app.DialogFragment notInstalled = notInstalledDialog(module.getParam1());
            if (notInstalled != null) {
                notInstalled.show(((Activity) context).getFragmentManager(), "appNotInstalled");
                return;
            }
        }
        if (sourceType != null) {
            SourceInfo source = new SourceInfo(sourceType.getValue(), sourceId);
            intent.putExtra("SourceInfo_PARCEL_KEY", Parcels.wrap(SourceInfo.class, source));
            intent.putExtra("SOURCE_TYPE", sourceType.getValue());
            intent.putExtra("SOURCE_ID", sourceId);
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtils.logModuleEvent(ActivityEventType.MODULE_OPEN, module, clubId, sourceType, sourceId, null, null);
        context.startActivity(intent);
    }

    /** The app-not-installed dialog of another app (by package name), or null when it has none. */
    static android.app.DialogFragment notInstalledDialog(String packageName) {
        if ("de.egym.mobile.android".equals(packageName)) return new dialogs.AppNotInstalledDialog();
        if ("com.myzone.myzoneble".equals(packageName)) return new app.dialog.AppNotInstalledDialog();
        if ("com.technogym.mywellness".equals(packageName)) return new app.dialogs.NotInstalledDialog();
        return null;
    }

    /**
     * The intents of a deep link into a module: the main screen beneath (when the link clears the
     * task) and the module's screen, told the item of the link ("detail_view_article_id").
     */
    public static ArrayList<Intent> buildDeepLinkIntents(Context context, Module module, DeepLinkInfo info,
                                                         Object source, boolean clearTop) {
        ArrayList<Intent> intents = new ArrayList<>();
        if (clearTop) {
            Intent main = new Intent(context, MainActivity.class);
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intents.add(main);
        }
        Intent screen = buildModuleIntent(context, module);
        if (module != null && module.getType() == null && info != null && info.getParams() != null) {
            // A link of no module that carries params (a scanned door's code, which AccessControlActivity reads): access control.
            screen.setClassName(context, "com.albelix.accessControl.AccessControlActivity");
        }
        if (info != null && info.getDeepLinkUrl() != null) {
            Uri uri = Uri.parse(info.getDeepLinkUrl());
            String item = itemOf(uri);
            java.util.Map<String, String> screens = module == null || module.getType() != Module.ModuleType.BRADALOR ? null : VIDEO_SCREENS;
            if (screens != null) {
                // mfa://module/21/video/v2: a screen of the module and the item it shows.
                List<String> rest = afterModuleId(uri);
                String moduleScreen = rest.isEmpty() ? null : screens.get(rest.get(0));
                if (moduleScreen != null) {
                    screen.setClassName(context, moduleScreen);
                    item = rest.size() > 1 ? rest.get(1) : null;
                    if (module instanceof com.albelix.module.BradaLorModule) {
                        screen.putExtra("bradaLorId", ((com.albelix.module.BradaLorModule) module).getBradaLorId());
                    }
                }
            }
            if (item != null) screen.putExtra("detail_view_article_id", item);
        }
        if (info != null) {
            screen.putExtra("DeepLinkInfo_PARCEL_KEY", Parcels.wrap(DeepLinkInfo.class, info));
        }
        if (source instanceof SourceInfo) {
            screen.putExtra("SourceInfo_PARCEL_KEY", Parcels.wrap(SourceInfo.class, (SourceInfo) source));
        }
        if (!clearTop && !(context instanceof Activity)) screen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intents.add(screen);
        return intents;
    }

    /**
     * The screens of a video module that a link names after the module id, by the page kinds
     * (PageType): mfa://module/21/video/v2, collection (a strip's view all), livestreams, tag,
     * fav, recently_viewed, completed_workouts.
     */
    private static final java.util.Map<String, String> VIDEO_SCREENS = new java.util.HashMap<>();

    static {
        VIDEO_SCREENS.put(PageType.Video.toString(), "com.albelix.bradaLor.PlayListActivityDetail");
        VIDEO_SCREENS.put(PageType.Collection.toString(), "com.albelix.bradaLor.PlayListViewAllActivity");
        VIDEO_SCREENS.put(PageType.LivestreamCollection.toString(), "com.albelix.bradaLor.LiveStreamViewAllActivity");
        VIDEO_SCREENS.put(PageType.Tags.toString(), "com.albelix.bradaLor.TagListActivity");
        VIDEO_SCREENS.put(PageType.Fav.toString(), "com.albelix.bradaLor.FavListActivity");
        VIDEO_SCREENS.put(PageType.RecentlyViewed.toString(), "com.albelix.bradaLor.RecentlyViewedActivity");
        VIDEO_SCREENS.put(PageType.CompletedWorkouts.toString(), "com.albelix.bradaLor.CompletedWorkoutsActivity");
    }

    /** The segments of a link after its module id (mfa://module/21/video/v2 gives video, v2). */
    static List<String> afterModuleId(Uri uri) {
        List<String> segments = new ArrayList<>();
        if (uri.getHost() != null) segments.add(uri.getHost());
        segments.addAll(uri.getPathSegments());
        for (int i = 0; i + 1 < segments.size(); i++) {
            if (segments.get(i).equalsIgnoreCase("module")) return segments.subList(i + 2, segments.size());
        }
        return new ArrayList<>();
    }

    /** The module id of a deep link: mfa://module/12 (or module/12, or 12) gives 12; null when none. */
    public static Long parseModuleId(String link) {
        if (link == null) return null;
        Uri uri = Uri.parse(link.trim());
        List<String> segments = new ArrayList<>();
        if (uri.getHost() != null) segments.add(uri.getHost());
        segments.addAll(uri.getPathSegments());
        for (int i = 0; i < segments.size(); i++) {
            String segment = segments.get(i);
            if (segment.equalsIgnoreCase("module") && i + 1 < segments.size()) return toLong(segments.get(i + 1));
        }
        return segments.size() == 1 ? toLong(segments.get(0)) : null;
    }

    /** The item a deep link points at: what follows the module id (mfa://module/12/345 gives 345). */
    static String itemOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        int index = segments.indexOf("module");
        if ("module".equalsIgnoreCase(uri.getHost())) return segments.size() > 1 ? segments.get(1) : null;
        if (index >= 0) return index + 2 < segments.size() ? segments.get(index + 2) : null;
        if (uri.getHost() == null && segments.size() == 1) return null;
        return segments.isEmpty() ? null : getLastPathSegment(uri);
    }

    public static String getLastPathSegment(Uri uri) {
        return uri == null ? null : uri.getLastPathSegment();
    }

    private static Long toLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
