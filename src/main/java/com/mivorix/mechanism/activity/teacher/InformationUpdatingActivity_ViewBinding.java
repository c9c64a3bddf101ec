/*
 * Connects InformationUpdatingActivity to its layout. The constructor looks up views by id and
 * stores each one in the matching activity field. It also gives five views click listeners that
 * all forward to onViewClicked, which dispatches on the view id. References to those five views
 * are kept in private fields because unbind needs them to detach the listeners. unbind may run
 * only once: it clears the activity reference first, then nulls the bound fields and removes each
 * listener, and a second call throws.
 */
package com.mivorix.mechanism.activity.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.view.CustomShapeImageView;
import com.mivorix.mechanism.R;

public class InformationUpdatingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null in unbind, which is how a repeated unbind is
   * detected.
   */
  private InformationUpdatingActivity target;

  /**
   * The five clickable views, kept only so that unbind can remove their listeners. They are not
   * exposed to the activity.
   */
  private View viewCommonImage;

  private View viewInfoEdit;

  private View viewInfoRefresh;

  private View viewBack;

  private View viewEditEntry;

  /**
   * Must run on the UI thread. Every lookup is required: a missing id or a view of the wrong type
   * throws with the quoted field description. The layout must therefore contain each id used here,
   * or the screen fails as it binds.
   */
  @UiThread
  public InformationUpdatingActivity_ViewBinding(final InformationUpdatingActivity target,
      View source) {
    this.target = target;

    // Shared temporary for each view that also needs a click listener. It is reassigned before
    // every such listener is set.
    View view;
    target.teacherStartImg = Utils.findRequiredViewAsType(source, 2131297923, "field 'teacherStartImg'", ImageView.class);
    target.teacherStart = Utils.findRequiredViewAsType(source, 2131297921, "field 'teacherStart'", TextView.class);
    target.teacherStartCause = Utils.findRequiredViewAsType(source, 2131297922, "field 'teacherStartCause'", TextView.class);
    target.teacherStartRelative = Utils.findRequiredViewAsType(source, 2131297925, "field 'teacherStartRelative'", LinearLayout.class);
    // A view that is both a field and a click target is fetched untyped first and then cast. That
    // keeps the plain View available for storing and for the listener.
    view = Utils.findRequiredView(source, 2131296696, "field 'commonImage' and method 'onViewClicked'");
    target.commonImage = Utils.castView(view, 2131296696, "field 'commonImage'", CustomShapeImageView.class);
    viewCommonImage = view;
    // The debouncing listener drops extra taps that arrive in quick succession before forwarding
    // to onViewClicked. This keeps a double tap from starting two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain fields with no listener are looked up and cast in one step.
    target.commonTeacherName = Utils.findRequiredViewAsType(source, 2131296697, "field 'commonTeacherName'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
    target.teacherCurrentStatus = Utils.findRequiredViewAsType(source, 2131297897, "field 'teacherCurrentStatus'", TextView.class);
    target.teacherTeacherStatus = Utils.findRequiredViewAsType(source, 2131297931, "field 'teacherTeacherStatus'", TextView.class);
    target.teacherLadderConditionClick = Utils.findRequiredViewAsType(source, 2131297903, "field 'teacherLadderConditionClick'", RelativeLayout.class);
    target.teacherGraduateInstitutions = Utils.findRequiredViewAsType(source, 2131297898, "field 'teacherGraduateInstitutions'", TextView.class);
    target.teacherUniversity = Utils.findRequiredViewAsType(source, 2131297935, "field 'teacherUniversity'", TextView.class);
    target.teacherLadderSchoolClick = Utils.findRequiredViewAsType(source, 2131297908, "field 'teacherLadderSchoolClick'", RelativeLayout.class);
    target.teacherStudyWithTeacher = Utils.findRequiredViewAsType(source, 2131297927, "field 'teacherStudyWithTeacher'", TextView.class);
    target.teacherStudyWithTeacherName = Utils.findRequiredViewAsType(source, 2131297928, "field 'teacherStudyWithTeacherName'", TextView.class);
    target.teacherLadderStudyTeacherClick = Utils.findRequiredViewAsType(source, 2131297909, "field 'teacherLadderStudyTeacherClick'", RelativeLayout.class);
    target.teacherAcademicCertificate = Utils.findRequiredViewAsType(source, 2131297896, "field 'teacherAcademicCertificate'", TextView.class);
    target.teacherLadderEducationClick = Utils.findRequiredViewAsType(source, 2131297904, "field 'teacherLadderEducationClick'", RelativeLayout.class);
    target.teacherLadderEducationList = Utils.findRequiredViewAsType(source, 2131297905, "field 'teacherLadderEducationList'", RecyclerView.class);
    target.teacherTeacherCertification = Utils.findRequiredViewAsType(source, 2131297930, "field 'teacherTeacherCertification'", TextView.class);
    target.teacherLadderTeacherCertificationClick = Utils.findRequiredViewAsType(source, 2131297910, "field 'teacherLadderTeacherCertificationClick'", RelativeLayout.class);
    target.teacherLadderTeacherCertificationList = Utils.findRequiredViewAsType(source, 2131297911, "field 'teacherLadderTeacherCertificationList'", RecyclerView.class);
    target.teacherHonorCertificates = Utils.findRequiredViewAsType(source, 2131297899, "field 'teacherHonorCertificates'", TextView.class);
    target.teacherLadderHonorCertificatesClick = Utils.findRequiredViewAsType(source, 2131297906, "field 'teacherLadderHonorCertificatesClick'", RelativeLayout.class);
    target.teacherLadderHonorCertificatesList = Utils.findRequiredViewAsType(source, 2131297907, "field 'teacherLadderHonorCertificatesList'", RecyclerView.class);
    // The lookup order differs from the field declaration order, but each assignment is
    // independent, so the order has no effect.
    target.teacherPriceOfCourseIpt = Utils.findRequiredViewAsType(source, 2131297916, "field 'teacherPriceOfCourseIpt'", TextView.class);
    target.teacherStartRe = Utils.findRequiredViewAsType(source, 2131297924, "field 'teacherStartRe'", RelativeLayout.class);
    target.teacherDiscreteChoices = Utils.findRequiredViewAsType(source, 2131296279, "field 'teacherDiscreteChoices'", TextView.class);
    target.teacherDiscreteChoicesInput = Utils.findRequiredViewAsType(source, 2131296281, "field 'teacherDiscreteChoicesInput'", TextView.class);
    target.teacherDiscreteChoicesClick = Utils.findRequiredViewAsType(source, 2131296280, "field 'teacherDiscreteChoicesClick'", RelativeLayout.class);
    target.teacherMainSubject = Utils.findRequiredViewAsType(source, 2131296298, "field 'teacherMainSubject'", TextView.class);
    target.teacherMainSubjectInput = Utils.findRequiredViewAsType(source, 2131296300, "field 'teacherMainSubjectInput'", TextView.class);
    target.teacherMainSubjectClick = Utils.findRequiredViewAsType(source, 2131296299, "field 'teacherMainSubjectClick'", RelativeLayout.class);
    target.teacherDeputySubjects = Utils.findRequiredViewAsType(source, 2131296276, "field 'teacherDeputySubjects'", TextView.class);
    target.teacherDeputySubjectsInput = Utils.findRequiredViewAsType(source, 2131296278, "field 'teacherDeputySubjectsInput'", TextView.class);
    target.teacherDeputySubjectsClick = Utils.findRequiredViewAsType(source, 2131296277, "field 'teacherDeputySubjectsClick'", RelativeLayout.class);
    target.teacherSchoolAge = Utils.findRequiredViewAsType(source, 2131296307, "field 'teacherSchoolAge'", TextView.class);
    target.teacherSchoolAgeInput = Utils.findRequiredViewAsType(source, 2131296309, "field 'teacherSchoolAgeInput'", TextView.class);
    target.teacherSchoolAgeClick = Utils.findRequiredViewAsType(source, 2131296308, "field 'teacherSchoolAgeClick'", RelativeLayout.class);
    target.teacherPriceOfCourse = Utils.findRequiredViewAsType(source, 2131297914, "field 'teacherPriceOfCourse'", TextView.class);
    target.teacherPriceOfCourseClick = Utils.findRequiredViewAsType(source, 2131297915, "field 'teacherPriceOfCourseClick'", RelativeLayout.class);
    target.teacherIndividualResume = Utils.findRequiredViewAsType(source, 2131296284, "field 'teacherIndividualResume'", TextView.class);
    target.teacherIndividualResumeEdt = Utils.findRequiredViewAsType(source, 2131296286, "field 'teacherIndividualResumeEdt'", TextView.class);
    target.teacherIndividualResumeClick = Utils.findRequiredViewAsType(source, 2131296285, "field 'teacherIndividualResumeClick'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // mInfoEdit and mInfoRefresh are shown or hidden by review state in the activity. Both forward
    // here to onViewClicked, which opens the edit screen with request code 1010.
    view = Utils.findRequiredView(source, 2131297077, "field 'mInfoEdit' and method 'onViewClicked'");
    target.mInfoEdit = Utils.castView(view, 2131297077, "field 'mInfoEdit'", TextView.class);
    viewInfoEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297078, "field 'mInfoRefresh' and method 'onViewClicked'");
    target.mInfoRefresh = Utils.castView(view, 2131297078, "field 'mInfoRefresh'", TextView.class);
    viewInfoRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This id has no field; only its listener is needed. onViewClicked opens the edit screen with
    // request code 1010 for it.
    view = Utils.findRequiredView(source, 2131297926, "method 'onViewClicked'");
    viewEditEntry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Also listener-only. onViewClicked calls finish() for this id.
    view = Utils.findRequiredView(source, 2131298095, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override this must call it. The target is cleared before the fields are reset,
   * so a second call throws instead of writing to an activity that is already unbound.
   */
  @Override
  @CallSuper
  public void unbind() {
    InformationUpdatingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views in the bound layout.
    target.teacherStartImg = null;
    target.teacherStart = null;
    target.teacherStartCause = null;
    target.teacherStartRelative = null;
    target.commonImage = null;
    target.commonTeacherName = null;
    target.content = null;
    target.teacherCurrentStatus = null;
    target.teacherTeacherStatus = null;
    target.teacherLadderConditionClick = null;
    target.teacherGraduateInstitutions = null;
    target.teacherUniversity = null;
    target.teacherLadderSchoolClick = null;
    target.teacherStudyWithTeacher = null;
    target.teacherStudyWithTeacherName = null;
    target.teacherLadderStudyTeacherClick = null;
    target.teacherAcademicCertificate = null;
    target.teacherLadderEducationClick = null;
    target.teacherLadderEducationList = null;
    target.teacherTeacherCertification = null;
    target.teacherLadderTeacherCertificationClick = null;
    target.teacherLadderTeacherCertificationList = null;
    target.teacherHonorCertificates = null;
    target.teacherLadderHonorCertificatesClick = null;
    target.teacherLadderHonorCertificatesList = null;
    target.teacherPriceOfCourseIpt = null;
    target.teacherStartRe = null;
    target.teacherDiscreteChoices = null;
    target.teacherDiscreteChoicesInput = null;
    target.teacherDiscreteChoicesClick = null;
    target.teacherMainSubject = null;
    target.teacherMainSubjectInput = null;
    target.teacherMainSubjectClick = null;
    target.teacherDeputySubjects = null;
    target.teacherDeputySubjectsInput = null;
    target.teacherDeputySubjectsClick = null;
    target.teacherSchoolAge = null;
    target.teacherSchoolAgeInput = null;
    target.teacherSchoolAgeClick = null;
    target.teacherPriceOfCourse = null;
    target.teacherPriceOfCourseClick = null;
    target.teacherIndividualResume = null;
    target.teacherIndividualResumeEdt = null;
    target.teacherIndividualResumeClick = null;
    target.mTitle = null;
    target.mInfoEdit = null;
    target.mInfoRefresh = null;

    // Each listener is an anonymous class that captures the activity. Removing the listeners
    // releases those captures from the views, and the view references are then dropped as well.
    viewCommonImage.setOnClickListener(null);
    viewCommonImage = null;
    viewInfoEdit.setOnClickListener(null);
    viewInfoEdit = null;
    viewInfoRefresh.setOnClickListener(null);
    viewInfoRefresh = null;
    viewEditEntry.setOnClickListener(null);
    viewEditEntry = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
