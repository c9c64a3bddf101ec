/*
 * Connects CountDownActivity's view fields and its onViewClicked handler to the views found under
 * a given source view. The constructor looks up each required view by id, casts it and assigns it
 * to the matching field. For the back, re-check and queue_video views it also installs a click
 * listener that forwards the click to onViewClicked. unbind reverses all of this and may run only
 * once.
 */
package com.mivorix.mechanism.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.mivorix.mechanism.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CountDownActivity_ViewBinding implements Unbinder {
	/**
	 * Set by the constructor and cleared by unbind; a null value marks the bindings as already
	 * released.
	 */
	private CountDownActivity target;

	/**
	 * The clickable views are kept so unbind can remove their listeners later.
	 */
	private View viewTxtBack;
	private View viewReCheck;
	private View viewQueueVideo;

	@UiThread
	public CountDownActivity_ViewBinding(final CountDownActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView fails with an exception naming the field and method when the id is
		// missing from the layout, so a layout without one of these views cannot be bound.
		view = Utils.findRequiredView(source, R.id.txt_back, "field 'mTxtBack' and method 'onViewClicked'");
		target.mTxtBack = Utils.castView(view, R.id.txt_back, "field 'mTxtBack'", ImageView.class);
		viewTxtBack = view;
		// DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
		// cannot, for example, open the attachment screen twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
				View v
			) {
				target.onViewClicked(v
				);
			}
		});
		target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
		target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
		target.mNetIcon = Utils.findRequiredViewAsType(source, R.id.net_icon, "field 'mNetIcon'", ImageView.class);
		target.mNetResult = Utils.findRequiredViewAsType(source, R.id.net_result, "field 'mNetResult'", TextView.class);
		target.mNetTips = Utils.findRequiredViewAsType(source, R.id.net_tips, "field 'mNetTips'", TextView.class);
		view = Utils.findRequiredView(source, R.id.re_check, "field 'mReCheck' and method 'onViewClicked'");
		target.mReCheck = Utils.castView(view, R.id.re_check, "field 'mReCheck'", TextView.class);
		viewReCheck = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
				View v
			) {
				target.onViewClicked(v
				);
			}
		});
		target.time2 = Utils.findRequiredViewAsType(source, R.id.time2, "field 'time2'", TextView.class);
		target.time3 = Utils.findRequiredViewAsType(source, R.id.time3, "field 'time3'", TextView.class);
		target.time4 = Utils.findRequiredViewAsType(source, R.id.time4, "field 'time4'", TextView.class);
		target.headsetPromptImg = Utils.findRequiredViewAsType(source, R.id.headset_prompt_img, "field 'headsetPromptImg'", ImageView.class);
		target.headsetPromptText = Utils.findRequiredViewAsType(source, R.id.headset_prompt_text, "field 'headsetPromptText'", TextView.class);
		// queue_video has no field on the activity; it is looked up only to receive the click
		// listener.
		view = Utils.findRequiredView(source, R.id.queue_video, "method 'onViewClicked'");
		viewQueueVideo = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
				View v
			) {
				target.onViewClicked(v
				);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		CountDownActivity target = this.target;
		// A second call fails here instead of clearing already-null fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTxtBack = null;
		target.mTitle = null;
		target.mTime = null;
		target.mNetIcon = null;
		target.mNetResult = null;
		target.mNetTips = null;
		target.mReCheck = null;
		target.time2 = null;
		target.time3 = null;
		target.time4 = null;
		target.headsetPromptImg = null;
		target.headsetPromptText = null;

		// Removing the listeners stops the views from holding references to the released activity
		// through the anonymous click classes.
		viewTxtBack.setOnClickListener(null);
		viewTxtBack = null;
		viewReCheck.setOnClickListener(null);
		viewReCheck = null;
		viewQueueVideo.setOnClickListener(null);
		viewQueueVideo = null;
	}
}
