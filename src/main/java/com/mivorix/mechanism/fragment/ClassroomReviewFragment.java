/*
 * Shows a course's homework record inside InstitutionClassNoteDetailsActivity: score images, the
 * assigned homework with its images and recording, the student's submitted recording, and the
 * teacher's correction images and recording. setData reads the course and store ids from the host
 * activity, then sets up three three-column image grids with their adapters and click listeners.
 * onFirstUserVisible then requests the homework detail. The response fills the lists, audio views
 * and time labels, and switches each section between its content and its empty state. Starting any
 * of the three audio views stops the others, and onDestroy releases their media.
 */
package com.mivorix.mechanism.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mivorix.mechanism.activity.PreviewImageActivity;
import com.mivorix.mechanism.activity.institution.InstitutionClassNoteDetailsActivity;
import com.mivorix.mechanism.adapter.CouserWareAdapter;
import com.mivorix.mechanism.base.BaseFragment;
import com.mivorix.mechanism.entity.CourseReviewData;
import com.mivorix.mechanism.entity.CourseWare;
import com.mivorix.mechanism.entity.UpLoadState;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.TimeUtils;
import com.mivorix.mechanism.view.HomeWorkAudioView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivorix.mechanism.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 课前预复习
 */


public class ClassroomReviewFragment extends BaseFragment {

    /**
     * Grid of score images parsed from course_image, backed by musicList through musicAdapter.
     */
    @BindView(2131297391)
    RecyclerView mMusicRecycler;
    /**
     * Shared by musicAdapter and its item click listener, which turns it into the URL list sent to
     * the preview screen.
     */
    private List<CourseWare> musicList;
    private CouserWareAdapter musicAdapter;

    @BindView(2131297445)
    TextView mNoMusic;
    @BindView(R.id.content)
    TextView mContent;
    @BindView(2131297241)
    LinearLayout mLinearHomeWork;
    @BindView(2131296985)
    RecyclerView mHomeWorkRecycler;
    /**
     * Homework images parsed from music_score. The response handler clears this list before
     * refilling it.
     */
    private List<CourseWare> homeWorkList;
    private CouserWareAdapter homeWorkAdapter;
    @BindView(2131296983)
    HomeWorkAudioView mHomeWorkAudio;
    @BindView(2131296991)
    TextView mHomeworkArrangeTime;
    @BindView(2131297810)
    HomeWorkAudioView mStudentAudio;
    @BindView(2131297812)
    TextView mStudentCommitTime;
    @BindView(2131297893)
    RecyclerView mTeacherRecycler;
    /**
     * Teacher correction images parsed from correct_image. The list is replaced only when that
     * value is non-empty.
     */
    private List<CourseWare> teacherList;
    private CouserWareAdapter teacherAdapter;
    @BindView(2131297886)
    HomeWorkAudioView mTeacherAudio;
    @BindView(2131297888)
    TextView mTeacherCommitTime;
    @BindView(2131297887)
    LinearLayout mTeacherCommit;
    @BindView(2131297811)
    LinearLayout mStudentCommit;
    @BindView(2131297444)
    TextView mNoHomeWork;


    //机构课程笔记详情页activity
    private InstitutionClassNoteDetailsActivity activity;
    //课程ID
    private String courseId;
    //机构id
    private String storeId;

    /**销毁音频对象*/
    @Override
    public void onDestroy() {
        // Releases the media of all three audio views along with the fragment.
        super.onDestroy();
        mHomeWorkAudio.destroyMedia();
        mStudentAudio.destroyMedia();
        mTeacherAudio.destroyMedia();
    }

    @Override
    public void onFirstUserVisible() {
        // The data is loaded only the first time the fragment becomes visible. Later visibility
        // changes do nothing, so the shown data is not refreshed. The call uses the courseId and
        // storeId copied in setData.
        loadWorkDetail(courseId,storeId);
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
    protected int getLayoutId() {
        return 2131493049;
    }

    @Override
    protected void setData() {

        // The cast assumes the host is InstitutionClassNoteDetailsActivity; any other host throws
        // ClassCastException here. Its mCourseId and storeId are copied now for later use by
        // loadWorkDetail.
        activity = (InstitutionClassNoteDetailsActivity) getActivity();
        courseId = activity.mCourseId;
        storeId =  activity.storeId;

        // Each list is created before its adapter, so the adapter wraps the same list object that
        // the response handler later fills.
        homeWorkList = new ArrayList<>();
        teacherList = new ArrayList<>();
        //乐谱
        musicList = new ArrayList<>();
        // Each grid shows three images per row.
        mMusicRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
        musicAdapter = new CouserWareAdapter(musicList);
        musicAdapter.openLoadAnimation(1);
        mMusicRecycler.setAdapter(musicAdapter);

        //作业
        mHomeWorkRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
        homeWorkAdapter = new CouserWareAdapter(homeWorkList);
        homeWorkAdapter.openLoadAnimation(1);
        mHomeWorkRecycler.setAdapter(homeWorkAdapter);

        //点评图片
        mTeacherRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
        teacherAdapter = new CouserWareAdapter(teacherList);
        teacherAdapter.openLoadAnimation(1);
        mTeacherRecycler.setAdapter(teacherAdapter);


        // Listeners are attached last because they refer to the adapters and lists created above.
        bindListeners();
    }

    private void bindListeners() {

        //乐谱图片点击
        musicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The preview gets every URL of the list plus the tapped index. For example, with
                // three images and a tap on the second one, position is 1 and images holds all
                // three URLs in list order.
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                ArrayList<String> paths = new ArrayList<>();
                for (int i = 0; i < musicList.size(); i++) {
                    paths.add(musicList.get(i).getUrl());
                }
                bundle.putStringArrayList("images", paths);
                launcher(activity, PreviewImageActivity.class, bundle);
            }
        });

        //作业图片点击
        homeWorkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Same as the score grid, but the URLs come from homeWorkList.
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                ArrayList<String> paths = new ArrayList<>();
                for (int i = 0; i < homeWorkList.size(); i++) {
                    paths.add(homeWorkList.get(i).getUrl());
                }
                bundle.putStringArrayList("images", paths);
                launcher(activity, PreviewImageActivity.class, bundle);
            }
        });

        //老师点评图片点击
        teacherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Same again, built from teacherList.
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                ArrayList<String> paths = new ArrayList<>();
                for (int i = 0; i < teacherList.size(); i++) {
                    paths.add(teacherList.get(i).getUrl());
                }
                bundle.putStringArrayList("images", paths);
                launcher(activity, PreviewImageActivity.class, bundle);
            }
        });

        //mHomeWorkAudio开始播放时停止其他录音
        mHomeWorkAudio.setOnClickStopListener(new HomeWorkAudioView.OnClickStopListener() {
            @Override
            public void onClickStart() {
                // Starting this player stops the other two, but only a view that has a path set is
                // asked to stop.
                if (!TextUtils.isEmpty(mStudentAudio.getPath())){
                    mStudentAudio.stopPlay();
                }
                if (!TextUtils.isEmpty(mTeacherAudio.getPath())){
                    mTeacherAudio.stopPlay();
                }
            }

            @Override
            public void onClickStop() {

            }
        });

        //mStudentAudio开始播放时停止其他录音
        mStudentAudio.setOnClickStopListener(new HomeWorkAudioView.OnClickStopListener() {
            @Override
            public void onClickStart() {
                // Same rule for the student recording: it stops the homework and teacher players
                // when it starts.
                if (!TextUtils.isEmpty(mHomeWorkAudio.getPath())){
                    mHomeWorkAudio.stopPlay();
                }
                if (!TextUtils.isEmpty(mTeacherAudio.getPath())){
                    mTeacherAudio.stopPlay();
                }
            }

            @Override
            public void onClickStop() {

            }
        });

        //mTeacherAudio开始播放时停止其他录音
        mTeacherAudio.setOnClickStopListener(new HomeWorkAudioView.OnClickStopListener() {
            @Override
            public void onClickStart() {
                // Same rule for the teacher recording: it stops the homework and student players
                // when it starts.
                if (!TextUtils.isEmpty(mHomeWorkAudio.getPath())){
                    mHomeWorkAudio.stopPlay();
                }
                if (!TextUtils.isEmpty(mStudentAudio.getPath())){
                    mStudentAudio.stopPlay();
                }
            }

            @Override
            public void onClickStop() {

            }
        });
    }

    /**
     * 加载作业详情
     *
     * @param courseId
     * @param storeId
     */
    private void loadWorkDetail(String courseId, final String storeId) {
        final String mUrl = "https://store.app-host.example/api/v2/work/workCourseDetail";
        // The query parameters are courseid and storeid, taken from the host activity in setData.
        HashMap params = new HashMap<>();
        params.put("courseid", courseId);
        params.put("storeid", storeId);
        Log.e("tag", "????==" + params.toString());
        HttpRequest.getInstance().get(mUrl, params, new JsonCallback<CourseReviewData>(this, true, true) {
            @Override
            public void onResponse(CourseReviewData data, int code) {
                super.onResponse(data, code);
                // With no data, the score and homework sections show their empty-state text. The
                // student and teacher blocks inside the homework section are left as they are.
                if (data == null) {
                    mNoMusic.setVisibility(View.VISIBLE);
                    mMusicRecycler.setVisibility(View.GONE);
                    mLinearHomeWork.setVisibility(View.GONE);
                    mNoHomeWork.setVisibility(View.VISIBLE);
                    return;
                }

                //乐谱
                if (TextUtils.isEmpty(data.getCourse_image())) {
                    mNoMusic.setVisibility(View.VISIBLE);
                    mMusicRecycler.setVisibility(View.GONE);
                } else {
                    String[] paths = data.getCourse_image().split(",");
                    for (int i = 0; i < paths.length; i++) {
                        CourseWare courseWare = new CourseWare();
                        courseWare.setUrl(paths[i]);
                        courseWare.setUploadState(UpLoadState.SUCCESS.getValue());
                        musicList.add(courseWare);
                    }
                    musicAdapter.notifyDataSetChanged();
                }

                //作业
                if (TextUtils.isEmpty(data.getArrange_time())) {
                    mLinearHomeWork.setVisibility(View.GONE);
                    mNoHomeWork.setVisibility(View.VISIBLE);
                } else {
                    mLinearHomeWork.setVisibility(View.VISIBLE);

                    //布置作业时间
                    showFormattedTime(data.getArrange_time(), mHomeworkArrangeTime);

                    //作业描述
                    mContent.setText(data.getContent());

                    //乐谱图片
                    String[] path = TextUtils.isEmpty(data.getMusic_score()) ? new String[0] : (data.getMusic_score()).split(",");
                    // Cleared before refilling so the grid shows only the images from this
                    // response.
                    homeWorkList.clear();
                    for (int i = 0; i < path.length; i++) {
                        CourseWare ware = new CourseWare();
                        ware.setUrl(path[i]);
                        ware.setUploadState(UpLoadState.SUCCESS.getValue());
                        homeWorkList.add(ware);
                    }
                    homeWorkAdapter.notifyDataSetChanged();

                    //作业录音
                    String myHomeWork = data.getTeacher_voice();
                    // The assignment recording comes from teacher_voice.
                    mHomeWorkAudio.setPath(myHomeWork);

                    //提交作业
                    if (!TextUtils.isEmpty(data.getSubmit_time())) {
                        String record = data.getStudent_voice();
                        mStudentCommit.setVisibility(View.VISIBLE);
                        showFormattedTime(data.getSubmit_time(), mStudentCommitTime);
                        mStudentAudio.setPath(record);
                    } else {
                        mStudentCommit.setVisibility(View.GONE);
                    }

                    //老师点评
                    if (!TextUtils.isEmpty(data.getCorrect_time())) {
                        String correct = data.getCorrect_image();

                        //老师点评图片
                        if (!TextUtils.isEmpty(correct)) {
                            String[] pathList = correct.split(",");
                            teacherList.clear();
                            for (int i = 0; i < pathList.length; i++) {
                                CourseWare ware = new CourseWare();
                                ware.setUrl(pathList[i]);
                                ware.setUploadState(UpLoadState.SUCCESS.getValue());
                                teacherList.add(ware);
                            }
                            teacherAdapter.notifyDataSetChanged();
                        }
                        mTeacherCommit.setVisibility(View.VISIBLE);
                        showFormattedTime(data.getCorrect_time(), mTeacherCommitTime);
                        // The correction recording comes from teacher_correct_voice, separate from
                        // the assignment recording in teacher_voice.
                        mTeacherAudio.setPath(data.getTeacher_correct_voice());
                    }else {
                        mTeacherCommit.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 显示时间
     *
     * @param time
     * @param textView
     */
    private void showFormattedTime(String time, TextView textView) {
        // An empty time leaves the label's current text unchanged. Otherwise time must hold a date
        // and a time separated by a space. For "D T" the label reads D, then the text
        // TimeUtils.getWeekend returns for D, then T. Without a space, split[1] is out of range,
        // and any parts after the second are dropped.
        if (TextUtils.isEmpty(time)) return;
        String[] split = time.split(" ");
        String timeZone = TimeUtils.getWeekend(split[0]);
        textView.setText(split[0] + " " + timeZone + " " + split[1]);
    }
}
