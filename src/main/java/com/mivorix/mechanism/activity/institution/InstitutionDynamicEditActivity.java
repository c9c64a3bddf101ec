/*
 * Lets an agency compose and publish a post made of a title, a summary, a cover image and an
 * ordered list of text and image blocks. initView reads agencyId and agencyName from the intent
 * extras and seeds the block list with one empty text block. bindEvent wires reordering and
 * deletion of blocks and a live summary counter. Picking an image goes through showMenuDialog with
 * request code 1001 for the cover or 1002 for a block; onActivityResult resolves each picked file
 * and uploadMedia posts it, then stores the returned URL as logoUrl or appends an image block.
 * Publishing checks the title, cover and content, serialises the non-empty blocks with Gson and
 * posts them, and on a non-empty response returns RESULT_OK and closes.
 */
package com.mivorix.mechanism.activity.institution;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.adapter.InstitutionDynamicEditAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.InstitutionDynamicEdit;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.DividerDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class InstitutionDynamicEditActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right)
    TextView mRight;
    @BindView(R.id.edit_title)
    EditText mEditTitle;
    @BindView(R.id.add_logo)
    TextView mAddLogo;
    @BindView(R.id.img_logo)
    ImageView mImgLogo;
    @BindView(R.id.delete_logo)
    ImageView mDeleteLogo;
    @BindView(R.id.edt_message)
    EditText mEdtMessage;
    @BindView(R.id.message_length)
    TextView mMessageLength;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.add)
    RelativeLayout mAdd;
    @BindView(R.id.linear_add_content)
    LinearLayout mLinearAddContent;
    /**
     * Two options for showMenuDialog, built once in initView; the cover picker and the block-image
     * picker share this list.
     */
    private List<String> menuItems;

    /**
     * URL returned by the upload endpoint for the cover. It is null until the first upload and set
     * to "" by the delete button, and publishing refuses both.
     */
    private String logoUrl;

    /**
     * Taken from the intent extras and sent with the post as storeid and store_name.
     */
    private String agencyId;
    private String agencyName;

    private InstitutionDynamicEditAdapter adapter;
    /**
     * Backing list of the adapter, in the order the blocks will be published. Every change to it
     * is followed by a notify call so the RecyclerView shows the same order.
     */
    private List<InstitutionDynamicEdit> dynamicList;

    @Override
    protected int layoutResID() {
        return 2131492938;
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void initView() {
        mTitle.setText("发布动态");

        // Both agency values come from this bundle, so the caller is expected to put agencyId and
        // agencyName into the extras.
        Bundle extras = getIntent().getExtras();
        menuItems = new ArrayList<>();
        menuItems.add("相机");
        menuItems.add("相册");

        agencyId = extras.getString("agencyId");
        agencyName = extras.getString("agencyName");

        // Resizes the right-hand title-bar view to 50 by 25 dp and centres it vertically so it
        // works as the publish button.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRight.getLayoutParams();
        params.width = SizeUtils.dp2px(50);
        params.height = SizeUtils.dp2px(25);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        mRight.setLayoutParams(params);

        mRight.setBackgroundResource(2131230837);
        mRight.setText("发布");
        mRight.setTextColor(Color.WHITE);
        mRight.setVisibility(View.VISIBLE);


        dynamicList = new ArrayList<>();
        // Starts with one empty text block to type into; the publish check treats this single
        // empty block as no content at all.
        dynamicList.add(new InstitutionDynamicEdit("text", ""));

        // The list does not take part in nested scrolling, so scrolling is left to its parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws a 10 dp white gap between blocks.
        mRecyclerView.addItemDecoration(new DividerDecoration(this, 0, SizeUtils.dp2px(10), Color.WHITE));
        adapter = new InstitutionDynamicEditAdapter(dynamicList);
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    public void loadData() {

    }

    @Override
    public void bindEvent() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.move_up:
                        // Moving up swaps with the previous block. For example, position 2 swaps
                        // with 1 and the adapter is told item 2 moved to 1; position 0 only shows
                        // a toast.
                        if (position != 0) {
                            Collections.swap(dynamicList, position, position - 1);
                            InstitutionDynamicEditActivity.this.adapter.notifyItemMoved(position, position - 1);
                        } else {
                            ToastUtils.showShort(InstitutionDynamicEditActivity.this, "已经到顶部了哦");
                        }
                        break;
                    case R.id.move_down:
                        // The last valid index is size - 1. With three blocks, position 2 cannot
                        // move down and only shows a toast.
                        if (position != dynamicList.size() - 1) {
                            Collections.swap(dynamicList, position, position + 1);
                            InstitutionDynamicEditActivity.this.adapter.notifyItemMoved(position, position + 1);
                        } else {
                            ToastUtils.showShort(InstitutionDynamicEditActivity.this, "已经到底部了哦");
                        }
                        break;
                    // Removal can empty the list. Publishing refuses a list with no non-empty
                    // block.
                    case R.id.del:
                        // Deleting shifts every later block up by one, so the whole list is
                        // rebound and the positions handed to this listener match the list again.
                        dynamicList.remove(position);
                        InstitutionDynamicEditActivity.this.adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });

        mEdtMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // This listener does not shorten the text. It only caps the shown count at 100/100
                // and shows a toast on each change once the length reaches 100; 42 characters
                // shows 42/100.
                if (text.length() >= 100) {
                    mMessageLength.setText("100/100");
                    showToast("内容摘要不能超过100字");
                } else {
                    mMessageLength.setText(text.length() + "/100");
                }
            }
        });
    }


    /**
     * One handler serves every listed view. Ids written as raw numbers are matched by the same
     * numbers in the switch below.
     */
    @OnClick({2131298095, R.id.right, R.id.add_logo, R.id.img_logo, R.id.delete_logo, R.id.add, 2131296424, 2131296423})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131298095:
                this.finish();
                break;
            case R.id.right:
                String title = mEditTitle.getText().toString();
                // The summary may be empty; only the title and the cover are required.
                String remark = mEdtMessage.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showShort(this, "请输入标题");
                    return;
                }
                // TextUtils.isEmpty refuses both a cover that was never uploaded (null) and one
                // that was deleted ("").
                if (TextUtils.isEmpty(logoUrl)) {
                    ToastUtils.showShort(this, "请上传封面");
                    return;
                }

                // A single block with an empty body counts as no content. Several blocks, some
                // empty, pass this check; empty ones are left out below, and a list with no
                // non-empty block is refused there.
                if (dynamicList.size() == 1 && TextUtils.isEmpty(dynamicList.get(0).getBody())) {
                    ToastUtils.showShort(this, "请填写详细内容或者上传图片介绍");
                    return;
                }

                // Copies the non-empty blocks into a separate list, so the adapter's list and the
                // user's blocks stay as they are if publishing does not close the screen.
                List<InstitutionDynamicEdit> contentList = new ArrayList<>();
                // Keeps the blocks in their on-screen order. The same block objects are added, so
                // only membership is copied.
                for (int i = 0; i < dynamicList.size(); i++) {
                    if (!TextUtils.isEmpty(dynamicList.get(i).getBody())) {
                        contentList.add(dynamicList.get(i));
                    }
                }
                if (contentList.isEmpty()) {
                    ToastUtils.showShort(this, "请填写详细内容或者上传图片介绍");
                    return;
                }

                // Gson turns the kept blocks into one JSON array string, sent as the content
                // field.
                publishArticle(title, remark, logoUrl, new Gson().toJson(contentList));
                break;
            case R.id.add_logo:
                // request 1001: cover image
                showMenuDialog(this, menuItems, 1001, 1, false, true, false);
                break;
            case R.id.img_logo:
                // A tap on the cover preview is accepted but does nothing.
                break;
            case R.id.delete_logo:
                // Clearing the cover puts the views back in their add state; publishing is then
                // refused until another cover is uploaded.
                logoUrl = "";
                mAddLogo.setVisibility(View.VISIBLE);
                mImgLogo.setVisibility(View.GONE);
                mDeleteLogo.setVisibility(View.GONE);
                break;
            case R.id.add:
                // Swaps the add button for the content bar; nothing here hides the bar again.
                mAdd.setVisibility(View.GONE);
                mLinearAddContent.setVisibility(View.VISIBLE);
                break;
            case 2131296424:
                // Appends an empty text block after the last one.
                dynamicList.add(new InstitutionDynamicEdit("text", ""));
                adapter.notifyDataSetChanged();
                break;
            case 2131296423:
                // request 1002: image for the content list
                showMenuDialog(this, menuItems, 1002, 1, false, true, false);
                break;
            default:
                break;
        }
    }

    /**
     * 发布文章
     */
    private void publishArticle(String title, String remark, String logo, String detail) {
        // Form fields of the post; logo is the uploaded cover URL and content is the JSON from the
        // caller.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("storeid", agencyId);
        paramsMap.put("store_name", agencyName);
        paramsMap.put("title", title);
        paramsMap.put("logo", logo);
        paramsMap.put("remark", remark);
        paramsMap.put("content", detail);

        HttpRequest.getInstance()
                .post("https://store.example/api/v1/articles/save", paramsMap, new JsonCallback<String>(this, true) {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        // Only a non-empty response counts as success. Otherwise the screen stays
                        // open and the blocks stay as the user left them.
                        if (!TextUtils.isEmpty(response)) {
                            ToastUtils.showShort(InstitutionDynamicEditActivity.this, "发布成功");
                            // RESULT_OK with an empty intent tells the caller a post was
                            // published.
                            setResult(RESULT_OK, new Intent());
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pick results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // Each picked file is uploaded on its own. For the cover, every response
                    // overwrites logoUrl, so the one handled last wins.
                    List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : localMediaList) {
                        File temp;
                        // From Android Q the file comes from getAndroidQToPath; below Q the
                        // compressed path is preferred, then the cropped path, then the original
                        // path.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            temp = new File(localMedia.getAndroidQToPath());
                        } else {
                            if (localMedia.isCompressed()) {
                                temp = new File(localMedia.getCompressPath());
                            } else if (localMedia.isCut()) {
                                temp = new File(localMedia.getCutPath());
                            } else {
                                temp = new File(localMedia.getPath());
                            }
                        }
                        // The format name is the part after the slash in the MIME type, so
                        // "image/jpeg" gives "jpeg".
                        uploadMedia(temp, 0, localMedia.getMimeType().split("/")[1]);
                    }
                    break;
                case 1002:
                    List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : mediaList) {
                        File temp;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            temp = new File(localMedia.getAndroidQToPath());
                        } else {
                            if (localMedia.isCompressed()) {
                                temp = new File(localMedia.getCompressPath());
                            } else if (localMedia.isCut()) {
                                temp = new File(localMedia.getCutPath());
                            } else {
                                temp = new File(localMedia.getPath());
                            }
                        }
                        // Type 1 appends one image block per response, in the order the responses
                        // are handled.
                        uploadMedia(temp, 1, localMedia.getMimeType().split("/")[1]);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // type 0: cover image, type 1: image appended to the content list
    private void uploadMedia(File file, int type, String formatName) {
        // Posts the file with the form value "3" and the format name; type decides what the
        // callback does with the returned URL.
        HttpRequest.getInstance().postFileFormBody("https://store.example/api/v1/upload",
                file,
                "3",
                formatName,
                new JsonCallback<String>(this, true) {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        // A null response leaves the cover and the blocks unchanged.
                        if (response == null) {
                            return;
                        }
                        switch (type) {
                            case 0:
                                // The returned string is used directly as the cover URL, loaded
                                // into the preview, and the views switch to the filled state.
                                logoUrl = response;
                                ImageLoaderUtil.getInstance().loadNormalImageNoPe(InstitutionDynamicEditActivity.this, logoUrl, mImgLogo);
                                mAddLogo.setVisibility(View.GONE);
                                mImgLogo.setVisibility(View.VISIBLE);
                                mDeleteLogo.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                // An image block keeps the uploaded file's URL as its body, so it
                                // passes the non-empty filter on publish.
                                dynamicList.add(new InstitutionDynamicEdit("img", response));
                                adapter.notifyDataSetChanged();
                                break;
                            default:
                                break;
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the files PictureSelector cached for any media type once the screen is
        // destroyed.
        PictureFileUtils.deleteCacheDirFile(mActivity, PictureMimeType.ofAll());
    }
}
