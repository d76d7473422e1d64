/*
 * Serves fixed HTML from a local HTTP server on a free port and sets each list screen's private
 * url field to it before the activity is set up. It also makes AsyncTask background work run at
 * once on the calling thread. After the main looper idles, the tests read row texts from the
 * RecyclerView's laid-out children. One test checks the send, copy and share buttons of a single
 * row. A new server is started before each test and stopped after it.
 */
package com.sellavia.birthdaystatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The two list screens, fed by pages served here, and the actions of their rows. */
@RunWith(RobolectricTestRunner.class)
public class ListTest {
    /**
     * The expected list One, Two, Three, Four shows that the space-only paragraph, the paragraph
     * with an img attribute ('Picture') and the empty last wrapper all add no row.
     */
    private static final String STATUS_PAGE = "<div class='wpb_wrapper'><p>One</p><p> </p></div>"
            + "<div class='wpb_wrapper'><p img='a.png'>Picture</p><p>Two</p></div>"
            + "<div class='wpb_wrapper'><p>Three</p><p>Four</p></div><div class='wpb_wrapper'></div>";
    /**
     * Only non-empty anchors titled 'view quote' become rows, so the untitled link, the empty
     * quote and the author anchor are all skipped.
     */
    private static final String SPACIAL_PAGE = "<a title='view quote'>First quote</a><a href='/next'>Next</a>"
            + "<a title='view quote'></a><a title='author'>Author</a><a title='view quote'>Second quote</a>";

    private HttpServer mServer;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system choose a free port; load reads the chosen one back through
        // getAddress.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            // Requests for /status get the status page, and every other path, including /spacial,
            // gets the quote page.
            byte[] page = (exchange.getRequestURI().getPath().equals("/status") ? STATUS_PAGE : SPACIAL_PAGE)
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            // Giving the byte length up front makes the server send a fixed Content-Length instead
            // of a chunked body.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        mServer.start();
        // With this executor, a task's background work runs inline, so only the main looper has to
        // be idled to see the result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stop() {
        mServer.stop(0);
    }

    /**
     * The url field is set on the instance that buildActivity created, before setup runs create,
     * start and resume, so the value is already in place when those run.
     */
    private <T extends Activity> RecyclerView load(Class<T> screen, String path) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(screen);
        Field url = screen.getDeclaredField("url");
        url.setAccessible(true);
        url.set(controller.get(), "http://127.0.0.1:" + mServer.getAddress().getPort() + path);
        controller.setup();
        // Idling runs whatever was posted back to the main thread; getLatestDialog gives null if
        // no dialog was ever shown, and the assertion then throws.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return (RecyclerView) controller.get().findViewById(R.id.listview);
    }

    /**
     * Counts laid-out children, not adapter items, so only rows that fit in the window are seen;
     * every row must hold a TextView with the ID textview.
     */
    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.textview)).getText().toString());
        }
        return texts;
    }

    @Test
    public void statusListsEveryParagraphNotJustOnePerWrapper() throws Exception {
        RecyclerView list = load(StatusActivity.class, "/status");
        assertEquals(Arrays.asList("One", "Two", "Three", "Four"), texts(list));
    }

    @Test
    public void spacialListsTheQuoteLinks() throws Exception {
        RecyclerView list = load(BirthdaySpacial.class, "/spacial");
        assertEquals(Arrays.asList("First quote", "Second quote"), texts(list));
    }

    @Test
    public void failedFetchLeavesTheListEmpty() throws Exception {
        // With the server stopped, the connection is refused; the adapter count, rather than the
        // children, proves that no item was added.
        mServer.stop(0);
        RecyclerView list = load(StatusActivity.class, "/status");
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void rowActionsSendCopyAndShareItsText() throws Exception {
        RecyclerView list = load(StatusActivity.class, "/status");
        // Child 1 is the second row, which the status page makes "Two".
        View row = list.getChildAt(1);
        Activity activity = (Activity) list.getContext();

        row.findViewById(R.id.whatsapp).performClick();
        // getNextStartedActivity removes the intent it returns, so the share check below sees only
        // the intent from the share button.
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, whatsapp.getAction());
        assertEquals("text/plain", whatsapp.getType());
        // The first button aims at one fixed package, while the share intent sets none and leaves
        // the choice of app to the system.
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals("Two", whatsapp.getStringExtra(Intent.EXTRA_TEXT));

        row.findViewById(R.id.copystatus).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Two", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied To Clipboard", ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.sharestatus).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertNull(share.getPackage());
        assertEquals("Two", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
