/*
 * Lets an institution request an emailed export for a date range, in one of two modes chosen by
 * the "type" extra: class records when the extra is empty, otherwise a course table with extra
 * input rows shown. initView preloads the range with the first and last day of the current month.
 * Each date field opens a day-only picker whose choice is checked against the other field's text
 * before it is shown. Submit requires an email address, then posts the range, store id and address
 * to a mode-specific endpoint and closes the screen on a non-empty response.
 */
package com.mivorix.mechanism.activity.institution;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.ToastUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class InstitutionClassNoteDownloadActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.edt_name)
    EditText mEdtName;
    @BindView(R.id.start_time)
    TextView mStartTime;
    @BindView(R.id.end_time)
    TextView mEndTime;
    @BindView(R.id.input_email)
    EditText mInputEmail;
    @BindView(R.id.linearLayout)
    LinearLayout mLinearLayout;
    @BindView(R.id.view)
    View mView;
    private String agencyId;
    private TimePickerView timePicker;
    /**
     * Set once in initView when "type" is non-empty; it later decides both the endpoint and
     * whether the search keyword is sent.
     */
    private boolean isCourseTable;

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        // Precondition: extras must exist; "agencyId" is read without a check and later sent as
        // the storeid parameter.
        Bundle bundle =getIntent().getExtras();
        String type =bundle.getString("type");
        agencyId =bundle.getString("agencyId");
        if (TextUtils.isEmpty(type)) {
            mTitle.setText("上课记录下载");

        } else {
            isCourseTable = true;
            mTitle.setText("课程表下载");
            mLinearLayout.setVisibility(View.VISIBLE);
            mView.setVisibility(View.VISIBLE);
        }


        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        //当前月
        Calendar calendar = Calendar.getInstance();
        // Adding zero months leaves the date unchanged, so the range starts on day 1 of the
        // current month.
        calendar.add(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);//设置为1号,当前日期既为本月第一天
        String startTime = sdf.format(calendar.getTime());
        //下月
        Calendar calendar2 = Calendar.getInstance();
        // A lenient Calendar rolls day 0 back to the last day of the previous month, so moving one
        // month ahead first gives the last day of the current month. For a 30-day month, the end
        // field shows day 30.
        calendar2.add(Calendar.MONTH, 1);
        calendar2.set(Calendar.DAY_OF_MONTH, 0);//下月0号，即本月最后一天
        String endTime = sdf.format(calendar2.getTime());
        // The checks in showDatePicker compare against the date text shown in both fields.
        mStartTime.setText(startTime);
        mEndTime.setText(endTime);
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_institution_class_note_download;
    }

    /**
     * Besides back and submit, the two numeric ids route to the start and end date pickers.
     */
    @OnClick({R.id.txt_back, 2131297257, 2131297240, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_back:
                finish();
                break;
            case 2131297257:
                showDatePicker(mStartTime);
                break;
            case 2131297240:
                showDatePicker(mEndTime);
                break;
            case R.id.submit:
                String search = mEdtName.getText().toString();
                String startTime = mStartTime.getText().toString();
                String endTime = mEndTime.getText().toString();
                String inputEmail = mInputEmail.getText().toString();

                // Only the email is checked, because both date fields always hold text from
                // initView or a picker; the search text is passed along even when empty.
                if (TextUtils.isEmpty(inputEmail)) {
                    ToastUtils.showShort(this, "请输入您的邮箱");
                    return;
                }
                submitEmail(search, startTime, endTime, inputEmail);
                break;


        }
    }


    /**
     * 初始化时间选择器
     *
     * @param dateText
     */
    private void showDatePicker(final TextView dateText) {
        // Each call builds a fresh picker showing only year, month and day wheels and stores it in
        // timePicker, replacing any earlier one.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        c.set(year, month, day);
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);

        // The selectable range runs from January 1 ten years back through the last day of the
        // current month, so no later month can be picked; the wheels open on today.
        startDate.set(year - 10, 0, 1);
        endDate.set(year, month, maxDay);

        final TimePickerBuilder timePickerBuilder = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // An end date at or before the shown start is rejected and the end field
                // keeps its text.
                if (dateText == mEndTime) {
                    // compareTo on yyyy-MM-dd strings orders them like dates because every part is
                    // zero-padded to a fixed width.
                    if (formatDate(date).compareTo(mStartTime.getText().toString()) <= 0) {
                        ToastUtils.showShort(mContext, "结束时间选择错误");
                        return;
                    }
                } else {
                    // A start after the shown end is rejected and the start field keeps its text.
                    if (formatDate(date).compareTo(mEndTime.getText().toString()) > 0) {
                        ToastUtils.showShort(mContext, "开始时间选择错误");
                        return;
                    }
                }
                dateText.setText(formatDate(date));
            }
        });

        timePickerBuilder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {

            }
        });
        //年月日时分秒 的显示与否
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});

        timePickerBuilder.setSubmitColor(0xFFF65F46);
        timePickerBuilder.setCancelColor(0xFFF65F46);

        timePickerBuilder.setDate(c);
        timePickerBuilder.setRangDate(startDate, endDate);
        timePickerBuilder.isDialog(true);

        timePicker = timePickerBuilder.build();

        Dialog mDialog = timePicker.getDialog();

        // The full-width, bottom-anchored container and the slide animation are applied only when
        // the built picker returned a dialog and that dialog has a window.
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            timePicker.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示

            }
        }
        timePicker.show();
    }

    /**
     * 格式化时间
     *
     * @param date
     * @return
     */
    private String formatDate(Date date) {

        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Record mode leaves out the search parameter; both modes send storeid, starttime, endtime and
     * email.
     */
    private void submitEmail(String search, String startTime, String endTime, String email) {
        String url;
        HashMap<String, String> params = new HashMap<>();
        if (isCourseTable) {
            params.put("search", search);
            url = "https://service.example/api/v1/mail/courseSend";

        } else {
            url = "https://service.example/api/v1/mail/send";
        }

        params.put("storeid", agencyId);
        params.put("starttime", startTime);
        params.put("endtime", endTime);
        params.put("email", email);

        HttpRequest.getInstance().post(url, params, new JsonCallback<String>(this, true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // A non-empty body counts as success: the user is told the mail was sent and the
                // screen closes. An empty body leaves the screen open with no message from here.
                if (!TextUtils.isEmpty(response)) {
                    ToastUtils.showShort(InstitutionClassNoteDownloadActivity.this
                            , "发送成功!");
                    finish();
                }
            }


        });

    }
}
