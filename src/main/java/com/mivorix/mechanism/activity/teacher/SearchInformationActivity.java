/*
 * Lets a teacher find a store by name and bind to it. Text typed while the touch began inside the
 * input triggers a search with the loading flag off, and the keyboard search action triggers one
 * with it on. A non-empty result replaces the banner with the result list. Picking a result fills
 * the input and stores its id in boundStoreId, which the right header button requires before it
 * posts the binding with an identity taken from the user type. A successful bind returns RESULT_OK
 * and finishes; loadData only fetches the banner.
 */
package com.mivorix.mechanism.activity.teacher;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivorix.mechanism.adapter.SearchMechanismAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.HomeBanner;
import com.mivorix.mechanism.entity.SearchMechanism;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.KeyboardUtils;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.utils.StringUtils;
import com.netease.nim.musiceducation.AuthPreferences;
import com.mivorix.mechanism.R;
import com.stx.xhb.androidx.XBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索并绑定机构
 */
public class SearchInformationActivity extends BaseActivity {

    @BindView(R.id.organization_names)
    TextView organizationNames;
    @BindView(R.id.organization_names_input)
    EditText organizationNamesInput;
    @BindView(R.id.information_recycle)
    RecyclerView informationRecycle;
    @BindView(R.id.information_banner)
    XBanner informationBanner;

    private SearchMechanismAdapter adapter;
    private String boundStoreId;
    private List<SearchMechanism.DataBean> results;

    /**
     * Set on each ACTION_DOWN from where the touch landed; afterTextChanged searches only while it
     * is true.
     */
    private boolean inputActive = false;

    @Override
    protected int layoutResID() {
        return R.layout.activity_search_information;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isViewHeadline = true;
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, so the views of layoutResID must already be in the
        // content view by then.
        ButterKnife.bind(this);
    }

    @CallSuper
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // 记录按下位置是否落在输入框内，输入框外的按下不触发联想搜索
            if (KeyboardUtils.isShouldHideInput(v, ev)) {
                inputActive = false;
            } else {
                inputActive = true;
            }
        }
        // Always forwards to super, so recording the flag never blocks touch delivery.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initView() {
        viewHead.setTitle(getString(R.string.search_teacher_information));
        viewHead.setRightBackgroundResource(R.drawable.button_alpha);
        viewHead.setRightTextResource2(getString(R.string.ok_yes));
        viewHead.setRightTextColor2(R.color.white);
        results = new ArrayList<>(0);
        // Starts with the banner shown and the list hidden; searches and selections swap the two.
        informationRecycle.setVisibility(View.GONE);
        informationBanner.setVisibility(View.VISIBLE);
        adapter = new SearchMechanismAdapter(results);
        informationRecycle.setAdapter(adapter);
        informationRecycle.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void bindEvent() {
        organizationNamesInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // An empty box sends no search; true is passed as the loading flag of the request.
                if (!StringUtils.isEmpty(organizationNamesInput.getText().toString()))
                    searchStores(organizationNamesInput.getText().toString(), true);
            }
            // Returning false leaves the editor's default handling of the action in place.
            return false;
        });
        organizationNamesInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.e("输入", "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.e("输入", "onTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including setText from code, so picking a result can start
                // another search if inputActive is still true.
                if (!StringUtils.isEmpty(organizationNamesInput.getText().toString()) && inputActive) {
                    LogUtil.e("输入", "afterTextChanged");
                    searchStores(organizationNamesInput.getText().toString(), false);
                }
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // boundStoreId is set only here, so the header button refuses to bind until a result
            // has been picked.
            organizationNamesInput.setText(this.adapter.getData().get(position).getTitle());
            boundStoreId = this.adapter.getData().get(position).getId();
            informationRecycle.setVisibility(View.GONE);
            informationBanner.setVisibility(View.VISIBLE);
        });
        viewHead.setRightLayoutClickListener(v -> {
            if (StringUtils.isEmpty(boundStoreId)) {
                showToast("请选择机构绑定");
            } else {
                bindStore();
            }
        });
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void loadData() {
        loadBanners();
    }

    private void bindStore() {
        HashMap<String, String> params = new HashMap<>(0);
        params.put("storeid", boundStoreId);
        // User type 0 sends identity 1 and type 1 sends identity 2; any other type sends no
        // identity.
        if (AuthPreferences.getKeyUserType() == 0) {
            params.put("identity", "1");
        } else if (AuthPreferences.getKeyUserType() == 1) {
            params.put("identity", "2");
        }
        HttpRequest.getInstance().post("https://api.example/api/v1/relation/add", params, "绑定机构", new JsonCallback<String>(this, true) {
            @Override
            public void onResponse(String data, int id) {
                super.onResponse(data, id);
                showToast("加入机构成功");
                setResult(RESULT_OK);
                finishActivity();
            }
        });
    }

    private void searchStores(String str, boolean loading) {
        HashMap<String, String> params = new HashMap<>(0);
        params.put("keyword", str);
        HttpRequest.getInstance().get("https://api.example/api/v1/store/list", params, new JsonCallback<SearchMechanism>(this, loading) {
            @Override
            public void onResponse(SearchMechanism searchMechanism, int id) {
                super.onResponse(searchMechanism, id);
                // A null or empty result hides the list and shows the banner, but leaves the
                // adapter's old data in place.
                if (searchMechanism.getData() != null && searchMechanism.getData().size() != 0) {
                    informationBanner.setVisibility(View.GONE);
                    informationRecycle.setVisibility(View.VISIBLE);
                    adapter.replaceData(searchMechanism.getData());
                } else {
                    informationRecycle.setVisibility(View.GONE);
                    informationBanner.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadBanners() {
        HashMap<String, String> params = new HashMap<>(0);
        params.put("banner_type", "15");
        HttpRequest.getInstance().post("https://api.example/api/v1/getbanner", params, new JsonCallback<HomeBanner>(this, false) {
            @Override
            public void onResponse(HomeBanner homeBanner, int id) {
                super.onResponse(homeBanner, id);
                // The banner is resized and filled only when the response holds at least one item;
                // otherwise it keeps its layout parameters.
                if (homeBanner.getTeacherSearach().size() > 0) {
                    // Height is fixed at 300dp and aligned to the parent's bottom.
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(300));
                    param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    informationBanner.setLayoutParams(param);
                    List<HomeBanner.BannerData> banners = homeBanner.getTeacherSearach();
                    informationBanner.setBannerData(banners);
                    informationBanner.setLayoutParams(param);
                    // Each page loads the model's XBannerUrl_2 image into that page's ImageView.
                    informationBanner.loadImage((XBanner.XBannerAdapter) (banner, model, view, position) -> {
                        HomeBanner.BannerData homeBanner1 = (HomeBanner.BannerData) model;
                        ImageView imageView = (ImageView) view;
                        ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, homeBanner1.getXBannerUrl_2(), imageView);
                    });
                }
            }
        });
    }
}
