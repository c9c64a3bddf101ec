/*
 * Home screen for one agency, showing a list of an optional banner row, an eight-entry menu row
 * and a module row, and routing taps to the agency's feature screens. initView reads the
 * AgencyAuthInfo passed under "agency", sets up a list that cannot be refreshed and calls
 * loadBanner. The banner request's callback builds the rows and refreshes the adapter, on success
 * and on error. A menu tap passes the same agency object in a bundle to the chosen screen. A
 * banner tap opens CommonWebActivity unless the banner's type is 1.
 */
package com.mivorix.mechanism.activity.institution;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.CommonWebActivity;
import com.mivorix.mechanism.adapter.HomeAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.AgencyAuthInfo;
import com.mivorix.mechanism.entity.HomeBanner;
import com.mivorix.mechanism.entity.HomeData;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.view.DividerDecoration;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class InstitutionHomeActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * String form of the agency's id.
     */
    private String agencyId;

    private HomeAdapter adapter;
    private List<HomeData> dataList;
    private List<HomeData.MiddleData> middleList;
    /**
     * The whole agency object, forwarded under "agency" to every screen opened from the menu.
     */
    private AgencyAuthInfo agency;

    @Override
    protected int layoutResID() {
        return 2131492939;
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void initView() {
        agency = (AgencyAuthInfo) getIntent().getExtras().getSerializable("agency");
        agencyId = "" + agency.getId();
        mTitle.setText(agency.getTitle());
        // Refresh and load-more are both off, so the refresh layout only holds the list.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerDecoration(this, 0, SizeUtils.dp2px(20), Color.WHITE));
        // Writes false under the key isTeacher in SPUtils each time this screen is set up.
        SPUtils.getInstance().put("isTeacher", false);
        dataList = new ArrayList<>();
        // The adapter gets three pixel sizes: 180 dp, 90 dp and 140 * 0.75 = 105 dp.
        adapter = new HomeAdapter(dataList, SizeUtils.dp2px(180), SizeUtils.dp2px(90), SizeUtils.dp2px(140 * 0.75f));
        mRecyclerView.setAdapter(adapter);
        // The list stays empty until loadBanner's callback adds rows.
        loadBanner();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void bindEvent() {
        adapter.setItemClickListener(new HomeAdapter.OnClickListener() {
            @Override
            public void onItemChildClick(int position, int itemPosition) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("agency", agency);
                // itemPosition follows the order of middleList in addStaticMenuData, entries 0 to
                // 7. Only cases 0 and 1 also pass agencyId, and case 1 opens CommonWebActivity
                // with type 1002.
                switch (itemPosition) {
                    case 0:
                        //排课
                        bundle.putString("agencyId", agency.getId() + "");
                        launcher(InstitutionHomeActivity.this, InstitutionSchedulePlanActivity.class, bundle);
                        break;
                    case 1:
                        bundle.putInt("type", 1002);
                        bundle.putString("agencyId", agency.getId() + "");
                        launcher(InstitutionHomeActivity.this, CommonWebActivity.class, bundle);
                        break;
                    case 2:
                        //钱包
                        launcher(InstitutionHomeActivity.this, InstitutionWalletActivity.class, bundle);
                        break;
                    case 3:
                        //课程
                        launcher(InstitutionHomeActivity.this, InstitutionCourseActivity.class, bundle);
                        break;
                    case 4:
                        //班级通知
                        launcher(InstitutionHomeActivity.this, InstitutionClassNoteActivity.class, bundle);
                        break;
                    case 5:
                        //老师
                        launcher(InstitutionHomeActivity.this, InstitutionTeacherActivity.class, bundle);
                        break;
                    case 6:
                        //动态
                        launcher(InstitutionHomeActivity.this, InstitutionDynamicActivity.class, bundle);
                        break;
                    case 7:
                        //银行管理
                        launcher(InstitutionHomeActivity.this, InstitutionBankManagerActivity.class, bundle);
                        break;
                    default:
                        break;
                }
            }
        });

        adapter.setOnBannerClickListener(new HomeAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(int position, int itemPosition) {
                // position picks the banner row in dataList and itemPosition picks the banner
                // inside it. Banners of type 1 open nothing.
                List<HomeBanner.BannerData> dataList = InstitutionHomeActivity.this.dataList.get(position).getDataList();
                if (dataList.get(itemPosition).getType() != 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1003);
                    bundle.putSerializable("banner", dataList.get(itemPosition));
                    launcher(InstitutionHomeActivity.this, CommonWebActivity.class, bundle);
                }
            }
        });
    }

    @OnClick(2131298095)
    public void onViewClicked() {
        finish();
    }


    /**
     * Appends the menu row (item type 2) and the module row (item type 4). Each call appends both
     * again, so it runs once per loadBanner outcome.
     */
    private void addStaticMenuData() {
        HomeData homeData = new HomeData();

        middleList = new ArrayList<>();
        // Each of the eight entries carries only an icon resource id and empty strings; their
        // order fixes the itemPosition values handled in bindEvent.
        middleList.add(new HomeData.MiddleData(2131624256, "", ""));
        middleList.add(new HomeData.MiddleData(2131624256, "", ""));
        middleList.add(new HomeData.MiddleData(2131624257, "", ""));
        middleList.add(new HomeData.MiddleData(2131624069, "", ""));
        middleList.add(new HomeData.MiddleData(2131624254, "", ""));
        middleList.add(new HomeData.MiddleData(2131624252, "", ""));
        middleList.add(new HomeData.MiddleData(2131624255, "", ""));
        middleList.add(new HomeData.MiddleData(2131624253, "", ""));

        homeData.setItemType(2);
        homeData.setMiddleList(middleList);

        dataList.add(homeData);


        HomeData moduleData = new HomeData();
        moduleData.setItemType(4);
        moduleData.setText("");

        dataList.add(moduleData);
    }

    private void loadBanner() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("banner_type", "14");
        HttpRequest.getInstance()
                .post("https://store.example/api/v1/getbanner", paramsMap, new JsonCallback<String>(this, false) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a failed request the menu is still shown, just without a banner row.
                        super.onError(call, e, id);
                        addStaticMenuData();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        // The banner row is inserted at index 0 so it sits above the menu added
                        // next. If the response cannot be parsed, or the banner list is null, only
                        // the menu is added.
                        HomeBanner homeBanner = null;
                        try {
                            homeBanner = new Gson().fromJson(response, HomeBanner.class);
                        } catch (JsonParseException e) {
                            homeBanner = null;
                        }
                        if (homeBanner != null && homeBanner.getAgencyHomeBanner() != null) {
                            HomeData homeData = new HomeData();
                            homeData.setItemType(1);
                            List<HomeBanner.BannerData> tempList = new ArrayList<>();
                            // The banners are copied into a new list, so the row does not share
                            // the parsed object's list.
                            tempList.addAll(homeBanner.getAgencyHomeBanner());
                            homeData.setDataList(tempList);
                            homeData.setHeight(SizeUtils.dp2px(180));
                            dataList.add(0, homeData);
                        }
                        addStaticMenuData();
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
