/*
 * Shows a teacher's profile as a list: a header view with personal and teaching fields, followed
 * by title and image rows built from the certificate, qualification and citation image lists.
 * initView reads the launch extras and takes one of three paths: load a teacher by id with the
 * bottom bar shown, load a teacher by id without it, or show the signed-in user's own profile,
 * which sets isSelf. Both network callbacks store teacherInfo and end in showTeacherInfo, which
 * fills the header and appends rows to items. For the own profile, onResume clears and refetches,
 * and the header's right action uses bakState to choose between editing and a progress screen.
 */
package com.mivorix.mechanism.activity.teacher;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivorix.mechanism.activity.CurriculumConditionActivity;
import com.mivorix.mechanism.activity.PreviewImageActivity;
import com.mivorix.mechanism.activity.institution.InstitutionCourseMessageActivity;
import com.mivorix.mechanism.adapter.TeacherInformationAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.AgencyAllteacher;
import com.mivorix.mechanism.entity.CompleteTeacherInformation;
import com.mivorix.mechanism.entity.LoginRegisterData;
import com.mivorix.mechanism.entity.TeacherInformationItem;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.JsonUtils;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.view.CustomShapeImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivorix.mechanism.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The header text fields are looked up by hand in initView because they live in an inflated list
 * header, not in the activity layout.
 */
public class TeacherCertificatedDetailsActivity extends BaseActivity {
    @BindView(2131297209)
    RecyclerView ladderEducationList;
    @BindView(2131297894)
    RelativeLayout teacherTime;
    private TeacherInformationAdapter teacherAdapter;
    /**
     * Backing list for the adapter rows. showTeacherInfo appends to it, and the item click handler
     * indexes it by the clicked position.
     */
    private List<TeacherInformationItem> items;
    private CustomShapeImageView avatarImage;
    private TextView firstCategory, category, subCategory, age, content, moneyRange, schoolName, from;
    private TextView categoryLabel, nameLabel, nameValue, genderLabel, genderValue, birthdayLabel, birthdayValue, regionLabel, regionValue, addressLabel, addressValue;
    private TextView moneyLabel, schoolLabel, conditionLabel, fromLabel, condition;
    private CompleteTeacherInformation teacherInfo;
    /**
     * True only for the signed-in user's own profile. It turns on the refetch in onResume and the
     * update-state label in showTeacherInfo.
     */
    private Boolean isSelf = false;
    private String teacherId;
    private String mAgencyId;
    /**
     * Copied from the profile in showTeacherInfo only when isSelf. The header action treats 0 and
     * 3 as editable and any other value as in progress. It starts at 0 until a profile loads.
     */
    private int bakState;
    private AgencyAllteacher agencyTeacher;

    @Override
    public void bindEvent() {
        // Only image rows (type 2) open the preview. Every image URL is gathered in row order, and
        // the position of the tapped URL among them becomes the start index.
        teacherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (items.get(position).getItemType() == 2) {
                    List<String> images = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        TeacherInformationItem item = items.get(i);
                        if (item.getItemType() == 2) {
                            images.add(item.getImageList());
                        }
                    }
                    // Example: rows [title, a, b, title, c] with a tap on c give images [a, b, c]
                    // and index 2. If the same URL appears twice, the later match wins because the
                    // loop never stops early.
                    int index = 0;
                    for (int i = 0; i < images.size(); i++) {
                        if (images.get(i).equals(items.get(position).getImageList())) {
                            index = i;
                        }
                    }
                    previewImages(images, index);
                }

            }
        });
        // States 0 and 3 open the edit screen for a result and pass the loaded profile. Every
        // other state opens the in-progress screen with no extras.
        viewHead.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bakState == 0 || bakState == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", teacherInfo);
                    bundle.putBoolean("result", true);
                    launcherResult(1010, TeacherCertificatedDetailsActivity.this, InformationUpdateEditActivity.class, bundle);
                } else {
                    launcher(TeacherCertificatedDetailsActivity.this, InformationUpdatingActivity.class);
                }
            }
        });
    }

    @Override
    public void initView() {
        // items must exist before the adapter is built around it, and the header can only be added
        // once the adapter exists.
        items = new ArrayList<>();
        viewHead.setTitle(getString(2131755075));
        teacherAdapter = new TeacherInformationAdapter(items);
        ladderEducationList.setLayoutManager(new LinearLayoutManager(this));
        ladderEducationList.setAdapter(teacherAdapter);
        // The header is inflated without a parent and handed to the adapter, so its fields scroll
        // with the rows.
        View view = LayoutInflater.from(this).inflate(2131492983, null);
        categoryLabel = view.findViewById(2131296441);
        avatarImage = view.findViewById(2131296440);
        nameLabel = view.findViewById(2131296442);
        nameValue = view.findViewById(2131296443);
        genderLabel = view.findViewById(2131296445);
        genderValue = view.findViewById(2131296446);
        birthdayLabel = view.findViewById(2131296429);
        birthdayValue = view.findViewById(2131296430);
        regionLabel = view.findViewById(2131296432);
        regionValue = view.findViewById(2131296433);
        addressLabel = view.findViewById(2131296426);
        addressValue = view.findViewById(2131296427);
        firstCategory = view.findViewById(2131296281);
        category = view.findViewById(2131296300);
        subCategory = view.findViewById(2131296278);
        age = view.findViewById(2131296309);
        content = view.findViewById(2131296286);
        moneyLabel = view.findViewById(2131296444);
        moneyRange = view.findViewById(2131296425);
        schoolLabel = view.findViewById(2131296435);
        condition = view.findViewById(2131296449);
        conditionLabel = view.findViewById(2131296436);
        schoolName = view.findViewById(2131296450);
        fromLabel = view.findViewById(2131296447);
        from = view.findViewById(2131296448);
        teacherAdapter.addHeaderView(view);
        // Extras are read without a null check, so the launching screen must pass a Bundle.
        // mAgencyId is only forwarded to the two course screens.
        Bundle bundle = getIntent().getExtras();
        teacherId = bundle.getString("id");
        mAgencyId =bundle.getString("mAgencyId");
        // The list's bottom margin follows the bottom bar: 50dp when teacherTime is visible, 10dp
        // when it is gone.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (bundle.getBoolean("teacher", false)) {
            teacherTime.setVisibility(View.VISIBLE);
            layoutParams.bottomMargin = SizeUtils.dp2px(50);
            loadTeacherDetail(teacherId);
        } else {
            // A missing teacherType means the own profile. The basic fields are filled from stored
            // login data right away, and the rest comes from loadMemberInfo in onResume.
            if (TextUtils.isEmpty(bundle.getString("teacherType"))) {
                isSelf = true;
                LoginRegisterData loginData = SPUtils.getInstance().getUserData();
                nameValue.setText(loginData.getUsername());
                String sexStr = "";
                // Sex code 1 and 2 map to the two labels. Any other code leaves the field empty.
                if (loginData.getSex() == 1) {
                    sexStr = "男";
                } else if (loginData.getSex() == 2) {
                    sexStr = "女";
                }
                genderValue.setText(sexStr);
                birthdayValue.setText(loginData.getBirthday());
                // Missing parts are swapped for empty strings, so the joined region never contains
                // the text null.
                String region = (StringUtils.isEmpty(loginData.getProvince()) ? "" : loginData.getProvince())
                        + (StringUtils.isEmpty(loginData.getCity()) ? "" : loginData.getCity())
                        + (StringUtils.isEmpty(loginData.getArea()) ? "" : loginData.getArea());
                regionValue.setText(region);
                addressValue.setText(loginData.getAddress());
            } else {
                loadTeacherDetail(teacherId);
            }
            layoutParams.bottomMargin = SizeUtils.dp2px(10);
            teacherTime.setVisibility(View.GONE);
        }

        ladderEducationList.setLayoutParams(layoutParams);
    }

    @Override
    protected int layoutResID() {
        return 2131492975;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isViewHeadline = true;
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the own profile reloads on every resume, so edits made on the update screens appear
        // on return. Rows are cleared first because showTeacherInfo appends to items rather than
        // replacing them.
        if (isSelf) {
            items.clear();
            teacherAdapter.notifyDataSetChanged();
            loadMemberInfo();
        }
    }

    @OnClick({2131297705, 2131297704})
    public void onViewClicked(View view) {
        // The name is read from the header field, so it is whatever the last load wrote there, or
        // empty before any load.
        Bundle bundle = new Bundle();
        bundle.putString("teacherId", teacherId);
        bundle.putString("mAgencyId", mAgencyId);
        bundle.putString("teacherName", nameValue.getText().toString());
        switch (view.getId()) {
            case 2131297705:
                launcher(mContext, CurriculumConditionActivity.class, bundle);
                break;
            case 2131297704:
                launcher(mContext, InstitutionCourseMessageActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadData() {

    }

    /**
     * 显示老师资料
     */
    private void showTeacherInfo() {
        // Runs only after one of the two network callbacks has set teacherInfo.
        firstCategory.setText(teacherInfo.getFirst_category_name());
        category.setText(teacherInfo.getCategory_name());
        subCategory.setText(teacherInfo.getSub_category());
        // Age gets a year suffix. The money range shows the big value, then the small value, each
        // with a currency suffix.
        age.setText(teacherInfo.getAge() + "年");
        content.setText(teacherInfo.getContent());
        moneyRange.setText(teacherInfo.getBig_money() + "元/" + teacherInfo.getSmall_money() + "元");
        schoolName.setText(teacherInfo.getShool_name());
        from.setText(teacherInfo.getFrom());
        condition.setText(teacherInfo.getCondition());
        if (!StringUtils.isEmpty(teacherInfo.getImage())) {
            ImageLoaderUtil.getInstance().loadNormalImage(mContext, teacherInfo.getImage(), avatarImage);
        }
        // Only the own profile shows its update state in the header. A state outside 0 to 3 leaves
        // the label unchanged.
        if (isSelf) {
            bakState = teacherInfo.getBakState();
            switch (bakState) {
                case 0:
                    viewHead.setRightTextResource("资料更新");
                    break;
                case 1:
                    viewHead.setRightTextResource("资料更新中");
                    break;
                case 2:
                    viewHead.setRightTextResource("资料更新失败");
                    viewHead.setRightTextColor(2131099875);
                    break;
                case 3:
                    viewHead.setRightTextResource("资料更新");
                    viewHead.setRightTextColor(R.color.color_gray_666666);
                    break;
            }
        }
        // The three image fields arrive as JSON array text and are parsed into lists before any
        // rows are built.
        teacherInfo.setCertificateList(JsonUtils.fromJsonArrayList(teacherInfo.getCertificate(), String.class));
        teacherInfo.setQualificationList(JsonUtils.fromJsonArrayList(teacherInfo.getQualification(), String.class));
        teacherInfo.setCitationList(JsonUtils.fromJsonArrayList(teacherInfo.getCitation(), String.class));
        // Each non-empty list adds one title row (type 1) and then one image row (type 2) per URL,
        // in the order certificate, qualification, citation. Null or empty lists add nothing.
        if (teacherInfo.getCertificateList() != null && teacherInfo.getCertificateList().size() > 0) {
            TeacherInformationItem item = new TeacherInformationItem();
            item.setItemType(1);
            item.setTitle(getString(2131755055));
            items.add(item);
            for (String images : teacherInfo.getCertificateList()) {
                TeacherInformationItem itemImg = new TeacherInformationItem();
                itemImg.setItemType(2);
                itemImg.setImageList(images);
                items.add(itemImg);
            }
        }
        if (teacherInfo.getQualificationList() != null && teacherInfo.getQualificationList().size() > 0) {
            TeacherInformationItem item = new TeacherInformationItem();
            item.setItemType(1);
            item.setTitle(getString(2131755642));
            items.add(item);
            for (String images : teacherInfo.getQualificationList()) {
                TeacherInformationItem itemImg = new TeacherInformationItem();
                itemImg.setItemType(2);
                itemImg.setImageList(images);
                items.add(itemImg);
            }
        }
        if (teacherInfo.getCitationList() != null && teacherInfo.getCitationList().size() > 0) {
            TeacherInformationItem item = new TeacherInformationItem();
            item.setItemType(1);
            item.setTitle(getString(2131755241));
            items.add(item);
            for (String images : teacherInfo.getCitationList()) {
                TeacherInformationItem itemImg = new TeacherInformationItem();
                itemImg.setItemType(2);
                itemImg.setImageList(images);
                items.add(itemImg);
            }
        }
        teacherAdapter.replaceData(items);
    }

    /**
     * 预览图片
     */
    private void previewImages(List<String> lists, int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", index);
        // The cast holds because the only caller builds the list as an ArrayList.
        bundle.putStringArrayList("images", (ArrayList<String>) lists);
        launcher(mContext, PreviewImageActivity.class, bundle, R.anim.long_click_in, R.anim.long_click_out);
    }

    /**
     * 请求老师详情
     */
    private void loadTeacherDetail(String teacherId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teacher_id", teacherId);
        HttpRequest.getInstance().post("https://api.example/api/v1/thdetails", params, new JsonCallback<AgencyAllteacher>(this, true) {
            @Override
            public void onResponse(AgencyAllteacher response, int id) {
                super.onResponse(response, id);
                agencyTeacher = response;
                // The name comes from memberinfo. Sex, birthday, region and address come from
                // member.
                nameValue.setText(agencyTeacher.getMemberinfo().getTruename());
                String sex = "";
                if (agencyTeacher.getMember().getSex() == 1) {
                    sex = "男";
                } else if (agencyTeacher.getMember().getSex() == 2) {
                    sex = "女";
                }
                genderValue.setText(sex);
                birthdayValue.setText(agencyTeacher.getMember().getBirthday());
                // Empty parts are overwritten with empty strings on the response object itself, so
                // the concatenation below never contains null.
                if (StringUtils.isEmpty(agencyTeacher.getMember().getProvince()))
                    agencyTeacher.getMember().setProvince("");
                if (StringUtils.isEmpty(agencyTeacher.getMember().getCity()))
                    agencyTeacher.getMember().setCity("");
                if (StringUtils.isEmpty(agencyTeacher.getMember().getArea()))
                    agencyTeacher.getMember().setArea("");
                String region = agencyTeacher.getMember().getProvince() + agencyTeacher.getMember().getCity() + agencyTeacher.getMember().getArea();
                regionValue.setText(region);
                addressValue.setText(agencyTeacher.getMember().getAddress());
                // memberinfo becomes the profile type through a round trip to JSON text.
                teacherInfo = JsonUtils.fromJson(JsonUtils.toJson(agencyTeacher.getMemberinfo()), CompleteTeacherInformation.class);
                showTeacherInfo();
            }
        });
    }

    /**
     * 获取讲师信息
     */
    private void loadMemberInfo() {
        HttpRequest.getInstance().get("https://api.example/api/v1/member/show", new HashMap(), new JsonCallback<String>(this, true, true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // A body of exactly [] means no profile exists yet, and the page keeps only the
                // login fields. Otherwise the state is saved to preferences and the rows are
                // rebuilt.
                if (!response.equals("[]")) {
                    teacherInfo = JsonUtils.fromJson(response, CompleteTeacherInformation.class);
                    SPUtils.getInstance().put("state", teacherInfo.getState());
                    showTeacherInfo();
                }
            }
        });
    }

    @Override
    public void initEventData() {
    }
}
