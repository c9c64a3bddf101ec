/*
 * Binds courseware thumbnails in a draggable grid. Every row except the last shows one upload's
 * image with an overlay chosen by its upload state, and the last row is the add button. Each bind
 * reads the fields set through the constructors and setDisplayMode, so set them before rows are
 * bound, or refresh the list afterwards. Taps on the hint icon and on the frame layout go to the
 * base adapter's child-click listener.
 */
package com.mivorix.mechanism.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivorix.mechanism.entity.CourseWare;
import com.mivorix.mechanism.entity.UpLoadState;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.view.WaveProgressBar;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CouserWareAdapter extends BaseItemDraggableAdapter<CourseWare, BaseViewHolder> {
    /**
     * When this is 0, rows keep their layout size; any other value forces each square container to
     * that many pixels on both sides.
     */
    private int itemWidth;//条目大小
    private boolean showLastItemHint=false;//最后一个item是否显示选择提示
    private int displayMode;//显示模式
    private boolean isSelectable;//是否可多选
    /**
     * This constructor leaves itemWidth at 0 and showLastItemHint false, so rows keep their layout
     * size and the last row loads its item's image instead of a prompt.
     */
    public CouserWareAdapter(List data) {
        super(2131493087, data);
    }
    /**
     * 显示模式为 1 或 3 时隐藏条目上的提示图标，其他值时显示
     */
    public void setDisplayMode(int displayMode) {
        // Only stores the value; rows already on screen change after they are rebound.
        this.displayMode = displayMode;
    }
    public CouserWareAdapter(List<CourseWare> data,int itemWidth,boolean showLastItemHint) {
        super(2131493087, data);
        this.itemWidth=itemWidth;
        this.showLastItemHint=showLastItemHint;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseWare item) {
        ImageView iv_hint=helper.getView(2131297183);
        WaveProgressBar waveProgressBar=helper.getView(2131298179);
        RelativeLayout squre_relative_layout=helper.getView(2131297127);
        RelativeLayout frame_relative_layout=helper.getView(2131297669);
        ImageView iv_image=helper.getView(2131297184);
        if(itemWidth!=0){
            setViewSize(squre_relative_layout,itemWidth);
        }
        // The last position is checked against the data size, so the data list must end with the
        // add entry; with 4 items, position 3 is the add button.
        if(helper.getLayoutPosition()==getData().size()-1){//添加按钮
            if(showLastItemHint){
                // Which prompt view appears depends on whether a fixed width is set and the
                // adapter is not selectable; the image and hint are hidden so only the prompt
                // shows.
                if(itemWidth!=0&&!isSelectable){
                    helper.getView(2131296420).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(2131297115).setVisibility(View.VISIBLE);
                }
                helper.getView(2131297184).setVisibility(View.GONE);
                iv_hint.setVisibility(View.GONE);
            }else {
                helper.getView(2131297115).setVisibility(View.GONE);
                ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, item.getUrl(), iv_image);
            }
            // Whichever branch ran, the add row never shows the error frame, the progress bar or
            // the hint, which a recycled upload row may have left visible.
            frame_relative_layout.setVisibility(View.GONE);
            waveProgressBar.setVisibility(View.GONE);
            iv_hint.setVisibility(View.GONE);
        }else {
            // Hides the same prompt view that the add row would show under this condition, so a
            // holder recycled from the last position loses it.
            if(itemWidth!=0&&!isSelectable){
                helper.getView(2131296420).setVisibility(View.GONE);
            }else {
                helper.getView(2131297115).setVisibility(View.GONE);
            }
            // Upload state is stored as the enum's value and compared with equals, so each branch
            // matches exactly one UpLoadState value.
            if(item.getUploadState().equals(UpLoadState.WAITING.getValue())){
                frame_relative_layout.setVisibility(View.GONE);
                iv_image.setVisibility(View.VISIBLE);
                waveProgressBar.setVisibility(View.GONE);
                ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, item.getUrl(), iv_image);
            }else if(item.getUploadState().equals(UpLoadState.UPLOADING.getValue())){
                // The wave bar shows this item's own progress over the image.
                waveProgressBar.setProgress(item.getProgress());
                waveProgressBar.setVisibility(View.VISIBLE);
                iv_image.setVisibility(View.VISIBLE);
                frame_relative_layout.setVisibility(View.GONE);
                ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, item.getUrl(), iv_image);
            }else if(item.getUploadState().equals(UpLoadState.SUCCESS.getValue())){
                frame_relative_layout.setVisibility(View.GONE);
                iv_image.setVisibility(View.VISIBLE);
                waveProgressBar.setVisibility(View.GONE);
                ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, item.getUrl(), iv_image);
            }else if(item.getUploadState().equals(UpLoadState.ERROR.getValue())){
                // Only the error state shows the frame layout, which is also registered for child
                // clicks below, so only failed uploads expose that click target.
                frame_relative_layout.setVisibility(View.VISIBLE);
                iv_image.setVisibility(View.VISIBLE);
                waveProgressBar.setVisibility(View.GONE);
                ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, item.getUrl(), iv_image);
            }else {
                frame_relative_layout.setVisibility(View.GONE);
            }
            // 模式 1、3 不显示提示图标
            if ((displayMode == 1||displayMode == 3)) {
                iv_hint.setVisibility(View.GONE);
            } else {
                iv_hint.setVisibility(View.VISIBLE);
            }

        }
        // These are registered on every row, but views set to GONE take no touches, so on the add
        // row these ids do not fire.
        helper.addOnClickListener(2131297183);
        helper.addOnClickListener(2131297669);
    }

    private void setViewSize(View view, int pixelSize) {
        // The cast requires the view's parent to be a RelativeLayout; width and height get the
        // same value, so 240 gives a 240 by 240 pixel square.
        RelativeLayout.LayoutParams layoutParams =  (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = pixelSize;
        layoutParams.height = pixelSize;
        view.setLayoutParams(layoutParams);
    }

}
