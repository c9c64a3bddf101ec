/*
 * Shows a gift-picking popup with two tabs: gifts bought with points and gifts already in the
 * backpack. Construction binds views and fires three requests: the gift list, the member's points
 * and the amount options. The gift list is cut into pages of eight. Each page becomes a ViewPager
 * page with a four-column grid, and a horizontal dot strip marks the current page. The count text
 * field is the shared state for quantity, and the donate button checks it against the backpack
 * stock or the points balance. Only when that check passes is the choice handed to the registered
 * listener.
 */
package com.mivorix.mechanism.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.adapter.AnimationDotAdapter;
import com.mivorix.mechanism.adapter.AnimationGifAdapter;
import com.mivorix.mechanism.adapter.BaseViewPagerAdapter;
import com.mivorix.mechanism.entity.BackPackageGift;
import com.mivorix.mechanism.entity.ClassPrice;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物弹窗
 */
public class PresentAnimationPopupWind extends PopupWindow implements View.OnClickListener {

    /**
     * Callback for a confirmed gift: the gift URL, the count, a send type (1 for points, 2 for
     * backpack) and the gift id.
     */
    public interface OnSvgaClickListener {

        void onSvgaClock(String url, int num, int type, String id);
    }

    private ViewPager dialogViewPager;
    private RecyclerView dialogRecyclerView;
    /**
     * Holds the points balance shown to the user.
     */
    private TextView dialogIntegralNub;//积分数量
    /**
     * Holds the chosen count; every click re-reads this text as the current quantity.
     */
    private TextView dialogGiftNub;//礼物数量
    private ImageView dialogGiftNubUp, dialogGiftNubDown;
    private LinearLayout dialogViewPagerNull, dialogLiner;
    private View dialogGift;
    private List<View> viewList;
    /**
     * Maps a page index to the gifts on that page; rebuilt by averageAssign on each load.
     */
    private HashMap<Integer, List<BackPackageGift>> hashMap;
    private BaseViewPagerAdapter viewPagerAdapter;
    private Activity activity;
    private ImageView dialogExit;
    private View showView;
    private AnimationGifAdapter gifAdapter;
    private AnimationDotAdapter dotAdapter;
    private int vpPosition = 0;
    /**
     * One flag per page; the same list instance is given to dotAdapter, so writes here change the
     * dots.
     */
    private List<Boolean> booleans;
    private List<BackPackageGift> gifList;
    private RelativeLayout dialogIntegralRelative;
    private IntegralPopupWind integralPopupWind;
    /**
     * Raw points string from the server; null until getPoints succeeds, and the donate check
     * treats null as too few points.
     */
    private String points;
    private int nub;//数量
    private TextView dialogIntegralRecharge;
    /**
     * Amount options for GiftAmountDialog; empty until getCoinLimit returns.
     */
    private List<ClassPrice> giftList;
    private TextView dialogGiftDonate;
    /**
     * Set from type each time a page is bound, so it follows the tab that was last loaded.
     */
    private boolean isBackPack = true;
    private int type = 0;//0 积分购买 1背包
    /**
     * Set before show so that the dismissed view opens with the points tab.
     */
    private OnSvgaClickListener svgaClickListener;

    public PresentAnimationPopupWind(Activity activity) {
        super(activity);
        this.activity = activity;
        initView();
        initData();
    }

    /**
     * 均匀分配分组
     */
    private void averageAssign(List<BackPackageGift> list, int groupNum) {
        vpPosition = 0;
        hashMap = new HashMap<>();
        View inflate;
        // The map is reset before this return, so an empty list leaves no pages.
        if (list == null || list.size() == 0) {
            return;
        }
        if (groupNum > 0) {
            int remainder = list.size() % groupNum;
            int number = list.size() / groupNum;
            if (list.size() <= groupNum) {
                inflate = LayoutInflater.from(activity).inflate(R.layout.item_gift_vp, null);
                viewList.add(inflate);
                booleans.add(true);
                hashMap.put(0, list);
            } else {
                for (int i = 0; i < number; i++) {
                    List<BackPackageGift> value = new ArrayList<>(list.subList(i * groupNum, (i + 1) * groupNum));
                    inflate = LayoutInflater.from(activity).inflate(R.layout.item_gift_vp, null);
                    viewList.add(inflate);
                    booleans.add(true);
                    hashMap.put(i, value);
                    vpPosition = i;
                }
                if (remainder > 0) {
                    List<BackPackageGift> value = new ArrayList<>(list.subList(number * groupNum, number * groupNum + remainder));
                    inflate = LayoutInflater.from(activity).inflate(R.layout.item_gift_vp, null);
                    viewList.add(inflate);
                    booleans.add(true);
                    // Moves one past the last full page, so the tail page follows it without a
                    // gap.
                    vpPosition++;
                    hashMap.put(vpPosition, value);
                }
            }
        }
    }

    /**
     * Posts key gift_items and stores the amount options. When isView is true, it also opens the
     * amount picker once they arrive. initView calls this with false to prefetch.
     */
    private void getCoinLimit(boolean isView) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("key", "gift_items");
        HttpRequest.getInstance().post("https://store.giftshop.example/api/v1/getvalue", hashMap, new JsonCallback<List<ClassPrice>>(activity, isView) {

            @Override
            public void onResponse(List<ClassPrice> response, int id) {
                super.onResponse(response, id);
                giftList = response;
                if (isView) {
                    new GiftAmountDialog(activity, showView, giftList, dialogLiner, dialogGiftNub).show();
                }
            }
        });
    }

    /**
     * 获取礼物
     */
    private void getGift() {
        String url;
        // Type 0 shows the points area and loads the shop list; any other type hides it and loads
        // the backpack list.
        if (type == 0) {
            dialogIntegralRelative.setVisibility(View.VISIBLE);
            url = "https://store.giftshop.example/api/v2/gift/show";
        } else {
            dialogIntegralRelative.setVisibility(View.GONE);
            url = "https://store.giftshop.example/api/v2/gift/detail";
        }
        HttpRequest.getInstance().get(url, new HashMap<>(), new JsonCallback<List<BackPackageGift>>(activity, false) {

            @Override
            public void onResponse(List<BackPackageGift> response, int id) {
                super.onResponse(response, id);
                setViewPager(response);
            }
        });
    }

    /**
     * 获取积分
     */
    private void getPoints() {
        // Reads the "points" field from the JSON reply into points and the label. A reply without
        // that field leaves both unchanged.
        HttpRequest.getInstance().get("https://store.giftshop.example/api/v2/points/member_points", new HashMap<>(), new JsonCallback<String>(activity, false) {

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("points")) {
                        points = jsonObject.getString("points");
                        dialogIntegralNub.setText(points);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initData() {
        //点击外部隐藏弹出框
        setTouchInterceptor((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                dismiss();
                return true;
            }
            return false;
        });
    }

    @SuppressLint("WrongConstant")
    private void initView() {
        // The lists must exist before dotAdapter wraps booleans and before any network callback
        // writes into them.
        booleans = new ArrayList<>();
        gifList = new ArrayList<>();
        viewList = new ArrayList<>();
        giftList = new ArrayList<>();
        dotAdapter = new AnimationDotAdapter(booleans);
        View view = View.inflate(activity, R.layout.pop_animation_window, null);
        //设置View
        this.setContentView(view);
        //设置宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高度
        this.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        //设置可触
        this.setTouchable(true);
        //设置外部触摸是否可以取消
        this.setOutsideTouchable(true);
        //可获取焦点
        this.setFocusable(true);
        //设置背景
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Measures the content so show can read its measured height.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        dialogExit = view.findViewById(R.id.dialog_exit);
        dialogViewPager = view.findViewById(R.id.dialog_viewPager);
        dialogRecyclerView = view.findViewById(R.id.dialog_recyclerView);
        dialogIntegralNub = view.findViewById(R.id.dialog_integral_nub);
        dialogIntegralRecharge = view.findViewById(R.id.dialog_integral_recharge);
        dialogGiftNub = view.findViewById(R.id.dialog_gift_nub);
        dialogGiftNubUp = view.findViewById(R.id.dialog_gift_nub_up);
        dialogGiftNubDown = view.findViewById(R.id.dialog_gift_nub_down);
        dialogGift = view.findViewById(R.id.dialog_gift);
        dialogGiftDonate = view.findViewById(R.id.dialog_gift_donate);
        dialogIntegralRelative = view.findViewById(R.id.dialog_integral_relative);
        RadioButton dialogGiftBackpack = view.findViewById(R.id.dialog_gift_backpack);
        RadioButton dialogGiftIntegral = view.findViewById(R.id.dialog_gift_integral);
        dialogLiner = view.findViewById(R.id.dialog_liner);
        dialogViewPagerNull = view.findViewById(R.id.dialog_viewPager_null);
        dialogRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        dialogRecyclerView.setAdapter(dotAdapter);
        dialogExit.setOnClickListener(this::onClick);
        dialogGiftBackpack.setOnClickListener(this::onClick);
        dialogGiftIntegral.setOnClickListener(this::onClick);
        dialogGiftNubUp.setOnClickListener(this::onClick);
        dialogGiftNubDown.setOnClickListener(this::onClick);
        dialogGiftDonate.setOnClickListener(this::onClick);
        dialogIntegralRecharge.setOnClickListener(this::onClick);
        dialogGift.setOnClickListener(this::onClick);
        // Requests start only after every view is bound, because their callbacks write into those
        // views.
        getGift();
        getPoints();
        getCoinLimit(false);
    }

    /**
     * Binds the grid on the given page to the gifts of page vpPosition. Callers pass vpPosition,
     * so both are the same page.
     */
    private void setAdapterData(int number) {
        RecyclerView recyclerView = viewList.get(number).findViewById(R.id.item_gift_vp_recyclerview);
        if (type == 0) {
            isBackPack = false;
        } else {
            isBackPack = true;
        }
        gifAdapter = new AnimationGifAdapter(hashMap.get(vpPosition), isBackPack);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView.setAdapter(gifAdapter);
        // Tapping a gift toggles it; selecting one clears all others on the page, so at most one
        // gift is marked, and donate relies on that.
        gifAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (gifAdapter.getData() == null || gifAdapter.getData().get(position) == null) {
                    return;
                }
                gifAdapter.getData().get(position).setClick(!gifAdapter.getData().get(position).isClick());
                if (gifAdapter.getData().get(position).isClick()) {
                    for (int i = 0; i < gifAdapter.getData().size(); i++) {
                        if (i != position) {
                            gifAdapter.getData().get(i).setClick(false);
                        }
                    }
                }
                gifAdapter.notifyDataSetChanged();
            }
        });
        setBooleans();
    }

    /**
     * Marks only the dot at vpPosition as true.
     */
    private void setBooleans() {
        for (int i = 0; i < dotAdapter.getData().size(); i++) {
            if (i == vpPosition) {
                dotAdapter.getData().set(i, true);
            } else {
                dotAdapter.getData().set(i, false);

            }
        }
        dotAdapter.notifyDataSetChanged();
    }

    /**
     * 设置viewPager
     */
    private void setViewPager(List<BackPackageGift> response) {
        // Clears the shared page and dot lists and notifies the adapters, so no old page shows
        // while the new list loads.
        viewList.clear();
        booleans.clear();
        if (viewPagerAdapter != null) {
            viewPagerAdapter.notifyDataSetChanged();
        }
        if (gifAdapter != null) {
            gifAdapter.getData().clear();
            gifAdapter.notifyDataSetChanged();
        }
        if (dotAdapter != null) {
            dotAdapter.notifyDataSetChanged();
        }
        if (response == null || response.size() == 0) {
            dialogViewPagerNull.setVisibility(View.VISIBLE);
            dialogRecyclerView.setVisibility(View.GONE);
            dialogViewPager.setVisibility(View.GONE);
            return;
        }
        // Eight gifts per page, matching two rows of the four-column grid.
        averageAssign(response, 8);
        if (booleans != null && booleans.size() > 0) {
            dialogViewPagerNull.setVisibility(View.GONE);
            dialogRecyclerView.setVisibility(View.VISIBLE);
            dialogViewPager.setVisibility(View.VISIBLE);
        } else {
            dialogViewPagerNull.setVisibility(View.VISIBLE);
            dialogRecyclerView.setVisibility(View.GONE);
            dialogViewPager.setVisibility(View.GONE);
        }
        dotAdapter.replaceData(booleans);
        // averageAssign leaves vpPosition at the last page, so it is reset to start at the first
        // page.
        vpPosition = 0;
        viewPagerAdapter = new BaseViewPagerAdapter(viewList, 0);
        dialogViewPager.setAdapter(viewPagerAdapter);
        dialogViewPager.setCurrentItem(vpPosition);
        setAdapterData(vpPosition);
        dialogViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                vpPosition = position;
                setAdapterData(vpPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * 隐藏
     */
    @Override
    public void dismiss() {
        // With the recharge popup open, this call closes only that popup; a second call closes
        // this one. Closing this one also resets the activity window alpha to fully opaque.
        if (integralPopupWind != null && integralPopupWind.isShowing()) {
            integralPopupWind.dismiss();
        } else {
            super.dismiss();
            //恢复界面透明度
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.alpha = 1f;
            activity.getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        // The count text is parsed on every click; empty text counts as 0.
        String string = dialogGiftNub.getText().toString();
        if (!StringUtils.isEmpty(string)) {
            nub = Integer.valueOf(string);
        } else {
            nub = 0;
        }
        switch (v.getId()) {
            case R.id.dialog_exit://关闭
                dismiss();
                break;
            case R.id.dialog_gift://选择礼物数量
                if (integralPopupWind != null && integralPopupWind.isShowing()) {
                    integralPopupWind.dismiss();
                }
                // With no amount options loaded yet, they are fetched and the picker opens when
                // the reply arrives.
                if (giftList == null || giftList.size() <= 0) {
                    getCoinLimit(true);
                } else {
                    new GiftAmountDialog(activity, showView, giftList, dialogLiner, dialogGiftNub).show();
                }
                break;
            case R.id.dialog_gift_backpack:
                type = 1;
                getGift();
                break;
            case R.id.dialog_gift_nub_down:
                // The count never goes below 0.
                if (nub > 0) nub--;
                dialogGiftNub.setText(nub + "");
                break;
            case R.id.dialog_gift_nub_up://加
                nub++;
                dialogGiftNub.setText(nub + "");
                break;
            case R.id.dialog_gift_donate://赠送
                if (svgaClickListener != null) {
                    String m = "";
                    String id = "";
                    int num = 0;
                    int sendType;
                    // sendType 2 means backpack and 1 means points, taken from the tab that was
                    // last bound.
                    if (isBackPack) {
                        sendType = 2;
                    } else {
                        sendType = 1;
                    }
                    if (!StringUtils.isEmpty(dialogGiftNub.getText().toString())) {
                        num = Integer.valueOf(dialogGiftNub.getText().toString());
                    }
                    // Only the selected gift sets m and id. If no gift is selected, id stays empty
                    // and the toast below stops the send.
                    for (BackPackageGift bean : gifAdapter.getData()) {
                        if (bean != null && bean.isClick()) {
                            m = bean.getGift_url();
                            id = bean.getId();
                            if (isBackPack) {
                                // Backpack check: a stock of "5" with a count of 6 is refused.
                                if (!StringUtils.isEmpty(bean.getNum()) && num > Integer.valueOf(bean.getNum())) {
                                    ToastUtils.showShort(activity, "背包礼物不足，请用使用积分赠送");
                                    return;
                                }
                            } else {
                                // Points check: a count of 3 at "10" points each costs 30; a
                                // balance of "25" shows the toast and opens the recharge popup
                                // under showView.
                                double multiply = new BigDecimal(num).multiply(new BigDecimal(bean.getBuy_points())).doubleValue();
                                if (points == null || Double.valueOf(points) < multiply) {
                                    ToastUtils.showShort(activity, "积分不足请充值");
                                    integralPopupWind = new IntegralPopupWind(activity, points);
                                    integralPopupWind.show(showView);
                                    return;
                                }
                            }
                        }
                    }
                    LogUtil.e("打印SVGA", m);
                    if (StringUtils.isEmpty(id)) {
                        ToastUtils.showShort(activity, "请选择需要赠送的礼物");
                        return;
                    }
                    if (num == 0) {
                        ToastUtils.showShort(activity, "请输入礼物数量");
                        return;
                    }
                    // Reaches the listener only with a selected gift and a non-zero count, then
                    // closes the popup.
                    svgaClickListener.onSvgaClock(m, num, sendType, id);
                    dismiss();
                }
                break;
            case R.id.dialog_integral_recharge://积分充值
                integralPopupWind = new IntegralPopupWind(activity, points);
                integralPopupWind.show(showView);
                break;
            case R.id.dialog_gift_integral:
                type = 0;
                getGift();
                break;
        }
    }

    /**
     * 刷新积分
     */
    public void requestPoints() {
        getPoints();
        if (integralPopupWind != null && integralPopupWind.isShowing()) {
            integralPopupWind.dismiss();
        }
    }

    /**
     * After a backpack send, updates the stock of gift id on the current page. Equal strings
     * remove the gift; otherwise the count is subtracted, so "5" minus "2" leaves "3". If several
     * gifts match, the last one wins. No change is made on the points tab.
     */
    public void setDialogRecyclerView(String id, String nub) {
        if (isBackPack) {
            int a = -1;
            // requireNonNull throws if no page exists at vpPosition.
            for (int i = 0; i < Objects.requireNonNull(hashMap.get(vpPosition)).size(); i++) {
                if (Objects.requireNonNull(hashMap.get(vpPosition)).get(i).getId().equals(id)) {
                    a = i;
                }
            }
            if (a > -1) {
                if (Objects.requireNonNull(hashMap.get(vpPosition)).get(a).getNum().equals(nub)) {
                    Objects.requireNonNull(hashMap.get(vpPosition)).remove(a);
                } else {
                    int i1 = Integer.valueOf(Objects.requireNonNull(hashMap.get(vpPosition)).get(a).getNum()) - Integer.valueOf(nub);
                    Objects.requireNonNull(hashMap.get(vpPosition)).get(a).setNum(i1 + "");
                }
                gifAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setSvgaClickListener(OnSvgaClickListener svgaClickListener) {
        this.svgaClickListener = svgaClickListener;
    }

    /**
     * Anchors the popup to view, which is also kept as the anchor for the amount and recharge
     * popups. The negative offset of the measured height places the popup above the anchor's
     * bottom edge.
     */
    public void show(View view) {
        showView = view;
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = 1f;
        activity.getWindow().setAttributes(layoutParams);
        int[] a = new int[2];
        showView.getLocationOnScreen(a);
        int height = this.getContentView().getMeasuredHeight();
        this.showAsDropDown(showView, 0, -height);
    }

    /**
     * Shows at the bottom of the anchor's window and keeps view as the anchor for the other
     * popups.
     */
    public void showBottom(View view) {
        showView = view;
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public interface ShowGiftAmount {
        void setOnClick(LinearLayout showView, TextView dialogGiftNub, List<ClassPrice> list);
    }
}
