/*
 * Builds the teacher home screen as one RecyclerView list of HomeData rows shown through
 * HomeAdapter. setData creates the row list, attaches the adapter and requests the banner. On
 * success, rebuildHomeData clears and refills the list in a fixed order, then loadDynamicList
 * appends the article row asynchronously. Pull-to-refresh repeats the banner request without the
 * loading indicator, and a notice popup is requested 1.5 seconds after setup. Taps on rows are
 * dispatched by each row's recycleType to EventBus tab messages or to detail screens.
 */
package com.mivorix.mechanism.fragment.teacher;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.CommonWebActivity;
import com.mivorix.mechanism.activity.InstitutionDynamicDetailsActivity;
import com.mivorix.mechanism.activity.student.LearningInstitutionsActivity;
import com.mivorix.mechanism.adapter.HomeAdapter;
import com.mivorix.mechanism.base.BaseFragment;
import com.mivorix.mechanism.entity.EventMessage;
import com.mivorix.mechanism.entity.HomeBanner;
import com.mivorix.mechanism.entity.HomeData;
import com.mivorix.mechanism.entity.InstitutionDynamic;
import com.mivorix.mechanism.entity.MyInformationList;
import com.mivorix.mechanism.entity.Notice;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.view.NoticePopupWindow;
import com.mivorix.mechanism.view.RecycleViewData;
import com.mivorix.mechanism.view.SectionDecoration;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:教师主页
 */
public class TeacherHomeFragment extends BaseFragment {

    @BindView(R.id.view)
    View mView;
    @BindView(R.id.recycle_view)
    RecycleViewData mRecyclerView;
    @BindView(R.id.fragment_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Created in setData before setListeners runs; setListeners returns early while this is still
     * null.
     */
    private HomeAdapter adapter;
    /**
     * Rows handed to HomeAdapter at setup; code here changes this list and then calls
     * notifyDataSetChanged.
     */
    private List<HomeData> homeDataList;
    private List<MyInformationList> informationList;
    /**
     * Last successful banner response; rebuildHomeData reads it, so it must be set before that
     * method runs.
     */
    private HomeBanner banner;
    /**
     * Notices fetched by loadNotices; only the head entry is shown and then removed.
     */
    private List<Notice> noticeList;
    private NoticePopupWindow noticePopup;

    public static TeacherHomeFragment newInstance() {
        TeacherHomeFragment fragment = new TeacherHomeFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_home;
    }

    @Override
    protected void setData() {
        // Sizes the placeholder view to the status bar height, using the ImmersionBar library's
        // helper.
        ImmersionBar.setStatusBarView(getActivity(), mView);
        mRecyclerView.addItemDecoration(new SectionDecoration(1,
                SizeUtils.dp2px(20), false));
        homeDataList = new ArrayList<>();
        informationList = new ArrayList<>();
        adapter = new HomeAdapter(homeDataList, 0, 0, 0);
        mRecyclerView.setAdapter(adapter, new LinearLayoutManager(mActivity));

        // The first load shows the loading indicator; later refreshes pass false.
        loadBanner(true);

        // Only pull-to-refresh is used, so there is no paging.
        mRefreshLayout.setEnableLoadMore(false);
        // Must run after the adapter is created, or setListeners does nothing.
        setListeners();

        noticeList = new ArrayList<>();
        noticePopup = new NoticePopupWindow(getActivity());
        getProtocolUpdate();

        // The Handler is bound to the calling thread's looper, and the notice request runs 1500 ms
        // after setup.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadNotices();
            }
        }, 1500);
    }

    @Override
    public void onUserVisible() {

    }

    /**
     * Appends the shortcut row with item type 2, recycleType 1 and a height of 90dp. The order of
     * the entries fixes the childPosition values 0, 1 and 2 handled in setListeners, so reordering
     * them means changing that switch too.
     */
    private void addShortcutSection() {
        HomeData homeData = new HomeData();
        homeData.setItemType(2);
        homeData.setHeight(SizeUtils.dp2px(90));
        List<HomeData.MiddleData> listData = new ArrayList<>();
        listData.add(new HomeData.MiddleData(R.drawable.card_class_table,
                R.mipmap.class_table_icon, "课程表"));
        listData.add(new HomeData.MiddleData(R.drawable.card_class_record,
                R.mipmap.class_record_icon, "上课记录"));
        listData.add(new HomeData.MiddleData(R.drawable.card_my_institution,
                R.mipmap.my_institution_icon, "我的机构"));
        homeData.setRecycleType(1);
        homeData.setMiddleList(listData);
        homeDataList.add(homeData);
    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onFirstUserInvisible() {

    }

    private void setListeners() {
        if (adapter == null) {
            return;
        }
        adapter.setItemClickListener(new HomeAdapter.OnClickListener() {
            @Override
            public void onItemChildClick(int position, int childPosition) {
                // The recycleType values come from addShortcutSection (1), loadDynamicList (2) and
                // the dynamics header in rebuildHomeData (3); 0 does nothing.
                int type = adapter.getData().get(position).getRecycleType();
                switch (type) {
                    case 0:
                        break;
                    case 1:
                        switch (childPosition) {
                            //课程表
                            case 0:
                                // Timetable and class record are reached by tab switches, so these
                                // post tags 2 and 3 rather than launching screens. For example,
                                // tapping 课程表 posts tag 2.
                                postTabMessage(2);
                                break;
                            //上课记录
                            case 1:
                                postTabMessage(3);
                                break;
                            //我的机构
                            case 2:
                                Bundle bundle = new Bundle();
                                bundle.putInt("type", 0);
                                launcher(mActivity, LearningInstitutionsActivity.class, bundle);
                                break;
                        }
                        break;
                    case 2:
                        // childPosition indexes the row's dynamic list, so the web screen opens
                        // that article's title and id under type 1001.
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1001);
                        bundle.putString("title", adapter.getData().get(position).getDynamicList()
                                .get(childPosition).getTitle());
                        bundle.putString("articleId", adapter.getData().get(position).getDynamicList()
                                .get(childPosition).getId());
                        launcher(mContext, CommonWebActivity.class, bundle);
                        break;
                    case 3:
                        // The dynamics header opens the full dynamics screen with no extras.
                        launcher(mActivity, InstitutionDynamicDetailsActivity.class);
                        break;
                }
            }
        });

        adapter.setOnBannerClickListener(new HomeAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(int position, int pagePosition) {
                // Reads homeDataList directly, where position is the row and pagePosition is the
                // page within that banner row. A banner entry of type 1 does nothing when tapped.
                // Any other type opens the web screen with the whole BannerData as a serializable
                // extra under type 1003.
                List<HomeBanner.BannerData> dataList = homeDataList.get(position).getDataList();
                if (dataList.get(pagePosition).getType() != 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1003);
                    bundle.putSerializable("banner", dataList.get(pagePosition));
                    launcher(mActivity, CommonWebActivity.class, bundle);
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh reloads the banner quietly, and both callbacks of loadBanner end the
                // refresh animation.
                loadBanner(false);
            }
        });
    }

    /**
     * 发送通知切换页面
     *
     * @param tag 页面
     */
    private void postTabMessage(int tag) {
        // Posts on the default EventBus with the tab tag and the chick flag set to true, for
        // whatever subscriber handles tab switching.
        EventMessage message = new EventMessage();
        message.setTag(tag);
        message.setChick(true);
        EventBus.getDefault().post(message);
    }

    //加载机构动态
    private void loadDynamicList() {
        // Must run after rebuildHomeData has added the dynamics header, so that the appended
        // article row lands below it.
        HttpRequest.getInstance().get("https://app.example/api/v1/articles/newlist",
                new JsonCallback<List<InstitutionDynamic.DataBean>>(mActivity, false) {
                    @Override
                    public void onResponse(List<InstitutionDynamic.DataBean> response, int id) {
                        super.onResponse(response, id);
                        // Each successful response adds one row; rebuildHomeData clears the list
                        // before calling this, so refreshes start from an empty list.
                        HomeData homeData = new HomeData();
                        homeData.setDynamicList(response);
                        homeData.setItemType(2);
                        homeData.setRecycleType(2);
                        homeDataList.add(homeData);
                        // Also shows the dynamics header, which was added after the earlier notify
                        // in rebuildHomeData.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    //加载弹窗通知
    private void loadNotices() {
        HttpRequest.getInstance().get("https://app.example/api/v1/notice/show", new HashMap<>(),
                new JsonCallback<List<Notice>>(this, false) {
                    @Override
                    public void onResponse(List<Notice> notices, int id) {
                        super.onResponse(notices, id);
                        // An empty response leaves the popup hidden.
                        if (notices.size() == 0) return;
                        // Queues all notices, shows the head notice's title and content, and then
                        // drops it. For example, three notices show the first and leave two in
                        // noticeList.
                        noticeList.addAll(notices);
                        noticePopup.setData(noticeList.get(0).getTitle(),
                                noticeList.get(0).getContent());
                        noticePopup.show();
                        noticeList.remove(0);
                    }
                });
    }

    /**
     * Refills the rows in display order: top banner (160dp), shortcuts, advert banner (100dp),
     * guide header, guide banner (89dp) and dynamics header. The article row comes later from
     * loadDynamicList. It needs banner to be non-null, so it is called only from a successful
     * banner response.
     */
    private void rebuildHomeData() {
        homeDataList.clear();
        HomeData homeData = new HomeData();
        homeData.setDataList(banner.getTeacherBanner());
        homeData.setItemType(1);
        homeData.setHeight(SizeUtils.dp2px(160));
        homeDataList.add(homeData);

        addShortcutSection();

        HomeData homeData2 = new HomeData();
        homeData2.setDataList(banner.getTeacherAdvert());
        homeData2.setItemType(1);
        homeData2.setHeight(SizeUtils.dp2px(100));
        homeDataList.add(homeData2);

        HomeData homeData3 = new HomeData();
        homeData3.setText(getString(R.string.teacher_guide));
        homeData3.setItemType(4);
        homeDataList.add(homeData3);

        HomeData homeData4 = new HomeData();
        homeData4.setItemType(1);
        homeData4.setDataList(banner.getTeacherGuide());
        homeData4.setHeight(SizeUtils.dp2px(89));
        homeDataList.add(homeData4);
        // Rows added after this point are shown by the notify in loadDynamicList's response.
        adapter.notifyDataSetChanged();

        HomeData homeData5 = new HomeData();
        homeData5.setText(getString(R.string.teacher_institution_dynamic));
        homeData5.setItemType(4);
        // recycleType 3 makes this header open the dynamics screen when it is tapped.
        homeData5.setRecycleType(3);
        homeDataList.add(homeData5);

        loadDynamicList();
    }

    private void loadBanner(boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        // Requests the three banner types in one call as a comma-separated list.
        params.put("banner_type", "13,16,22");
        HttpRequest.getInstance().post("https://app.example/api/v1/getbanner", params,
                new JsonCallback<HomeBanner>(mActivity, showLoading) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Without a response there is no banner, so only the shortcut row is
                        // appended, and only to an empty list. The list is not cleared here.
                        if (homeDataList.isEmpty()) {
                            addShortcutSection();
                        }
                        adapter.notifyDataSetChanged();
                        // Ends the pull-to-refresh animation and marks it as failed.
                        mRefreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onResponse(HomeBanner response, int id) {
                        super.onResponse(response, id);
                        // Stored before rebuilding, because rebuildHomeData reads banner.
                        banner = response;
                        rebuildHomeData();
                        mRefreshLayout.finishRefresh(true);
                    }
                });
    }
}
