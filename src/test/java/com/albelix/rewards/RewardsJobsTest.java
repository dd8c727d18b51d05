/*
 * Drives the rewards, survey and fitness-challenge features under Robolectric against the server
 * each StartedApp carries, and asserts on visible texts, activity results and that server's tables
 * and request log. Screens are reached either by pressing a home tile or through open, which
 * starts whatever activity the module's deep-link intent targets. API requests made without a
 * screen go through call: it executes the request with an Answer callback and polls until that
 * callback has stored a result or an error. Every test closes its app through try-with-resources,
 * so server and context do not leak between tests.
 */
package com.albelix.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;

import com.albelix.lambethcouncil.R;
import com.albelix.module.Module;
import com.albelix.module.RewardsModule;
import com.albelix.rewards.model.Reward;
import com.albelix.utils.DeepLinkIntentFactory;
import com.albelix.v2.fitness.challenges.vm.ChallengesUiState;
import com.albelix.v2.fitness.challenges.vm.ChallengesViewModel;
import com.albelix.v2.fitness.explore.vm.ExploreUiState;
import com.albelix.v2.fitness.explore.vm.ExploreViewModel;
import com.albelix.v2.nps.NPSActivity;
import com.albelix.v2.nps.data.NPSEligibilityResponse;
import com.albelix.v2.nps.repository.NpsRepository;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.api.ApiException;
import challenge2.ChallengeResponse;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import npsapi.NpsEligibilityRequest;
import npsapi.NpsFeedbackSubmitRequest;
import support.SignedInMember;
import support.Screens;
import support.StartedApp;

/**
 * Rewards jobs: the balance and rewards, a reward's details and redeeming it, incentives,
 * the NPS survey, the fitness challenges' lists.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardsJobsTest {

    /**
     * The text may use single quotes, which the org.json parser accepts; malformed text throws
     * JSONException before Module.getModule is reached.
     */
    static Module module(String json) throws Exception {
        return Module.getModule(new JSONObject(json));
    }

    /** The screen that the module's tile opens, built from the intent the program makes. */
    static Activity open(StartedApp app, Module module) throws Exception {
        // getComponent is read from this intent, so the test relies on the factory returning an
        // explicit intent.
        Intent intent = DeepLinkIntentFactory.buildModuleIntent(app.context, module);
        // The target class is loaded by name and narrowed with asSubclass, so a component that is
        // not an Activity fails here with ClassCastException instead of being launched.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Reused by open and by the detail test, which casts the parsed module to RewardsModule for
     * its parcel extra.
     */
    static final String REWARDS = "{'id':30,'type':12,'name':'Rewards','programId':'p1'}";

    /**
     * From the Rewards tile: the balance and the rewards; a reward's details, redeemed by sliding
     * in the dialog, then the history with it; "Get more points" opens the incentives.
     */
    @Test
    public void rewardsTileShowsTheRewardsRedeemsOneAndOpensTheIncentives() throws Exception {
        try (StartedApp app = new StartedApp()) {
            RewardsActivity rewards = (RewardsActivity) Screens.pressTile(Screens.home(app, "Rewards"), "Rewards");
            assertTrue(Screens.shows(rewards, "120|points|Get more points|Rewards|History|Free swim|100/100|Personal training|120/400|"));

            Screens.tap(rewards, "Free swim");
            // Peeked before the detail screen is taken, so the same request intent can be passed
            // to receiveResult later; Robolectric matches the result to its request by that
            // intent.
            Intent toDetail = Shadows.shadowOf(rewards).peekNextStartedActivityForResult().intent;
            RewardDetailActivity detail = (RewardDetailActivity) StartedApp.next(rewards, 5000);
            assertTrue(Screens.shows(detail, "Redeem"));
            assertEquals("Rewards", String.valueOf(detail.getSupportActionBar().getTitle()));
            Screens.tap(detail, "Redeem");
            assertTrue(Screens.dialogShows("Redeem this reward?"));
            View slider = ShadowDialog.getLatestDialog().findViewById(R.id.unlockButton);
            // Wall-clock time taken before the slide, for the date check below; that check also
            // accepts the current time in case the minute rolls over during redemption.
            long redeemed = System.currentTimeMillis();
            long t = SystemClock.uptimeMillis();
            // The three events share downTime t and are 50 ms apart; move and up land 2 px inside
            // the right edge at y 10, so for a 300 px slider the finger goes from x 1 to x 298.
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 10, 0));
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, slider.getWidth() - 2, 10, 0));
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, slider.getWidth() - 2, 10, 0));
            assertTrue(Screens.dialogShows("You have redeemed Free swim."));
            Screens.tapInDialog("OK");
            assertTrue(detail.isFinishing());
            // Robolectric does not deliver the finished screen's result by itself, so its code and
            // intent are handed back to the rewards screen explicitly.
            Shadows.shadowOf(rewards).receiveResult(toDetail, Shadows.shadowOf(detail).getResultCode(), Shadows.shadowOf(detail).getResultIntent());
            assertTrue(Screens.shows(rewards, "One free swim session"));
            // The balance falls from 120 to 20, the 100 points this reward took.
            assertTrue(Screens.texts(rewards).startsWith("20|points|Get more points|Rewards|History|Free swim|"));
            // Dated to the minute it was redeemed in.
            assertTrue(Screens.texts(rewards), Screens.texts(rewards).contains(DateUtils.formatDateTime(app.context, redeemed, 21))
                    || Screens.texts(rewards).contains(DateUtils.formatDateTime(app.context, System.currentTimeMillis(), 21)));

            Screens.tap(rewards, "Get more points");
            IncentivesActivity incentives = (IncentivesActivity) StartedApp.next(rewards, 5000);
            assertTrue(Screens.shows(incentives, "Check in"));
            assertTrue(Screens.texts(incentives), Screens.texts(incentives).contains("Every visit|") && Screens.texts(incentives).contains("+10|"));
        }
    }

    /**
     * Opens the detail screen directly, skipping the list, for a reward the member cannot afford.
     */
    @Test
    public void aRewardBeyondTheBalanceCannotBeRedeemedAndLeadsToTheIncentives() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            // The reward is built from the server's own r2 record, so the screen sees the same
            // data the server holds.
            Reward reward = new Reward(new JSONObject(app.server.table("rewards").get("r2").toString()));
            Intent intent = new Intent(app.context, RewardDetailActivity.class);
            intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(RewardsModule.class, (RewardsModule) module(REWARDS)));
            intent.putExtra("Rewards_PARCEL_KEY", Parcels.wrap(Reward.class, reward));
            RewardDetailActivity detail = Robolectric.buildActivity(RewardDetailActivity.class, intent).setup().get();
            // The model is loaded asynchronously; await polls for up to 10000 ms.
            assertTrue(StartedApp.await(() -> detail.model != null, 10000));
            assertFalse(detail.model.getRedeemable());

            // With the reward not redeemable, the button finishes the screen and sets result code
            // 151 with an int extra of 1.
            detail.submitButton.performClick();
            assertTrue(detail.isFinishing());
            assertEquals(151, org.robolectric.Shadows.shadowOf(detail).getResultCode());
            assertEquals(1, org.robolectric.Shadows.shadowOf(detail).getResultIntent().getIntExtra("REWARD_PARCEL_RESULT_KEY", 0));
        }
    }

    @Test
    public void aFailedBalanceShowsTheErrorOnTheBalanceCard() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            // The member API answers from an address the server doesn't serve (404 for each request).
            app.context.getSharedPreferences("com.myfitapp.config", android.content.Context.MODE_PRIVATE).edit()
                    .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", app.server.url() + "/gone").commit();
            // Opened through the module intent rather than the home tile, so the failing balance
            // request is the one the screen itself makes.
            RewardsActivity rewards = (RewardsActivity) open(app, module(REWARDS));
            assertTrue(StartedApp.await(() -> rewards.balanceFlashMessage.getVisibility() == View.VISIBLE, 10000));
        }
    }

    /** The survey is behind the licence check; the stand-in's licence server refuses, so no survey shows. */
    @Test
    public void npsSurveyStaysBehindTheLicenceCheck() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            // Frame callbacks stop running, so the test watches only the requests the survey
            // screen sends.
            ShadowChoreographer.setPaused(true);
            NPSActivity nps = (NPSActivity) open(app, module("{'id':31,'type':17,'name':'Survey','surveyId':'s1'}"));
            assertTrue(StartedApp.await(() -> app.server.log.stream().anyMatch(r -> r.contains("licence")), 10000));
            // A condition that never holds makes await wait its full 1000 ms, giving any survey
            // request time to reach the log before the negative check.
            StartedApp.await(() -> false, 1000);
            assertFalse(app.server.log.stream().anyMatch(r -> r.contains("/nps/")));
        }
    }

    /**
     * What the survey rests on: the member's eligibility and answer requests; a refused answer
     * comes back as an error and is not kept.
     */
    @Test
    public void npsAnswerIsTakenOnceAndAnOutOfRangeScoreIsRefused() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            // Used only for its error-message extraction; the third argument is null.
            NpsRepository repository = new NpsRepository("s1", SignedInMember.MEMBER_ID, null);
            assertTrue(((NPSEligibilityResponse) call(new Answer(), a -> new NpsEligibilityRequest(SignedInMember.MEMBER_ID, "s1", a))).getEligible());

            // A score of 11 is out of range: onError receives an ApiException with status 400, and
            // npsAnswers stays empty.
            Object refused = call(new Answer(), a -> new NpsFeedbackSubmitRequest("s1", 11, null, false, a));
            assertEquals(Integer.valueOf(400), ((ApiException) refused).getHttpStatusCode());
            assertFalse(repository.extractErrorMessage((ApiException) refused).isEmpty());
            assertTrue(app.server.table("npsAnswers").isEmpty());

            // On success the callback receives the request object itself as its result, hence the
            // instanceof check.
            assertTrue(call(new Answer(), a -> new NpsFeedbackSubmitRequest("s1", 9, " Great pool ", false, a)) instanceof NpsFeedbackSubmitRequest);
            // Answers are keyed by survey id, a colon and member id, so one member has a single
            // answer per survey.
            JSONObject saved = new JSONObject(app.server.table("npsAnswers").get("s1:" + SignedInMember.MEMBER_ID).toString());
            assertEquals(9, saved.getInt("score"));
            // The comment was sent with surrounding spaces and is stored trimmed.
            assertEquals("Great pool", saved.getString("comment"));
            // Once answered, the same eligibility request comes back as not eligible, with a
            // message.
            NPSEligibilityResponse after = (NPSEligibilityResponse) call(new Answer(), a -> new NpsEligibilityRequest(SignedInMember.MEMBER_ID, "s1", a));
            assertFalse(after.getEligible());
            assertEquals("You have already answered this survey.", after.getMessage());
        }
    }

    /** The fitness challenges screen's list: the member's challenges by whether they have started. */
    @Test
    public void fitnessChallengesListTheMembersOwnByState() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            ChallengesViewModel challenges = new ChallengesViewModel();
            challenges.loadChallenges(SignedInMember.MEMBER_ID);
            // loadChallenges works asynchronously; the state value is polled until it becomes
            // Success.
            assertTrue(StartedApp.await(() -> challenges.getState().getValue() instanceof ChallengesUiState.Success, 10000));
            ChallengeResponse mine = ((ChallengesUiState.Success) challenges.getState().getValue()).getData();
            assertEquals(1, mine.getInProgress().size());
            assertEquals("10k steps a day", mine.getInProgress().get(0).getTitle());
            assertEquals(Integer.valueOf(2), mine.getInProgress().get(0).getParticipantCount());
            assertTrue(mine.getUpcoming().isEmpty());
        }
    }

    /** The explore tab: the challenges open to join, trending first; a failed page shows an error. */
    @Test
    public void exploreShowsTheChallengesOpenToJoinAndAFailureShowsAnError() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            ExploreViewModel explore = new ExploreViewModel();
            explore.load(SignedInMember.MEMBER_ID, "b-1");
            assertTrue(StartedApp.await(() -> explore.getState().getValue() instanceof ExploreUiState.Success, 10000));
            // Widgets come in server order, so index 0 is the trending widget.
            java.util.List<widget.WidgetModel> widgets = ((ExploreUiState.Success) explore.getState().getValue()).getData().getWidgets();
            assertEquals("Trending", widgets.get(0).getName());
            assertEquals("10k steps a day", widgets.get(0).getItems().get(0).getTitle());
            assertEquals("Swim 5 km", widgets.get(1).getItems().get(0).getTitle());

            // Pointing the member API at an unserved path makes the next load fail on the same
            // view model, moving its state from Success to Error.
            app.context.getSharedPreferences("com.myfitapp.config", android.content.Context.MODE_PRIVATE).edit()
                    .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", app.server.url() + "/gone").commit();
            explore.load(SignedInMember.MEMBER_ID, "b-1");
            assertTrue(StartedApp.await(() -> explore.getState().getValue() instanceof ExploreUiState.Error, 10000));
        }
    }

    /** A request's answer: what its callback got (the result, or the ApiException). */
    static final class Answer implements ApiCallback {
        /**
         * Written by whichever thread runs the callback and read by the polling in call, hence
         * volatile; call treats any non-null value as the answer.
         */
        volatile Object value;

        @Override
        public void onSuccess(MfaApiRequest request, Object result) {
            value = result;
        }

        @Override
        public void onError(MfaApiRequest request, ApiException error) {
            value = error;
        }
    }

    /**
     * Blocks for up to 10000 ms until the callback fires and fails the test if it never does; the
     * value is either the success result or the ApiException.
     */
    static Object call(Answer answer, java.util.function.Function<Answer, MfaApiRequest> request) {
        request.apply(answer).execute();
        assertTrue(StartedApp.await(() -> answer.value != null, 10000));
        return answer.value;
    }
}
