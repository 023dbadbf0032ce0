/*
 * Checks that the callback layer turns each reply into one presenter call: a success passes the
 * request id and the result as JSON text, and a failure passes a code and a message. service()
 * resets got and records whichever presenter method fired. One request goes live to the test
 * server, others feed built Retrofit responses straight into onResponse, and the last points the
 * client at a closed port.
 */
package berikan.id;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import berikan.id.model.Product;
import berikan.id.model.base.Base;
import berikan.id.model.base.Basev2;
import berikan.id.network.ApiClient;
import berikan.id.network.ApiRequest;
import berikan.id.network.ApiRequestList;
import berikan.id.network.CallbackService;
import berikan.id.network.CallbackServicePresenter;
import berikan.id.network.RequestManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CallbackLayerTest extends AppTestBase {

    /**
     * Holds ok, request id and body on success, or fail, code and message on failure.
     */
    String[] got;

    CallbackService service() {
        got = null;
        return new CallbackService(new CallbackServicePresenter() {
            public void onGetDataSuccess(int requestId, String body) {
                got = new String[]{"ok", "" + requestId, body};
            }

            public void onGetDataFailure(int requestId, String code, String message) {
                got = new String[]{"fail", code, message};
            }
        });
    }

    @Test
    public void productListReachesThePresenter() throws Exception {
        RequestManager.getProductlist(service(), 7);
        // waitFor pumps the main looper until the live reply for request 7 has called the
        // presenter.
        waitFor(() -> got != null);
        assertEquals("ok", got[0]);
        assertEquals("7", got[1]);
        List<Product> products = new Gson().fromJson(got[2], new TypeToken<List<Product>>() {}.getType());
        assertEquals(10, products.size());

        Basev2<List<String>> reply = new Basev2<>();
        reply.setResult(Arrays.asList("a", "b"));
        // ApiRequest serialises the Basev2 result, so the list a, b arrives as its JSON array
        // text.
        new ApiRequest("200", service(), 3).onResponse((Call) ApiClient.createRequest().getProductAll(), Response.success(reply));
        assertArrayEquals(new String[]{"ok", "3", "[\"a\",\"b\"]"}, got);

        Base bare = new Base();
        bare.setValue("Ikan");
        // ApiRequestList passes a Base reply's value, so the plain string arrives JSON-quoted.
        new ApiRequestList("200", service(), 4).onResponse(ApiClient.createRequest().getProductAll(), Response.success(bare));
        assertArrayEquals(new String[]{"ok", "4", "\"Ikan\""}, got);
    }

    @Test
    public void failuresReachThePresenter() throws Exception {
        Call<Base> call = ApiClient.createRequest().getProductAll();
        Base failed = new Base();
        failed.setCode("failed");
        failed.setMessage("Stok habis");
        // A "failed" code passes the reply's own code and message through unchanged.
        new ApiRequestList("200", service(), 1).onResponse(call, Response.success(failed));
        assertArrayEquals(new String[]{"fail", "failed", "Stok habis"}, got);
        failed.setCode("200");
        failed.setMessage("Duplicate");
        // A code other than "failed" with the message Duplicate is reported as code 999 with a
        // fixed message instead.
        new ApiRequestList("200", service(), 1).onResponse(call, Response.success(failed));
        assertArrayEquals(new String[]{"fail", "999", "Email sudah terdaftar!"}, got);
        // Error statuses report their HTTP code as the failure code, here 500 and 404, for both
        // request classes.
        new ApiRequestList("200", service(), 1).onResponse(call, Response.error(500, ResponseBody.create(null, "")));
        assertEquals("500", got[1]);
        new ApiRequest("200", service(), 1).onResponse((Call) call, Response.error(404, ResponseBody.create(null, "")));
        assertEquals("404", got[1]);

        Retrofit shop = ApiClient.retrofit;
        int closedPort;
        // Binding port 0 and then closing the socket leaves a port with nothing listening, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ApiClient.retrofit = shop.newBuilder().baseUrl("http://localhost:" + closedPort + "/").build();
        try {
            RequestManager.getProductlist(service(), 2);
            waitFor(() -> got != null);
            // A connection failure is reported as 999 with the no-connection message.
            assertArrayEquals(new String[]{"fail", "999", "Tidak ada koneksi internet"}, got);
        } finally {
            // Restored in finally so that a failing assertion doesn't leave the client pointing at
            // the closed port.
            ApiClient.retrofit = shop;
        }
    }
}
