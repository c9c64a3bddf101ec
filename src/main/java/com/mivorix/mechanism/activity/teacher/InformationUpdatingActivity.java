/*
 * Shows a teacher's submitted profile and its review status, fetched from the server every time
 * the activity resumes. loadTeacherInfo parses the JSON reply into the shared teacherInfo object
 * and hands it to bindTeacherInfo. bindTeacherInfo fills the text rows, splits three JSON-encoded
 * image lists into the three certificate adapters, and picks the status icon, texts and avatar URL
 * from the review state. Tapping the avatar or any list image goes through previewImage, which
 * merges the avatar and all three lists into one gallery. The edit entries pass teacherInfo to the
 * edit screen with request code 1010, and a successful return triggers another load.
 */
package com.mivorix.mechanism.activity.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.activity.PreviewImageActivity;
import com.mivorix.mechanism.adapter.TeacherCertificateImageAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.CompleteTeacherInformation;
import com.mivorix.mechanism.utils.APPUtil;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.JsonUtils;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.view.CustomShapeImageView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.mivorix.mechanism.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InformationUpdatingActivity extends BaseActivity {
    @BindView(2131297921)
    TextView teacherStart;
    @BindView(2131297922)
    TextView teacherStartCause;
    @BindView(2131297925)
    LinearLayout teacherStartRelative;
    @BindView(2131296696)
    CustomShapeImageView commonImage;
    @BindView(2131296697)
    TextView commonTeacherName;
    @BindView(R.id.content)
    RelativeLayout content;
    @BindView(2131297897)
    TextView teacherCurrentStatus;
    @BindView(2131297931)
    TextView teacherTeacherStatus;
    @BindView(2131297903)
    RelativeLayout teacherLadderConditionClick;
    @BindView(2131297898)
    TextView teacherGraduateInstitutions;
    @BindView(2131297935)
    TextView teacherUniversity;
    @BindView(2131297908)
    RelativeLayout teacherLadderSchoolClick;
    @BindView(2131297927)
    TextView teacherStudyWithTeacher;
    @BindView(2131297928)
    TextView teacherStudyWithTeacherName;
    @BindView(2131297909)
    RelativeLayout teacherLadderStudyTeacherClick;
    @BindView(2131297896)
    TextView teacherAcademicCertificate;
    @BindView(2131297904)
    RelativeLayout teacherLadderEducationClick;
    @BindView(2131297905)
    RecyclerView teacherLadderEducationList;
    @BindView(2131297930)
    TextView teacherTeacherCertification;
    @BindView(2131297910)
    RelativeLayout teacherLadderTeacherCertificationClick;
    @BindView(2131297911)
    RecyclerView teacherLadderTeacherCertificationList;
    @BindView(2131297899)
    TextView teacherHonorCertificates;
    @BindView(2131297906)
    RelativeLayout teacherLadderHonorCertificatesClick;
    @BindView(2131297907)
    RecyclerView teacherLadderHonorCertificatesList;
    @BindView(2131296279)
    TextView teacherDiscreteChoices;
    @BindView(2131296281)
    TextView teacherDiscreteChoicesInput;
    @BindView(2131296280)
    RelativeLayout teacherDiscreteChoicesClick;
    @BindView(2131296298)
    TextView teacherMainSubject;
    @BindView(2131296300)
    TextView teacherMainSubjectInput;
    @BindView(2131296299)
    RelativeLayout teacherMainSubjectClick;
    @BindView(2131296276)
    TextView teacherDeputySubjects;
    @BindView(2131296278)
    TextView teacherDeputySubjectsInput;
    @BindView(2131296277)
    RelativeLayout teacherDeputySubjectsClick;
    @BindView(2131296307)
    TextView teacherSchoolAge;
    @BindView(2131296309)
    TextView teacherSchoolAgeInput;
    @BindView(2131296308)
    RelativeLayout teacherSchoolAgeClick;
    @BindView(2131297914)
    TextView teacherPriceOfCourse;
    @BindView(2131297916)
    TextView teacherPriceOfCourseIpt;
    @BindView(2131297915)
    RelativeLayout teacherPriceOfCourseClick;
    @BindView(2131296284)
    TextView teacherIndividualResume;
    @BindView(2131296286)
    TextView teacherIndividualResumeEdt;
    @BindView(2131296285)
    RelativeLayout teacherIndividualResumeClick;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(2131297923)
    ImageView teacherStartImg;
    @BindView(2131297077)
    TextView mInfoEdit;
    @BindView(2131297078)
    TextView mInfoRefresh;
    @BindView(2131297924)
    RelativeLayout teacherStartRe;

    /**
     * Latest profile from the server. It starts as an empty object so the edit entries always have
     * something to put in the "info" bundle, and each successful load replaces it wholesale.
     */
    private CompleteTeacherInformation teacherInfo;
    // 老师资质
    private List<String> certificates, qualifications, citations;
    /**
     * One adapter per list, all using the same item layout. Their current data, not the list
     * fields, is what the item clicks and previewImage read.
     */
    private TeacherCertificateImageAdapter certificateAdapter, qualificationAdapter, citationAdapter;
    /**
     * URL given to the avatar loader and put first in the preview gallery. It holds a local mipmap
     * path until a load with state 1, 2 or 3 replaces it with the server image.
     */
    private String avatarUrl;

    @Override
    protected int layoutResID() {
        return 2131492976;
    }

    /**
     * Sets up the system bars, then the defaults that must exist before any load: an empty
     * teacherInfo, the placeholder avatar, the stored user name as title, and the three adapters
     * attached to their lists.
     */
    @Override
    public void initView() {
        ImmersionBar.with(this)
                .statusBarView(2131298024)
                .navigationBarColor(com.netease.nim.uikit.R.color.colorPrimary)
                .fullScreen(true)
                .init();
        teacherInfo = new CompleteTeacherInformation();
        avatarUrl = APPUtil.getMipmap(this, 2131624230);
        viewHead.setTitle(SPUtils.getInstance().getString("userName"));
        certificates = new ArrayList<>();
        qualifications = new ArrayList<>();
        citations = new ArrayList<>();
        LinearLayoutManager educationManager = new LinearLayoutManager(this);
        LinearLayoutManager certificationManager = new LinearLayoutManager(this);
        LinearLayoutManager honorCertificatesManager = new LinearLayoutManager(this);

        certificateAdapter = new TeacherCertificateImageAdapter(2131493106, certificates);
        qualificationAdapter = new TeacherCertificateImageAdapter(2131493106, qualifications);
        citationAdapter = new TeacherCertificateImageAdapter(2131493106, citations);

        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView.
        teacherLadderEducationList.setLayoutManager(educationManager);
        teacherLadderHonorCertificatesList.setLayoutManager(certificationManager);
        teacherLadderTeacherCertificationList.setLayoutManager(honorCertificatesManager);

        teacherLadderEducationList.setAdapter(certificateAdapter);
        teacherLadderTeacherCertificationList.setAdapter(qualificationAdapter);
        teacherLadderHonorCertificatesList.setAdapter(citationAdapter);
    }

    @Override
    public void initEventData() {

    }

    /**
     * An item click in any list previews the URL at the clicked position. It reads the adapter's
     * current data, so the URL matches what is on screen.
     */
    @Override
    public void bindEvent() {
        certificateAdapter.setOnItemClickListener((adapter, view, position) -> {
            previewImage(certificateAdapter.getData().get(position));
        });
        qualificationAdapter.setOnItemClickListener((adapter, view, position) -> {
            previewImage(qualificationAdapter.getData().get(position));
        });
        citationAdapter.setOnItemClickListener((adapter, view, position) -> {
            previewImage(citationAdapter.getData().get(position));
        });
    }

    /**
     * Reloads only when the screen opened with request code 1010 returns RESULT_OK; all other
     * results are ignored. onResume also runs a load when the activity comes back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 1010) {
                    loadTeacherInfo();
                }
                break;
        }
    }

    /**
     * Runs a load on every resume, so both the first display and each return from another screen
     * fetch fresh data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadTeacherInfo();
    }

    /**
     * A new bundle carrying the current teacherInfo is built for every click, but only the three
     * edit entries use it. The avatar opens the gallery, and 2131298095 finishes the activity.
     */
    @OnClick({2131297926, 2131296696, 2131298095, 2131297077, 2131297078})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", teacherInfo);
        switch (view.getId()) {
            case 2131297926:
                launcherResult(1010, this, InformationUpdateEditActivity.class, bundle);
                break;
            case 2131296696:
                previewImage(avatarUrl);
                break;
            case 2131298095:
                finish();
                break;
            case 2131297077:
                launcherResult(1010, this, InformationUpdateEditActivity.class, bundle);
                break;
            case 2131297078:
                launcherResult(1010, this, InformationUpdateEditActivity.class, bundle);
                break;
        }
    }

    /**
     * 绑定老师信息
     */
    private void bindTeacherInfo() {
        // The name row shows the category name, then "-", the true name and a fixed suffix. For
        // example, category A and name B give "A-B" followed by the suffix. When the name is empty
        // it is appended unchanged.
        String truename = teacherInfo.getTruename();
        if (!StringUtils.isEmpty(truename)) truename = "-" + truename + "\u8001\u5e08";
        commonTeacherName.setText(teacherInfo.getCategory_name() + truename);
        teacherUniversity.setText(teacherInfo.getShool_name()); // 所学院校
        // Two fees joined by "/", each followed by the same unit text. For example, 200 and 50
        // give 200, the unit, "/", 50, the unit.
        teacherPriceOfCourseIpt.setText(teacherInfo.getBig_money() + "\u5143/" + teacherInfo.getSmall_money() + "\u5143");  // 单个课程费用
        // This row and the sub-category, teaching-age and introduction rows are only ever made
        // visible here, and only when their value is non-empty; nothing here hides them again.
        if (!TextUtils.isEmpty(teacherInfo.getFirst_category_name())) {// 一级分类名称
            teacherDiscreteChoicesInput.setText(teacherInfo.getFirst_category_name());
            teacherDiscreteChoicesClick.setVisibility(View.VISIBLE);
        }
        teacherMainSubjectInput.setText(teacherInfo.getCategory_name());// 二级分类名称
        if (!TextUtils.isEmpty(teacherInfo.getSub_category())) {
            teacherDeputySubjectsInput.setText(teacherInfo.getSub_category());
            teacherDeputySubjectsClick.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(teacherInfo.getAge())) {
            teacherSchoolAgeInput.setText(teacherInfo.getAge() + "\u5e74");  // 教龄
            teacherSchoolAgeClick.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(teacherInfo.getContent())) {// 介绍
            teacherIndividualResumeEdt.setText(teacherInfo.getContent());
            teacherIndividualResumeClick.setVisibility(View.VISIBLE);
        }
        teacherStudyWithTeacherName.setText(teacherInfo.getFrom());


        teacherTeacherStatus.setText(teacherInfo.getCondition());// 教学条件

        // The three image lists arrive as JSON array strings. The parsed lists are stored back on
        // teacherInfo, so the edit screen receives them inside the "info" bundle.
        certificates = JsonUtils.fromJsonArrayList(teacherInfo.getCertificate(), String.class);
        qualifications = JsonUtils.fromJsonArrayList(teacherInfo.getQualification(), String.class);
        citations = JsonUtils.fromJsonArrayList(teacherInfo.getCitation(), String.class);

        teacherInfo.setCertificateList(certificates);
        teacherInfo.setQualificationList(qualifications);
        teacherInfo.setCitationList(citations);

        // A null or empty list hides both the list and its header row. It is then replaced by an
        // empty list, so replaceData below never receives null.
        if (certificates != null && certificates.size() != 0) {
            teacherLadderEducationList.setVisibility(View.VISIBLE);
            teacherLadderEducationClick.setVisibility(View.VISIBLE);
        } else {
            teacherLadderEducationList.setVisibility(View.GONE);
            certificates = new ArrayList<>();
            teacherLadderEducationClick.setVisibility(View.GONE);
        }
        if (qualifications != null && qualifications.size() != 0) {
            teacherLadderTeacherCertificationList.setVisibility(View.VISIBLE);
            teacherLadderTeacherCertificationClick.setVisibility(View.VISIBLE);
        } else {
            teacherLadderTeacherCertificationList.setVisibility(View.GONE);
            qualifications = new ArrayList<>();
            teacherLadderTeacherCertificationClick.setVisibility(View.GONE);
        }
        if (citations != null && citations.size() != 0) {
            teacherLadderHonorCertificatesList.setVisibility(View.VISIBLE);
            teacherLadderHonorCertificatesClick.setVisibility(View.VISIBLE);
        } else {
            teacherLadderHonorCertificatesList.setVisibility(View.GONE);
            teacherLadderHonorCertificatesClick.setVisibility(View.GONE);
            citations = new ArrayList<>();
        }

        // 审核状态: 1 审核中, 2 审核失败, 3 审核通过
        switch (teacherInfo.getState()) {
            // Under review: both action texts are hidden, so neither offers an edit in this state,
            // and the cause line is hidden.
            case 1:
                teacherStartImg.setImageResource(2131624203);// 正在审核图标
                teacherStart.setText("\u8d44\u6599\u66f4\u65b0\u5ba1\u6838\u4e2d");
                mInfoEdit.setText("\u91cd\u65b0\u63d0\u4ea4");
                mInfoEdit.setVisibility(View.GONE);
                mInfoRefresh.setVisibility(View.GONE);
                avatarUrl = teacherInfo.getImage();
                teacherStartCause.setVisibility(View.GONE);
                break;
            // Failed: both action texts and the cause line are shown. The cause line takes the
            // remarks only when they are non-empty; otherwise it keeps its earlier text.
            case 2:
                teacherStartImg.setImageResource(2131624198);// 失败图标
                teacherStart.setText("\u8d44\u6599\u66f4\u65b0\u5931\u8d25");
                mInfoEdit.setText("\u8d44\u6599\u66f4\u65b0");
                mInfoRefresh.setText("(\u91cd\u65b0\u5ba1\u6838)");
                mInfoEdit.setVisibility(View.VISIBLE);
                mInfoRefresh.setVisibility(View.VISIBLE);
                teacherStartCause.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(teacherInfo.getRemarks()))
                    teacherStartCause.setText(teacherInfo.getRemarks());
                avatarUrl = teacherInfo.getImage();
                break;
            // Passed: only the edit text is shown. This case does not change the cause line's
            // visibility.
            case 3:
                mInfoEdit.setText("\u8d44\u6599\u66f4\u65b0");
                mInfoRefresh.setVisibility(View.GONE);
                mInfoEdit.setVisibility(View.VISIBLE);
                teacherStart.setText("\u5ba1\u6838\u5df2\u901a\u8fc7");
                teacherStartImg.setImageResource(2131624202);// 正确审核图标
                avatarUrl = teacherInfo.getImage();
                break;
        }
        // Runs after the switch so it loads the avatar URL chosen there. The resource id is the
        // image shown as a placeholder or fallback.
        ImageLoaderUtil.getInstance().loadNormalImage(this, avatarUrl, 2131624230, commonImage);

        // The adapters get the lists last, after any null list has been replaced by an empty one.
        qualificationAdapter.replaceData(qualifications);
        certificateAdapter.replaceData(certificates);
        citationAdapter.replaceData(citations);

        // Saves the review state under the key "state" on every bind.
        SPUtils.getInstance().put("state", teacherInfo.getState());
    }

    /**
     * Builds one gallery in a fixed order: the avatar (when non-empty), then certificates,
     * qualifications and citations. It then opens the gallery at the index of url. For example,
     * with an avatar and two certificates, tapping the second certificate gives position 2. The
     * loop never stops early, so a URL present twice opens at its last index. With no match, no
     * position is put.
     */
    private void previewImage(String url) {
        Bundle bundle = new Bundle();
        ArrayList<String> imagesList = new ArrayList<>();
        if (!StringUtils.isEmpty(avatarUrl)) {
            imagesList.add(avatarUrl);
        }
        if (certificateAdapter.getData().size() > 0) {
            imagesList.addAll(certificateAdapter.getData());
        }
        if (qualificationAdapter.getData().size() > 0) {
            imagesList.addAll(qualificationAdapter.getData());
        }
        if (citationAdapter.getData().size() > 0) {
            imagesList.addAll(citationAdapter.getData());
        }
        for (int i = 0; i < imagesList.size(); i++) {
            if (url.equals(imagesList.get(i))) {
                bundle.putInt("position", i);
            }
        }
        bundle.putStringArrayList("images", imagesList);
        launcher(mContext, PreviewImageActivity.class, bundle, R.anim.long_click_in, R.anim.long_click_out);
    }

    @Override
    public void loadData() {

    }

    /**
     * GET with no parameters. A reply of exactly "[]" means there is nothing to show and leaves
     * the screen untouched. Any other reply replaces teacherInfo and rebinds every view.
     */
    private void loadTeacherInfo() {
        HashMap map = new HashMap();
        HttpRequest.getInstance().get("https://service.example/api/v1/infobak/info", map, new JsonCallback<String>(this, true, true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (!response.equals("[]")) {
                    teacherInfo = new Gson().fromJson(response, CompleteTeacherInformation.class);
                    bindTeacherInfo();
                }
            }
        });
    }
}
