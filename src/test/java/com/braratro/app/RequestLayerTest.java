/*
 * Checks the request layer on its own: each test builds a bare Activity, sends one request through
 * RequestClient with the request helper, and reads what reaches the load-complete listener from a
 * list. The server is started once for the class, and pending requests are stopped after each test
 * so that a late callback cannot land in the next test. Answers arrive asynchronously, so tests
 * poll with AppTest.waitFor before asserting, or wait a fixed time when nothing is expected to
 * arrive.
 */
package com.braratro.app;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.braratro.app.http.async.RequestClient;
import com.braratro.app.vo.model.HintModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Volley request layer every screen rests on, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {

    @BeforeClass
    public static void server() {
        AppTest.startServer();
    }

    @After
    public void stopRequests() {
        AppTest.stopRequests();
    }

    /**
     * Returns the list at once, still empty; the listener fills it later, so callers must wait on
     * it before reading. A failed request adds null, so an entry may be null.
     */
    private static List<HintModel> request(Activity activity, String url) {
        List<HintModel> answers = new ArrayList<>();
        RequestClient<HintModel> client = new RequestClient<>(activity);
        client.setUseProgress(false);
        client.setOnLoadCompleteListener(answers::add);
        // Sent only after the listener is set, so an early answer is not lost.
        client.execute("", url, HintModel.class, null);
        return answers;
    }

    @Test
    public void parsesTheAnswerIntoTheModel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<HintModel> answers = request(activity, "https://api.example/app-service/app/searchPromptList");
        // Waits until the listener has run once; the first entry is then the parsed model.
        AppTest.waitFor(() -> !answers.isEmpty());
        assertEquals("1", answers.get(0).code);
        assertNotNull(answers.get(0).paramList);
    }

    @Test
    public void aFailedRequestReachesTheListenerAsNull() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An unknown path fails on the server, and the listener still runs, with null instead of a
        // model.
        List<HintModel> answers = request(activity, "https://api.example/app-service/app/noSuchPath");
        AppTest.waitFor(() -> !answers.isEmpty());
        assertNull(answers.get(0));
    }

    @Test
    public void withoutANetworkNothingIsSentAndTheUserIsTold() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both WiFi and mobile info are cleared; with either one left, the client would see a
        // connection and send the request.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        List<HintModel> answers = request(activity, "https://api.example/app-service/app/searchPromptList");
        // A fixed wait instead of waitFor, because the expected outcome is that nothing arrives;
        // the second gives a late answer time to show up and fail the test.
        AppTest.settle(1000);
        assertTrue(answers.isEmpty());
        // The toast holds the client's no-network message, which shows the request was stopped
        // before it was sent.
        assertEquals("网络不可用，请检查你的网络连接", ShadowToast.getTextOfLatestToast());
    }
}
