/*
 * Shows the images of one list entry as a horizontal pager that snaps to one image at a time, with
 * a "current/total" counter. The user can add the image on screen by posting its URL on EventBus
 * as an OrderEvent. initView reads the "id" and "name" extras, sets the title, attaches the
 * adapter over mImageUrls and starts loadImages. The scroll listener updates mCurrentPosition each
 * time scrolling stops, and the add button uses that index to pick the URL.
 */
package com.mivorix.mechanism.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import com.mivorix.mechanism.R;

import com.mivorix.mechanism.adapter.MusicLibraryPreviewsAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.MusicLibraryData;
import com.mivorix.mechanism.entity.MusicLibraryImage;
import com.mivorix.mechanism.entity.OrderEvent;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 曲谱查看页面
 */
public class MusicLibraryPreviewsActivity extends BaseActivity {

    /**
     * Bound through R.id.title, while the other views use numeric ids.
     */
    @BindView(R.id.title)
    TextView mTitle;
    /**
     * Counter text in the form "current/total", for example "3/7".
     */
    @BindView(2131298101)
    TextView mTxtNumber;
    @BindView(2131297612)
    RecyclerView mRecyclerView;
    @BindView(2131297450)
    TextView mNoData;
    @BindView(2131297635)
    RelativeLayout mRelativeLayout;

    /**
     * Index of the page on screen; starts at 0 to match the first page and changes only when
     * scrolling stops.
     */
    private int mCurrentPosition = 0;

    private List<MusicLibraryImage> mImages;
    /**
     * URLs backing the adapter; filled only by loadImages.
     */
    private List<String> mImageUrls;
    private MusicLibraryPreviewsAdapter mAdapter;


    @Override
    protected int layoutResID() {
        return 2131493053;
    }

    @Override
    public void initView() {
        // The extras must be present; getString returns null for a key that was not supplied.
        Bundle extras = getIntent().getExtras();
        mImages = new ArrayList<>();
        mImageUrls = new ArrayList<>();

        String id = extras.getString("id");
        String name = extras.getString("name");

        // A horizontal LinearLayoutManager with a PagerSnapHelper settles on whole items, so each
        // image acts as a page.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new MusicLibraryPreviewsAdapter(mImageUrls);
        mRecyclerView.setAdapter(mAdapter);
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);


        MusicLibraryData.LibraryDetails music = (MusicLibraryData.LibraryDetails) extras.getSerializable("music");
        mTitle.setText(name);

        loadImages(id);
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void bindEvent() {
        // When scrolling settles, the first visible item is the snapped page. On the third image,
        // for example, this gives position 2 and the counter shows "3/" followed by the total.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mCurrentPosition = layoutManager.findFirstVisibleItemPosition();
                    mTxtNumber.setText((mCurrentPosition + 1) + "/" + mImageUrls.size());
                }
            }
        });
    }

    @Override
    public void loadData() {

    }

    /**
     * 2131298095 closes the screen; 2131297846 adds the current image.
     */
    @OnClick({2131298095, 2131297846})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131298095:
                finish();
                break;
            case 2131297846:
                // With no images the same toast is shown but no event is posted.
                if (mImageUrls.size() == 0) {
                    ToastUtils.showShort(this, "添加成功！");
                } else {
                    ToastUtils.showShort(this, "添加成功！");
                    List<String> list = new ArrayList<>();
                    // Sends a one-element list holding only the URL of the page on screen.
                    list.add(mImageUrls.get(mCurrentPosition));
                    EventBus.getDefault().post(new OrderEvent(list));
                }
                break;
        }
    }

    /**
     * Appends to mImageUrls without clearing it; it is only called once, from initView.
     */
    private void loadImages(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("book_list_id", id);
        HttpRequest.getInstance().get("https://store.sheetmusic.example/api/v2/book/bookDetailList", params, new JsonCallback<List<MusicLibraryImage>>(this, false) {
            @Override
            public void onResponse(List<MusicLibraryImage> response, int id) {
                super.onResponse(response, id);
                if (response.size() != 0) {
                    for (int i = 0; i < response.size(); i++) {
                        mImageUrls.add(response.get(i).getImage_url());
                    }
                    mAdapter.notifyDataSetChanged();
                    // Resets the counter to the first page, matching mCurrentPosition's starting
                    // value of 0.
                    mTxtNumber.setText("1/" + mImageUrls.size());
                } else {
                    // With no images, the counter and the pager's container are hidden and the
                    // no-data text is shown.
                    mTxtNumber.setVisibility(View.GONE);
                    mNoData.setVisibility(View.VISIBLE);
                    mRelativeLayout.setVisibility(View.GONE);
                }
            }
        });
    }
}
