package com.albelix.utils;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.albelix.module.Module;

import app.session.AppSession;

import org.parceler.Parcels;

/**
 * The base of the app's fragments: the module of its arguments ("Module_PARCEL_KEY"), the
 * progress of its host screen, a progress wheel over its own view and its analytics events.
 */
public class BaseFragment extends Fragment {

    private Module module;
    private FrameLayout progressWheel;

    public Module getModule() {
        if (module == null) {
            Bundle arguments = getArguments();
            if (arguments != null) module = (Module) Parcels.unwrap(arguments.getParcelable("Module_PARCEL_KEY"));
            if (module == null && getActivity() instanceof BaseActivity) module = ((BaseActivity) getActivity()).getModule();
        }
        return module;
    }

    public void setModule(Module module) {
        this.module = module;
    }

    /** The progress wheel of the host screen. */
    public void showProgress() {
        if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).showProgress();
    }

    public void hideProgress() {
        if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).hideProgress();
        hideProgressWheel(false);
    }

    public void showProgress(ViewGroup container) {
        showProgressWheel(container);
    }

    /** A progress wheel over the given view of the fragment. */
    public void showProgressWheel(ViewGroup container) {
        if (container == null || getContext() == null) return;
        if (progressWheel == null) {
            progressWheel = new FrameLayout(getContext());
            progressWheel.setClickable(true);
            progressWheel.addView(new ProgressBar(getContext()), new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        }
        if (progressWheel.getParent() == null) {
            container.addView(progressWheel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void hideProgressWheel(boolean animated) {
        if (progressWheel != null && progressWheel.getParent() instanceof ViewGroup) {
            ((ViewGroup) progressWheel.getParent()).removeView(progressWheel);
        }
    }

    /** The title of the host screen's toolbar. */
    public void setToolbarTitle(String title) {
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) actionBar.setTitle(title);
            else getActivity().setTitle(title);
        }
    }

    public void setTitle(String title) {
        setToolbarTitle(title);
    }

    /** Asks the host screen to build its options menu again. */
    public void configureMenu() {
        setHasOptionsMenu(true);
        if (getActivity() != null) getActivity().invalidateOptionsMenu();
    }

    /** Drops the session's cached user data; the screen, the club and the member stay. */
    public void clearSession() {
        AppSession.getInstance().refreshSession();
    }

    /** A new analytics event of this fragment's module. */
    public AnalyticsEvent analyticsRecorder() {
        AnalyticsEvent event = new AnalyticsEvent();
        event.module = getModule();
        return event;
    }
}
