/*
 * Talks to the SDK server with HTTP POSTs of form-encoded fields, sent to BaseInfo.serverUrl plus
 * a path. post blocks and returns the raw reply, or null. request runs post on a new thread and
 * handles the JSON on the main thread for dialogs, and checkUserReward waits on a worker. Replies
 * are JSON with a state object holding code and msg, where code 1 means success, plus an optional
 * data object.
 */
package com.sdk.inner.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belnotec.yegameSdk.yegame.log.LogUtil;
import com.sdk.inner.platform.ControlCenter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class LoginService {

    /**
     * Called on the main thread with the reply's data object, which is null when the reply has
     * none; a JSONException thrown here is caught and shown as the network-error toast.
     */
    public interface Reply {
        void onSuccess(JSONObject data) throws JSONException;
    }

    /** Posts on a worker thread, then on the main thread toasts the server's msg; code 1 hands on the data. */
    public static void request(final Context context, final String path, final Reply reply, final String... params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // result is null when the server cannot be reached; new JSONObject then throws,
                // and the catch shows the network-error toast.
                final String result = new LoginService().post(path, params);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(result);
                            JSONObject state = json.getJSONObject("state");
                            // The server's msg is toasted on success and on failure alike.
                            Toast.makeText(context, state.getString("msg"), Toast.LENGTH_SHORT).show();
                            if (state.getInt("code") == 1) {
                                reply.onSuccess(json.optJSONObject("data"));
                            }
                        } catch (Exception e) {
                            Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    /** Waits for a worker thread: the caller may be the main thread, where Android forbids network. */
    public String checkUserReward() {
        // Needs a login, because BaseInfo.login is read on the calling thread.
        final String u = ControlCenter.getInstance().getBaseInfo().login.getU();
        FutureTask<String> task = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() {
                return post("reward", "u", u);
            }
        });
        new Thread(task).start();
        try {
            // Blocks the caller until the request ends; any failure, including interruption, gives
            // null.
            return task.get();
        } catch (Exception e) {
            return null;
        }
    }

    public String IDVerification(String u, String trueName, String idCard) {
        return post("idverify", "u", u, "name", trueName, "idcard", idCard);
    }

    /** Posts params, name and value by turns; the reply, or null when the server can't be reached. */
    public String post(String path, String... params) {
        try {
            StringBuilder body = new StringBuilder();
            // Parameters pair up as name then value, so ("u","a b","p","x") gives u=a+b&p=x. Names
            // are not encoded, and a null value is sent as the text null. An odd count throws
            // ArrayIndexOutOfBoundsException out of post.
            for (int i = 0; i < params.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(params[i]).append('=')
                        .append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    ControlCenter.getInstance().getBaseInfo().serverUrl + path).openConnection();
            // With output enabled, getOutputStream turns the request into a POST.
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // The \A delimiter makes next() return the whole stream at once, and an empty body
            // gives "".
            Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            String reply = in.hasNext() ? in.next() : "";
            in.close();
            return reply;
        } catch (IOException e) {
            // Only I/O errors land here, including a malformed URL and an error status thrown by
            // getInputStream.
            LogUtil.i(path + " failed: " + e);
            return null;
        }
    }
}
