/*
 * Lets the user pick gifts from their backpack and send them back to another user. initView reads
 * the course and recipient ids from the launching extras and builds an empty list, and loadData
 * fetches the gifts and swaps them into the adapter. Child clicks on a row either change that
 * gift's count, kept between 1 and the owned amount, or toggle whether it is selected. The submit
 * button turns the selected rows into a JSON array, which submitGiftReturn posts together with the
 * course and recipient ids.
 */
package com.mivorix.mechanism.activity;

import android.os.Bundle;
import android.view.View;

import com.mivorix.mechanism.R;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivorix.mechanism.adapter.GiftReturnAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.BackPackageGift;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.JsonUtils;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.view.RecycleViewData;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 礼物回赠
 */
public class GiftReturnActivity extends BaseActivity {
    @BindView(R.id.gift_return_recycle)
    RecycleViewData giftReturnRecycle;

    /**
     * Selection and per-gift counts are stored on the adapter's items, and onViewClicked reads
     * them from the adapter at submit time.
     */
    private GiftReturnAdapter giftAdapter;
    private List<BackPackageGift> giftList;
    /**
     * courseId and recipientUserId come from the launching extras and are sent as from_id and
     * recipient_userid on submit.
     */
    private String courseId;
    private String userName;
    private String recipientUserId;

    @Override
    protected int layoutResID() {
        return R.layout.activity_gift_return;
    }

    @Override
    public void initEventData() {
        // Uses giftAdapter, which initView creates, so initView must run before this or the call
        // hits a null adapter. The add and reduce ids change the count, and any other clickable
        // child toggles selection.
        giftAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.add:
                        changeGiftNum(position, true);
                        break;
                    case R.id.reduce:
                        changeGiftNum(position, false);
                        break;
                    default:
                        giftAdapter.getItem(position).setClick(!giftAdapter.getItem(position).isClick());
                        break;
                }
                // Redraws only the touched row so its new count or selection shows.
                giftAdapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, and this line then throws, so
        // the launcher must pass a bundle.
        courseId = bundle.getString("courseId");
        userName = SPUtils.getInstance().getString("userName");
        recipientUserId = bundle.getString("recipientUserId");
        viewHead.setTitle(getString(R.string.string_gift_return));
        giftList = new ArrayList<>();
        giftAdapter = new GiftReturnAdapter(giftList);
        giftReturnRecycle.setAdapter(giftAdapter, new LinearLayoutManager(this));
        // Placeholder text and image shown when loadGiftList finds no gifts.
        giftReturnRecycle.setText("暂无礼物哦～");
        giftReturnRecycle.setImageResource(R.drawable.no_data_course);
    }

    @Override
    public void loadData() {
        loadGiftList();
    }

    @Override
    public void bindEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isViewHeadline = true;
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // Builds one gift_id/num map per selected gift, in list order. For example, a selected
        // gift with id 7 at count 2 gives [{"gift_id":"7","num":"2"}]. Nothing is sent when no
        // gift is selected.
        List<Map<String, String>> mapList = new ArrayList<>();
        for (BackPackageGift list : giftAdapter.getData()) {
            if (list.isClick()) {
                Map<String, String> map = new HashMap<>();
                map.put("gift_id", list.getId());
                map.put("num", list.getGiftNub() + "");
                mapList.add(map);
            }
        }
        if (mapList.isEmpty()) {
            showToast("请选择需要赠送的礼物");
        } else {
            submitGiftReturn(JsonUtils.toJson(mapList));
        }
    }

    /**
     * 改变赠送礼物的数量
     *
     * @param position 位置
     * @param isAdd    增加 : true , 减少 : false
     */
    private void changeGiftNum(int position, boolean isAdd) {
        // The upper bound is getNum parsed as an integer and the lower bound is 1. For example,
        // owning 3 at count 3, add shows the shortage toast and the count stays 3. At count 1,
        // reduce shows the minimum toast. The value is written back even when it is unchanged.
        int giftNum = giftAdapter.getItem(position).getGiftNub();
        if (isAdd) {
            if (giftNum == Integer.valueOf(giftAdapter.getItem(position).getNum())) {
                showToast("该礼物数量不足，请选择其他礼物赠送");
            } else {
                giftNum += 1;
            }
        } else {
            if (giftNum == 1) {
                showToast("该礼物赠送的数量不能少于1");
            } else {
                giftNum -= 1;
            }
        }
        giftAdapter.getItem(position).setGiftNub(giftNum);
    }

    /**
     * 请求礼物列表数据
     */
    private void loadGiftList() {
        HttpRequest.getInstance().get("https://store.music-app.example/api/v2/gift/detail", new HashMap<String, String>(), new JsonCallback<List<BackPackageGift>>(this, false) {
            @Override
            public void onResponse(List<BackPackageGift> response, int id) {
                super.onResponse(response, id);
                giftList = response;
                giftAdapter.replaceData(giftList);
                // A null or empty response shows the placeholder, and any gifts hide it.
                if (giftList == null || giftList.size() == 0) {
                    giftReturnRecycle.setNoDataVisibility(true);
                } else {
                    giftReturnRecycle.setNoDataVisibility(false);
                }
            }
        });
    }

    private void submitGiftReturn(String giftReturn) {
        // from_type is fixed at "1", and gift carries the JSON array built in onViewClicked.
        HashMap<String, String> map = new HashMap<>();
        map.put("from_type", "1");
        map.put("from_id", courseId);
        map.put("recipient_userid", recipientUserId);
        map.put("gift", giftReturn);
        LogUtil.e("礼物赠送", map.toString());
        HttpRequest.getInstance().post("https://store.music-app.example/api/v2/gift/returnGive", map, "礼物回赠", new JsonCallback<String>(this, false) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // The toast is posted to the UI thread, and then the loading dialog is closed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("礼物回赠成功");
                    }
                });
                finishLoadingDialog();
            }
        });
    }
}
