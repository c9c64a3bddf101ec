/*
 * A compact audio player widget: setPath loads a file into a freshly built MediaPlayer, and a tap
 * on the image toggles play and pause. While playing, a Timer fires every 100 ms on a background
 * thread and posts message 1 to a Handler, which moves the play-time label and seek bar on the
 * view's own thread. Dragging the seek bar seeks the player and resumes playback. The isAudion
 * flag, set from outside, blocks every start path while true. destroyMedia releases the player and
 * stops the timer; the host should call it when the view goes away.
 */
package com.mivorix.mechanism.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.utils.TimeUtils;
import com.mivorix.mechanism.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class HomeWorkAudioView extends LinearLayout {

    private ImageView mImageView;
    private TextView mPlayTime;
    private TextView mTotalTime;
    private SeekBar mSeekBar;
    private MediaPlayer mMediaPlayer;
    private Context mContext;
    /**
     * Replaced by a new Timer on every start, because a cancelled Timer cannot schedule again; it
     * is cancelled on pause, completion and destroyMedia.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    private OnClickStopListener mOnClickStopListener;
    private String mPath;
    /**
     * While true, taps, seek-bar releases and startPlay all refuse to start playback.
     */
    private boolean isAudion = false;

    public HomeWorkAudioView(Context context) {
        super(context);
        mContext = context;
        initView();
        initEvent();
    }

    public HomeWorkAudioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        initEvent();
    }

    public HomeWorkAudioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initEvent();
    }

    /**
     * A tap does nothing until setPath has built a player; afterwards it pauses a playing player
     * or starts a stopped one.
     */
    private void initEvent() {

        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMediaPlayer == null) return;
                if (mMediaPlayer.isPlaying()) {
                    mImageView.setImageResource(R.drawable.media_play);
                    mMediaPlayer.pause();
                    mTimer.cancel();
                    mTimerTask.cancel();
                    // Only this user-tap pause reports onClickStop; stopPlay pauses without any
                    // callback.
                    if (mOnClickStopListener != null)
                        mOnClickStopListener.onClickStop();
                } else {// 开始播放
                    // The toast is shown and playback is refused while isAudion is set.
                    if (isAudion) {
                        ToastUtils.makeText(getContext(), "正在录音不能播放音频");
                        return;
                    }
                    startPlayAudio();
                }
            }
        });
    }

    /**
     * 初始化MediaPlayer
     */
    private void initMediaPlayer(String path) {
        // 实例化播放器
        destroyMedia();
        // destroyMedia runs first so the previous player and its timer are released before the
        // field is overwritten; only one player is held at a time.
        mMediaPlayer = new MediaPlayer();
        // prepare() is synchronous, so getDuration already returns the length in milliseconds when
        // the total-time label is set just below.
        try {
            // 指定要播放的文件
            mMediaPlayer.setDataSource(path);
            // 让MediaPlayer进入到准备状态
            mMediaPlayer.prepare();

            if (mMediaPlayer != null) {
                mImageView.setImageResource(R.drawable.media_play);
                mTotalTime.setText(TimeUtils.formatTime(mMediaPlayer.getDuration(), ":"));


                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mSeekBar.setMax(mp.getDuration());
                    }
                });

                // At the end of the track the timer is stopped and the icon, seek bar and
                // play-time label are reset to the start.
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mImageView.setImageResource(R.drawable.media_play);
                        if (mTimerTask != null) {
                            mTimerTask.cancel();
                            mTimer.cancel();
                        }
                        mSeekBar.setProgress(0);
                        mPlayTime.setText("00:00");
                    }
                });

            }

        } catch (Exception e) {
            // A failed setDataSource or prepare is logged and the player is released. The total
            // time label then stays unset.
            e.printStackTrace();
            mMediaPlayer.release();
            mMediaPlayer = null;

        }

    }

    private void initView() {
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, so findViewById can find them.
        LayoutInflater.from(mContext).inflate(R.layout.view_home_word_audio, this);
        mImageView = (ImageView) findViewById(R.id.view_audio_status);
        mSeekBar = (SeekBar) findViewById(R.id.view_audio_seekbar);
        mPlayTime = (TextView) findViewById(R.id.view_audio_tv_status);
        mTotalTime = (TextView) findViewById(R.id.view_audio_tv_time);

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                //按着播放进度条调整进度的代码
                if (mMediaPlayer == null) return;
                // Seek-bar progress is in milliseconds, because the handler sets it from
                // getCurrentPosition, so it can be passed straight to seekTo.
                mMediaPlayer.seekTo(seekBar.getProgress());// 开始调整进度
                // Releasing the bar on a paused player also resumes it, unless isAudion is set.
                if (mMediaPlayer != null && !mMediaPlayer.isPlaying() && !isAudion) {
                    startPlayAudio();
                }
                String format = TimeUtils.formatTime(mMediaPlayer.getCurrentPosition(), ":");
                mPlayTime.setText(format);
            }
        });

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mMediaPlayer == null) return;
            if (msg.what == 1) {
                String format = TimeUtils.formatTime(mMediaPlayer.getCurrentPosition(), ":");
                mPlayTime.setText(format);
                mSeekBar.setProgress(mMediaPlayer.getCurrentPosition());
                // Dropping any other queued message 1 keeps updates from piling up when the timer
                // posts faster than they are handled; the next tick posts a fresh one.
                handler.removeMessages(msg.what);
            }
        }
    };

    /**
     * Needs a non-null player; callers check this first. Each call builds a new Timer and
     * TimerTask so a cancelled pair is never reused.
     */
    private void startPlayAudio() {
        mImageView.setImageResource(R.drawable.media_stop);
        mMediaPlayer.start();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The task also runs after the player is released, so it re-checks the field
                // before posting.
                if (mMediaPlayer != null && mMediaPlayer.getCurrentPosition() <= mMediaPlayer.getDuration())
                    handler.sendEmptyMessage(1);
            }
        };
        //延时0ms，每100ms执行一次run()方法
        mTimer.schedule(mTimerTask, 0, 100);

        // Reports a start for both taps and seek-bar resumes, but not for startPlay.
        if (mOnClickStopListener != null)
            mOnClickStopListener.onClickStart();
    }

    public void destroyMedia() {
        // The player is stopped if playing, then released and nulled. Afterwards the
        // null-checking methods treat the view as idle.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();//暂停音频的播放
                mMediaPlayer.stop();//停止播放
            }
            try {
                mMediaPlayer.release();//释放已经创建的对象
                mMediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // mTimerTask is assigned together with mTimer in both start methods, so it is non-null
        // whenever mTimer is.
        if (mTimer != null) {
            mTimer.cancel();
            mTimerTask.cancel();
        }
    }

    /**
     * Whole seconds as text, truncated by integer division: a 125400 ms track gives "125"; with no
     * player it gives "0".
     */
    public String getDuration() {
        return mMediaPlayer == null ? "0" : mMediaPlayer.getDuration() / 1000 + "";
    }

    public boolean isPlay() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public String getPath() {
        return mPath;
    }

    public interface OnClickStopListener {
        void onClickStop();

        void onClickStart();
    }


    public void setOnClickStopListener(OnClickStopListener onClickStopListener) {
        mOnClickStopListener = onClickStopListener;
    }


    /**
     * An empty or null path is stored but leaves the current player untouched.
     */
    public void setPath(String path) {
        mPath = path;

        if (!TextUtils.isEmpty(mPath))
            initMediaPlayer(mPath);
    }

    /**
     * Pauses and stops the progress timer without changing the position or calling the listener.
     */
    public void stopPlay() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mImageView.setImageResource(R.drawable.media_play);
            mMediaPlayer.pause();
            if (mTimer != null)
                mTimer.cancel();
            if (mTimerTask != null)
                mTimerTask.cancel();
        }
    }

    /**
     * Starts playback like a tap, but without calling onClickStart.
     */
    public void startPlay() {
        if (mMediaPlayer != null && !isAudion) {
            mImageView.setImageResource(R.drawable.media_stop);
            mMediaPlayer.start();
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (mMediaPlayer != null && mMediaPlayer.getCurrentPosition() <= mMediaPlayer.getDuration())
                        handler.sendEmptyMessage(1);
                }
            };
            mTimer.schedule(mTimerTask, 0, 100);
        }

    }

    public boolean isPlaying(){
        if (mMediaPlayer!=null&&mMediaPlayer.isPlaying())
            return true;
        return false;
    }

    public  void setAudion(boolean audion) {
        isAudion = audion;
    }

    public boolean isAudion() {
        return isAudion;
    }
}
