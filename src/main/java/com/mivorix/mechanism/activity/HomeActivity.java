/*
 * Builds and runs the home screen, which has a refreshable list of banner rows around a two-entry
 * identity row (teacher or institution), a right-hand navigation drawer with account and
 * maintenance actions, and queued notice popups. initView sets up views from the saved user and
 * starts the banner, notice, ad-image and device-info requests. bindEvent then attaches listeners
 * that dereference the adapter and popups initView created, so it must run after initView.
 * loadData refreshes user details and handles a notification intent. homeDataList is shared by
 * reference with the adapter and is changed only before notifyDataSetChanged. userType and
 * authState are written by the identity click and loadAuthState and read later by the
 * authentication popup listener. An IM online-status observer, registered in initView and removed
 * in onDestroy, can send the user back to the login screen.
 */
package com.mivorix.mechanism.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.institution.InstitutionAuthActivity;
import com.mivorix.mechanism.activity.institution.InstitutionHomeActivity;
import com.mivorix.mechanism.activity.teacher.CompleteTeacherInformationActivity;
import com.mivorix.mechanism.activity.teacher.InformationPickActivity;
import com.mivorix.mechanism.activity.teacher.MyStudentActivity;
import com.mivorix.mechanism.adapter.HomeAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.AgencyAuthInfo;
import com.mivorix.mechanism.entity.CompleteTeacherInformation;
import com.mivorix.mechanism.entity.EventMessage;
import com.mivorix.mechanism.entity.HomeBanner;
import com.mivorix.mechanism.entity.HomeData;
import com.mivorix.mechanism.entity.LoginRegisterData;
import com.mivorix.mechanism.entity.Notice;
import com.mivorix.mechanism.utils.APPUtil;
import com.mivorix.mechanism.utils.ActivityUtil;
import com.mivorix.mechanism.utils.CacheDataManager;
import com.mivorix.mechanism.utils.DeviceInfoModel;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.JsonUtils;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.AuthenticationPopup;
import com.mivorix.mechanism.view.ConfirmationDialog;
import com.mivorix.mechanism.view.DividerDecoration;
import com.mivorix.mechanism.view.LoadingDialog;
import com.mivorix.mechanism.view.NoticePopupWindow;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.netease.nim.musiceducation.AuthPreferences;
import com.netease.nim.musiceducation.business.activity.login.LogoutHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */

public class HomeActivity extends BaseActivity {
    /**
     * ButterKnife fills these from the layout given by layoutResID. mTxtBack is not a back button
     * here; it shows the left menu icon and opens the right-hand drawer through onViewClicked.
     */
    @BindView(R.id.mTxtBack)
    ImageView mTxtBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.mImgRight)
    ImageView mImgRight;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mDrawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.mNavigationRight)
    NavigationView mNavigationRight;

    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
     * the first press always show the hint.
     */
    private long lastBackTime = 0;
    private HomeAdapter adapter;
    /**
     * Row list handed to HomeAdapter by reference; loadBanners, buildMiddleList and the refresh
     * listener change it in place and then notify the adapter.
     */
    private List<HomeData> homeDataList;
    /**
     * Created on the first cache clear and reused for later clears.
     */
    private LoadingDialog loadingDialog;
    private ImageView headerImage;//界面头像
    private TextView headerName;//界面用户名
    private TextView cacheSizeText;//清理缓存布局展示
    private TextView versionText;
    /**
     * Read once in initView right after the upgrade check is started; checkUpgrade only tests it
     * for null.
     */
    private UpgradeInfo upgradeInfo;
    private String versionName;
    private CompleteTeacherInformation teacherInfo;
    private AgencyAuthInfo agencyAuthInfo;
    /**
     * Set by loadAuthState: -1 when the server sends an empty array, otherwise the state field of
     * the parsed record; the popup listener branches on -1, 2 and 3.
     */
    private int authState;//认证状态
    /**
     * 1 for the teacher entry and 2 for the institution entry of the identity row; it selects both
     * the lookup URL and the popup branch.
     */
    private int userType;//用户类型
    /**
     * Queue of fetched notices not yet shown; the head is removed each time one is displayed, and
     * the popup's dismiss listener drains the rest.
     */
    private List<Notice> noticeList;//通知公告集合
    private AuthenticationPopup authPopup;
    private NoticePopupWindow noticePopup;

    @Override
    protected int layoutResID() {
        return R.layout.activity_home;
    }

    /**
     * Order matters: the adapter, popups and notice queue must exist before bindEvent runs.
     * loadBanners fills the list asynchronously, so the RecyclerView starts empty.
     */
    @Override
    public void initView() {
        mTitle.setText(getString(R.string.app_name));
        // Clears the teacher flag each time the home screen is built.
        SPUtils.getInstance().put("isTeacher", false);
        // Registers with true to start watching; onDestroy passes false with the same observer to
        // stop.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, true);
        mTxtBack.setImageResource(R.mipmap.home_left_image);
        mTxtBack.setVisibility(View.VISIBLE);
        mRefreshLayout.setEnableLoadMore(false);
        mNavigationRight.setItemIconTintList(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerDecoration(this, 0, SizeUtils.dp2px(20), Color.WHITE));
        homeDataList = new ArrayList<>();
        // Starts an upgrade check, and upgradeInfo is read straight after it, so only information
        // already available at that moment is kept.
        Beta.checkUpgrade();
        upgradeInfo = Beta.getUpgradeInfo();

        // Fills the drawer header from the user JSON saved under "user"; loadUserDetails later
        // overwrites both views with fresh server data.
        LoginRegisterData loginData = JsonUtils.fromJson(SPUtils.getInstance().getString("user"), LoginRegisterData.class);
        View headerView = mNavigationRight.getHeaderView(0);
        RelativeLayout header = (RelativeLayout) headerView.findViewById(R.id.mHeader);
        headerImage = header.findViewById(R.id.headImage);
        ImageLoaderUtil.getInstance().loadNormalImageNoPe(this, loginData.getImage(), headerImage);
        headerName = header.findViewById(R.id.headName);
        headerName.setText(loginData.getUsername());
        // The 160 dp and 105 dp sizes match the heights loadBanners sets on the top banner row and
        // the ad rows.
        adapter = new HomeAdapter(homeDataList, SizeUtils.dp2px(160), SizeUtils.dp2px(90), SizeUtils.dp2px(105));
        mRecyclerView.setAdapter(adapter);

        // Each drawer item carries its own action view; the clear-cache item reuses the
        // versionText id to show the cache size.
        RelativeLayout clearCacheLayout = (RelativeLayout) mNavigationRight.getMenu().findItem(R.id.drawer_clear_cache).getActionView();
        cacheSizeText = clearCacheLayout.findViewById(R.id.versionText);
        String size = CacheDataManager.getTotalCacheSize(this);
        cacheSizeText.setText(size);

        RelativeLayout versionLayout = (RelativeLayout) mNavigationRight.getMenu().findItem(R.id.drawer_check_update).getActionView();
        versionText = (TextView) versionLayout.findViewById(R.id.versionText);
        versionName = "v" + APPUtil.getVersionName(this);
        versionText.setText(versionName);
        authPopup = new AuthenticationPopup(this);
        noticeList = new ArrayList<>();
        noticePopup = new NoticePopupWindow(this);
        loadBanners();

        // Notices load 1.5 seconds after setup instead of straight away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadNotices();
            }
        }, 1500);//获取通知公告信息

        // Each stored banner value is passed back into getAdverImage, which compares it with the
        // server's current image to decide whether to download again.
        String adImgUrl = SPUtils.getInstance().getString("OrganReInto");
        String splashImgUrl = SPUtils.getInstance().getString("OrganStartUp");
        getAdverImage(adImgUrl, "organ_re_into", "OrganReInto");
        getAdverImage(splashImgUrl, "organ_start_up", "OrganStartUp");
        //提交设备信息
        String os = "Android" + Build.VERSION.RELEASE;
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String reolution = DeviceInfoModel.getInstance().getResolution(this);
        String version = "v" + APPUtil.getVersionName(this);
        String userName = SPUtils.getInstance().getUserData().getUsername();
        commitDeviceInfo(os, brand, model, reolution, userName, version);
    }

    /**
     * Requests the banner whose type is s and expects the response object to hold an array under
     * that same key. key names the local file and preference that downloadAdverImage writes, and s
     * names the preference that holds the raw first array element.
     */
    private void getAdverImage(String imgUrl, String key, String s) {
        //获取图片
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("banner_type", s);
        HttpRequest.getInstance().post("https://api.lessons.example/api/v1/getbanner", hashMap, new JsonCallback<String>(this, false) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray jsonArray = object.getJSONArray(s);
                    // Stores the first array element as text under s; initView reads this value
                    // back as imgUrl on the next start.
                    SPUtils.getInstance().put(s, jsonArray.getString(0));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String url = jsonObject.getString("banner_thumb");
                    // A download starts when imgUrl is empty or differs from banner_thumb; only an
                    // equal, non-empty value skips it.
                    if (!TextUtils.isEmpty(imgUrl)) {
                        if (!imgUrl.equals(url)) {
                            downloadAdverImage(key, url);
                        }
                    } else {
                        downloadAdverImage(key, url);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Attaches every listener; it relies on adapter, noticePopup and authPopup created in
     * initView.
     */
    @Override
    public void bindEvent() {

        // Shows queued notices one at a time. For example, with three fetched notices, loadNotices
        // shows the first and leaves two; each dismissal shows the next, and the dismissal after
        // the third finds the queue empty and resets the window alpha.
        if (noticePopup != null) {
            noticePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //如果再有公告信息则继续展示
                    if (noticeList.size() != 0) {
                        noticePopup.setData(noticeList.get(0).getTitle(), noticeList.get(0).getContent());
                        noticePopup.show();
                        noticeList.remove(0);
                    } else {
                        //恢复背景透明度
                        noticePopup.dismiss();
                        Window window = getWindow();
                        WindowManager.LayoutParams params = window.getAttributes();
                        params.alpha = 1.0f;
                        window.setAttributes(params);
                    }
                }
            });
        }

        // viewPosition follows the entry order in buildMiddleList: 0 is the teacher entry and 1
        // the institution entry; any other index does nothing.
        adapter.setItemClickListener(new HomeAdapter.OnClickListener() {
            @Override
            public void onItemChildClick(int position, int viewPosition) {
                // position is the index of the tapped identity row in homeDataList.
                List<HomeData.MiddleData> middleDataList = homeDataList.get(position).getMiddleList();
                switch (viewPosition) {
                    case 0:
                        //我是老师
                        userType = 1;
                        loadAuthState(userType);
                        break;
                    case 1:
                        //机构管理
                        userType = 2;
                        loadAuthState(userType);
                        break;
                }
            }
        });
        // Banners of type 1 do nothing when tapped; any other type opens CommonWebActivity with
        // type 1003 and the tapped banner in the bundle.
        adapter.setOnBannerClickListener(new HomeAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(int adapterPosition, int bannerPosition) {
                Bundle bundle;
                List<HomeBanner.BannerData> dataList = homeDataList.get(adapterPosition).getDataList();
                if (dataList.get(bannerPosition).getType() != 1) {
                    bundle = new Bundle();
                    bundle.putInt("type", 1003);
                    bundle.putSerializable("banner", dataList.get(bannerPosition));
                    launcher(HomeActivity.this, CommonWebActivity.class, bundle);
                }
            }
        });

        // Whatever item is chosen, the drawer is closed and true is returned, so the item counts
        // as handled.
        mNavigationRight.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.drawer_privatize:
                        launcher(mContext, DeviceProbingActivity.class);
                        break;
                    case R.id.drawer_change_pwd:
                        launcher(mContext, ChangePasswordActivity.class);
                        break;
                    case R.id.drawer_information:
                        launcher(mContext, NotificationActivity.class);
                        break;
                    case R.id.drawer_about_us:
                        launcher(mContext, AboutUsActivity.class);
                        break;
                    case R.id.drawer_check_update:
                        checkUpgrade();
                        break;
                    case R.id.drawer_logout:
                        showLogoutDialog();
                        break;
                    // The ad images are deleted at once, but the general cache is cleared after a
                    // 2-second delay, and only then is the size label refreshed and the dialog
                    // closed.
                    case R.id.drawer_clear_cache:
                        // The dialog is built once with the "清理中" label and reshown on later
                        // clears.
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog(HomeActivity.this, "清理中");
                            loadingDialog.show();
                        } else {
                            loadingDialog.show();
                        }
                        deleteAdverImages();
                        //清除缓存
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CacheDataManager.clearAllCache(HomeActivity.this);
                                loadingDialog.dismiss();
                                String s = CacheDataManager.getTotalCacheSize(HomeActivity.this);
                                cacheSizeText.setText(s);
                            }
                        }, 2000);
                        break;
                }
                mDrawerLayout.closeDrawer(mNavigationRight);
                return true;
            }
        });

        // Routes by the state that the last loadAuthState call stored. States -1 and 2 open the
        // teacher or institution authentication form, and 3 opens the teacher or institution home.
        // Any other state only dismisses the popup. For institutions the bundle carries
        // agencyAuthInfo, which keeps the last parsed record and stays null until one has been
        // parsed.
        authPopup.setOnAuthLinstener(new AuthenticationPopup.OnAuthLinstener() {
            @Override
            public void onAuth() {
                Bundle bundle = new Bundle();
                if (userType == 1) {
                    //我是老师
                    if (authState == -1 || (authState == 2)) {
                        //没有进行认证或者认证未通过
                        launcher(HomeActivity.this, CompleteTeacherInformationActivity.class);
                    } else if (authState == 3) {
                        //进入老师首页
                        launcher(mContext, InformationPickActivity.class);
                    }
                } else {
                    if (authState == -1 || (authState == 2)) {
                        //去进行机构认证
                        bundle.putSerializable("agency", agencyAuthInfo);
                        launcher(HomeActivity.this, InstitutionAuthActivity.class, bundle);
                    } else if (authState == 3) {
                        //进入机构旗下
                        bundle.putSerializable("agency", agencyAuthInfo);
                        launcher(HomeActivity.this, InstitutionHomeActivity.class, bundle);
                    }
                }
                authPopup.dismiss();
            }
        });

        // Clears the rows before loadBanners rebuilds them. finishRefresh runs at once, not when
        // the request returns, so the spinner stops before new data arrives.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                homeDataList.clear();
                loadBanners();
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void initEventData() {

    }

    /**
     * Fetches fresh user details, then handles the intent that started the activity, which may
     * come from an IM notification.
     */
    @Override
    public void loadData() {
        loadUserDetails();
        handleIntent(getIntent());
    }

    /**
     * Sticky, so an event posted before this activity registered is still delivered. Only tag 6
     * with "release" equal to "userData" reloads the user details.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getNotUserData(EventMessage eventMessage) {
        if (eventMessage.getTag() == 6) {
            if (eventMessage.getBundle().getString("release").equals("userData")) {
                loadUserDetails();
            }
        }
    }

    /**
     * Posts device details; the response is only passed to the base callback.
     */
    private void commitDeviceInfo(String os, String brand, String model, String reolution, String userName, String version) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", userName);
        params.put("os", os);
        params.put("brand", brand);
        params.put("model", model);
        params.put("resolution", reolution);
        params.put("version", version);
        String url = "https://api.lessons.example/api/v1/loginLog";
        HttpRequest.getInstance().post(url, params, new JsonCallback<String>(this, false) {
            @Override
            public void onResponse(String bean, int id) {
                super.onResponse(bean, id);
            }
        });
    }

    /**
     * Before saving, the response gets the access and refresh tokens already in preferences, so
     * the record stored by setLoginRegister keeps them. It then refreshes the drawer header.
     */
    private void loadUserDetails() {
        HttpRequest.getInstance().post("https://api.lessons.example/api/v1/details", new HashMap<>(), new JsonCallback<LoginRegisterData>(this, false) {
            @Override
            public void onResponse(LoginRegisterData loginRegisterData, int id) {
                super.onResponse(loginRegisterData, id);
                loginRegisterData.setAccess_token(SPUtils.getInstance().getString("token"));
                loginRegisterData.setRefresh_token(SPUtils.getInstance().getString("refreshToken"));
                SPUtils.getInstance().setLoginRegister(loginRegisterData);
                //设置头像
                ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, loginRegisterData.getImage(), headerImage);
                headerName.setText(loginRegisterData.getUsername());
            }
        });
    }

    //加载通知公告接口
    private void loadNotices() {
        // The parameter shadows the field, hence HomeActivity.this. An empty result leaves the
        // queue alone and shows nothing; otherwise all notices are appended and the first is shown
        // and removed, leaving the rest to the dismiss listener.
        HttpRequest.getInstance().get("https://api.lessons.example/api/v1/notice/show", new HashMap<>(), new JsonCallback<List<Notice>>(this, false) {
            @Override
            public void onResponse(List<Notice> noticeList, int id) {
                super.onResponse(noticeList, id);
                if (noticeList.size() == 0)
                    return;
                HomeActivity.this.noticeList.addAll(noticeList);
                noticePopup.setData(HomeActivity.this.noticeList.get(0).getTitle(), HomeActivity.this.noticeList.get(0).getContent());
                noticePopup.show();
                HomeActivity.this.noticeList.remove(0);
            }
        });
    }

    /**
     * When the status says auto-login will not happen, opens the login screen with a "reLogin"
     * extra and finishes. When it asks for a new login, logs in again with the saved IM
     * credentials. Other status codes are ignored.
     */
    private Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code.wontAutoLogin()) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), LoginRegisterActivity.class);
                intent.putExtra("reLogin", "reLogin");
                startActivity(intent);
                finish();
            } else if (code.shouldReLogin()) {

                loginIm();
            }
        }
    };

    /**
     * Registers this activity with Beta.canShowUpgradeActs, then opens UpgradeActivity if initView
     * captured upgrade information, or shows an "up to date" toast if not.
     */
    private void checkUpgrade() {
        Beta.canShowUpgradeActs.add(HomeActivity.class);
        if (upgradeInfo != null) {
            Intent intent = new Intent(this, UpgradeActivity.class);
            startActivity(intent);
        } else {
            showToast("已是最新版本");
        }
    }

    /**
     * Logs in to IM with the account and token saved in AuthPreferences. Success does nothing
     * more; a failure code or an exception is logged and shown as a toast.
     */
    private void loginIm() {
        String account = AuthPreferences.getUserAccount();
        String token = AuthPreferences.getUserToken();

        // 登录
        LoginInfo info = new LoginInfo(account, token);

        RequestCallback callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.e("网易云登录失败", "异常" + code);
                        showToast("登录失败，请重新尝试");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtil.tag("网易云登录异常", exception.toString());
                        showToast("网络连接超时，请重新进入APP");
                    }
                };
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }


    /**
     * On confirm, sends the server logout request and then clears the IM room info, logs out of IM
     * and blanks the saved account. The request's callbacks clear login info and open the login
     * screen whether it succeeds or fails.
     */
    private void showLogoutDialog() {
        ConfirmationDialog dialog = new ConfirmationDialog(mContext);
        dialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
            @Override
            public void onSure() {
                String userPhone = SPUtils.getInstance().getString("userPhone");
                String userId = SPUtils.getInstance().getString("userId");
                requestLogout(userId, userPhone);
                AuthPreferences.saveRoomInfo(null);
                LogoutHelper.logout();
                AuthPreferences.saveUserAccount("");
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.setDialogTitle("退出登录");
        dialog.setSure("确认退出");
        dialog.setDialogTitle("您确定退出吗?");
        dialog.show();
    }

    //获取广告图片
    private void loadBanners() {
        HashMap<String, String> params = new HashMap<>();
        // One request fetches several banner types as a comma-separated list, and HomeBanner
        // splits them into the agency banner and three ad groups.
        params.put("banner_type", "8,9,10,11");
        HttpRequest.getInstance().post("https://api.lessons.example/api/v1/getbanner", params, new JsonCallback<String>(this, false) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                Gson gson = new Gson();
                // Gson maps the response onto HomeBanner; each group is copied into a new list
                // before being set on its row.
                HomeBanner banner = gson.fromJson(response, HomeBanner.class);
                HomeData headerData = new HomeData();
                headerData.setItemType(1);
                List<HomeBanner.BannerData> list = new ArrayList<>();
                list.addAll(banner.getAgencyBanner());
                headerData.setDataList(list);
                headerData.setHeight(SizeUtils.dp2px(160));
                homeDataList.add(0, headerData);
                buildMiddleList();

                HomeData adaData = new HomeData();
                adaData.setItemType(1);
                List<HomeBanner.BannerData> list1 = new ArrayList<>();
                list1.addAll(banner.getAgencyAdOne());
                adaData.setDataList(list1);
                adaData.setHeight(SizeUtils.dp2px(105));
                homeDataList.add(adaData);

                HomeData adaData2 = new HomeData();
                adaData2.setItemType(1);
                List<HomeBanner.BannerData> list2 = new ArrayList<>();
                list2.addAll(banner.getAgencyAdTwo());
                adaData2.setDataList(list2);
                adaData2.setHeight(SizeUtils.dp2px(105));
                homeDataList.add(adaData2);

                HomeData adaData3 = new HomeData();
                adaData3.setItemType(1);
                List<HomeBanner.BannerData> list3 = new ArrayList<>();
                list3.addAll(banner.getAgencyAdThree());
                adaData3.setDataList(list3);
                adaData3.setHeight(SizeUtils.dp2px(105));
                homeDataList.add(adaData3);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                buildMiddleList();
                adapter.notifyDataSetChanged();
            }
        });
    }

    //删除启动页缓存图片
    private void deleteAdverImages() {
        String splashImgUrl = SPUtils.getInstance().getString("organ_start_up");//启动页图片
        String adImgUrl = SPUtils.getInstance().getString("organ_re_into");//再次进入图片
        File file1 = new File(splashImgUrl);
        File file2 = new File(adImgUrl);
        if (file1.exists() && file1.isFile()) {
            file1.delete();
        }
        if (file2.exists() && file2.isFile()) {
            file2.delete();
        }
    }

    //创建身份列表
    private void buildMiddleList() {
        HomeData homeData = new HomeData();
        homeData.setItemType(2);
        List<HomeData.MiddleData> list = new ArrayList<>();
        list.add(new HomeData.MiddleData(R.mipmap.home_middle_04, "我是老师", "Teacher"));
        list.add(new HomeData.MiddleData(R.mipmap.home_middle_02, "机构管理", "Istitutions"));
        homeData.setMiddleList(list);
        homeDataList.add(homeData);
    }

    /**
     * The left icon opens the drawer that sits on the right.
     */
    @OnClick(R.id.mTxtBack)
    public void onViewClicked() {
        mDrawerLayout.openDrawer(mNavigationRight);
    }

    //退出登录时的网络请求
    private void requestLogout(String userId, String userPhone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        String url = "https://api.lessons.example/api/v1/logout";
        HttpRequest.getInstance().post(url, params, new JsonCallback<String>(this, true) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                SPUtils.getInstance().clearLoginInfo();
                launcher(mContext, LoginRegisterActivity.class);
                finishActivity();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                SPUtils.getInstance().clearLoginInfo();
                launcher(mContext, LoginRegisterActivity.class);
                finishActivity();
            }
        });
    }

    /**
     * Handles a plain String event; only "relogin" closes this screen and opens the login screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOut(String loginOut) {
        if (loginOut.equals("relogin")) {
            finishActivity();
            launcher(mContext, LoginRegisterActivity.class);
        }

    }

    /**
     * With the drawer open, back only closes it and leaves the timer alone. Otherwise two presses
     * within 2 seconds exit. For example, a press at t=10000 ms with lastBackTime 0 shows the hint
     * and stores 10000; a press at 11500 (gap 1500) finishes every activity and saves
     * "finish"=true; a press at 12500 instead (gap 2500) would only show the hint again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mDrawerLayout.isDrawerOpen(mNavigationRight))
                mDrawerLayout.closeDrawer(mNavigationRight);
            else {
                if (System.currentTimeMillis() - lastBackTime > 2 * 1000) {
                    ToastUtils.showShort(this, "再按一次退出程序");
                    lastBackTime = System.currentTimeMillis();
                } else {
                    ActivityUtil.getInstance().finishAllActivity();
                    SPUtils.getInstance().put("finish", true);
                    HomeActivity.this.finish();
                }
            }

            //true:已处理该事件，不继续传播
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the status observer added in initView, so it no longer fires for a destroyed
        // activity.
        super.onDestroy();
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, false);
    }


    /**
     * An intent delivered to this running instance goes through the same handling as the one that
     * created it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    //网易云跳转聊天界面
    private void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            int type = extras.getInt("msg");
            //判断是通知还是点击
            if (type == 1) {
                ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");//获取消息，是不是点击的
                //判断消息是点击了单聊还是群聊
                if (messages != null) {
                    if (messages.size() > 1) {  //群聊
                        //跳转到群聊记录页面
                        launcher(mContext, MyStudentActivity.class, extras);
                    } else { //点击单聊item
                        NimUIKit.startP2PSession(this, messages.get(0).getFromAccount());
                    }
                }
            }
        }
    }

    //判断认证状态
    private void loadAuthState(final int userType) {
        String url = userType == 1 ? "https://api.lessons.example/api/v1/member/show" : "https://api.lessons.example/api/v1/store/show";
        HttpRequest.getInstance().get(url, new JsonCallback<String>(this, true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (response.equals("[]")) {
                    //没有认证
                    authState = -1;
                    authPopup.setData(authState, userType, "");
                } else {
                    Bundle bundle = new Bundle();
                    if (userType == 1) {
                        // Teacher records are parsed with JsonUtils and institution records with
                        // Gson; only the institution record is kept for the popup listener's
                        // bundle.
                        teacherInfo = JsonUtils.fromJson(response, CompleteTeacherInformation.class);
                        authState = teacherInfo.getState();
                        String remarks = teacherInfo.getRemarks();
                        authPopup.setData(authState, userType, remarks);
                        if (authState == 3) {
                            launcher(mContext, InformationPickActivity.class);
                        }
                    } else {
                        Gson gson = new Gson();
                        agencyAuthInfo = gson.fromJson(response, AgencyAuthInfo.class);
                        authState = agencyAuthInfo.getState();
                        String remarks = agencyAuthInfo.getRemarks();
                        authPopup.setData(authState, userType, remarks);
                        if (authState == 3) {  //认证通过的机构
                            bundle.putSerializable("agency", agencyAuthInfo);
                            launcher(HomeActivity.this, InstitutionHomeActivity.class, bundle);
                        }
                    }
                }
            }
        });
    }

    /**
     * Glide's blocking download runs on an io thread, and the copy runs on a new thread. The file
     * is copied to a hidden name built from the key, for example ".organ_start_up.jpg", inside a
     * musicapp folder on external storage. Failures at any step are only printed.
     */
    private void downloadAdverImage(final String key, final String imageUrl) {

        final Observable<File> downloadFileObservable = Observable.create(
                new ObservableOnSubscribe<File>() {
                    @Override
                    public void subscribe(ObservableEmitter<File> e) throws Exception {
                        e.onNext(Glide.with(mContext).load(imageUrl).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get());
                        e.onComplete();
                    }
                });
        downloadFileObservable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        File destDir = Environment.getExternalStorageDirectory();//获取外部存储设备的共有目录。

                        File publicDir = new File(destDir, "musicapp");
                        if (!publicDir.exists()) {
                            publicDir.mkdirs();
                        }
                        // The leading dot gives a hidden file name, and the fixed name means each
                        // download overwrites the previous image for that key.
                        String localImageName = "." + key + ".jpg";
                        File localImageFile = new File(publicDir, localImageName);//真正的目标文件
                        // The path is saved before the copy runs, so deleteAdverImages can find
                        // the file later; a failed copy still leaves the path recorded.
                        SPUtils.getInstance().put(key, localImageFile.getAbsolutePath());
                        copyFile(file, localImageFile);
                        // Asks the media scanner to index the new file.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(localImageFile.getPath()))));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 at the end of the input. An exception stops
     * the copy and is printed, which can leave a partial destination file. Both streams are closed
     * in finally.
     */
    public void copyFile(File resFile, File destFile) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(resFile);
            outputStream = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024];
            int length;

            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                inputStream = null;
                outputStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
