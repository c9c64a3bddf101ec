/*
 * Shows one CancelType record received as JSON. initView parses the "CancelType" extra and copies
 * its classify name, time and cancel type into three TextViews, and the close click finishes the
 * activity.
 */
package com.mivorix.mechanism.activity.teacher;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.CancelType;
import com.mivorix.mechanism.utils.JsonUtils;

public class CourseDetailsActivity extends BaseActivity {

    @BindView(2131296757)
    TextView courseType;
    @BindView(2131296736)
    TextView courseDuration;
    @BindView(2131296746)
    TextView courseReason;

    @Override
    protected int layoutResID() {
        return 2131492911;
    }

    @Override
    public void initView() {
        viewHead.setTitle(getString(2131755140));
        // Requires the launching intent to carry extras holding a "CancelType" JSON string;
        // getExtras() returns null when the intent has no extras.
        CancelType bean = JsonUtils.fromJson(getIntent().getExtras().getString("CancelType"), CancelType.class);
        courseType.setText(bean.getClassify_name());
        courseDuration.setText(bean.getTime());
        courseReason.setText(bean.getCancel_type());
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void initEventData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        isViewHeadline = true;
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void loadData() {

    }

    @OnClick(2131296738)
    public void onViewClicked() {
        finish();
    }
}
