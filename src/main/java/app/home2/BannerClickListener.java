package app.home2;

import com.albelix.home.HomeTile;

/** Told which banner image of a home banner tile was tapped. */
public interface BannerClickListener {
    void onBannerClicked(HomeTile tile);
}
