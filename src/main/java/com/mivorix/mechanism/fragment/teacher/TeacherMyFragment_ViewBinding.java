/*
 * Connects TeacherMyFragment's bound fields and its onViewClicked handler to the views of an
 * inflated layout, and undoes this in unbind. The constructor looks up each view by id and stores
 * it in the fragment. For the seventeen clickable rows, it also attaches a debouncing listener
 * that forwards to onViewClicked and keeps the row so unbind can detach it. unbind clears the
 * fragment fields and the listeners and may run only once per binding.
 */
package com.mivorix.mechanism.fragment.teacher;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.view.CircleImageView;

/**
 * Implements ButterKnife's Unbinder, so the fragment's base class can release the views through
 * one unbind call.
 */
public class TeacherMyFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binding as cleared.
     */
    private TeacherMyFragment target;

    /**
     * Kept only so that unbind can remove the click listener from each row.
     */
    private View tabLv0View;
    private View switchIdentityItemView;
    private View certificateItemView;
    private View learningInstitutionsItemView;
    private View changePasswordItemView;
    private View notificationItemView;
    private View deviceProbingItemView;
    private View clearCacheItemView;
    private View checkUpgradeItemView;
    private View aboutUsItemView;
    private View tabLv3View;
    private View classTimeItemView;
    private View homeWorkItemView;
    private View backPackageItemView;
    private View protocolItemView;
    private View privacyItemView;
    private View walletItemView;

    /**
     * Must run on the UI thread with a source view that contains every id used below. A missing
     * required view makes the Utils lookup throw, naming the field or method in its message.
     */
    @UiThread
    public TeacherMyFragment_ViewBinding(final TeacherMyFragment target, View source) {
        this.target = target;

        // This one local is reused for each clickable row before it is copied into its own field.
        View view;
        // The root is looked up untyped because the fragment field is a plain View. The fragment
        // passes it to ImmersionBar as the status-bar spacer.
        target.mView = Utils.findRequiredView(source, R.id.root_view, "field 'mView'");
        // Typed lookups also check the view's class, so a layout with a different widget type
        // under this id fails here rather than later.
        target.teacherIcon = Utils.findRequiredViewAsType(source, R.id.teacher_icon, "field 'teacherIcon'", CircleImageView.class);
        target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
        target.totalClassTime = Utils.findRequiredViewAsType(source, R.id.total_class_time, "field 'totalClassTime'", TextView.class);
        target.totalNumberClasses = Utils.findRequiredViewAsType(source, R.id.total_number_classes, "field 'totalNumberClasses'", TextView.class);
        target.numberClassesMonth = Utils.findRequiredViewAsType(source, R.id.number_classes_month, "field 'numberClassesMonth'", TextView.class);
        target.myCheckoutEquipmentText = Utils.findRequiredViewAsType(source, R.id.my_checkout_equipment_text, "field 'myCheckoutEquipmentText'", TextView.class);
        target.myClearCacheText = Utils.findRequiredViewAsType(source, R.id.my_clear_cache_text, "field 'myClearCacheText'", TextView.class);
        target.myInspectUpdatesText = Utils.findRequiredViewAsType(source, R.id.my_inspect_updates_text, "field 'myInspectUpdatesText'", TextView.class);
        target.tabItemRed = Utils.findRequiredViewAsType(source, R.id.tab_item_red, "field 'tabItemRed'", TextView.class);
        target.tabNotificationRed = Utils.findRequiredViewAsType(source, R.id.tab_notification_red, "field 'tabNotificationRed'", TextView.class);
        target.mHomeWorkRed = Utils.findRequiredViewAsType(source, R.id.agency_center_homework_red, "field 'mHomeWorkRed'", TextView.class);
        // The avatar header; onViewClicked opens UserInfoActivity with modify=true.
        view = Utils.findRequiredView(source, R.id.tab_lv0, "method 'onViewClicked'");
        tabLv0View = view;
        // The debouncing listener drops repeat clicks that arrive before the current one has been
        // handled, so one tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // Opens the identity dialog, from which switching, re-choosing the teacher identity or
        // logging out starts.
        view = Utils.findRequiredView(source, R.id.switch_identity_item, "method 'onViewClicked'");
        switchIdentityItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.certificate_item, "method 'onViewClicked'");
        certificateItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.learning_institutions_item, "method 'onViewClicked'");
        learningInstitutionsItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.change_password_item, "method 'onViewClicked'");
        changePasswordItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.notification_item, "method 'onViewClicked'");
        notificationItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.device_probing_item, "method 'onViewClicked'");
        deviceProbingItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // Leads to the delayed cache clearing; the debouncing only blocks rapid repeats, so later
        // taps still re-show the reused dialog.
        view = Utils.findRequiredView(source, R.id.clear_cache_item, "method 'onViewClicked'");
        clearCacheItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.check_upgrade_item, "method 'onViewClicked'");
        checkUpgradeItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.about_us_item, "method 'onViewClicked'");
        aboutUsItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // The tab_lv3 and class_time_item rows reach the same branch in onViewClicked, which posts
        // tag 3.
        view = Utils.findRequiredView(source, R.id.tab_lv3, "method 'onViewClicked'");
        tabLv3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.class_time_item, "method 'onViewClicked'");
        classTimeItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.home_work_item, "method 'onViewClicked'");
        homeWorkItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.back_package_item, "method 'onViewClicked'");
        backPackageItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // The protocol and privacy rows differ only in the relative path they pass to the web
        // screen.
        view = Utils.findRequiredView(source, R.id.protocol_item, "method 'onViewClicked'");
        protocolItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.privacy_item, "method 'onViewClicked'");
        privacyItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // The wallet row is listed last, but its lookup still happens during construction like the
        // others; if it is missing, binding fails.
        view = Utils.findRequiredView(source, R.id.wallet_item, "method 'onViewClicked'");
        walletItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Calling it a second time throws because target is already null. It must not run before the
     * constructor has completed, since it dereferences every stored row.
     */
    @Override
    public void unbind() {
        TeacherMyFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a repeated call fails at the check above instead of
        // clearing again.
        this.target = null;

        // Nulling the fragment's view fields means any later network callback that touches them,
        // such as loadClassStats, would hit null references.
        target.mView = null;
        target.teacherIcon = null;
        target.teacherName = null;
        target.totalClassTime = null;
        target.totalNumberClasses = null;
        target.numberClassesMonth = null;
        target.myCheckoutEquipmentText = null;
        target.myClearCacheText = null;
        target.myInspectUpdatesText = null;
        target.tabItemRed = null;
        target.tabNotificationRed = null;
        target.mHomeWorkRed = null;

        // Each listener is removed before its reference is dropped, so the rows no longer call
        // back into the fragment.
        tabLv0View.setOnClickListener(null);
        tabLv0View = null;
        switchIdentityItemView.setOnClickListener(null);
        switchIdentityItemView = null;
        certificateItemView.setOnClickListener(null);
        certificateItemView = null;
        learningInstitutionsItemView.setOnClickListener(null);
        learningInstitutionsItemView = null;
        changePasswordItemView.setOnClickListener(null);
        changePasswordItemView = null;
        notificationItemView.setOnClickListener(null);
        notificationItemView = null;
        deviceProbingItemView.setOnClickListener(null);
        deviceProbingItemView = null;
        clearCacheItemView.setOnClickListener(null);
        clearCacheItemView = null;
        checkUpgradeItemView.setOnClickListener(null);
        checkUpgradeItemView = null;
        aboutUsItemView.setOnClickListener(null);
        aboutUsItemView = null;
        tabLv3View.setOnClickListener(null);
        tabLv3View = null;
        classTimeItemView.setOnClickListener(null);
        classTimeItemView = null;
        homeWorkItemView.setOnClickListener(null);
        homeWorkItemView = null;
        backPackageItemView.setOnClickListener(null);
        backPackageItemView = null;
        protocolItemView.setOnClickListener(null);
        protocolItemView = null;
        privacyItemView.setOnClickListener(null);
        privacyItemView = null;
        walletItemView.setOnClickListener(null);
        walletItemView = null;
    }
}
