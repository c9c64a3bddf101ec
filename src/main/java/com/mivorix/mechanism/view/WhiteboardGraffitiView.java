/*
 * Shows a shared doodle whiteboard as a row of pages in a pager that cannot be swiped, where each
 * page is a PaletteDoodleZoomClassView inside a ZoomLayout. Incoming drawing, clear, sync and flip
 * transactions reach onTransaction through the registered TransactionManager, are drawn on the
 * target page, and are routed through setTransactions. Finished strokes are stored per page in
 * transactionMap, keyed by 1-based page number, while the view lists are 0-based. The session
 * init(...) must run before pages are built, because setView hands its TransactionManager to each
 * page. Scroll position goes to the peer as a percentage in a custom notification.
 */
package com.mivorix.mechanism.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.adapter.BaseViewPagerAdapter;
import com.mivorix.mechanism.entity.UploadImageBate;
import com.mivorix.mechanism.utils.JsonUtils;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.view.zoomView.ZoomLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.netease.nim.musiceducation.app.AppCache;
import com.netease.nim.musiceducation.doodle.DoodleChannels;
import com.netease.nim.musiceducation.doodle.Transaction;
import com.netease.nim.musiceducation.doodle.TransactionCenter;
import com.netease.nim.musiceducation.doodle.TransactionManager;
import com.netease.nim.musiceducation.doodle.TransactionObserver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class WhiteboardGraffitiView extends RelativeLayout implements TransactionObserver, PaletteDoodleZoomClassView.OnTransactionListener {
    /**
     * Log tag prefix shared by every LogUtil call in this class.
     */
    private final String TAG = "打印" + WhiteboardGraffitiView.class.getName();
    private Context mContext;
    private List<View> viewList;
    private List<PaletteDoodleZoomClassView> viewClassList;
    /**
     * 0-based index of the shown page. The posted refresh in sendHandler reads it when it runs,
     * not when it is posted.
     */
    private volatile int pageIndex = 0;
    /**
     * Next 1-based page number that setView will assign. After n pages are built it is n + 1.
     */
    private int pageLength = 1;
    private BaseViewPagerAdapter viewPagerAdapter;
    private Transaction mTransaction;
    private int paintColor;
    private TransactionManager transactionManager;
    private long boardPageTime;
    private ViewPagerFix mViewPagerFix;
    private boolean isTouchZoom;
    private boolean singleTouch;
    private List<ZoomLayout> zoomLayoutList;
    /**
     * Told when a batch of received transactions has been stored; see the rule at the end of
     * setTransactions.
     */
    private RefreshDataListener refreshDataListener;
    /**
     * Accounts that sent transactions, stored as both key and value. sendSyncData replays the
     * board to each one except the local account.
     */
    private HashMap<String, String> userDataMap = new HashMap<>(2);

    /**
     * 保存画板数据
     */
    private HashMap<Integer, List<Transaction>> transactionMap = new HashMap<>();
    /**
     * account also addresses the scroll-progress notifications, which are skipped when it is
     * empty.
     */
    private String sessionId, account, toAccount;
    private HashMap<Integer, Boolean> boardCloseIndex;
    /**
     * dataSize is the size of the batch being replayed by onTransaction, and indexData is the
     * 1-based position of the current item in it.
     */
    private int dataSize;
    private int indexData;
    private boolean enableView = true;
    private FlipListener flipListener;
    // 保存白板图片
    private HashMap<Integer, UploadImageBate> listHashMap;
    /**
     * False only while the board holds the single blank page made for an empty image list, so
     * addViewList replaces that page instead of appending after it.
     */
    private boolean isView = true;
    /**
     * Buffer for the stroke being received. Step 1 starts a new buffer, step 2 appends to it, and
     * step 3 appends and copies the whole buffer into the page store.
     */
    private List<Transaction> transactions;


    public WhiteboardGraffitiView(Context context) {
        super(context);
        init();
    }

    public WhiteboardGraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Forwards a transaction to the page view for its 1-based page number. Numbers outside 1..page
     * count are dropped, so with 3 pages, number 3 goes to index 2 and numbers 0 or 4 are ignored.
     */
    private void addTransaction( Transaction transaction) {
        if (viewClassList != null && transaction.getCurrentPageNum() >= 1 && viewClassList.size() >= transaction.getCurrentPageNum()) {
          viewClassList.get( transaction.getCurrentPageNum() - 1).addTransaction(transaction);
        }
    }

    /**
     * The returned predicate is true only the first time a key is seen. Its ConcurrentHashMap
     * makes the seen-set usable from a parallel stream.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private <T> Predicate<T> distinctByKey(Function<? super T, Object> keyExtractor) {
        Map<Object, Boolean> map = new ConcurrentHashMap<>();
        return t -> map.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
    }

    /**
     * On API 24+ this appends every stored transaction to the caller's list in place, then keeps
     * only steps 1, 2, 3 and 14. Below API 24 it keeps steps 1 to 3 from the input, adds all
     * stored transactions unfiltered, and lets a TreeSet order them. The TreeSet merges elements
     * whose natural comparison is equal, and it needs Transaction to be Comparable.
     */
    private List<Transaction> distinctList(List<Transaction> list) {
        List<Transaction> transactions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LogUtil.e(TAG + "去重transactions", System.currentTimeMillis() + "时间===list：" + list.size());
            list.addAll(getTransactionData());
            LogUtil.e(TAG + "去重前", System.currentTimeMillis() + "时间===list：" + list.size());
            transactions = list.stream().filter(transaction -> transaction.getStep() == 1 || transaction.getStep() == 2 || transaction.getStep() == 3 || transaction.getStep() == 14).collect(Collectors.toList());

        } else {
            List<Transaction> list1 = new ArrayList<>();
            for (Transaction transaction : list) {
                if (transaction.getStep() == 1 || transaction.getStep() == 2 || transaction.getStep() == 3)
                    list1.add(transaction);
            }
            LogUtil.e(TAG + "去重前TreeSet", System.currentTimeMillis() + "时间===list：" + list.size());
            list1.addAll(getTransactionData());
            Set set = new TreeSet(list1);
            transactions = new ArrayList<>(set);
        }
        return transactions;
    }

    /**
     * Maximum vertical scroll of the current page: content height minus the zoom layout's measured
     * height. For example, 3000 - 1000 = 2000. The result is 0 or negative when the content fits.
     */
    private int getScrollRange() {
        int childHeight = 0;
        if (getChildCount() > 0) {
            childHeight = getContentHeight();
        }
        // getZoomLayout() needs at least one page; with none, the list lookup throws.
        int parentHeight = getZoomLayout().getMeasuredHeight();
        return childHeight - parentHeight;

    }

    /**
     * Returns the live stored list for a 1-based page number, creating and registering an empty
     * list on first use. Callers therefore mutate the map's list directly.
     */
    private List<Transaction> getTransactions(int pageIndex) {
        List<Transaction> transactionList = transactionMap.get(pageIndex);
        if (transactionList == null) {
            transactionList = new ArrayList<>();
            transactionMap.put(pageIndex, transactionList);
        }
        return transactionList;
    }

    private void init() {
        mContext = getContext();
        // Inflating with this as root attaches board_dialog_view to this layout, so
        // getChildCount() in getScrollRange sees it.
        mViewPagerFix = LayoutInflater.from(mContext).inflate(R.layout.board_dialog_view, this).findViewById(R.id.viewPagerFix);
        //设置不能滑动
        mViewPagerFix.setNoScroll(true);
    }

    /**
     * 判断页面是否销毁
     */
    public static boolean isDestroy(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Turns user-driven scrolling into a percentage sent to the peer. Only scrolls while the user
     * is touching are sent, so scrolling applied from setScrollRange is not echoed back. For
     * example, t = 500 and range = 2000 send 500 * 100 / 2000 = 25. A zero range sends 0 instead
     * of dividing.
     */
    private void onZoomScrollChanged(final ZoomLayout zoomLayout) {

        zoomLayout.setScrollViewListener(new ZoomLayout.ScrollViewListener() {
            @Override
            public void onScrollChanged(ZoomLayout scrollView, int l, int t, int oldl, int oldt) {
                isTouchZoom = scrollView.isToucherBegin();
                if (isTouchZoom) {
                    int range = getScrollRange();
                    int progress = range != 0 ? t * 100 / range : 0;
                    if (!StringUtils.isEmpty(account)) {
                        HashMap map = new HashMap();
                        map.put("seekBarProgress", progress);
                        sendTypingCommand(map);
                    }
                }

            }
        });
    }

    /**
     * 保存字节以及画笔
     */
    @SuppressLint("UseSparseArrays")
    private void saveByteView() {
        // Snapshots every page into listHashMap. A page that returns null keeps any earlier
        // snapshot, and a later snapshot with the same getPost() replaces the older one.
        if (listHashMap == null) {
            listHashMap = new HashMap<>();
        }
        List<PaletteDoodleZoomClassView> zoomClassViewList = getViewClassList();
        if (zoomClassViewList != null && zoomClassViewList.size() > 0) {
            for (PaletteDoodleZoomClassView zoomClassView : zoomClassViewList) {
                UploadImageBate uploadImageBate = zoomClassView.saveBitmapDoolView();
                if (uploadImageBate != null) {
                    listHashMap.put(uploadImageBate.getPost(), uploadImageBate);
                }
            }
        }
    }


    /**
     * Records the sender for later sync replies, then applies the transaction. A null transaction
     * or an empty account is ignored entirely.
     */
    private void saveUserData(String account, Transaction transaction) {
        if (userDataMap == null) userDataMap = new HashMap<>();
        if (transaction == null || StringUtils.isEmpty(account)) {
            return;
        }
        this.userDataMap.put(account, account);
        setTransactions(transaction, account);

    }

    /**
     * Refreshes a page 50 ms later. The page refreshed is whichever pageIndex points to when the
     * runnable runs, which is the newly selected page because onPageSelected updates pageIndex
     * right after posting. index is only logged.
     */
    private void sendHandler(final int index) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                getZoomClassView().refreshView();
                LogUtil.e(TAG, index);

            }
        }, 50);


    }

    private void sendTypingCommand(HashMap map) {


        // Peer-to-peer custom notification addressed to the account field. Push and unread
        // counting are off, and the content is the map serialized to JSON.
        CustomNotification command = new CustomNotification();
        command.setSessionId(account);
        command.setSessionType(SessionTypeEnum.P2P);

        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false; // 不推送
        config.enableUnreadCount = false;
        command.setConfig(config);
        command.setContent(JsonUtils.toJson(map));
        LogUtil.e("发送自定义消息", JsonUtils.toJson(map));
        NIMClient.getService(MsgService.class).sendCustomNotification(command);
    }

    /**
     * The adapter is created once, and later page changes only notify it. In both cases the pager
     * then jumps back to pageIndex.
     */
    private void setImageView() {
        if (viewPagerAdapter == null) {
            setViewPager();
        } else {
            viewPagerAdapter.notifyDataSetChanged();
        }
        mViewPagerFix.setCurrentItem(pageIndex);
    }

    /**
     * Applies one received transaction by its step number. Steps 6 and 7 clear the currently shown
     * page, not the transaction's page, and step 10 clears the whole board. All three apply only
     * when the sender is not the local account. Step 8 answers with a full sync, and step 14 flips
     * the pager and notifies flipListener. Any other step only reaches the refresh check below.
     */
    private void setTransactions(Transaction transaction, String account) {
        switch (transaction.getStep()) {
            case 1:
                transactions = new ArrayList<>();
                transactions.add(transaction);
                addTransaction(transaction);
                break;
            case 2:
                if (transactions == null) {
                    transactions = new ArrayList<>();
                }
                transactions.add(transaction);
                addTransaction(transaction);
                break;
            case 3:
                if (transactions == null) {
                    transactions = new ArrayList<>();
                }
                transactions.add(transaction);
                // The finished stroke, from its step 1 to this step 3, goes under the end
                // transaction's page number. The buffer is not emptied here; the next step 1
                // replaces it.
                getTransactions(transaction.getCurrentPageNum()).addAll(transactions);
                addTransaction(transaction);
                break;
            case 6:
                if (!account.equals(AppCache.getAccount()))
                    clearAllByPage(false);
                break;
            case 7:
                if (!account.equals(AppCache.getAccount()))
                    clearAllByPage(false);
                break;
            case 10:
                LogUtil.d(TAG + "SYNC_PREPARE发送同步请求", transaction.toString());
                if (!account.equals(AppCache.getAccount()))
                    clearAll();
                break;
            case 8:
                LogUtil.d(TAG + "SYNC_REQUEST发送数据给学生", transaction.toString());
                sendSyncData(account);
                break;
            case 14:
                onReceiveFlipData(transaction.getCurrentPageNum());
                mTransaction = transaction;
                if (null != flipListener) {
                    flipListener.onFlipPage(transaction);
                }
                LogUtil.d(TAG + "保存transactionList", transaction.toString());
                break;
        }
        // Batches under 10 items refresh on every step 3. Larger batches refresh once, when
        // indexData reaches dataSize on the last item. For a batch of 12, that is the twelfth
        // item, because onTransaction increments indexData before calling saveUserData.
        if (refreshDataListener != null) {
            if (dataSize < 10) {
                if (transaction.getStep() == 3)
                    refreshDataListener.onRefreshData();
            } else if (dataSize == indexData)
                refreshDataListener.onRefreshData();
        }

    }


    /**
     * Builds one page and numbers it pageLength. Each page gets the stored list object for that
     * number, which also creates the map entry. Enabled state and single touch are reapplied to
     * every page built so far. mContext is cast to Activity, so this view must be created with an
     * Activity context. A null or empty url leaves the page with no image.
     */
    private void setView(String url) {
        LayoutInflater inflate = LayoutInflater.from(mContext);
        View view = inflate.inflate(R.layout.palette_doodle_class_vie, null);
        final PaletteDoodleZoomClassView imageView = view.findViewById(R.id.image);
        ZoomLayout zoomLayout = view.findViewById(R.id.zoomLayout);
        imageView.init(transactionManager, pageLength, paintColor);
        viewList.add(view);
        imageView.setTransactionListener(this);
        viewClassList.add(imageView);
        zoomLayoutList.add(zoomLayout);
        onZoomScrollChanged(zoomLayout);
        setEnableView(false);
        setSingleTouch(true);
        imageView.setTransactionList(getTransactions(pageLength));
        LogUtil.e(TAG + "index", pageLength);
        pageLength++;
        if (!StringUtils.isEmpty(url) && !isDestroy((Activity) mContext)) {
            // Glide downloads the image to a file and the page loads it by path, so the image
            // appears asynchronously after setView returns.
            Glide.with(mContext)
                    .load(url)
                    .downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                            imageView.setImageSource(ImageSource.uri(resource.getAbsolutePath()));
                        }
                    });
        } else {
            imageView.setImageSource(null);
        }
    }

    /**
     * Rebuilds the pages from scratch, with numbering restarting at 1. An empty or null list
     * yields one blank page and marks isView false.
     */
    private void setViewList(List<String> imageUrls) {
        pageLength = 1;
        if (viewList == null) {
            viewList = new ArrayList<>();
            viewClassList = new ArrayList<>();
            zoomLayoutList = new ArrayList<>();
        }
        viewList.clear();
        viewClassList.clear();
        zoomLayoutList.clear();
        if (viewPagerAdapter != null) {
            viewPagerAdapter.getItems().clear();
        }

        if (imageUrls == null || imageUrls.size() == 0) {
            isView = false;
            setView(null);
        } else {
            for (int i = 0; i < imageUrls.size(); i++) {
                setView(imageUrls.get(i));
            }
        }


        setImageView();
    }

    /**
     * Page changes reset the new page's zoom to 1.0 and schedule a refresh. With
     * setNoScroll(true), changes come from setCurrentItem calls.
     */
    private void setViewPager() {
        viewPagerAdapter = new BaseViewPagerAdapter(viewList, 1);
        mViewPagerFix.setAdapter(viewPagerAdapter);
        mViewPagerFix.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                sendHandler(pageIndex);
                pageIndex = i;
                ZoomLayout zoomLayout = zoomLayoutList.get(i);
                zoomLayout.setScale(1.0f, 0, 0);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Appends pages for more images. If the board held only the blank placeholder page, it is
     * discarded first and numbering restarts at 1, so a blank board given two URLs ends with pages
     * 1 and 2. A null list adds nothing.
     */
    public void addViewList(List<String> imageUrls) {
        if (viewList == null) {
            viewList = new ArrayList<>();
            viewClassList = new ArrayList<>();
            zoomLayoutList = new ArrayList<>();
        }
        if (!isView) {
            pageLength = 1;
            viewList.clear();
            viewClassList.clear();
            zoomLayoutList.clear();
            if (viewPagerAdapter != null) {
                viewPagerAdapter.getItems().clear();
            }
        }


        if (imageUrls != null) {
            isView = true;
            for (int i = 0; i < imageUrls.size(); i++) {
                setView(imageUrls.get(i));
            }
        }


        setImageView();
    }

    /**
     * Empties stored transactions for every page, each page's own transaction list and drawing,
     * and the known senders. Page views and snapshots in listHashMap stay.
     */
    public void clearAll() {
        transactionMap.clear();
        if (viewClassList != null) {
            for (PaletteDoodleZoomClassView zoomClassView : viewClassList) {
                if (zoomClassView.getTransactiont() != null) {
                    zoomClassView.getTransactiont().clear();
                }

                zoomClassView.clearAll();
            }
        }
        if (userDataMap != null) {
            userDataMap.clear();
        }

    }

    /**
     * Clears only the shown page: its stored strokes under pageIndex + 1, its drawing and its
     * snapshot. isSend also sends a clear acknowledgement through the TransactionManager.
     */
    public void clearAllByPage(boolean isSend) {
        int page = pageIndex + 1;
        if (transactionMap.get(page) != null && Objects.requireNonNull(transactionMap.get(page)).size() > 0) {
            Objects.requireNonNull(transactionMap.get(page)).clear();
        }
        viewClassList.get(pageIndex).clearAll();
        if (isSend) {
            transactionManager.sendClearAckTransaction();
        }
        if (listHashMap != null && listHashMap.get(page) != null) {
            listHashMap.remove(page);
        }
    }

    /**
     * Stops the TransactionManager if one was created, and marks the doodle view as not
     * initialized in the shared TransactionCenter.
     */
    public void end() {
        if (transactionManager != null) {
            transactionManager.end();
        }
        TransactionCenter.getInstance().setDoodleViewInited(false);
    }

    /**
     * Content height of the shown page, or 0 when no page lists exist yet.
     */
    public int getContentHeight() {
        if (getZoomLayout() == null) return 0;
        int contentHeight = getZoomLayout().getContentHeight();
        return contentHeight;
    }

    /**
     * Takes a fresh snapshot of every page on each call before returning the map.
     */
    public HashMap<Integer, UploadImageBate> getListHashMap() {
        saveByteView();
        return listHashMap;
    }

    /**
     * index is 0-based. An index past the last page returns null.
     */
    public DoodleChannels getPlaybackChannel(int index) {
        if (viewClassList == null || viewClassList.size() <= index) {
            return null;
        }
        return viewClassList.get(index).getPlaybackChannel();
    }

    /**
     * 获取课程内容
     */
    public List<Transaction> getTransactionData() {
        // Flattens every page's stored transactions into a new list. Order follows HashMap
        // iteration, which the map does not guarantee to be by page number.
        Collection<List<Transaction>> listCol = transactionMap.values();
        List<Transaction> list = new ArrayList<>();
        for (List<Transaction> value : listCol) {
            list.addAll(value);
        }
        return list;
    }

    /**
     * Returns the live map, so callers' changes affect what is stored and synced.
     */
    public HashMap<Integer, List<Transaction>> getTransactionMap() {
        return transactionMap;
    }

    public List<PaletteDoodleZoomClassView> getViewClassList() {
        if (viewClassList == null) return new ArrayList<>();
        return viewClassList;
    }

    /**
     * Current page view. This needs the page list to be non-empty.
     */
    public PaletteDoodleZoomClassView getZoomClassView() {
        if (viewClassList == null) return null;
        return viewClassList.get(pageIndex);
    }

    public ZoomLayout getZoomLayout() {
        if (zoomLayoutList == null) return null;
        return zoomLayoutList.get(pageIndex);
    }

    public List<ZoomLayout> getZoomLayoutList() {
        return zoomLayoutList;
    }


    /**
     * Reports false until page lists exist, even if single touch was set.
     */
    public boolean isSingleTouch() {
        if (zoomLayoutList == null) return false;
        return singleTouch;
    }

    /**
     * Callback from a page view. The pageIndex parameter, not the field, is used as the page key.
     */
    @Override
    public void onData(int pageIndex, List<Transaction> transactionList) {
        getTransactions(pageIndex).addAll(transactionList);
        if (refreshDataListener != null) {
            refreshDataListener.onRefreshData();
        }
    }

    /**
     * index is 1-based, so 3 selects pager item 2. This moves the pager locally without sending
     * anything.
     */
    public void onReceiveFlipData(int index) {
        if (viewList != null && index <= viewList.size()) {
            mViewPagerFix.setCurrentItem(index - 1);
        }
    }

    public void onResume() {
        if (viewClassList != null)
            viewClassList.get(pageIndex).onResume();
    }

    /**
     * Entry point for received batches. The first element is read, so a non-null list must not be
     * empty. Steps 1 to 3 are drawn live on their 1-based page when it exists. Every item is then
     * counted and passed through saveUserData, where strokes are buffered and stored.
     */
    @Override
    public void onTransaction(String account, List<Transaction> transactionList) {

        if (transactionList != null) {
            if (transactionList.get(0).getStep() == 9) {
                LogUtil.e(TAG + "同步数据", transactionList.size());
            }
            indexData = 0;
            dataSize = transactionList.size();
            for (Transaction transaction : transactionList) {
                if (transaction.getStep() == 1 || transaction.getStep() == 2 || transaction.getStep() == 3) {
                    if (viewClassList != null && viewClassList.size() > 0 && transaction.getCurrentPageNum() >= 1 && viewClassList.size() >= transaction.getCurrentPageNum() && viewClassList.get(transaction.getCurrentPageNum() - 1) != null) {
                        viewClassList.get(transaction.getCurrentPageNum() - 1).onTransaction(transaction);
                    }

                }
                indexData = indexData + 1;
                saveUserData(account, transaction);
            }
        }
    }

    /**
     * Stores locally drawn transactions under the shown page's 1-based number.
     */
    public void saveData(List<Transaction> transactionList) {
        getTransactions(pageIndex + 1).addAll(transactionList);

    }

    /**
     * Deletes the shown page and shifts later pages down one number. For example, with 4 pages and
     * page 2 shown, key 2 is dropped and keys 3 and 4 move to 2 and 3. Their transactions are
     * renumbered, and each page view is reloaded with its list before the view lists drop index 1.
     * requireNonNull throws if the shown page has no entry in transactionMap.
     */
    public void senDeletePageImage() {
        int page = pageIndex + 1;
        Objects.requireNonNull(transactionMap.get(page)).clear();
        transactionMap.remove(page);
        for (int key = page + 1; key <= viewClassList.size(); key++) {
            List<Transaction> transactionList = transactionMap.remove(key);
            if (transactionList != null) {
                for (Transaction transaction : transactionList) {
                    transaction.setCurrentPageNum(key - 1);
                }
                transactionMap.put(key - 1, transactionList);
                viewClassList.get(key - 1).setTransactionList(transactionList);
                viewClassList.get(key - 1).refreshView();
            }
        }
        viewList.remove(pageIndex);
        viewClassList.remove(pageIndex);
        zoomLayoutList.remove(pageIndex);
        // Keeps the next page number one past the remaining page count.
        pageLength--;
        viewPagerAdapter.notifyDataSetChanged();

    }

    /**
     * id is 1-based. This moves the pager, stamps boardPageTime and sends a flip transaction. Ids
     * past the page count are ignored.
     */
    public void sendFlipData(String account, int id, int width, int height) {
        if (viewList != null && id <= viewList.size()) {
            mViewPagerFix.setCurrentItem(id - 1);
            boardPageTime = System.currentTimeMillis();
            mTransaction = new Transaction().makeFlipTransaction(account, id, width, height,boardPageTime);
            transactionManager.sendFlipTransaction(mTransaction);
        }


    }

    /**
     * Sends every stored transaction to each recorded sender other than the local account, with
     * the requesting account as the first argument. Nothing is sent before any sender is recorded
     * or before init(...).
     */
    public void sendSyncData(String account) {
        List valueList = getTransactionData();
        LogUtil.d(TAG, "sendSyncData发送数据给学生：" + account + valueList.size());
        if (userDataMap != null && userDataMap.size() > 0 && transactionManager != null) {
            for (String value : userDataMap.values()) {
                if (!value.equals(AppCache.getAccount())) {
                    transactionManager.sendSyncTransaction(account, value, 1, valueList);
                }
            }
        }

    }


    /**
     * Needs init(...) first, since transactionManager is created there.
     */
    public void sendSyncPrepare() {
        transactionManager.sendSyncPrepareTransaction();
    }

    public void setBoardPageTime(long boardPageTime) {
        this.boardPageTime = boardPageTime;
    }

    /**
     * Applies to all existing pages. setView resets it to false for all pages each time a page is
     * added.
     */
    public void setEnableView(boolean enableView) {
        this.enableView = enableView;
        if (viewClassList != null) {
            for (PaletteDoodleZoomClassView zoomClassView : viewClassList) {
                zoomClassView.setEnableView(enableView);
            }
        }
    }

    /**
     * Needs the pages to be built, because viewClassList is iterated without a null check;
     * setPaintType below is the same.
     */
    public void setEraseType() {
        for (PaletteDoodleZoomClassView zoomClassView : viewClassList) {
            zoomClassView.setEraseType();
        }
    }

    public void setImages(List<String> imageList) {
        setViewList(imageList);
    }

    public void setIsDisableBrush(boolean isCan) {
        if (viewClassList != null) {
            viewClassList.get(pageIndex).setIsDisableBrush(isCan);
        }

    }

    /**
     * The color is also kept for pages built later by setView.
     */
    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
        if (viewClassList != null) {
            for (PaletteDoodleZoomClassView zoomClassView : viewClassList) {
                zoomClassView.setPaintColor(paintColor);
            }
        }

    }

    public void setPaintSize() {
        if (viewClassList != null) {
            for (PaletteDoodleZoomClassView zoomClassView : viewClassList) {
                zoomClassView.setPaintSize();
            }
        }

    }

    public void setPaintType(int paintType) {
        for (PaletteDoodleZoomClassView zoomClassView : viewClassList) {
            zoomClassView.setPaintType(paintType);
        }
    }

    public void setRefreshDataListener(RefreshDataListener refreshDataListener) {
        this.refreshDataListener = refreshDataListener;
    }

    /**
     * Inverse of onZoomScrollChanged: a received percentage becomes a scroll offset, applied only
     * while the local user is not touching. For example, 25 * 2000 / 100 = 500; the multiplication
     * comes first, so integer division loses less.
     */
    public void setScrollRange(int progress) {
        ZoomLayout zoomLayout = getZoomLayout();
        if (zoomLayout == null) return;
        isTouchZoom = zoomLayout.isToucherBegin();
        if (!isTouchZoom) {
            int range = progress * getScrollRange() / 100;
            zoomLayout.scrollTo(0, range);
        }
    }

    public void setSingleTouch(boolean singleTouch) {
        this.singleTouch = singleTouch;
        if (zoomLayoutList != null) {
            for (ZoomLayout zoomLayout : zoomLayoutList) {
                zoomLayout.setSingleTouch(singleTouch);
            }
        }


    }

    /**
     * Replays a stored batch as if received, taking the first item's uid as the sender account.
     */
    public void setTransactionData(List<Transaction> transactionData) {

        if (transactionData != null && transactionData.size() > 0) {
            onTransaction(transactionData.get(0).getUid(), transactionData);
        }

    }

    /**
     * Replaces the map reference. Pages already built keep the lists they were given from the
     * previous map.
     */
    public void setTransactionMap(HashMap<Integer, List<Transaction>> transactionMap) {
        this.transactionMap = transactionMap;

    }

    public void smoothScale(float scale, int centerX, int centerY) {
        if (zoomLayoutList != null) {
            ZoomLayout zoomLayout = zoomLayoutList.get(pageIndex);
            zoomLayout.smoothScale(scale, centerX, centerY);
        }

    }

    /**
     * index is 0-based and is not range-checked.
     */
    public PaletteDoodleZoomClassView getZoomClassView(int index) {
        if (viewClassList == null) return null;
        return viewClassList.get(index);
    }


    /**
     * 刷新数据回调
     */
    public interface RefreshDataListener {
        /**
         * Fired from onData for each page batch and from setTransactions under the batch-size
         * rule.
         */
        void onRefreshData();
    }

    /**
     * 翻页回调
     */
    public interface FlipListener {
        void onFlipPage(Transaction transaction);
    }

    /**
     * Session setup. indexPage is 1-based, so 3 shows pager item 2. This creates the
     * TransactionManager and registers this view as its observer, which is how onTransaction
     * receives data.
     */
    public void init(String sessionId, String account, String toAccount, int paintColor, int indexPage, Context Context, FlipListener mFlipListener) {
        this.flipListener = mFlipListener;
        this.paintColor = paintColor;
        this.sessionId = sessionId;
        this.account = account;
        this.toAccount = toAccount;
        pageIndex = indexPage - 1;
        transactionManager = new TransactionManager(sessionId, toAccount, Context);
        transactionManager.registerTransactionObserver(this);
    }
}
