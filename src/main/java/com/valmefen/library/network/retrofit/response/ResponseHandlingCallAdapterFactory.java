/*
 * Adds a Retrofit call adapter factory so that service methods declared to return MyCall<T> get a
 * ResponseCall wrapping Retrofit's own Call. The factory takes the body type from the generic
 * argument, and the adapter wraps each Call. ResponseCall then sorts every result by HTTP status
 * into one of the six ResponseCallback methods. Asynchronous results are delivered through
 * Retrofit's callback executor, while synchronous execute dispatches on the caller's thread.
 */
package com.valmefen.library.network.retrofit.response;

import com.valmefen.library.debugtool.log.TimberUtil;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ResponseHandlingCallAdapterFactory extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations,
                                 Retrofit retrofit) {

        Class<?> rawType = getRawType(returnType);

        // Returning null tells Retrofit this factory does not handle the return type, so Retrofit
        // tries the next factory.
        if (rawType != MyCall.class) {
            return null;
        }
        // A raw MyCall gives no body type for the converter, so it fails with an exception.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("MyCall must have generic type (e.g., MyCall<ResponseBody>)");
        }
        // For MyCall<ResponseBody> this yields ResponseBody, which becomes responseType() and
        // guides the converter.
        Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        // The executor Retrofit was built with; ResponseCall runs every asynchronous callback on
        // it.
        Executor callbackExecutor = retrofit.callbackExecutor();
        return new ResponseCallAdapter<>(responseType, callbackExecutor);
    }

    public interface ResponseCallback<T> {
        void success(Response<T> response); // RESPONSE_CODE 200 ~ 299

        void unauthenticated(Response<?> response); // RESPONSE_CODE : 401

        void clientError(Response<?> response); // RESPONSE_CODE : 400 ~ 499

        void serverError(Response<?> response); // RESPONSE_CODE : 500 ~ 601

        void networkError(IOException e); // 네트워크 문제

        void unexpectedError(Throwable t); // 예외 상황
    }

    /**
     * Holds only the body type and the executor, so one adapter can wrap every Call of a method.
     */
    public static final class ResponseCallAdapter<R> implements CallAdapter<R, MyCall<R>> {
        final Type type;
        final Executor executor;

        public ResponseCallAdapter(Type type, Executor executor) {
            this.type = type;
            this.executor = executor;
        }

        @Override
        public Type responseType() {
            return type;
        }

        @Override
        public MyCall<R> adapt(Call<R> call) {
            // Each adapted Call gets its own wrapper; the wrapper holds nothing beyond the
            // delegate and the executor.
            return new ResponseCall<>(call, executor);
        }
    }

    // 실제 요청은 delegate Call 이 수행하고, 결과를 callbackExecutor 에서 응답 코드별로 전달한다.
    public static class ResponseCall<T> implements MyCall<T> {
        private final Call<T> delegate;
        private final Executor callbackExecutor;

        public ResponseCall(final Call<T> delegate, Executor callbackExecutor) {
            this.delegate = delegate;
            this.callbackExecutor = callbackExecutor;
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public void enqueue(final ResponseCallback<T> callback) {
            delegate.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, final Response<T> response) {
                    // The network callback only hands off here; classification and the callback
                    // run on the executor, so callbacks may touch the UI when that executor is the
                    // main thread.
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            final int httpCode = response.code();
                            // Branches are checked in order, so 401 reaches unauthenticated before
                            // the 400–499 branch. For example, 204 gives success, 404 gives
                            // clientError, 503 or 601 gives serverError, and 302 or 100 falls
                            // through to unexpectedError.
                            if (httpCode >= 200 && httpCode < 300) {
                                callback.success(response);
                            } else if (httpCode == 401) {
                                callback.unauthenticated(response);
                            } else if (httpCode >= 400 && httpCode < 500) {
                                callback.clientError(response);
                            } else if (httpCode >= 500 && httpCode < 602) {
                                callback.serverError(response);
                            } else {
                                callback.unexpectedError(new RuntimeException("Unexpected response "
                                        + response));
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call<T> call, final Throwable e) {
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Transport failures arrive as IOException and become networkError;
                            // any other throwable becomes unexpectedError.
                            if (e instanceof IOException) {
                                callback.networkError((IOException) e);
                            } else {
                                callback.unexpectedError(e);
                            }
                        }
                    });
                }
            });
        }

        @Override
        public void execute(ResponseCallback<T> callback) {
            // Synchronous twin of enqueue: it blocks the calling thread, bypasses the executor and
            // applies the same status rules.
            try {
                Response<T> response = delegate.execute();
                final int httpCode = response.code();
                if (httpCode >= 200 && httpCode < 300) {
                    callback.success(response);
                } else if (httpCode == 401){
                    callback.unauthenticated(response);
                } else if (httpCode >= 400 && httpCode < 500) {
                    callback.clientError(response);
                } else if (httpCode >= 500 && httpCode < 602) {
                    callback.serverError(response);
                } else {
                    callback.unexpectedError(new RuntimeException("Unexpected response "
                            + response));
                }

            } catch (IOException e) {
                // Only IOException is caught here; a RuntimeException from delegate.execute
                // propagates to the caller instead of reaching unexpectedError.
                callback.networkError(e);
                TimberUtil.e("Retrofit Call Execute Error = " + e.toString());
            }
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @Override
        public boolean isExecuted() {
            return delegate.isExecuted();
        }

        @Override
        public MyCall<T> clone() {
            // Clones the delegate to get a fresh, unexecuted request with the same parameters, and
            // keeps the same executor; HandlingCallback.retry relies on this.
            return new ResponseCall<>(delegate.clone(), callbackExecutor);
        }
    }
}
