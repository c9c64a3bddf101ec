/*
 * Lets a teacher review and resubmit their profile for approval. initView fills the form from the
 * profile passed in the intent extras under "info" and from locally stored user data. bindEvent
 * wires the header submit action, the three certificate grids and the résumé length limit, while
 * onViewClicked opens dialogs, pickers or edit screens whose results come back through
 * onActivityResult. Picked images are uploaded one at a time, and each returned URL is spliced
 * into its grid just before a trailing placeholder image that acts as the add tile. submit
 * validates the form, strips those placeholders, posts everything, and puts the placeholders back
 * if the request fails.
 */
package com.mivorix.mechanism.activity.teacher;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.CommonEditActivity;
import com.mivorix.mechanism.activity.PreviewImageActivity;
import com.mivorix.mechanism.adapter.CompleteTeacherAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.CompleteTeacherInformation;
import com.mivorix.mechanism.entity.CoursesClassification;
import com.mivorix.mechanism.entity.JsonBean;
import com.mivorix.mechanism.entity.LoginRegisterData;
import com.mivorix.mechanism.utils.APPUtil;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.JsonUtils;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.utils.TimeUtils;
import com.mivorix.mechanism.view.ConfirmationDialog;
import com.mivorix.mechanism.view.dialog.PhotoDialog;
import com.mivorix.mechanism.view.dialog.TeacherAutoDialog;
import com.mivorix.mechanism.view.dialog.TeacherSettledDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 老师资料更新
 */

public class InformationUpdateEditActivity extends BaseActivity {
    @BindView(R.id.CTINickname)
    TextView CTINickname;
    @BindView(R.id.CTIMainHeadPortrait)
    ImageView CTIMainHeadPortrait;  // 用户头像
    @BindView(R.id.CTINicknameClick)
    RelativeLayout CTINicknameClick;
    @BindView(R.id.CTINicknameInput)
    EditText CTINicknameInput;  // 用户名
    @BindView(R.id.CTISex)
    TextView CTISex;
    @BindView(R.id.CTISexInput)
    TextView CTISexInput; // 用户性别
    @BindView(R.id.CTIBirthday)
    TextView CTIBirthday; // 生日
    @BindView(R.id.CTIBirthdayText)
    TextView CTIBirthdayText; // 生日输入
    @BindView(R.id.CTIAddress)
    TextView CTIAddress; // 地址
    @BindView(R.id.CTIAddressText)
    TextView CTIAddressText; // 地址
    @BindView(R.id.CTICity)
    TextView CTICity;
    @BindView(R.id.CTICityText)
    TextView CTICityText;
    @BindView(R.id.CTICurrentStatus)
    TextView CTICurrentStatus;
    @BindView(R.id.CTIMainSubject)
    TextView CTIMainSubject;
    @BindView(R.id.CTIMainSubjectClick)
    RelativeLayout CTIMainSubjectClick; // 选择主科目
    @BindView(R.id.CTIDiscreteChoicesClick)
    RelativeLayout CTIDiscreteChoicesClick;
    @BindView(R.id.CTIDiscreteChoicesInput)
    TextView CTIDiscreteChoicesInput; // 类别输入框

    @BindView(R.id.CTIMainSubjectInput)
    TextView CTIMainSubjectInput; // 课程
    @BindView(R.id.CTIDeputySubjectsClick)
    RelativeLayout CTIDeputySubjectsClick; // 选择
    @BindView(R.id.CTIDeputySubjectsInput)
    TextView CTIDeputySubjectsInput; // 选择副科目
    @BindView(R.id.CTISchoolAge)
    TextView CTISchoolAge;
    @BindView(R.id.CTISchoolAgeClick)
    RelativeLayout CTISchoolAgeClick; // 点击教龄
    @BindView(R.id.CTISchoolAgeInput)
    TextView CTISchoolAgeInput; // 教龄输入框
    @BindView(R.id.CTIPriceOfCourse)
    TextView CTIPriceOfCourse;
    @BindView(R.id.CTIPriceClick)
    RelativeLayout CTIPriceClick; // 点击价格
    @BindView(R.id.CTIRMB)
    TextView CTIRMB; // 人民币输入框
    @BindView(R.id.CTIUniversity)
    TextView CTIUniversity; // 大学
    @BindView(R.id.CTILadderSchoolClick)
    RelativeLayout CTILadderSchoolClick; // 学校框
    @BindView(R.id.CTIStudyWithTeacher)
    TextView CTIStudyWithTeacher;
    @BindView(R.id.CTIStudyWithTeacherName)
    TextView CTIStudyWithTeacherName; //拜其师从哪位名师
    @BindView(R.id.CTILadderStudyTeacherClick)
    RelativeLayout CTILadderStudyTeacherClick; // 师从名师
    @BindView(R.id.CTITeacherCertification)
    TextView CTITeacherCertification; // 老师证明
    @BindView(R.id.CTILadderUserTx)
    RelativeLayout CTILadderUserTx; // 用户头像框
    @BindView(R.id.CTILadderTeacherCertificationClick)
    RelativeLayout CTILadderTeacherCertificationClick;
    /**
     * Grid of qualification images, backed by qualificationAdapter; tapping its last tile picks
     * images with request code 1002.
     */
    @BindView(R.id.CTILadderTeacherCertificationList)
    RecyclerView CTILadderTeacherCertificationList;
    @BindView(R.id.CTIHonorCertificates)
    TextView CTIHonorCertificates;
    @BindView(R.id.CTILadderConditionClick)
    RelativeLayout CTILadderConditionClick; // 目前状况
    @BindView(R.id.CTITeacherStatus)
    TextView CTITeacherStatus; // 目前状况
    @BindView(R.id.CTIAcademicCertificate)
    TextView CTIAcademicCertificate; // 学历证明
    @BindView(R.id.CTILadderEducationClick)
    RelativeLayout CTILadderEducationClick;
    /**
     * Grid of education certificates, backed by certificateAdapter; its add tile uses request code
     * 1003, and submit requires at least one real image here.
     */
    @BindView(R.id.CTILadderEducationList)
    RecyclerView CTILadderEducationList;

    @BindView(R.id.CTILadderHonorCertificatesClick)
    RelativeLayout CTILadderHonorCertificatesClick;
    /**
     * Grid of award images, backed by citationAdapter; its add tile uses request code 1001, and
     * submit requires at least one real image here.
     */
    @BindView(R.id.CTILadderHonorCertificatesList)
    RecyclerView CTILadderHonorCertificatesList;

    @BindView(R.id.CTIGraduateInstitutions)
    TextView CTIGraduateInstitutions; //  毕业院校
    @BindView(R.id.CTIDiscreteChoices)
    TextView CTIDiscreteChoices; // 类别
    @BindView(R.id.CTIIndividualResume)
    TextView CTIIndividualResume;
    @BindView(R.id.CTIMainUserTx)
    TextView CTIMainUserTx;
    @BindView(R.id.CTIIndividualResumeEdt)
    EditText CTIIndividualResumeEdt;

    @BindView(R.id.releaseCourseRecycle)
    RelativeLayout releaseCourseRecycle;
    @BindView(R.id.releaseCourse)
    Button releaseCourse;
    @BindView(R.id.CTIDeputySubjects)
    TextView CTIDeputySubjects;
    /**
     * Shows the résumé length as "n/300"; only the TextWatcher in bindEvent updates it.
     */
    @BindView(R.id.mTxtNums) //  描述个数
     TextView mTxtNums;
    @BindView(R.id.mNameTips)
    TextView mNameTips;
    @BindView(R.id.mCategoryTips)
    TextView mCategoryTips;
    @BindView(R.id.mMainTips)
    TextView mMainTips;
    @BindView(R.id.mSchoolTips)
    TextView mSchoolTips;

    @BindView(R.id.CTISexClick) // 点击性别
    RelativeLayout CTISexClick;
    @BindView(R.id.CTIBirthdayClick) // 点击生日
    RelativeLayout CTIBirthdayClick;
    @BindView(R.id.CTICityClick) // 点击城市
    RelativeLayout CTICityClick;
    @BindView(R.id.CTIAddressClick) // 点击地址
    RelativeLayout CTIAddressClick;




    /**
     * Each adapter owns one URL list whose last element is placeholderImage while the screen is
     * editing; the click handlers treat the last position as the add button because of this.
     */
    private CompleteTeacherAdapter certificateAdapter, qualificationAdapter,citationAdapter; // 网格
    private List<LocalMedia> selectedMedia;
    /**
     * These start as placeholder-only lists, are replaced by parsed JSON in fillFromInfo, and
     * uploadImage reassigns each to its adapter's getData() before editing it.
     */
    private List<String> certificates,qualifications,citations;  // 学历证明、资格证书、获奖证书
    /**
     * Category tree from loadCategories; it stays null until that request answers, and the
     * deputy-subject click skips its search while it is null.
     */
    private List<CoursesClassification> categories;
    /**
     * selectedCategories holds the children of the category whose id matches the teacher's first
     * category; conditionClassifications is rebuilt on every condition fetch.
     */
    private List<CoursesClassification> selectedCategories, conditionClassifications;
    /**
     * The two labels passed to showMenuDialog for every image pick, in this order.
     */
    private List<String> photoMenuItems;
    private TeacherAutoDialog ageDialog; // 教龄
    private TeacherSettledDialog conditionDialog; // 目前状态
    private TimePickerView birthdayPicker; // 时间选择器
    private PhotoDialog photoDialog; // 性别选择
    /**
     * Replaced by the "info" extra in initView; submit reads most request fields from it, and
     * several result handlers write into it.
     */
    private CompleteTeacherInformation teacherInfo; // 获取到的教师资料
    private String firstCategoryName; // 主分类名称
    /**
     * Price, master-teacher and school values are tracked apart from teacherInfo and copied into
     * it only in submit, after validation.
     */
    private String bigMoney, masterTeacher, schoolName, smallMoney;

    /**
     * Set in initView from the upload mipmap; the same string ends every grid list, and code finds
     * it by position, not by value.
     */
    private String placeholderImage = ""; // 占位图
    /**
     * Computed fresh in each submit from the sex text.
     */
    private int sexCode; // 性别代码
    /**
     * Taken from stored user data, replaced by the city picker, and sent unchanged as separate
     * request fields in submit.
     */
    private String province, city, area;
    /**
     * The three picker lists run in parallel: cityList.get(i) holds the cities of
     * provinceList.get(i), and areaList.get(i).get(j) holds the areas of city j in province i.
     */
    private List<JsonBean> provinceList = new ArrayList<>();  //省部分
    private ArrayList<ArrayList<String>> cityList = new ArrayList<>(); //市
    private ArrayList<ArrayList<ArrayList<String>>> areaList = new ArrayList<>();  //区
    /**
     * Locally stored login data, read only when the screen is opened with extras.
     */
    private LoginRegisterData userData; // 用户存储信息
    /**
     * Comes from the profile, else from stored user data, else from an avatar upload; submit stops
     * at its first check while this is empty.
     */
    private String headImageUrl; // 头像
    /**
     * Kept in step with CTIAddressText both at startup and after the address editor returns.
     */
    private String address; // 地址信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base activity's
        // creation runs.
        isViewHeadline = true;
        super.onCreate(savedInstanceState);
        // ButterKnife finds views by id, so binding has to follow super.onCreate, where the layout
        // is set up.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        releaseCourseRecycle.setVisibility(View.GONE);
        // Default empty profile; it is replaced only when the intent carries extras.
        teacherInfo = new CompleteTeacherInformation(); // 初始化老师资料
        photoMenuItems = new ArrayList<>();  // 添加菜单选项
        photoMenuItems.add("相机");
        photoMenuItems.add("相册");

        viewHead.setTitle("资料更新");
        viewHead.setRightTextResource("提交");
        viewHead.setRightTextSize(14);
        viewHead.setRightTextColor(R.color.colorTheme);
        // 更改大小
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHead.rightText.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewHead.rightText.setLayoutParams(layoutParams);
        releaseCourse.setText("提交审核");

        // The placeholder string is created before the lists because every list below ends with
        // it.
        placeholderImage = APPUtil.getMipmap(this, R.mipmap.uploading);  // 占位图
        selectedMedia = new ArrayList<>();  // 创建列表

        certificates = new ArrayList<>();  // 学历证书
        qualifications = new ArrayList<>();  // 资格证书
        citations = new ArrayList<>(); // 获奖证书

        // Each grid starts with only the placeholder, so one add tile shows until fillFromInfo
        // rebuilds the lists.
        certificates.add(placeholderImage); // 证书占位图
        qualifications.add(placeholderImage);
        citations.add(placeholderImage);

        certificateAdapter = new CompleteTeacherAdapter(certificates); // 学历证书适配器
        qualificationAdapter = new CompleteTeacherAdapter(qualifications); // 资格证书适配器
        citationAdapter = new CompleteTeacherAdapter(citations);
        CTILadderEducationList.setAdapter(certificateAdapter); // 适配证书
        CTILadderTeacherCertificationList.setAdapter(qualificationAdapter);// 适配资格证书
        CTILadderHonorCertificatesList.setAdapter(citationAdapter); // 适配获奖证书

        conditionClassifications = new ArrayList<>(); // 增加状况列表
        mNameTips.setText("*审核后，真实姓名不能修改");
        mCategoryTips.setText("*审核后，主分类不能修改");
        mMainTips.setText("*审核后，主科目不能修改");
        mSchoolTips.setText("*审核后，毕业院校不能修改");


//      用户不能点击相应事件
        CTISexClick.setVisibility(View.GONE);
        CTIBirthdayClick.setVisibility(View.GONE);
        CTICityClick.setVisibility(View.GONE);
        CTIAddressClick.setVisibility(View.GONE);

        // Without extras none of the data is loaded, headImageUrl stays null, and submit stops at
        // its avatar check.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
//            获取当前老师信息
            teacherInfo = (CompleteTeacherInformation) extras.getSerializable("info");
            userData=SPUtils.getInstance().getUserData();
//            用户填写性别
            if (userData!=null){
                // Code 1 maps to 男 and 2 to 女; any other code leaves the text empty, which submit
                // then reports as a missing sex.
                String sexName = userData.getSex() == 1 ? "男" : userData.getSex() == 2 ? "女" : "";
                CTISexInput.setText(sexName);
//                用户的出生年月日
                if (!StringUtils.isEmpty(userData.getBirthday()))
                    CTIBirthdayText.setText(userData.getBirthday());

//              用户的省市区
                province = userData.getProvince();
                city = userData.getCity();
                area = userData.getArea();
                // Missing parts become "" so the joined region never shows "null"; for example,
                // province 广东省 with an empty city and area shows just 广东省.
                if (StringUtils.isEmpty(province)) {
                    province = "";
                }
                if (StringUtils.isEmpty(city)) {
                    city = "";
                }
                if (StringUtils.isEmpty(area)) {
                    area = "";
                }
                CTICityText.setText(province+city+area);
//              用户填写的地址文本框
                if (!StringUtils.isEmpty(userData.getAddress())){
                    CTIAddressText.setText(userData.getAddress());
                    CTIAddressText.setText(userData.getAddress());
                    address=userData.getAddress();
                }
            }
            // The category request runs in the background; fillFromInfo runs right away and does
            // not wait for it.
            loadCategories();
            // 如果不为空 加载视图
            fillFromInfo();
        }
    }

    //加载分类
    private void loadCategories() {
        HttpRequest.getInstance().get("https://service.example/api/v1/category/newCategory", new HashMap<String, String>(), new JsonCallback<List<CoursesClassification>>(this, true) {
            @Override
            public void onResponse(List<CoursesClassification> response, int id) {
                super.onResponse(response, id);
                categories = response;
            }
        });
    }

    /**
     * Copies the profile into the views and the tracked fields, then rebuilds the three grids from
     * the profile's JSON image arrays, each with the placeholder appended.
     */
    private void fillFromInfo() {
        firstCategoryName = teacherInfo.getFirst_category_name();
        CTIDiscreteChoicesInput.setText(teacherInfo.getFirst_category_name());  // 主分类
        CTIMainSubjectInput.setText(teacherInfo.getCategory_name()); // 主科目
        CTIDeputySubjectsInput.setText(teacherInfo.getSub_category()); // 副科目
        // The age is stored as a bare number, for example "5", and shown with a unit as "5年".
        CTISchoolAgeInput.setText(teacherInfo.getAge() + "年");
        CTINicknameInput.setText(teacherInfo.getTruename());
        bigMoney = teacherInfo.getBig_money();
        smallMoney = teacherInfo.getSmall_money();
        // For example, big "200" and small "100" display as "200元/100元", the same format used by
        // the price result handler.
        CTIRMB.setText(teacherInfo.getBig_money() + "元/" + teacherInfo.getSmall_money() + "元");
        CTIUniversity.setText(teacherInfo.getShool_name());
        masterTeacher = teacherInfo.getFrom();
        CTIStudyWithTeacherName.setText(masterTeacher);
        CTIIndividualResumeEdt.setText(teacherInfo.getContent());
        CTITeacherStatus.setText(teacherInfo.getCondition());  // 目前状况
        // Each profile field holds a JSON array of URL strings; a null parse result is replaced
        // below.
        certificates = JsonUtils.fromJsonArrayList(teacherInfo.getCertificate(), String.class); // 证书证明
        qualifications = JsonUtils.fromJsonArrayList(teacherInfo.getQualification(), String.class); // 资格证书

        citations = JsonUtils.fromJsonArrayList(teacherInfo.getCitation(), String.class); // 获奖证书
        // The profile's own image wins; otherwise the stored user image is used, and this fallback
        // dereferences userData.
        if (!StringUtils.isEmpty(teacherInfo.getImage())){
            headImageUrl = teacherInfo.getImage();
            ImageLoaderUtil.getInstance().loadNormalImage(mContext, headImageUrl, CTIMainHeadPortrait);

        }
        else if (!StringUtils.isEmpty(userData.getImage())){
            headImageUrl = userData.getImage();
            ImageLoaderUtil.getInstance().loadNormalImage(mContext, headImageUrl, CTIMainHeadPortrait);
        }
        smallMoney = teacherInfo.getSmall_money(); // 小价格
        bigMoney = teacherInfo.getBig_money();  // 大价格
        schoolName = teacherInfo.getShool_name(); // 学校名字
        masterTeacher = teacherInfo.getFrom();  //拜师名字


        // Null parse results become empty lists so the placeholder can still be appended.
        if (certificates == null) {
            certificates = new ArrayList<>();
        }
        if (qualifications == null) {
            qualifications = new ArrayList<>();
        }
        if (citations == null) {
            citations = new ArrayList<>();
        }
        // For example, ["u1","u2"] becomes ["u1","u2",P], so the grid shows two images followed by
        // the add tile.
        certificates.add(placeholderImage);
        qualifications.add(placeholderImage);
        citations.add(placeholderImage);
        qualificationAdapter.replaceData(qualifications);
        certificateAdapter.replaceData(certificates);
        citationAdapter.replaceData(citations);
    }


    //     省市区的选择器
    private void showCityPicker() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String province = provinceList.size() > 0 ? provinceList.get(options1).getPickerViewText() : "";
                String city = "", area = "";
                if (cityList.size() > 0 && cityList.get(options1).size() > 0)
                    city = cityList.get(options1).get(options2);

                // The cityList size check stands in for areaList as well because the two lists are
                // built in parallel.
                if (cityList.size() > 0 && areaList.get(options1).size() > 0) {
                    if (areaList.get(options1).get(options2).size() > 0)
                        area = areaList.get(options1).get(options2).get(options3);
                }
                // The method's locals shadow the fields, so the outer instance is named explicitly
                // here.
                InformationUpdateEditActivity.this.province = province;
                InformationUpdateEditActivity.this.city = city;
                InformationUpdateEditActivity.this.area = area;
                String address = province + city + area;
                CTICityText.setText(address);
            }
        }).setTitleText("城市选择")
                .setSubmitColor(0xFFF65F46)
                .setCancelColor(0xFFF65F46)
                .setDividerColor(0xFF000000)
                .setTextColorCenter(0xFF000000)
                .setContentTextSize(20).build();

        pvOptions.setPicker(provinceList, cityList, areaList);
        pvOptions.show();


    }

    @Override
    public void loadData() {

    }


    /**
     * Registers the header submit action, the tap and delete handlers for the three grids, and the
     * résumé length watcher.
     */
    @Override
    public void bindEvent() { // 选择事件
        viewHead.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes true, so submit leaves out the userid parameter.
                submit(true);
            }
        });

//添加证书的点击事件
        certificateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The last position is always the placeholder add tile. For example, with 4 items
                // there are 3 real images, so up to 9 − 3 = 6 more can be picked; with 10 items
                // the toast shows instead.
                if (position == adapter.getData().size() - 1) {
                    int size = certificateAdapter.getData().size() - 1;
                    if (size >= 9)
                        showToast("图片最多能传9张");
                    else
                        showMenuDialog(InformationUpdateEditActivity.this, photoMenuItems, 1003, 9 - size, false, true, false);
                } else {
                    // Any other position is a real image, so its index is valid inside the list
                    // once the placeholder is stripped for preview.
                    previewImages(certificateAdapter.getData(), position);
                    certificateAdapter.notifyDataSetChanged();
                }
            }
        });

//添加资格证书点击事件
        qualificationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == adapter.getData().size() - 1) {
                    int size = qualificationAdapter.getData().size() - 1;
                    if (size >= 9)
                        showToast("图片最多能传9张");
                    else
                        showMenuDialog(InformationUpdateEditActivity.this, photoMenuItems, 1002, 9 - size, false, true, false);
                } else {
                    previewImages(qualificationAdapter.getData(), position);
                    certificateAdapter.notifyDataSetChanged();
                }
            }
        });
//添加获奖点击事件
        citationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == adapter.getData().size() - 1) {
                    int size = citationAdapter.getData().size() - 1;
                    if (size >= 9)
                        showToast("图片最多能传9张");
                    else
                        showMenuDialog(InformationUpdateEditActivity.this, photoMenuItems, 1001, 9 - size, false, true, false);
                } else {
                    previewImages(citationAdapter.getData(), position);
                    citationAdapter.notifyDataSetChanged();
                }
            }
        });
// 删除某项
        qualificationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.mTxtDelete: // 删除
                        final ConfirmationDialog dialog = new ConfirmationDialog(mContext);
                        dialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                            @Override
                            public void onSure() {
                                LogUtil.e("下标", position + "===");
                                // Removing shifts the later images down by one, and the
                                // placeholder stays last.
                                qualificationAdapter.remove(position);


                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        dialog.setDialogTitle("是否要删除此图片");
                        dialog.show();
                        break;
                    default:
                        break;
                }
            }
        });

        citationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.mTxtDelete: // 删除
                        final ConfirmationDialog dialog = new ConfirmationDialog(mContext);
                        dialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                            @Override
                            public void onSure() {
                                LogUtil.e("下标", position + "===");
                                citationAdapter.remove(position);



                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        dialog.setDialogTitle("是否要删除此图片");
                        dialog.show();
                        break;
                    default:
                        break;
                }
            }
        });

        certificateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.mTxtDelete: // 删除
                        final ConfirmationDialog dialog = new ConfirmationDialog(mContext);
                        dialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                            @Override
                            public void onSure() {
                                LogUtil.e("下标", position + "===");
                                certificateAdapter.remove(position);

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        dialog.setDialogTitle("是否要删除此图片");
                        dialog.show();
                        break;
                    default:
                        break;
                }
            }
        });

        CTIIndividualResumeEdt.addTextChangedListener(new TextWatcher() { // 文本框的字数监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String charSequence = s.toString();
                // For example, pasting until there are 305 characters cuts the text to 300; that
                // setText fires this watcher again with 300 characters, which takes the else
                // branch and also writes "300/300".
                if (charSequence.length() > 300) {
                    CTIIndividualResumeEdt.setText(charSequence.toString().substring(0, 300));
                    // Moves the cursor to the end of the truncated text.
                    CTIIndividualResumeEdt.setSelection(300);
                    showToast("个人简介不能超过300字符哦");
                    mTxtNums.setText("300/300");
                }else
                    mTxtNums.setText(charSequence.length() + "/300");
            }
        });
    }

    @OnClick({R.id.CTIDeputySubjectsClick, R.id.CTISchoolAgeClick, R.id.CTIPriceClick,
            R.id.CTILadderConditionClick, R.id.CTILadderStudyTeacherClick, R.id.releaseCourse,
             R.id.CTILadderUserTx,  R.id.CTISexClick, R.id.CTIBirthdayClick, R.id.CTICityClick, R.id.CTIAddressClick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.CTIAddressClick: // 点击地址
                // Request 1000 is handled as the address result; flag 1001 tells the editor it is
                // editing the address.
                launchEdit(1000,  1001); // 进入编辑地址
                break;
            case R.id.CTIDeputySubjectsClick:
                // Deputy subjects need both the category and main subject texts, which only
                // fillFromInfo sets.
                if (StringUtils.isEmpty(CTIDiscreteChoicesInput.getText().toString())) {
                    showToast("请选择类别");
                } else if (StringUtils.isEmpty(CTIMainSubjectInput.getText().toString())) {
                    showToast("请选择主科目");
                }  else {
                    // Searches the category tree for the teacher's first-category id.
                    // selectedCategories is not cleared first, so a failed search keeps an earlier
                    // match or leaves it null.
                    for (int i = 0; categories != null && i < categories.size(); i++) {
                        if (categories.get(i).getId().equals(teacherInfo.getFirst_category())) {
                            selectedCategories = categories.get(i).getData();
                        }
                    }
                    if (selectedCategories != null && selectedCategories.size() > 0) {
                        Bundle extras = new Bundle();
                        // The sibling subjects, the current deputy list and the main subject go to
                        // SubjectChooseActivity; its result returns under 1008.
                        extras.putString("classificationsItem", JsonUtils.toJson(selectedCategories));
                        extras.putString("subjectList", teacherInfo.getSub_category());
                        extras.putString("categoryName", CTIMainSubjectInput.getText().toString());
                        launcherResult(1008, this, SubjectChooseActivity.class, extras); // 副科目选择
                    } else {
                        showToast("该类别暂无科目");
                    }
                }
                break;

            case R.id.CTISchoolAgeClick:
                List<String> ageStrs = new ArrayList<>();
                // Offers teaching ages from 1年 through 40年.
                for (int i = 1; i <= 40; i++) {
                    String ageStr = i + "年";
                    ageStrs.add(ageStr);
                }
                ageDialog = new TeacherAutoDialog(mActivity, ageStrs);
                ageDialog.show();
                ageDialog.setOnCategoryIDClickListener(new TeacherAutoDialog.OnCategoryIDClickListener() {
                    @Override
                    public void setCategoryIDClick(String categoryID, String classificationUniquenessID) {
                        CTISchoolAgeInput.setText(classificationUniquenessID);
                        // Strips the unit so teacherInfo holds the bare number, for example "12年"
                        // becomes "12".
                        String age = classificationUniquenessID.replace("年", "");
                        teacherInfo.setAge(age);
                    }
                });
                break;
            case R.id.CTISexClick:
                // The dialog is created once and reused; it receives CTISexInput as the view it
                // writes into.
                if (photoDialog == null) {
                    photoDialog = new PhotoDialog(this, "sex", CTISexInput);
                    photoDialog.show();
                } else {
                    photoDialog.show();
                }
                break;
//                点击生日日期
            case R.id.CTIBirthdayClick:
                // Built lazily on the first tap and then reused, so it keeps the last chosen date.
                if (null == birthdayPicker) { // 时间选择
                    Calendar selectedDate = Calendar.getInstance(); // 选中的时间
                    int year = selectedDate.get(Calendar.YEAR);
                    int month = selectedDate.get(Calendar.MONTH);
                    int day = selectedDate.get(Calendar.DAY_OF_MONTH);

                    // The allowed range runs from January 1 of the year 100 years ago through
                    // today; Calendar months are zero-based, so 0 is January.
                    Calendar startDate = Calendar.getInstance(); // 起始日期
                    selectedDate.set(year, month, day);
                    Calendar endDate = Calendar.getInstance(); // 结束日期
                    startDate.set(year - 100, 0, 1);
                    endDate.set(year, month, day);
                    // 时间选择器
                    birthdayPicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            Date curDate = new Date();
                            String birthdays = TimeUtils.date2String(date, "yyyy-MM-dd");
                            String curDays = TimeUtils.date2String(curDate, "yyyy-MM-dd");
                            TimeUtils.daysBetween(curDays, birthdays);
                            CTIBirthdayText.setText(TimeUtils.date2String(date, "yyyy-MM-dd"));
                        }
                    }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                            .setSubmitColor(0xFFF65F46)
                            .setCancelColor(0xFFF65F46)
                            .setDate(selectedDate)// 默认选中当前时间
                            .setRangDate(startDate, endDate)
                            .build();
                    birthdayPicker.show();

                } else {
                    birthdayPicker.show();
                }

                break;
            case R.id.CTICityClick:
                showCityPicker();
                break;
            case R.id.CTIPriceClick:
                // Request 1004 comes back with bigClass and smallClass; flag 1002 makes launchEdit
                // send the current prices.
                launchEdit(1004, 1002);
                break;

            case R.id.CTILadderConditionClick:
                showConditionDialog();
                break;

            case R.id.CTILadderStudyTeacherClick:
                // Flag 1004 falls into launchEdit's last branch, which sends masterTeachers; the
                // result comes back under request 1006 as "master".
                launchEdit(1006, 1004);
                break;
            case R.id.CTILadderUserTx:
                    // Request 1007 picks a single image for the avatar, which is uploaded as type
                    // 3.
                    showMenuDialog(InformationUpdateEditActivity.this, photoMenuItems, 1007, 1, true, true, false);
                break;
            default:
                break;
        }
    }

    /**
     * requestCode decides which onActivityResult branch handles the result, and flag is sent as
     * "inputType". Extras are chosen by flag: 1002 sends the prices, 1003 the school, 1005 the
     * name, and any other flag, including 1001, gets masterTeachers, with 1001 also getting the
     * address.
     */
    private void launchEdit(int requestCode, int flag) {
        Bundle extras = new Bundle();
        extras.putInt("inputType", flag); // 输入类型
        if(1001==flag){
            extras.putString("address",CTIAddressText.getText().toString());
        }
        if (1002 == flag) {
            extras.putString("bigMoney", bigMoney);
            extras.putString("smallMoney", smallMoney);
        } else {
            if (1003 == flag) {
                extras.putString("school", schoolName);
            } else {
                if (1005 == flag) {
                    extras.putString("name",CTINicknameInput.getText().toString() );
                } else {
                    extras.putString("masterTeachers", teacherInfo.getFrom());
                }
            }
        }
        launcherResult(requestCode, this, CommonEditActivity.class, extras);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_information_update_edit;
    }

    @Override
    public void initEventData() {
    }

    /**
     * 处理选择图片及编辑页面的返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers or editors return a code other than RESULT_OK and leave the form
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (1007 == requestCode) { // 头像显示
                // On Android Q and later the picker's copied path is used; earlier versions prefer
                // the compressed path, then the cropped path, then the original.
                List<LocalMedia> selectedMedia = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia sl : selectedMedia) {
                    String path;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        path = sl.getAndroidQToPath();
                    } else if (sl.isCompressed()) {
                        path = sl.getCompressPath();
                    } else if (sl.isCut()) {
                        path = sl.getCutPath();
                    } else {
                        path = sl.getPath();
                    }
                    uploadImage(new File(path), 3, sl.getMimeType());
                }
            } else if (1000 == requestCode) { // 获取地址
                if (data != null) {
                    CTIAddressText.setText(data.getStringExtra("address"));
                    address = data.getStringExtra("address");
                }
            } else if (1004 == requestCode) { // 课时价格
                if (data != null) {
                    // The result keys bigClass and smallClass differ from the bigMoney and
                    // smallMoney keys that launchEdit sends.
                    bigMoney = data.getStringExtra("bigClass");
                    smallMoney = data.getStringExtra("smallClass");
                    CTIRMB.setText(bigMoney + "元/" + smallMoney + "元");
                }
            } else if (1005 == requestCode) { // 学校信息
                if (data != null) {
                    schoolName = data.getStringExtra("school");
                    CTIUniversity.setText(schoolName);
                }
            } else if (1006 == requestCode) { // 师从名师
                if (data != null) {
                    // The master teacher is kept both in masterTeacher and in teacherInfo; submit
                    // copies the field back over teacherInfo anyway.
                    masterTeacher = data.getStringExtra("master");
                    teacherInfo.setFrom(masterTeacher);
                    CTIStudyWithTeacherName.setText(masterTeacher);
                }
            } else if (1008 == requestCode) { // 副科目
                if (data != null) {
                    String category = data.getStringExtra("subCategory");
                    teacherInfo.setSub_category(category);
                    // teacherInfo keeps the comma-separated form for the request, while the view
                    // shows it joined with 、, for example "数学,物理" becomes "数学、物理".
                    category = category.replace(",", "、");
                    LogUtil.tag("副科目", "subCategory:" + category);
                    CTIDeputySubjectsInput.setText(category);
                }
            } else if (1009 == requestCode) {
                if (null != data) {
                    String name = data.getStringExtra("name");
                    CTINicknameInput.setText(name);
                }
            } else if (1001 == requestCode) { // 上传获奖证明
                // Award images go to uploadImage type 2.
                List<LocalMedia> selectedMedia = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia sl : selectedMedia) {
                    String path;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        path = sl.getAndroidQToPath();
                    } else if (sl.isCompressed()) {
                        path = sl.getCompressPath();
                    } else if (sl.isCut()) {
                        path = sl.getCutPath();
                    } else {
                        path = sl.getPath();
                    }
                    uploadImage(new File(path), 2, sl.getMimeType());
                }
            } else if (1002 == requestCode) { // 上传资格证明
                // Qualification images go to uploadImage type 0.
                List<LocalMedia> selectedMedia = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia sl : selectedMedia) {
                    String path;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        path = sl.getAndroidQToPath();
                    } else if (sl.isCompressed()) {
                        path = sl.getCompressPath();
                    } else if (sl.isCut()) {
                        path = sl.getCutPath();
                    } else {
                        path = sl.getPath();
                    }
                    uploadImage(new File(path), 0, sl.getMimeType());
                }
            } else if (1003 == requestCode) {
                // Education certificate images go to uploadImage type 1.
                List<LocalMedia> selectedMedia = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia sl : selectedMedia) {
                    String path;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        path = sl.getAndroidQToPath();
                    } else if (sl.isCompressed()) {
                        path = sl.getCompressPath();
                    } else if (sl.isCut()) {
                        path = sl.getCutPath();
                    } else {
                        path = sl.getPath();
                    }
                    uploadImage(new File(path), 1, sl.getMimeType()); // 上传图片
                }
            }
        }
    }

    /**
     * Fetches the condition options on every tap, wraps each string as a category name so
     * TeacherSettledDialog can list it, and writes the choice to both the label and teacherInfo.
     */
    private void showConditionDialog() {
        HashMap<String, String> params = new HashMap<>();
        HttpRequest.getInstance().get("https://service.example/api/v1/condition", params, new JsonCallback<List<String>>(this, true) {
            @Override
            public void onResponse(List<String> response, int id) {
                super.onResponse(response, id);
                conditionClassifications = new ArrayList<>();
                for (String condits : response) {
                    CoursesClassification coursesClassification = new CoursesClassification();
                    coursesClassification.setCategory_name(condits);
                    conditionClassifications.add(coursesClassification);
                }
                conditionDialog = new TeacherSettledDialog(mActivity, conditionClassifications, 1);
                conditionDialog.setOnCategoryIDClickListener(new TeacherSettledDialog.OnCategoryIDClickListener() {
                    @Override
                    public void setCategoryIDClick(String categoryID, String classificationUniquenessID) {
                        CTITeacherStatus.setText(classificationUniquenessID);
                        teacherInfo.setCondition(classificationUniquenessID);
                    }
                });
                conditionDialog.show();
            }
        });
    }

    /**
     * Drops the last element, the placeholder, and hands the adapter's remaining list to
     * teacherInfo; submit calls this only after its checks pass.
     */
    private void removeQualificationPlaceholder() {
        if (qualificationAdapter.getData().size() > 0) {
            qualificationAdapter.remove(qualificationAdapter.getData().size() - 1);
            teacherInfo.setQualificationList(qualificationAdapter.getData());
        }
    }

    /**
     * Same step as for qualifications, applied to the education certificate grid.
     */
    private void removeCertificatePlaceholder() {
        if (certificateAdapter.getData().size() > 0) {
            certificateAdapter.remove(certificateAdapter.getData().size() - 1);
            teacherInfo.setCertificateList(certificateAdapter.getData());
        }
    }

    /**
     * Same step as for qualifications, applied to the award grid.
     */
    private void removeCitationPlaceholder() {
        if (citationAdapter.getData().size() > 0) {
            citationAdapter.remove(citationAdapter.getData().size() - 1);
            teacherInfo.setCitationList(citationAdapter.getData());
        }
    }

    //图片上传
    private void uploadImage(File file, int type, String mimeType) {
        // The suffix is the MIME subtype, for example "image/png" gives "png"; a type without "/"
        // throws ArrayIndexOutOfBoundsException here.
        String suffix = mimeType.split("/")[1];
        HttpRequest.getInstance().postFileFormBody(
                "https://service.example/api/v1/upload",
                file,
                "2",
                suffix
                , new JsonCallback<String>(this, true) {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        // A null response leaves the grid and avatar as they were.
                        if (null != response) {
                            switch (type) {
                                case 0: // 上传资格证书
                                    // Swaps the trailing placeholder for the new URL and appends
                                    // the placeholder again, for example [u1, P] plus "u2" becomes
                                    // [u1, u2, P].
                                    qualifications = qualificationAdapter.getData();
                                    qualifications.remove(qualifications.size() - 1);
                                    qualifications.add(response);
                                    qualifications.add(placeholderImage);
                                    qualificationAdapter.replaceData(qualifications);
                                    break;
                                case 1: // 学历证书
                                    certificates = certificateAdapter.getData();
                                    certificates.remove(certificates.size() - 1);
                                    certificates.add(response);
                                    certificates.add(placeholderImage);
                                    certificateAdapter.replaceData(certificates);
                                    break;
                                case 2: // 获奖证书
                                    citations = citationAdapter.getData();
                                    citations.remove(citations.size() - 1);
                                    citations.add(response);
                                    citations.add(placeholderImage);
                                    citationAdapter.replaceData(citations);
                                    break;
                                case 3: // 用户头像
                                    // A new avatar URL replaces the previous one, and submit sends
                                    // the latest.
                                    headImageUrl = response;
                                    ImageLoaderUtil.getInstance().loadNormalImage(mContext, headImageUrl, CTIMainHeadPortrait);
                                    break;
                                default:
                                    break;
                            }
                            LogUtil.tag("图片上传", response);
                        }
                    }
                });
    }


    // 资料的提交
    private void submit(boolean isCommit) {
        if (TextUtils.isEmpty(headImageUrl)) {
            showToast("请添加您的头像");
            return;
        }

        String nick = CTINicknameInput.getText().toString();
        if (StringUtils.isEmpty(nick)){
            showToast("请输入您的名字");
            return;
        }
        String sex=CTISexInput.getText().toString();
        if (StringUtils.isEmpty(sex)){
            showToast("请选择您的性别");
            return;
        }
        String details = CTIBirthdayText.getText().toString();
        if (StringUtils.isEmpty(details)){
            showToast("请选择您的出生年月日");
            return;
        }
        String aera =CTICityText.getText().toString();
        if (StringUtils.isEmpty(aera)){
            showToast("请选择您所在的省市区");
            return;
        }

        String payAdress =CTIAddressText.getText().toString();
        if (StringUtils.isEmpty(payAdress)){
            showToast("请输入您所在的地址");
            return;
        }



        // Category and main subject come only from the passed profile; nothing on this screen
        // changes them.
        if (TextUtils.isEmpty(teacherInfo.getFirst_category())) {
            showToast("请选择类别");
            return;
        }
        if (TextUtils.isEmpty(teacherInfo.getCategory_id()) || TextUtils.isEmpty(teacherInfo.getCategory_name())) {
            showToast("请选择主科目课程");
            return;
        }
        if (TextUtils.isEmpty(teacherInfo.getAge())) {
            showToast("请选择您的教龄");
            return;
        }

        // Both class prices must be present; either empty one stops the submit.
        if (TextUtils.isEmpty(smallMoney) || TextUtils.isEmpty(bigMoney)) {
            showToast("请输入课时价格");
            return;
        }
        if (TextUtils.isEmpty(teacherInfo.getCondition())) {
            showToast("请选择目前状况");
            return;
        }

        if (TextUtils.isEmpty(schoolName)) {
            showToast("请输入毕业院校");
            return;
        }
        if (TextUtils.isEmpty(masterTeacher)) {
            showToast("请输入师从名师");
            return;
        }
        String content = CTIIndividualResumeEdt.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入您的个人简介");
            return;
        }
        teacherInfo.setContent(content);

        teacherInfo.setBig_money(bigMoney);
        teacherInfo.setSmall_money(smallMoney);
        teacherInfo.setShool_name(schoolName);
        teacherInfo.setFrom(masterTeacher);
        teacherInfo.setImage(headImageUrl);


        HashMap<String, String> params = new HashMap<>();
        params.put("image", teacherInfo.getImage());  // 用户头像
        params.put("category_id", teacherInfo.getCategory_id());
        params.put("small_money", teacherInfo.getSmall_money());
        params.put("category_name", teacherInfo.getCategory_name());
        params.put("big_money", teacherInfo.getBig_money());
        params.put("condition", teacherInfo.getCondition());
        params.put("shool_name", teacherInfo.getShool_name());
        params.put("from", teacherInfo.getFrom());
//        用户选择的性别
        sexCode = 1;
        if (sex.equals("男")){
            sexCode = 1;
        }else if (sex.equals("女")){
            sexCode = 2;
        }

        params.put("sex",sexCode+"");
        params.put("username",nick);
        params.put("truename",nick);
        params.put("province",province);
        params.put("city",city);
        params.put("area",area);
        params.put("address",payAdress);
        params.put("birthday",details);

        //编辑的时候才传该参数
        if (!isCommit) {
            params.put("userid", teacherInfo.getUserid() + "");
        }

        //        判定老师上传证书的数量
        if (certificateAdapter.getData().size()<=1){
            showToast("请添加学历证书或者学生证");
            return;
        }

        //        判定老师获奖证书的数量
        if (citationAdapter.getData().size()<=1){
            showToast("请添加获奖证书或者机构荣誉");
            return;
        }



//        移除占位图
        removeCertificatePlaceholder();
        removeCitationPlaceholder();
        removeQualificationPlaceholder();

        // Only non-empty lists are serialized to JSON arrays, so a qualification grid with no
        // images leaves the key out.
        if (teacherInfo.getQualificationList() != null && teacherInfo.getQualificationList().size() > 0) {
            String qualific = JsonUtils.toJson(teacherInfo.getQualificationList());
            params.put("qualification", qualific);
        }
        if (teacherInfo.getCitationList() != null && teacherInfo.getCitationList().size() > 0) {
            String citation = JsonUtils.toJson(teacherInfo.getCitationList());
            params.put("citation", citation);
        }

        if (teacherInfo.getCertificateList() != null && teacherInfo.getCertificateList().size() > 0) {
            String certificate = JsonUtils.toJson(teacherInfo.getCertificateList());
            params.put("certificate", certificate);
        }
        // The deputy subject is optional and is sent only when present.
        if (!StringUtils.isEmpty(teacherInfo.getSub_category())) {
            params.put("sub_category", teacherInfo.getSub_category());
        }
        params.put("first_category", teacherInfo.getFirst_category());
        params.put("first_category_name", teacherInfo.getFirst_category_name());
        params.put("age", teacherInfo.getAge());
        params.put("content", teacherInfo.getContent());

        HttpRequest.getInstance().post(
                "https://service.example/api/v1/infobak/save",
                params,
                "更新",
                new JsonCallback<String>(this, true) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Restores one placeholder per grid so the add tiles return and the form
                        // can be submitted again.
                        certificateAdapter.addData(placeholderImage);
                        citationAdapter.addData(placeholderImage);
                        qualificationAdapter.addData(placeholderImage);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        showToast("资料已提交,等待审核");
                        finishLoadingDialog();
                    }
                });
    }


    // 预览图片
    private void previewImages(List<String> images, int position) {
        // 预览前移除占位图，预览后再添加回来
        images.remove(images.size() - 1);
        Bundle extras = new Bundle();
        extras.putInt("position", position);
        extras.putStringArrayList("images", (ArrayList<String>) images);
        launcher(mContext, PreviewImageActivity.class, extras, R.anim.animate_activity_zoom_in, R.anim.animate_activity_zoom_out);
        // Re-appending at the end restores the rule that the placeholder is the last item.
        images.add(images.size(), placeholderImage);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears PictureSelector's cache directory for all media types when the screen is
        // destroyed.
        PictureFileUtils.deleteCacheDirFile(mActivity, PictureMimeType.ofAll());
    }

}
