package com.albelix.v2.login.ui;

// Library code of the first commit's MagicLineLoginActivity.onCreate, kept out of the build:
// androidx.core's WindowInsetsControllerCompat picking its implementation by API level, which
// R8 had inlined. The activity now builds a WindowInsetsControllerCompat, which does the same.
final class MagicLineLoginActivityLibraryRoles {
    static Object insetsController(android.view.Window window, android.view.View decorView) {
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
        return insetsController;
    }
}
