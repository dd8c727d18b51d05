/*
 * When invoked with a Composer, an instance calls one of 28 numbered composable targets, or a
 * ComposableLambda for any other classId. It passes its two captured arguments, the Composer and a
 * changed mask derived from $changed. classId fixes both the target and the types $this and
 * $this_Content must have, so whoever creates an instance must pair them correctly. The second
 * invoke argument is unboxed as an Integer only in some branches and its value is never used. Unit
 * is returned on every path.
 */
package app.ui.composables;

import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.text.a1_2;
import androidx.compose.foundation.text.b0_2;
import androidx.compose.foundation.text.selection.c2_2;
import androidx.compose.foundation.text.selection.i3_2;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.b9_2;
import androidx.compose.material3.i9_2;
import androidx.compose.material3.j3_2;
import androidx.compose.material3.lb_2;
import androidx.compose.material3.n0_2;
import androidx.compose.material3.o3_2;
import androidx.compose.material3.t3_2;
import androidx.compose.material3.tb_2;
import androidx.compose.material3.ue_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalContext;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.challenge.participants.ChallengeInfoCardKt;

import challenge2.ChallengeResponse;

import app.ui.challenge.ChallengeTab;
import app.ui.challenge.ChallengeTabBarKt;

import com.albelix.module.Module;
import com.albelix.v2.cart.ui.CartScreenKt;
import com.albelix.v2.cart.viewmodel.CartViewModelContract;
import com.albelix.v2.fitness.challenges.ChallengesScreenKt;
import com.albelix.v2.fitness.see_all.ChallengeSeeAllViewsKt;
import com.albelix.v2.mybookings.ui.MyBookingsNavigation;
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel;
import com.albelix.v2.nps.NpsConfigurationErrorScreenKt;
import com.albelix.v2.occupancyTrend.ui.OccupancyTrendScreenKt;
import com.albelix.v2.occupancyTrend.viewmodel.OccupancyTrendViewModel;
import com.albelix.v2.sessionDetail.subviews.LocationInfoSectionKt;
import com.albelix.v2.sessions.model.SessionListItemPresentable;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;

import app.ui.lambdas.ColumnScope;

import navigation.NavigationController;

import model.ChallengeSeeAllResponse;

import text.AnnotatedText;
import androidx.compose.ui.text.TextStyle;

// Re-runs a captured composable call, picked by classId, with the given composer.
public final class ForwardingComposable implements kotlin.jvm.functions.Function2 {
    /**
     * Changed mask from the original call; each branch passes it through updateChangedFlags, with
     * bit 1 set before the update in cases 0 to 27 and on the result in the default case.
     */
    public final int $changed;
    /**
     * Selects the branch in invoke; 0 to 27 have fixed targets, and anything else, negatives
     * included, takes the default ComposableLambda path.
     */
    public final int classId;
    /**
     * First captured argument; its required type depends on classId, e.g. Modifier for 2,
     * TextStyle for 14, ProvidedValue[] for 16, ComposableLambda in the default case.
     */
    public final Object $this;
    /**
     * Second captured argument; in every branch it is the value passed just before the Composer.
     */
    public final Object $this_Content;

    /**
     * Parameter order differs from field order: first argument, second argument, changed mask,
     * then classId last.
     */
    public ForwardingComposable(Object obj, Object obj2, int i, int i2) {
        this.classId = i2;
        this.$this = obj;
        this.$this_Content = obj2;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        // A classId paired with the wrong argument types fails with ClassCastException at the
        // first cast, before any composable runs.
        switch (this.classId) {
            case 0:
                // Cases 0, 1, 8, 9, 19 and the default unbox obj2 as an Integer and discard it, so
                // obj2 must be an Integer there; the other cases never touch it.
                GrantActionHandler grantActionHandler = (GrantActionHandler) this.$this;
                ContextMenuColors contextMenuColors = (ContextMenuColors) this.$this_Content;
                ((Integer) obj2).intValue();
                grantActionHandler.Content$foundation_release(contextMenuColors, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
            // The Transition's target state is $this_Content, passed to animateTo$animation_core
            // as an untyped Object.
            case 1:
                ((Integer) obj2).intValue();
                ((Transition) this.$this).animateTo$animation_core(this.$this_Content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
            case 2:
                // The draw callback is cast only to Function1, so its parameter type is not
                // checked here.
                CanvasKt.Canvas((Modifier) this.$this, (kotlin.jvm.functions.Function1) this.$this_Content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
            case 3:
                androidx.compose.foundation.text.f_2.InlineChildren((AnnotatedText) this.$this, (List) this.$this_Content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
            // Cases 4, 11 and 13 all call Decoration with a Function2; 11 and 13 are identical,
            // both with an i9_2 receiver, while 4 uses b0_2.
            case 4:
                ((b0_2) this.$this).Decoration((kotlin.jvm.functions.Function2) this.$this_Content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
            case 5:
                // Cases 5 and 6 reach different ContextMenuArea overloads, chosen at compile time
                // by casting $this to c2_2 or i3_2.
                a1_2.ContextMenuArea((c2_2) this.$this, (kotlin.jvm.functions.Function2) this.$this_Content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
            case 6:
                a1_2.ContextMenuArea((i3_2) this.$this, (kotlin.jvm.functions.Function2) this.$this_Content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
            // The receiver is androidx.compose.material3.i3_2, written in full because the
            // imported i3_2 is the text.selection class used by case 6.
            case 7:
                ((androidx.compose.material3.i3_2) this.$this).BasicAlertDialog((n0_2) this.$this_Content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
            case 8:
                // NavigationBar here, SingleRowTopAppBar in case 9 and TwoRowsTopAppBar in case 10
                // are instance calls on $this with $this_Content as their only non-composer
                // argument.
                j3_2 navigationBarReceiver = (j3_2) this.$this;
                b9_2 navigationBarArgument = (b9_2) this.$this_Content;
                ((Integer) obj2).intValue();
                navigationBarReceiver.NavigationBar(navigationBarArgument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
            case 9:
                o3_2 topAppBarReceiver = (o3_2) this.$this;
                tb_2 topAppBarArgument = (tb_2) this.$this_Content;
                ((Integer) obj2).intValue();
                topAppBarReceiver.SingleRowTopAppBar(topAppBarArgument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
            case 10:
                ((t3_2) this.$this).TwoRowsTopAppBar((ue_2) this.$this_Content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
            case 11:
                ((i9_2) this.$this).Decoration((kotlin.jvm.functions.Function2) this.$this_Content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
            case 12:
                lb_2.DragHandleWithTooltip((ColumnScope) this.$this, (kotlin.jvm.functions.Function2) this.$this_Content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
            case 13:
                ((i9_2) this.$this).Decoration((kotlin.jvm.functions.Function2) this.$this_Content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
            case 14:
                // Cases 14 to 17 provide a text style or composition locals around the Function2
                // content; 15, 16 and 17 differ only in the overload picked by casting $this to a
                // single value, an array or a CompositionLocalContext.
                TextKt.ProvideTextStyle((TextStyle) this.$this, (kotlin.jvm.functions.Function2) this.$this_Content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
            case 15:
                CompositionLocalKt.CompositionLocalProvider((ProvidedValue) this.$this, (kotlin.jvm.functions.Function2) this.$this_Content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
            case 16:
                CompositionLocalKt.CompositionLocalProvider((ProvidedValue[]) this.$this, (kotlin.jvm.functions.Function2) this.$this_Content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
            case 17:
                CompositionLocalKt.CompositionLocalProvider((CompositionLocalContext) this.$this, (kotlin.jvm.functions.Function2) this.$this_Content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
            case 18:
                // The captured List and Collection are passed as they are, with no copy here, so
                // the callee sees the same instances.
                androidx.navigation.compose.n_2.PopulateVisibleList((List) this.$this, (Collection) this.$this_Content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
            case 19:
                // Cases 19 to 27 call app screens in the target's own argument order, e.g.
                // NavigationController and then CartViewModelContract for CartScreen.
                NavigationController navigationController = (NavigationController) this.$this;
                CartViewModelContract cartViewModel2 = (CartViewModelContract) this.$this_Content;
                ((Integer) obj2).intValue();
                CartScreenKt.CartScreen(navigationController, cartViewModel2, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
            case 20:
                ChallengesScreenKt.ChallengeSuccessView((ChallengeResponse) this.$this, (kotlin.jvm.functions.Function1) this.$this_Content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
            case 21:
                ChallengeSeeAllViewsKt.ChallengeSeeAllSuccessView((ChallengeSeeAllResponse) this.$this, (kotlin.jvm.functions.Function1) this.$this_Content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
            case 22:
                // openSessionDetail is called as a composable, taking the Composer and the updated
                // flags like the other targets.
                MyBookingsNavigation.openSessionDetail((Module) this.$this, (MyBookingsViewModel) this.$this_Content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
            case 23:
                NpsConfigurationErrorScreenKt.NpsConfigurationErrorScreen((kotlin.jvm.functions.Function0) this.$this, (kotlin.jvm.functions.Function0) this.$this_Content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
            case 24:
                OccupancyTrendScreenKt.OccupancyTrendScreen((OccupancyTrendViewModel) this.$this, (kotlin.jvm.functions.Function0) this.$this_Content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
            case 25:
                LocationInfoSectionKt.LocationInfoSection((Module) this.$this, (SessionListItemPresentable) this.$this_Content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
            case 26:
                ChallengeInfoCardKt.LabelValue((String) this.$this, (String) this.$this_Content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
            case 27:
                ChallengeTabBarKt.ChallengeTabBar((ChallengeTab) this.$this, (kotlin.jvm.functions.Function1) this.$this_Content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
            default:
                // Any classId outside 0 to 27 lands here; $this must be a ComposableLambda, and
                // bit 1 is ORed onto the updated mask instead of into $changed before the update.
                composition.ComposableLambda composableLambda = (composition.ComposableLambda) this.$this;
                ((Integer) obj2).intValue();
                composableLambda.invoke(this.$this_Content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed) | 1);
                break;
        }
        return unit;
    }
}
