package com.albelix.bradaLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.albelix.lambethcouncil.R;
import com.albelix.splash.ModuleLoaderActivity;
import com.albelix.utils.ActivityUtils;
import com.albelix.videoPlayer.LoadState;
import com.albelix.videoPlayer.VideoPlayerActivity;
import com.amazonaws.amplify.generated.graphql.ListAllItemCommentsQuery;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import support.GraphQL;
import support.SignedInTest;
import support.PlayerStandIns;
import support.Screens;
import support.StartedApp;

/**
 * Playing a video: the player opens from a video's details screen, and playback asks the licence
 * server, which (a stand-in) always refuses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayerStandIns.GlVersion.class, PlayerStandIns.Cast.class, PlayerStandIns.Sessions.class},
        instrumentedPackages = {"org.rajawali3d.util", "com.google.android.gms.cast.framework"})
public class PlayerJobsTest extends SignedInTest {
    /** The player, opened by the play button of the video's details screen. */
    private VideoPlayerActivity player(String videoId) {
        Intent link = ActivityUtils.resolveDeepLinkIntents(app.context, "mfa://module/21/video/" + videoId).get(0);
        Activity details = StartedApp.next(Robolectric.buildActivity(ModuleLoaderActivity.class, link).setup().get(), 10000);
        assertTrue(String.valueOf(details), details instanceof PlayListActivityDetail);
        details.findViewById(R.id.mf_playbutton).performClick();
        Activity player = StartedApp.next(details, 5000);
        assertTrue(String.valueOf(player), player instanceof VideoPlayerActivity);
        return (VideoPlayerActivity) player;
    }

    @Test
    public void playerOpensWithTheVideoFromTheDetails() {
        VideoPlayerActivity player = player("v2");
        assertTrue(Screens.texts(player), Screens.shows(player, "HIIT blast"));
        assertEquals("v2", player.streamId);
        // No licence yet: the poster and the play button show, the video does not.
        assertEquals(View.VISIBLE, player.playerButton.getVisibility());
        assertEquals(View.GONE, player.videoOuterView.getVisibility());
    }

    @Test
    public void refusedLicenceKeepsTheVideoFromPlaying() {
        VideoPlayerActivity player = player("v1");
        assertTrue(Screens.shows(player, "Morning yoga"));
        player.playerButton.performClick();
        assertTrue(app.server.log.toString(), StartedApp.await(() -> player.loadState == LoadState.FAILED, 10000));
        assertTrue(app.server.log.contains("POST /sl/licence/check"));
        // The member is told the licence server's reason.
        assertTrue(Screens.dialogShows("Not licensed|Your membership does not include this feature.|"));
        // Nothing plays, and without a licence's token the cast buttons stay hidden.
        assertEquals(View.GONE, player.videoOuterView.getVisibility());
        assertEquals(View.GONE, player.titleShareButton.getVisibility());
        assertEquals(View.GONE, player.shareButton.getVisibility());
    }

    /** The live class's comments, as the player asks for them, written out again (as a cache writes them): each comment is kept. */
    @Test
    public void theCommentsReadForAVideoAreWrittenOutWhole() throws Exception {
        app.server.table("itemComments").put("2026-12-01T10:00:00.000Zc1", new JSONObject().put("__typename", "ItemComment").put("id", "c1")
                .put("itemId", "v4").put("content", "Great class").put("userId", "m2").put("userName", "Sam").toString());
        ListAllItemCommentsQuery.Data data = (ListAllItemCommentsQuery.Data) GraphQL.data(app.context, new ListAllItemCommentsQuery("v4"));
        String written = String.valueOf(GraphQL.written(data.marshaller()));
        assertTrue(written, written.contains("content=Great class") && written.contains("userName=Sam"));
    }
}
