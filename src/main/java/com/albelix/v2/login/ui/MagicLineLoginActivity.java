/*
 * The activity that hosts the login screen in Compose. onCreate first lets the content draw edge
 * to edge behind the system bars. It then sets the status bar and navigation bar appearance from
 * the session's dark theme flag. Last, it installs the composable content, which is created with
 * the activity itself and kind 15.
 */
package com.albelix.v2.login.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.albelix.utils.BaseActivity;

import content.SetContentLambda;
import kotlin.jvm.functions.Function2;
import app.session.AppSession;

public final class MagicLineLoginActivity extends BaseActivity {
    public static final int INIT_VALUE = 0;
    
    public MagicLineLoginActivity() {
        super();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing false stops the window from reserving space for the system bars, so the
        // composable has to handle insets itself.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        boolean isDarkTheme = AppSession.getInstance().isDarkTheme();
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, decorView);
        // Light system bar icons only when the app is not in dark theme
        boolean lightBars = !isDarkTheme;
        insetsController.setAppearanceLightStatusBars(lightBars);
        insetsController.setAppearanceLightNavigationBars(lightBars);
        // The true flag tracks the lambda as a restartable composable, and the null parent means
        // there is no parent composition context.
        ComponentActivityKt.setContent(this, null, (Function2) ComposableLambdaKt.composableLambdaInstance(-2042550432, true, new SetContentLambda(this, 15)));
    }
}
