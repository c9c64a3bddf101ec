/*
 * Browses the music library by category with optional text search and paged loading.
 * loadCategories fills one shared category list that drives both the tab strip and the expandable
 * chip grid, so a position means the same category in each. Selecting a tab, typing in the search
 * box, or refreshing resets to page 1 and calls loadMusicPage; load-more asks for the next page.
 * Page-1 loads replace the result list and later pages append to it, while queryGeneration drops
 * responses from superseded queries. Tapping a result opens its details, and any OrderEvent closes
 * the screen.
 */
package com.mivorix.mechanism.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import com.mivorix.mechanism.R;

import com.mivorix.mechanism.adapter.MusicLibraryAdapter;
import com.mivorix.mechanism.adapter.MusicLibraryChooiceAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.CoursesClassification;
import com.mivorix.mechanism.entity.MusicLibraryData;
import com.mivorix.mechanism.entity.OrderEvent;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.DividerDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 乐音库
 */
public class MusicLibraryActivity extends BaseActivity {

    /**
     * Category chips laid out by a flexbox manager inside the expandable panel mLinearMusic.
     */
    @BindView(R.id.rv_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.icon_bottom)
    ImageView mIconBottom;
    @BindView(R.id.linear_music)
    LinearLayout mLinearMusic;
    @BindView(R.id.edt_search)
    EditText mEdtSearch;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Search results list, backed by musicList through musicAdapter.
     */
    @BindView(R.id.rv_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_lines)
    View mLines;
    @BindView(R.id.clear)
    ImageView mClear;
    @BindView(R.id.no_data)
    TextView mNoData;
    private MusicLibraryChooiceAdapter chooiceAdapter;
    /**
     * Filled once from the category response, in the same order as the tabs and the chip grid.
     */
    private List<CoursesClassification> categories;
    private List<String> tabTitles;
    /**
     * Changed in place and never reassigned, because musicAdapter holds this same instance and
     * notifyDataSetChanged only works on it.
     */
    private List<MusicLibraryData.DataBean> musicList;
    private MusicLibraryAdapter musicAdapter;
    /**
     * Stays null until categories arrive and is sent as "c_id" with every search request.
     */
    private String categoryId;
    /**
     * An empty keyword leaves the "search" parameter out of the request.
     */
    private String searchKeyword = "";
    /**
     * 1-based page number; page 1 means a new query.
     */
    private int pageIndex = 1;
    /**
     * Counts page-1 loads, so responses that belong to an earlier query are ignored.
     */
    private int queryGeneration = 0;

    @Override
    protected int layoutResID() {
        return 2131492956;
    }

    @Override
    public void initEventData() {

    }

    /**
     * Any non-null event closes the library, whatever it contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addMusicePicture(OrderEvent picture) {
        if (picture != null) {
            finish();
        }
    }

    @Override
    public void bindEvent() {
        musicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The click position indexes musicList directly, because the only extra row is the
                // footer, which sits after the items.
                bundle.putSerializable("music", (Serializable) musicList.get(position));
                launcher(MusicLibraryActivity.this, MusicLibraryDetailsActivity.class, bundle);
            }
        });

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // The tab position selects the matching chip, since both views are built from
                // categories in the same order.
                chooiceAdapter.setSelectedPosition(position);
                if (mLinearMusic.getVisibility() == View.VISIBLE) {
                    mLinearMusic.setVisibility(View.GONE);
                    mIconBottom.setSelected(false);
                }
                // A new category starts again from page 1 with the current search keyword kept.
                pageIndex = 1;
                categoryId = categories.get(position).getId();
                loadMusicPage(pageIndex);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page number is advanced before the request, and the load-more spinner is
                // stopped as soon as the request is sent, not when its response arrives.
                pageIndex++;
                loadMusicPage(pageIndex);
                refreshlayout.finishLoadMore();
            }
        });

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refreshing clears the no-more-data state and restarts at page 1.
                mSmartRefreshLayout.setNoMoreData(false);
                pageIndex = 1;
                loadMusicPage(pageIndex);
                refreshlayout.finishRefresh();
                loadMusicPage(pageIndex);
            }
        });

        chooiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                chooiceAdapter.setSelectedPosition(position);
                // Selecting the tab runs the tab listener, which performs the page-1 load. Tapping
                // the chip of the tab that is already selected fires the empty reselect callback
                // instead, so nothing reloads.
                mTabLayout.getTabAt(position).select();
                mLinearMusic.setVisibility(View.GONE);
                mIconBottom.setSelected(false);
                pageIndex = 1;
                categoryId = categories.get(position).getId();
            }
        });

        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit reloads page 1. Clearing the text hides the clear icon, and the empty
                // keyword removes the search filter.
                String content = s.toString();
                if (!TextUtils.isEmpty(content)) {
                    mClear.setVisibility(View.VISIBLE);
                } else {
                    mClear.setVisibility(View.GONE);
                }
                searchKeyword = content;
                pageIndex = 1;
                loadMusicPage(pageIndex);
            }
        });
    }

    @Override
    public void initView() {
        tabTitles = new ArrayList<>();
        categories = new ArrayList<>();
        musicList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerDecoration(this, 1));
        musicAdapter = new MusicLibraryAdapter(musicList);
        mRecyclerView.setAdapter(musicAdapter);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(0);
        layoutManager.setFlexWrap(1);
        layoutManager.setJustifyContent(0);
        mRecycler.setLayoutManager(layoutManager);
        chooiceAdapter = new MusicLibraryChooiceAdapter(categories);
        mRecycler.setAdapter(chooiceAdapter);

        // A permanent footer under the results that shows the no-more-data text, with its divider
        // and icon hidden.
        View noData = LayoutInflater.from(this).inflate(2131492988, null);
        noData.findViewById(R.id.line1).setVisibility(View.GONE);
        noData.findViewById(R.id.iv_icon).setVisibility(View.GONE);
        TextView infoView = noData.findViewById(R.id.tv_info);
        infoView.setText("暂无更多数据");
        infoView.setTextColor(getColor(2131099998));
        musicAdapter.addFooterView(noData);
        // Once the categories arrive, TabLayout selects the first tab added, and the tab listener
        // then issues the first page-1 load.
        loadCategories();
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.back, R.id.btn_search, R.id.clear, R.id.icon_bottom, 2131297043})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
            case 2131297048: // the back button its view binding listens to
                finish();
                break;
            case R.id.btn_search:
            case 2131298096: // the 清除 its view binding listens to
                // Setting empty text also triggers afterTextChanged, which reloads page 1
                // unfiltered, so this branch does not send a request itself.
                mEdtSearch.setText("");
                searchKeyword = "";
                pageIndex = 1;
                break;
            case R.id.clear:
                mEdtSearch.setText("");
                searchKeyword = "";
                pageIndex = 1;
                break;
            // The icon's selected state and the panel's visibility are toggled together, so the
            // arrow always matches whether the chip grid is open.
            case R.id.icon_bottom:
                mIconBottom.setSelected(!mIconBottom.isSelected());
                if (mIconBottom.isSelected()) {
                    mLinearMusic.setVisibility(View.VISIBLE);
                } else {
                    mLinearMusic.setVisibility(View.GONE);
                }
                break;
            // This view collapses the chip panel and resets the arrow, without changing the
            // category.
            case 2131297043:
                mIconBottom.setSelected(false);
                mLinearMusic.setVisibility(View.GONE);
                break;
        }
    }

    private void loadCategories() {
        HttpRequest.getInstance().get("https://api.musicschool.example/api/v2/book/bookCategory", new HashMap(), new JsonCallback<List<CoursesClassification>>(this, false) {
            @Override
            public void onResponse(List<CoursesClassification> response, int id) {
                super.onResponse(response, id);
                // An empty response adds no tabs and leaves categoryId null.
                if (response.size() != 0) {
                    categories.addAll(response);
                    for (int i = 0; i < categories.size(); i++) {
                        TabLayout.Tab tab = mTabLayout.newTab().setText(categories.get(i).getCategory_name());
                        mTabLayout.addTab(tab);
                    }
                    chooiceAdapter.notifyDataSetChanged();
                    categoryId = response.get(0).getId();
                }
            }
        });
    }

    private void loadMusicPage(int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("c_id", categoryId);
        params.put("page", page + "");
        if (!TextUtils.isEmpty(searchKeyword)) {
            params.put("search", searchKeyword);
        }
        // Only page-1 loads start a new generation, so load-more pages share the number of the
        // query they extend. For example, typing "a" and then "ab" moves the generation from 1 to
        // 2, and a late reply for "a" that still carries 1 is dropped.
        if (page == 1) {
            queryGeneration++;
            mSmartRefreshLayout.setNoMoreData(false);
        }
        final int generation = queryGeneration;
        HttpRequest.getInstance().get("https://api.musicschool.example/api/v2/book/search", params, new JsonCallback<MusicLibraryData>(this, true) {
            @Override
            public void onResponse(MusicLibraryData response, int id) {
                super.onResponse(response, id);
                if (generation != queryGeneration) {
                    return;
                }
                // An empty page marks the end of the data. On page 1 the empty-state view replaces
                // the list; on later pages the list stays visible and a toast is shown.
                if (response.getData().size() == 0) {
                    mSmartRefreshLayout.setNoMoreData(true);
                    if (page == 1) {
                        mRecyclerView.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    } else {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mNoData.setVisibility(View.GONE);
                        ToastUtils.showShort(MusicLibraryActivity.this, "暂无更所数据加载");
                    }
                } else {
                    // Page 1 replaces the previous results, and later pages are appended after
                    // them.
                    if (page == 1) {
                        musicList.clear();
                    }
                    musicList.addAll(response.getData());
                    musicAdapter.notifyDataSetChanged();
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);
                }
            }
        });
    }
}
