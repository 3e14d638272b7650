package com.valmefen.library.network.retrofit.lifecyclecancel;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * 자동Network취소를 위한 LifecycleObserver 기반 클래스
 *
 * @see LifecycleCallObserver
 * @see LifecycleDisposableObserver
 */
abstract public class BaseNetworkLifecycleObserver implements LifecycleObserver {
    private static final String TAG = "BaseNetworkLifecycleObserver";

    // 컴포넌트 이름
    protected String mComponentName;

    // clear 작업을 수행할 Lifecycle 이벤트
    protected Lifecycle.Event mClearLifecycleEvent = Lifecycle.Event.ON_DESTROY;

    /*
     * 생성자 : TAG용으로 컴포넌트 이름 받기
     */
    public BaseNetworkLifecycleObserver(String componentName) {
        this.mComponentName = componentName;
    }

    /*
     * onAny 이벤트 수신
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onEvent(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // RESUMED 상태가 아니면 clear() 호출
        if (!lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            // Any event that leaves the owner below RESUMED (pause, stop or destroy) reaches
            // clear(). Subclasses act only when the event equals mClearLifecycleEvent, so under
            // the default ON_PAUSE and ON_STOP pass through.
            clear(lifecycleOwner, event);
        }
    }

    /**
     * Network Call 들을 모두 취소하고, Lifecycle에서 Observer를 제거
     *
     * @param lifecycleOwner Lifecycle 객체
     * @param event Lifecycle 상태
     */
    abstract public void clear(LifecycleOwner lifecycleOwner, Lifecycle.Event event);

    /**
     * Lifecycle Event 중 어느 것을 받았을 때 clear 작업을 수행할지 설정한다. <br/>
     * 기본값은 {@link Lifecycle.Event#ON_DESTROY}
     *
     * @param clearEvent 받았을 때 clear를 수행할 Lifecycle Event {@link Lifecycle.Event}
     */
    public void setClearCycleEvent(Lifecycle.Event clearEvent){
        // Choosing ON_RESUME means clear never runs, because the state after that event is already
        // RESUMED and onEvent filters it out.
        this.mClearLifecycleEvent = clearEvent;
    }
}
