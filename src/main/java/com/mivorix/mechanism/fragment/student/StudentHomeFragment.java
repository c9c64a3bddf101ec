/*
 * Builds the student home screen as one recycler view of mixed cells. A banner request supplies a
 * main banner, an advert strip and a guide strip around a fixed three-entry shortcut cell, and a
 * follow-up request appends the latest articles. Pull-to-refresh and load-more are disabled, so
 * these requests run once per setData. A notice request fires after a short delay and pops up the
 * first notice. Each cell carries a recycle type, and the click listener uses it to decide whether
 * a tap switches tabs through EventBus, opens an article or opens a detail screen.
 */
package com.mivorix.mechanism.fragment.student;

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
import com.mivorix.mechanism.activity.InstitutionDynamicDetailsActivity;
import com.mivorix.mechanism.activity.student.LearningInstitutionsActivity;
import com.mivorix.mechanism.adapter.HomeAdapter;
import com.mivorix.mechanism.base.BaseFragment;
import com.mivorix.mechanism.entity.HomeBanner;
import com.mivorix.mechanism.entity.HomeData;
import com.mivorix.mechanism.entity.HomeTabEvent;
import com.mivorix.mechanism.entity.InstitutionDynamic;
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

/**
 * 学生端首页
 **/
public class StudentHomeFragment extends BaseFragment {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(2131297655)
    RelativeLayout mRelativeTop;
    @BindView(2131297612)
    RecyclerView mRecyclerView;

    @BindView(2131297618)
    SmartRefreshLayout mRefreshLayout;
    @BindView(2131297798)
    View mView;


    /**
     * homeDataList is handed to the adapter; the request callbacks add cells to it and then call
     * notifyDataSetChanged.
     */
    private HomeAdapter adapter;
    private List<HomeData> homeDataList;
    private List<HomeData.MiddleData> middleList;

    /**
     * 公告相关
     */
    private List<Notice> noticeList;
    /**
     * Once a notice response arrives, the first notice is shown and removed, so noticeList keeps
     * the rest.
     */
    private NoticePopupWindow noticePopup;


    @Override
    protected int getLayoutId() {
        return 2131492920;
    }

    @Override
    protected void setData() {
        ImmersionBar.setTitleBar(getActivity(), mView);
        mTitle.setText("首页");
        // Both gestures are turned off, so content is fetched only from setData.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerDecoration(getActivity(), 0, SizeUtils.dp2px(20), Color.WHITE));
        homeDataList = new ArrayList<>();
        // The 180 and 105 dp sizes passed here match the heights later set on the main banner cell
        // and the advert cell.
        adapter = new HomeAdapter(homeDataList, SizeUtils.dp2px(180), SizeUtils.dp2px(103), SizeUtils.dp2px(105), 3);
        mRecyclerView.setAdapter(adapter);
        // loadBanners is asynchronous: the list is still empty when setData returns, and the cell
        // order is set in its callbacks.
        loadBanners();
        getProtocolUpdate();
        noticeList = new ArrayList<>();
        noticePopup = new NoticePopupWindow(getActivity());
        // 延迟弹出公告
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadNotices();
            }
        }, 1500);
        setClickListeners();
    }

    /**
     * Appends the shortcut cell. Its entry order must match childPosition cases 0, 1 and 2 in
     * setClickListeners: schedule, class records, learning institutions.
     */
    private void addMiddleData() {
        HomeData cell2 = new HomeData();
        // 构建上课记录相关布局
        middleList = new ArrayList<>();
        middleList.add(new HomeData.MiddleData(2131230905, 2131624053, "课程表"));
        middleList.add(new HomeData.MiddleData(2131230906, 2131624051, "上课记录"));
        middleList.add(new HomeData.MiddleData(2131230904, 2131624050, "学习机构"));
        // Recycle type 1 sends taps on this cell to the shortcut branch of the click listener.
        cell2.setItemType(2);
        cell2.setRecycleType(1);
        cell2.setMiddleList(middleList);
        homeDataList.add(cell2);
    }

    private void loadBanners() {
        HashMap<String, String> map = new HashMap<>();
        map.put("banner_type", "18,19,21");
        HttpRequest.getInstance().post("https://api.example/api/v1/getbanners", map, new JsonCallback<HomeBanner>(this, false) {
            @Override
            public void onResponse(HomeBanner response, int id) {
                super.onResponse(response, id);

                // Success builds the list in this order: main banner inserted at index 0, shortcut
                // cell, advert banner, guide header, guide banner, and a second header with
                // recycle type 3. loadDynamics then appends the article cell, giving seven cells
                // with the articles at index 6.
                HomeData cell1 = new HomeData();
                cell1.setItemType(1);
                cell1.setDataList(response.getmStudentBanner());
                cell1.setHeight(SizeUtils.dp2px(180));
                homeDataList.add(0, cell1);

                addMiddleData();

                HomeData cell11 = new HomeData();
                //广告banner
                cell11.setItemType(1);
                cell11.setDataList(response.getmStudentAdvert());
                cell11.setHeight(SizeUtils.dp2px(105));
                homeDataList.add(cell11);


                HomeData recommendedCell = new HomeData();
                recommendedCell.setText("上课指南");
                recommendedCell.setItemType(4);
                homeDataList.add(recommendedCell);

                HomeData cell111 = new HomeData();
                cell111.setItemType(1);
                cell111.setDataList(response.getStudentGuide());
                cell111.setHeight(SizeUtils.dp2px(89));
                homeDataList.add(cell111);


                HomeData recommendedCell1 = new HomeData();
                recommendedCell1.setText(getString(2131755280));
                recommendedCell1.setItemType(4);
                // Recycle type 3 makes a tap on this header open
                // InstitutionDynamicDetailsActivity.
                recommendedCell1.setRecycleType(3);
                homeDataList.add(recommendedCell1);

                adapter.notifyDataSetChanged();
                // Called only from here, so the article cell is appended after the banner cells.
                loadDynamics();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // On failure only the shortcut cell is shown, and loadDynamics is not called, so
                // no article cell appears.
                addMiddleData();
                adapter.notifyDataSetChanged();

            }
        });
    }

    private void loadDynamics() {
        // This callback adds a cell only on success, so a failed article request leaves the list
        // without the article cell.
        HttpRequest.getInstance().get("https://api.example/api/v1/articles/newlist", new JsonCallback<List<InstitutionDynamic.DataBean>>(mActivity, false) {
            @Override
            public void onResponse(List<InstitutionDynamic.DataBean> response, int id) {
                super.onResponse(response, id);
                HomeData cell2 = new HomeData();
                cell2.setDynamicList(response);
                cell2.setItemType(2);
                // Recycle type 2 sends taps to the article branch, where childPosition indexes
                // this article list.
                cell2.setRecycleType(2);
                homeDataList.add(cell2);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void loadNotices() {
        HttpRequest.getInstance().get("https://api.example/api/v1/notice/show", new HashMap(), new JsonCallback<List<Notice>>(this, false) {
            @Override
            public void onResponse(List<Notice> response, int id) {
                super.onResponse(response, id);
                // An empty response shows no popup.
                if (response.size() == 0) {
                    return;
                }
                noticeList.addAll(response);
                // Only the first notice is displayed; it is then removed, so noticeList holds the
                // ones not shown.
                noticePopup.setData(noticeList.get(0).getTitle(), noticeList.get(0).getContent());
                noticePopup.show();
                noticeList.remove(0);
            }
        });
    }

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

    private void setClickListeners() {
        adapter.setItemClickListener(new HomeAdapter.OnClickListener() {
            @Override
            public void onItemChildClick(int position, int childPosition) {
                // The tapped cell's recycle type picks the action, and childPosition is the tapped
                // entry inside that cell.
                int recycleType = adapter.getData().get(position).getRecycleType();//标识点开的数据类型
                switch (recycleType) {
                    case 0:
                        break;
                    case 1:
                        switch (childPosition) {
                            case 0:
                                //查看日历，跳转到课程表页
                                EventBus.getDefault().post(new HomeTabEvent("schedule"));
                                break;
                            case 1:
                                EventBus.getDefault().post(new HomeTabEvent("courseNote"));
                                break;
                            case 2:
                                launcher(getActivity(), LearningInstitutionsActivity.class);
                                break;
                        }
                        break;
                    case 2:
                        //跳入文章详情activity.
                        Bundle bundle = new Bundle();
                        // Type 1001, with the tapped article's title and articleId, opens that
                        // article in CommonWebActivity.
                        bundle.putInt("type", 1001);
                        bundle.putString("title", adapter.getData().get(position).getDynamicList().get(childPosition).getTitle());
                        bundle.putString("articleId", adapter.getData().get(position).getDynamicList().get(childPosition).getId());
                        launcher(mContext, CommonWebActivity.class, bundle);
                        break;
                    case 3:
                        launcher(mActivity, InstitutionDynamicDetailsActivity.class);
                        break;
                    default:
                        break;
                }
            }
        });
        adapter.setOnBannerClickListener(new HomeAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(int position, int positionItem) {
                // position picks the banner cell and positionItem the banner inside it. Type 1
                // banners do nothing; other types open CommonWebActivity with type 1003 and the
                // banner object.
                List<HomeBanner.BannerData> dataList = homeDataList.get(position).getDataList();
                if (dataList.get(positionItem).getType() != 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1003);
                    bundle.putSerializable("banner", dataList.get(positionItem));
                    launcher(mActivity, CommonWebActivity.class, bundle);
                    return;
                }
            }
        });
    }
}
