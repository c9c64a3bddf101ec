/*
 * Opens the institution's main screen after sign-in and checks the home tab: the institution name,
 * one banner request covering several banner types, and the shortcut grid, whose entries either
 * switch the main screen's tab or start another screen.
 */
package com.mivorix.mechanism.jobs;

import static com.mivorix.mechanism.jobs.InstitutionSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.institution.CourseArrangementActivity;
import com.mivorix.mechanism.activity.institution.InstitutionMainActivity;
import com.mivorix.mechanism.activity.institution.InstitutionTeacherActivity;
import com.mivorix.mechanism.fragment.institu.InstitutionHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D2: the institution's home tab: its name, banners and the shortcuts to the other jobs. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionHomeTest {
    @Test
    public void homeShowsInstitutionAndShortcutsLeadToTheJobs() throws Exception {
        signIn();
        // mark() notes the call count, so request(mark, ...) inspects only the getbanner call made
        // by this opening.
        int mark = mark();
        InstitutionMainActivity main = openMain();
        View home = page(main, InstitutionHomeFragment.class).getView();
        assertEquals("星海音乐培训中心", shown(home, R.id.title));
        // One request asks for all three banner types, joined by commas.
        assertEquals("14,17,20", request(mark, "/api/v1/getbanner").fields.get("banner_type"));
        RecyclerView sections = home.findViewById(R.id.rv);
        assertEquals(6, rows(sections)); // banner, shortcuts, advert, title, guide, course
        RecyclerView shortcuts = row(sections, 1).findViewById(R.id.recycler_view);
        assertEquals(6, rows(shortcuts));

        tap(row(shortcuts, 1)); // 课表 goes to the timetable tab
        // Index 2 of the main screen's pager is the timetable page; this entry switches to it
        // instead of starting a screen.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());

        // Entries 0 and 4 start screens of their own; AppHost.run returns whichever activity is
        // then in front.
        tap(row(shortcuts, 0));
        assertTrue(AppHost.run(500) instanceof CourseArrangementActivity);
        tap(row(shortcuts, 4));
        assertTrue(AppHost.run(500) instanceof InstitutionTeacherActivity);
    }
}
