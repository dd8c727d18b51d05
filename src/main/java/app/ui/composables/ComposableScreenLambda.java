/*
 * Function2 taking a composer and a flags value that re-invokes one of six screen-level
 * composables with arguments captured at construction. The six are a context menu popup, an
 * elevated card, a challenge detail screen, an email verification screen, a login navigation graph
 * and an NPS screen. Each of the six constructors fixes action and spreads its five arguments over
 * the fields first to fifth in its own order, and the matching invoke case reads them back in that
 * same order. The flags argument is only unboxed, so a non-Integer value fails the cast and its
 * value is otherwise unused.
 */
package app.ui.composables;

import androidx.compose.material3.g2_2;
import androidx.compose.material3.k2_2;
import androidx.compose.material3.o2_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.w3_2;
import androidx.compose.ui.window.h1_2;

import com.albelix.module.Module;
import com.albelix.v2.fitness.challengeDetail.ChallengeDetailKt;
import com.albelix.v2.fitness.challengeDetail.vm.ChallengeDetailViewModel;
import com.albelix.v2.login.emailVerification.EmailVerificationUi;
import com.albelix.v2.login.model.VerificationStrings;
import com.albelix.v2.login.ui.MagicLineLoginNavGraphKt;
import com.albelix.v2.login.viewmodel.EmailVerificationViewModel;
import com.albelix.v2.login.viewmodel.LoginViewModel;
import com.albelix.v2.nps.NpsScreenKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import navigation.NavigationController;

public final class ComposableScreenLambda implements Function2 {
    /**
     * Action 0 selects the popup, 1 the card, 2 the challenge detail screen, 3 email verification
     * and 4 the login graph. Action 5, set by the NPS constructor, falls to the default branch.
     */
    public final int action;
    /**
     * Slots are shared, so the type varies by action: first holds the modifier for 0 and 1, the
     * second text for 2, the login view model for 3, the strings for 4 and the first text for 5.
     */
    public final Object first;
    /**
     * Holds the position provider for 0, the shape for 1, the first text for 2, the strings for 3,
     * the navigation controller for 4 and the second callback for 5.
     */
    public final Object second;
    /**
     * Holds the dismiss callback for 0, the colors for 1, the callback for 2 and 3, and the first
     * callback for 4 and 5.
     */
    public final Object third;
    /**
     * Holds the colors for 0, the elevation for 1, the third text for 2, the verification view
     * model for 3, the login view model for 4 and the second text for 5.
     */
    public final Object fourth;
    /**
     * Holds the builder for 0, the content for 1, the challenge view model for 2, onEvent for 3,
     * the second callback for 4 and the module for 5.
     */
    public final Object fifth;
    /**
     * Passed back as RecomposeScopeImplKt.updateChangedFlags(changed | 1) on every call; the low bit is forced on whatever the
     * caller supplied.
     */
    public final int changed;
    /**
     * Passed through unchanged as the last argument of every target composable.
     */
    public final int defaults;

    /**
     * Action 1; its five arguments fill first to fifth in declaration order.
     */
    public ComposableScreenLambda(Modifier modifier, w3_2 shape, g2_2 colors, k2_2 elevation, Function3 content,
            int changed, int defaults) {
        this.action = 1;
        this.first = modifier;
        this.second = shape;
        this.third = colors;
        this.fourth = elevation;
        this.fifth = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerValue, Object flagsValue) {
        switch (this.action) {
            case 0:
                {
                    // Reads second, third, first, fourth and fifth, the slots the popup
                    // constructor filled. Changing a constructor's slot assignment therefore means
                    // changing the matching case as well.
                    h1_2 positionProvider = (h1_2) this.second;
                    Function0 onDismiss = (Function0) this.third;
                    Modifier modifier = (Modifier) this.first;
                    ContextMenuColors colors = (ContextMenuColors) this.fourth;
                    Function1 builder = (Function1) this.fifth;
                    Composer composer = (Composer) composerValue;
                    ((Integer) flagsValue).intValue();
                    ContextMenuUi.ContextMenuPopup(positionProvider, onDismiss, modifier, colors, builder, composer,
                            RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Modifier modifier = (Modifier) this.first;
                    w3_2 shape = (w3_2) this.second;
                    g2_2 colors = (g2_2) this.third;
                    k2_2 elevation = (k2_2) this.fourth;
                    Function3 content = (Function3) this.fifth;
                    Composer composer = (Composer) composerValue;
                    ((Integer) flagsValue).intValue();
                    o2_2.ElevatedCard(modifier, shape, colors, elevation, content, composer,
                            RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    // The first two texts are crossed here: the first parameter comes from second
                    // and the second from first, matching the challenge constructor.
                    String firstText = (String) this.second;
                    String secondText = (String) this.first;
                    Function0 callback = (Function0) this.third;
                    String thirdText = (String) this.fourth;
                    ChallengeDetailViewModel viewModel = (ChallengeDetailViewModel) this.fifth;
                    Composer composer = (Composer) composerValue;
                    ((Integer) flagsValue).intValue();
                    ChallengeDetailKt.ChallengeDetailScreen(firstText, secondText, callback, thirdText, viewModel,
                            composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    // Reads callback, onEvent and strings from third, fifth and second, mirroring
                    // the verification constructor's storage.
                    Function0 callback = (Function0) this.third;
                    Function1 onEvent = (Function1) this.fifth;
                    VerificationStrings strings = (VerificationStrings) this.second;
                    LoginViewModel loginViewModel = (LoginViewModel) this.first;
                    EmailVerificationViewModel verificationViewModel = (EmailVerificationViewModel) this.fourth;
                    Composer composer = (Composer) composerValue;
                    ((Integer) flagsValue).intValue();
                    EmailVerificationUi.EmailVerificationScreen(callback, onEvent, strings, loginViewModel,
                            verificationViewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    // The navigation controller comes from second and the strings from first, as
                    // the login graph constructor stored them.
                    NavigationController navController = (NavigationController) this.second;
                    VerificationStrings strings = (VerificationStrings) this.first;
                    LoginViewModel loginViewModel = (LoginViewModel) this.fourth;
                    Function0 firstCallback = (Function0) this.third;
                    Function0 secondCallback = (Function0) this.fifth;
                    Composer composer = (Composer) composerValue;
                    ((Integer) flagsValue).intValue();
                    MagicLineLoginNavGraphKt.MagicLineLoginNavGraph(navController, strings, loginViewModel,
                            firstCallback, secondCallback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                    return Unit.INSTANCE;
                }
            // Reached for action 5 and for any other unmatched value.
            default:
                {
                    Function0 firstCallback = (Function0) this.third;
                    Function0 secondCallback = (Function0) this.second;
                    String firstText = (String) this.first;
                    String secondText = (String) this.fourth;
                    Module module = (Module) this.fifth;
                    Composer composer = (Composer) composerValue;
                    ((Integer) flagsValue).intValue();
                    NpsScreenKt.NPSScreen(firstCallback, secondCallback, firstText, secondText, module, composer,
                            RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Action 0; the position provider goes to second and the modifier to first.
     */
    public ComposableScreenLambda(h1_2 positionProvider, Function0 onDismiss, Modifier modifier,
            ContextMenuColors colors, Function1 builder, int changed, int defaults) {
        this.action = 0;
        this.second = positionProvider;
        this.third = onDismiss;
        this.first = modifier;
        this.fourth = colors;
        this.fifth = builder;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Sets action 5, so invoke falls to the default branch.
     */
    public ComposableScreenLambda(Function0 firstCallback, Function0 secondCallback, String firstText,
            String secondText, Module module, int changed, int defaults) {
        this.action = 5;
        this.third = firstCallback;
        this.second = secondCallback;
        this.first = firstText;
        this.fourth = secondText;
        this.fifth = module;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Action 3; the login view model is stored in first.
     */
    public ComposableScreenLambda(Function0 callback, Function1 onEvent, VerificationStrings strings,
            LoginViewModel loginViewModel, EmailVerificationViewModel verificationViewModel, int changed,
            int defaults) {
        this.action = 3;
        this.third = callback;
        this.fifth = onEvent;
        this.second = strings;
        this.first = loginViewModel;
        this.fourth = verificationViewModel;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Action 4; the strings are stored in first.
     */
    public ComposableScreenLambda(NavigationController navController, VerificationStrings strings,
            LoginViewModel loginViewModel, Function0 firstCallback, Function0 secondCallback, int changed,
            int defaults) {
        this.action = 4;
        this.second = navController;
        this.first = strings;
        this.fourth = loginViewModel;
        this.third = firstCallback;
        this.fifth = secondCallback;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Action 2; the first text is stored in second.
     */
    public ComposableScreenLambda(String firstText, String secondText, Function0 callback, String thirdText,
            ChallengeDetailViewModel viewModel, int changed, int defaults) {
        this.action = 2;
        this.second = firstText;
        this.first = secondText;
        this.third = callback;
        this.fourth = thirdText;
        this.fifth = viewModel;
        this.changed = changed;
        this.defaults = defaults;
    }
}
