/*
 * Runs one HTTP request on a background thread with AsyncTask and reports the outcome to a
 * listener. onPreListener is called before the request, then either onPostListener with the
 * response body or onError with a message. doInBackground records a failure in hasError and
 * errorMessage. onPostExecute then runs on the main thread and reads those fields to choose the
 * callback. The listener must be set before execute, or onPreListener is not called.
 */
package com.valmefen.mobile.ticket.util;

import android.os.AsyncTask;

import com.valmefen.library.network.retrofit.ApiType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

public class MobileTicketAsync extends AsyncTask<String[], Void, String> {
    public static final String TAG = "MobileTicketAsync";

    /**
     * When null, every callback is skipped and the result is discarded.
     */
    public MobileTicketAsyncListener listener; // 인터페이스

    /**
     * Set only in doInBackground and read in onPostExecute; it starts false because an AsyncTask
     * instance can execute only once.
     */
    private boolean hasError;
    private String errorMessage;

    // 전달 받은 listener를 등록하는 메서드
    public void setNotiListener(MobileTicketAsyncListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onPreListener();
        }
    }

    @Override
    public String doInBackground(String[]... strings) {
        // Only the first array is read, as [url, optional JSON body, optional method], and the
        // method defaults to "POST". E.g. {url} posts an empty body. Any value other than "POST"
        // goes to the else branch, which never sets a method, so the connection's default is used.
        String strUrl = strings[0][0];
        String strJSON = strings[0].length > 1 ? strings[0][1] : null;
        String httpMethod = strings[0].length > 2 ? strings[0][2] : "POST";

        String result = "";
        HttpURLConnection conn = null;
        try {
            URL url = new URL(strUrl);
            conn = (HttpURLConnection) url.openConnection();
            // The same connect and read limits as the app's other API calls.
            conn.setConnectTimeout((int) TimeUnit.SECONDS.toMillis(ApiType.NORMAL.getConnectTimeoutSeconds()));
            conn.setReadTimeout((int) TimeUnit.SECONDS.toMillis(ApiType.NORMAL.getReadTimeoutSeconds()));
            conn.setDefaultUseCaches(false);
            if (null != httpMethod && httpMethod.equals("POST")) {
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod(httpMethod);
                // 타입설정(application/json) 형식으로 전송
                conn.setRequestProperty("Content-Type", "application/json");
                // 서버에서 응답결과로 받아줄 데이터 형식을 json으로 설정
                conn.setRequestProperty("Accept", "application/json");
                conn.connect();
                // The body is written after connect(); with a null JSON string, an empty body is
                // sent.
                PrintWriter writer = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                if (null != strJSON) {
                    writer.write(strJSON);
                }
                writer.flush();
                writer.close();
            } else {
                conn.connect();
            }
            // Blocks until the server answers, or until the read timeout set above expires.
            int responseCode = conn.getResponseCode();
            // Only 200 reads the body. Other codes are reported through onError from
            // onPostExecute instead of onPostListener.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                StringBuffer sb = new StringBuffer();
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                String line;
                while ((line = br.readLine()) != null) {
                    // 전달 결과를 String형 변수에 넣어 결과를 리턴한다.
                    sb.append(line);
                    // A cancelled task stops reading early. AsyncTask then calls onCancelled
                    // instead of onPostExecute, so the listener hears nothing.
                    if (isCancelled()) {
                        break;
                    }
                }
                br.close();
                result = sb.toString();
            } else {
                hasError = true;
                errorMessage = conn.getResponseMessage();
            }

        } catch (IOException e) {
            // 오류가 나면 오류내용을 출력한다.
            e.printStackTrace();
            hasError = true;
            errorMessage = e.getMessage();
        } catch (Exception e) {
            // Exceptions are reported through onError from onPostExecute.
            e.printStackTrace();
            hasError = true;
            errorMessage = e.getMessage();
        } finally {
            if (conn != null) {
                // Runs on every path, so the connection is released after success, a non-200
                // response or an exception.
                conn.disconnect();
            }
        }
        // Stays "" on any error; onPostExecute ignores it in that case.
        return result;
    }

    @Override
    public void onProgressUpdate(Void... item) {
        super.onProgressUpdate(item);
    }


    @Override
    public void onPostExecute(String json) {
        // Runs on the main thread after doInBackground returns, so the listener callbacks can
        // touch views.
        super.onPostExecute(json);

        if (listener != null) {
            if (hasError) {
                listener.onError(errorMessage);
            } else {
                listener.onPostListener(json);
            }
        }

    }

    /**
     * onError receives the response message or exception message, not JSON, despite its parameter
     * name.
     */
    public interface MobileTicketAsyncListener {
        public void onPreListener();

        public void onPostListener(String json);

        public void onError(String json);
    }
}
