/*
 * Walks the score library from a course's pre-class materials. A menu row opens the library, a
 * book opens its lessons, and the pages of the picked lessons either return to the materials grid
 * or are posted on EventBus to a Caller. Other tests cover the limit of five picks, a preview that
 * sends only the page on screen, and a search with no result. Requests are matched by path and
 * fields after a mark taken before each action.
 */
package com.mivorix.mechanism.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.MusicLibraryActivity;
import com.mivorix.mechanism.activity.MusicLibraryDetailsActivity;
import com.mivorix.mechanism.activity.MusicLibraryPreviewsActivity;
import com.mivorix.mechanism.activity.teacher.PreClassAnnexActivity;
import com.mivorix.mechanism.adapter.CouserWareAdapter;
import com.mivorix.mechanism.entity.CourseWare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** E5: the score library, reached from a course's materials; the picked pages come back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class CommonScoreLibraryTest {
    /**
     * This path returns the pages of the lessons whose ids are sent as book_list_id.
     */
    private static final String PAGES = "/api/v2/book/bookDetailList";
    /**
     * This path returns the lessons of the book whose id is sent as book_id.
     */
    private static final String LISTS = "/api/v2/book/listSearch";
    /** The library's book list (the number its view binding uses). */
    private static final int BOOKS = 2131297612;

    @Test
    public void pickedListsComeBackAsCoursePages() {
        String base = AppHost.backend().baseUrl() + "/images/"; // the first page of lessons 1 and 2
        AppHost.session("teacher");
        Bundle extras = new Bundle();
        extras.putString("courseId", "202612151900302");
        extras.putString("storeid", "1");
        PreClassAnnexActivity annex = (PreClassAnnexActivity) CommonSteps.open(PreClassAnnexActivity.class, extras);
        RecyclerView wares = annex.findViewById(R.id.mRecyclerView);
        // Before any pick the grid holds one row, the add tile.
        assertTrue(AppHost.waitFor(() -> wares.getAdapter().getItemCount() == 1, 5000));
        CommonSteps.row(wares, 0).performClick(); // the add tile
        Dialog menu = ShadowDialog.getLatestDialog();
        int from = CommonSteps.mark();
        // The mark is taken before the menu tap, so the book search the library makes on opening
        // can be found.
        CommonSteps.row(menu.findViewById(R.id.recyclerview), 1).performClick();

        MusicLibraryActivity library = CommonSteps.waitForTop(MusicLibraryActivity.class);
        RecyclerView books = library.findViewById(BOOKS);
        assertTrue(AppHost.waitFor(() -> books.getAdapter().getItemCount() >= 3, 5000));
        assertEquals("1", CommonSteps.request(from, "/api/v2/book/search").fields.get("c_id"));
        from = CommonSteps.mark();
        CommonSteps.row(books, 0).performClick();

        MusicLibraryDetailsActivity details = CommonSteps.waitForTop(MusicLibraryDetailsActivity.class);
        RecyclerView lists = details.findViewById(2131297612);
        assertTrue(AppHost.waitFor(() -> lists.getAdapter().getItemCount() == 3, 5000));
        assertEquals("1", CommonSteps.request(from, LISTS).fields.get("book_id"));
        // Lessons are picked through their select button, because a tap on the row body opens the
        // preview instead.
        CommonSteps.row(lists, 0).findViewById(2131297635).performClick();
        CommonSteps.row(lists, 1).findViewById(2131297635).performClick();
        assertTrue(CommonSteps.row(lists, 1).findViewById(2131297052).isSelected());

        from = CommonSteps.mark();
        details.findViewById(2131297846).performClick();
        // Rows 0 and 1 hold ids 11 and 12, which are joined with a comma in pick order.
        assertEquals("11,12", CommonSteps.request(from, PAGES).fields.get("book_list_id"));
        // The add tile plus two pages makes 3 rows, with the new pages at positions 0 and 1.
        assertTrue(AppHost.waitFor(() -> wares.getAdapter().getItemCount() == 3, 5000));
        assertEquals("添加成功!", ShadowToast.getTextOfLatestToast());
        List<CourseWare> pages = ((CouserWareAdapter) wares.getAdapter()).getData();
        assertEquals(base + "page-101.png", pages.get(0).getUrl());
        assertEquals(base + "page-102.png", pages.get(1).getUrl());
        assertTrue(details.isFinishing());
        assertTrue(library.isFinishing());
    }

    /** At most five lists can be picked at once; a sixth is refused with its message. */
    @Test
    public void sixthListIsRefused() {
        // Lessons 4 to 6 get ids 14 to 16 beside the three seeded ones, which gives six rows.
        for (int i = 4; i <= 6; i++) { // the book has six lessons
            AppHost.backend().table("book_lists").add(JSON.parseObject("{\"id\":" + (10 + i) + ",\"book_id\":1,\"list_name\":\"第" + i + "课\"}"));
        }
        MusicLibraryDetailsActivity details = openBook();
        RecyclerView lists = details.findViewById(2131297612);
        assertTrue(AppHost.waitFor(() -> lists.getAdapter().getItemCount() == 6, 5000));
        for (int i = 0; i < 6; i++) {
            CommonSteps.row(lists, i).findViewById(2131297635).performClick();
        }
        assertEquals("最多选择5首曲谱哦", ShadowToast.getTextOfLatestToast());
        // Row 4 is the fifth pick and stays selected; row 5 is the refused sixth.
        assertTrue(CommonSteps.row(lists, 4).findViewById(2131297052).isSelected());
        assertTrue(!CommonSteps.row(lists, 5).findViewById(2131297052).isSelected());
    }

    /** A list opened in preview sends just the page on screen; the caller's library screen closes. */
    @Test
    public void previewSendsThePageOnScreen() {
        String base = AppHost.backend().baseUrl() + "/images/"; // lesson 3 has two pages
        MusicLibraryDetailsActivity details = openBook();
        RecyclerView lists = details.findViewById(2131297612);
        assertTrue(AppHost.waitFor(() -> lists.getAdapter().getItemCount() == 3, 5000));
        int from = CommonSteps.mark();
        // A tap on the body of row 2 (lesson 3, id 13) opens the preview, which asks for that
        // lesson's pages itself.
        CommonSteps.row(lists, 2).performClick();
        MusicLibraryPreviewsActivity preview = CommonSteps.waitForTop(MusicLibraryPreviewsActivity.class);
        assertEquals("13", CommonSteps.request(from, PAGES).fields.get("book_list_id"));
        assertTrue(AppHost.waitFor(() -> "1/2".equals(((TextView) preview.findViewById(2131298101)).getText().toString()), 5000));

        // The subscriber is registered only around the confirm and the 100 ms after it. The
        // finally block always unregisters it from the shared default bus.
        Caller caller = new Caller();
        org.greenrobot.eventbus.EventBus.getDefault().register(caller);
        try {
            preview.findViewById(2131297846).performClick();
            AppHost.run(100);
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(caller);
        }
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        // Only page-103 is sent, the first of lesson 3's two pages and the one on screen.
        assertEquals(java.util.Collections.singletonList(base + "page-103.png"), caller.got);
        // library is the screen openBook opened, and it closes along with the preview.
        assertTrue(library.isFinishing());
    }

    /** A search that finds no book shows the no-data text instead of the list; 清除 lists the category again. */
    @Test
    public void searchWithoutResultShowsNoData() {
        AppHost.session("teacher");
        Activity library = CommonSteps.open(MusicLibraryActivity.class, null);
        RecyclerView books = library.findViewById(BOOKS);
        assertTrue(AppHost.waitFor(() -> books.getAdapter().getItemCount() >= 3, 5000));
        int from = CommonSteps.mark();
        ((EditText) library.findViewById(2131296892)).setText("肖邦");
        // Setting the text alone sends the search, with no submit, and carries the typed words as
        // search.
        assertEquals("肖邦", CommonSteps.request(from, "/api/v2/book/search").fields.get("search"));
        assertTrue(AppHost.waitFor(() -> library.findViewById(2131297443).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, books.getVisibility());
        library.findViewById(2131298096).performClick(); // 清除: the whole category again
        assertEquals("", ((EditText) library.findViewById(2131296892)).getText().toString());
        assertTrue(AppHost.waitFor(() -> books.getVisibility() == View.VISIBLE, 5000));
        library.findViewById(2131297048).performClick(); // 返回
        assertTrue(library.isFinishing());
    }

    /**
     * openBook sets this field so previewSendsThePageOnScreen can check that the library closes.
     * JUnit makes a new instance for each test, so the field never carries over between tests.
     */
    private Activity library;

    /**
     * Opens the library as a teacher, taps the first book (book id 1, which the seeded lessons
     * belong to) and returns its details screen.
     */
    private MusicLibraryDetailsActivity openBook() {
        AppHost.session("teacher");
        library = CommonSteps.open(MusicLibraryActivity.class, null);
        RecyclerView books = library.findViewById(BOOKS);
        assertTrue(AppHost.waitFor(() -> books.getAdapter().getItemCount() >= 3, 5000));
        CommonSteps.row(books, 0).performClick();
        return CommonSteps.waitForTop(MusicLibraryDetailsActivity.class);
    }

    /** A caller screen's part: receives the OrderEvent the library posts. */
    public static class Caller {
        /**
         * got stays null until an OrderEvent arrives, and each event replaces the earlier strings.
         */
        List<String> got;

        /**
         * EventBus delivers on the posting thread by default, so the event arrives during the
         * click that posts it.
         */
        @org.greenrobot.eventbus.Subscribe
        public void on(com.mivorix.mechanism.entity.OrderEvent event) {
            got = event.getStrings();
        }
    }
}
