/*
 * Connects StudentVideoClassActivity's view fields and click handling to its inflated layout, and
 * disconnects them later. The constructor looks up each required view by its id under the given
 * root view, casts it to the field's declared type and stores it on the activity. For every
 * clickable view, it installs a debouncing listener that forwards the tapped view to
 * target.onViewClicked and keeps a reference in a private field. unbind() reverses this: it nulls
 * the activity's fields, removes each installed listener and drops the kept references, so it must
 * follow a completed constructor and may run only once.
 */
package com.mivorix.mechanism.activity.student;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.view.CustomShapeImageView;
import com.mivorix.mechanism.view.WhiteboardGraffitiView;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;

/**
 * Implements butterknife's Unbinder, so its owner gets one object whose unbind() undoes every
 * assignment and listener made in the constructor.
 */
public class StudentVideoClassActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind() runs, then becomes null; the null value is how
   * unbind() detects a second call.
   */
  private StudentVideoClassActivity target;

  /**
   * Each view field keeps a clickable view so unbind() can clear that view's listener after the
   * activity's own fields are nulled; the field name carries the same number as the id used to
   * find the view.
   */
  private View view2131297491;

  private View view2131296643;

  private View view2131297711;

  private View view2131296610;

  private View view2131296906;

  private View view2131296760;

  private View view2131297817;

  private View view2131296625;

  private View view2131296645;

  private View view2131296618;

  private View view2131297856;

  private View view2131297857;

  private View view2131296480;

  private View view2131297675;

  private View view2131297223;

  private View view2131296688;

  private View view2131298207;

  private View view2131296958;

  private View view2131296635;

  private View view2131298171;

  private View view2131296629;

  private View view2131296628;

  private View view2131297615;

  private View view2131296503;

  private View view2131296683;

  private View view2131296651;

  /**
   * Must run on the UI thread because it reads the view tree and sets listeners. Any lookup that
   * finds no view, or a view of the wrong class, throws IllegalStateException, so the layout under
   * source must contain every id listed here.
   */
  @UiThread
  public StudentVideoClassActivity_ViewBinding(final StudentVideoClassActivity target,
      View source) {
    this.target = target;

    // Reused scratch reference: each click-bound view is fetched into it, cast and stored, then
    // given its listener before the next lookup overwrites it.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one call; the quoted text only names
    // the field in the error message if either step fails.
    target.largeRender = Utils.findRequiredViewAsType(source,
        2131296627, "field 'largeRender'", NERtcVideoView.class);
    target.classVideoScroll = Utils.findRequiredViewAsType(source,
        2131296664, "field 'classVideoScroll'", ScrollView.class);
    // Views that are both fields and click targets are fetched untyped first, because the listener
    // can go on any View, and then cast separately for the field. For example, id 2131296643
    // becomes classScaling as an ImageView, and the same view object goes into view2131296643.
    view = Utils.findRequiredView(source, 2131296643, "field 'classScaling' and method 'onViewClicked'");
    target.classScaling = Utils.castView(view, 2131296643, "field 'classScaling'", ImageView.class);
    // Kept here as well as on the activity because unbind() nulls the activity's field before it
    // clears listeners, and it still needs this reference.
    view2131296643 = view;
    // DebouncingOnClickListener in butterknife drops a click that arrives while an earlier click
    // is still being handled. The flag it uses is shared by all such listeners, so a quick second
    // tap on any other bound view is ignored too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click target in this class routes to the same onViewClicked, passing the tapped
        // view. The activity therefore has to tell the targets apart itself, most likely by the
        // view's id; a tap on classScaling arrives as p0 equal to that ImageView.
        target.onViewClicked(p0);
      }
    });
    target.classVideoShow = Utils.findRequiredViewAsType(source,
        2131296665, "field 'classVideoShow'", RelativeLayout.class);
    target.videoFingeringMaskRelative = Utils.findRequiredViewAsType(source,
        2131298148, "field 'videoFingeringMaskRelative'", RelativeLayout.class);
    target.pageText = Utils.findRequiredViewAsType(source,
        2131297488, "field 'pageText'", TextView.class);
    target.videoNoPicture = Utils.findRequiredViewAsType(source,
        2131298155, "field 'videoNoPicture'", TextView.class);
    target.classNoPicture = Utils.findRequiredViewAsType(source,
        2131296632, "field 'classNoPicture'", TextView.class);
    target.classBlurBoard = Utils.findRequiredViewAsType(source,
        2131296613, "field 'classBlurBoard'", ImageView.class);
    target.classBlurView = Utils.findRequiredViewAsType(source,
        2131296614, "field 'classBlurView'", ImageView.class);
    target.menuBtn = Utils.findRequiredViewAsType(source,
        2131297318, "field 'menuBtn'", RelativeLayout.class);
    target.paintMenuLayout = Utils.findRequiredViewAsType(source,
        2131297495, "field 'paintMenuLayout'", RadioGroup.class);
    target.studentModeMenu = Utils.findRequiredViewAsType(source,
        2131297822, "field 'studentModeMenu'", TextView.class);
    target.paintMenuImg = Utils.findRequiredViewAsType(source,
        2131297494, "field 'paintMenuImg'", ImageView.class);
    target.paintMenuText = Utils.findRequiredViewAsType(source,
        2131297492, "field 'paintMenuText'", TextView.class);
    // paintMenu is cast to RelativeLayout while its icon and label were bound above as separate
    // fields. The click listener sits on the container, so a tap on either child reaches
    // onViewClicked with the container as p0, unless a child handles the click itself.
    view = Utils.findRequiredView(source, 2131297491, "field 'paintMenu' and method 'onViewClicked'");
    target.paintMenu = Utils.castView(view, 2131297491, "field 'paintMenu'", RelativeLayout.class);
    view2131297491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // eraserMenu and the Button-typed menus that follow use the same find, cast, store and listen
    // sequence. A mismatch between the declared class and the layout's widget fails here at
    // construction, not later at first use.
    view = Utils.findRequiredView(source, 2131296906, "field 'eraserMenu' and method 'onViewClicked'");
    target.eraserMenu = Utils.castView(view, 2131296906, "field 'eraserMenu'", Button.class);
    view2131296906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297711, "field 'screenCaptureMenu' and method 'onViewClicked'");
    target.screenCaptureMenu = Utils.castView(view, 2131297711, "field 'screenCaptureMenu'", Button.class);
    view2131297711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296610, "field 'classBlackMenu' and method 'onViewClicked'");
    target.classBlackMenu = Utils.castView(view, 2131296610, "field 'classBlackMenu'", Button.class);
    view2131296610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296760, "field 'coursewareStudentMenu' and method 'onViewClicked'");
    target.coursewareStudentMenu = Utils.castView(view, 2131296760, "field 'coursewareStudentMenu'", Button.class);
    view2131296760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297817, "field 'studentFingeringMenu' and method 'onViewClicked'");
    target.studentFingeringMenu = Utils.castView(view, 2131297817, "field 'studentFingeringMenu'", Button.class);
    view2131297817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only as a field with no listener; any click handling for microphoneMenu,
    // addClassStyleMenu and the other plain fields up to classTitle has to be set up by the
    // activity itself.
    target.microphoneMenu = Utils.findRequiredViewAsType(source,
        2131297361, "field 'microphoneMenu'", Button.class);
    target.addClassStyleMenu = Utils.findRequiredViewAsType(source,
        2131296434, "field 'addClassStyleMenu'", Button.class);
    target.studentsBrushMenuLayout = Utils.findRequiredViewAsType(source,
        2131297841, "field 'studentsBrushMenuLayout'", LinearLayout.class);
    target.classStudentShadeLayout = Utils.findRequiredViewAsType(source,
        2131296650, "field 'classStudentShadeLayout'", LinearLayout.class);
    target.classPaletteBoom = Utils.findRequiredViewAsType(source,
        2131296637, "field 'classPaletteBoom'", RelativeLayout.class);
    target.studentsBrushMenu = Utils.findRequiredViewAsType(source,
        2131297840, "field 'studentsBrushMenu'", Button.class);
    target.mirrorSelectedMenu = Utils.findRequiredViewAsType(source,
        2131297366, "field 'mirrorSelectedMenu'", Button.class);
    target.classGiftMenu = Utils.findRequiredViewAsType(source,
        2131296626, "field 'classGiftMenu'", Button.class);
    target.moreCard = Utils.findRequiredViewAsType(source,
        2131297379, "field 'moreCard'", CardView.class);
    // smallRender is a second NERtcVideoView next to largeRender, with classPreviewVideo further
    // down as a third. The activity receives all three as distinct objects and decides which
    // stream draws into which.
    target.smallRender = Utils.findRequiredViewAsType(source,
        2131296644, "field 'smallRender'", NERtcVideoView.class);
    target.classRelative = Utils.findRequiredViewAsType(source,
        2131296642, "field 'classRelative'", RelativeLayout.class);
    target.classStudentIcon = Utils.findRequiredViewAsType(source,
        2131296646, "field 'classStudentIcon'", CustomShapeImageView.class);
    target.classStudentNetworkImg = Utils.findRequiredViewAsType(source,
        2131296648, "field 'classStudentNetworkImg'", ImageView.class);
    target.classStudentNetworkText = Utils.findRequiredViewAsType(source,
        2131296649, "field 'classStudentNetworkText'", TextView.class);
    target.classTeacherIcon = Utils.findRequiredViewAsType(source,
        2131296653, "field 'classTeacherIcon'", CustomShapeImageView.class);
    target.classTeacherNetworkImg = Utils.findRequiredViewAsType(source,
        2131296655, "field 'classTeacherNetworkImg'", ImageView.class);
    target.classTeacherNetworkText = Utils.findRequiredViewAsType(source,
        2131296656, "field 'classTeacherNetworkText'", TextView.class);
    target.classTitle = Utils.findRequiredViewAsType(source,
        2131296661, "field 'classTitle'", TextView.class);
    // The two mirror controls each get their own listener but share the handler, so onViewClicked
    // receives classMirrorImg or classMirrorVideo as p0 depending on which was tapped.
    view = Utils.findRequiredView(source, 2131296628, "field 'classMirrorImg' and method 'onViewClicked'");
    target.classMirrorImg = Utils.castView(view, 2131296628, "field 'classMirrorImg'", ImageView.class);
    view2131296628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296629, "field 'classMirrorVideo' and method 'onViewClicked'");
    target.classMirrorVideo = Utils.castView(view, 2131296629, "field 'classMirrorVideo'", ImageView.class);
    view2131296629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296625, "field 'classFrames' and method 'onViewClicked'");
    target.classFrames = Utils.castView(view, 2131296625, "field 'classFrames'", ImageView.class);
    view2131296625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // classCall is bound without a listener, while the classCallStudent container below it is
    // clickable. A tap that lands inside classCallStudent reports the container, not this
    // ImageView.
    target.classCall = Utils.findRequiredViewAsType(source,
        2131296615, "field 'classCall'", ImageView.class);
    view = Utils.findRequiredView(source, 2131296645, "field 'classCallStudent' and method 'onViewClicked'");
    target.classCallStudent = Utils.castView(view, 2131296645, "field 'classCallStudent'", RelativeLayout.class);
    view2131296645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // focusingView uses findRequiredView with no cast, so the field stays a plain View and any
    // widget class in the layout is accepted, as long as the id exists.
    target.focusingView = Utils.findRequiredView(source, 2131296624, "field 'focusingView'");
    target.classVideoFeame = Utils.findRequiredViewAsType(source,
        2131296662, "field 'classVideoFeame'", FrameLayout.class);
    target.classPreviewVideo = Utils.findRequiredViewAsType(source,
        2131296641, "field 'classPreviewVideo'", NERtcVideoView.class);
    target.classPaletteRelative = Utils.findRequiredViewAsType(source,
        2131296638, "field 'classPaletteRelative'", RelativeLayout.class);
    // switchDefinition and switchDefinitionEnd are separate click targets that share
    // onViewClicked, while switchDefinitionText between them is display-only.
    view = Utils.findRequiredView(source, 2131297856, "field 'switchDefinition' and method 'onViewClicked'");
    target.switchDefinition = Utils.castView(view, 2131297856, "field 'switchDefinition'", TextView.class);
    view2131297856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297857, "field 'switchDefinitionEnd' and method 'onViewClicked'");
    target.switchDefinitionEnd = Utils.castView(view, 2131297857, "field 'switchDefinitionEnd'", TextView.class);
    view2131297857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.switchDefinitionText = Utils.findRequiredViewAsType(source,
        2131297858, "field 'switchDefinitionText'", TextView.class);
    // WhiteboardGraffitiView is the last typed field lookup; the lookups after it bind listeners
    // only.
    target.boardGraffitiView = Utils.findRequiredViewAsType(source,
        2131296504, "field 'boardGraffitiView'", WhiteboardGraffitiView.class);
    // A method-only binding: the view is not exposed as an activity field, so this private
    // reference is the only handle on it. Without it, unbind() could not detach the listener.
    view = Utils.findRequiredView(source, 2131297615, "method 'onViewClicked'");
    view2131297615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same method-only pattern as above; the quoted description names only the method, so a
    // missing id here reports the handler, not a field.
    view = Utils.findRequiredView(source, 2131298207, "method 'onViewClicked'");
    view2131298207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296958, "method 'onViewClicked'");
    view2131296958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296688, "method 'onViewClicked'");
    view2131296688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296480, "method 'onViewClicked'");
    view2131296480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131298171, "method 'onViewClicked'");
    view2131298171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296503, "method 'onViewClicked'");
    view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296683, "method 'onViewClicked'");
    view2131296683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the other method-only bindings, this tap reaches onViewClicked with a view the activity
    // has no field for. It can be recognised only by comparing p0's id.
    view = Utils.findRequiredView(source, 2131296651, "method 'onViewClicked'");
    view2131296651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297223, "method 'onViewClicked'");
    view2131297223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297675, "method 'onViewClicked'");
    view2131297675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296618, "method 'onViewClicked'");
    view2131296618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last binding set up; this view, like the others bound only for clicks, is cleared at the end
    // of unbind().
    view = Utils.findRequiredView(source, 2131296635, "method 'onViewClicked'");
    view2131296635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is nulled so the rest of the method can still reach the
    // activity's fields.
    StudentVideoClassActivity target = this.target;
    // A second unbind() finds the field already null and throws IllegalStateException instead of
    // touching views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so even if a later step throws, a retry reports that the bindings are already
    // cleared.
    this.target = null;

    // Nulling every bound field drops the activity's references to the view tree. Any activity
    // code that runs after unbind() and reads these fields will get null.
    target.largeRender = null;
    target.classVideoScroll = null;
    target.classScaling = null;
    target.classVideoShow = null;
    target.videoFingeringMaskRelative = null;
    target.pageText = null;
    target.videoNoPicture = null;
    target.classNoPicture = null;
    target.classBlurBoard = null;
    target.classBlurView = null;
    target.menuBtn = null;
    target.paintMenuLayout = null;
    target.studentModeMenu = null;
    target.paintMenuImg = null;
    target.paintMenuText = null;
    target.paintMenu = null;
    target.eraserMenu = null;
    target.screenCaptureMenu = null;
    target.classBlackMenu = null;
    target.coursewareStudentMenu = null;
    target.studentFingeringMenu = null;
    target.microphoneMenu = null;
    target.addClassStyleMenu = null;
    target.studentsBrushMenuLayout = null;
    target.classStudentShadeLayout = null;
    target.classPaletteBoom = null;
    target.studentsBrushMenu = null;
    target.mirrorSelectedMenu = null;
    target.classGiftMenu = null;
    target.moreCard = null;
    target.smallRender = null;
    target.classRelative = null;
    target.classStudentIcon = null;
    target.classStudentNetworkImg = null;
    target.classStudentNetworkText = null;
    target.classTeacherIcon = null;
    target.classTeacherNetworkImg = null;
    target.classTeacherNetworkText = null;
    target.classTitle = null;
    target.classMirrorImg = null;
    target.classMirrorVideo = null;
    target.classFrames = null;
    target.classCall = null;
    target.classCallStudent = null;
    target.focusingView = null;
    target.classVideoFeame = null;
    target.classPreviewVideo = null;
    target.classPaletteRelative = null;
    target.switchDefinition = null;
    target.switchDefinitionEnd = null;
    target.switchDefinitionText = null;
    target.boardGraffitiView = null;

    // Each stored view has its listener removed before its reference is dropped. This breaks the
    // link from the view to the anonymous listener, which holds the activity through the captured
    // target, for views that may outlive the activity.
    view2131296643.setOnClickListener(null);
    view2131296643 = null;
    view2131297491.setOnClickListener(null);
    view2131297491 = null;
    view2131296906.setOnClickListener(null);
    view2131296906 = null;
    view2131297711.setOnClickListener(null);
    view2131297711 = null;
    view2131296610.setOnClickListener(null);
    view2131296610 = null;
    view2131296760.setOnClickListener(null);
    view2131296760 = null;
    view2131297817.setOnClickListener(null);
    view2131297817 = null;
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131296629.setOnClickListener(null);
    view2131296629 = null;
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
    view2131296645.setOnClickListener(null);
    view2131296645 = null;
    view2131297856.setOnClickListener(null);
    view2131297856 = null;
    view2131297857.setOnClickListener(null);
    view2131297857 = null;
    view2131297615.setOnClickListener(null);
    view2131297615 = null;
    view2131298207.setOnClickListener(null);
    view2131298207 = null;
    view2131296958.setOnClickListener(null);
    view2131296958 = null;
    view2131296688.setOnClickListener(null);
    view2131296688 = null;
    view2131296480.setOnClickListener(null);
    view2131296480 = null;
    view2131298171.setOnClickListener(null);
    view2131298171 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296651.setOnClickListener(null);
    view2131296651 = null;
    view2131297223.setOnClickListener(null);
    view2131297223 = null;
    view2131297675.setOnClickListener(null);
    view2131297675 = null;
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
    // Final pair; once it runs, this binder holds no references, and every later call to unbind()
    // hits the IllegalStateException check.
    view2131296635.setOnClickListener(null);
    view2131296635 = null;
  }
}
