/*
 * Wires a UserInfoActivity to its layout. The constructor looks up ten views by id and stores them
 * in the activity's fields. It also attaches a debounced click listener to seven views, and every
 * one of them calls the activity's single onViewClicked. Each clicked view is also kept in a field
 * of this binding so that unbind can detach its listener later. unbind clears the activity's view
 * fields and these listeners, and returns at once if the target is already null.
 */
package com.mivorix.mechanism.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.view.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it becomes null in unbind, and that null marks the binding as released.
     */
    private UserInfoActivity target;

    /**
     * These hold every view that received a listener. For back and the three option views they are
     * the only reference, because the activity has no field for them.
     */
    private View viewTxtSex;
    private View viewBtnCommit;
    private View viewModifyAvatar;
    private View viewBack;
    private View viewOptionOne;
    private View viewOptionTwo;
    private View viewOptionThree;

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mSkip = Utils.findRequiredViewAsType(source, R.id.skip, "field 'mSkip'", TextView.class);
        target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", CircleImageView.class);
        target.mInputNickName = Utils.findRequiredViewAsType(source, R.id.inputNickName, "field 'mInputNickName'", EditText.class);
        target.mInputBirthday = Utils.findRequiredViewAsType(source, R.id.inputBirthday, "field 'mInputBirthday'", TextView.class);
        target.mInputCity = Utils.findRequiredViewAsType(source, R.id.input_city, "field 'mInputCity'", TextView.class);
        target.mInputAddress = Utils.findRequiredViewAsType(source, R.id.input_address, "field 'mInputAddress'", TextView.class);
        // One local is reused, so a single lookup serves both the field cast and the listener for
        // each clickable view.
        View view;
        // findRequiredView fails with a message built from this description if the id is absent
        // from the source layout. castView does the same if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.txtSex, "field 'mTxtSex' and method 'onViewClicked'");
        target.mTxtSex = Utils.castView(view, R.id.txtSex, "field 'mTxtSex'", TextView.class);
        viewTxtSex = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the previous bound
        // click has been handled, so quick double taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCommit, "field 'mBtnCommit' and method 'onViewClicked'");
        target.mBtnCommit = Utils.castView(view, R.id.btnCommit, "field 'mBtnCommit'", Button.class);
        viewBtnCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.modify_avatar, "field 'modifyAvatar' and method 'onViewClicked'");
        target.modifyAvatar = Utils.castView(view, R.id.modify_avatar, "field 'modifyAvatar'", LinearLayout.class);
        viewModifyAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Back and the option views below bind only the click method, with no activity field, so
        // they can be found again only through the binding's own fields.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The modifyIdentity, modify_city and modify_address views go into viewOptionOne,
        // viewOptionTwo and viewOptionThree in that order. Their clicks also go to onViewClicked,
        // which must tell them apart by the id of the view.
        view = Utils.findRequiredView(source, R.id.modifyIdentity, "method 'onViewClicked'");
        viewOptionOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.modify_city, "method 'onViewClicked'");
        viewOptionTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.modify_address, "method 'onViewClicked'");
        viewOptionThree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local and returning on null makes a second unbind call a no-op.
        UserInfoActivity target = this.target;
        if (target == null) return;
        // The field is cleared before the work below, so the binding counts as released even while
        // the cleanup is still running.
        this.target = null;

        // Nulls every activity field the constructor set, so the activity stops referencing the
        // layout's views after unbinding.
        target.mTitle = null;
        target.mSkip = null;
        target.mImg = null;
        target.mInputNickName = null;
        target.mInputBirthday = null;
        target.mInputCity = null;
        target.mInputAddress = null;
        target.mTxtSex = null;
        target.mBtnCommit = null;
        target.modifyAvatar = null;

        // Each listener captures the activity, so removing it before dropping the view keeps the
        // views from holding the activity.
        viewTxtSex.setOnClickListener(null);
        viewTxtSex = null;
        viewBtnCommit.setOnClickListener(null);
        viewBtnCommit = null;
        viewModifyAvatar.setOnClickListener(null);
        viewModifyAvatar = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewOptionOne.setOnClickListener(null);
        viewOptionOne = null;
        viewOptionTwo.setOnClickListener(null);
        viewOptionTwo = null;
        viewOptionThree.setOnClickListener(null);
        viewOptionThree = null;
    }
}
