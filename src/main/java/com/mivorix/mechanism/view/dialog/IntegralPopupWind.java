/*
 * Bottom popup that lists point packages and buys one through WeChat pay. Building the popup loads
 * the package list with a GET request into the adapter. Tapping a package posts its id to create
 * an order. The returned order number is then posted to the pay endpoint, and the payment fields
 * in that reply are handed to WxRelevantUtils to start the WeChat payment. Each step runs only
 * from the previous request's callback, so the chain stops without any message when a reply lacks
 * the expected key or fails to parse.
 */
package com.mivorix.mechanism.view.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.adapter.IntegralAdapter;
import com.mivorix.mechanism.entity.ShowPoints;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.utils.WxRelevantUtils;
import com.mivorix.mechanism.view.DRecycleView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralPopupWind extends PopupWindow {

    /**
     * Host activity: the context for the request callbacks, the window whose alpha show and
     * dismiss reset, and the context for the WeChat pay call.
     */
    private Activity mContent;
    private TextView dialogIntegralNub;
    private DRecycleView dialogRecyclerView;
    /**
     * Backing list handed to the adapter at construction; the adapter's data is later replaced by
     * the server reply.
     */
    private List<ShowPoints> entityList;
    private IntegralAdapter integralAdapter;
    private String mType;
    /**
     * Order number from the latest create-order reply; overwritten on each purchase tap before
     * being passed to startPay.
     */
    private String mOrder_Id;
    /**
     * Points balance text shown at the top; when empty, the layout's default text stays.
     */
    private String integral;

    public IntegralPopupWind(Activity content, String integral) {
        super(content);
        mContent = content;
        this.integral = integral;
        initView();
    }

    /**
     * Creates a points order for one package. A reply holding order_no is stored and goes straight
     * on to startPay; any other reply ends the flow here.
     */
    private void getCreatedOrder(String points_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("points_id", points_id);
        HttpRequest.getInstance().
                post("https://shop-api.example/api/v2/points/order", params, "积分购买", new JsonCallback<String>(mContent, false) {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            if (jsonObject.has("order_no")) {
                                mOrder_Id = jsonObject.getString("order_no");
                                // mType is passed along as the pay type, but startPay only sends
                                // order_no in its request.
                                startPay(mOrder_Id, mType);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only printed, so the user gets no payment prompt.
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Called once from the constructor. It inflates the layout, makes the popup full width and
     * content height, wires the touch and item handlers, and starts loading the package list.
     */
    private void initView() {
        View view = View.inflate(mContent, R.layout.dialog_integral, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogIntegralNub = view.findViewById(R.id.dialog_integral_nub);
        dialogRecyclerView = view.findViewById(R.id.dialog_recycler_view);
        entityList = new ArrayList<>();
        integralAdapter = new IntegralAdapter(entityList);

        dialogRecyclerView.setAdapter(integralAdapter);

        if (!StringUtils.isEmpty(integral)) {
            dialogIntegralNub.setText(integral);
        }

        // A touch outside the popup goes through the overridden dismiss, so the window alpha is
        // restored, and the touch is consumed; all other touches pass through.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        integralAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                integralAdapter.getItem(position).getCoin();
                // The id is turned into text because the request parameters are a string map.
                String pointsId = integralAdapter.getItem(position).getId() + "";


                getCreatedOrder(pointsId);
            }
        });
        pointsShow();
    }

    /**
     * Fetches the packages with no query parameters; on success the reply replaces the adapter's
     * data, which refreshes the list.
     */
    private void pointsShow() {
        HashMap<String, String> params = new HashMap<>();


        HttpRequest.getInstance().
                get("https://shop-api.example/api/v2/points/show", params, new JsonCallback<List<ShowPoints>>(mContent, false) {
                    @Override
                    public void onResponse(List<ShowPoints> response, int id) {
                        super.onResponse(response, id);
                        integralAdapter.replaceData(response);

                    }
                });
    }

    private void showPayDialog(String vip, String type) {
    }

    /**
     * Asks the server to pay an order. Only a non-empty reply containing "partnerid" is parsed.
     * Each of the five WeChat fields is read with getString, so if any one is missing a
     * JSONException is thrown, caught and printed, and no payment starts.
     */
    private void startPay(String orderNo, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_no", orderNo);
        HttpRequest.getInstance().
                post("https://shop-api.example/api/v2/points/pay", params, "支付", new JsonCallback<String>(mContent, true) {
                    @Override
                    public void onResponse(String response, int id) {

                        // The raw reply is logged before the base callback handles it.
                        LogUtil.e("支付", "支付成"+response);
                        super.onResponse(response, id);
                        if (!TextUtils.isEmpty(response) && response.contains("partnerid")){
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                String sign = jsonObject.getString("sign");
                                String partnerid = jsonObject.getString("partnerid");
                                String prepayid = jsonObject.getString("prepayid");
                                String random = jsonObject.getString("noncestr");
                                String timestamp = jsonObject.getString("timestamp");

                                WxRelevantUtils.getInstance().startWxPay(mContent, partnerid, prepayid, random, timestamp, sign, "rechargeInteger");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
    }

    /**
     * 隐藏窗口
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // After closing, the host window is set back to fully opaque.
        WindowManager.LayoutParams lp = mContent.getWindow().getAttributes();
        lp.alpha = 1f;
        mContent.getWindow().setAttributes(lp);
    }

    /**
     * 显示窗口
     */
    public void show(View view) {

        // Alpha is set to 1 before showing, so the host stays undimmed while the popup is up. The
        // popup is placed at the bottom of the window that holds the given view.
        WindowManager.LayoutParams lp = mContent.getWindow().getAttributes();
        lp.alpha = 1f;
        mContent.getWindow().setAttributes(lp);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

}
