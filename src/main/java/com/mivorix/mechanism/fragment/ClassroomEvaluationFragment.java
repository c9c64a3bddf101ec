/*
 * Shows the comment on one class note, taken from the host InstitutionClassNoteDetailsActivity:
 * text, an image grid, a voice clip with a spectrum bar, an arc score, five rated aspects and a
 * gift grid. setData builds the three adapters and then calls showComment, which fills their lists
 * and prepares a MediaPlayer for the clip. The play button toggles playback and starts a
 * MusicThread. That thread polls the player's position, scales it by musicRatio to a bar index and
 * posts it to handler, which moves the spectrum bar and interrupts the thread at the end or when
 * playback stops. onDestroy interrupts the thread and releases the player.
 */
package com.mivorix.mechanism.fragment;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.PreviewImageActivity;
import com.mivorix.mechanism.activity.institution.InstitutionClassNoteDetailsActivity;
import com.mivorix.mechanism.adapter.CouserWareAdapter;
import com.mivorix.mechanism.adapter.EvaluateGiftAdapter;
import com.mivorix.mechanism.adapter.EvaluateRatingAdapter;
import com.mivorix.mechanism.base.BaseFragment;
import com.mivorix.mechanism.entity.BackPackageGift;
import com.mivorix.mechanism.entity.CourseNote;
import com.mivorix.mechanism.entity.CourseWare;
import com.mivorix.mechanism.entity.EvaluateRating;
import com.mivorix.mechanism.entity.UpLoadState;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.utils.TimeUtils;
import com.mivorix.mechanism.view.ArcProgressBar;
import com.mivorix.mechanism.view.MusicSpectrumBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.musiceducation.AuthPreferences;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ClassroomEvaluationFragment extends BaseFragment {
    @BindView(R.id.linear_txt_comment)
    LinearLayout mLinearTxtComment;
    @BindView(R.id.class_content)
    TextView mClassContent;
    @BindView(R.id.class_content_time)
    TextView mClassContentTime;
    @BindView(R.id.linear_pic_comment)
    LinearLayout mLinearPicComment;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.choice_view)
    MusicSpectrumBar mChooiceView;
    @BindView(R.id.icon_record_time)
    TextView mIconRecordTime;
    @BindView(R.id.record_play)
    ImageView mRecordPlay;
    @BindView(R.id.record_play_liner)
    LinearLayout mRecordPlayLiner;
    @BindView(R.id.linear_vocComments)
    LinearLayout mLinearVocComments;
    @BindView(R.id.progress_arc)
    ArcProgressBar mProgressArc;
    @BindView(R.id.rating_recycler)
    RecyclerView mRatingRecycler;
    @BindView(R.id.gift_recycler)
    RecyclerView mGiftRecycler;
    @BindView(2131296935)
    TextView mGift;
    @BindView(2131296936)
    LinearLayout mGiftComment;
    @BindView(2131296332)
    LinearLayout mRatingComment;
    @BindView(2131298173)
    TextView mVoiceComments;
    @BindView(2131298202)
    TextView mWritingReviews;

    private InstitutionClassNoteDetailsActivity classNoteActivity;
    private CourseNote.DataBean courseNoteData;
    private List<CourseWare> courseWares;
    private CouserWareAdapter courseWareAdapter;
    private List<EvaluateRating> ratings;
    private EvaluateRatingAdapter ratingAdapter;
    private EvaluateGiftAdapter giftAdapter;
    private List<BackPackageGift> giftList;
    private String audioPath="";
    private String imagePaths="";
    /**
     * Created and prepared in showComment; it is null if preparing threw, and then the play button
     * does nothing.
     */
    private MediaPlayer mediaPlayer;
    /**
     * MusicThread's loop tests the interrupt flag of whatever thread this field holds, not
     * Thread.currentThread(), to decide when to stop.
     */
    private Thread musicThread;
    /**
     * Spectrum bars per millisecond of audio, at scale 4: 100 bars over a 20000 ms clip give
     * 0.0050, so position 8000 ms maps to bar 40.
     */
    private BigDecimal musicRatio;
    /**
     * True once the user starts playback and false after a pause. When the player is idle and this
     * is true, MusicThread reports the bar count, which makes the handler stop the thread.
     */
    private boolean playRequested=false;

    private List<String> ratingList=new ArrayList<>();

    /**
     * Pausing interrupts the polling thread; resuming starts a fresh MusicThread because a Thread
     * can be started only once. The pause image shows while stopped and the start image while
     * playing.
     */
    @OnClick(R.id.record_play)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.record_play:
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        musicThread.interrupt();
                        playRequested = false;
                        mRecordPlay.setImageResource(R.mipmap.pause);
                    } else {
                        playRequested = true;
                        mediaPlayer.start();
                        mRecordPlay.setImageResource(R.mipmap.start);
                        musicThread = new Thread(new MusicThread(musicRatio));
                        musicThread.start();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_classroom_evaluation;
    }

    @Override
    protected void setData() {
        // Order matters: index i holds the label for a rating of i + 1, so ratings 1 to 5 map to
        // indexes 0 to 4.
        ratingList.add("继续努力");
        ratingList.add("一般");
        ratingList.add("不错");
        ratingList.add("很棒");
        ratingList.add("非常棒");
        // The host must be InstitutionClassNoteDetailsActivity, and its note must be set before
        // this runs because showComment reads it at once.
        classNoteActivity = (InstitutionClassNoteDetailsActivity) getActivity();
        courseWares = new ArrayList<>();
        // A four-column grid of 72 dp thumbnails, with the adapter set to display mode 1.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        courseWareAdapter = new CouserWareAdapter(courseWares, SizeUtils.dp2px(72), false);
        courseWareAdapter.setDisplayMode(1);
        mRecyclerView.setAdapter(courseWareAdapter);

        ratings=new ArrayList<>();
        ratingAdapter = new EvaluateRatingAdapter(ratings,1);
        mRatingRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRatingRecycler.setAdapter(ratingAdapter);

        giftList=new ArrayList<>();
        giftAdapter = new EvaluateGiftAdapter(giftList);
        mGiftRecycler.setLayoutManager(new GridLayoutManager(getActivity(),4));
        mGiftRecycler.setAdapter(giftAdapter);
        giftAdapter.setDisplayMode(0);

        String courseId = classNoteActivity.mCourseId;
        String noteId = classNoteActivity.noteId;
        courseNoteData = classNoteActivity.note;
        showComment();
        // User type 1 gets the first gift heading and every other type gets the second.
        if(AuthPreferences.getKeyUserType() == 1){
            mGift.setText("送出的礼物");
        }else {
            mGift.setText("收到的礼物");
        }

        initPreviewListener();
    }

    /**
     * A tap passes every image URL in grid order plus the tapped position, so the preview can open
     * at that image and page through the rest.
     */
    private void initPreviewListener() {
        courseWareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                List datas = courseWareAdapter.getData();
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < datas.size(); i++) {
                    list.add(((CourseWare) datas.get(i)).getUrl());
                }
                bundle.putStringArrayList("images", list);
                bundle.putInt("position", position);
                bundle.putString("source", "courseWare");
                bundle.putString("type", "1");
                launcher(getActivity(), PreviewImageActivity.class, bundle);
            }
        });

    }

    /**
     * Does nothing when the note has no comment, so every section keeps its layout default.
     */
    private void showComment() {

        if (courseNoteData.getComment() != null) {
            CourseNote.DataBean.CommentBean commentBean = courseNoteData.getComment();
            if (StringUtil.isEmpty(commentBean.getContent())) {
                mClassContent.setVisibility(View.GONE);
                mClassContentTime.setVisibility(View.GONE);
            } else {
                mLinearTxtComment.setVisibility(View.VISIBLE);
                mClassContent.setText(commentBean.getContent());
            }
            mClassContentTime.setText(commentBean.getUpdated_at());
            audioPath = commentBean.getAudio();
            imagePaths = commentBean.getImage();

            if (!TextUtils.isEmpty(imagePaths)) {
                mLinearPicComment.setVisibility(View.VISIBLE);
                // Each comma-separated URL becomes one CourseWare marked SUCCESS; for example
                // "a,b," is trimmed to "a,b" and gives two images.
                if (imagePaths.endsWith(",")) {
                    imagePaths = imagePaths.substring(0, imagePaths.length() - 1);
                }
                String strs[] = imagePaths.split(",");
                for (int i = 0; i < strs.length; i++) {
                    CourseWare courseWare = new CourseWare();
                    courseWare.setUrl(strs[i]);
                    courseWare.setUploadState(UpLoadState.SUCCESS.getValue());
                    courseWares.add(courseWare);
                }
                courseWareAdapter.notifyDataSetChanged();
            }
            // INVISIBLE hides the voice row but keeps its space in the layout, unlike GONE.
            if (StringUtil.isEmpty(audioPath)) {
                mLinearVocComments.setVisibility(View.INVISIBLE);
            } else {
                mLinearVocComments.setVisibility(View.VISIBLE);
            }
            // A score of 0 counts as no score, and the arc keeps its layout visibility.
            if (commentBean.getScore() != 0) {
                animateProgress(commentBean.getScore());
                mProgressArc.setVisibility(View.VISIBLE);
            }
            // A course_show of 0 means no ratings. When it is nonzero, all five aspects must lie
            // in 1..5, since each one indexes ratingList at its value minus one; a value of 3
            // picks the third label.
            if (commentBean.getCourse_show() != 0) {

                ratings.add(new EvaluateRating("课堂表现",ratingList.get(commentBean.getCourse_show() - 1),
                        commentBean.getCourse_show()));
                ratings.add(new EvaluateRating("音符准确度",ratingList.get(commentBean.getNote_accuracy() - 1),
                        commentBean.getNote_accuracy()));
                ratings.add(new EvaluateRating("节奏准确度",ratingList.get(commentBean.getRhythm_accuracy() - 1),
                        commentBean.getRhythm_accuracy()));
                ratings.add(new EvaluateRating("连贯性",ratingList.get(commentBean.getContinuity() - 1),
                        commentBean.getContinuity()));
                ratings.add(new EvaluateRating("手型",ratingList.get(commentBean.getHand() - 1),
                        commentBean.getHand()));
                ratingAdapter.notifyDataSetChanged();
                mRatingComment.setVisibility(View.VISIBLE);
            }
            // The note's gift list replaces giftList. Each item's type is set to 0 before the
            // adapter swaps it in.
            if(courseNoteData.getGift()!=null&&courseNoteData.getGift().size()!= 0){
                mGiftComment.setVisibility(View.VISIBLE);
                giftList = courseNoteData.getGift();
                for (int i = 0; i < giftList.size(); i++) {
                    giftList.get(i).setItemType(0);
                }
                giftAdapter.replaceData(giftList);
            }else{
                mGiftComment.setVisibility(View.GONE);
            }
            // Prepares synchronously. If any step throws, the player is released and nulled, and
            // the play button stays inert.
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(audioPath);
                mediaPlayer.prepare();
                // Bar count divided by duration in ms, rounded half up to 4 places; see musicRatio
                // for a worked case.
                musicRatio = new BigDecimal(mChooiceView.getHighD().length);
                BigDecimal mediaplayerTime = new BigDecimal(mediaPlayer.getDuration());
                musicRatio = musicRatio.divide(mediaplayerTime, 4, BigDecimal.ROUND_HALF_UP);
                if (mediaPlayer != null) {
                    mRecordPlay.setImageResource(R.mipmap.pause);
                    mIconRecordTime.setText(TimeUtils.formatTime(mediaPlayer.getDuration(), ":"));
                    // Created but not started; the click handler replaces it with a new thread
                    // when playback starts.
                    musicThread = new Thread(new MusicThread(musicRatio));

                    // On completion only the icon resets. playRequested stays true, so a running
                    // MusicThread then reports the bar count and the handler stops it.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mRecordPlay.setImageResource(R.mipmap.pause);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        }
    }

    /**
     * The extra thread only posts back to the UI thread, where the arc gets every value from 0 to
     * score in one pass and ends at score; a score of 85 makes 86 calls.
     */
    private void animateProgress(int score) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressArc.setAniSpeed(3000);
                        for (int i = 0; i <= score; i++) {
                            mProgressArc.setCurrentValues(i);
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * Takes a bar index in msg.what, moves the spectrum bar there, and interrupts the polling
     * thread once the index reaches the bar count or the player is no longer playing.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mediaPlayer != null) {
                mChooiceView.setCurrent(msg.what);
                if (msg.what >= mChooiceView.getHighD().length || !mediaPlayer.isPlaying()) {
                    musicThread.interrupt();
                }


            }
        }
    };
    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public void onDestroy() {
        // Interrupts before releasing. The loop also ends once mediaPlayer is null, and an
        // IllegalStateException from the released player is caught in run.
        if (musicThread != null) {
            musicThread.interrupt();
        }
        if (mediaPlayer != null) {
            playRequested = true;
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * After a 100 ms wait, polls the player with no pause between polls, turning milliseconds into
     * a bar index through multiplier.
     */
    class MusicThread implements Runnable {

        BigDecimal multiplier;

        public MusicThread(BigDecimal multiplier) {
            this.multiplier = multiplier;
        }

        @Override
        public void run() {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Local copy: calls go through player even after the field is nulled, while the null
            // check on the field ends the loop.
            MediaPlayer player = mediaPlayer;
            try {
                while (mediaPlayer != null && !musicThread.isInterrupted()) {
                    if (player.isPlaying()) {
                        if (player.getCurrentPosition() > 0) {
                            BigDecimal mediaplayerTime = new BigDecimal(player.getCurrentPosition());
                            mediaplayerTime = multiplier.multiply(mediaplayerTime);
                            // multiplier has scale 4 and the position has scale 0, so the product
                            // already has scale 4 and setScale(4) needs no rounding. intValue
                            // truncates: 0.0050 × 8001 = 40.0050 gives 40.
                            handler.sendEmptyMessage(mediaplayerTime.setScale(4).intValue());
                        }
                    } else {
                        // Idle after the user started playback (finished) sends the end index;
                        // idle after a pause keeps reporting the paused position.
                        if (playRequested) {
                            handler.sendEmptyMessage(mChooiceView.getHighD().length);
                        } else {
                            if (player.getCurrentPosition() > 0) {
                                BigDecimal mediaplayerTime = new BigDecimal(player.getCurrentPosition());
                                mediaplayerTime = multiplier.multiply(mediaplayerTime);
                                handler.sendEmptyMessage(mediaplayerTime.setScale(4).intValue());
                            }
                        }
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }


}
