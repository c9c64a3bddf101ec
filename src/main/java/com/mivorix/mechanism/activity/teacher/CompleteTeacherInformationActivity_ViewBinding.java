/*
 * Binds the views of the teacher-information screen to the fields of
 * CompleteTeacherInformationActivity and wires click handling through ButterKnife's Utils helpers.
 * The constructor finds every field by its numeric view id inside the given root view and casts
 * each one to its declared widget type. For sixteen of these views it also keeps the view in a
 * private field and installs a debouncing listener that passes the clicked view to the activity's
 * onViewClicked(View). All binding happens once, in the constructor, so the activity's fields can
 * be used only after it returns; unbind() later drops only the binding's reference to the
 * activity.
 */
package com.mivorix.mechanism.activity.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the bindings for one activity; as an Unbinder it offers unbind() to release the binding
 * once the screen no longer needs it.
 */
public class CompleteTeacherInformationActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields the constructor fills. unbind() clears this field, but the click
   * listeners keep their own captured reference to the activity.
   */
  private CompleteTeacherInformationActivity target;

  /**
   * This field and the fifteen below each keep one view that received a click listener. They are
   * assigned in the constructor and left unchanged by unbind().
   */
  private View releaseCourseView;

  private View nicknameInputView;

  private View ladderUserTxView;

  private View nicknameClickView;

  private View sexClickView;

  private View birthdayClickView;

  private View cityClickView;

  private View addressClickView;

  private View priceClickView;

  private View ladderConditionClickView;

  private View ladderSchoolClickView;

  private View ladderStudyTeacherClickView;

  private View discreteChoicesClickView;

  private View mainSubjectClickView;

  private View deputySubjectsClickView;

  private View schoolAgeClickView;

  /**
   * Must run on the UI thread with a source view that already contains every referenced id. The
   * first missing view or wrong widget type throws an IllegalStateException whose message uses the
   * quoted field or method description, so layout ids and field types must change together.
   */
  @UiThread
  public CompleteTeacherInformationActivity_ViewBinding(CompleteTeacherInformationActivity target,
      View source) {
    this.target = target;

    // Scratch variable, reused for each view that needs both a typed field and a listener.
    View view;
    // findRequiredViewAsType does the lookup and the type cast in one call; it is used for views
    // that only need a field.
    target.CTIPriceOfCourse = Utils.findRequiredViewAsType(source, 2131296306, "field 'CTIPriceOfCourse'", TextView.class);
    target.CTIRMB = Utils.findRequiredViewAsType(source, 2131296264, "field 'CTIRMB'", TextView.class);
    target.CTICurrentStatus = Utils.findRequiredViewAsType(source, 2131296275, "field 'CTICurrentStatus'", TextView.class);
    target.CTITeacherStatus = Utils.findRequiredViewAsType(source, 2131296316, "field 'CTITeacherStatus'", TextView.class);
    target.CTIGraduateInstitutions = Utils.findRequiredViewAsType(source, 2131296282, "field 'CTIGraduateInstitutions'", TextView.class);
    target.CTIUniversity = Utils.findRequiredViewAsType(source, 2131296317, "field 'CTIUniversity'", TextView.class);
    target.CTIStudyWithTeacher = Utils.findRequiredViewAsType(source, 2131296313, "field 'CTIStudyWithTeacher'", TextView.class);
    target.CTIStudyWithTeacherName = Utils.findRequiredViewAsType(source, 2131296314, "field 'CTIStudyWithTeacherName'", TextView.class);
    target.CTIAcademicCertificate = Utils.findRequiredViewAsType(source, 2131296265, "field 'CTIAcademicCertificate'", TextView.class);
    // The three RecyclerView fields are only located here; no layout manager or adapter is set on
    // them in this class.
    target.CTILadderEducationList = Utils.findRequiredViewAsType(source, 2131296289, "field 'CTILadderEducationList'", RecyclerView.class);
    target.CTITeacherCertification = Utils.findRequiredViewAsType(source, 2131296315, "field 'CTITeacherCertification'", TextView.class);
    target.CTILadderTeacherCertificationList = Utils.findRequiredViewAsType(source, 2131296295, "field 'CTILadderTeacherCertificationList'", RecyclerView.class);
    target.CTIHonorCertificates = Utils.findRequiredViewAsType(source, 2131296283, "field 'CTIHonorCertificates'", TextView.class);
    target.CTILadderHonorCertificatesList = Utils.findRequiredViewAsType(source, 2131296291, "field 'CTILadderHonorCertificatesList'", RecyclerView.class);
    // A view that also gets a listener is first found as a plain View and then cast separately, so
    // the uncast view can be saved and given the listener. Its description names both the field
    // and onViewClicked for the error message.
    view = Utils.findRequiredView(source, 2131297658, "field 'releaseCourse' and method 'onViewClicked'");
    target.releaseCourse = Utils.castView(view, 2131297658, "field 'releaseCourse'", Button.class);
    releaseCourseView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous debounced
    // click has been handled, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view, so onViewClicked must tell the sixteen sources apart from the
        // view it receives. This captures the constructor parameter rather than the field, so
        // clicks still reach the activity after unbind().
        target.onViewClicked(v);
      }
    });
    target.CTIMainUserTx = Utils.findRequiredViewAsType(source, 2131296301, "field 'CTIMainUserTx'", TextView.class);
    target.CTIMainHeadPortrait = Utils.findRequiredViewAsType(source, 2131296297, "field 'CTIMainHeadPortrait'", ImageView.class);
    // The nickname EditText gets the same click forwarding as the clickable rows, in addition to
    // being kept as a field.
    view = Utils.findRequiredView(source, 2131296304, "field 'CTINicknameInput' and method 'onViewClicked'");
    target.CTINicknameInput = Utils.castView(view, 2131296304, "field 'CTINicknameInput'", EditText.class);
    nicknameInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Value TextViews sit between the clickable views. Each id is looked up on its own, so
    // reordering these lines only changes which missing view is reported first.
    target.CTISexInput = Utils.findRequiredViewAsType(source, 2131296312, "field 'CTISexInput'", TextView.class);
    target.CTIBirthdayText = Utils.findRequiredViewAsType(source, 2131296271, "field 'CTIBirthdayText'", TextView.class);
    target.CTICityText = Utils.findRequiredViewAsType(source, 2131296274, "field 'CTICityText'", TextView.class);
    target.CTIAddressText = Utils.findRequiredViewAsType(source, 2131296268, "field 'CTIAddressText'", TextView.class);
    // From here on, most clickable views are RelativeLayout rows cast to that type, and a click on
    // any row goes to the same onViewClicked.
    view = Utils.findRequiredView(source, 2131296296, "field 'CTILadderUserTx' and method 'onViewClicked'");
    target.CTILadderUserTx = Utils.castView(view, 2131296296, "field 'CTILadderUserTx'", RelativeLayout.class);
    ladderUserTxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296303, "field 'CTINicknameClick' and method 'onViewClicked'");
    target.CTINicknameClick = Utils.castView(view, 2131296303, "field 'CTINicknameClick'", RelativeLayout.class);
    nicknameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296311, "field 'CTISexClick' and method 'onViewClicked'");
    target.CTISexClick = Utils.castView(view, 2131296311, "field 'CTISexClick'", RelativeLayout.class);
    sexClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296270, "field 'CTIBirthdayClick' and method 'onViewClicked'");
    target.CTIBirthdayClick = Utils.castView(view, 2131296270, "field 'CTIBirthdayClick'", RelativeLayout.class);
    birthdayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296273, "field 'CTICityClick' and method 'onViewClicked'");
    target.CTICityClick = Utils.castView(view, 2131296273, "field 'CTICityClick'", RelativeLayout.class);
    cityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296267, "field 'CTIAddressClick' and method 'onViewClicked'");
    target.CTIAddressClick = Utils.castView(view, 2131296267, "field 'CTIAddressClick'", RelativeLayout.class);
    addressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296305, "field 'CTIPriceClick' and method 'onViewClicked'");
    target.CTIPriceClick = Utils.castView(view, 2131296305, "field 'CTIPriceClick'", RelativeLayout.class);
    priceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296287, "field 'CTILadderConditionClick' and method 'onViewClicked'");
    target.CTILadderConditionClick = Utils.castView(view, 2131296287, "field 'CTILadderConditionClick'", RelativeLayout.class);
    ladderConditionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296292, "field 'CTILadderSchoolClick' and method 'onViewClicked'");
    target.CTILadderSchoolClick = Utils.castView(view, 2131296292, "field 'CTILadderSchoolClick'", RelativeLayout.class);
    ladderSchoolClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296293, "field 'CTILadderStudyTeacherClick' and method 'onViewClicked'");
    target.CTILadderStudyTeacherClick = Utils.castView(view, 2131296293, "field 'CTILadderStudyTeacherClick'", RelativeLayout.class);
    ladderStudyTeacherClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three rows are bound as fields only and get no listener here, so tapping them does not
    // reach onViewClicked through this binding.
    target.CTILadderEducationClick = Utils.findRequiredViewAsType(source, 2131296288, "field 'CTILadderEducationClick'", RelativeLayout.class);
    target.CTILadderTeacherCertificationClick = Utils.findRequiredViewAsType(source, 2131296294, "field 'CTILadderTeacherCertificationClick'", RelativeLayout.class);
    target.CTILadderHonorCertificatesClick = Utils.findRequiredViewAsType(source, 2131296290, "field 'CTILadderHonorCertificatesClick'", RelativeLayout.class);
    target.CTINickname = Utils.findRequiredViewAsType(source, 2131296302, "field 'CTINickname'", TextView.class);
    target.CTISex = Utils.findRequiredViewAsType(source, 2131296310, "field 'CTISex'", TextView.class);
    target.CTIBirthday = Utils.findRequiredViewAsType(source, 2131296269, "field 'CTIBirthday'", TextView.class);
    target.CTICity = Utils.findRequiredViewAsType(source, 2131296272, "field 'CTICity'", TextView.class);
    target.CTIAddress = Utils.findRequiredViewAsType(source, 2131296266, "field 'CTIAddress'", TextView.class);
    target.CTIDiscreteChoices = Utils.findRequiredViewAsType(source, 2131296279, "field 'CTIDiscreteChoices'", TextView.class);
    // The discrete choices, main subject, deputy subjects and school age groups all follow one
    // pattern: a label TextView, a value TextView and a clickable row that forwards to
    // onViewClicked.
    target.CTIDiscreteChoicesInput = Utils.findRequiredViewAsType(source, 2131296281, "field 'CTIDiscreteChoicesInput'", TextView.class);
    view = Utils.findRequiredView(source, 2131296280, "field 'CTIDiscreteChoicesClick' and method 'onViewClicked'");
    target.CTIDiscreteChoicesClick = Utils.castView(view, 2131296280, "field 'CTIDiscreteChoicesClick'", RelativeLayout.class);
    discreteChoicesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.CTIMainSubject = Utils.findRequiredViewAsType(source, 2131296298, "field 'CTIMainSubject'", TextView.class);
    target.CTIMainSubjectInput = Utils.findRequiredViewAsType(source, 2131296300, "field 'CTIMainSubjectInput'", TextView.class);
    view = Utils.findRequiredView(source, 2131296299, "field 'CTIMainSubjectClick' and method 'onViewClicked'");
    target.CTIMainSubjectClick = Utils.castView(view, 2131296299, "field 'CTIMainSubjectClick'", RelativeLayout.class);
    mainSubjectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.CTIDeputySubjects = Utils.findRequiredViewAsType(source, 2131296276, "field 'CTIDeputySubjects'", TextView.class);
    target.CTIDeputySubjectsInput = Utils.findRequiredViewAsType(source, 2131296278, "field 'CTIDeputySubjectsInput'", TextView.class);
    view = Utils.findRequiredView(source, 2131296277, "field 'CTIDeputySubjectsClick' and method 'onViewClicked'");
    target.CTIDeputySubjectsClick = Utils.castView(view, 2131296277, "field 'CTIDeputySubjectsClick'", RelativeLayout.class);
    deputySubjectsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.CTISchoolAge = Utils.findRequiredViewAsType(source, 2131296307, "field 'CTISchoolAge'", TextView.class);
    target.CTISchoolAgeInput = Utils.findRequiredViewAsType(source, 2131296309, "field 'CTISchoolAgeInput'", TextView.class);
    view = Utils.findRequiredView(source, 2131296308, "field 'CTISchoolAgeClick' and method 'onViewClicked'");
    target.CTISchoolAgeClick = Utils.castView(view, 2131296308, "field 'CTISchoolAgeClick'", RelativeLayout.class);
    schoolAgeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.CTIIndividualResume = Utils.findRequiredViewAsType(source, 2131296284, "field 'CTIIndividualResume'", TextView.class);
    // The resume entry is an EditText bound without a click listener, unlike the nickname
    // EditText.
    target.CTIIndividualResumeEdt = Utils.findRequiredViewAsType(source, 2131296286, "field 'CTIIndividualResumeEdt'", EditText.class);
    // The counter and tip TextViews at the end are bound without listeners, like the other label
    // fields.
    target.mTxtNums = Utils.findRequiredViewAsType(source, 2131298102, "field 'mTxtNums'", TextView.class);
    target.mNameTips = Utils.findRequiredViewAsType(source, 2131297417, "field 'mNameTips'", TextView.class);
    target.mCategoryTips = Utils.findRequiredViewAsType(source, 2131296559, "field 'mCategoryTips'", TextView.class);
    target.mMainTips = Utils.findRequiredViewAsType(source, 2131297303, "field 'mMainTips'", TextView.class);
    target.mSchoolTips = Utils.findRequiredViewAsType(source, 2131297706, "field 'mSchoolTips'", TextView.class);
  }

  @Override
  public void unbind() {
    // Only this reference is cleared. The activity's view fields, the saved click views and their
    // listeners stay in place, and a second call has no further effect.
    target = null;
  }
}
