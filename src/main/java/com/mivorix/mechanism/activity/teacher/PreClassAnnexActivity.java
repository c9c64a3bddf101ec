/*
 * Lets a teacher edit, reorder and save the ordered list of pre-class images attached to one
 * course. The images are shown in a three-column grid built on `wares`, whose last entry is kept
 * as a placeholder "add" tile. `initView` reads the course and store ids from the intent, sets up
 * the grid and drag sorting, then calls `loadAnnex`, which fills the list and records the loaded
 * URLs in `joinedUrls`. Images come in from four places: the previous course's images, an
 * `OrderEvent`, or the gallery and camera through `onActivityResult`, which also starts uploads.
 * Saving sends every URL except the tile. The back key, the left header button and a rightward
 * fling all go through `exitPage`, which compares the list against `joinedUrls`.
 */
package com.mivorix.mechanism.activity.teacher;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.MusicLibraryActivity;
import com.mivorix.mechanism.activity.PreviewImageActivity;
import com.mivorix.mechanism.adapter.CouserWareAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.CourseAnnex;
import com.mivorix.mechanism.entity.CourseWare;
import com.mivorix.mechanism.entity.OrderEvent;
import com.mivorix.mechanism.entity.UpLoadState;
import com.mivorix.mechanism.utils.APPUtil;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.JsonUtils;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.ConfirmationDialog;
import com.mivorix.mechanism.view.dialog.VideoMenuDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the gesture listener only so that `onFling` can turn a horizontal swipe into
 * `exitPage`; the other callbacks do nothing.
 */
public class PreClassAnnexActivity extends BaseActivity implements GestureDetector.OnGestureListener {
    @BindView(R.id.mSortTips)
    TextView mSortTips;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    CouserWareAdapter adapter;
    /**
     * List handed to the adapter at construction; code here changes it in place and then calls a
     * notify method so the grid redraws.
     */
    private List<CourseWare> wares;
    /**
     * Resolved from a mipmap resource in `initView`; used as the URL of the trailing add tile and
     * compared against in `onActivityResult`.
     */
    private String placeholderUrl;//占位图
    /**
     * Reused buffer that is cleared and refilled with every URL except the tile's before each
     * save.
     */
    private List<String> savedUrls;
    private String courseId;
    private String storeId;
    private List<String> menuItems;
    private VideoMenuDialog videoMenuDialog;
    private GestureDetector gestureDetector;//手势动
    /**
     * Concatenation with no separator of the URLs loaded by `loadAnnex`; for example "a.png" and
     * "b.png" give "a.pngb.png".
     */
    private String joinedUrls = "";//用来比较原来的课件和修改后的课件
    /**
     * Id of the first record returned by `loadAnnex`; when set, `saveAnnex` sends it as "id" along
     * with the images.
     */
    private String annexId;

    /**
     * Receives URLs on the main thread and inserts them as already-uploaded items just before the
     * last entry, so the add tile stays last. For example, `[x, tile]` plus two strings gives `[x,
     * s1, s2, tile]`. It relies on `wares` already holding the tile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addMusicePicture(OrderEvent orderEvent) {
        if (orderEvent != null) {
            List<String> strings = orderEvent.getStrings();
            // An empty list returns before the sort tip is shown.
            if (strings.size() == 0) {
                return;
            }
            List<CourseWare> list = new ArrayList<>();
            mSortTips.setVisibility(View.VISIBLE);
            for (int i = 0; i < strings.size(); i++) {
                CourseWare courseWare = new CourseWare();
                courseWare.setUrl(strings.get(i));
                courseWare.setUploadState(UpLoadState.SUCCESS.getValue());
                list.add(courseWare);
            }
            wares.addAll(wares.size() - 1, list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Wires the two header buttons, the grid item click and the delete button on each grid cell.
     */
    @Override
    public void bindEvent() {
        viewHead.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });
        // The right header button, labelled as save in `initView`, collects every URL but the last
        // entry's and saves them as a JSON array.
        viewHead.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (savedUrls.size() != 0) {
                    savedUrls.clear();
                }
                for (int i = 0; i < wares.size() - 1; i++) {
                    savedUrls.add(wares.get(i).getUrl());
                }
                saveAnnex(courseId, JsonUtils.toJson(savedUrls));
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //添加
                if (position == adapter.getData().size() - 1) {
                    // The menu dialog is built once and reused; its positions 0 to 3 follow the
                    // order of `menuItems` filled in `initView`.
                    if (videoMenuDialog == null) {
                        videoMenuDialog = new VideoMenuDialog(mContext, menuItems, new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                switch (position) {
                                    case 0:
                                        loadLastAnnex(courseId);
                                        break;
                                    case 1:
                                        launcher(PreClassAnnexActivity.this, MusicLibraryActivity.class);
                                        break;
                                    case 2:
                                        // Gallery and camera both use `CHOOSE_REQUEST`, so their
                                        // results reach the same branch of `onActivityResult`.
                                        videoMenuDialog.getPictureSelector(PreClassAnnexActivity.this, PictureMimeType.ofImage(), PictureConfig.CHOOSE_REQUEST, false, true, false, 100);
                                        break;
                                    case 3:
                                        videoMenuDialog.openCamera(PreClassAnnexActivity.this, PictureMimeType.ofImage(), PictureConfig.CHOOSE_REQUEST);
                                        break;

                                }
                                videoMenuDialog.dismiss();
                            }
                        });
                    }
                    videoMenuDialog.show();
                } else {
                    //显示轮播图
                    Bundle bundle = new Bundle();
                    // The add tile is removed before the URLs are collected, so the preview gets
                    // only real images and the tapped position still indexes them. For example,
                    // `[a, b, tile]` with b tapped gives images `[a, b]` and position 1. A new
                    // tile is appended after the launch.
                    List<CourseWare> data = PreClassAnnexActivity.this.adapter.getData();
                    PreClassAnnexActivity.this.adapter.remove(data.size() - 1);
                    ArrayList<String> urls = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        urls.add(data.get(i).getUrl());
                    }
                    bundle.putStringArrayList("images", urls);
                    bundle.putInt("position", position);
                    bundle.putString("source", "courseWare");
                    launcher(mContext, PreviewImageActivity.class, bundle, R.anim.activity_alpha_in, R.anim.activity_alpha_out);
                    CourseWare courseWare = new CourseWare();
                    courseWare.setUrl(placeholderUrl);
                    PreClassAnnexActivity.this.adapter.addData(courseWare);
                }

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Items still in the UPLOADING state only show a toast; any other item needs
                // confirmation before removal.
                if (view.getId() == R.id.mCouserDelete) {
                    if (wares.get(position).getUploadState().equals(UpLoadState.UPLOADING.getValue())) {
                        ToastUtils.showShort(PreClassAnnexActivity.this, "图片正在上传中~");
                    } else {
                        ConfirmationDialog confirmationDialog = new ConfirmationDialog(mContext);
                        confirmationDialog.setDialogTitle("删除");
                        confirmationDialog.setContentVisibity("确认要删除这张图片吗？");
                        confirmationDialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onSure() {
                                PreClassAnnexActivity.this.adapter.remove(position);
                                // Once no more than one entry is left (the tile), the sort tip is
                                // hidden.
                                if (PreClassAnnexActivity.this.adapter.getData().size() <= 1) {
                                    mSortTips.setVisibility(View.GONE);
                                }
                            }
                        });
                        confirmationDialog.show();
                    }

                }
            }
        });

    }

    @Override
    public void initEventData() {

    }

    /**
     * Lets normal dispatch deliver the touch to views first, then feeds the same event to the
     * gesture detector so `onFling` can see swipes; the detector's result is returned.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        return gestureDetector.onTouchEvent(ev);
    }

    /**
     * Runs the setup in a fixed order: `wares` is created before the adapter is built on it, and
     * `placeholderUrl` is resolved before `loadAnnex` can append a tile.
     */
    @Override
    public void initView() {
        viewHead.setTitle(getString(R.string.couser_ware));
        wares = new ArrayList<>();
        placeholderUrl = APPUtil.getMipmap(this, R.mipmap.pic_loading);
        savedUrls = new ArrayList<>();
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new CouserWareAdapter(wares, 0, true);
        mRecyclerView.setAdapter(adapter);
        //拖拽排序
        ItemDragAndSwipeCallback dragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter) {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // The entry at the last index (the add tile) gets no drag or swipe flags, so it
                // cannot be picked up.
                if (viewHolder.getAdapterPosition() == wares.size() - 1) {
                    return makeMovementFlags(0, 0);
                }
                return super.getMovementFlags(recyclerView, viewHolder);

            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
                // Refusing to move onto the last index keeps dragged images from passing the add
                // tile.
                if (target.getAdapterPosition() == wares.size() - 1) {
                    return false;
                }
                return super.onMove(recyclerView, source, target);

            }
        };
        //ItemTouchHelper是RecyclerView拖拽和侧滑删除的辅助类
        ItemTouchHelper helper = new ItemTouchHelper(dragAndSwipeCallback);
        helper.attachToRecyclerView(this.mRecyclerView);
        // Drags start from the cell's `mIcon` child view.
        adapter.enableDragItem(helper, R.id.mIcon, true);
        viewHead.setRightTextResource2("保存");
        viewHead.setRightTextColor2(R.color.blue);
        // "courseId" identifies the course for load and save; "storeid" is only sent by
        // `loadLastAnnex`.
        courseId = getIntent().getExtras().getString("courseId");
        storeId = getIntent().getExtras().getString("storeid");
        gestureDetector = new GestureDetector(this, this);
        menuItems = new ArrayList<>();
        menuItems.add("上次课程课件");
        menuItems.add("在线曲谱库");
        menuItems.add("从相册中选取");
        menuItems.add("拍照");
        loadAnnex(courseId);

    }

    @Override
    protected int layoutResID() {
        return R.layout.act_pre_class_annex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isViewHeadline = true;
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * Removes an item by position when that index arrives as an event on the main thread, and
     * hides the sort tip when only the tile remains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteEvent(Integer position) {
        adapter.remove(position);
        adapter.notifyDataSetChanged();
        if (adapter.getData().size() == 1) {
            mSortTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData() {

    }

    /**
     * Handles gallery or camera results. Each chosen file is appended in the UPLOADING state and
     * its upload is started with its index in the selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            mRecyclerView.setVisibility(View.VISIBLE);
            List<LocalMedia> listResult = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < listResult.size(); i++) {
                LocalMedia media = listResult.get(i);
                File file;
                // On API 29 and above, the Android Q copy path is used. Below that, the compressed
                // path wins, then the crop path if one is set, then the original path.
                if (Build.VERSION.SDK_INT >= 29) {
                    //判断 >=Android10

                    file = new File(media.getAndroidQToPath());
                } else {
                    if (media.isCompressed()) {
                        file = new File(media.getCompressPath());
                    } else if (!TextUtils.isEmpty(media.getCutPath())) {
                        file = new File(media.getCutPath());
                    } else {
                        file = new File(media.getPath());
                    }
                }

                CourseWare courseWare = new CourseWare();
                courseWare.setUrl(file.getAbsolutePath());
                courseWare.setUploadState(UpLoadState.UPLOADING.getValue());
                wares.add(courseWare);
                adapter.notifyDataSetChanged();
                // The index `i` becomes `number` in `uploadFile`, where only indexes 0 and 1
                // report progress as UPLOADING and the rest show WAITING.
                uploadFile(file, i, courseWare, media.getMimeType());
            }
            // `wares.add(wares.remove(i))` moves each entry whose URL starts with "android." to
            // the end of the list.
            for (int i = 0; i < wares.size(); i++) {
                if (wares.get(i).getUrl().startsWith("android.")) {
                    wares.add(wares.remove(i));
                }
            }
            // Appends a fresh add tile when the last entry's URL is not `placeholderUrl`.
            if (!wares.get(wares.size() - 1).getUrl().equals(placeholderUrl)) {
                CourseWare courseWare = new CourseWare();
                courseWare.setUrl(placeholderUrl);
                wares.add(courseWare);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // After the base teardown, the picture selector's cache directory is cleared for all media
        // types.
        super.onDestroy();
        // 清除缓存文件
        PictureFileUtils.deleteCacheDirFile(mActivity, PictureMimeType.ofAll());
    }

    /**
     * 查询上次课程课件
     */
    private void loadLastAnnex(String courseId) {
        // Fetches the previous course's images by course id and store id. A response of exactly
        // "[]" only shows a toast. Otherwise the object's "img" field is parsed as a JSON array of
        // URLs. If `wares` is not empty, its last entry (the tile) is dropped and the URLs are
        // appended; then a new tile is added. For example, `[a, tile]` with `["c", "d"]` gives
        // `[a, c, d, tile]`. A `JSONException` is only printed.
        HashMap<String, String> params = new HashMap<>();
        params.put("courseid", courseId);
        params.put("storeid", storeId);
        HttpRequest.getInstance().get("https://service.example/api/v1/annex/getLastAnnex", params, new JsonCallback<String>(this, true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (!TextUtils.isEmpty(response) && response.equals("[]")) {
                    ToastUtils.showShort(PreClassAnnexActivity.this, "没有课件\n请上传添加");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String img = jsonObject.getString("img");
                    mSortTips.setVisibility(View.VISIBLE);
                    List<CourseWare> list = new ArrayList<>();
                    List<String> urls = new ArrayList<>();
                    // An empty "img" leaves `urls` empty, so only the tile is appended.
                    if (!StringUtils.isEmpty(img)) {
                        urls = JsonUtils.fromJsonArrayList(img, String.class);
                    }
                    if (PreClassAnnexActivity.this.wares.size() != 0) {
                        PreClassAnnexActivity.this.wares.remove(PreClassAnnexActivity.this.wares.size() - 1);
                        for (int i = 0; i < urls.size(); i++) {
                            CourseWare courseWare = new CourseWare();
                            courseWare.setUploadState(UpLoadState.SUCCESS.getValue());
                            courseWare.setUrl(urls.get(i));
                            PreClassAnnexActivity.this.wares.add(courseWare);
                        }
                    } else {
                        PreClassAnnexActivity.this.wares.clear();
                        for (int i = 0; i < urls.size(); i++) {
                            CourseWare courseWare = new CourseWare();
                            courseWare.setUploadState(UpLoadState.SUCCESS.getValue());
                            courseWare.setUrl(urls.get(i));
                            PreClassAnnexActivity.this.wares.add(courseWare);
                        }
                        PreClassAnnexActivity.this.wares.addAll(0, list);
                    }


                    CourseWare courseWare = new CourseWare();
                    courseWare.setUrl(placeholderUrl);
                    PreClassAnnexActivity.this.wares.add(courseWare);
                    adapter.notifyDataSetChanged();
                    mRecyclerView.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }


    /**
     * 上传图片
     */
    private void uploadFile(File file, int number, CourseWare courseWare, String type) {

        // The MIME subtype after "/" is sent as the file type, for example "image/jpeg" gives
        // "jpeg". The type must therefore contain a "/".
        String[] split = type.split("/");
        String typeImg = split[1];
        HttpRequest.getInstance().postFileFormBody("https://service.example/api/v1/upload", file, "2", typeImg,
                new JsonCallback<String>(this, false) {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        // A null response leaves the item in its current state.
                        if (response == null) {
                            return;
                        }
                        // On success, the local file path is replaced by the server's response as
                        // the item's URL, so a later save sends that value.
                        courseWare.setUrl(response);
                        courseWare.setUploadState(UpLoadState.SUCCESS.getValue());
                        adapter.notifyDataSetChanged();
                        mSortTips.setVisibility(View.VISIBLE);


                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        LogUtil.e("图片上传失败", file.getPath());
                        courseWare.setUploadState(UpLoadState.ERROR.getValue());
                        // The item's current index is looked up, because dragging may have moved
                        // it since the upload started.
                        adapter.notifyItemChanged(adapter.getData().indexOf(courseWare));
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // Items with index 0 or 1 show a percentage, for example progress 0.42
                        // becomes 42. Other items are marked WAITING.
                        if (progress >= 0 && number <= 1) {
                            courseWare.setUploadState(UpLoadState.UPLOADING.getValue());
                            courseWare.setProgress((int) (progress * 100));
                        } else {
                            courseWare.setUploadState(UpLoadState.WAITING.getValue());
                        }
                        adapter.notifyItemChanged(adapter.getData().indexOf(courseWare));
                    }
                });


    }

    /**
     * 保存课件
     */
    private void saveAnnex(String id, String urls) {
        // Refuses to save while any entry before the last is UPLOADING or WAITING; items in the
        // ERROR state do not block saving. It posts the course id and the URL JSON, plus the
        // record id when `annexId` is known. A non-empty response shows a toast and closes the
        // loading dialog.
        for (int i = 0; i < wares.size() - 1; i++) {
            if (wares.get(i).getUploadState().equals(UpLoadState.UPLOADING.getValue())
                    || wares.get(i).getUploadState().equals(UpLoadState.WAITING.getValue())) {
                ToastUtils.showShort(PreClassAnnexActivity.this, "图片正在上传中~");
                return;
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("courseid", id);
        params.put("img", urls);
        if (!TextUtils.isEmpty(annexId)) {
            params.put("id", annexId);
        }
        HttpRequest.getInstance().post("https://service.example/api/v1/annex/save", params, new JsonCallback<String>(this, true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (!TextUtils.isEmpty(response)) {
                    ToastUtils.showShort(PreClassAnnexActivity.this, "保存成功");
                    finishLoadingDialog();
                }
            }
        });

    }

    /**
     * 查询课件
     */
    private void loadAnnex(String id) {
        // Loads the saved images for the course and uses only the first record. An empty record
        // list or an empty "img" adds just the tile. Otherwise each URL becomes a SUCCESS item, is
        // appended to `joinedUrls`, and the items are inserted at the front with the tile after
        // them.
        HashMap<String, String> params = new HashMap<>();
        params.put("courseid", id);
        HttpRequest.getInstance().get("https://service.example/api/v1/annex/index", params, new JsonCallback<List<CourseAnnex>>(this, true) {
            @Override
            public void onResponse(List<CourseAnnex> response, int id) {
                super.onResponse(response, id);
                if (response.size() != 0) {
                    List<CourseWare> list = new ArrayList<>();
                    annexId = response.get(0).getId();
                    if (StringUtils.isEmpty(response.get(0).getImg())) {
                        CourseWare courseWare = new CourseWare();
                        courseWare.setUrl(placeholderUrl);
                        courseWare.setUploadState(UpLoadState.SUCCESS.getValue());
                        wares.add(courseWare);
                        adapter.notifyDataSetChanged();
                        mRecyclerView.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Parses the record's "img" JSON text into its image list before the items are
                    // built from it.
                    response.get(0).setImgList(JsonUtils.fromJsonArrayList(response.get(0).getImg(), String.class));
                    for (int i = 0; i < response.get(0).getImgList().size(); i++) {
                        CourseWare courseWare = new CourseWare();
                        joinedUrls += response.get(0).getImgList().get(i);
                        courseWare.setUploadState(UpLoadState.SUCCESS.getValue());
                        courseWare.setUrl(response.get(0).getImgList().get(i));
                        list.add(courseWare);
                    }
                    wares.addAll(0, list);

                    CourseWare courseWare = new CourseWare();
                    courseWare.setUrl(placeholderUrl);
                    courseWare.setUploadState(UpLoadState.SUCCESS.getValue());
                    wares.add(courseWare);
                    adapter.notifyDataSetChanged();
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mSortTips.setVisibility(View.VISIBLE);
                } else {
                    CourseWare courseWare = new CourseWare();
                    courseWare.setUploadState(UpLoadState.EMPTY.getValue());
                    courseWare.setUrl(placeholderUrl);
                    courseWare.setUploadState(UpLoadState.SUCCESS.getValue());
                    wares.add(courseWare);
                    adapter.notifyDataSetChanged();
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Leaves at once when the current urls joined without the add tile equal joinedUrls.
     * Otherwise it asks whether to save or discard.
     */
    private void exitPage() {
        // Only the joined text is compared, so order counts: loaded `[a.png, b.png]` reordered to
        // `[b.png, a.png]` gives a different string and opens the dialog.
        String urls = "";
        for (int i = 0; i < wares.size() - 1; i++) {
            urls += wares.get(i).getUrl();
        }

        if (joinedUrls.equals(urls)) {
            finish();
        } else {
            ConfirmationDialog confirmationDialog = new ConfirmationDialog(mContext);
            confirmationDialog.setDialogTitle("您已经更改课件");
            confirmationDialog.setContentVisibity("不保存课件将丢失已经更改的内容");
            confirmationDialog.setCancel("放弃");
            confirmationDialog.setSure(" 保存");
            confirmationDialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onSure() {
                    // Choosing save runs `saveAnnex` with the current URLs and does not call
                    // `finish` here.
                    if (savedUrls.size() != 0) {
                        savedUrls.clear();
                    }
                    for (int i = 0; i < wares.size() - 1; i++) {
                        savedUrls.add(wares.get(i).getUrl());
                    }
                    saveAnnex(courseId, JsonUtils.toJson(savedUrls));
                }
            });
            confirmationDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent through `exitPage`, so unsaved changes are checked
        // before leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.mSortTips)
    public void onViewClicked(View view) {
        // Tapping the sort tip hides it.
        if (view.getId() == R.id.mSortTips) {
            mSortTips.setVisibility(View.GONE);
        }
    }

    /**
     * Returning false from these callbacks leaves touch handling to the views; only `onFling`
     * acts.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling counts when its horizontal distance is greater than its vertical distance and
        // over 100 px, and only a left-to-right fling exits. For example, x 50 to 220 with y
        // moving 30 gives dx 170, which calls `exitPage`. False is returned either way.
        float x1 = e1.getX();
        float y1 = e1.getY();
        float x2 = e2.getX();
        float y2 = e2.getY();
        if ((Math.abs(x2 - x1) > Math.abs(y2 - y1)) && Math.abs(x2 - x1) > 100) {

            if (x2 - x1 > 0) {
                exitPage();
            }
        }
        return false;
    }
}
