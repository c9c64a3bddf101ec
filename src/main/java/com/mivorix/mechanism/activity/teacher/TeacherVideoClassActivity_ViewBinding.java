/*
 * Binds the views of a teacher video-class layout to fields of a TeacherVideoClassActivity and
 * sends clicks on many of those views to the activity's single onViewClicked(View) handler. The
 * constructor looks up each view by resource id under the given root. Where the activity keeps a
 * reference, it casts the view to the field's declared type. Where a click is handled, it attaches
 * a debouncing listener. Every view that carries a listener is also kept in this object's own
 * fields or in extraClickViews, and unbind walks that state to detach each listener. The expected
 * order is one construction while the layout is alive, then exactly one unbind call; a second
 * unbind throws.
 */
package com.mivorix.mechanism.activity.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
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

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.view.WhiteboardGraffitiView;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;

import java.util.ArrayList;
import java.util.List;

public class TeacherVideoClassActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the looked-up views. It is set in the constructor and set back
   * to null by unbind, which uses that null state to detect a repeated call.
   */
  private TeacherVideoClassActivity target;

  /**
   * Each private View field from here on holds a view that received a click listener, kept so
   * unbind can remove that listener. These are separate from the activity's fields because the
   * views from class_microphone onward are never stored on the activity at all, so this object is
   * the only holder of their references.
   */
  private View classMirrorImgView;

  private View classMirrorVideoView;

  private View classScalingView;

  private View studentModeMenuView;

  private View paintMenuView;

  private View eraserMenuView;

  private View addClassStyleMenuView;

  private View microphoneMenuView;

  private View classFramesView;

  private View classCallView;

  private View classCloseView;

  private View mirrorSelectedMenuView;

  private View studentsBrushMenuView;

  private View switchDefinitionView;

  private View switchDefinitionEndView;

  private View closeColorImageView;

  private View classMicrophoneView;

  private View actionView;

  private View viewDynamicView;

  private View webToolsView;

  private View fastAnswerView;

  private View blackAlphaViewView;

  private View webToolsMenuView;

  private View blackViewView;

  private View closePaintMenuView;

  private View rPaletteOpenView;

  private View lPaletteOpenView;

  private View rPaletteCloseView;

  private View closeRightMenuView;

  private View lPaletteCloseView;

  private View classCloudDiskView;

  private View classLaserPenView;

  /**
   * Views bound by the loop over extra ids at the end of the constructor, held in a list because
   * they have no individual fields. It starts empty and is filled in array order, and unbind sets
   * it to null after detaching each entry's listener.
   */
  private List<View> extraClickViews = new ArrayList<>();

  /**
   * Must run on the main thread, as the UiThread annotation states, because it touches views and
   * installs listeners. view is the root searched for every id. Every lookup is required, so a
   * missing id or a view of the wrong class makes Utils throw an exception whose message includes
   * the quoted field or method description. Bindings and listeners made before that point stay on
   * the activity, and no binding object is returned to unbind them.
   */
  @UiThread
  public TeacherVideoClassActivity_ViewBinding(TeacherVideoClassActivity target, View view) {
    // Stored before any lookup. The anonymous listeners below capture the constructor parameter
    // target, not this field, so clearing this field alone would not release the activity from the
    // views.
    this.target = target;

    // Plain field bindings: findRequiredViewAsType finds the id under view and casts it to the
    // given class. It fails if the view is absent or of another type, and none of these views gets
    // a listener here.
    target.classStudentIcon = Utils.findRequiredViewAsType(view, R.id.class_student_icon, "field 'classStudentIcon'", ImageView.class);
    target.classTeacherIcon = Utils.findRequiredViewAsType(view, R.id.class_teacher_icon, "field 'classTeacherIcon'", ImageView.class);
    target.classTitle = Utils.findRequiredViewAsType(view, R.id.class_title, "field 'classTitle'", TextView.class);
    target.videoNoPicture = Utils.findRequiredViewAsType(view, R.id.video_no_picture, "field 'videoNoPicture'", TextView.class);
    target.classNoPicture = Utils.findRequiredViewAsType(view, R.id.class_no_picture, "field 'classNoPicture'", TextView.class);
    View view1;
    // Pattern for each view that is both an activity field and a click target: one lookup as a
    // plain View, a separate cast into the activity field, and the uncast reference kept here for
    // unbind. The single lookup means the listener and the field refer to the same view object.
    view1 = Utils.findRequiredView(view, R.id.class_mirror_img, "field 'classMirrorImg' and method 'onViewClicked'");
    target.classMirrorImg = Utils.castView(view1, R.id.class_mirror_img, "field 'classMirrorImg'", ImageView.class);
    classMirrorImgView = view1;
    // The library's DebouncingOnClickListener drops a click while a previous click's re-enable is
    // still queued on the main thread, and that on/off state is shared by all such listeners. Two
    // taps on different buttons within the same frame therefore deliver only the first. doClick
    // passes the tapped view along, so onViewClicked must tell the views apart by the clicked
    // view's id.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View view2;
    // Same lookup, cast and listener pattern. classMirrorVideo and classMirrorImg reach the same
    // onViewClicked and are distinguished there only by id.
    view2 = Utils.findRequiredView(view, R.id.class_mirror_video, "field 'classMirrorVideo' and method 'onViewClicked'");
    target.classMirrorVideo = Utils.castView(view2, R.id.class_mirror_video, "field 'classMirrorVideo'", ImageView.class);
    classMirrorVideoView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.classVideoImg = Utils.findRequiredViewAsType(view, R.id.class_video_img, "field 'classVideoImg'", ImageView.class);
    target.classVideoText = Utils.findRequiredViewAsType(view, R.id.class_video_text, "field 'classVideoText'", TextView.class);
    target.classBlackImg = Utils.findRequiredViewAsType(view, R.id.class_black_img, "field 'classBlackImg'", ImageView.class);
    // Both render surfaces are bound as the RTC SDK's NERtcVideoView. Only their type is checked
    // here; nothing in this class configures video on them.
    target.largeRender = Utils.findRequiredViewAsType(view, R.id.large_render, "field 'largeRender'", NERtcVideoView.class);
    target.smallRender = Utils.findRequiredViewAsType(view, R.id.small_render, "field 'smallRender'", NERtcVideoView.class);
    View view3;
    // Because the listener is attached after the cast, a cast failure here leaves this view
    // without a listener while the views bound earlier are already wired to the activity.
    view3 = Utils.findRequiredView(view, R.id.class_scaling, "field 'classScaling' and method 'onViewClicked'");
    target.classScaling = Utils.castView(view3, R.id.class_scaling, "field 'classScaling'", ImageView.class);
    classScalingView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.videoFingeringMaskRelative = Utils.findRequiredViewAsType(view, R.id.video_fingering_mask_relative, "field 'videoFingeringMaskRelative'", RelativeLayout.class);
    target.videoFingeringRelative = Utils.findRequiredViewAsType(view, R.id.video_fingering_relative, "field 'videoFingeringRelative'", RelativeLayout.class);
    target.pageText = Utils.findRequiredViewAsType(view, R.id.page_text, "field 'pageText'", TextView.class);
    View view4;
    view4 = Utils.findRequiredView(view, R.id.student_mode_menu, "field 'studentModeMenu' and method 'onViewClicked'");
    target.studentModeMenu = Utils.castView(view4, R.id.student_mode_menu, "field 'studentModeMenu'", TextView.class);
    studentModeMenuView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View view5;
    view5 = Utils.findRequiredView(view, R.id.paint_menu, "field 'paintMenu' and method 'onViewClicked'");
    // paintMenu is cast to RelativeLayout, so the whole layout, rather than one of its children,
    // is the click target.
    target.paintMenu = Utils.castView(view5, R.id.paint_menu, "field 'paintMenu'", RelativeLayout.class);
    paintMenuView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View view6;
    view6 = Utils.findRequiredView(view, R.id.eraser_menu, "field 'eraserMenu' and method 'onViewClicked'");
    target.eraserMenu = Utils.castView(view6, R.id.eraser_menu, "field 'eraserMenu'", Button.class);
    eraserMenuView = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // menuBtn, like every plain binding, gets no listener here, so this class never routes its
    // taps to onViewClicked.
    target.menuBtn = Utils.findRequiredViewAsType(view, R.id.menu_btn, "field 'menuBtn'", RelativeLayout.class);
    // paintMenuLayout is a RadioGroup, but no checked-change listener is set on it in this class.
    // The RadioButton closeColorImage further down gets only a click listener.
    target.paintMenuLayout = Utils.findRequiredViewAsType(view, R.id.paint_menu_layout, "field 'paintMenuLayout'", RadioGroup.class);
    target.classStudentNetworkImg = Utils.findRequiredViewAsType(view, R.id.class_student_network_img, "field 'classStudentNetworkImg'", ImageView.class);
    target.classStudentNetworkText = Utils.findRequiredViewAsType(view, R.id.class_student_network_text, "field 'classStudentNetworkText'", TextView.class);
    target.classTeacherNetworkImg = Utils.findRequiredViewAsType(view, R.id.class_teacher_network_img, "field 'classTeacherNetworkImg'", ImageView.class);
    target.classTeacherNetworkText = Utils.findRequiredViewAsType(view, R.id.class_teacher_network_text, "field 'classTeacherNetworkText'", TextView.class);
    target.moreCard = Utils.findRequiredViewAsType(view, R.id.more_card, "field 'moreCard'", CardView.class);
    View view7;
    view7 = Utils.findRequiredView(view, R.id.add_class_style_menu, "field 'addClassStyleMenu' and method 'onViewClicked'");
    target.addClassStyleMenu = Utils.castView(view7, R.id.add_class_style_menu, "field 'addClassStyleMenu'", Button.class);
    addClassStyleMenuView = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View view8;
    view8 = Utils.findRequiredView(view, R.id.microphone_menu, "field 'microphoneMenu' and method 'onViewClicked'");
    target.microphoneMenu = Utils.castView(view8, R.id.microphone_menu, "field 'microphoneMenu'", Button.class);
    microphoneMenuView = view8;
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.classVideoScroll = Utils.findRequiredViewAsType(view, R.id.class_video_scroll, "field 'classVideoScroll'", ScrollView.class);
    target.classRelative = Utils.findRequiredViewAsType(view, R.id.class_relative, "field 'classRelative'", RelativeLayout.class);
    target.classPaletteBoom = Utils.findRequiredViewAsType(view, R.id.class_palette_boom, "field 'classPaletteBoom'", RelativeLayout.class);
    View view9;
    view9 = Utils.findRequiredView(view, R.id.class_frames, "field 'classFrames' and method 'onViewClicked'");
    target.classFrames = Utils.castView(view9, R.id.class_frames, "field 'classFrames'", ImageView.class);
    classFramesView = view9;
    view9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View view10;
    view10 = Utils.findRequiredView(view, R.id.class_call, "field 'classCall' and method 'onViewClicked'");
    target.classCall = Utils.castView(view10, R.id.class_call, "field 'classCall'", ImageView.class);
    classCallView = view10;
    view10.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View view11;
    view11 = Utils.findRequiredView(view, R.id.class_close, "field 'classClose' and method 'onViewClicked'");
    target.classClose = Utils.castView(view11, R.id.class_close, "field 'classClose'", ImageView.class);
    classCloseView = view11;
    view11.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.classBlurBoard = Utils.findRequiredViewAsType(view, R.id.class_blur_board, "field 'classBlurBoard'", ImageView.class);
    target.classBlurView = Utils.findRequiredViewAsType(view, R.id.class_blur_view, "field 'classBlurView'", ImageView.class);
    View view12;
    view12 = Utils.findRequiredView(view, R.id.mirror_selected_menu, "field 'mirrorSelectedMenu' and method 'onViewClicked'");
    target.mirrorSelectedMenu = Utils.castView(view12, R.id.mirror_selected_menu, "field 'mirrorSelectedMenu'", Button.class);
    mirrorSelectedMenuView = view12;
    view12.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // focusingView uses the untyped lookup, so the activity field only needs to accept a plain
    // View and no cast can fail for it.
    target.focusingView = Utils.findRequiredView(view, R.id.focusing_view, "field 'focusingView'");
    target.classVideoFeame = Utils.findRequiredViewAsType(view, R.id.class_video_feame, "field 'classVideoFeame'", FrameLayout.class);
    target.classPreviewVideo = Utils.findRequiredViewAsType(view, R.id.class_preview_video, "field 'classPreviewVideo'", NERtcVideoView.class);
    target.classPaletteRelative = Utils.findRequiredViewAsType(view, R.id.class_palette_relative, "field 'classPaletteRelative'", RelativeLayout.class);
    View view13;
    view13 = Utils.findRequiredView(view, R.id.students_brush_menu, "field 'studentsBrushMenu' and method 'onViewClicked'");
    target.studentsBrushMenu = Utils.castView(view13, R.id.students_brush_menu, "field 'studentsBrushMenu'", Button.class);
    studentsBrushMenuView = view13;
    view13.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View view14;
    // switchDefinition and switchDefinitionEnd are two separate clickable TextViews sharing the
    // handler, while switchDefinitionText just below is bound without a listener.
    view14 = Utils.findRequiredView(view, R.id.switch_definition, "field 'switchDefinition' and method 'onViewClicked'");
    target.switchDefinition = Utils.castView(view14, R.id.switch_definition, "field 'switchDefinition'", TextView.class);
    switchDefinitionView = view14;
    view14.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View view15;
    view15 = Utils.findRequiredView(view, R.id.switch_definition_end, "field 'switchDefinitionEnd' and method 'onViewClicked'");
    target.switchDefinitionEnd = Utils.castView(view15, R.id.switch_definition_end, "field 'switchDefinitionEnd'", TextView.class);
    switchDefinitionEndView = view15;
    view15.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.switchDefinitionText = Utils.findRequiredViewAsType(view, R.id.switch_definition_text, "field 'switchDefinitionText'", TextView.class);
    // boardGraffitiView is bound as the project's WhiteboardGraffitiView, so the cast fails if the
    // layout declares another class for this id.
    target.boardGraffitiView = Utils.findRequiredViewAsType(view, R.id.board_graffiti_view, "field 'boardGraffitiView'", WhiteboardGraffitiView.class);
    View view16;
    view16 = Utils.findRequiredView(view, R.id.close_color_image, "field 'closeColorImage' and method 'onViewClicked'");
    // closeColorImage is a RadioButton handled through a plain click listener; this class never
    // reads its checked state.
    target.closeColorImage = Utils.castView(view16, R.id.close_color_image, "field 'closeColorImage'", RadioButton.class);
    closeColorImageView = view16;
    view16.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.paintMenuImg = Utils.findRequiredViewAsType(view, R.id.paint_menu_img, "field 'paintMenuImg'", ImageView.class);
    target.paintMenuText = Utils.findRequiredViewAsType(view, R.id.paint_menu_text, "field 'paintMenuText'", TextView.class);
    // From here on the lookups are click-only. The description names just the method, nothing is
    // written into the activity, and the view is kept only in this object's field so unbind can
    // detach it.
    View view17 = Utils.findRequiredView(view, R.id.class_microphone, "method 'onViewClicked'");
    classMicrophoneView = view17;
    view17.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View view18 = Utils.findRequiredView(view, R.id.action, "method 'onViewClicked'");
    actionView = view18;
    view18.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View view19 = Utils.findRequiredView(view, R.id.view_dynamic, "method 'onViewClicked'");
    viewDynamicView = view19;
    view19.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View view20 = Utils.findRequiredView(view, R.id.web_tools, "method 'onViewClicked'");
    webToolsView = view20;
    view20.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View view21 = Utils.findRequiredView(view, R.id.fast_answer, "method 'onViewClicked'");
    fastAnswerView = view21;
    view21.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // black_alpha_view and black_view are also click targets. A tap on either reaches the same
    // handler, so that handler needs a branch for each id to react to it.
    View view22 = Utils.findRequiredView(view, R.id.black_alpha_view, "method 'onViewClicked'");
    blackAlphaViewView = view22;
    view22.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View view23 = Utils.findRequiredView(view, R.id.web_tools_menu, "method 'onViewClicked'");
    webToolsMenuView = view23;
    view23.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View view24 = Utils.findRequiredView(view, R.id.black_view, "method 'onViewClicked'");
    blackViewView = view24;
    view24.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View view25 = Utils.findRequiredView(view, R.id.close_paint_menu, "method 'onViewClicked'");
    closePaintMenuView = view25;
    view25.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The four palette open and close ids each get their own listener and field even though they
    // form pairs. The handler learns which one was tapped only from the view passed to it.
    View view26 = Utils.findRequiredView(view, R.id.r_palette_open, "method 'onViewClicked'");
    rPaletteOpenView = view26;
    view26.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View view27 = Utils.findRequiredView(view, R.id.l_palette_open, "method 'onViewClicked'");
    lPaletteOpenView = view27;
    view27.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View view28 = Utils.findRequiredView(view, R.id.r_palette_close, "method 'onViewClicked'");
    rPaletteCloseView = view28;
    view28.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View view29 = Utils.findRequiredView(view, R.id.close_right_menu, "method 'onViewClicked'");
    closeRightMenuView = view29;
    view29.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View view30 = Utils.findRequiredView(view, R.id.l_palette_close, "method 'onViewClicked'");
    lPaletteCloseView = view30;
    view30.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View view31 = Utils.findRequiredView(view, R.id.class_cloud_disk, "method 'onViewClicked'");
    classCloudDiskView = view31;
    view31.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The id class_Laser_pen mixes case. R.id names are case-sensitive, so it must match the
    // layout's id exactly.
    View view32 = Utils.findRequiredView(view, R.id.class_Laser_pen, "method 'onViewClicked'");
    classLaserPenView = view32;
    view32.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The activity's @OnClick ids that have no binding above.
    for (int id : new int[] {R.id.class_video_switch, R.id.end_class, R.id.color_pink, R.id.close_student_menu, R.id.close_color_blue, R.id.my_order, R.id.color_violet, R.id.music_lib, R.id.class_memory, R.id.screen_capture, R.id.back_btn, R.id.next_btn, R.id.project_video, R.id.coursewarereload, R.id.class_gift, R.id.exit_class}) {
      View extraView = Utils.findRequiredView(view, id, "method 'onViewClicked'");
      // The view is added to the list before its listener is set, so a view holding a listener is
      // always in the list that unbind walks.
      extraClickViews.add(extraView);
      extraView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }
  }

  /**
   * Releases the activity's view references and detaches every click listener the constructor
   * installed. CallSuper means an overriding subclass must call this method. Afterwards the views
   * no longer hold listeners that capture the activity, so the activity can be collected even if
   * the views outlive it.
   */
  @Override
  @CallSuper
  public void unbind() {
    TeacherVideoClassActivity target = this.target;
    // A second call finds target null and throws IllegalStateException. The assignment on the next
    // line sets up this check, and because it runs before any clearing, a repeated call changes
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the activity fields assigned in the constructor; the click-only views were
    // never stored on the activity and so have no line here. Any activity code that reads one of
    // these fields after unbind gets null.
    target.classStudentIcon = null;
    target.classTeacherIcon = null;
    target.classTitle = null;
    target.videoNoPicture = null;
    target.classNoPicture = null;
    target.classMirrorImg = null;
    target.classMirrorVideo = null;
    target.classVideoImg = null;
    target.classVideoText = null;
    target.classBlackImg = null;
    target.largeRender = null;
    target.smallRender = null;
    target.classScaling = null;
    target.videoFingeringMaskRelative = null;
    target.videoFingeringRelative = null;
    target.pageText = null;
    target.studentModeMenu = null;
    target.paintMenu = null;
    target.eraserMenu = null;
    target.menuBtn = null;
    target.paintMenuLayout = null;
    target.classStudentNetworkImg = null;
    target.classStudentNetworkText = null;
    target.classTeacherNetworkImg = null;
    target.classTeacherNetworkText = null;
    target.moreCard = null;
    target.addClassStyleMenu = null;
    target.microphoneMenu = null;
    target.classVideoScroll = null;
    target.classRelative = null;
    target.classPaletteBoom = null;
    target.classFrames = null;
    target.classCall = null;
    target.classClose = null;
    target.classBlurBoard = null;
    target.classBlurView = null;
    target.mirrorSelectedMenu = null;
    target.focusingView = null;
    target.classVideoFeame = null;
    target.classPreviewVideo = null;
    target.classPaletteRelative = null;
    target.studentsBrushMenu = null;
    target.switchDefinition = null;
    target.switchDefinitionEnd = null;
    target.switchDefinitionText = null;
    target.boardGraffitiView = null;
    target.closeColorImage = null;
    target.paintMenuImg = null;
    target.paintMenuText = null;

    // Each listener is replaced with null before the reference is dropped, and that is what
    // removes the anonymous listener, with its captured activity, from the view. These fields are
    // non-null here because the constructor either assigned all of them or threw before any
    // binding object existed.
    classMirrorImgView.setOnClickListener(null);
    classMirrorImgView = null;
    classMirrorVideoView.setOnClickListener(null);
    classMirrorVideoView = null;
    classScalingView.setOnClickListener(null);
    classScalingView = null;
    studentModeMenuView.setOnClickListener(null);
    studentModeMenuView = null;
    paintMenuView.setOnClickListener(null);
    paintMenuView = null;
    eraserMenuView.setOnClickListener(null);
    eraserMenuView = null;
    addClassStyleMenuView.setOnClickListener(null);
    addClassStyleMenuView = null;
    microphoneMenuView.setOnClickListener(null);
    microphoneMenuView = null;
    classFramesView.setOnClickListener(null);
    classFramesView = null;
    classCallView.setOnClickListener(null);
    classCallView = null;
    classCloseView.setOnClickListener(null);
    classCloseView = null;
    mirrorSelectedMenuView.setOnClickListener(null);
    mirrorSelectedMenuView = null;
    studentsBrushMenuView.setOnClickListener(null);
    studentsBrushMenuView = null;
    switchDefinitionView.setOnClickListener(null);
    switchDefinitionView = null;
    switchDefinitionEndView.setOnClickListener(null);
    switchDefinitionEndView = null;
    closeColorImageView.setOnClickListener(null);
    closeColorImageView = null;
    classMicrophoneView.setOnClickListener(null);
    classMicrophoneView = null;
    actionView.setOnClickListener(null);
    actionView = null;
    viewDynamicView.setOnClickListener(null);
    viewDynamicView = null;
    webToolsView.setOnClickListener(null);
    webToolsView = null;
    fastAnswerView.setOnClickListener(null);
    fastAnswerView = null;
    blackAlphaViewView.setOnClickListener(null);
    blackAlphaViewView = null;
    webToolsMenuView.setOnClickListener(null);
    webToolsMenuView = null;
    blackViewView.setOnClickListener(null);
    blackViewView = null;
    closePaintMenuView.setOnClickListener(null);
    closePaintMenuView = null;
    rPaletteOpenView.setOnClickListener(null);
    rPaletteOpenView = null;
    lPaletteOpenView.setOnClickListener(null);
    lPaletteOpenView = null;
    rPaletteCloseView.setOnClickListener(null);
    rPaletteCloseView = null;
    closeRightMenuView.setOnClickListener(null);
    closeRightMenuView = null;
    lPaletteCloseView.setOnClickListener(null);
    lPaletteCloseView = null;
    classCloudDiskView.setOnClickListener(null);
    classCloudDiskView = null;
    classLaserPenView.setOnClickListener(null);
    classLaserPenView = null;
    // Same detach for the views bound by the loop, in the order they were added.
    for (View extraView : extraClickViews) {
      extraView.setOnClickListener(null);
    }
    // The list is set to null rather than cleared; the guard at the top of this method stops any
    // later call before it can reach the loop again.
    extraClickViews = null;
  }
}
