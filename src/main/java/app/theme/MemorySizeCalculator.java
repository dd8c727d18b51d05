/*
 * Holds three ints read through the MemorySizes getters, filled in one of two ways. The DarkTheme
 * and LightTheme constructors store resolved colour resources. The CacheSizeConfig constructor
 * computes byte budgets for a memory cache, bitmap pool and array pool from the device's memory
 * class and screen size. The variant field records which constructor ran; each getter returns the
 * same field whatever the variant.
 */
package app.theme;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;

import com.albelix.lambethcouncil.R;

import app.booking2.CallbackHandler;
import imagecache.CacheSizeConfig;

public final class MemorySizeCalculator implements MemorySizes {

    public int bitmapPoolSize = 0;
    public int arrayPoolSize = 0;
    public int memoryCacheSize = 0;

    /**
     * 0 for a dark theme, 1 for a light theme, 2 for computed sizes, 3 for the no-arg form with
     * all fields zero.
     */
    public final int variant;

    public MemorySizeCalculator() {
        variant = 3;
    }

    public MemorySizeCalculator(DarkTheme t) {
        variant = 0;
        this.bitmapPoolSize = DarkTheme.resolveColor(t, R.color.colors_primary_brand_dm);
        this.arrayPoolSize = DarkTheme.resolveColor(t, R.color.colors_primary_on_background_dm);
        this.memoryCacheSize = DarkTheme.resolveColor(t, R.color.colors_primary_background_dm);
    }

    public MemorySizeCalculator(LightTheme t) {
        variant = 1;
        this.bitmapPoolSize = LightTheme.resolveColor(t, R.color.colors_primary_brand);
        this.arrayPoolSize = LightTheme.resolveColor(t, R.color.colors_primary_on_background);
        this.memoryCacheSize = LightTheme.resolveColor(t, R.color.colors_primary_background);
    }

    public MemorySizeCalculator(CacheSizeConfig builder ) {
        variant = 2;
        Context context = (Context) builder.context;
        float bitmapPoolScreens = builder.bitmapPoolScreens;
        ActivityManager activityManager = (ActivityManager) builder.activityManager;
        final int targetMemoryCacheSize =
                activityManager.isLowRamDevice()
                        ? 2 * 1024 * 1024 //2MB
                        : 4 * 1024 * 1024; //4MB
        memoryCacheSize = targetMemoryCacheSize;
        // Caps the total at 33% of the per-app memory class on low-RAM devices, else 40%: a 256 MB
        // class gives 256 × 1024 × 1024 × 0.4f = 107374184 bytes.
        int maxSize = Math.round(
                activityManager.getMemoryClass()
                        * 1024
                        * 1024
                        * (activityManager.isLowRamDevice() ? 0.33f : 0.4f));
        // The display metrics come from the target of the handler held in screenDimensions.
        DisplayMetrics displayMetrics = (DisplayMetrics) ((CallbackHandler) builder.screenDimensions).target;
        // Bytes for one full-screen frame at four bytes per pixel: 1080 × 1920 gives 8294400.
        float screenSize = displayMetrics.widthPixels * displayMetrics.heightPixels * 4;

        int targetPoolSize = Math.round(screenSize * bitmapPoolScreens);
        int targetArrayPoolSize = Math.round(screenSize * 2);

        int sizeWithoutMemoryCache = maxSize - targetMemoryCacheSize;
        // When both pools fit beside the memory cache they get their targets. Otherwise the
        // remainder is split in proportion, 2 shares to the array pool and bitmapPoolScreens
        // shares to the bitmap pool: 20000000 bytes with 3 screens gives part 4000000, so 8000000
        // and 12000000.
        if (targetArrayPoolSize + targetPoolSize <= sizeWithoutMemoryCache) {
            arrayPoolSize = targetArrayPoolSize;
            bitmapPoolSize = targetPoolSize;
        } else {
            float part = sizeWithoutMemoryCache / (bitmapPoolScreens + 2);
            arrayPoolSize = Math.round(part * 2);
            bitmapPoolSize = Math.round(part * bitmapPoolScreens);
        }

        if (Log.isLoggable("MemorySizeCalculator", Log.DEBUG)) {
            Formatter.formatFileSize(context, arrayPoolSize);
            Formatter.formatFileSize(context, bitmapPoolSize);
            Formatter.formatFileSize(context, targetMemoryCacheSize);
            Formatter.formatFileSize(context, maxSize);
            activityManager.getMemoryClass();
            activityManager.isLowRamDevice();
        }
    }

    @Override
    public int getBitmapPoolSize() {
        switch (variant) {
            case 0: return bitmapPoolSize;
            case 1:
            case 2:
            default:return bitmapPoolSize;
        }
    }

    @Override
    public int getMemoryCacheSize() {
        switch (variant) {
            case 0: return memoryCacheSize;
            case 1:
            case 2:
            default:return memoryCacheSize;
        }
    }

    @Override
    public int getArrayPoolSize() {
        switch (variant) {
            case 0: return arrayPoolSize;
            case 1:
            case 2:
            default:return arrayPoolSize;
        }
    }
}
