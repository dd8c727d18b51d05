/*
 * Exercises the challenge detail and see-all view models directly, with a signed-in member. launch
 * starts a view model's suspend functions in its own viewModelScope and returns at once. loaded
 * and leaderboard then wait until the state holds the success type and return its data. Failures
 * are checked by awaiting the error state types or the join error. Outage entries put in the
 * server's outages table make chosen requests fail.
 */
package com.albelix.v2.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.albelix.v2.fitness.challengeDetail.ChallengeDetailLoadsKt;
import com.albelix.v2.fitness.challengeDetail.repository.ChallengeDetail;
import com.albelix.v2.fitness.challengeDetail.repository.ChallengeParticipant;
import com.albelix.v2.fitness.challengeDetail.vm.ChallengeDetailError;
import com.albelix.v2.fitness.challengeDetail.vm.ChallengeDetailSuccess;
import com.albelix.v2.fitness.challengeDetail.vm.ChallengeDetailViewModel;
import com.albelix.v2.fitness.challengeDetail.vm.LeaderboardSuccess;
import com.albelix.v2.fitness.see_all.vm.Error;
import com.albelix.v2.fitness.see_all.vm.SeeAllViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import support.SignedInMember;
import support.StartedApp;

/**
 * Fitness challenges against the stand-in: a challenge's participants, a refused join and missing
 * challenges, through the view models the fitness screens use (explore, see all, details and
 * joining: FitnessScreensJobsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class FitnessJobsTest {
    private static final String MEMBER = SignedInMember.MEMBER_ID;

    /** Runs a suspend call of the screen in the view model's scope, as its effects do. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void launch(ViewModel vm, Function2 body) {
        // Java calls a suspend function by passing the Continuation as its last argument, so body
        // is a raw Function2 of scope and continuation; callers await the resulting state.
        BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, body);
    }

    private static ChallengeDetail loaded(ChallengeDetailViewModel vm, String challengeId) {
        launch(vm, (scope, cont) -> ChallengeDetailLoadsKt.loadChallengeDetail(vm, MEMBER, challengeId, "b-1", (kotlin.coroutines.Continuation) cont));
        // Returns only once the state is ChallengeDetailSuccess; a failed load ends the test at
        // this assertion after 10000 ms.
        assertTrue(StartedApp.await(() -> vm.getState().getValue() instanceof ChallengeDetailSuccess, 10000));
        return ((ChallengeDetailSuccess) vm.getState().getValue()).getData();
    }

    private static List<ChallengeParticipant> leaderboard(ChallengeDetailViewModel vm, String challengeId) {
        // loadLeaderboard is a plain call, so no launch is needed; its result is read from the
        // leaderboard state.
        vm.loadLeaderboard(MEMBER, challengeId);
        assertTrue(StartedApp.await(() -> vm.getLeaderboardState().getValue() instanceof LeaderboardSuccess, 10000));
        return ((LeaderboardSuccess) vm.getLeaderboardState().getValue()).getData();
    }

    @Test
    public void participantsAreListedInTheLeaderboardsOrderWithTheirNames() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            // Challenge c1 lists two participants: Alex Morgan, ranked 1, first, then member m-2.
            List<ChallengeParticipant> steps = leaderboard(new ChallengeDetailViewModel(), "c1");
            assertEquals(2, steps.size());
            assertEquals("Alex Morgan", steps.get(0).getName());
            assertEquals(Integer.valueOf(1), steps.get(0).getRank());
            assertEquals("m-2", steps.get(1).getMemberId());
        }
    }

    /** A second join is refused and changes nothing; a challenge or widget that isn't there shows an error. */
    @Test
    public void aRefusedJoinOrAMissingChallengeShowsAnError() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            ChallengeDetailViewModel vm = new ChallengeDetailViewModel();
            loaded(vm, "c1");
            // refreshChallenge tries to join c1, which the server refuses, setting joinError.
            launch(vm, (scope, cont) -> vm.refreshChallenge(MEMBER, "c1", "b-1", (kotlin.coroutines.Continuation) cont));
            assertTrue(StartedApp.await(() -> vm.getJoinError().getValue() != null, 10000));
            // The refusal left the leaderboard at two participants.
            assertEquals(2, leaderboard(vm, "c1").size());

            ChallengeDetailViewModel missing = new ChallengeDetailViewModel();
            // c9 does not exist, and the fourth argument is null here instead of b-1.
            launch(missing, (scope, cont) -> ChallengeDetailLoadsKt.loadChallengeDetail(missing, MEMBER, "c9", null, (kotlin.coroutines.Continuation) cont));
            assertTrue(StartedApp.await(() -> missing.getState().getValue() instanceof ChallengeDetailError, 10000));

            SeeAllViewModel seeAll = new SeeAllViewModel();
            seeAll.load(MEMBER, "w-9");
            // Error here is the see-all view model's state type imported above, not
            // java.lang.Error; its message must be set.
            assertTrue(StartedApp.await(() -> seeAll.getState().getValue() instanceof Error, 10000));
            assertNotNull(((Error) seeAll.getState().getValue()).getMessage());
        }
    }

    /** A join whose reload then fails (the server briefly down) keeps the challenge shown. */
    @Test
    public void aJoinWhoseReloadFailsKeepsTheChallenge() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            ChallengeDetailViewModel vm = new ChallengeDetailViewModel();
            loaded(vm, "c2");
            // The outage is added after the first load, so only the reload that follows the join
            // fails.
            app.server.table("outages").put("GET /sl/user/" + MEMBER + "/challenges/c2", "down for maintenance");
            launch(vm, (scope, cont) -> vm.refreshChallenge(MEMBER, "c2", "b-1", (kotlin.coroutines.Continuation) cont));
            assertTrue(StartedApp.await(() -> !vm.isJoining().getValue(), 10000));
            // The server log is the failure message; the earlier success state must survive the
            // failed reload.
            assertTrue(String.valueOf(app.server.log), vm.getState().getValue() instanceof ChallengeDetailSuccess);
        }
    }
}
