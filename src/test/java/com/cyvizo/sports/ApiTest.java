/*
 * Drives ApiService requests through ApiCallback against the backend from TestSupport and checks
 * the code and message each request ends with. send enqueues a call and polls until the Answer
 * records a result, so every check runs after the asynchronous reply. The test sends a login code,
 * reads it back from the backend, then logs in with a different code to see the refusal.
 */
package com.cyvizo.sports;

import static com.cyvizo.sports.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.cyvizo.sports.api.ApiCallback;
import com.cyvizo.sports.api.ApiService;
import com.cyvizo.sports.api.ResponseCallback;
import com.cyvizo.sports.api.RetrofitManager;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    /** Records the one answer that a request gets. */
    static class Answer implements ResponseCallback {
        Integer code;
        String msg;

        @Override
        public void onSuccess(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
        }

        @Override
        public void onFailure(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    static Answer send(retrofit2.Call<String> call) throws InterruptedException {
        Answer answer = new Answer();
        call.enqueue(new ApiCallback(answer));
        // code stays null until either callback fires, so it marks that an answer arrived.
        waitFor(() -> answer.code != null);
        return answer;
    }

    @Test
    public void requestReachesTheStandInAndComesBackThroughApiCallback() throws Exception {
        BackendServer backend = TestSupport.backend();
        ApiService service = RetrofitManager.getInstance().getService();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", "13900000001");

        Answer sent = send(service.sendLoginCode(params));
        assertEquals(0, (int) sent.code);
        String code = backend.lastCode("13900000001");
        assertNotNull(code);

        // Picks a code sure to differ from the one sent: 000001 if the sent code is 000000, else
        // 000000.
        params.put("code", code.equals("000000") ? "000001" : "000000");
        Answer refused = send(service.login(params));
        assertEquals(1, (int) refused.code);
        assertEquals("验证码错误", refused.msg);
    }
}
