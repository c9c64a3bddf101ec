/*
 * Lists gifts from the server in a four-column grid, or shows a no-data message when there are
 * none. initView creates the list once and hands that same instance to EvaluateGiftAdapter.
 * onResume calls loadGifts each time the screen comes to the front, and the callback refills the
 * shared list in place and notifies the adapter.
 */
package com.mivorix.mechanism.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.adapter.EvaluateGiftAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.BackPackageGift;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackPackageActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_data)
    TextView mNoData;

    private EvaluateGiftAdapter giftAdapter;
    /**
     * Owned here and shared with the adapter; it is only cleared and refilled, never replaced, so
     * the adapter keeps seeing the current data.
     */
    private List<BackPackageGift> giftList;

    @Override
    protected int layoutResID() {
        return 2131492897;
    }

    @Override
    public void initView() {
        giftList = new ArrayList<>();
        // Four columns per row; for example, 10 gifts fill three rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        giftAdapter = new EvaluateGiftAdapter(giftList);
        giftAdapter.setDisplayMode(1);
        mRecyclerView.setAdapter(giftAdapter);
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void bindEvent() {

    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the grid whenever the user returns to this screen, not only on
        // first open.
        loadGifts();
    }

    /**
     * 加载礼物
     */
    private void loadGifts() {
        // Empty parameters: the request sends no query values.
        Map<String, String> params = new HashMap<String, String>();
        HttpRequest.getInstance().get("https://api.example/api/v2/gift/detail", params,
                new JsonCallback<List<BackPackageGift>>(this, false) {

                    @Override
                    public void onResponse(List<BackPackageGift> giftInfos, int id) {
                        super.onResponse(giftInfos, id);
                        // Clearing first makes a reload replace the old entries rather than
                        // append; for example, 3 old gifts and a reply of 5 leave 5.
                        giftList.clear();
                        // An empty reply hides the grid and shows the message; a non-empty one
                        // reverses both views before notifying the adapter.
                        if (giftInfos.size() == 0) {
                            mNoData.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }else {
                            mNoData.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            giftList.addAll(giftInfos);
                            giftAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
