/*
 * Shows a screen whose layout comes from the server, identified by screenId. onViewCreated takes
 * the id from the module or from the hosting ScreenActivity and registers a swipe-refresh
 * listener; onResume notifies the activity and posts a delayed task. loadScreen checks the
 * network, measures the content view and sends a HomeLayoutRequest for that screen with the view
 * size and status bar inset, using reloadAction as its listener.
 */
package home;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.booking.callbacks.ActivityAdapterHolder;
import app.booking2.CallbackHandler;
import app.home2.BaseFragment;

import com.albelix.module.ScreenModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.screen.ScreenActivity;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.views.CommentPanel;

import java.util.ArrayList;

import app.animation.AwsCredentialsProvider;

import com.google.android.material.snackbar.Snackbar;

/**
 * ScreenFragment displays a dynamic content to the screen
 * The content and layout of the screen is determined by the API
 */
public class ScreenFragment extends BaseFragment {

	/**
	 * One listener instance, built once per fragment and passed to every request loadScreen
	 * starts.
	 */
	public final AwsCredentialsProvider reloadAction = new AwsCredentialsProvider(this, 26);
	public String screenId;

	@Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ScreenModule screenModule = (ScreenModule)getModule();
		// Without a ScreenModule the hosting activity must be a ScreenActivity, or the cast
		// throws.
		screenId = screenModule != null ? screenModule.getScreenId() : ((ScreenActivity) getActivity()).screenId;
		swipeRefresh.setOnRefreshListener(new CallbackHandler(this, 26));

	}

	@Override
	public final void onResume() {
		super.onResume();
		BaseActivity activity = (BaseActivity)(getActivity());
		activity.onFragmentResumed();

		// Handler() binds to the looper of the current thread, here the one running onResume; the
		// task runs after 1000 ms.
		new Handler().postDelayed(new ActivityAdapterHolder(this, 28), 1000);
	}

	public static void loadScreen(ScreenFragment fragment) {
		// Offline with a view: a Snackbar (0 is Snackbar.LENGTH_LONG) and the network error are
		// shown and no request is sent; offline without a view, the request still goes out with
		// cacheDisabled set to false.
		if (!ActivityUtils.isNetworkAvailable()){
			if (fragment.getView() != null){
				String text = fragment.getString(com.albelix.lambethcouncil.R.string.home_screen_no_network_toast_message);
				if (fragment.rootLayout != null) {
					Snackbar.make(fragment.rootLayout, text, 0).show();
				}
				fragment.showNetworkError();
				return;
			}else{
				fragment.cacheDisabled = false;
			}
		}


		// Measured sizes are 0 if the content view has not been measured yet, and those zeros are
		// sent as w and h.
		fragment.contentWidth = fragment.contentView.getMeasuredWidth();
		fragment.contentHeight = fragment.contentView.getMeasuredHeight();

		AwsCredentialsProvider reloadAction = fragment.reloadAction;
		String screenId = fragment.screenId;
		HomeLayoutRequest request = new HomeLayoutRequest(reloadAction);
		request.tiles = new ArrayList();
		String host = Preferences.getBaseUrl(App.instance);
		request.screenId = screenId;
		// A base URL B and screenId "home" give B/proxy/mob/screen/home.
		host = androidx.compose.runtime.AppHelpers.concat(host, "/proxy/mob/screen/", screenId);
		request.url = host;
		// The value comes first and the parameter name second.
		request.putIntParam(fragment.contentWidth, "w");
		request.putIntParam(fragment.contentHeight, "h");

		// topinset is sent only while the fragment is attached to an activity.
		if (fragment.getActivity() != null){
			request.putIntParam(CommentPanel.getStatusBarHeight(fragment.getActivity()), "topinset");
		}

        // The fragment's flag decides the request's, including the false set above when offline
        // without a view.
        request.cacheDisabled = fragment.cacheDisabled;
        request.execute();
	}
}
