package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.theme.ThemeManager;

/**
 * An activity drawn in the app's current theme, light or dark, as ThemeManager chooses it.
 */
public class ThemedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(ThemeManager.getThemeStyleId());
        super.onCreate(savedInstanceState);
    }
}
