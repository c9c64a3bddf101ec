package com.mivorix.mechanism.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.CommonWebActivity;
import com.mivorix.mechanism.activity.student.StudentMainActivity;
import com.mivorix.mechanism.view.dialog.AgreementTipsDailog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** E3: an updated protocol is shown on the home screen until the user marks it read. */
@RunWith(RobolectricTestRunner.class)
public class CommonProtocolTest {
    /**
     * The home screen asks this path each time it opens, and the msg in the answer decides whether
     * consent is shown.
     */
    private static final String READ = "/api/v2/protocol/read_protocol";
    private static final String NOTE = "《隐私保护政策》已更新：新增课堂录像的保存期限说明";

    @Test
    public void updatedProtocolIsShownAndMarkedRead() {
        // The answer is set before the home screen opens, so its first read-protocol call already
        // gets the note.
        AppHost.backend().put(READ, JSON.parseObject("{\"msg\":\"" + NOTE + "\"}"));
        AgreementTipsDailog consent = openHomeAndWaitForConsent();
        assertEquals(NOTE, ((TextView) consent.findViewById(R.id.txt)).getText().toString());
        // The hidden progress and the visible read button show that loading is over before the
        // button is tapped.
        assertEquals(View.GONE, consent.findViewById(R.id.linear_progress).getVisibility());
        assertEquals(View.VISIBLE, consent.findViewById(R.id.btn_click_read).getVisibility());

        int from = CommonSteps.mark();
        consent.findViewById(R.id.btn_click_read).performClick();
        // The returned call is not used; all that matters is that set_readed was asked after the
        // mark.
        CommonSteps.request(from, "/api/v2/protocol/set_readed");
        AppHost.run(100);
        assertFalse(consent.isShowing());

        from = CommonSteps.mark(); // the home again: read, so not asked again
        CommonSteps.open(StudentMainActivity.class, null);
        // The read-protocol call is still made on the second opening, and 500 ms then gives any
        // dialog time to appear before the check.
        CommonSteps.request(from, READ);
        AppHost.run(500);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AgreementTipsDailog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** Back does not close the consent; its links open the protocol page (web type 1000, path /protocol). */
    @Test
    public void consentIgnoresBackAndLinksOpenProtocolPage() {
        AppHost.backend().put(READ, JSON.parseObject("{\"msg\":\"" + NOTE + "\"}"));
        AgreementTipsDailog consent = openHomeAndWaitForConsent();
        // Both halves of a back press are sent, as a dialog can react on key up.
        consent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        consent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(consent.isShowing());

        TextView links = consent.findViewById(R.id.txt_tips);
        // Exactly two clickable spans are expected, and the first must cover the 《服务协议》 title.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        assertEquals("《服务协议》", links.getText().subSequence(((Spanned) links.getText()).getSpanStart(spans[0]),
                ((Spanned) links.getText()).getSpanEnd(spans[0])).toString());
        // onClick is called directly, which is what a tap on the span triggers.
        spans[0].onClick(links);
        CommonWebActivity page = CommonSteps.waitForTop(CommonWebActivity.class);
        assertEquals(1000, page.getIntent().getIntExtra("type", 0));
        assertEquals("/protocol", page.getIntent().getStringExtra("url"));
    }

    /** With nothing new (an empty msg) the home screen asks nothing and marks nothing read. */
    @Test
    public void unchangedProtocolAsksNothing() {
        // The mark comes before the session and the opening, so no call this test causes is
        // missed.
        int from = CommonSteps.mark();
        AppHost.session("student");
        CommonSteps.open(StudentMainActivity.class, null);
        CommonSteps.request(from, READ);
        AppHost.run(500);
        Dialog latest = ShadowDialog.getLatestDialog();
        assertFalse(latest instanceof AgreementTipsDailog && latest.isShowing());
        // No set_readed call may follow the mark.
        assertEquals(null, CommonSteps.find(from, "/api/v2/protocol/set_readed"));
    }

    private static AgreementTipsDailog openHomeAndWaitForConsent() {
        AppHost.session("student");
        CommonSteps.open(StudentMainActivity.class, null);
        // The wait allows up to 8000 ms, because the dialog appears only after the read-protocol
        // answer.
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AgreementTipsDailog
                && ShadowDialog.getLatestDialog().isShowing(), 8000));
        AgreementTipsDailog consent = (AgreementTipsDailog) ShadowDialog.getLatestDialog();
        assertNotNull(consent);
        return consent;
    }
}
