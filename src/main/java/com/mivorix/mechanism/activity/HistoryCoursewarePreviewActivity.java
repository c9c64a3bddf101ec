/*
 * Shows a swipeable full-screen preview of courseware items passed in the launch intent and lets
 * the user toggle a selection flag on the visible page. initView copies each CourseWare's url and
 * select flag into PreViewEntity objects and reads the starting page. loadData then builds one
 * page view per entry, either a video frame or a downloaded image, and initPager installs those
 * pages in the pager. The field position is shared by the pager listener, the title, the check
 * icon and the click handler, so a toggle applies to the page last selected. Each toggle posts an
 * OrderEvent carrying that page index as text on the default EventBus.
 */
package com.mivorix.mechanism.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.adapter.BaseViewPagerAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.CourseWare;
import com.mivorix.mechanism.entity.OrderEvent;
import com.mivorix.mechanism.entity.PreViewEntity;
import com.mivorix.mechanism.view.ViewPagerFix;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HistoryCoursewarePreviewActivity extends BaseActivity {

  @BindView(R.id.title)
  TextView mTitle;
  @BindView(R.id.txt_back)
  ImageView mTxtBack;
  @BindView(R.id.preview_pager)
  ViewPagerFix previewPager;
  @BindView(R.id.img_delete)
  ImageView mDelete;
  @BindView(R.id.relative_top)
  RelativeLayout mRelativeTop;
  @BindView(R.id.diss)
  LinearLayout diss;

  /**
   * After buildPages runs, this refers to the VideoView of the last page built, because each loop
   * pass overwrites it.
   */
  private VideoView videoView;

  /**
   * Built in initView, one entry per CourseWare in the same order; its indexes match pager pages
   * and position.
   */
  private List<PreViewEntity> previewEntities;
  private List<View> pageViews;
  private BaseViewPagerAdapter pagerAdapter;
  /**
   * Zero-based page index; the title shows it plus one.
   */
  private int position = 0;

  @Override
  public void finish() {
    super.finish();
    // Called after super.finish so the closing transition uses the zoom animations instead of the
    // default ones.
    overridePendingTransition(R.anim.zoomin_center, R.anim.zoomout_center);
  }

  @Override
  protected int layoutResID() {
    return R.layout.activity_historycourseware_preview;
  }

  @Override
  public void bindEvent() {

  }

  @Override
  public void initView() {
    ImmersionBar.with(this).statusBarColor(R.color.black).init();
    Bundle bundle = getIntent().getExtras();
    mRelativeTop.setVisibility(View.VISIBLE);
    // This is only a placeholder; initPager replaces it with the icon matching the starting page's
    // flag.
    mDelete.setImageResource(R.mipmap.uncheck);

    previewEntities = new ArrayList<>();
    // The extras must hold a serializable List<CourseWare> under "images"; getExtras returns null
    // when no extras were sent, which would throw here.
    List<CourseWare> dataList = (List<CourseWare>) bundle.getSerializable("images");
    // Defaults to 0; it must be a valid index into the list, because initPager reads that entry
    // directly.
    position = bundle.getInt("position", 0);
    for (int i = 0; i < dataList.size(); i++) {
      PreViewEntity preViewEntity = new PreViewEntity();
      preViewEntity.setPath(dataList.get(i).getUrl());
      preViewEntity.setSelect(dataList.get(i).isSelect());
      previewEntities.add(preViewEntity);
    }
  }

  @Override
  public void initEventData() {

  }

  @Override
  public void loadData() {
    buildPages(previewEntities);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fields marked @BindView stay null until this call fills them from the activity's views.
    ButterKnife.bind(this);
  }

  @Override
  protected void onDestroy() {

    // The check covers the case where no page was ever built.
    if (videoView != null) {
      videoView.stopPlayback();
    }

    super.onDestroy();
  }

  @OnClick({R.id.txt_back, R.id.img_delete})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.txt_back:
        finish();
        break;
      case R.id.img_delete:
        // The icon flips to the opposite of the stored flag, and the stored flag flips with it.
        if (previewEntities.get(position).isSelect()) {
          previewEntities.get(position).setSelect(false);
          mDelete.setImageResource(R.mipmap.uncheck);
        } else {
          previewEntities.get(position).setSelect(true);
          mDelete.setImageResource(R.mipmap.check);
        }
        // The index is sent as text, for example page 2 becomes "2".
        EventBus.getDefault().post(new OrderEvent("" + position));
        break;
    }
  }

  /**
   * Builds one inflated page per entry and its listeners, then hands the finished list to
   * initPager; an empty list yields no pages.
   */
  private void buildPages(final List<PreViewEntity> imgs) {
    pageViews = new ArrayList<>();
    for (int i = 0; i < imgs.size(); i++) {
      // Inflating with a null parent detaches the page here; the pager adapter adds it to the
      // pager later.
      View pageView = LayoutInflater.from(mContext).inflate(R.layout.layout_photo_video, null);
      final PhotoView imageView = pageView.findViewById(R.id.preview_img);
      final FrameLayout mFrameLayout = pageView.findViewById(R.id.framelayout);
      final VideoView pageVideoView = pageView.findViewById(R.id.videoview);
      videoView = pageVideoView;
      final ImageView playIcon = pageView.findViewById(R.id.play_icon);
      final ImageView closePlayIcon = pageView.findViewById(R.id.close_play_icon);
      final SubsamplingScaleImageView imageViewGif =
          pageView.findViewById(R.id.image);

      if (imgs.get(i).isVideo()) {
        imageView.setVisibility(View.GONE);
        mFrameLayout.setVisibility(View.VISIBLE);
        // The video is only given its source here; playback waits for a tap on the frame.
        videoView.setVideoURI(Uri.parse(imgs.get(i).getPath()));
      } else {
        imageView.setVisibility(View.VISIBLE);
        mFrameLayout.setVisibility(View.GONE);
        // downloadOnly fetches the file asynchronously, so the image appears in imageViewGif some
        // time after the page is built, with zoom, pan and eager loading turned off.
        Glide.with(mContext).load(imgs.get(i).getPath()).downloadOnly(new SimpleTarget<File>() {
              @Override
              public void onResourceReady(@NonNull File resource,
                  @Nullable Transition<? super File> transition) {

                imageViewGif.setImage(ImageSource.uri(resource.getAbsolutePath()));
                imageViewGif.setZoomEnabled(false);
                imageViewGif.setEagerLoadingEnabled(false);
                imageViewGif.setPanEnabled(false);
              }
            });
      }

      pageViews.add(pageView);
      // Tapping the image or the close icon calls finishActivity.
      imageViewGif.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          finishActivity();
        }
      });

      closePlayIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          finishActivity();
        }
      });

      mFrameLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // A tap toggles playback, and the play icon is shown exactly while the video is paused.
          if (pageVideoView.isPlaying()) {
            pageVideoView.pause();
            playIcon.setVisibility(View.VISIBLE);
          } else {
            playIcon.setVisibility(View.GONE);
            pageVideoView.start();
          }
        }
      });

      // At this point videoView is this iteration's pageVideoView, so the listeners attach to the
      // current page's player.
      videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
          // Pausing on prepare keeps the video still until the user taps, with the play icon
          // showing.
          pageVideoView.pause();
          playIcon.setVisibility(View.VISIBLE);
        }
      });
      videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
          playIcon.setVisibility(View.VISIBLE);
        }
      });
      videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
          playIcon.setVisibility(View.VISIBLE);
          // Returning false tells VideoView the error was not handled, so its own error handling
          // still runs.
          return false;
        }
      });
    }
    // The pager is set up only once every page exists.
    initPager();
  }

  private void initPager() {
    pagerAdapter = new BaseViewPagerAdapter(pageViews, 1);
    previewPager.setAdapter(pagerAdapter);
    // The item is selected before the listener is added, so onPageSelected does not fire for the
    // starting page; the title and icon below are set by hand instead.
    previewPager.setCurrentItem(position);
    // Integer addition runs before string concatenation, so position 0 with 5 entries shows "1/5".
    mTitle.setText(position + 1 + "/" + previewEntities.size());
    if (previewEntities.get(position).isSelect()) {
      mDelete.setImageResource(R.mipmap.check);
    } else {
      mDelete.setImageResource(R.mipmap.uncheck);
    }

    previewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int i) {
        // position changes first so the icon lookup here, and any later toggle, use the newly
        // shown page.
        position = i;
        mTitle.setText(previewPager.getCurrentItem() + 1 + "/" + pagerAdapter.getCount());
        if (previewEntities.get(position).isSelect()) {
          mDelete.setImageResource(R.mipmap.check);
        } else {
          mDelete.setImageResource(R.mipmap.uncheck);
        }
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });
  }

}
