package app.tasks;

import app.home2.BannerView;

/**
 * A UI step run for the object it was made for. Kind 12 (the only one) is a home banner's timer:
 * it moves the pager to the next page, back to the first after the last; the page change
 * schedules the next step.
 */
public final class TaggedRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public TaggedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        BannerView banner = (BannerView) target;
        if (!banner.autoPlay || banner.adapter == null) return;
        int count = banner.adapter.getItemCount();
        if (count < 2) return;
        banner.pager.setCurrentItem((banner.pager.getCurrentItem() + 1) % count, true);
    }
}
