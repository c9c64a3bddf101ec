/*
 * Shows one homework assignment to a student or a teacher, fetching its details from the server
 * and filling three sections: the assignment itself, the student's submission and the teacher's
 * correction. initView reads the work id, status, course id and store id from the intent extras,
 * sets up two three-column image grids and sends the first detail request. bindEvent then wires
 * grid taps and the three audio players, so it depends on the adapters and lists that initView
 * creates. The server response is kept in homeWorkDetails and handed on when a teacher opens a
 * preview or the correcting screen. Screens started with request code 1001 report back through
 * onActivityResult, which reloads the details on success.
 */
package com.mivorix.mechanism.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.activity.student.WriteHomeWorkActivity;
import com.mivorix.mechanism.activity.teacher.HomeworkCorrectingActivity;
import com.mivorix.mechanism.adapter.CouserWareAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.CourseWare;
import com.mivorix.mechanism.entity.HomeWorkDetails;
import com.mivorix.mechanism.entity.UpLoadState;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.TimeUtils;
import com.mivorix.mechanism.view.CircleImageView;
import com.mivorix.mechanism.view.HomeWorkAudioView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.musiceducation.AuthPreferences;
import com.mivorix.mechanism.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//作业详情
public class HomeWorkDetailsActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.homewok_user)
    TextView mHomewokUser;
    @BindView(R.id.user_image)
    CircleImageView mUserImage;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.content)
    TextView mContent;
    @BindView(R.id.homework_recycler)
    RecyclerView mHomeWorkRecycler;
    @BindView(R.id.homework_record_play)
    ImageView mHomeworkRecordPlay;
    @BindView(R.id.homework_record_time)
    TextView mHomeworkRecordTime;
    @BindView(R.id.homework_record_seek)
    SeekBar mHomeworkRecordSeek;
    @BindView(R.id.homework_record_tool_time)
    TextView mHomeworkRecordToolTime;
    @BindView(R.id.homework_record)
    LinearLayout mHomeworkRecord;
    @BindView(R.id.student_commit_time)
    TextView mStudentCommitTime;
    @BindView(R.id.student_record_play)
    ImageView mStudentRecordPlay;
    @BindView(R.id.student_record_time)
    TextView mStudentRecordTime;
    @BindView(R.id.student_record_seek)
    SeekBar mStudentRecordSeek;
    @BindView(R.id.student_record_tool_time)
    TextView mStudentRecordToolTime;
    @BindView(R.id.student_record)
    LinearLayout mStudentRecord;
    @BindView(R.id.student_commit)
    LinearLayout mStudentCommit;
    @BindView(R.id.teacher_commit_time)
    TextView mTeacherCommitTime;
    @BindView(R.id.teacher_recycler)
    RecyclerView mTeacherRecycler;
    @BindView(R.id.teacher_record_play)
    ImageView mTeacherRecordPlay;
    @BindView(R.id.teacher_record_time)
    TextView mTeacherRecordTime;
    @BindView(R.id.teacher_record_seek)
    SeekBar mTeacherRecordSeek;
    @BindView(R.id.teacher_record_tool_time)
    TextView mTeacherRecordToolTime;
    @BindView(R.id.teacher_record)
    LinearLayout mTeacherRecord;
    @BindView(R.id.teacher_commit)
    LinearLayout mTeacherCommit;
    @BindView(R.id.sure_arrange)
    TextView mSureArrange;
    @BindView(R.id.relativeLayout_bottom)
    RelativeLayout mRelativeLayoutBottom;
    @BindView(R.id.homeworkAudio)
    HomeWorkAudioView mHomeWorkAudioView;
    @BindView(R.id.student_audio)
    HomeWorkAudioView mStudentAudio;
    @BindView(R.id.teacher_audio)
    HomeWorkAudioView mTeacherAudio;

    /**
     * Assignment id from the intent extra "id"; sent to the server and passed on to the preview
     * and writing screens.
     */
    private String workId;
    /**
     * Read from AuthPreferences in initView; 0 and 1 select the student and teacher branches
     * everywhere, and loadDetail also checks for 2.
     */
    private int userType;//用户类型
    /**
     * Taken from the intent and consulted only by the homework grid's click handler; the bottom
     * bar follows the state returned by the server instead.
     */
    private String status;//上一个列表的状态  已布置： 1 未评价：2 已评价：3
    /**
     * Optional; forwarded to the writing screen only when non-empty.
     */
    private String mCourseId;
    private String storeId;
    /**
     * Backing list shared with homeWorkAdapter, so it is cleared and refilled in place and the
     * adapter is then notified rather than replaced.
     */
    private List<CourseWare> homeWorkWares;
    private CouserWareAdapter homeWorkAdapter;
    private CouserWareAdapter teacherAdapter;
    /**
     * Backing list for the correction image grid, shared with teacherAdapter in the same way.
     */
    private List<CourseWare> teacherWares;
    /**
     * Last server response; null until the first request succeeds, then replaced on every reload.
     */
    private HomeWorkDetails homeWorkDetails;

    @Override
    protected int layoutResID() {
        return 2131492924;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initEventData() {

    }

    /**
     * Uses homeWorkAdapter, teacherAdapter and both ware lists created in initView. Each image tap
     * rebuilds the full URL list, so the preview gets the current images plus the tapped index.
     */
    @Override
    public void bindEvent() {
        homeWorkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < homeWorkWares.size(); i++) {
                    list.add(homeWorkWares.get(i).getUrl());
                }
                bundle.putStringArrayList("images", list);
                // Students always get the plain preview tagged with the work id. A teacher on
                // status "2" gets the correction-aware preview, launched for result 1001 so a
                // change reloads this screen. Any other status falls back to the plain preview.
                if (userType == 0) {
                    bundle.putString("id", workId);
                    launcher(HomeWorkDetailsActivity.this, PreviewImageActivity.class, bundle);
                } else {
                    if (status.equals("2")) {
                        bundle.putSerializable("homeworkDetail", homeWorkDetails);
                        launcherResult(1001, HomeWorkDetailsActivity.this, PreviewHomeworkActivity.class, bundle);
                    } else {
                        launcher(HomeWorkDetailsActivity.this, PreviewImageActivity.class, bundle);
                    }
                }
            }
        });

        // The three players are kept mutually exclusive: starting any one stops the other two,
        // skipping a player whose path is empty.
        mHomeWorkAudioView.setOnClickStopListener(new HomeWorkAudioView.OnClickStopListener() {
            @Override
            public void onClickStart() {
                if (!TextUtils.isEmpty(mStudentAudio.getPath()))
                    mStudentAudio.stopPlay();

                if (!TextUtils.isEmpty(mTeacherAudio.getPath()))
                    mTeacherAudio.stopPlay();
            }


            @Override
            public void onClickStop() {
            }
        });

        mStudentAudio.setOnClickStopListener(new HomeWorkAudioView.OnClickStopListener() {
            @Override
            public void onClickStart() {
                if (!TextUtils.isEmpty(mHomeWorkAudioView.getPath()))
                    mHomeWorkAudioView.stopPlay();

                if (!TextUtils.isEmpty(mTeacherAudio.getPath()))
                    mTeacherAudio.stopPlay();
            }

            @Override
            public void onClickStop() {

            }
        });

        mTeacherAudio.setOnClickStopListener(new HomeWorkAudioView.OnClickStopListener() {
            @Override
            public void onClickStart() {
                if (!TextUtils.isEmpty(mHomeWorkAudioView.getPath()))
                    mHomeWorkAudioView.stopPlay();

                if (!TextUtils.isEmpty(mStudentAudio.getPath()))
                    mStudentAudio.stopPlay();
            }

            @Override
            public void onClickStop() {

            }
        });

        // Correction images always open the plain preview, whatever the user type or status.
        teacherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < teacherWares.size(); i++) {
                    list.add(teacherWares.get(i).getUrl());
                }
                bundle.putStringArrayList("images", list);
                launcher(HomeWorkDetailsActivity.this, PreviewImageActivity.class, bundle);
            }
        });
    }

    /**
     * Reads the intent extras, so the activity has to be started with a bundle. Both grids get
     * nested scrolling turned off and three columns, and the detail request goes out last, once
     * the adapters exist for the response to fill.
     */
    @Override
    public void initView() {
        mTitle.setText("作业详情");
        Bundle bundle = getIntent().getExtras();
        workId = bundle.getString("id");
        status = bundle.getString("status");
        mCourseId = bundle.getString("courseId");
        storeId = bundle.getString("storeId");
        userType = AuthPreferences.getKeyUserType();//0学生   1教师
        homeWorkWares = new ArrayList<>();
        mHomeWorkRecycler.setNestedScrollingEnabled(false);
        mHomeWorkRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        homeWorkAdapter = new CouserWareAdapter(homeWorkWares);
        homeWorkAdapter.setDisplayMode(1);
        mHomeWorkRecycler.setAdapter(homeWorkAdapter);

        teacherWares = new ArrayList<>();
        mTeacherRecycler.setNestedScrollingEnabled(false);
        mTeacherRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        teacherAdapter = new CouserWareAdapter(teacherWares);
        teacherAdapter.setDisplayMode(1);
        mTeacherRecycler.setAdapter(teacherAdapter);
        loadDetail(workId, storeId, userType);
    }

    /**
     * Only RESULT_OK with request code 1001 or 1002 triggers a reload, which refreshes every
     * section and the bottom bar from the new server state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001 || requestCode == 1002) {
                loadDetail(workId, storeId, userType);
            }
        }
    }

    /**
     * Each audio view releases its player here, including views that never received a path.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHomeWorkAudioView.destroyMedia();
        mStudentAudio.destroyMedia();
        mTeacherAudio.destroyMedia();
    }

    @OnClick({R.id.back, R.id.sure_arrange, R.id.homework_record_play, R.id.student_record_play, R.id.teacher_record_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.sure_arrange://写作业或批改作业
                Bundle bundle = new Bundle();
                // Student: opens the writing screen for result 1001 with the assignment images
                // starting at index 0, the store id under key "storeid" and the course id if
                // present. Teacher: opens the correcting screen with the whole details object.
                if (userType == 0) {
                    bundle.putString("id", workId); //作业id
                    bundle.putInt("position", 0);
                    bundle.putString("storeid", storeId);
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < homeWorkWares.size(); i++) {
                        list.add(homeWorkWares.get(i).getUrl());
                    }
                    bundle.putStringArrayList("images", list);
                    if (!TextUtils.isEmpty(mCourseId)) {
                        bundle.putString("courseId", mCourseId);
                    }
                    launcherResult(1001, this, WriteHomeWorkActivity.class, bundle);
                } else {
                    bundle.putSerializable("homeworkDetail", homeWorkDetails);
                    launcherResult(1001, this, HomeworkCorrectingActivity.class, bundle);
                }
                break;
            case R.id.homework_record_play:


                break;
            case R.id.student_record_play:

                break;
            case R.id.teacher_record_play:

                break;
            default:
        }
    }

    /**
     * Sets the role label, then the bottom action bar from the status: "3" hides it for everyone,
     * "2" shows the correct-homework button to teachers only, and "1" shows the write-homework
     * button to students only. Any other value leaves the bar and the button text unchanged.
     * Example: a student (0) with status "2" gets the bar hidden.
     */
    private void applyStatus(String status) {
        if (userType == 1) {
            mHomewokUser.setText("作业学生");
        } else {
            mHomewokUser.setText("布置作业老师");
        }
        if (status.equals("3")) {//已评价
            mRelativeLayoutBottom.setVisibility(View.GONE);
        } else if (status.equals("2")) {//未评价
            if (userType == 1) {
                mSureArrange.setText("批改作业");
                mRelativeLayoutBottom.setVisibility(View.VISIBLE);
            } else {
                mRelativeLayoutBottom.setVisibility(View.GONE);
            }
        } else if (status.equals("1")) {//已布置
            if (userType == 0) {
                mSureArrange.setText("写作业");
                mRelativeLayoutBottom.setVisibility(View.VISIBLE);
            } else {
                mRelativeLayoutBottom.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Requests one assignment and redraws the screen in the callback. The type parameter is
     * userType plus one, so a student (0) sends "1" and a teacher (1) sends "2"; a userType of 2
     * sends no type.
     */
    private void loadDetail(String id, String storeId, int userType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("storeid", storeId);
        if (userType != 2) {
            params.put("type", (userType + 1) + "");
        }
        HttpRequest.getInstance()
                .get("https://store.example/api/v2/work/detail", params, new JsonCallback<HomeWorkDetails>(this, true, true) {
                    @Override
                    public void onResponse(HomeWorkDetails data, int id) {
                        super.onResponse(data, id);
                        // Kept for the preview and correcting screens, which receive it in their
                        // bundles.
                        homeWorkDetails = data;
                        setFormattedTime(data.getArrange_time(), mTime);
                        // The numeric state becomes a string so applyStatus can compare it with
                        // "1", "2" and "3".
                        String status = data.getState() + "";
                        applyStatus(status);
                        // A teacher is shown the username and image from getMember(), a student
                        // the true name and image from getMember_info(), matching the role label
                        // set in applyStatus.
                        if (userType == 1) {//老师
                            mUserName.setText(data.getMember().getUsername());
                            ImageLoaderUtil.getInstance().loadCircleImage(HomeWorkDetailsActivity.this, data.getMember().getImage(), mUserImage);
                        } else {//学生
                            mUserName.setText(data.getMember_info().getTruename());
                            ImageLoaderUtil.getInstance().loadCircleImage(HomeWorkDetailsActivity.this, data.getMember_info().getImage(), mUserImage);
                        }

                        mContent.setText(data.getContent());
                        //资料
                        String[] urls = TextUtils.isEmpty(data.getMusic_score()) ? new String[0] : data.getMusic_score().split(",");
                        // The list is cleared before refilling so a reload after onActivityResult
                        // does not add duplicates.
                        homeWorkWares.clear();
                        // music_score is a comma-separated URL list: "a.jpg,b.jpg" yields two
                        // wares, and an empty or null value yields none, which leaves the grid
                        // empty. Each ware gets the SUCCESS upload state.
                        for (int i = 0; i < urls.length; i++) {
                            CourseWare courseWare = new CourseWare();
                            courseWare.setUrl(urls[i]);
                            courseWare.setUploadState(UpLoadState.SUCCESS.getValue());
                            homeWorkWares.add(courseWare);
                        }
                        homeWorkAdapter.notifyDataSetChanged();
                        //作业录音
                        mHomeWorkAudioView.setPath(data.getTeacher_voice());

                        //提交作业时间
                        if (!TextUtils.isEmpty(data.getSubmit_time())) {
                            // Reached only when a submit time is present; the student section is
                            // shown with its formatted time and audio.
                            String studentVoice = data.getStudent_voice();
                            mStudentCommit.setVisibility(View.VISIBLE);
                            setFormattedTime(data.getSubmit_time(), mStudentCommitTime);
                            mStudentAudio.setPath(studentVoice);
                        } else {
                            // Without a submit time the student section stays hidden.
                            mStudentCommit.setVisibility(View.GONE);
                        }
                        //老师评价时间
                        if (!TextUtils.isEmpty(data.getCorrect_time())) {
                            //资料
                            if (!TextUtils.isEmpty(data.getCorrect_image())) {
                                // Correction images are refilled only when correct_image is
                                // non-empty, and they are split on commas like music_score.
                                String[] teacherUrls = data.getCorrect_image().split(",");
                                teacherWares.clear();
                                for (int i = 0; i < teacherUrls.length; i++) {
                                    CourseWare courseWare = new CourseWare();
                                    courseWare.setUrl(teacherUrls[i]);
                                    courseWare.setUploadState(UpLoadState.SUCCESS.getValue());
                                    teacherWares.add(courseWare);
                                }
                                teacherAdapter.notifyDataSetChanged();
                            }
                            // Shown only when a correction time exists, together with the
                            // teacher's correction audio.
                            mTeacherCommit.setVisibility(View.VISIBLE);
                            setFormattedTime(data.getCorrect_time(), mTeacherCommitTime);
                            mTeacherAudio.setPath(data.getTeacher_correct_voice());
                        } else {
                            mTeacherCommit.setVisibility(View.GONE);
                        }

                    }
                });
    }

    /**
     * Expects a date and a time separated by one space. It writes the date, the weekday that
     * TimeUtils.getWeekend returns for that date, and the time, joined by single spaces. An empty
     * or null value returns early and leaves the TextView's text unchanged.
     */
    private void setFormattedTime(String arrangeTime, TextView textView) {
        if (TextUtils.isEmpty(arrangeTime))
            return;
        String[] strings = arrangeTime.split(" ");
        String weekend = TimeUtils.getWeekend(strings[0]);
        textView.setText(strings[0] + " " + weekend + " " + strings[1]);
    }

}
