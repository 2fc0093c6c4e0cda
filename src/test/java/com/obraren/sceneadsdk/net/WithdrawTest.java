/*
 * Tests the withdraw requests against the test server: WithdrawApi's three calls, the events and
 * toast from WithdrawInfoLoader, and the listeners of WithdrawRequestBuilder. Replies, error
 * objects and event values all go into one results list in arrival order, so each assertion checks
 * both content and count.
 */
package com.obraren.sceneadsdk.net;

import static org.junit.Assert.assertEquals;

import com.obraren.sceneadsdk.ServerTestBase;
import com.obraren.sceneadsdk.base.common.event.WithdrawEvent;
import com.obraren.sceneadsdk.support.functions.withdraw.data.WithdrawError;
import com.obraren.sceneadsdk.support.functions.withdraw.request.WithdrawApi;
import com.obraren.sceneadsdk.support.functions.withdraw.request.WithdrawInfoLoader;
import com.obraren.sceneadsdk.support.functions.withdraw.request.WithdrawRequestBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class WithdrawTest extends ServerTestBase {

    private final List<Object> results = new ArrayList<>();

    /**
     * Events with what-code 2 are recorded as their data's message, and any other code as the
     * number itself. This only fires while the second test has the instance registered.
     */
    @Subscribe
    public void onWithdrawEvent(WithdrawEvent event) {
        results.add(event.getWhat() == 2 ? event.getData().getMsg() : event.getWhat());
    }

    @Test
    public void withdrawBindAndRecordsArePostedAndAnswered() throws Exception {
        server.answer("/", "{\"msg\":\"ok\"}");
        WithdrawApi api = new WithdrawApi(app);
        // Success callbacks add the reply's "msg" value; error callbacks add the error object
        // itself.
        api.requestWithdraw(100, "u1", "wx", response -> results.add(response.optString("msg")), results::add);
        api.requestBindAccount("u1", "Name", response -> results.add(response.optString("msg")), results::add);
        api.requestWithdrawRecord("u1", response -> results.add(response.optString("msg")), results::add);
        await(() -> results.size() == 3);
        assertEquals(List.of("ok", "ok", "ok"), results);
        assertEquals(3, server.received().size());
        // Uid, code and amount go under the same hidden key: one of the bodies keeps the amount.
        assertEquals(1, server.received().stream().filter(r -> r.body.equals("{\"\":100}")).count());
    }

    @Test
    public void theWithdrawInfoLoaderPostsItsEvents() throws Exception {
        // Registering on the default EventBus routes WithdrawEvent to onWithdrawEvent. The finally
        // block unregisters, so the shared bus stops calling this instance after the test.
        EventBus.getDefault().register(this);
        try {
            server.answer("/", "{\"msg\":\"ready\"}");
            WithdrawInfoLoader.getInstance(app).fetchWithdrawInfo();
            // A successful fetch posts code 1 and then a code 2 event carrying "ready", and shows
            // the message as a toast.
            await(() -> results.size() == 2);
            assertEquals("ready", ShadowToast.getTextOfLatestToast());
            server.answer("/", 500, "{}");
            WithdrawInfoLoader.getInstance(app).fetchWithdrawInfo();
            // After a 500 reply, the loader posts code 1 and then code 3.
            await(() -> results.size() == 4);
            // Settling before the final check shows no extra events arrive after the four.
            settle();
            assertEquals(List.of(1, "ready", 1, 3), results);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void theBuilderSubmitsAndReportsAnErrorOnce() throws Exception {
        new WithdrawRequestBuilder(app).prepare()
                .setSuccessListener(response -> results.add(response.toString()))
                .setErrorListener(error -> results.add(error))
                .submitWithdraw("wx", 1, 2.5, 7);
        await(() -> results.size() == 1);
        // The AES key is hidden, so the encryption fails and the request goes without its payload.
        assertEquals("{}", server.received().get(0).body);
        // The success listener receives a reply whose string form is "{}".
        assertEquals("{}", results.get(0));

        // A non-JSON reply sends submitAlipay to the error listener exactly once, with code 11.
        server.answer("/", "not json");
        new WithdrawRequestBuilder(app).prepare()
                .setSuccessListener(response -> results.add(response.toString()))
                .setErrorListener(error -> results.add(error))
                .submitAlipay();
        await(() -> results.size() == 2);
        settle();
        assertEquals(2, results.size());
        assertEquals(11, ((WithdrawError) results.get(1)).getCode());
    }
}
