/*
 * Opens the full-screen image preview with a built list of URLs and a start position. It checks
 * the pager, its 1-based index label, paging, the close on a tap, the fallback for a position
 * outside the list and the close on an empty list.
 */
package com.mivorix.mechanism.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.PreviewImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** E11: the full-screen image preview the other screens open with their images and a position. */
@RunWith(RobolectricTestRunner.class)
public class CommonImagePreviewTest {

    @Test
    public void opensAtPositionPagesAndClosesOnTap() {
        Activity preview = open(pages(3), 1);
        ViewPager pager = preview.findViewById(R.id.preview_image_pager);
        TextView index = preview.findViewById(R.id.preview_image_index);
        // The position is zero-based, so position 1 shows the label 2/3.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", index.getText().toString());
        pager.setCurrentItem(2);
        AppHost.run(100);
        assertEquals("3/3", index.getText().toString());
        // A tap on a page view finishes the preview.
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertTrue(preview.isFinishing());
    }

    /** A position outside the list opens the first image; an empty list closes the preview at once. */
    @Test
    public void badPositionOpensFirstAndEmptyListCloses() {
        // Position 5 lies past the end of a two-image list, so the pager falls back to index 0 and
        // shows 1/2.
        Activity preview = open(pages(2), 5);
        assertEquals("1/2", ((TextView) preview.findViewById(R.id.preview_image_index)).getText().toString());
        assertTrue(open(new ArrayList<>(), 0).isFinishing());
    }

    private static ArrayList<String> pages(int count) {
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            urls.add(AppHost.backend().baseUrl() + "/files/page-" + i + ".png");
        }
        return urls;
    }

    private static Activity open(ArrayList<String> images, int position) {
        AppHost.session("student");
        Bundle extras = new Bundle();
        extras.putStringArrayList("images", images);
        extras.putInt("position", position);
        extras.putString("source", "homework");
        Activity preview = CommonSteps.open(PreviewImageActivity.class, extras);
        // This gives the pager time to bind its pages and label before the caller reads them.
        AppHost.run(100);
        return preview;
    }
}
