/*
 * Bottom-sheet month calendar for picking one date from today through 2099-12-31. onCreate
 * inflates the layout, finds the views, sends all four buttons to this class's onClick, and then
 * initView sets the range, check mode and change listener. The listener keeps the month header and
 * the chosen date in times (yyyy-MM-dd) current, and confirm hands times to OnSureChooiceListener.
 */
package com.mivorix.mechanism.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.utils.TimeUtils;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.MonthCalendar;
import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.LocalDate;

public class CalendarDialog extends Dialog implements View.OnClickListener {

    private TextView dialogCancel;
    private TextView dialogAffirm;
    private TextView txtMonth;
    private ImageView dialogLeft;
    private ImageView dialogRight;
    private MonthCalendar dialogCalendar;
    /**
     * Starts as today's date, so confirming without a tap returns today.
     */
    private String times;//选中的时间
    private BaseActivity baseActivity;
    private OnSureChooiceListener mOnSureChooiceListener;

    public CalendarDialog(BaseActivity baseActivity) {
        super(baseActivity);
        this.baseActivity = baseActivity;
    }

    private void initListener() {
        dialogCalendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior) {
                // Zero-pads the month so the header keeps the yyyy年MM月 shape set in onCreate;
                // month 3 shows as 03.
                if(month<10){
                    txtMonth.setText(year+"年0"+month+"月");
                }else {
                    txtMonth.setText(year+"年"+month+"月");
                }
                // Paging can fire with no date, and then only the header changes.
                if (localDate != null) {
                    String date = TimeUtils.date2String(localDate.toDate(), "yyyy-MM-dd");
                    // An empty conversion leaves the last chosen date.
                    if (StringUtils.isEmpty(date)) return;
                    if (!times.equals(date)) {
                        times = date;
                    }
                }
            }
        });
    }

    private void initView() {
        times = TimeUtils.getNowTimeString("yyyy-MM-dd");
        // The range starts today, so earlier dates cannot be picked.
        dialogCalendar.setDateInterval(TimeUtils.getNowTimeString("yyyy-MM-dd"), "2099-12-31");
        dialogCalendar.setCheckMode(CheckModel.SINGLE_DEFAULT_UNCHECKED);
        dialogCalendar.setDefaultCheckedFirstDate(true);
        // Attached after the range and mode are set, so it sees the calendar's first change under
        // that setup.
        initListener();
    }


    @Override
    public void onClick(View v) {
        // One handler for all four buttons, chosen by view id.
        switch (v.getId()) {
            case R.id.dialog_cancel:
                dismiss();
                break;
            case R.id.dialog_affirm:
                if (mOnSureChooiceListener != null) {
                    // The dialog closes on confirm whether or not a listener is set.
                    mOnSureChooiceListener.sureChooice(times);
                }
                dismiss();
                break;
            case R.id.btn_leftSlide:
                dialogCalendar.toLastPager();
                break;
            case R.id.btn_rightSlide:
                dialogCalendar.toNextPager();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_select_dialog);
        Window mWindow = getWindow();
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setWindowAnimations(R.style.dialogFadeIn);
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogCancel = findViewById(R.id.dialog_cancel);
        dialogAffirm = findViewById(R.id.dialog_affirm);
        dialogLeft = findViewById(R.id.btn_leftSlide);
        dialogRight = findViewById(R.id.btn_rightSlide);
        txtMonth = findViewById(R.id.txt_month);
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy年MM月");
        Date currentTime = new Date();
        txtMonth.setText(simpleDate.format(currentTime));
        dialogCalendar = findViewById(R.id.dialog_calendar);

        dialogAffirm.setOnClickListener(this);
        dialogCancel.setOnClickListener(this);
        dialogRight.setOnClickListener(this);
        dialogLeft.setOnClickListener(this);
        // Must run after findViewById, since initView uses dialogCalendar.
        initView();
    }


    public interface OnSureChooiceListener {
        void sureChooice(String time);
    }

    public void setOnSureChooiceListener(OnSureChooiceListener onSureChooiceListener) {
        this.mOnSureChooiceListener = onSureChooiceListener;
    }
}
