/*
 * Drives a load-more row at the end of a list. It finds its child views in the container passed to
 * bind, asks the OnLoadMoreListener for more data, and switches between the loading, tap-to-load,
 * retry and no-more-data views. bind must run first, since every other view method uses the fields
 * it fills. loadingRequested allows only one listener call until finishLoadMore reports back, and
 * noMoreData blocks requests after the final page.
 */
package com.cysalio.module.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.leyi.chaoting.R;
import com.cysalio.view.LoadMoreView;

public class LoadMoreFooter implements View.OnClickListener, LoadMoreView {

	private TextView loadingText;
	private TextView toLoadText;
	private View progressBar;
	private View loadButton;
	private View retryButton;
	private View hintFrame;
	private View rootView;

	private OnLoadMoreListener listener;

	private boolean autoLoadEnabled = true;
	private boolean allowManualLoad;
	private boolean loadingRequested = false;
	private boolean noMoreData = false;


	public void bind(ViewGroup container, OnLoadMoreListener listener) {
		this.rootView = container;
		this.loadingText = container.findViewById(R.id.tv_loading);
		this.toLoadText = container.findViewById(R.id.tv_toload);
		this.progressBar = container.findViewById(R.id.progress_bar);
		this.loadButton = container.findViewById(R.id.bn_load);
		this.retryButton = container.findViewById(R.id.bn_retry);
		this.hintFrame = container.findViewById(R.id.hint_frame);
		retryButton.setOnClickListener(this);
		setOnLoadMoreListener(listener);

		loadButton.setOnClickListener(this);
		// Each attach in auto mode makes a request, so the footer scrolling back into view loads
		// the next page. This means setLoadMoreOptions has to be called before the row is attached
		// to have any effect here.
		rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				if (autoLoadEnabled) {
					retryButton.setVisibility(View.GONE);
					requestLoadMore();
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				loadButton.clearAnimation();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the load button, with manual loading allowed, turns auto mode on, and updateState
		// then makes the request. In every other case the check below requests directly, so each
		// click asks for data once.
		if (v.getId() == R.id.bn_load && allowManualLoad) {
			autoLoadEnabled = true;
		}
		updateState();
		if (!autoLoadEnabled) {
			requestLoadMore();
		}
	}

	public void updateState() {
		hideViews(retryButton, hintFrame);
		showViews(loadButton);

		if (autoLoadEnabled) {
			requestLoadMore();
		} else{
			hideViews(progressBar, loadingText);
			showViews(toLoadText);
		}
	}

	public void showHint() {
		showViews(hintFrame);
		hideViews(retryButton, loadButton);
	}

	private void requestLoadMore() {
		if (noMoreData) {
			return;
		}
		showViews(progressBar, loadingText);
		hideViews(toLoadText);
		// loadingRequested stays true until finishLoadMore, so repeated attaches or clicks during
		// a load reach the listener only once.
		if (listener != null && !loadingRequested && !noMoreData) {
			listener.onLoadMoreRequested();
			loadingRequested = true;
		}
	}

	public void finishLoadMore(boolean success) {
		finishLoadMore(success, false);
	}

	public void finishLoadMore(boolean success, boolean hasNoMoreData) {
		loadingRequested = false;
		hideViews(progressBar, loadingText);
		if (success) {
			if (hasNoMoreData) {
				hideViews(retryButton, loadButton);
				showViews(hintFrame);
			} else {
				if (!autoLoadEnabled) {
					showViews(toLoadText);
				}
			}
		} else{
			hideViews(loadButton, hintFrame);
			showViews(retryButton);
		}
		// This is stored last, so a later successful call with false re-enables requests.
		noMoreData = hasNoMoreData;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		this.listener = listener;
	}

	public View getRootView() {
		return rootView;
	}

	public void setLoadMoreOptions(boolean autoLoadEnabled, boolean allowManualLoad) {
		this.autoLoadEnabled = autoLoadEnabled;
		this.allowManualLoad = allowManualLoad;
	}
}
