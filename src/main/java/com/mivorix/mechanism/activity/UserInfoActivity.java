/*
 * Collects and saves the user's profile: avatar, nickname, sex, birthday, province/city/district
 * and street address. initView requests the area tree and, in edit mode, prefills every field from
 * the cached user data. Row taps open a menu dialog, a date picker, a three-level area picker or
 * an address editor, and their results come back through callbacks or onActivityResult. A picked
 * image is uploaded first and only the returned URL is kept in avatarUrl. Each change calls
 * refreshCommitButton to restyle the commit button; submitInfo validates the form, posts it, and
 * on success notifies other screens through EventBus before closing.
 */
package com.mivorix.mechanism.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.student.StudentMainActivity;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.EventMessage;
import com.mivorix.mechanism.entity.JsonBean;
import com.mivorix.mechanism.entity.LoginRegisterData;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.utils.dao.UserMsgDao;
import com.mivorix.mechanism.view.CircleImageView;
import com.mivorix.mechanism.view.dialog.VideoMenuDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户资料设置页
 */
public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.img)
    CircleImageView mImg;
    @BindView(R.id.inputNickName)
    EditText mInputNickName;
    @BindView(R.id.txtSex)
    TextView mTxtSex;
    @BindView(R.id.input_city)
    TextView mInputCity;
    @BindView(R.id.inputBirthday)
    TextView mInputBirthday;
    @BindView(R.id.input_address)
    TextView mInputAddress;
    @BindView(R.id.skip)
    TextView mSkip;
    @BindView(R.id.btnCommit)
    Button mBtnCommit;
    @BindView(R.id.modify_avatar)
    LinearLayout modifyAvatar;
    /**
     * Read from the isChooice extra; when true the title reads 填写信息 and a successful save also
     * opens StudentMainActivity.
     */
    private boolean fromChoice;
    /**
     * Media returned by PictureSelector for request code 3; each entry is uploaded.
     */
    private List<LocalMedia> selectedMedia;
    /**
     * One field is reused for both the avatar source menu and the sex menu; each item callback
     * dismisses whichever dialog is current.
     */
    private VideoMenuDialog menuDialog;
    /**
     * Menu labels in the order the dialog shows them; onItemClick receives these positions.
     */
    private List<String> photoOptions;
    private List<String> sexOptions;
    // 省市区三级联动
    private List<JsonBean> provinces = new ArrayList<>();
    /**
     * cities.get(p) holds the city names of provinces.get(p), and areas.get(p).get(c) holds the
     * district names of that city, so the three lists must stay index-aligned for the picker.
     */
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();  //城市
    private ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();//区
    /**
     * Empty until a stored profile image is loaded or an upload returns a URL; submitInfo and
     * refreshCommitButton treat empty as a missing avatar.
     */
    private String avatarUrl;
    /**
     * Kept as separate values for the province, city and area fields of the save request, while
     * mInputCity shows them joined.
     */
    private String province;
    private String city;
    private String district;
    //生日选择
    private TimePickerView birthdayPicker;
    /**
     * State from the stored profile; 3 locks the nickname field and the avatar menu.
     */
    private int userState = 0;
    @Override
    protected int layoutResID() {
        return R.layout.acy_activity_user_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views; the fields
        // stay null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清空图片缓存
        PictureFileUtils.deleteCacheDirFile(this, PictureMimeType.ofImage());
    }

    @Override
    public void bindEvent() {
        // Every nickname edit re-checks the form so the commit button background tracks
        // completeness.
        mInputNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshCommitButton();
            }
        });
    }

    @Override
    public void initView() {
        //加载省市区数据
        loadAreaData();

        // With no extras, the title and fields keep their layout defaults and nothing is
        // prefilled.
        Bundle bundle = getIntent().getExtras();
        photoOptions = new ArrayList<>();
        sexOptions = new ArrayList<>();
        photoOptions.add("相机");
        photoOptions.add("相册");
        photoOptions.add("系统头像");
        sexOptions.add("男");
        sexOptions.add("女");
        if (bundle != null) {
            fromChoice = bundle.getBoolean("isChooice");
            if (fromChoice) {
                mTitle.setText("填写信息");
            } else {
                mTitle.setText("资料编辑");
            }
            boolean modify = bundle.getBoolean("modify");
            if (modify) {

                // Edit mode prefills the fields from the cached user data, including avatarUrl and
                // the three area parts, so an unchanged form can be saved without picking anything
                // again.
                LoginRegisterData loginRegister = SPUtils.getInstance().getUserData();
                ImageLoaderUtil.getInstance().loadNormalImageNoPe(this, loginRegister.getImage(), mImg);
                mInputNickName.setText(loginRegister.getUsername());
                // Sex code 1 shows 男 and any other value shows 女, matching the 1/2 mapping used on
                // submit.
                if (loginRegister.getSex() == 1) {
                    mTxtSex.setText("男");
                } else {
                    mTxtSex.setText("女");
                }
                mTxtSex.setSelected(true);
                // The commit button starts with the active background and the label 保存 because the
                // form arrives prefilled.
                mBtnCommit.setBackground(getDrawable(R.drawable.shape_round_blue_8));
                mBtnCommit.setText("保存");
                if (!StringUtils.isEmpty(loginRegister.getImage())){
                    avatarUrl = loginRegister.getImage();
                }
                if (!StringUtils.isEmpty(loginRegister.getCity())) {
                    city = loginRegister.getCity();
                    province = loginRegister.getProvince();
                    district = loginRegister.getArea();
                    // The parts are joined with no separator, the same way showCityPicker builds
                    // its text.
                    mInputCity.setText(province+city+district);
                    mInputCity.setSelected(true);
                }
                if (!StringUtils.isEmpty(loginRegister.getAddress())) {
                    mInputAddress.setText(loginRegister.getAddress());
                    mInputAddress.setSelected(true);
                }
                if (!StringUtils.isEmpty(loginRegister.getBirthday())) {
                    mInputBirthday.setText(loginRegister.getBirthday());
                    mInputBirthday.setSelected(true);
                }
                if (loginRegister.getInfo()!= null){
                    userState = loginRegister.getInfo().getState();
                }
                // State 3 leaves the nickname enabled but neither clickable nor focusable, so it
                // shows the name without taking edits; the avatar row is made non-clickable, and
                // onViewClicked checks the same state.
                if (userState == 3) {
                    mInputNickName.setEnabled(true);//是否禁用输入框
                    mInputNickName.setClickable(false);//框内容是否可以点击
                    mInputNickName.setFocusable(false);//是否自动获得光标
                    modifyAvatar.setClickable(false);
                    modifyAvatar.setFocusable(false);
                }

            }
        }
    }

    /**
     * @param requestCode 请求码
     * @param resultCode  处理码
     * @param data        Intent返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 2 comes from the address editor launched in onViewClicked.
                case 2:
                    /**
                     * 地址选择
                     */
                    String address = data.getStringExtra("address");
                    mInputAddress.setText(address);
                    mInputAddress.setSelected(true);
                    refreshCommitButton();
                    break;
                case 3:
                    //相机/相册
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectedMedia) {
                        File file;
                        if (Build.VERSION.SDK_INT >= 29) {
                            file = new File(media.getAndroidQToPath());
                        } else {
                            if (media.isCompressed()) {
                                file = new File(media.getCompressPath());
                            } else {
                                if (media.isCut()){
                                    file = new File(media.getCutPath());
                                }else{
                                    file = new File(media.getPath());
                                }
                            }
                        }
                        // Each file is uploaded separately, so with several selections avatarUrl
                        // ends up as whichever upload response arrives last.
                        String type = media.getMimeType();
                        uploadAvatar(file, type);
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.back, R.id.modify_avatar, R.id.modifyIdentity, R.id.modify_city, R.id.txtSex, R.id.modify_address, R.id.btnCommit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.modify_avatar:
                // Position 0 opens the camera and 1 the gallery, both with request code 3;
                // position 2 (系统头像) only dismisses the dialog.
                if (userState != 3) {
                    menuDialog = new VideoMenuDialog(mContext, photoOptions, new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            switch (position) {
                                case 0:
                                    menuDialog.openCamera(UserInfoActivity.this, PictureMimeType.ofImage(), 3);
                                    break;
                                case 1:
                                    menuDialog.getPictureSelector(UserInfoActivity.this, PictureMimeType.ofImage(), 3, false, true, false,1);
                                    break;
                            }
                            menuDialog.dismiss();
                        }
                    });
                    menuDialog.show();
                }
                break;
            case R.id.txtSex:
                menuDialog = new VideoMenuDialog(mContext, sexOptions, new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        mTxtSex.setText(sexOptions.get(position));
                        refreshCommitButton();
                        menuDialog.dismiss();
                    }
                });
                menuDialog.show();
                // This call runs right after the dialog opens, before any choice is made; the item
                // callback refreshes again once a sex is picked.
                refreshCommitButton();
                break;
            case R.id.modify_city:
                showCityPicker();
                break;
            case R.id.modifyIdentity:
                // The picker is built once and cached, so its range stays fixed at the date it was
                // first opened.
                if (birthdayPicker == null) {
                    Calendar startDate = Calendar.getInstance();//给开始时间赋值为当前时间，方便定位到自动滚动到当前时间
                    int startYear = startDate.get(Calendar.YEAR);
                    int startMonth = startDate.get(Calendar.MONTH);
                    int startDay = startDate.get(Calendar.DATE);
                    startDate.set(startYear, startMonth, startDay);
                    // The selectable range runs from 1 January of the year 100 years before the
                    // current one up to today, and the wheel opens on today; month index 0 is
                    // January.
                    Calendar startDate1 = Calendar.getInstance();//选择起始时间
                    Calendar endDate = Calendar.getInstance();//选择结束时间
                    /**
                     * 设置月份时需设置为i-1,因为系统月份是从0开始
                     */
                    startDate1.set(startYear - 100, 0, 1);//设置开始日期
                    endDate.set(startYear, startMonth, startDay);//设置终止日期
                    TimePickerBuilder builder0 = new TimePickerBuilder(UserInfoActivity.this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调
                            mInputBirthday.setText(formatBirthday(date));
                            mInputBirthday.setSelected(true);
                            refreshCommitButton();
                        }
                    });
                    // Only the year, month and day wheels are shown; the hour, minute and second
                    // flags are false.
                    builder0.setType(new boolean[]{true, true, true, false, false, false});
                    builder0.setSubmitColor(0xFF333333);
                    builder0.setCancelColor(0xFF333333);
                    builder0.setTitleText("请选择出生年月");
                    builder0.setDate(startDate);
                    builder0.setRangDate(startDate1, endDate);
                    birthdayPicker = builder0.build();
                    birthdayPicker.show();
                } else {
                    birthdayPicker.show();
                }
                break;
            case R.id.modify_address:
                Bundle bundle = new Bundle();
                // The editor gets inputType 1001 and, when the row holds a real address rather
                // than empty text or a 请输入 prompt, the current address to edit; its result returns
                // on request code 2.
                bundle.putInt("inputType", 1001);
                if (!StringUtils.isEmpty(mInputAddress.getText().toString()) && !mInputAddress.getText().toString().startsWith("请输入")) {
                    bundle.putString("address",mInputAddress.getText().toString());
                }
                launcherResult(2, this, CommonEditActivity.class, bundle);
                break;
            case R.id.btnCommit:
                submitInfo();
                break;
        }
    }

    /**
     * 提交资料
     */
    private void submitInfo() {
        // Checks run in screen order and stop at the first missing item with a toast: avatar,
        // name, sex, birthday, area, address. Text containing 请选择 or 请输入 counts as not filled.
        if (TextUtils.isEmpty(avatarUrl)) {
            ToastUtils.showShort(this, "请上传用户头像");
            return;
        }
        String nickName = mInputNickName.getText().toString();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showShort(this, "请输入用户姓名");
            return;
        }
        String sex = mTxtSex.getText().toString();
        if (StringUtils.isEmpty(sex) || sex.contains("请选择")) {
            ToastUtils.showShort(this, "请选择性别");
            return;
        }
        String birthday = mInputBirthday.getText().toString();
        if (StringUtils.isEmpty(birthday) || birthday.contains("请选择")) {
            ToastUtils.showShort(this, "请选择出生年月");
            return;
        }
        String cityText = mInputCity.getText().toString();
        if (StringUtils.isEmpty(cityText)|| cityText.contains("请选择")) {
            ToastUtils.showShort(this, "请选择省市区");
            return;
        }
        String address = mInputAddress.getText().toString();
        if (StringUtils.isEmpty(address) || address.contains("请输入") ) {
            ToastUtils.showShort(this, "请输入详细地址");
            return;
        }
        String sexUpload = "";
        if (sex.equals("男")) {//1男，2女
            sexUpload = "1";
        } else {
            sexUpload = "2";
        }
        // province, city and district come from the profile prefill or the last picker choice;
        // district is sent as the area field.
        HashMap<String, String> params = new HashMap<>();
        params.put("image", avatarUrl);
        params.put("username", nickName);
        params.put("sex", sexUpload);
        params.put("birthday", birthday);
        params.put("province", province);
        params.put("city", city);
        params.put("area", district);
        params.put("address", address);
        String url = "https://shop.example/api/v2/info/save";
        HttpRequest.getInstance().post(url, params, new JsonCallback<String>(this, true) {
            @Override
            public void onResponse(String data, int errno) {
                super.onResponse(data, errno);
                // Only a body of exactly [] is handled; any other body does nothing in this
                // callback.
                if (data.equals("[]")) {
                    // A sticky EventMessage with tag 7, chick true and teacherState 3 stays in
                    // EventBus, so subscribers registered later still get it; the local user
                    // record for the stored userPhone is then set to student.
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setTag(7);
                    eventMessage.setChick(true);
                    Bundle bundle = new Bundle();
                    bundle.putInt("teacherState", 3);
                    eventMessage.setBundle(bundle);
                    EventBus.getDefault().postSticky(eventMessage);
                    UserMsgDao userMsgDao = UserMsgDao.getInstance(mActivity);
                    userMsgDao.update(SPUtils.getInstance().getString("userPhone"), "student");
                    // Only the first-fill flow opens StudentMainActivity and posts the
                    // ChooiceIdentityActivity string event; both flows then close this screen.
                    if (fromChoice) {
                        launcher(mContext, StudentMainActivity.class);
                        EventBus.getDefault().post("ChooiceIdentityActivity");
                    }
                    finishActivity();
                }
            }
        });
    }

    private void loadAreaData() {
        String address = "https://shop.example/api/v1/area";
        HttpRequest.getInstance().get(address, false, "請求地址", new JsonCallback<ArrayList<JsonBean>>(this, false) {
            @Override
            public void onResponse(ArrayList<JsonBean> jsonBeans, int errno) {
                // provinces and jsonBeans are the same list, so removing the first entry also
                // drops it from the loop below, and index i of cities and areas then matches index
                // i of provinces.
                provinces = jsonBeans;
                provinces.remove(0);
                //====获取JSON格式数据成功，解析数据，放入数据=
                for (int i = 0; i < jsonBeans.size(); i++) {
                    ArrayList<String> cityList = new ArrayList<>();//添加城市
                    ArrayList<ArrayList<String>> city_AreaList = new ArrayList<>();//添加地区
                    // For province i, each city c adds its name to cityList and a copy of its
                    // district names to city_AreaList at the same index c.
                    for (int c = 0; c < jsonBeans.get(i).getCity().size(); c++) {//遍历该省份的所有城市
                        String cityName = jsonBeans.get(i).getCity().get(c).getName();
                        cityList.add(cityName);//添加城市
                        ArrayList<String> city_AreaList_temp = new ArrayList<>();//该城市的所有地区列表
                        city_AreaList_temp.addAll(jsonBeans.get(i).getCity().get(c).getArea());
                        city_AreaList.add(city_AreaList_temp);//添加该省所有地区数据
                    }
                    /**
                     * 添加城市数据
                     */
                    cities.add(cityList);
                    /**
                     * 添加地区数据
                     */
                    areas.add(city_AreaList);
                }
            }
        });
    }

    /**
     * 显示城市选择
     */
    private void showCityPicker() {
        //条件选择器
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(UserInfoActivity.this, new OnOptionsSelectListener() {
            // The size guards stop an empty list from throwing; if the area data is still empty,
            // all three parts stay empty and submitInfo reports the area as missing. Example:
            // options1 0, option2 1, options3 2 read provinces[0], cities[0][1] and
            // areas[0][1][2].
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                String province_txt = "";
                String city_txt = "";
                String area_txt = "";
                if (provinces.size() > 0) {
                    //省
                    province_txt = provinces.get(options1).getPickerViewText();
                }
                if (cities.size() > 0 && cities.get(options1).size() > 0) {
                    //市
                    city_txt = cities.get(options1).get(option2);
                }
                if (cities.size() > 0 && areas.get(options1).size() > 0 && areas.get(options1).get(option2).size() > 0) {
                    //区
                    area_txt = areas.get(options1).get(option2).get(options3);
                }
                province = province_txt;
                city = city_txt;
                district = area_txt;
                tx = province_txt + city_txt + area_txt;
                //省市区
                mInputCity.setText(tx);
                mInputCity.setSelected(true);
                refreshCommitButton();
            }
        });
        pvOptions.setTitleText("城市选择");
        pvOptions.setDividerColor(Color.BLACK);
        pvOptions.setTextColorCenter(Color.BLACK);
        pvOptions.setContentTextSize(20);
        // A new picker is built on every tap, so it always reads the current lists; setPicker
        // takes the three index-aligned lists in province, city, area order.
        OptionsPickerView pvOptions1 = pvOptions.build();
        pvOptions1.setPicker(provinces, cities, areas);
        pvOptions1.show();
    }

    /**
     * 格式化输入的时间20xx-xx-xx
     */
    private String formatBirthday(Date date) {
        // The pattern pads month and day to two digits, so 5 March gives the year followed by
        // -03-05.
        SimpleDateFormat inputDate = new SimpleDateFormat("yyyy-MM-dd");
        return inputDate.format(date);
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(File file, String type) {
        String url1 = "https://shop.example/api/v1/upload";
        // The format is the subtype after the slash; image/jpeg gives jpeg.
        String format = type.split("/")[1];
        HttpRequest.getInstance().postFileFormBody(url1, file, "2", format, new JsonCallback<String>(this, true) {
            @Override
            public void onResponse(String s, int errno) {
                super.onResponse(s, errno);
                // A null body leaves the previous avatar and avatarUrl unchanged.
                if (s == null) {
                    return;
                }
                // The returned string is both the image URL shown in mImg and the value later sent
                // as image on save.
                Glide.with(UserInfoActivity.this).load(s).into(mImg);
                avatarUrl = s;
                refreshCommitButton();
            }
        });
    }

    /**
     * 刷新提交按钮
     */
    private void refreshCommitButton() {
        // Only the background changes: shape_round_circel4 while the avatar or nickname is empty
        // or sex, birthday, area or address still shows prompt text, and shape_round_blue_8
        // otherwise. The button stays clickable either way, and submitInfo does the full check.
        String userName = mInputNickName.getText().toString();
        String sex = mTxtSex.getText().toString();
        String address = mInputAddress.getText().toString();
        String birthday = mInputBirthday.getText().toString();
        String city = mInputCity.getText().toString();
        if (TextUtils.isEmpty(avatarUrl) || TextUtils.isEmpty(userName) || sex.contains("请选择") ||
                birthday.contains("请选择") || city.contains("请选择") || address.contains("请输入")) {
            Drawable drawable = getDrawable(R.drawable.shape_round_circel4);
            mBtnCommit.setBackground(drawable);
        } else {
            Drawable drawable = getDrawable(R.drawable.shape_round_blue_8);
            mBtnCommit.setBackground(drawable);
        }
    }

    /**
     * Nothing is loaded here; the area list is requested from initView.
     */
    @Override
    public void loadData() {

    }

    /**
     * No event data to set up; the nickname watcher is added in bindEvent.
     */
    @Override
    public void initEventData() {

    }
}
