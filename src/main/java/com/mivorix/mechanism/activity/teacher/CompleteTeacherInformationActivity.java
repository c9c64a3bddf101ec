/*
 * Collects a teacher's profile, uploads its images and submits it for review, then shows it
 * read-only once it is under review or approved. loadData pre-fills sex, birthday, region and
 * address from cached user data, then requests the saved profile and the category tree. When a
 * profile exists, its review state decides which fields are filled, whether rows are clickable and
 * what the submit button shows. Choices come back through dialogs or onActivityResult and land
 * both in the views and in the shared info model or in the price, school and master fields. Each
 * image list keeps a trailing add tile while editable, and uploads put new URLs just before it.
 * submit checks every required value, strips the tiles, and posts one form map.
 */
package com.mivorix.mechanism.activity.teacher;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
 * @description 完善教师资料
 */

public class CompleteTeacherInformationActivity extends BaseActivity {
    /**
     * Shows the two class prices as "big元/small元", written by onActivityResult (request 1004) and
     * fillInformation.
     */
    @BindView(R.id.CTIRMB)
    TextView CTIRMB;
    @BindView(R.id.CTIAcademicCertificate)
    TextView CTIAcademicCertificate;
    @BindView(R.id.CTIAddress)
    TextView CTIAddress;
    @BindView(R.id.CTIAddressClick)
    RelativeLayout CTIAddressClick;
    @BindView(R.id.CTIAddressText)
    TextView CTIAddressText;
    @BindView(R.id.CTIBirthday)
    TextView CTIBirthday;
    @BindView(R.id.CTIBirthdayClick)
    RelativeLayout CTIBirthdayClick;
    @BindView(R.id.CTIBirthdayText)
    TextView CTIBirthdayText;
    @BindView(R.id.CTICity)
    TextView CTICity;
    @BindView(R.id.CTICityClick)
    RelativeLayout CTICityClick;
    @BindView(R.id.CTICityText)
    TextView CTICityText;
    @BindView(R.id.CTICurrentStatus)
    TextView CTICurrentStatus;
    @BindView(R.id.CTIDeputySubjects)
    TextView CTIDeputySubjects;
    @BindView(R.id.CTIDeputySubjectsClick)
    RelativeLayout CTIDeputySubjectsClick;
    /**
     * Shows the chosen secondary subjects with "、" between them, while info keeps the raw
     * comma-separated form.
     */
    @BindView(R.id.CTIDeputySubjectsInput)
    TextView CTIDeputySubjectsInput;
    @BindView(R.id.CTIDiscreteChoices)
    TextView CTIDiscreteChoices;
    @BindView(R.id.CTIDiscreteChoicesClick)
    RelativeLayout CTIDiscreteChoicesClick;
    @BindView(R.id.CTIDiscreteChoicesInput)
    TextView CTIDiscreteChoicesInput;
    @BindView(R.id.CTIGraduateInstitutions)
    TextView CTIGraduateInstitutions;
    @BindView(R.id.CTIHonorCertificates)
    TextView CTIHonorCertificates;
    @BindView(R.id.CTIIndividualResume)
    TextView CTIIndividualResume;
    @BindView(R.id.CTIIndividualResumeEdt)
    EditText CTIIndividualResumeEdt;
    @BindView(R.id.CTILadderConditionClick)
    RelativeLayout CTILadderConditionClick;
    @BindView(R.id.CTILadderEducationClick)
    RelativeLayout CTILadderEducationClick;
    @BindView(R.id.CTILadderEducationList)
    RecyclerView CTILadderEducationList;
    @BindView(R.id.CTILadderHonorCertificatesClick)
    RelativeLayout CTILadderHonorCertificatesClick;
    @BindView(R.id.CTILadderHonorCertificatesList)
    RecyclerView CTILadderHonorCertificatesList;
    @BindView(R.id.CTILadderSchoolClick)
    RelativeLayout CTILadderSchoolClick;
    @BindView(R.id.CTILadderStudyTeacherClick)
    RelativeLayout CTILadderStudyTeacherClick;
    @BindView(R.id.CTILadderTeacherCertificationClick)
    RelativeLayout CTILadderTeacherCertificationClick;
    @BindView(R.id.CTILadderTeacherCertificationList)
    RecyclerView CTILadderTeacherCertificationList;
    @BindView(R.id.CTILadderUserTx)
    RelativeLayout CTILadderUserTx;
    @BindView(R.id.CTIMainHeadPortrait)
    ImageView CTIMainHeadPortrait;
    @BindView(R.id.CTIMainSubject)
    TextView CTIMainSubject;
    @BindView(R.id.CTIMainSubjectClick)
    RelativeLayout CTIMainSubjectClick;
    @BindView(R.id.CTIMainSubjectInput)
    TextView CTIMainSubjectInput;
    @BindView(R.id.CTIMainUserTx)
    TextView CTIMainUserTx;
    @BindView(R.id.CTINickname)
    TextView CTINickname;
    @BindView(R.id.CTINicknameClick)
    RelativeLayout CTINicknameClick;
    @BindView(R.id.CTINicknameInput)
    EditText CTINicknameInput;
    @BindView(R.id.CTIPriceClick)
    RelativeLayout CTIPriceClick;
    @BindView(R.id.CTIPriceOfCourse)
    TextView CTIPriceOfCourse;
    @BindView(R.id.CTISchoolAge)
    TextView CTISchoolAge;
    @BindView(R.id.CTISchoolAgeClick)
    RelativeLayout CTISchoolAgeClick;
    @BindView(R.id.CTISchoolAgeInput)
    TextView CTISchoolAgeInput;
    @BindView(R.id.CTISex)
    TextView CTISex;
    @BindView(R.id.CTISexClick)
    RelativeLayout CTISexClick;
    /**
     * submit reads this text back and maps "男" and "女" to the numeric sex code.
     */
    @BindView(R.id.CTISexInput)
    TextView CTISexInput;
    @BindView(R.id.CTIStudyWithTeacher)
    TextView CTIStudyWithTeacher;
    @BindView(R.id.CTIStudyWithTeacherName)
    TextView CTIStudyWithTeacherName;
    @BindView(R.id.CTITeacherCertification)
    TextView CTITeacherCertification;
    /**
     * Shows the current-condition name chosen in showConditionDialog, which also stores it in
     * info.
     */
    @BindView(R.id.CTITeacherStatus)
    TextView CTITeacherStatus;
    @BindView(R.id.CTIUniversity)
    TextView CTIUniversity;

    @BindView(R.id.mTipsNamt)
    TextView mNameTips;
    @BindView(R.id.mTipsCategory)
    TextView mCategoryTips;
    @BindView(R.id.mTipsMain)
    TextView mMainTips;
    @BindView(R.id.mTipsSchool)
    TextView mSchoolTips;

    @BindView(R.id.releaseCourse)
    Button releaseCourse;
    /**
     * Character counter for the resume box, kept as "count/300" by the TextWatcher in bindEvent.
     */
    @BindView(R.id.mTxtNums)
    TextView mTxtNums;
    /**
     * Three lists indexed in parallel. For province i, cityList.get(i) holds its city names and
     * areaList.get(i).get(j) holds the areas of city j. loadAreaData fills them and showCityPicker
     * reads them.
     */
    private List<JsonBean> provinceList = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaList = new ArrayList<>();

    /**
     * Top-level category tree from loadCategories. It stays null until that response arrives.
     */
    private List<CoursesClassification> categories;
    /**
     * Children of the chosen first category. They are looked up again on each subject tap, and the
     * previous result is kept when no id matches.
     */
    private List<CoursesClassification> subCategories;
    private TeacherAutoDialog autoDialog;
    /**
     * The two source choices (camera, album) passed to every showMenuDialog call.
     */
    private List<String> menuItems;

    /**
     * Each adapter shows URL strings followed by the add tile while the profile is editable. Its
     * data list is the one uploadImage and submit edit in place.
     */
    private CompleteTeacherAdapter educationAdapter;//学历证书
    private CompleteTeacherAdapter certificationAdapter;//教师资格认证
    private CompleteTeacherAdapter honorAdapter;//荣誉证书

    /**
     * These three lists are reassigned by fillInformation and uploadImage, so after either one
     * runs they refer to the adapter's current data.
     */
    private List<String> certificateList;//上传学历证书或者学生证
    private List<String> qualificationList;//上传教师资格认证
    private List<String> citationList;//获奖证书或者机构荣誉

    private List<CoursesClassification> conditionList;
    private TeacherSettledDialog conditionDialog;
    private PhotoDialog photoDialog;
    /**
     * Working model of the profile. loadCompleteInfo replaces it whole, the pickers write into it,
     * and submit builds the request from it.
     */
    private CompleteTeacherInformation info;
    /**
     * Come from cached user data in loadData or from the region picker, and are sent unchanged in
     * submit.
     */
    private String province;
    private String city;
    private String area;
    private int sex = 1;

    /**
     * Set from request 1004 or from fillInformation. submit refuses to send while either price is
     * empty.
     */
    private String smallMoney;//可教课时价格
    private String bigMoney;//可教课时价格
    private String school;//毕业院校
    private String master;//师从大师
    private List<LocalMedia> localMedia;
    /**
     * Cached login data from SPUtils. It may be null, and after a successful save its basic fields
     * are overwritten with the submitted values.
     */
    private LoginRegisterData userData;
    /**
     * Avatar URL, taken from the profile, else from user data, else from a fresh upload. submit
     * requires it.
     */
    private String headImageUrl;

    /**
     * Built on the first birthday tap and reused afterwards, so its range is fixed at the moment
     * it was first built.
     */
    private TimePickerView birthdayPicker;


    /**
     * First-category name last applied. Picking a different name clears the main and secondary
     * subjects that belonged to the old one.
     */
    private String lastCategoryName;
    /**
     * Marker string for the add tile, obtained from APPUtil.getMipmap. Every tile check compares
     * list items against it with equals.
     */
    private String addPlaceholder = "";



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the field keeps its earlier value.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList;
            switch (requestCode) {
                // Request codes come from launchCommonEdit, showMenuDialog and the subject
                // chooser, and each case reads back only its own extra.
                case 1000://地址
                    if (data != null) {
                        String address = data.getStringExtra("address");
                        CTIAddressText.setText(address);
                    }
                    break;
                // Each picked honor image is uploaded on its own, and every response places its
                // URL independently before the add tile.
                case 1001: //荣誉证书
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : selectList) {
                        File imgFile;
                        // On API 29 and above the picker's copied path is used. Below that, the
                        // compressed file is preferred, then the cropped one, then the original.
                        if (Build.VERSION.SDK_INT >= 29) {//大于10
                            imgFile = new File(localMedia.getAndroidQToPath());
                        } else {
                            imgFile = localMedia.isCompressed() ? new File(localMedia.getCompressPath()) : localMedia.isCut() ? new File(localMedia.getCutPath()) : new File(localMedia.getPath());
                        }
                        // Type 2 routes the returned URL into the honor list in uploadImage.
                        uploadImage(imgFile, 2, localMedia.getMimeType());
                    }
                    break;
                case 1002: //教师资格认证
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : selectList) {
                        File imgFile;
                        if (Build.VERSION.SDK_INT >= 29) {//大于10
                            imgFile = new File(localMedia.getAndroidQToPath());
                        } else {
                            imgFile = localMedia.isCompressed() ? new File(localMedia.getCompressPath()) : localMedia.isCut() ? new File(localMedia.getCutPath()) : new File(localMedia.getPath());
                        }
                        // Type 0 routes the returned URL into the teacher-qualification list.
                        uploadImage(imgFile, 0, localMedia.getMimeType());
                    }
                    break;
                case 1003: //学历证书
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : selectList) {
                        File imgFile;
                        if (Build.VERSION.SDK_INT >= 29) {//大于10
                            imgFile = new File(localMedia.getAndroidQToPath());
                        } else {
                            imgFile = localMedia.isCompressed() ? new File(localMedia.getCompressPath()) : localMedia.isCut() ? new File(localMedia.getCutPath()) : new File(localMedia.getPath());
                        }
                        // Type 1 routes the returned URL into the education-certificate list.
                        uploadImage(imgFile, 1, localMedia.getMimeType());
                    }
                    break;
                case 1004://可教课程
                    if (data != null) {
                        bigMoney = data.getStringExtra("bigClass");
                        smallMoney = data.getStringExtra("smallClass");
                        // For example, bigClass "200" and smallClass "150" display as "200元/150元".
                        CTIRMB.setText(bigMoney + "元/" + smallMoney + "元");
                    }
                    break;
                case 1005://毕业院校
                    if (data != null) {
                        school = data.getStringExtra("school");
                        CTIUniversity.setText(school);
                    }
                    break;
                case 1006://师从名师
                    if (data != null) {
                        // Also written into info, because launchCommonEdit pre-fills the master
                        // editor from info.getFrom() rather than from this field.
                        master = data.getStringExtra("master");
                        info.setFrom(master);
                        CTIStudyWithTeacherName.setText(master);
                    }
                    break;
                case 1007: //头像
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : selectList) {
                        File imgFile;
                        if (Build.VERSION.SDK_INT >= 29) {//大于10
                            imgFile = new File(localMedia.getAndroidQToPath());
                        } else {
                            imgFile = localMedia.isCompressed() ? new File(localMedia.getCompressPath()) : localMedia.isCut() ? new File(localMedia.getCutPath()) : new File(localMedia.getPath());
                        }
                        // Type 3 replaces the avatar. The menu for this request allows one image,
                        // so the loop normally runs once.
                        uploadImage(imgFile, 3, localMedia.getMimeType());
                    }
                    break;
                case 1008:
                    if (data != null) {
                        // SubjectChooseActivity returns a comma-separated list. It is stored as is
                        // in info and shown with 、, so "a,b" displays as "a、b".
                        String subCategoryList = data.getStringExtra("subCategory");
                        info.setSub_category(subCategoryList);

                        String subCategory = subCategoryList.replace(",", "、");
                        LogUtil.tag("副科目", "subCategory:" + subCategory);
                        CTIDeputySubjectsInput.setText(subCategory);
                    }
                    break;
                case 1009://教师名称
                    if (data != null) {
                        String nickname = data.getStringExtra("name");
                        CTINicknameInput.setText(nickname);
                    }
                    break;
            }
        }
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_complete_teacher_information;
    }

    @Override
    public void initView() {
        // The three image lists start with only the add tile, so a new form shows one add tile per
        // section and an image count of zero.
        menuItems = new ArrayList<>();
        menuItems.add("相机");
        menuItems.add("相册");
        info = new CompleteTeacherInformation();
        viewHead.setTitle(getString(R.string.complete_information));
        addPlaceholder = APPUtil.getMipmap(this, R.mipmap.add);
        localMedia = new ArrayList<>();
        certificateList = new ArrayList<>();
        extraList = new ArrayList<>();
        qualificationList = new ArrayList<>();
        citationList = new ArrayList<>();

        certificateList.add(addPlaceholder);
        qualificationList.add(addPlaceholder);
        citationList.add(addPlaceholder);

        educationAdapter = new CompleteTeacherAdapter(certificateList);
        certificationAdapter = new CompleteTeacherAdapter(qualificationList);
        honorAdapter = new CompleteTeacherAdapter(citationList);

        CTILadderEducationList.setAdapter(educationAdapter);
        CTILadderTeacherCertificationList.setAdapter(certificationAdapter);
        CTILadderHonorCertificatesList.setAdapter(honorAdapter);

        conditionList = new ArrayList<>();
        // Starts the region request early. showCityPicker uses whatever has arrived when it opens,
        // and it guards against empty lists.
        loadAreaData();

        mNameTips.setText("*审核通过后，真实姓名不能修改");
        mCategoryTips.setText("*审核通过后，主分类不能修改");
        mMainTips.setText("*审核通过后，主科目不能修改");
        mSchoolTips.setText("*审核通过后，毕业院校不能修改");
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void bindEvent() {
        // Tapping the add tile opens the picker under request 1003 (education). Tapping any other
        // item opens the full-screen preview.
        educationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The last item is the add tile when the list is editable, so tapping it picks
                // more images and any other position previews. The real image count is size - 1.
                // With 3 images (list size 4), up to 6 more may be picked, which keeps the total
                // at 9.
                if (position == adapter.getData().size() - 1 && addPlaceholder.equals(adapter.getData().get(position))) {
                    int size = educationAdapter.getData().size() - 1;
                    if (size >= 9) {
                        showToast("图片最多能传9张");
                    } else {
                        showMenuDialog(CompleteTeacherInformationActivity.this, menuItems, 1003, 9 - size, false, true, false);
                    }
                } else {
                    // previewImages temporarily removes and restores the tile on this same list,
                    // so the adapter is refreshed afterwards.
                    previewImages(educationAdapter.getData(), position);
                    educationAdapter.notifyDataSetChanged();
                }
            }
        });
        // Same add-tile rule as the education list, but under request 1002, so picked images
        // upload as type 0 (qualification).
        certificationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == adapter.getData().size() - 1 && addPlaceholder.equals(adapter.getData().get(position))) {
                    int size = certificationAdapter.getData().size() - 1;
                    if (size >= 9) {
                        showToast("图片最多能传9张");
                    } else {
                        showMenuDialog(CompleteTeacherInformationActivity.this, menuItems, 1002, 9 - size, false, true, false);
                    }
                } else {
                    previewImages(certificationAdapter.getData(), position);
                    certificationAdapter.notifyDataSetChanged();
                }
            }
        });
        // Same add-tile rule again, under request 1001, so picked images upload as type 2 (honor).
        honorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == adapter.getData().size() - 1 && addPlaceholder.equals(adapter.getData().get(position))) {
                    int size = honorAdapter.getData().size() - 1;
                    if (size >= 9) {
                        showToast("图片最多能传9张");
                    } else {
                        showMenuDialog(CompleteTeacherInformationActivity.this, menuItems, 1001, 9 - size, false, true, false);
                    }
                } else {
                    previewImages(honorAdapter.getData(), position);
                    honorAdapter.notifyDataSetChanged();
                }
            }
        });

        // Only the delete icon reacts. The item leaves the list only after the user confirms in
        // the dialog.
        certificationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.fans_del) {
                    ConfirmationDialog dialog = new ConfirmationDialog(mContext);
                    dialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                        @Override
                        public void onSure() {
                            LogUtil.e("下标", position + "===");
                            // Removes the position captured when the icon was tapped, directly
                            // from the adapter's data list.
                            certificationAdapter.remove(position);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.setDialogTitle("是否要删除此图片");
                    dialog.show();
                }
            }
        });
        honorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.fans_del) {
                    ConfirmationDialog dialog = new ConfirmationDialog(mContext);
                    dialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                        @Override
                        public void onSure() {
                            LogUtil.e("下标", position + "===");
                            honorAdapter.remove(position);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.setDialogTitle("是否要删除此图片");
                    dialog.show();
                }
            }
        });
        educationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.fans_del) {
                    ConfirmationDialog dialog = new ConfirmationDialog(mContext);
                    dialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                        @Override
                        public void onSure() {
                            LogUtil.e("下标", position + "===");
                            educationAdapter.remove(position);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.setDialogTitle("是否要删除此图片");
                    dialog.show();
                }
            }
        });


        // Keeps the resume at 300 characters or fewer and keeps the counter in step with the text.
        CTIIndividualResumeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int maxLength = 300;
                String loginPsw = editable.toString();
                // Pasting 310 characters trims the text to the first 300 and moves the cursor to
                // the end. setText fires this watcher again with length 300, and that pass takes
                // the else branch.
                if (loginPsw.length() > maxLength) {
                    CTIIndividualResumeEdt.setText(loginPsw.toString().substring(0, maxLength));
                    CTIIndividualResumeEdt.setSelection(maxLength);
                    showToast("个人简介不能超过" + maxLength + "字符哦");
                    mTxtNums.setText(maxLength + "/" + maxLength);
                } else {
                    mTxtNums.setText(loginPsw.length() + "/" + maxLength);
                }
            }
        });
    }

    /**
     * Fetches the region tree and flattens it into the three parallel picker lists.
     */
    private void loadAreaData() {
        HttpRequest.getInstance().get("https://store.example/api/v1/area", false, "請求地址", new JsonCallback<ArrayList<JsonBean>>(this, true) {
            @Override
            public void onResponse(ArrayList<JsonBean> data, int code) {
                // provinceList is the same list object as data, so remove(0) drops that entry from
                // both. The loop below then walks only the remaining provinces, which keeps all
                // three lists aligned by index.
                provinceList = data;

                provinceList.remove(0);

                for (int i = 0; i < data.size(); i++) {
                    ArrayList<String> cityArray = new ArrayList<>();
                    ArrayList<ArrayList<String>> area_Array = new ArrayList<>();
                    for (int j = 0; j < data.get(i).getCity().size(); j++) {
                        cityArray.add(data.get(i).getCity().get(j).getName());
                        ArrayList<String> areaArray = new ArrayList<>();
                        // Copies each city's area names into a new list, one list per city, so
                        // areaList.get(i).get(j) lines up with cityList.get(i).get(j).
                        areaArray.addAll(data.get(i).getCity().get(j).getArea());
                        area_Array.add(areaArray);
                    }
                    cityList.add(cityArray);
                    areaList.add(area_Array);
                }
            }
        });
    }

    /**
     * Copies a loaded profile into the views and into the fields that submit checks. It also
     * rebuilds the three image lists from their JSON strings and hands the review state to the
     * adapters.
     */
    private void fillInformation() {
        // Seeding this with the loaded name means that picking the same category again does not
        // clear the saved subjects.
        lastCategoryName = info.getFirst_category_name();
        CTIDiscreteChoicesInput.setText(info.getFirst_category_name());
        CTIMainSubjectInput.setText(info.getCategory_name());
        CTIDeputySubjectsInput.setText(info.getSub_category());
        // The age is stored without a unit, so "5" displays as "5年".
        CTISchoolAgeInput.setText(info.getAge() + "年");
        CTINicknameInput.setText(info.getTruename());
        CTIRMB.setText(info.getBig_money() + "元/" + info.getSmall_money() + "元");
        CTIUniversity.setText(info.getShool_name());
        master = info.getFrom();
        CTIStudyWithTeacherName.setText(master);
        CTIIndividualResumeEdt.setText(info.getContent());
        CTITeacherStatus.setText(info.getCondition());
        // The profile stores each image group as a JSON array string, which is parsed into a list
        // of URLs here.
        certificateList = JsonUtils.fromJsonArrayList(info.getCertificate(), String.class);
        qualificationList = JsonUtils.fromJsonArrayList(info.getQualification(), String.class);
        citationList = JsonUtils.fromJsonArrayList(info.getCitation(), String.class);

        info.setCertificateList(certificateList);
        info.setQualificationList(qualificationList);
        info.setCitationList(citationList);


        // The profile's own image wins. Otherwise the cached account image is used, and if both
        // are empty headImageUrl is left as it was.
        if (!StringUtils.isEmpty(info.getImage())) {
            headImageUrl = info.getImage();
            ImageLoaderUtil.getInstance().loadNormalImage(mContext, headImageUrl, CTIMainHeadPortrait);
        } else {
            if (userData != null && !StringUtils.isEmpty(userData.getImage())) {
                headImageUrl = userData.getImage();
                ImageLoaderUtil.getInstance().loadNormalImage(mContext, headImageUrl, CTIMainHeadPortrait);
            }
        }

        // Mirrors the values that submit validates, so resubmitting an unchanged failed profile
        // passes those checks.
        smallMoney = info.getSmall_money();
        bigMoney = info.getBig_money();
        school = info.getShool_name();
        master = info.getFrom();

        // A missing JSON array becomes an empty list, so the tile append below and replaceData
        // always get a list.
        if (certificateList == null) {
            certificateList = new ArrayList<>();
        }
        if (qualificationList == null) {
            qualificationList = new ArrayList<>();
        }
        if (citationList == null) {
            citationList = new ArrayList<>();
        }

        // States 1 (under review) and 3 (approved) are read-only, so no add tile is appended. In
        // state 2 each list gets its tile back.
        if (info.getState() != 1 && info.getState() != 3) {
            certificateList.add(addPlaceholder);
            qualificationList.add(addPlaceholder);
            citationList.add(addPlaceholder);
        }
        certificationAdapter.replaceData(qualificationList);
        educationAdapter.replaceData(certificateList);
        honorAdapter.replaceData(citationList);

        certificationAdapter.setState(info.getState());
        educationAdapter.setState(info.getState());
        honorAdapter.setState(info.getState());
    }

    //市级联动
    private void showCityPicker() {
        //条件选择器
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            // Receives the three wheel indexes. For example, 2, 0, 1 selects the third province,
            // its first city and that city's second area.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String province = provinceList.size() > 0 ? provinceList.get(options1).getPickerViewText() : "";
                // City and area default to "" when the chosen level has no entries. The address
                // text is then just the higher levels joined together.
                String city = "";
                String area = "";
                if (cityList.size() > 0 && cityList.get(options1).size() > 0) {
                    city = cityList.get(options1).get(option2);
                }
                // The size check on cityList also stands in for areaList, because loadAreaData
                // always adds to both lists together.
                if (cityList.size() > 0 && areaList.get(options1).size() > 0 && areaList.get(options1).get(option2).size() > 0) {
                    area = areaList.get(options1).get(option2).get(options3);
                }
                // Writes to the activity fields, because the locals above hide them. These are the
                // values submit sends.
                CompleteTeacherInformationActivity.this.province = province;
                CompleteTeacherInformationActivity.this.city = city;
                CompleteTeacherInformationActivity.this.area = area;
                String address = province + city + area;
                CTICityText.setText(address);
            }
        });
        pvOptions.setTitleText("城市选择");

        pvOptions.setSubmitColor(0xFFF65F46);
        pvOptions.setCancelColor(0xFFF65F46);
        pvOptions.setDividerColor(0xFF000000);
        pvOptions.setTextColorCenter(0xFF000000);
        pvOptions.setContentTextSize(20);
        OptionsPickerView pickerView = pvOptions.build();
        // All three levels are linked: the second and third wheels change to follow the province
        // and city chosen.
        pickerView.setPicker(provinceList, cityList, areaList);
        pickerView.show();
    }

    /**
     * Drops the last item whatever it is, then points info at the adapter's list so submit
     * serializes what remains.
     */
    private void removeQualificationPlaceholder() {
        if (certificationAdapter.getData().size() > 0) {
            certificationAdapter.remove(certificationAdapter.getData().size() - 1);
            info.setQualificationList(certificationAdapter.getData());
        }
    }

    /**
     * Same trim as above for the education list. submit calls it only after checking that the list
     * holds at least one real image.
     */
    private void removeCertificatePlaceholder() {
        if (educationAdapter.getData().size() > 0) {
            educationAdapter.remove(educationAdapter.getData().size() - 1);
            info.setCertificateList(educationAdapter.getData());
        }
    }

    /**
     * Same trim as above for the honor list. submit sends the remaining list only when it is
     * non-empty.
     */
    private void removeCitationPlaceholder() {
        if (honorAdapter.getData().size() > 0) {
            honorAdapter.remove(honorAdapter.getData().size() - 1);
            info.setCitationList(honorAdapter.getData());
        }
    }

    //不可编辑状体
    private void setFieldsClickable(boolean clickable) {
        // Toggles only the subject, age, price, condition, school and master rows. Name, sex,
        // birthday, region, address and avatar rows keep their listeners.
        CTIMainSubjectClick.setClickable(clickable);
        CTISchoolAgeClick.setClickable(clickable);
        CTIDeputySubjectsClick.setClickable(clickable);
        CTIDiscreteChoicesClick.setClickable(clickable);
        CTIPriceClick.setClickable(clickable);
        CTILadderConditionClick.setClickable(clickable);
        CTILadderStudyTeacherClick.setClickable(clickable);
        CTILadderSchoolClick.setClickable(clickable);//学校
    }

    /**
     * Opens CommonEditActivity with the given inputType and pre-fills it with the current value.
     * The result returns under requestCode. Type 1001 (address) also reaches the final else, so
     * its bundle carries masterTeachers as well.
     */
    private void launchCommonEdit(int requestCode, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("inputType", type);
        if (1001 == type) {
            bundle.putString("address", CTIAddressText.getText().toString());//修改服务地点
        }
        if (1002 == type) {
            bundle.putString("bigMoney", bigMoney);
            bundle.putString("smallMoney", smallMoney);
        } else if (1003 == type) {
            bundle.putString("school", school);
        } else if (1005 == type) {
            bundle.putString("name", CTINicknameInput.getText().toString());
        } else {
            bundle.putString("masterTeachers", info.getFrom());
        }
        launcherResult(requestCode, CompleteTeacherInformationActivity.this, CommonEditActivity.class, bundle);
    }

    private void loadCategories() {
        //加载所有类别
        HttpRequest.getInstance().get("https://store.example/api/v1/category/newCategory", new HashMap<>(), new JsonCallback<List<CoursesClassification>>(this, true) {
            @Override
            public void onResponse(List<CoursesClassification> data, int code) {
                // Until this arrives, categories is null, and the category dialog is created with
                // null.
                super.onResponse(data, code);
                categories = data;
            }
        });
    }

    /**
     * One handler for every tappable row. The request codes used here match the cases in
     * onActivityResult.
     */
    @OnClick({R.id.CTIDiscreteChoicesClick, R.id.CTIMainSubjectClick, R.id.CTIDeputySubjectsClick, R.id.CTISchoolAgeClick, R.id.CTIPriceClick, R.id.CTILadderConditionClick, R.id.CTILadderSchoolClick, R.id.CTILadderStudyTeacherClick, R.id.releaseCourse, R.id.CTILadderUserTx, R.id.CTINicknameClick, R.id.CTISexClick, R.id.CTIBirthdayClick, R.id.CTICityClick, R.id.CTIAddressClick, R.id.CTINicknameInput})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.CTINicknameInput://教师名称
                launchCommonEdit(1009, 1005);
                break;
            case R.id.CTILadderUserTx://主页面头像
                // Avatar picks allow a single image and come back as request 1007.
                showMenuDialog(this, menuItems, 1007, 1, true, true, false);
                break;
            case R.id.CTIDiscreteChoicesClick://分类
                autoDialog = new TeacherAutoDialog(mActivity, categories, 0);
                autoDialog.show();
                autoDialog.setOnCategoryIDClickListener(new TeacherAutoDialog.OnCategoryIDClickListener() {//分类选择
                    @Override
                    public void setCategoryIDClick(String id, String name) {
                        // Changing the first category, for example from one name to another,
                        // blanks the main subject id and name and the secondary subjects in both
                        // info and the views. Re-picking the same name keeps them.
                        if (StringUtils.isEmpty(lastCategoryName) || !lastCategoryName.equals(name)) {
                            lastCategoryName = name;
                            CTIMainSubjectInput.setText("");
                            info.setCategory_id("");
                            info.setCategory_name("");
                            info.setSub_category("");
                            CTIDeputySubjectsInput.setText("");
                        }
                        CTIDiscreteChoicesInput.setText(name);
                        info.setFirst_category(id);
                        info.setFirst_category_name(name);
                    }
                });
                break;
            case R.id.CTIMainSubjectClick://主科目
                // A main subject requires a chosen category, because the subject list comes from
                // that category's children.
                if (StringUtils.isEmpty(CTIDiscreteChoicesInput.getText().toString())) {
                    showToast("请选择类别");
                    return;
                }
                // Matches on info's first-category id. The loop does not stop early, so the last
                // match wins.
                for (int i = 0; categories != null && i < categories.size(); i++) {
                    if (categories.get(i).getId().equals(info.getFirst_category())) {
                        subCategories = categories.get(i).getData();
                    }
                }
                if (subCategories != null && subCategories.size() > 0) {
                    autoDialog = new TeacherAutoDialog(mActivity, subCategories, 0);
                    autoDialog.show();
                    autoDialog.setOnCategoryIDClickListener(new TeacherAutoDialog.OnCategoryIDClickListener() {//二级类型选择
                        @Override
                        public void setCategoryIDClick(String id, String name) {
                            CTIMainSubjectInput.setText(name);
                            CTIMainSubjectInput.setSelected(true);
                            info.setCategory_id(id);
                            info.setCategory_name(name);
                        }
                    });
                } else {
                    showToast("该类别暂无科目");
                }
                break;
            case R.id.CTIDeputySubjectsClick://副科目
                if (StringUtils.isEmpty(CTIDiscreteChoicesInput.getText().toString())) {
                    showToast("请选择类别");
                    return;
                }
                if (StringUtils.isEmpty(CTIMainSubjectInput.getText().toString())) {
                    showToast("请选择主科目");
                    return;
                }
                for (int i = 0; categories != null && i < categories.size(); i++) {
                    if (categories.get(i).getId().equals(info.getFirst_category())) {
                        subCategories = categories.get(i).getData();
                    }
                }
                if (subCategories != null && subCategories.size() > 0) {
                    Bundle bundle = new Bundle();
                    // The chooser gets all children as JSON, the current comma-separated selection
                    // and the main subject's name.
                    bundle.putString("classificationsItem", JsonUtils.toJson(subCategories));
                    bundle.putString("subjectList", info.getSub_category());
                    bundle.putString("categoryName", CTIMainSubjectInput.getText().toString());
                    launcherResult(1008, CompleteTeacherInformationActivity.this, SubjectChooseActivity.class, bundle);
                } else {
                    showToast("该类别暂无科目");
                }
                break;
            case R.id.CTISchoolAgeClick://教龄
                // Offers 1 to 40 years as "1年" through "40年". The chosen label is stored without
                // 年, so "12年" becomes "12".
                List<String> schoolAge = new ArrayList<>();
                for (int i = 1; i <= 40; i++) {
                    schoolAge.add(i + "年");
                }

                autoDialog = new TeacherAutoDialog(mActivity, schoolAge);
                autoDialog.show();
                autoDialog.setOnCategoryIDClickListener(new TeacherAutoDialog.OnCategoryIDClickListener() {
                    @Override
                    public void setCategoryIDClick(String id, String name) {
                        CTISchoolAgeInput.setText(name);
                        String uAge = name.replace("年", "");
                        info.setAge(uAge);
                    }
                });
                break;
            case R.id.CTIPriceClick://可教课程
                launchCommonEdit(1004, 1002);
                break;
            case R.id.CTILadderConditionClick://目前状况
                // The condition options are fetched from the server each time this row is tapped.
                showConditionDialog();
                break;
            case R.id.CTILadderSchoolClick://毕业学校
                launchCommonEdit(1005, 1003);
                break;
            case R.id.CTILadderStudyTeacherClick://师从名师
                launchCommonEdit(1006, 1004);
                break;
            case R.id.CTISexClick://编辑性别
                // The sex dialog is created once with the sex text view passed in, and is reused
                // on later taps.
                if (photoDialog == null) {
                    photoDialog = new PhotoDialog(this, "sex", CTISexInput);
                    photoDialog.show();
                } else {
                    photoDialog.show();
                }
                break;
            case R.id.CTIBirthdayClick://编辑生日
                // Built once. The range runs from January 1st, 100 years before the current year,
                // up to today, and the wheel starts at today. Calendar month 0 is January.
                if (birthdayPicker == null) {
                    Calendar currentC = Calendar.getInstance();
                    int year = currentC.get(Calendar.YEAR);
                    int month = currentC.get(Calendar.MONTH);
                    int day = currentC.get(Calendar.DAY_OF_MONTH);
                    currentC.set(year, month, day);
                    Calendar startDate = Calendar.getInstance();
                    Calendar endDate = Calendar.getInstance();
                    startDate.set(year - 100, 0, 1);
                    endDate.set(year, month, day);

                    TimePickerBuilder pvBuilder = new TimePickerBuilder(CompleteTeacherInformationActivity.this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            TimeUtils.daysBetween(TimeUtils.date2String(new Date(), "yyyy-MM-dd"), TimeUtils.date2String(date, "yyyy-MM-dd"));
                            CTIBirthdayText.setText(TimeUtils.date2String(date, "yyyy-MM-dd"));
                        }
                    });
                    // Only year, month and day are shown. Hour, minute and second are turned off.
                    pvBuilder.setType(new boolean[]{true, true, true, false, false, false});//选择年月日
                    pvBuilder.setSubmitColor(0xFFF65F46);
                    pvBuilder.setCancelColor(0xFFF65F46);
                    pvBuilder.setDate(currentC);
                    pvBuilder.setRangDate(startDate, endDate);
                    birthdayPicker = pvBuilder.build();
                    birthdayPicker.show();
                } else {
                    birthdayPicker.show();
                }
                break;
            case R.id.CTICityClick://省市区
                showCityPicker();
                break;
            case R.id.CTIAddressClick://服务地点
                launchCommonEdit(1000, 1001);
                break;
            case R.id.releaseCourse://提交
                // State 2 resubmits with the user id, and state 0 submits for the first time. Any
                // other state does nothing here.
                if (info.getState() == 2) {
                    submit(false);
                } else if (info.getState() == 0) {
                    submit(true);
                }
                break;
        }
    }

    private void uploadImage(File file, int type, String mimeType) {
        // Sends only the MIME subtype, so "image/jpeg" becomes "jpeg".
        String mine = mimeType.split("/")[1];
        HttpRequest.getInstance().postFileFormBody("https://store.example/api/v1/upload", file, "2", mine, new JsonCallback<String>(this, true) {
            @Override
            public void onResponse(String data, int code) {
                super.onResponse(data, code);
                // A null URL leaves the lists and avatar unchanged.
                if (data == null) {
                    return;
                }
                switch (type) {
                    case 3: //头像
                        headImageUrl = data;
                        ImageLoaderUtil.getInstance().loadNormalImage(mContext, headImageUrl, CTIMainHeadPortrait);
                        break;
                    case 1: //学历证书
                        // Edits the adapter's live list: it pops the add tile, appends the URL,
                        // and puts the tile back, so [a, tile] becomes [a, url, tile].
                        certificateList = educationAdapter.getData();
                        certificateList.remove(certificateList.size() - 1);
                        certificateList.add(data);
                        certificateList.add(addPlaceholder);
                        educationAdapter.replaceData(certificateList);
                        break;
                    case 2: //荣誉证书
                        citationList = honorAdapter.getData();
                        citationList.remove(citationList.size() - 1);
                        citationList.add(data);
                        citationList.add(addPlaceholder);
                        honorAdapter.replaceData(citationList);
                        break;
                    case 0: //教师资格认证
                        qualificationList = certificationAdapter.getData();
                        qualificationList.remove(qualificationList.size() - 1);
                        qualificationList.add(data);
                        qualificationList.add(addPlaceholder);
                        certificationAdapter.replaceData(qualificationList);
                        break;
                }

                LogUtil.tag("图片上传", data);
            }
        });
    }

    private void loadCompleteInfo() {
        HashMap<String, String> maps = new HashMap<>();
        HttpRequest.getInstance().get("https://store.example/api/v1/member/show", maps, new JsonCallback<String>(this, true) {
            @Override
            public void onResponse(String data, int code) {
                super.onResponse(data, code);
                // A response of "[]" means no saved profile. The form stays as initView and
                // loadData left it, and the submit button keeps its layout text.
                if (!data.equals("[]")) {
                    info = JsonUtils.fromJson(data, CompleteTeacherInformation.class);
                    // The review state is cached in SPUtils for use elsewhere.
                    SPUtils.getInstance().put("state", info.getState());
                    // State 1 locks the form and hides the button. State 2 unlocks it with a
                    // resubmit label. State 3 locks it under the teacher-info title. Anything else
                    // is an editable first submission.
                    switch (info.getState()) {
                        case 1://审核中
                            fillInformation();
                            setFieldsClickable(false);
                            releaseCourse.setVisibility(View.INVISIBLE);
                            break;
                        case 2://审核失败
                            fillInformation();
                            setFieldsClickable(true);
                            releaseCourse.setText("重新提交");
                            releaseCourse.setVisibility(View.VISIBLE);
                            break;
                        case 3://审核通过
                            viewHead.setTitle(getString(R.string.teacher_info));
                            fillInformation();
                            setFieldsClickable(false);
                            releaseCourse.setVisibility(View.INVISIBLE);
                            break;
                        default://未提交
                            setFieldsClickable(true);
                            releaseCourse.setText("提交");
                            releaseCourse.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        });
    }

    private void submit(boolean isFirst) {
        // Checks run in form order. The first empty value shows its own toast and stops the submit
        // before anything is sent.
        if (TextUtils.isEmpty(headImageUrl)) {
            showToast("请添加您的头像");
            return;
        }
        String username = CTINicknameInput.getText().toString();
        if (StringUtils.isEmpty(username)) {
            showToast("请输入您的名字");
            return;
        }
        String sexStr = CTISexInput.getText().toString();
        if (StringUtils.isEmpty(sexStr)) {
            showToast("请选择您的性别");
            return;
        }
        String birthday = CTIBirthdayText.getText().toString();
        if (StringUtils.isEmpty(birthday)) {
            showToast("请选择您的出生年月日");
            return;
        }
        String region = CTICityText.getText().toString();
        if (StringUtils.isEmpty(region)) {
            showToast("请选择您所在的省市区");
            return;
        }
        String address = CTIAddressText.getText().toString();
        if (StringUtils.isEmpty(address)) {
            showToast("请输入您所在的地址");
            return;
        }
        // Category and subjects are read from info, because the dialogs and onActivityResult store
        // them there rather than only in the views.
        if (TextUtils.isEmpty(info.getFirst_category())) {
            showToast("请选择类别");
            return;
        }
        if (TextUtils.isEmpty(info.getCategory_id()) || TextUtils.isEmpty(info.getCategory_name())) {
            showToast("请选择主科目课程");
            return;
        }
        if (TextUtils.isEmpty(info.getAge())) {
            showToast("请选择您的教龄");
            return;
        }
        if (TextUtils.isEmpty(smallMoney) || TextUtils.isEmpty(bigMoney)) {
            showToast("请输入课时价格");
            return;
        }
        if (TextUtils.isEmpty(info.getCondition())) {
            showToast("请选择目前状况");
            return;
        }
        if (TextUtils.isEmpty(school)) {
            showToast("请输入毕业院校");
            return;
        }
        if (TextUtils.isEmpty(master)) {
            showToast("请输入师从名师");
            return;
        }
        String content = CTIIndividualResumeEdt.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入您的个人简介");
            return;
        }
        // Copies the separately held values into info so the map below can be built from one
        // place.
        info.setContent(content);

        info.setBig_money(bigMoney);
        info.setSmall_money(smallMoney);
        info.setShool_name(school);
        info.setFrom(master);
        info.setImage(headImageUrl);


        HashMap<String, String> maps = new HashMap<>();
        maps.put("image", info.getImage());
        maps.put("category_id", info.getCategory_id());
        maps.put("small_money", info.getSmall_money());
        maps.put("category_name", info.getCategory_name());
        maps.put("big_money", info.getBig_money());
        maps.put("condition", info.getCondition());
        maps.put("shool_name", info.getShool_name());
        maps.put("from", info.getFrom());
        // Only "女" gives 2, and any other text, including "男", sends 1.
        sex = 1;
        if (sexStr.equals("男")) {
            sex = 1;
        } else if (sexStr.equals("女")) {
            sex = 2;
        }
        maps.put("sex", sex + "");
        maps.put("username", username);
        maps.put("truename", username);
        maps.put("province", province);
        maps.put("city", city);
        maps.put("area", area);
        maps.put("address", address);
        maps.put("birthday", birthday);

        // The user id is included only on a resubmission after a failed review.
        if (!isFirst) {
            maps.put("userid", info.getUserid() + "");
        }

        // A size of 1 or less means only the add tile is present, so at least one education and
        // one honor image are required. Qualification images are optional.
        if (educationAdapter.getData().size() <= 1) {
            showToast("请添加学历证书或者学生证");
            return;
        }
        if (honorAdapter.getData().size() <= 1) {
            showToast("请添加获奖证书或者机构荣誉");
            return;
        }

        // Removes the tiles so the JSON holds only URLs, turning [u1, u2, tile] into ["u1","u2"].
        // This runs after every check, so a failed check leaves the tiles in place.
        removeCertificatePlaceholder();
        removeCitationPlaceholder();
        removeQualificationPlaceholder();

        maps.put("certificate", JsonUtils.toJson(info.getCertificateList()));
        // Qualification, citation and secondary subjects are sent only when present, so empty
        // values are left out of the form.
        if (info.getQualificationList() != null && info.getQualificationList().size() > 0) {
            maps.put("qualification", JsonUtils.toJson(info.getQualificationList()));
        }
        if (info.getCitationList() != null && info.getCitationList().size() > 0) {
            maps.put("citation", JsonUtils.toJson(info.getCitationList()));
        }
        if (!StringUtils.isEmpty(info.getSub_category())) {
            maps.put("sub_category", info.getSub_category());
        }
        maps.put("first_category", info.getFirst_category());
        maps.put("first_category_name", info.getFirst_category_name());
        maps.put("age", info.getAge());
        maps.put("content", info.getContent());

        HttpRequest.getInstance().post("https://store.example/api/v1/member/save", maps, "入驻", new JsonCallback<String>(this, true) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Puts the add tiles back so the form can still be edited and resubmitted after a
                // failed post.
                super.onError(call, e, id);
                educationAdapter.addData(addPlaceholder);
                honorAdapter.addData(addPlaceholder);
                certificationAdapter.addData(addPlaceholder);
            }

            @Override
            public void onResponse(String data, int code) {
                super.onResponse(data, code);
                showToast("资料已提交,等待审核");

                // Marks the profile as under review, so fillInformation below treats the lists as
                // read-only and adds no tiles.
                info.setState(1);

                //同步更新基础信息里面的
                if (userData != null) {
                    // Applies the submitted basics to the cached user data object, when one
                    // exists.
                    userData.setUsername(username);
                    userData.setImage(headImageUrl);
                    userData.setAddress(address);
                    userData.setProvince(province);
                    userData.setCity(city);
                    userData.setArea(area);
                    userData.setSex(sex);
                    userData.setBirthday(birthday);
                }

                fillInformation();
                releaseCourse.setVisibility(View.GONE);
                educationAdapter.addData(addPlaceholder);
                honorAdapter.addData(addPlaceholder);
                certificationAdapter.addData(addPlaceholder);
                setFieldsClickable(false);
                // Reports success to the caller and closes the screen.
                setResult(RESULT_OK);
                finishActivity();
            }
        });
    }

    /**
     * When the list ends with the add tile, trims it from the adapter's live list so the preview
     * receives only uploaded images, then puts the tile back at the end. Because the tile is always
     * last, trimming it leaves position pointing at the tapped image.
     */
    private void previewImages(List<String> data, int position) {
        boolean hasAddTile = data.size() > 0 && addPlaceholder.equals(data.get(data.size() - 1));
        if (hasAddTile) {
            data.remove(data.size() - 1);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putStringArrayList("images", (ArrayList<String>) data);
        launcher(mContext, PreviewImageActivity.class, bundle, R.anim.long_click_in, R.anim.long_click_out);
        if (hasAddTile) {
            data.add(data.size(), addPlaceholder);
        }
    }


    private List<String> extraList;

    /**
     * Fetches the condition names, wraps each one in a CoursesClassification that carries only its
     * category name, and shows a new selection dialog for every tap.
     */
    private void showConditionDialog() {
        HashMap<String, String> maps = new HashMap<>();
        HttpRequest.getInstance().get("https://store.example/api/v1/condition", maps, new JsonCallback<List<String>>(this, true) {
            @Override
            public void onResponse(List<String> data, int code) {
                super.onResponse(data, code);
                conditionList = new ArrayList<>();
                for (String condition : data) {
                    CoursesClassification coursesClassification = new CoursesClassification();
                    coursesClassification.setCategory_name(condition);
                    conditionList.add(coursesClassification);
                }
                conditionDialog = new TeacherSettledDialog(mActivity, conditionList, 1);
                conditionDialog.setOnCategoryIDClickListener(new TeacherSettledDialog.OnCategoryIDClickListener() {
                    @Override
                    public void setCategoryIDClick(String id, String name) {
                        CTITeacherStatus.setText(name);
                        info.setCondition(name);
                    }
                });

                conditionDialog.show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs. ButterKnife binds only after the base class has finished
        // its own onCreate.
        isViewHeadline = true;
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void loadData() {
        userData = SPUtils.getInstance().getUserData();
        if (userData != null) {
            // Sex code 1 shows "男" and 2 shows "女". Any other code leaves the field blank, so
            // submit asks for it.
            String sexStr = "";
            if (userData.getSex() == 1) {
                sexStr = "男";
            } else if (userData.getSex() == 2) {
                sexStr = "女";
            }
            CTISexInput.setText(sexStr);
            if (!StringUtils.isEmpty(userData.getBirthday())) {
                CTIBirthdayText.setText(userData.getBirthday());
            }
            province = userData.getProvince();
            city = userData.getCity();
            area = userData.getArea();

            // Empty parts are set to "" before they are joined, since joining a null String would
            // show the text null.
            if (StringUtils.isEmpty(province)) {
                province = "";
            }
            if (StringUtils.isEmpty(city)) {
                city = "";
            }
            if (StringUtils.isEmpty(area)) {
                area = "";
            }
            String address = province + city + area;
            CTICityText.setText(address);
            if (!StringUtils.isEmpty(userData.getAddress())) {
                CTIAddressText.setText(userData.getAddress());
            }
        }

        // The profile request runs after this pre-fill. fillInformation never writes sex,
        // birthday, region or address, so those values remain as filled here.
        loadCompleteInfo();
        loadCategories();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the picture selector's cache for all media types when the screen is destroyed.
        PictureFileUtils.deleteCacheDirFile(mActivity, PictureMimeType.ofAll());
    }

}
