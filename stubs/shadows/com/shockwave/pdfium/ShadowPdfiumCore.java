// Stand-in for pdfium, the native PDF renderer (libjniPdfium.so and its libraries) behind
// com.shockwave.pdfium.PdfiumCore: reads the document's page tree (the /Pages root's /Kids in order, each
// page's /MediaBox, inherited from its parents, US Letter when none) and the /Info entries, and renders
// each page plain white into the part of the bitmap asked for. Files that are not PDF are refused as pdfium
// refuses them.
package com.shockwave.pdfium;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(value = PdfiumCore.class, isInAndroidSdk = false)
public class ShadowPdfiumCore {
    static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b(.*?)endobj", Pattern.DOTALL);
    static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");
    static final Pattern REFERENCE = Pattern.compile("(\\d+)\\s+\\d+\\s+R");
    static final AtomicLong HANDLES = new AtomicLong(1);
    static final Map<Integer, ParcelFileDescriptor> FILES = new ConcurrentHashMap<>();
    static final Map<Long, Document> DOCUMENTS = new ConcurrentHashMap<>();
    /** Page handle: the document's pages' sizes in points, and the page's index. */
    static final Map<Long, float[]> PAGES = new ConcurrentHashMap<>();

    static final class Document {
        final List<float[]> pages = new ArrayList<>();
        String text;
    }

    /**
     * PdfiumCore's own getNumFd returns the descriptor's number from the system. Here the number
     * comes from the counter shared with document and page handles, and the ParcelFileDescriptor
     * is kept under it until nativeOpenDocument removes it, so each number opens a document only
     * once.
     */
    @Implementation
    public static int getNumFd(ParcelFileDescriptor fd) {
        int number = (int) HANDLES.getAndIncrement();
        FILES.put(number, fd);
        return number;
    }

    /**
     * The password is ignored here, while pdfium uses it to open encrypted documents.
     */
    @Implementation
    protected long nativeOpenDocument(int fd, String password) throws IOException {
        ParcelFileDescriptor file = FILES.remove(fd);
        if (file == null) {
            throw new IOException("cannot create document: file not found");
        }
        FileInputStream in = new FileInputStream(file.getFileDescriptor());
        return open(in.readAllBytes());
    }

    @Implementation
    protected long nativeOpenMemDocument(byte[] data, String password) throws IOException {
        return open(data);
    }

    static long open(byte[] data) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("cannot create document: File not in PDF format or corrupted.");
        }
        // Only objects written out as plain text (number, generation, obj ... endobj) are found
        // here. Pages held in compressed object streams go uncounted, while pdfium reads those
        // streams.
        Map<String, String> objects = new HashMap<>();
        Matcher object = OBJECT.matcher(text);
        while (object.find()) {
            objects.put(object.group(1), object.group(2));
        }
        Document document = new Document();
        document.text = text;
        for (String body : objects.values()) {
            if (isType(body, "Pages") && !body.contains("/Parent")) {
                addPages(document, objects, body, null, 0);
            }
        }
        long handle = HANDLES.getAndIncrement();
        DOCUMENTS.put(handle, document);
        return handle;
    }

    static boolean isType(String body, String type) {
        return Pattern.compile("/Type\\s*/" + type + "(?![A-Za-z])").matcher(body).find();
    }

    static void addPages(Document document, Map<String, String> objects, String node, float[] inherited, int depth) {
        Matcher box = MEDIA_BOX.matcher(node);
        float[] size = inherited;
        if (box.find()) {
            size = new float[]{Math.abs(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
                    Math.abs(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)))};
        }
        if (isType(node, "Page")) {
            document.pages.add(size != null ? size : new float[]{612, 792});
            return;
        }
        int kids = node.indexOf("/Kids");
        if (kids < 0 || depth > 32) {
            return;
        }
        Matcher reference = REFERENCE.matcher(node.substring(kids, node.indexOf(']', kids)));
        while (reference.find()) {
            String kid = objects.get(reference.group(1));
            if (kid != null) {
                addPages(document, objects, kid, size, depth + 1);
            }
        }
    }

    @Implementation
    protected void nativeCloseDocument(long document) {
        DOCUMENTS.remove(document);
    }

    @Implementation
    protected int nativeGetPageCount(long document) {
        return DOCUMENTS.get(document).pages.size();
    }

    @Implementation
    protected long nativeLoadPage(long document, int index) {
        long handle = HANDLES.getAndIncrement();
        PAGES.put(handle, DOCUMENTS.get(document).pages.get(index));
        return handle;
    }

    @Implementation
    protected long[] nativeLoadPages(long document, int from, int to) {
        long[] pages = new long[to - from + 1];
        for (int i = from; i <= to; i++) {
            pages[i - from] = nativeLoadPage(document, i);
        }
        return pages;
    }

    @Implementation
    protected void nativeClosePage(long page) {
        PAGES.remove(page);
    }

    @Implementation
    protected void nativeClosePages(long[] pages) {
        for (long page : pages) {
            PAGES.remove(page);
        }
    }

    @Implementation
    protected int nativeGetPageWidthPixel(long page, int dpi) {
        return (int) (PAGES.get(page)[0] * dpi / 72);
    }

    @Implementation
    protected int nativeGetPageHeightPixel(long page, int dpi) {
        return (int) (PAGES.get(page)[1] * dpi / 72);
    }

    @Implementation
    protected int nativeGetPageWidthPoint(long page) {
        return (int) PAGES.get(page)[0];
    }

    @Implementation
    protected int nativeGetPageHeightPoint(long page) {
        return (int) PAGES.get(page)[1];
    }

    @Implementation
    protected Size nativeGetPageSizeByIndex(long document, int index, int dpi) {
        float[] size = DOCUMENTS.get(document).pages.get(index);
        return new Size((int) (size[0] * dpi / 72), (int) (size[1] * dpi / 72));
    }

    /** The page, blank, is drawn at (startX, startY) in drawWidth x drawHeight: that part of the bitmap turns white. */
    @Implementation
    protected void nativeRenderPageBitmap(long page, Bitmap bitmap, int dpi, int startX, int startY,
                                          int drawWidth, int drawHeight, boolean annotations) {
        // The annotations flag is ignored here, while pdfium draws the page's content and, when
        // the flag is set, its annotations.
        int left = Math.max(0, startX), top = Math.max(0, startY);
        int right = Math.min(bitmap.getWidth(), startX + drawWidth), bottom = Math.min(bitmap.getHeight(), startY + drawHeight);
        if (right <= left || bottom <= top) {
            return;
        }
        int[] row = new int[right - left];
        Arrays.fill(row, 0xFFFFFFFF);
        for (int y = top; y < bottom; y++) {
            bitmap.setPixels(row, 0, row.length, left, y, row.length, 1);
        }
    }

    @Implementation
    protected String nativeGetDocumentMetaText(long document, String tag) {
        // Unlike pdfium, which reads the entry from the Info dictionary and decodes its string,
        // this takes the first "/Tag (text)" anywhere in the file as raw text with its escapes
        // kept, and it finds no hex strings.
        Matcher entry = Pattern.compile("/" + tag + "\\s*\\(([^)]*)\\)").matcher(DOCUMENTS.get(document).text);
        return entry.find() ? entry.group(1) : "";
    }

    @Implementation
    protected Long nativeGetFirstChildBookmark(long document, Long bookmark) {
        return null;
    }

    @Implementation
    protected long[] nativeGetPageLinks(long page) {
        return new long[0];
    }

    /** Page points (origin bottom left) to device pixels of the page drawn at (startX, startY) in sizeX x sizeY. */
    @Implementation
    protected Point nativePageCoordsToDevice(long page, int startX, int startY, int sizeX, int sizeY, int rotate,
                                             double pageX, double pageY) {
        // The rotate argument is ignored here, while pdfium turns the mapping by it.
        float[] size = PAGES.get(page);
        return new Point((int) (startX + pageX * sizeX / size[0]), (int) (startY + (size[1] - pageY) * sizeY / size[1]));
    }
}
