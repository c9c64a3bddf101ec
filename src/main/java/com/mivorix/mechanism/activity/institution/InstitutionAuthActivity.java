/*
 * Lets an institution fill in or edit its profile (contact details, logo, business license,
 * display photos, region and introduction) and submit it as one form. initView fills the form from
 * an "agency" extra and switches to read-only when its state is 3, and bindEvent then wires the
 * photo grid and the text limits. Pictures chosen through the menu dialog come back to
 * onActivityResult by request code and are uploaded. The value each upload returns becomes the
 * logo, the license or a new grid entry. loadAreaData fetches the region tree for the city picker,
 * and submitAuthInfo validates the fields in a fixed order before posting them.
 */
package com.mivorix.mechanism.activity.institution;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.PreviewImageActivity;
import com.mivorix.mechanism.adapter.CompleteTeacherAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.AgencyAuthInfo;
import com.mivorix.mechanism.entity.JsonBean;
import com.mivorix.mechanism.utils.APPUtil;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.JsonUtils;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.SectionDecoration;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Editable screens keep a placeholder entry as the last item of the photo list, so tapping it
 * means "add". Every method that changes the list removes the placeholder first and appends it
 * again afterwards.
 */
public class InstitutionAuthActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right)
    TextView mRight;
    @BindView(R.id.img_logo)
    ImageView mImgLogo;
    @BindView(R.id.rv_choice_pic)
    RecyclerView mRecyclerView;
    @BindView(R.id.txt_nums)
    TextView mTxtNums;
    @BindView(R.id.add_logo)
    TextView mAddLogo;
    @BindView(R.id.add_license)
    TextView mAddLicense;
    @BindView(R.id.img_license)
    ImageView mImgLicense;
    @BindView(R.id.input_intro)
    EditText mInputIntro;
    @BindView(R.id.input_address)
    EditText mInputAddress;
    @BindView(R.id.input_city)
    EditText mInputCity;
    @BindView(R.id.input_telephone)
    EditText mInputTelephone;
    @BindView(R.id.input_course)
    EditText mInputCourse;
    @BindView(R.id.input_catuer)
    EditText mInputCatuer;
    @BindView(R.id.input_inti_name)
    EditText mInputInstiName;
    @BindView(R.id.input_wx)
    EditText mInputWx;
    @BindView(R.id.input_phone)
    EditText mInputPhone;
    @BindView(R.id.input_name)
    EditText mInputName;
    @BindView(R.id.iv_delete_logo)
    ImageView mDeleteLogo;
    @BindView(R.id.iv_delete_license)
    ImageView mDeleteLicense;

    /**
     * Created in initView, so bindEvent can only run after initView or it would dereference null.
     */
    private CompleteTeacherAdapter adapter;
    /**
     * menuItems holds the two choices (camera, album) for showMenuDialog. images mirrors the
     * grid's data and, unless the form is read-only, ends with addPlaceholder.
     */
    private List<String> menuItems, images;
    /**
     * Image path of the add-photo drawable, used as the grid's trailing "add" tile and stripped
     * before upload or preview.
     */
    private String addPlaceholder;
    private AgencyAuthInfo authInfo;
    /**
     * Review state copied from the passed-in info; 3 makes the whole screen read-only, and 0 (no
     * info passed) leaves it editable.
     */
    private int state;
    private int agencyId;
    /**
     * Server value returned by the upload (or taken from the loaded info); an empty string marks
     * that the user deleted it and must pick again.
     */
    private String logo;
    private String license;
    /**
     * Only this field (set from the info or the picker), not the text in mInputCity, decides
     * whether the region check in submitAuthInfo passes.
     */
    private String city;
    /**
     * Guards the city picker in onViewClicked as well as the clickable flag cleared in initView.
     */
    private boolean readOnly;
    private String province, area;
    /**
     * Three parallel lists for the picker: cityList.get(i) and areaList.get(i) belong to
     * provinceList.get(i), and areaList.get(i).get(j) to city j of that province.
     */
    private List<JsonBean> provinceList = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaList = new ArrayList<>();

    @Override
    protected int layoutResID() {
        return R.layout.activity_institution_auth;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initEventData() {

    }

    @Override
    public void bindEvent() {
        // Tapping the last tile of an editable grid opens the picker for request 1003; any other
        // tile, or any tile in read-only state 3, opens the preview.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (state == 3) {
                    previewImages(InstitutionAuthActivity.this.adapter.getData(), position);
                    InstitutionAuthActivity.this.adapter.notifyDataSetChanged();
                } else {
                    if (position == adapter.getData().size() - 1) {
                        int size = adapter.getData().size();
                        // Size counts the placeholder, so 12 real photos plus the placeholder
                        // gives 13 and blocks further picks, while 11 photos (size 12) still allow
                        // one more.
                        if (size >= 13) {
                            ToastUtils.showShort(InstitutionAuthActivity.this, "最多可上传12张图片哦");
                        } else {
                            showMenuDialog(InstitutionAuthActivity.this, menuItems, 1003, size, false, true, false);
                        }
                    } else {
                        previewImages(InstitutionAuthActivity.this.adapter.getData(), position);
                        InstitutionAuthActivity.this.adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // The only child click is treated as delete, and images is resynced to the adapter's data
        // so later submits see the removal.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                InstitutionAuthActivity.this.adapter.remove(position);
                images = InstitutionAuthActivity.this.adapter.getData();
            }
        });
        mInputInstiName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Only warns: the text is not cut, so a name of 25 characters still reaches
                // submitAuthInfo and the toast repeats on every further edit.
                if (content.length() > 20) {
                    showToast("机构名称不能超过20字符哦");
                }
            }
        });
        mInputIntro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // The counter is capped for display; typing 2,050 characters shows "2000/2000" but
                // the full text stays in the field and is submitted.
                if (content.length() > 2000) {
                    mTxtNums.setText("2000/2000");
                    showToast("机构介绍不能超过2000字符哦");
                } else {
                    mTxtNums.setText(content.length() + "/2000");
                }
            }
        });

    }

    @Override
    public void initView() {
        mTitle.setText("资料编辑");
        // Turns the title bar's right-hand text into a 50×25 dp "submit" button centered
        // vertically.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRight.getLayoutParams();
        layoutParams.width = SizeUtils.dp2px(50);
        layoutParams.height = SizeUtils.dp2px(25);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        menuItems = new ArrayList<>();
        menuItems.add("相机");
        menuItems.add("相册");
        mRight.setLayoutParams(layoutParams);
        mRight.setBackgroundResource(R.drawable.select_button_bg);
        mRight.setText("提交");
        mRight.setTextColor(Color.WHITE);
        addPlaceholder = APPUtil.getMipmap(this, R.mipmap.add_photo);
        images = new ArrayList<>();
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.addItemDecoration(new SectionDecoration(3, SizeUtils.dp2px(13), false));
        // The adapter starts on the empty images list; initView later hands it the final list
        // through replaceData once the placeholder and any loaded photos are in place.
        adapter = new CompleteTeacherAdapter(images);
        mRecyclerView.setAdapter(adapter);

        // The "agency" extra is optional: with it the screen edits an existing profile and keeps
        // its id, without it a new one is created.
        authInfo = (AgencyAuthInfo) getIntent().getExtras().getSerializable("agency");

        if (authInfo != null) {
            agencyId = authInfo.getId();
            mInputName.setText(authInfo.getName());
            mInputPhone.setText(authInfo.getPhone());
            mInputWx.setText(authInfo.getWechart());

            logo = authInfo.getLogo();
            province = authInfo.getProvince();
            city = authInfo.getCity();
            area = authInfo.getArea();
            ImageLoaderUtil.getInstance().loadNormalImageNoPe(this, logo, mImgLogo);
            mImgLogo.setVisibility(View.VISIBLE);
            mInputInstiName.setText(authInfo.getTitle());
            mInputCatuer.setText(authInfo.getCulture());
            mInputCourse.setText(authInfo.getCourse());
            mInputTelephone.setText(authInfo.getNumber());
            // The picker isn't used here, so the combined province+city+area string is only
            // displayed and the three parts are kept separately for the submit.
            String adress = province + city + area;
            mInputCity.setText(adress);
            mInputAddress.setText(authInfo.getAddress());
            license = authInfo.getLicense();
            ImageLoaderUtil.getInstance().loadNormalImageNoPe(this, license, mImgLicense);
            mImgLicense.setVisibility(View.VISIBLE);
            mInputIntro.setText(authInfo.getContent());
            // Replaces images with the decoded photo list from the info; the placeholder is
            // appended below only in editable states.
            images = JsonUtils.fromJsonArrayList(authInfo.getPhoto(), String.class);
            adapter.setState(authInfo.getState());
            state = authInfo.getState();
            // State 3 locks every input by removing focus, hides the submit button and the delete
            // icons, and adds no placeholder, so all grid tiles are real photos.
            if (state == 3) {
                readOnly = true;
                mInputName.setFocusable(false);
                mInputName.setFocusableInTouchMode(false);
                mInputPhone.setFocusable(false);
                mInputPhone.setFocusableInTouchMode(false);
                mInputWx.setFocusable(false);
                mInputWx.setFocusableInTouchMode(false);
                mInputInstiName.setFocusable(false);
                mInputInstiName.setFocusableInTouchMode(false);
                mInputCatuer.setFocusable(false);
                mInputCatuer.setFocusableInTouchMode(false);
                mInputCourse.setFocusable(false);
                mInputCourse.setFocusableInTouchMode(false);
                mInputTelephone.setFocusable(false);
                mInputTelephone.setFocusableInTouchMode(false);
                mInputCity.setFocusable(false);
                mInputCity.setFocusableInTouchMode(false);
                mInputAddress.setFocusableInTouchMode(false);
                mInputAddress.setFocusable(false);
                mImgLicense.setFocusableInTouchMode(false);
                mImgLicense.setFocusable(false);
                mInputIntro.setFocusableInTouchMode(false);
                mInputIntro.setFocusable(false);
                mRight.setVisibility(View.GONE);
                mInputCity.setClickable(false);
            } else {
                // For states other than 3, the loaded logo and license can be deleted and
                // re-picked, and the grid gets its trailing add tile.
                mDeleteLogo.setVisibility(View.VISIBLE);
                mDeleteLicense.setVisibility(View.VISIBLE);
                mRight.setVisibility(View.VISIBLE);
                images.add(addPlaceholder);
            }
            adapter.replaceData(images);
        } else {
            mRight.setVisibility(View.VISIBLE);
            // New profile: nothing is loaded, so the grid starts with only the add tile;
            // images.size() is then 1, which submitAuthInfo treats as "no photos".
            images.add(addPlaceholder);
        }
        // Region data loads after the form is set up; until the response arrives the picker lists
        // are empty and onOptionsSelect falls back to empty names.
        loadAreaData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request codes match those passed to showMenuDialog: 1001 logo, 1002 license, 1003
            // grid photos, mapped to upload targets 0, 1 and 2.
            switch (requestCode) {
                case 1001:
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : result) {
                        File file;
                        // On API 29 and up the path the picker copied for Android Q is used; below
                        // that, a compressed file wins over a cropped one, which wins over the
                        // original path.
                        if (Build.VERSION.SDK_INT >= 29) {
                            file = new File(media.getAndroidQToPath());
                        } else {
                            if (media.isCompressed()) {
                                file = new File(media.getCompressPath());
                            } else {
                                if (media.isCut()) {
                                    file = new File(media.getCutPath());
                                } else {
                                    file = new File(media.getPath());
                                }
                            }
                        }
                        // The part after the slash of the MIME type is sent as the file type, e.g.
                        // "image/png" gives "png".
                        String imageType = media.getMimeType().split("/")[1];
                        uploadImage(file, 0, imageType);
                    }
                    break;
                case 1002:
                    List<LocalMedia> result1 = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : result1) {
                        File file;
                        if (Build.VERSION.SDK_INT >= 29) {
                            file = new File(media.getAndroidQToPath());
                        } else {
                            if (media.isCompressed()) {
                                file = new File(media.getCompressPath());
                            } else {
                                if (media.isCut()) {
                                    file = new File(media.getCutPath());
                                } else {
                                    file = new File(media.getPath());
                                }
                            }
                        }
                        String imageType = media.getMimeType().split("/")[1];
                        uploadImage(file, 1, imageType);
                    }
                    break;
                case 1003:
                    List<LocalMedia> result3 = PictureSelector.obtainMultipleResult(data);
                    // Each selected photo starts its own upload; they may finish in any order, and
                    // each result is appended in front of the placeholder when it arrives.
                    for (LocalMedia media : result3) {
                        File file;
                        if (Build.VERSION.SDK_INT >= 29) {
                            file = new File(media.getAndroidQToPath());
                        } else {
                            if (media.isCompressed()) {
                                file = new File(media.getCompressPath());
                            } else {
                                if (media.isCut()) {
                                    file = new File(media.getCutPath());
                                } else {
                                    file = new File(media.getPath());
                                }
                            }
                        }
                        String imageType = media.getMimeType().split("/")[1];
                        uploadImage(file, 2, imageType);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the picture selector's cache files of every media type once the screen is gone,
        // including the compressed or cropped copies used for upload.
        PictureFileUtils.deleteCacheDirFile(mActivity, PictureMimeType.ofAll());
    }

    @OnClick({R.id.iv_close, R.id.right, R.id.add_logo, R.id.iv_delete_logo, R.id.add_license, R.id.iv_delete_license,
            R.id.input_city, R.id.img_logo, R.id.img_license})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.right:
                submitAuthInfo();
                break;
            case R.id.add_logo:
                // Only offers a new logo when none is set; an existing one must be removed first
                // with the delete icon.
                if (TextUtils.isEmpty(logo)) {
                    showMenuDialog(this, menuItems, 1001, 1, false, true, false);
                }
                break;
            case R.id.img_logo:
                previewImage(logo, 0);
                break;
            case R.id.iv_delete_logo:
                // Clearing to an empty string makes add_logo open the picker again and makes
                // submitAuthInfo reject the form until a new logo is uploaded.
                logo = "";
                mImgLogo.setVisibility(View.GONE);
                mDeleteLogo.setVisibility(View.GONE);
                break;
            case R.id.add_license:
                if (TextUtils.isEmpty(license)) {
                    showMenuDialog(this, menuItems, 1002, 1, false, true, false);
                }
                break;
            case R.id.iv_delete_license:
                license = "";
                mImgLicense.setVisibility(View.GONE);
                mDeleteLicense.setVisibility(View.GONE);
                break;
            case R.id.input_city:
                if (!readOnly) {
                    showCityPicker();
                }
                break;
            case R.id.img_license:
                previewImage(license, 0);
                break;
        }
    }

    private void showCityPicker() {
        //条件选择器
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Each level falls back to an empty name if its list has not loaded, so selecting
                // before loadAreaData returns yields an empty region.
                String provinceName = "";
                if (provinceList.size() > 0) {
                    provinceName = provinceList.get(options1).getPickerViewText();
                }
                String cityName = "";
                if (cityList.size() > 0 && cityList.get(options1).size() > 0) {
                    cityName = cityList.get(options1).get(options2);
                }
                String areaName = "";
                if (cityList.size() > 0 && areaList.get(options1).size() > 0 && areaList.get(options1).get(options2).size() > 0) {
                    areaName = areaList.get(options1).get(options2).get(options3);
                }
                // These assign the fields; the local city declared just below shadows the field
                // only for the display text.
                province = provinceName;
                city = cityName;
                area = areaName;
                String city = provinceName + cityName + areaName;
                mInputCity.setText(city);
                mInputCity.setSelected(true);
            }


        });
        optionsPickerBuilder.setTitleText("城市选择");
        // Same color for the confirm and cancel buttons, given as a packed ARGB int.
        optionsPickerBuilder.setSubmitColor(-630970);
        optionsPickerBuilder.setCancelColor(-630970);
        optionsPickerBuilder.setDividerColor(Color.BLACK);
        optionsPickerBuilder.setTextColorCenter(Color.BLACK);
        optionsPickerBuilder.setContentTextSize(18);
        OptionsPickerView optionsPickerView = optionsPickerBuilder.build();
        optionsPickerView.setPicker(provinceList, cityList, areaList);//三级选择器
        optionsPickerView.show();

    }

    private void loadAreaData() {
        String url = "https://store.institution.example/api/v1/area";
        HttpRequest.getInstance().get(url, false, "請求地址", new JsonCallback<ArrayList<JsonBean>>(this, true) {
            @Override
            public void onResponse(ArrayList<JsonBean> list, int id) {
                // provinceList and list are the same object, so removing the first entry before
                // the loop keeps cityList and areaList index-aligned with provinceList.
                provinceList = list;
                provinceList.remove(0);
                // For province i, collects its city names into cityList and, per city, a copy of
                // its area names into areaList. cityList and areaList are only appended to, so
                // this relies on loading once per screen.
                for (int i = 0; i < list.size(); i++) {
                    ArrayList<String> cityNameList = new ArrayList<>();
                    ArrayList<ArrayList<String>> oneCity = new ArrayList<>();
                    for (int j = 0; j < list.get(i).getCity().size(); j++) {
                        String cityName = list.get(i).getCity().get(j).getName();
                        cityNameList.add(cityName);
                        ArrayList<String> oneArea = new ArrayList<>();
                        oneArea.addAll(list.get(i).getCity().get(j).getArea());
                        oneCity.add(oneArea);
                    }
                    cityList.add(cityNameList);
                    areaList.add(oneCity);
                }
            }
        });
    }

    private void submitAuthInfo() {
        HashMap<String, String> params = new HashMap<>();
        // Sending the id makes the save update the loaded profile; without it a new profile is
        // submitted.
        if (authInfo != null) {
            params.put("id", String.valueOf(agencyId));
        }
        String name = mInputName.getText().toString();
        String phone = mInputPhone.getText().toString();
        String wechat = mInputWx.getText().toString();
        String institutionName = mInputInstiName.getText().toString();
        String content = mInputCatuer.getText().toString();
        String subject = mInputCourse.getText().toString();
        String qsjHotline = mInputTelephone.getText().toString();
        String company = mInputCity.getText().toString();
        String detailedAddress = mInputAddress.getText().toString();
        String organizationIntro = mInputIntro.getText().toString();
        // Checks run in on-screen order and stop at the first failure with its own toast, so only
        // one missing field is reported per tap.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(this, "请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(this, "请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(logo)) {
            ToastUtils.showShort(this, "请上传logo图标");
            return;
        }
        if (TextUtils.isEmpty(institutionName)) {
            ToastUtils.showShort(this, "请输入机构名称");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(this, "请输入机构企业文化");
            return;
        }
        if (TextUtils.isEmpty(subject)) {
            ToastUtils.showShort(this, "请输入开设课程");
            return;
        }

        if (TextUtils.isEmpty(qsjHotline)) {
            ToastUtils.showShort(this, "请输入客服电话");
            return;
        }
        if (TextUtils.isEmpty(city)) {
            ToastUtils.showShort(this, "请选择省市区");
            return;
        }
        if (TextUtils.isEmpty(detailedAddress)) {
            ToastUtils.showShort(this, "请输入详细地址");
            return;
        }
        if (TextUtils.isEmpty(license)) {
            ToastUtils.showShort(this, "请上传营业执照");
            return;
        }
        // One entry means only the placeholder is present, i.e. no display photos uploaded yet.
        if (images.size() <= 1) {
            ToastUtils.showShort(this, "请上传展示图片");
            return;
        }
        if (TextUtils.isEmpty(organizationIntro)) {
            ToastUtils.showShort(this, "请输入机构介绍");
            return;
        }
        params.put("name", name);
        params.put("phone", phone);
        // WeChat is optional and is left out of the request entirely when empty.
        if (!TextUtils.isEmpty(wechat)) {
            params.put("wechart", wechat);
        }
        params.put("logo", logo);
        params.put("title", institutionName);
        params.put("culture", content);
        params.put("course", subject);
        params.put("number", qsjHotline);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("address", detailedAddress);
        params.put("license", license);
        // Drops the trailing placeholder so only uploaded photo values are serialized to JSON,
        // then puts it back so the grid keeps its add tile whether or not the request succeeds.
        images.remove(images.size() - 1);
        params.put("photo", new Gson().toJson(images));
        images.add(addPlaceholder);
        params.put("content", organizationIntro);
        String url = "https://store.institution.example/api/v1/store/save";
        HttpRequest.getInstance().post(url, params, new JsonCallback<String>(this, true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // Success is recognised only by a non-empty body containing "[]"; any other reply
                // leaves the screen open with the entered data.
                if (!TextUtils.isEmpty(response) && response.contains("[]")) {
                    ToastUtils.showShort(InstitutionAuthActivity.this, "提交成功，请耐心等待！");
                    finish();
                }
            }
        });
    }

    /**
     * In editable states the list passed in is the adapter's own data, so the placeholder is
     * removed before building the bundle and re-added at the end. Positions stay valid because the
     * placeholder is always last.
     */
    private void previewImages(List<String> imgs, int position) {
        if (state != 3) {
            imgs.remove(imgs.size() - 1);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putStringArrayList("images", (ArrayList<String>) imgs);
        launcher(mContext, PreviewImageActivity.class, bundle, R.anim.long_click_in, R.anim.long_click_out);
        if (state != 3) {
            imgs.add(imgs.size(), addPlaceholder);
        }
    }

    /**
     * Wraps a single logo or license value in a one-item list so it uses the same preview screen
     * as the grid.
     */
    private void previewImage(String img, int position) {
        List<String> imgs = new ArrayList<>();
        imgs.add(img);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putStringArrayList("images", (ArrayList<String>) imgs);
        launcher(mContext, PreviewImageActivity.class, bundle, R.anim.long_click_in, R.anim.long_click_out);
    }

    private void uploadImage(File file, int target, String imageType) {
        String url = "https://store.institution.example/api/v1/upload";
        // The upload result is handled by target: 0 sets the logo, 1 the license, 2 adds a grid
        // photo. A null response leaves everything unchanged.
        HttpRequest.getInstance().postFileFormBody(url, file, "3", imageType, new JsonCallback<String>(this, true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (response == null) {
                    return;
                }
                switch (target) {
                    case 0://logo
                        logo = response;
                        ImageLoaderUtil.getInstance().loadNormalImageNoPe(InstitutionAuthActivity.this, logo, mImgLogo);
                        mImgLogo.setVisibility(View.VISIBLE);
                        mDeleteLogo.setVisibility(View.VISIBLE);
                        break;
                    case 1://license
                        license = response;
                        ImageLoaderUtil.getInstance().loadNormalImageNoPe(InstitutionAuthActivity.this, license, mImgLicense);
                        mImgLicense.setVisibility(View.VISIBLE);
                        mDeleteLicense.setVisibility(View.VISIBLE);
                        break;
                    case 2://show imgs
                        // Reads the adapter's current data so deletions and earlier uploads are
                        // kept, then inserts the new value just before the placeholder. For
                        // example [a, b, placeholder] becomes [a, b, new, placeholder].
                        images = adapter.getData();
                        images.remove(images.size() - 1);
                        images.add(response);
                        images.add(addPlaceholder);
                        adapter.replaceData(images);
                        break;
                }
            }
        });
    }
}
