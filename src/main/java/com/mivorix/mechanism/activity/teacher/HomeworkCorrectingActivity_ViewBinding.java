/*
 * Binds 29 views of the homework-correcting layout into fields of HomeworkCorrectingActivity and
 * gives 13 of them debounced click listeners. Every listener calls the same onViewClicked(View),
 * so the activity must branch on the view it receives. Each lookup goes through source and throws
 * IllegalStateException when a view is missing or has an unexpected type, so the layout and the
 * activity's field types must agree. unbind first nulls all 29 fields, then detaches and drops the
 * 13 listener views, and throws if it is called a second time.
 */
package com.mivorix.mechanism.activity.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.view.AudioView;
import com.mivorix.mechanism.view.HomeWorkAudioView;
import com.mivorix.mechanism.view.ViewPagerFix;

public class HomeworkCorrectingActivity_ViewBinding implements Unbinder {
  private HomeworkCorrectingActivity target;

  /**
   * Each of these thirteen view fields keeps a view that received a click listener, so unbind can
   * clear the listener; they stay set until then.
   */
  private View completeView;

  private View recordPlayView;

  private View achieveView;

  private View stopView;

  private View voiceForkView;

  /**
   * The five colour views are bound as RadioButtons, and paintMenuLayout is bound separately as a
   * RadioGroup; nothing here links the buttons to the group.
   */
  private View redColorView;

  private View yellowColorView;

  private View blueColorView;

  private View violetColorView;

  private View greenColorView;

  private View rectView;

  private View cricleView;

  private View blackView;

  @UiThread
  public HomeworkCorrectingActivity_ViewBinding(final HomeworkCorrectingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType casts to the custom ViewPagerFix type, so the layout must declare
    // that class or a subclass at this id.
    target.previewPager = Utils.findRequiredViewAsType(source, 2131297560, "field 'previewPager'", ViewPagerFix.class);
    target.previewHomeworkIndex = Utils.findRequiredViewAsType(source, 2131297559, "field 'previewHomeworkIndex'", TextView.class);
    target.homeworkRecord = Utils.findRequiredViewAsType(source, 2131296995, "field 'homeworkRecord'", ImageView.class);
    // The description string names both the field and the method, and it appears in the exception
    // message if the view is missing.
    view = Utils.findRequiredView(source, 2131296994, "field 'homeworkCorrectionsComplete' and method 'onViewClicked'");
    target.homeworkCorrectionsComplete = Utils.castView(view, 2131296994, "field 'homeworkCorrectionsComplete'", Button.class);
    completeView = view;
    // A debounced listener ignores a click that arrives before it re-enables itself, and that
    // pause is shared with the other debounced listeners. Quick taps on two of these buttons
    // therefore reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.homeworkStudentsSubmit = Utils.findRequiredViewAsType(source, 2131297007, "field 'homeworkStudentsSubmit'", TextView.class);
    target.homeworkStudentsSubmitview = Utils.findRequiredViewAsType(source, 2131297008, "field 'homeworkStudentsSubmitview'", LinearLayout.class);
    // Two fields use HomeWorkAudioView while audioView below uses AudioView. Declaring the wrong
    // class in the layout makes the cast throw.
    target.homeworkRecordStudentView = Utils.findRequiredViewAsType(source, 2131296999, "field 'homeworkRecordStudentView'", HomeWorkAudioView.class);
    target.homeworkvoicePlay = Utils.findRequiredViewAsType(source, 2131297012, "field 'homeworkvoicePlay'", HomeWorkAudioView.class);
    view = Utils.findRequiredView(source, 2131296997, "field 'homeworkRecordPlayView' and method 'onViewClicked'");
    target.homeworkRecordPlayView = Utils.castView(view, 2131296997, "field 'homeworkRecordPlayView'", LinearLayout.class);
    recordPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.audioView = Utils.findRequiredViewAsType(source, 2131296600, "field 'audioView'", AudioView.class);
    // homeworkAchieve and homeworkStop are clickable LinearLayouts, so clicks on their children
    // bubble up to them only when the children don't consume the touch.
    view = Utils.findRequiredView(source, 2131296993, "field 'homeworkAchieve' and method 'onViewClicked'");
    target.homeworkAchieve = Utils.castView(view, 2131296993, "field 'homeworkAchieve'", LinearLayout.class);
    achieveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297004, "field 'homeworkStop' and method 'onViewClicked'");
    target.homeworkStop = Utils.castView(view, 2131297004, "field 'homeworkStop'", LinearLayout.class);
    stopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three containers get no listener; the activity can only show, hide or fill them
    // through the fields.
    target.homeworkRecordView = Utils.findRequiredViewAsType(source, 2131297003, "field 'homeworkRecordView'", LinearLayout.class);
    target.homeworkVoiceComments = Utils.findRequiredViewAsType(source, 2131297009, "field 'homeworkVoiceComments'", TextView.class);
    target.homeworkVoiceView = Utils.findRequiredViewAsType(source, 2131297013, "field 'homeworkVoiceView'", LinearLayout.class);
    view = Utils.findRequiredView(source, 2131297010, "field 'homeworkVoiceFork' and method 'onViewClicked'");
    target.homeworkVoiceFork = Utils.castView(view, 2131297010, "field 'homeworkVoiceFork'", ImageView.class);
    voiceForkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.homeworkVoicePlayView = Utils.findRequiredViewAsType(source, 2131297011, "field 'homeworkVoicePlayView'", LinearLayout.class);
    // The colour buttons share onViewClicked with the recording controls, so adding a colour means
    // adding a case there as well as a binding here.
    view = Utils.findRequiredView(source, 2131297615, "field 'redColorImage' and method 'onViewClicked'");
    target.redColorImage = Utils.castView(view, 2131297615, "field 'redColorImage'", RadioButton.class);
    redColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131298207, "field 'yellowColorImage' and method 'onViewClicked'");
    target.yellowColorImage = Utils.castView(view, 2131298207, "field 'yellowColorImage'", RadioButton.class);
    yellowColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296503, "field 'blueColorImage' and method 'onViewClicked'");
    target.blueColorImage = Utils.castView(view, 2131296503, "field 'blueColorImage'", RadioButton.class);
    blueColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131298171, "field 'violetColorImage' and method 'onViewClicked'");
    target.violetColorImage = Utils.castView(view, 2131298171, "field 'violetColorImage'", RadioButton.class);
    violetColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296958, "field 'greenColorImage' and method 'onViewClicked'");
    target.greenColorImage = Utils.castView(view, 2131296958, "field 'greenColorImage'", RadioButton.class);
    greenColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rectImage, cricleImg and blackImg are plain ImageViews, so any selected state for these
    // tools must be tracked by the activity.
    view = Utils.findRequiredView(source, 2131297608, "field 'rectImage' and method 'onViewClicked'");
    target.rectImage = Utils.castView(view, 2131297608, "field 'rectImage'", ImageView.class);
    rectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296762, "field 'cricleImg' and method 'onViewClicked'");
    target.cricleImg = Utils.castView(view, 2131296762, "field 'cricleImg'", ImageView.class);
    cricleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296501, "field 'blackImg' and method 'onViewClicked'");
    target.blackImg = Utils.castView(view, 2131296501, "field 'blackImg'", ImageView.class);
    blackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last four bindings take no listener, so unbind only nulls their fields.
    target.paintMenuLayout = Utils.findRequiredViewAsType(source, 2131297495, "field 'paintMenuLayout'", RadioGroup.class);
    target.homeworkRecordTxt = Utils.findRequiredViewAsType(source, 2131297002, "field 'homeworkRecordTxt'", TextView.class);
    target.homeworkStopImg = Utils.findRequiredViewAsType(source, 2131297005, "field 'homeworkStopImg'", ImageView.class);
    target.homeworkStopText = Utils.findRequiredViewAsType(source, 2131297006, "field 'homeworkStopText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkCorrectingActivity target = this.target;
    // Guard against a second unbind: target is cleared on the first call, so a repeat throws
    // instead of dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is touched, so the guard trips even if a later line in this method
    // throws.
    this.target = null;

    // Activity code that reads these fields after unbind gets null, so callbacks that arrive late
    // must check for null before using a view.
    target.previewPager = null;
    target.previewHomeworkIndex = null;
    target.homeworkRecord = null;
    target.homeworkCorrectionsComplete = null;
    target.homeworkStudentsSubmit = null;
    target.homeworkStudentsSubmitview = null;
    target.homeworkRecordStudentView = null;
    target.homeworkvoicePlay = null;
    target.homeworkRecordPlayView = null;
    target.audioView = null;
    target.homeworkAchieve = null;
    target.homeworkStop = null;
    target.homeworkRecordView = null;
    target.homeworkVoiceComments = null;
    target.homeworkVoiceView = null;
    target.homeworkVoiceFork = null;
    target.homeworkVoicePlayView = null;
    target.redColorImage = null;
    target.yellowColorImage = null;
    target.blueColorImage = null;
    target.violetColorImage = null;
    target.greenColorImage = null;
    target.rectImage = null;
    target.cricleImg = null;
    target.blackImg = null;
    target.paintMenuLayout = null;
    target.homeworkRecordTxt = null;
    target.homeworkStopImg = null;
    target.homeworkStopText = null;

    // Each anonymous listener captures target, so a view that outlives the binding would keep the
    // activity reachable without this step.
    completeView.setOnClickListener(null);
    completeView = null;
    recordPlayView.setOnClickListener(null);
    recordPlayView = null;
    achieveView.setOnClickListener(null);
    achieveView = null;
    stopView.setOnClickListener(null);
    stopView = null;
    voiceForkView.setOnClickListener(null);
    voiceForkView = null;
    // The colour and tool listeners are cleared in the same order they were set, one view at a
    // time.
    redColorView.setOnClickListener(null);
    redColorView = null;
    yellowColorView.setOnClickListener(null);
    yellowColorView = null;
    blueColorView.setOnClickListener(null);
    blueColorView = null;
    violetColorView.setOnClickListener(null);
    violetColorView = null;
    greenColorView.setOnClickListener(null);
    greenColorView = null;
    rectView.setOnClickListener(null);
    rectView = null;
    cricleView.setOnClickListener(null);
    cricleView = null;
    blackView.setOnClickListener(null);
    blackView = null;
  }
}
