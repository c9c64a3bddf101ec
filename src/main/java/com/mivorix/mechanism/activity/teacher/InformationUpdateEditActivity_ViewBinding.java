/*
 * Connects the views of an inflated layout to fields of InformationUpdateEditActivity and sends
 * clicks on eleven of them to the activity's single onViewClicked method. The constructor looks up
 * each view by resource id, checks its type, stores it on the activity, and for clickable views
 * also keeps its own reference and attaches a debouncing listener. unbind undoes this: it clears
 * every activity field, then detaches the eleven listeners through the saved references. The
 * constructor must run once after the layout exists, and unbind may run only once after it.
 */
package com.mivorix.mechanism.activity.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the activity plus one View per click-wired id, so unbind can detach listeners even after
 * the activity's own fields have been nulled.
 */
public class InformationUpdateEditActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private InformationUpdateEditActivity target;

  /**
   * Kept alongside target.releaseCourse because unbind clears that field before it removes
   * listeners, so it needs this separate handle.
   */
  private View releaseCourseView;

  private View ladderUserTxView;

  private View sexClickView;

  private View birthdayClickView;

  private View cityClickView;

  private View addressClickView;

  private View priceClickView;

  private View ladderConditionClickView;

  private View ladderStudyTeacherClickView;

  private View deputySubjectsClickView;

  private View schoolAgeClickView;

  /**
   * Must run on the main thread, as the UiThread annotation requires. Every lookup is required: a
   * missing id or wrong view type throws and stops binding partway. Fields after the failing line
   * stay unset.
   */
  @UiThread
  public InformationUpdateEditActivity_ViewBinding(final InformationUpdateEditActivity target,
      View source) {
    this.target = target;

    // Reused scratch variable for each view that needs both a field and a click listener, so the
    // same lookup serves both purposes.
    View view;
    // Looks up the view and checks its class in one step. The quoted string names the field in the
    // error. For example, if the layout lacked CTIRMB, the next line would throw with "field
    // 'CTIRMB'" in its message, and CTIPriceOfCourse would stay the only bound field.
    target.CTIPriceOfCourse = Utils.findRequiredViewAsType(source, R.id.CTIPriceOfCourse, "field 'CTIPriceOfCourse'", TextView.class);
    target.CTIRMB = Utils.findRequiredViewAsType(source, R.id.CTIRMB, "field 'CTIRMB'", TextView.class);
    target.CTICurrentStatus = Utils.findRequiredViewAsType(source, R.id.CTICurrentStatus, "field 'CTICurrentStatus'", TextView.class);
    target.CTITeacherStatus = Utils.findRequiredViewAsType(source, R.id.CTITeacherStatus, "field 'CTITeacherStatus'", TextView.class);
    target.CTIGraduateInstitutions = Utils.findRequiredViewAsType(source, R.id.CTIGraduateInstitutions, "field 'CTIGraduateInstitutions'", TextView.class);
    target.CTIUniversity = Utils.findRequiredViewAsType(source, R.id.CTIUniversity, "field 'CTIUniversity'", TextView.class);
    target.CTIStudyWithTeacher = Utils.findRequiredViewAsType(source, R.id.CTIStudyWithTeacher, "field 'CTIStudyWithTeacher'", TextView.class);
    target.CTIStudyWithTeacherName = Utils.findRequiredViewAsType(source, R.id.CTIStudyWithTeacherName, "field 'CTIStudyWithTeacherName'", TextView.class);
    target.CTIAcademicCertificate = Utils.findRequiredViewAsType(source, R.id.CTIAcademicCertificate, "field 'CTIAcademicCertificate'", TextView.class);
    // The three list fields are RecyclerViews. This class only binds them; adapters and layout
    // managers are left to the activity.
    target.CTILadderEducationList = Utils.findRequiredViewAsType(source, R.id.CTILadderEducationList, "field 'CTILadderEducationList'", RecyclerView.class);
    target.CTITeacherCertification = Utils.findRequiredViewAsType(source, R.id.CTITeacherCertification, "field 'CTITeacherCertification'", TextView.class);
    target.CTILadderTeacherCertificationList = Utils.findRequiredViewAsType(source, R.id.CTILadderTeacherCertificationList, "field 'CTILadderTeacherCertificationList'", RecyclerView.class);
    target.CTIHonorCertificates = Utils.findRequiredViewAsType(source, R.id.CTIHonorCertificates, "field 'CTIHonorCertificates'", TextView.class);
    target.CTILadderHonorCertificatesList = Utils.findRequiredViewAsType(source, R.id.CTILadderHonorCertificatesList, "field 'CTILadderHonorCertificatesList'", RecyclerView.class);
    // A two-step lookup is used here instead of the combined call, because the raw View is needed
    // for both the field and the listener.
    view = Utils.findRequiredView(source, R.id.releaseCourse, "field 'releaseCourse' and method 'onViewClicked'");
    // castView checks that the found view really is a Button before storing it. A mismatch throws
    // with the given field description.
    target.releaseCourse = Utils.castView(view, R.id.releaseCourse, "field 'releaseCourse'", Button.class);
    // Saved so unbind can remove this listener after target.releaseCourse has been set to null.
    releaseCourseView = view;
    // DebouncingOnClickListener shares one enabled flag across all such listeners and turns it
    // back on through a post to the main thread. For example, if the sex and city rows are tapped
    // within the same frame, only the first tap reaches the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every wired view calls this same method with the clicked view, so the activity must
        // branch on the view's id to tell the eleven sources apart.
        target.onViewClicked(clicked);
      }
    });
    target.CTIMainUserTx = Utils.findRequiredViewAsType(source, R.id.CTIMainUserTx, "field 'CTIMainUserTx'", TextView.class);
    target.CTIMainHeadPortrait = Utils.findRequiredViewAsType(source, R.id.CTIMainHeadPortrait, "field 'CTIMainHeadPortrait'", ImageView.class);
    target.CTINicknameInput = Utils.findRequiredViewAsType(source, R.id.CTINicknameInput, "field 'CTINicknameInput'", EditText.class);
    target.CTISexInput = Utils.findRequiredViewAsType(source, R.id.CTISexInput, "field 'CTISexInput'", TextView.class);
    target.CTIBirthdayText = Utils.findRequiredViewAsType(source, R.id.CTIBirthdayText, "field 'CTIBirthdayText'", TextView.class);
    target.CTICityText = Utils.findRequiredViewAsType(source, R.id.CTICityText, "field 'CTICityText'", TextView.class);
    target.CTIAddressText = Utils.findRequiredViewAsType(source, R.id.CTIAddressText, "field 'CTIAddressText'", TextView.class);
    // Although the id and field name end in UserTx, the view is cast to RelativeLayout and not to
    // a text view.
    view = Utils.findRequiredView(source, R.id.CTILadderUserTx, "field 'CTILadderUserTx' and method 'onViewClicked'");
    target.CTILadderUserTx = Utils.castView(view, R.id.CTILadderUserTx, "field 'CTILadderUserTx'", RelativeLayout.class);
    ladderUserTxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound as a field only; no listener is attached here, so any click handling for this row
    // would have to be set by the activity.
    target.CTINicknameClick = Utils.findRequiredViewAsType(source, R.id.CTINicknameClick, "field 'CTINicknameClick'", RelativeLayout.class);
    // The sex, birthday, city, address and price rows that follow all use the same pattern: find
    // the view, cast it to RelativeLayout, save it, and forward its clicks.
    view = Utils.findRequiredView(source, R.id.CTISexClick, "field 'CTISexClick' and method 'onViewClicked'");
    target.CTISexClick = Utils.castView(view, R.id.CTISexClick, "field 'CTISexClick'", RelativeLayout.class);
    sexClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.CTIBirthdayClick, "field 'CTIBirthdayClick' and method 'onViewClicked'");
    target.CTIBirthdayClick = Utils.castView(view, R.id.CTIBirthdayClick, "field 'CTIBirthdayClick'", RelativeLayout.class);
    birthdayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.CTICityClick, "field 'CTICityClick' and method 'onViewClicked'");
    target.CTICityClick = Utils.castView(view, R.id.CTICityClick, "field 'CTICityClick'", RelativeLayout.class);
    cityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.CTIAddressClick, "field 'CTIAddressClick' and method 'onViewClicked'");
    target.CTIAddressClick = Utils.castView(view, R.id.CTIAddressClick, "field 'CTIAddressClick'", RelativeLayout.class);
    addressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.CTIPriceClick, "field 'CTIPriceClick' and method 'onViewClicked'");
    target.CTIPriceClick = Utils.castView(view, R.id.CTIPriceClick, "field 'CTIPriceClick'", RelativeLayout.class);
    priceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.CTILadderConditionClick, "field 'CTILadderConditionClick' and method 'onViewClicked'");
    target.CTILadderConditionClick = Utils.castView(view, R.id.CTILadderConditionClick, "field 'CTILadderConditionClick'", RelativeLayout.class);
    ladderConditionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Like CTINicknameClick, this row is stored without a listener, unlike its neighbour
    // CTILadderStudyTeacherClick below.
    target.CTILadderSchoolClick = Utils.findRequiredViewAsType(source, R.id.CTILadderSchoolClick, "field 'CTILadderSchoolClick'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.CTILadderStudyTeacherClick, "field 'CTILadderStudyTeacherClick' and method 'onViewClicked'");
    target.CTILadderStudyTeacherClick = Utils.castView(view, R.id.CTILadderStudyTeacherClick, "field 'CTILadderStudyTeacherClick'", RelativeLayout.class);
    ladderStudyTeacherClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These three certificate and education rows are bound as fields only. Their paired
    // RecyclerViews were bound near the top of the constructor.
    target.CTILadderEducationClick = Utils.findRequiredViewAsType(source, R.id.CTILadderEducationClick, "field 'CTILadderEducationClick'", RelativeLayout.class);
    target.CTILadderTeacherCertificationClick = Utils.findRequiredViewAsType(source, R.id.CTILadderTeacherCertificationClick, "field 'CTILadderTeacherCertificationClick'", RelativeLayout.class);
    target.CTILadderHonorCertificatesClick = Utils.findRequiredViewAsType(source, R.id.CTILadderHonorCertificatesClick, "field 'CTILadderHonorCertificatesClick'", RelativeLayout.class);
    target.CTINickname = Utils.findRequiredViewAsType(source, R.id.CTINickname, "field 'CTINickname'", TextView.class);
    target.CTISex = Utils.findRequiredViewAsType(source, R.id.CTISex, "field 'CTISex'", TextView.class);
    target.CTIBirthday = Utils.findRequiredViewAsType(source, R.id.CTIBirthday, "field 'CTIBirthday'", TextView.class);
    target.CTICity = Utils.findRequiredViewAsType(source, R.id.CTICity, "field 'CTICity'", TextView.class);
    target.CTIAddress = Utils.findRequiredViewAsType(source, R.id.CTIAddress, "field 'CTIAddress'", TextView.class);
    // The discrete-choices and main-subject groups each bind a label, a value view and a row, but
    // attach no listener. The deputy-subjects and school-age groups further down do get one.
    target.CTIDiscreteChoices = Utils.findRequiredViewAsType(source, R.id.CTIDiscreteChoices, "field 'CTIDiscreteChoices'", TextView.class);
    target.CTIDiscreteChoicesInput = Utils.findRequiredViewAsType(source, R.id.CTIDiscreteChoicesInput, "field 'CTIDiscreteChoicesInput'", TextView.class);
    target.CTIDiscreteChoicesClick = Utils.findRequiredViewAsType(source, R.id.CTIDiscreteChoicesClick, "field 'CTIDiscreteChoicesClick'", RelativeLayout.class);
    target.CTIMainSubject = Utils.findRequiredViewAsType(source, R.id.CTIMainSubject, "field 'CTIMainSubject'", TextView.class);
    target.CTIMainSubjectInput = Utils.findRequiredViewAsType(source, R.id.CTIMainSubjectInput, "field 'CTIMainSubjectInput'", TextView.class);
    target.CTIMainSubjectClick = Utils.findRequiredViewAsType(source, R.id.CTIMainSubjectClick, "field 'CTIMainSubjectClick'", RelativeLayout.class);
    target.CTIDeputySubjects = Utils.findRequiredViewAsType(source, R.id.CTIDeputySubjects, "field 'CTIDeputySubjects'", TextView.class);
    target.CTIDeputySubjectsInput = Utils.findRequiredViewAsType(source, R.id.CTIDeputySubjectsInput, "field 'CTIDeputySubjectsInput'", TextView.class);
    // Among the four subject and school-age rows, this one and CTISchoolAgeClick are the two that
    // forward clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.CTIDeputySubjectsClick, "field 'CTIDeputySubjectsClick' and method 'onViewClicked'");
    target.CTIDeputySubjectsClick = Utils.castView(view, R.id.CTIDeputySubjectsClick, "field 'CTIDeputySubjectsClick'", RelativeLayout.class);
    deputySubjectsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.CTISchoolAge = Utils.findRequiredViewAsType(source, R.id.CTISchoolAge, "field 'CTISchoolAge'", TextView.class);
    target.CTISchoolAgeInput = Utils.findRequiredViewAsType(source, R.id.CTISchoolAgeInput, "field 'CTISchoolAgeInput'", TextView.class);
    view = Utils.findRequiredView(source, R.id.CTISchoolAgeClick, "field 'CTISchoolAgeClick' and method 'onViewClicked'");
    target.CTISchoolAgeClick = Utils.castView(view, R.id.CTISchoolAgeClick, "field 'CTISchoolAgeClick'", RelativeLayout.class);
    schoolAgeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.CTIIndividualResume = Utils.findRequiredViewAsType(source, R.id.CTIIndividualResume, "field 'CTIIndividualResume'", TextView.class);
    target.CTIIndividualResumeEdt = Utils.findRequiredViewAsType(source, R.id.CTIIndividualResumeEdt, "field 'CTIIndividualResumeEdt'", EditText.class);
    // Here the field name and the resource id differ: mTxtNums comes from edt_count_nums, so the
    // layout must keep that id for this lookup to succeed.
    target.mTxtNums = Utils.findRequiredViewAsType(source, R.id.edt_count_nums, "field 'mTxtNums'", TextView.class);
    // The four tip views come from ids in the tx_*_tip form and are stored in m-prefixed fields.
    target.mNameTips = Utils.findRequiredViewAsType(source, R.id.tx_name_tip, "field 'mNameTips'", TextView.class);
    target.mCategoryTips = Utils.findRequiredViewAsType(source, R.id.tx_category_tip, "field 'mCategoryTips'", TextView.class);
    target.mMainTips = Utils.findRequiredViewAsType(source, R.id.tx_main_tip, "field 'mMainTips'", TextView.class);
    target.mSchoolTips = Utils.findRequiredViewAsType(source, R.id.tx_school_tip, "field 'mSchoolTips'", TextView.class);
    // Although named like a list, this view is checked and stored as a RelativeLayout.
    target.releaseCourseRecycle = Utils.findRequiredViewAsType(source, R.id.releaseCourseRecycle, "field 'releaseCourseRecycle'", RelativeLayout.class);
  }

  /**
   * Subclasses that override this method must call it, as the CallSuper annotation requires;
   * otherwise the fields and listeners handled here stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first because the field is cleared right away, yet the method still needs
    // the activity to null its views.
    InformationUpdateEditActivity target = this.target;
    // A second call finds target already null and throws, so bindings are torn down only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so the bindings count as released even if a later step
    // throws.
    this.target = null;

    // Drops the activity's references to every bound view, including those that never received a
    // listener, so nothing here keeps the view tree reachable.
    target.CTIPriceOfCourse = null;
    target.CTIRMB = null;
    target.CTICurrentStatus = null;
    target.CTITeacherStatus = null;
    target.CTIGraduateInstitutions = null;
    target.CTIUniversity = null;
    target.CTIStudyWithTeacher = null;
    target.CTIStudyWithTeacherName = null;
    target.CTIAcademicCertificate = null;
    target.CTILadderEducationList = null;
    target.CTITeacherCertification = null;
    target.CTILadderTeacherCertificationList = null;
    target.CTIHonorCertificates = null;
    target.CTILadderHonorCertificatesList = null;
    target.releaseCourse = null;
    target.CTIMainUserTx = null;
    target.CTIMainHeadPortrait = null;
    target.CTINicknameInput = null;
    target.CTISexInput = null;
    target.CTIBirthdayText = null;
    target.CTICityText = null;
    target.CTIAddressText = null;
    target.CTILadderUserTx = null;
    target.CTINicknameClick = null;
    target.CTISexClick = null;
    target.CTIBirthdayClick = null;
    target.CTICityClick = null;
    target.CTIAddressClick = null;
    target.CTIPriceClick = null;
    target.CTILadderConditionClick = null;
    target.CTILadderSchoolClick = null;
    target.CTILadderStudyTeacherClick = null;
    target.CTILadderEducationClick = null;
    target.CTILadderTeacherCertificationClick = null;
    target.CTILadderHonorCertificatesClick = null;
    target.CTINickname = null;
    target.CTISex = null;
    target.CTIBirthday = null;
    target.CTICity = null;
    target.CTIAddress = null;
    target.CTIDiscreteChoices = null;
    target.CTIDiscreteChoicesInput = null;
    target.CTIDiscreteChoicesClick = null;
    target.CTIMainSubject = null;
    target.CTIMainSubjectInput = null;
    target.CTIMainSubjectClick = null;
    target.CTIDeputySubjects = null;
    target.CTIDeputySubjectsInput = null;
    target.CTIDeputySubjectsClick = null;
    target.CTISchoolAge = null;
    target.CTISchoolAgeInput = null;
    target.CTISchoolAgeClick = null;
    target.CTIIndividualResume = null;
    target.CTIIndividualResumeEdt = null;
    target.mTxtNums = null;
    target.mNameTips = null;
    target.mCategoryTips = null;
    target.mMainTips = null;
    target.mSchoolTips = null;
    target.releaseCourseRecycle = null;

    // Removing each listener breaks the link from the view to its anonymous listener, which
    // captured the activity. Clicks delivered after unbind therefore no longer call onViewClicked.
    // The saved reference is then dropped.
    releaseCourseView.setOnClickListener(null);
    releaseCourseView = null;
    ladderUserTxView.setOnClickListener(null);
    ladderUserTxView = null;
    sexClickView.setOnClickListener(null);
    sexClickView = null;
    birthdayClickView.setOnClickListener(null);
    birthdayClickView = null;
    cityClickView.setOnClickListener(null);
    cityClickView = null;
    addressClickView.setOnClickListener(null);
    addressClickView = null;
    priceClickView.setOnClickListener(null);
    priceClickView = null;
    ladderConditionClickView.setOnClickListener(null);
    ladderConditionClickView = null;
    ladderStudyTeacherClickView.setOnClickListener(null);
    ladderStudyTeacherClickView = null;
    deputySubjectsClickView.setOnClickListener(null);
    deputySubjectsClickView = null;
    // This is the last of the eleven listener removals, matching the eleven views wired in the
    // constructor one for one.
    schoolAgeClickView.setOnClickListener(null);
    schoolAgeClickView = null;
  }
}
