/*
 * Builds a home feed of mixed rows keyed by item type: 1 is an image banner, 2 is a nested list
 * whose kind depends on recycleType, 3 is a single rounded image and 4 is a section title. Heights
 * passed to the constructor are fallbacks, used when an item's own height is 0. Taps inside
 * banners and nested lists are reported through two listener interfaces as the feed row position
 * plus the inner position, and a null listener means taps are ignored. Type 5 gets a layout, but
 * convert has no branch for it.
 */
package com.mivorix.mechanism.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.entity.HomeBanner;
import com.mivorix.mechanism.entity.HomeData;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.view.SectionDecoration;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.stx.xhb.androidx.XBanner;

import java.util.List;

public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeData, BaseViewHolder> {
    /**
     * Used as the banner height in pixels when an item's own height is 0.
     */
    private int bannerHeight;//banner的高度
    /**
     * Passed to CommonMiddleAdapter as the cell height when a default grid item's height is 0.
     */
    private int middleHeight;//中间图标的高度
    private int imageHeight;//图片的高度
    /**
     * Replaced each time a default grid row is bound, so it refers to the adapter from the most
     * recent such bind.
     */
    public CommonMiddleAdapter middleAdapter;
    /**
     * Column count for default grid rows; the first constructor keeps 2.
     */
    private int spanCount = 2;//默认两列
    private boolean enabled = false;

    public HomeAdapter(List<HomeData> data, int bannerHeight, int middleHeight, int imageHeight) {
        super(data);
        this.bannerHeight = bannerHeight;
        this.middleHeight = middleHeight;
        this.imageHeight = imageHeight;
        // Types 1 to 5 each get a layout, while convert binds only types 1 to 4.
        addItemType(1, 2131493097);
        addItemType(2, 2131493100);
        addItemType(3, 2131493099);
        addItemType(4, 2131493154);
        addItemType(5, 2131493102);
    }

    public HomeAdapter(List<HomeData> data, int bannerHeight, int middleHeight, int imageHeight, int spanCount) {
        super(data);
        this.bannerHeight = bannerHeight;
        this.middleHeight = middleHeight;
        this.imageHeight = imageHeight;
        this.spanCount = spanCount;
        addItemType(1, 2131493097);
        addItemType(2, 2131493100);
        addItemType(3, 2131493099);
        addItemType(4, 2131493154);
        addItemType(5, 2131493102);
    }

    private void setViewHeight(View view, int height) {
        // The cast requires the view to sit in a LinearLayout; width is always reset to match its
        // parent.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, HomeData item) {
        switch (holder.getItemViewType()) {
            case 1:
                XBanner xBanner = holder.getView(2131296986);
                // The item's own height wins when it is non-zero: with bannerHeight 300, an item
                // height of 0 gives 300 px and 420 gives 420 px.
                if (item.getHeight() == 0) {
                    setViewHeight(xBanner, bannerHeight);
                } else {
                    setViewHeight(xBanner, item.getHeight());
                }
                xBanner.setBannerData(item.getDataList());
                // Each banner model is cast to HomeBanner.BannerData, so the data list must hold
                // that type; images get 12dp rounded corners.
                xBanner.loadImage((XBanner.XBannerAdapter) (banner, model, view, position) -> {
                    HomeBanner.BannerData homeBanner = (HomeBanner.BannerData) model;
                    ImageLoaderUtil.getInstance().loadRoundImageNo(mContext, homeBanner.getXBannerUrl_2(), (ImageView) view, SizeUtils.dp2px(12f));
                });
                xBanner.setOnItemClickListener((banner, model, view, position) -> {
                    if (bannerClickListener != null) {
                        // Reports the banner row's current position together with the tapped image
                        // index.
                        bannerClickListener.onBannerClick(holder.getLayoutPosition(), position);
                    }
                });
                break;
            case 2:
                RecyclerView recyclerView = holder.getView(2131297612);
                // recycleType 1 is a 3-column grid, 2 is a vertical list, and any other value is
                // the default grid with spanCount columns.
                if (item.getRecycleType() == 1) {
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                    BaseQuickAdapter adapter = new TeacherSelectStyleAdapter(item.getMiddleList());
                    recyclerView.setAdapter(adapter);
                    // The nested RecyclerView is reused when the row is rebound, so a decoration
                    // is added only when none exists, which keeps spacing from stacking.
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(new SectionDecoration(3, SizeUtils.dp2px(10f), false));
                    }
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                            if (itemClickListener != null) {
                                // The outer position is read from the holder at tap time; the
                                // inner position is the tapped child's index.
                                itemClickListener.onItemChildClick(holder.getLayoutPosition(), position);
                            }
                        }
                    });
                } else if (item.getRecycleType() == 2) {
                    // The vertical dynamic list gets no decoration.
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    BaseQuickAdapter adapter = new HomerDynamicAdapter(item.getDynamicList());
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                            if (itemClickListener != null) {
                                itemClickListener.onItemChildClick(holder.getLayoutPosition(), position);
                            }
                        }
                    });
                } else {
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, spanCount));
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(new SectionDecoration(spanCount, SizeUtils.dp2px(15f), false));
                    }
                    List<HomeData.MiddleData> middleList = item.getMiddleList();
                    // Follows the same fallback rule as banners, with middleHeight as the default
                    // cell height.
                    if (item.getHeight() == 0) {
                        middleAdapter = new CommonMiddleAdapter(middleList, middleHeight);
                    } else {
                        middleAdapter = new CommonMiddleAdapter(middleList, item.getHeight());
                    }
                    recyclerView.setAdapter(middleAdapter);
                    middleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemChildClick(holder.getLayoutPosition(), position);
                            }
                        }
                    });

                }
                break;
            case 4:
                View titles_layout = holder.getView(2131297270);
                // TextUtils.isEmpty treats null and "" alike, so the title block is hidden for
                // both.
                if (TextUtils.isEmpty(item.getText())) {
                    titles_layout.setVisibility(View.GONE);
                } else {
                    titles_layout.setVisibility(View.VISIBLE);
                }
                // recycleType 3 shows the enter view; its tap is reported with inner position 0
                // because it has no child list.
                if (item.getRecycleType() == 3) {
                    holder.setVisible(2131297152, true);
                    View enterLayout = holder.getView(2131297152);
                    enterLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemChildClick(holder.getLayoutPosition(), 0);
                            }
                        }
                    });
                } else {
                    holder.setVisible(2131297152, false);
                }

                holder.setText(2131297174, item.getText());
                break;
            case 3:
                ImageView iv_image = holder.getView(2131297051);
                // Type 3 images always use the constructor's imageHeight, with no per-item
                // override.
                setViewHeight(iv_image, imageHeight);
                ImageLoaderUtil.getInstance().loadRoundImageNo(mContext, item.getImgUrl(), iv_image, SizeUtils.dp2px(10f));
                break;
        }
    }

    /**
     * A public field; setOnBannerClickListener assigns the same value.
     */
    public OnBannerClickListener bannerClickListener;

    public interface OnBannerClickListener {
        void onBannerClick(int mainPosition, int imagePosition);
    }

    public void setOnBannerClickListener(OnBannerClickListener clickListener) {
        bannerClickListener = clickListener;
    }

    /**
     * Receives taps from all three nested list kinds and from the enter view of title rows.
     */
    public OnClickListener itemClickListener;

    public interface OnClickListener {
        void onItemChildClick(int mainPosition, int itemPosition);
    }

    public void setItemClickListener(OnClickListener itemClicks) {
        itemClickListener = itemClicks;
    }


}
