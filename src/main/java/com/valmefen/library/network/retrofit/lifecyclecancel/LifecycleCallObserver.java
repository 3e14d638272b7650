package com.valmefen.library.network.retrofit.lifecyclecancel;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.valmefen.library.debugtool.log.TimberUtil;
import com.valmefen.library.network.retrofit.response.HandlingCallback;

import java.util.ArrayList;

/**
 * 자동Network취소를 위한 LifecycleObserver.
 * onAny 이벤트를 수신하고, RESUMED 상태가 아니면 네트워크 Call을 취소한다.
 * 사용법은 NetworkLifecycleManager.getInstance() 를 참고하세요.
 *
 * @see NetworkLifecycleManager#addCallback(android.app.Activity, HandlingCallback)
 * @see NetworkLifecycleManager#addCallback(androidx.fragment.app.Fragment, HandlingCallback)
 */
public class LifecycleCallObserver extends BaseNetworkLifecycleObserver {

    // HandlingCallback call Objects
    private ArrayList<HandlingCallback> callbacks = new ArrayList<>();

    /*
     * 생성자 : TAG용으로 컴포넌트 이름 받기
     */
    public LifecycleCallObserver(String componentName) {
        super(componentName);
    }

    /**
     * HandlingCallback Object 저장
     *
     * @param callback HandlingCallback Retrofit HandlingCallback Object
     */
    public void add(HandlingCallback callback) {
        // After clear() the list is null, so callbacks added to this observer later are dropped
        // and never cancelled by it.
        if (callbacks != null)
            callbacks.add(callback);
    }

    /**
     * Network Call 들을 모두 취소하고, Lifecycle에서 Observer를 제거한다.
     * {@link NetworkLifecycleManager#removeCallback(String)} 을 호출하여,
     * 메모리에 남은 자신의 CallObserver 를 제거한다.
     *
     * @param lifecycleOwner Lifecycle 객체
     * @param event Lifecycle 상태
     */
    @Override
    public void clear(LifecycleOwner lifecycleOwner, Lifecycle.Event event){
        // clear 작업을 수행할 Event 시점일 때
        if (mClearLifecycleEvent == event){
            TimberUtil.d(event + " Lifecycle에 따른 Call cancel");

            // 모든 Call object cancels and clear
            lifecycleOwner.getLifecycle().removeObserver(this);
            // The observer was unregistered just above, so no later event can re-enter this loop
            // after the list is nulled below.
            for (HandlingCallback callback : callbacks) {
                callback.cancel();
            }
            // Nulling the list makes the observer single-use. Dropping the manager entry next lets
            // the following addCallback for the same component build a fresh observer.
            callbacks = null;

            // NetworkLifecycleManager 의 Object 중 해제하기!!!
            NetworkLifecycleManager.getInstance().removeCallback(mComponentName);
        }
    }
}
