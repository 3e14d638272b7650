package com.valmefen.library.network.retrofit.lifecyclecancel;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 자동Disposable 제거를 위한 LifecycleObserver.
 * onAny 이벤트를 수신하고, RESUMED 상태가 아니면 Disposable을 클리어한다.
 * 사용법은 NetworkLifecycleManager.getInstance() 를 참고하세요.
 *
 * @see NetworkLifecycleManager#addCompositeDisposable(android.app.Activity, Disposable)
 * @see NetworkLifecycleManager#addCompositeDisposable(androidx.fragment.app.Fragment, Disposable)
 */
public class LifecycleDisposableObserver extends BaseNetworkLifecycleObserver {
    private static final String TAG = "LifecycleDisposableObserver";

    // Disposable Objects
    private CompositeDisposable disposables = new CompositeDisposable();

    /*
     * 생성자 : TAG용으로 컴포넌트 이름 받기
     */
    public LifecycleDisposableObserver(String componentName) {
        super(componentName);
    }

    /**
     * Disposable Object 저장
     *
     * @param disposable Disposable (Observable + Subscriber)
     */
    public void add(Disposable disposable) {
        // After clear() the container is null, so disposables added later are ignored rather than
        // held.
        if (disposables != null)
            disposables.add(disposable);
    }

    /**
     * Network Call 들을 모두 취소하고, Lifecycle에서 Observer를 제거한다.
     * {@link NetworkLifecycleManager#removeDisposable(String)} 을 호출하여,
     * 메모리에 남은 자신의 CallObserver 를 제거한다.
     *
     * @param lifecycleOwner Lifecycle 객체
     * @param event Lifecycle 상태
     */
    @Override
    public void clear(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // event별 처리
        if (mClearLifecycleEvent == event) {
            lifecycleOwner.getLifecycle().removeObserver(this);
            // clear() disposes every held Disposable, ending their subscriptions.
            disposables.clear();

            // Disposable Clear
            disposables = null;
            // Dropping the entry by its key lets the next addCompositeDisposable for this
            // component start a new observer. The observer is already unregistered, so no later
            // event reaches the nulled container.
            NetworkLifecycleManager.getInstance().removeDisposable(mComponentName);
        }
    }
}
