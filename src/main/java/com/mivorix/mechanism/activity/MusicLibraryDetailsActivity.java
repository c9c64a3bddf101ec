/*
 * Shows one book's cover, name, author and source, taken from the "music" extra, and lists its
 * entries from a server search. The user can pick up to five entries, and confirming fetches their
 * images and posts the image URLs on EventBus as an OrderEvent. initView reads the extras, creates
 * the adapter over mDataList and starts loadDetails. bindEvent then adds three handlers: tapping a
 * row opens the preview screen, tapping a child view toggles selection, and editing the search
 * text reloads the list. mSelectedList outlives each reload, and loadDetails marks matching rows
 * as selected again by id. bindEvent uses mAdapter, so it needs initView to have run with extras
 * present.
 */
package com.mivorix.mechanism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.adapter.MusicLibraryDetailsAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.MusicLibraryData;
import com.mivorix.mechanism.entity.MusicLibraryDetails;
import com.mivorix.mechanism.entity.MusicLibraryImage;
import com.mivorix.mechanism.entity.OrderEvent;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.DividerDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 书单详情页
 */
public class MusicLibraryDetailsActivity extends BaseActivity {

    /**
     * View ids are numeric resource constants; each must match a view in the layout returned by
     * layoutResID.
     */
    @BindView(2131296892)
    EditText mEdtSearch;
    @BindView(2131296679)
    ImageView mClear;
    @BindView(2131297390)
    ImageView mMusicLibrary;
    @BindView(2131297416)
    TextView mName;
    @BindView(2131296476)
    TextView mAuthorName;
    @BindView(2131297557)
    TextView mPressName;
    @BindView(2131297612)
    RecyclerView mRecyclerView;
    @BindView(2131297443)
    TextView mNoData;
    @BindView(2131297846)
    TextView mSure;
    @BindView(2131297618)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Backed by the mDataList instance, which is changed in place, so the notify calls redraw from
     * the same list.
     */
    private MusicLibraryDetailsAdapter mAdapter;
    /**
     * Current search results; cleared and refilled by each loadDetails response.
     */
    private List<MusicLibraryDetails.DataBean> mDataList;
    /**
     * Selected entries, kept across searches and matched by id; the child-click handler keeps the
     * size at five or fewer.
     */
    private List<MusicLibraryDetails.DataBean> mSelectedList;
    /**
     * Image URLs for the current confirm; cleared at the start of each confirm so repeated taps
     * don't pile up.
     */
    private List<String> mSelectedImageUrls;

    /**
     * Book id as a string, built from music.getId(), and sent as "book_id" on every list request.
     */
    private String mBookId;
    private int mClickedPosition;
    /**
     * An empty keyword means the "search" parameter is left out of the request.
     */
    private String mSearchKeyword = "";

    @Override
    protected int layoutResID() {
        return 2131493052;
    }

    @Override
    public void initView() {
        // If extras are null, none of the views, mDataList or mAdapter are set up.
        Bundle extras = getIntent().getExtras();
        mSelectedList = new ArrayList<>();
        mSelectedImageUrls = new ArrayList<>();
        if (extras != null) {
            // The "music" extra must be present, because its getId() is called right away.
            MusicLibraryData.DataBean music = (MusicLibraryData.DataBean) extras.getSerializable("music");
            mBookId = music.getId() + "";
            // Loads the cover with corners rounded by 6dp, converted to pixels for this device.
            ImageLoaderUtil.getInstance().loadRoundImageNo(this, music.getCover(), mMusicLibrary, SizeUtils.dp2px(6f));
            mDataList = new ArrayList<>();
            mName.setText(music.getName());//名字
            mAuthorName.setText(music.getAuthor());//作者
            mPressName.setText(music.getSource());//来源

            // Pull-to-refresh and load-more are both off; rows change only through loadDetails.
            mSmartRefreshLayout.setEnableLoadMore(false);
            mSmartRefreshLayout.setEnableRefresh(false);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
            mAdapter = new MusicLibraryDetailsAdapter(mDataList);
            mRecyclerView.setAdapter(mAdapter);

            // The first load runs with an empty keyword, so only book_id is sent.
            loadDetails(mBookId);

        }
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void bindEvent() {
        // Opens the preview screen for the tapped row with its id and list name, using request
        // code 1001.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mClickedPosition = position;
                Bundle bundle = new Bundle();
                bundle.putString("id", mDataList.get(position).getId() + "");
                bundle.putString("name", mDataList.get(position).getList_name());
                launcherResult(1001, MusicLibraryDetailsActivity.this, MusicLibraryPreviewsActivity.class, bundle);
            }
        });

        // Toggles selection of the tapped row. With fewer than five selected, a tap adds or
        // removes the row. At five, a tap can only remove: tapping a sixth row shows a toast
        // instead.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Matching is by id rather than object, because each search replaces the beans in
                // mDataList with new ones.
                int id = mDataList.get(position).getId();
                if (mSelectedList.size() < 5) {
                    boolean isSelected = false;
                    int selectedPosition = 0;
                    for (int i = 0; i < mSelectedList.size(); i++) {
                        if (mSelectedList.get(i).getId() == id) {
                            selectedPosition = i;
                            isSelected = true;
                            break;
                        }
                    }

                    if (isSelected) {
                        //已经选中则取消选中
                        mSelectedList.remove(selectedPosition);
                        mDataList.get(position).setSelect(false);
                        mAdapter.notifyItemChanged(position);

                    } else {
                        //未选中则选中此项
                        mSelectedList.add(mDataList.get(position));
                        mDataList.get(position).setSelect(true);
                        mAdapter.notifyItemChanged(position);
                    }
                } else {
                    boolean isSelected = false;
                    int selectedPosition = 0;
                    for (int i = 0; i < mSelectedList.size(); i++) {
                        if (mSelectedList.get(i).getId() == id) {
                            selectedPosition = i;
                            isSelected = true;
                            break;
                        }
                    }

                    if (isSelected) {
                        //已经选中则取消选中
                        mSelectedList.remove(selectedPosition);
                        mDataList.get(position).setSelect(false);
                        mAdapter.notifyItemChanged(position);

                    } else {
                        ToastUtils.showShort(MusicLibraryDetailsActivity.this, "最多选择5首曲谱哦");
                    }
                }

                // The confirm button's background shows whether anything is selected; it updates
                // after every tap, including a refused one.
                if (mSelectedList.size() == 0) {
                    mSure.setBackground(getDrawable(2131231312));
                } else {
                    mSure.setBackground(getDrawable(2131230845));
                }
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
                String search = s.toString();
                if (!TextUtils.isEmpty(search)) {
                    mClear.setVisibility(View.VISIBLE);
                } else {
                    mClear.setVisibility(View.GONE);
                }
                mSearchKeyword = search;
                loadDetails(mBookId);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public void loadData() {

    }

    /**
     * Back finishes the screen; both clear ids empty the search box, which fires the text watcher
     * and reloads the full list; confirm sends the selected ids.
     */
    @OnClick({2131297048, 2131296679, 2131298096, 2131297846})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131297048:
                finish();
                break;
            case 2131296679:
                mEdtSearch.setText("");
                break;
            case 2131298096:
                mEdtSearch.setText("");
                break;
            case 2131297846:
                //确认选中
                mSelectedImageUrls.clear();
                if (mSelectedList.size() > 0) {
                    // Builds a comma-separated id list and drops the trailing comma: ids 3 and 7
                    // give "3,7," then "3,7". The size check guarantees at least one character to
                    // cut.
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < mSelectedList.size(); i++) {
                        stringBuffer.append(mSelectedList.get(i).getId() + "");
                        stringBuffer.append(",");
                    }
                    String ids = stringBuffer.toString();
                    String temp = ids.substring(0, ids.length() - 1);
                    addSelectedToOrder(temp);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests the images of all the given entries in one call, passing the comma-joined ids as
     * book_list_id.
     */
    private void addSelectedToOrder(String contentIds) {
        HashMap<String, String> params = new HashMap<>();
        params.put("book_list_id", contentIds);
        HttpRequest.getInstance().get("https://store.sheetmusic.example/api/v2/book/bookDetailList", params, new JsonCallback<List<MusicLibraryImage>>(this, true) {
            @Override
            public void onResponse(List<MusicLibraryImage> response, int id) {
                super.onResponse(response, id);
                // With an empty response there is no toast and no event, and finishLoadingDialog
                // is not called either.
                if (response.size() != 0) {
                    for (int i = 0; i < response.size(); i++) {
                        mSelectedImageUrls.add(response.get(i).getImage_url());
                    }
                    ToastUtils.showShort(MusicLibraryDetailsActivity.this, "添加成功!");
                    // Subscribers to OrderEvent receive the URLs of every image of the selected
                    // entries.
                    EventBus.getDefault().post(new OrderEvent(mSelectedImageUrls));
                    finishLoadingDialog();
                }
            }
        });
    }

    /**
     * 加载列表
     *
     * @param bookId
     */
    private void loadDetails(String bookId) {
        // Always sends book_id, and adds the search keyword only when it isn't empty.
        HashMap<String, String> params = new HashMap<>();
        params.put("book_id", bookId);
        if (!TextUtils.isEmpty(mSearchKeyword)) {
            params.put("search", mSearchKeyword);
        }

        HttpRequest.getInstance().get("https://store.sheetmusic.example/api/v2/book/listSearch", params, new JsonCallback<MusicLibraryDetails>(this, false) {
            @Override
            public void onResponse(MusicLibraryDetails response, int id) {
                super.onResponse(response, id);
                // Old rows are cleared before the size check, so an empty result leaves mDataList
                // empty and shows the no-data text instead of the list.
                mDataList.clear();
                if (response.getData().size() != 0) {
                    mDataList.addAll(response.getData());
                    // New beans arrive unselected, so any row whose id is in mSelectedList is
                    // marked selected again. With at most five selections, the inner loop stays
                    // short.
                    for (MusicLibraryDetails.DataBean item : mDataList) {
                        for (MusicLibraryDetails.DataBean selected : mSelectedList) {
                            if (selected.getId() == item.getId()) {
                                item.setSelect(true);
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    mNoData.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mNoData.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }
}
