/*
 * Opens the fitness main screen: onCreate looks up the current account's member id, unwraps the
 * FitnessModule passed in the launching intent, derives an AchievementsModule named from it, and
 * hands all three to FitnessMainScreen as Compose content.
 */
package com.albelix.v2.fitness;

import android.os.Bundle;

import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.Composer;

import app.navigation2.FitnessMainScreenKtKt;

import com.albelix.module.AchievementsModule;
import com.albelix.module.FitnessModule;
import com.albelix.module.Module;
import com.albelix.utils.BaseActivity;

import org.parceler.Parcels;

import mf.UserStore;

import users.ExternalUser;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FitnessActivity extends BaseActivity {


    public static final int DEFAULT_TAB = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExternalUser user = UserStore.getMFUserForCurrentAccount();
        String memberId = user != null ? user.getMemberId() : null;
        // Falls back to an empty string when there is no user or the user has no member id, so
        // FitnessMainScreen never receives a null id.
        String userId = memberId == null ? "" : memberId;

        // The intent must carry a parcel under "Module_PARCEL_KEY" that unwraps to a
        // FitnessModule; any other type fails the cast.
        FitnessModule fitnessModule = (FitnessModule) Parcels.unwrap(getIntent().getParcelableExtra("Module_PARCEL_KEY"));
        Module achievementsModule = new AchievementsModule();
        achievementsModule.name = fitnessModule.achievementModuleName;
        ComponentActivityKt.setContent(
                this,
                null,
                (Function2) ComposableLambdaKt.composableLambdaInstance(527705291, true, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                    FitnessMainScreenKtKt.FitnessMainScreen(userId, fitnessModule.bradaLorId, (AchievementsModule) achievementsModule, composer, 0);
                    return Unit.INSTANCE;
                })
        );
    }
}
