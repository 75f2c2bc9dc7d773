/*
 * Opens PDFViewActivity with intent extras for a MockWebServer URL, a title, a save flag and a
 * file name. The first test checks the toolbar title, the request path, the parsed pages, the
 * saved copy, and the save button's view intent. The second serves a 404 and expects the failure
 * toast, a hidden save button and no pages.
 */
package com.c2.mobile.library;

import static com.c2.mobile.runtime.C2RuntimeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class PDFViewActivityTest {

    /** A PDF of two blank pages, A4 portrait (inherited from the page tree) and A5 landscape. */
    static final String PDF = "%PDF-1.4\n"
            + "1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
            + "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 /MediaBox [0 0 595 842] >> endobj\n"
            + "3 0 obj << /Type /Page /Parent 2 0 R >> endobj\n"
            + "4 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 595 420] >> endobj\n"
            + "trailer << /Root 1 0 R >>\n%%EOF\n";

    @Test
    public void downloadsAndShowsThePdfAndOpensTheSavedFile() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // ISO_8859_1 writes one byte per character, so the saved file's length can be compared
            // with PDF.length().
            server.enqueue(new MockResponse().setBody(new Buffer().writeString(PDF, StandardCharsets.ISO_8859_1)));
            server.start();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFViewActivity.class)
                    .putExtra("downloadUrl", server.url("/files/ticket.pdf").toString())
                    .putExtra("title", "准考证").putExtra("isSave", "1").putExtra("pdfName", "ticket");
            PDFViewActivity screen = Robolectric.buildActivity(PDFViewActivity.class, intent).setup().visible().get();
            assertEquals("准考证", screen.getViewBinding().tvToolTitle.getText().toString());
            // takeRequest blocks until the activity has made its fetch.
            assertEquals("/files/ticket.pdf", server.takeRequest().getPath());

            PDFView pdf = screen.getViewBinding().pdfView;
            // Pages load in the background, so the test waits until both are counted.
            await(() -> pdf.getPageCount() == 2);
            // Page 0 takes the 595x842 box from the page tree and is taller than wide; page 1 has
            // its own 595x420 box and is wider than tall.
            assertTrue(pdf.getPageSize(0).getHeight() > pdf.getPageSize(0).getWidth());
            assertTrue(pdf.getPageSize(1).getHeight() < pdf.getPageSize(1).getWidth());
            File saved = new File(screen.getExternalFilesDir(null), "ticket.pdf");
            assertEquals(PDF.length(), saved.length());

            // 保存 opens the saved file with a PDF app
            assertEquals(View.VISIBLE, screen.getViewBinding().tvRight.getVisibility());
            assertEquals("保存", screen.getViewBinding().tvRight.getText().toString());
            // The click is checked through the next activity started on the shadow application.
            screen.getViewBinding().tvRight.performClick();
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("application/pdf", open.getType());
        }
    }

    @Test
    public void saysSoWhenThePdfCannotBeHad() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setResponseCode(404));
            server.start();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFViewActivity.class)
                    .putExtra("downloadUrl", server.url("/files/gone.pdf").toString()).putExtra("pdfName", "gone");
            PDFViewActivity screen = Robolectric.buildActivity(PDFViewActivity.class, intent).setup().visible().get();
            // The failure is seen only through the toast, which is awaited because the download
            // runs in the background.
            await(() -> "数据加载失败".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, screen.getViewBinding().tvRight.getVisibility());
            assertEquals(0, screen.getViewBinding().pdfView.getPageCount());
        }
    }
}
