package com.albelix.v2.login.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.core.view.ImplBase;
import androidx.core.view.ImplApi30;
import androidx.core.view.ImplApi35;
import androidx.core.view.SoftwareKeyboardControllerCompat;

import com.albelix.utils.BaseActivity;

import content.SetContentLambda;
import insets.InsetsControllerImpl;
import app.session.AppSession;
import home.WindowHelper;

public final class MagicLineLoginActivity extends BaseActivity {
    public static final int INIT_VALUE = 0;
    
    public MagicLineLoginActivity() {
        super();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is laid out behind the system bars, so the UI must handle insets itself.
        WindowHelper.setDecorFitsSystemWindows(getWindow(), false);
        boolean isDarkTheme = AppSession.getInstance().isDarkTheme();
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        SoftwareKeyboardControllerCompat keyboardController = new SoftwareKeyboardControllerCompat(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        InsetsControllerImpl insetsController;
        // Picks the insets controller by API level: 35 and up, 30 to 34, or the base version below
        // 30.
        if (sdkInt >= 35) {
            insetsController = new ImplApi35(window, keyboardController);
        } else if (sdkInt >= 30) {
            insetsController = new ImplApi30(window, keyboardController);
        } else {
            insetsController = new ImplBase(window, keyboardController);
        }
        // Light system bar icons only when the app is not in dark theme
        boolean lightBars = !isDarkTheme;
        insetsController.setAppearanceLightStatusBars(lightBars);
        insetsController.setAppearanceLightNavigationBars(lightBars);
        // Content is set only after the bar appearance is applied. The number is the lambda's
        // Compose key.
        ComponentActivityKt.setContent(this, null, ComposableLambdaKt.composableLambdaInstance(-2042550432, true, new SetContentLambda(this, 15)));
    }
}
