/*
 * Builds the institution home screen as one RecyclerView whose rows are the HomeData entries in
 * homeDataList, each drawn by HomeAdapter according to its item type. setData binds the views,
 * takes the agency info from the hosting InstitutionMainActivity, starts the banner request and
 * schedules the notice request for 1.5 seconds later. When banners arrive, the list is built in
 * this order: banner row, six-entry grid, advert row, title row, guide row, then a bare type-4
 * row. If the request fails, only the grid is added. initListeners sends grid taps to other
 * screens or to an EventBus event, and sends banner taps to a web page.
 */
package com.mivorix.mechanism.fragment.institu;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.mivorix.mechanism.R;

import com.mivorix.mechanism.activity.CommonWebActivity;
import com.mivorix.mechanism.activity.institution.CourseArrangementActivity;
import com.mivorix.mechanism.activity.institution.InstitutionClassNoteActivity;
import com.mivorix.mechanism.activity.institution.InstitutionDynamicActivity;
import com.mivorix.mechanism.activity.institution.InstitutionMainActivity;
import com.mivorix.mechanism.activity.institution.InstitutionTeacherActivity;
import com.mivorix.mechanism.activity.institution.InstitutionWalletActivity;
import com.mivorix.mechanism.adapter.HomeAdapter;
import com.mivorix.mechanism.base.BaseFragment;
import com.mivorix.mechanism.entity.AgencyAuthInfo;
import com.mivorix.mechanism.entity.HomeBanner;
import com.mivorix.mechanism.entity.HomeData;
import com.mivorix.mechanism.entity.HomeTabEvent;
import com.mivorix.mechanism.entity.Notice;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.view.DividerDecoration;
import com.mivorix.mechanism.view.NoticePopupWindow;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class InstitutionHomeFragment extends BaseFragment {

    @BindView(R.id.view)
    View mView;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.relative_top)
    RelativeLayout mRelativeTop;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Read from the host activity in setData and passed as "agency" to every screen that a grid
     * tap opens.
     */
    private AgencyAuthInfo agencyAuthInfo;
    /**
     * The adapter holds this same list, so rows added here appear only after notifyDataSetChanged
     * is called.
     */
    private List<HomeData> homeDataList;
    private HomeAdapter adapter;
    private NoticePopupWindow noticePopupWindow;
    /**
     * Notices from the last response: the first one is shown and removed at once, and the rest
     * stay here.
     */
    private List<Notice> noticeList;

    @Override
    protected int getLayoutId() {
        return 2131492920;
    }

    @Override
    protected void setData() {
        ImmersionBar.setTitleBar(getActivity(), mView);
        // Pull-to-refresh and load-more are both off, so the layout acts only as a container and
        // the list loads once per setData.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerDecoration(getActivity(), 0, SizeUtils.dp2px(20), Color.WHITE));
        homeDataList = new ArrayList<>();
        // The host must be an InstitutionMainActivity, or the cast throws ClassCastException, and
        // its agencyAuthInfo must already be set before getTitle is called.
        agencyAuthInfo = ((InstitutionMainActivity) getActivity()).agencyAuthInfo;
        mTitle.setText(agencyAuthInfo.getTitle());
        // The adapter is given the same homeDataList reference, and its size arguments are dp
        // values turned into pixels for this device.
        adapter = new HomeAdapter(homeDataList, SizeUtils.dp2px(180), SizeUtils.dp2px(90), SizeUtils.dp2px(100), 2);
        mRecyclerView.setAdapter(adapter);
        // This only starts an asynchronous request, and rows are added later in its callback.
        loadBanners();
        noticeList = new ArrayList<>();
        noticePopupWindow = new NoticePopupWindow(getActivity());
        getProtocolUpdate();
        // Notices are shown shortly after the page opens
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadNotices();
            }
        }, 1500);
        initListeners();
    }

    /**
     * Adds one type-2 row with six entries to the end of the list, and the click handler handles
     * child positions 0 to 5. middleDataList is replaced on every call.
     */
    private void initMiddleData() {
        HomeData homeData = new HomeData();
        middleDataList = new ArrayList<>();
        middleDataList.add(new HomeData.MiddleData(2131623958, "", ""));
        middleDataList.add(new HomeData.MiddleData(2131624069, "", ""));
        middleDataList.add(new HomeData.MiddleData(2131624257, "", ""));
        middleDataList.add(new HomeData.MiddleData(2131624254, "", ""));
        middleDataList.add(new HomeData.MiddleData(2131624252, "", ""));
        middleDataList.add(new HomeData.MiddleData(2131624255, "", ""));
        homeData.setItemType(2);
        homeData.setMiddleList(middleDataList);
        homeDataList.add(homeData);
    }

    private List<HomeData.MiddleData> middleDataList;

    /**
     * Asks for banner types "14,17,20" in one request and builds the list from the fields of the
     * response.
     */
    private void loadBanners() {
        HashMap<String, String> params = new HashMap<>();
        params.put("banner_type", "14,17,20");
        HttpRequest.getInstance().post("https://api.example/api/v1/getbanner", params, new JsonCallback<HomeBanner>(this, false) {
            @Override
            public void onResponse(HomeBanner response, int id) {
                super.onResponse(response, id);
                HomeData homeData1 = new HomeData();
                homeData1.setItemType(1);
                homeData1.setDataList(response.getAgencyHomeBanner());
                homeData1.setHeight(SizeUtils.dp2px(180));
                // Index 0 keeps the banner row first, and then initMiddleData appends the grid
                // directly after it, because the list starts empty.
                homeDataList.add(0, homeData1);

                initMiddleData();

                // The advert and guide rows both use type 1 like the banner row and differ only in
                // their data and in a height of 100dp instead of 180dp.
                HomeData homeAdv = new HomeData();
                homeAdv.setItemType(1);
                homeAdv.setDataList(response.getmAgencyAdvert());
                homeAdv.setHeight(SizeUtils.dp2px(100));
                homeDataList.add(homeAdv);

                HomeData homeTitle = new HomeData();
                // A type-4 row that carries only a text label, placed before the guide row.
                homeTitle.setText(getString(2131755143));
                homeTitle.setItemType(4);
                homeDataList.add(homeTitle);

                HomeData homeGuide = new HomeData();
                homeGuide.setItemType(1);
                homeGuide.setDataList(response.getmAgencyGuide());
                homeGuide.setHeight(SizeUtils.dp2px(100));
                homeDataList.add(homeGuide);
                adapter.notifyDataSetChanged();

                HomeData homeCourse = new HomeData();
                homeCourse.setItemType(4);
                homeDataList.add(homeCourse);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                initMiddleData();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void loadNotices() {
        HashMap<String, String> params = new HashMap<>();
        HttpRequest.getInstance().get("https://api.example/api/v1/notice/show", params, new JsonCallback<List<Notice>>(this, false) {
            @Override
            public void onResponse(List<Notice> response, int id) {
                super.onResponse(response, id);
                // An empty list shows no popup and leaves noticeList as it was.
                if (response.size() == 0) {
                    return;
                }
                noticeList.addAll(response);
                // For example, with three notices, the first is shown and removed, and two stay in
                // noticeList.
                noticePopupWindow.setData(noticeList.get(0).getTitle(), noticeList.get(0).getContent());
                noticePopupWindow.show();
                noticeList.remove(0);
            }
        });
    }

    private void initListeners() {
        adapter.setItemClickListener(new HomeAdapter.OnClickListener() {
            @Override
            public void onItemChildClick(int itemPosition, int childPosition) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("agency", agencyAuthInfo);
                // Positions 0 and 2 to 5 open screens and receive the agency bundle. Position 1
                // posts a HomeTabEvent "schedule" to EventBus subscribers instead. Any other
                // position does nothing.
                switch (childPosition) {
                    case 0:
                        launcher(getActivity(), CourseArrangementActivity.class, bundle);
                        break;
                    case 1:
                        EventBus.getDefault().post(new HomeTabEvent("schedule"));
                        break;
                    case 2:
                        launcher(getActivity(), InstitutionWalletActivity.class, bundle);
                        break;
                    case 3:
                        launcher(getActivity(), InstitutionClassNoteActivity.class, bundle);
                        break;
                    case 4:
                        launcher(getActivity(), InstitutionTeacherActivity.class, bundle);
                        break;
                    case 5:
                        launcher(getActivity(), InstitutionDynamicActivity.class, bundle);
                        break;
                }
            }
        });
        adapter.setOnBannerClickListener(new HomeAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(int itemPosition, int position) {
                // itemPosition indexes homeDataList, so it must point to a row built with
                // setDataList, which is the banner, advert or guide row.
                List<HomeBanner.BannerData> bannerDataList = homeDataList.get(itemPosition).getDataList();
                // Banners of type 1 are ignored. Any other type opens CommonWebActivity with type
                // 1003 and the chosen banner.
                if (bannerDataList.get(position).getType() != 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1003);
                    bundle.putSerializable("banner", bannerDataList.get(position));
                    launcher(getActivity(), CommonWebActivity.class, bundle);
                }
            }
        });
    }

    /**
     * These four visibility hooks are left empty, so showing or hiding the fragment does not
     * reload any data.
     */
    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onUserInvisible() {

    }
}
