/*
 * Pages a caller-supplied list of already-built views through a ViewPager. Each view is added to
 * the container when its page is created and removed when the page is destroyed. The displayMode
 * passed in decides whether notifyDataSetChanged rebuilds every page or keeps the pages that are
 * still in the list.
 */
package com.mivorix.mechanism.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class BaseViewPagerAdapter extends PagerAdapter {

    private List<View> items;
    private View primaryView;
    private int displayMode;
    public BaseViewPagerAdapter(List<View> items, int displayMode) {
        this.items = items;
        this.displayMode = displayMode;
    }

    public List<View> getItems() {
        return this.items;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Mode 1 makes every page be rebuilt on notifyDataSetChanged
        if (displayMode == 1) {
            return POSITION_NONE;
        }
        // Other modes keep existing pages across notifyDataSetChanged, at their current index.
        int index = items.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so the same view must not be instantiated twice at
        // once.
        View v = items.get(position);
        container.addView(v);
        return v;
    }

    /**
     * 请求设置当前页面之前的回调
     * @param container ViewPager实例
     * @param position 当前位置
     * @param object 当前view对象
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        primaryView = (View) object;
    }

    /**
     * 移除对应保存资源
     * @param position
     */
    public void removeItem(int position) {
        // After removal, indexOf returns -1 for the removed view, so in modes other than 1
        // getItemPosition reports it gone. The views after it each move down one index; removing
        // index 1 of three pages moves the third view to index 1.
        items.remove(position);
        this.notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are identified by the view itself.
        return view == object;
    }
}
