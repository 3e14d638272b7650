package com.valmefen.library.network.retrofit.lifecyclecancel;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.valmefen.library.network.retrofit.response.HandlingCallback;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/** Network 자동취소를 위한 Helper Class
 *
 * 클라이언트 Activity 와 Fragment 에서 {@link androidx.lifecycle.Lifecycle} 을 사용하여, 메모리 누수 예방이 가능하다.
 * 사용법은 아래 2가지 중 하나를 선택하시면 됩니다.
 *  1. Network Call 을 {@link HandlingCallback} 로 사용하는 경우
 *      : NetworkLifecycleManager.getInstance().addCallback()
 *  2. Network Call 을 {@link io.reactivex.Observable} 로 사용하는 경우
 *      : NetworkLifecycleManager.getInstance().addCompositeDisposable()
 */

public class NetworkLifecycleManager {

    // Retrofit Observers key : simple class name@identity hash
    private HashMap<String, LifecycleCallObserver> activityCallbacks = new HashMap<>();
    /**
     * Keys are getSimpleName() values plus the instance's identity hash, so each Fragment instance
     * maps to its own observer while its entry exists.
     */
    private HashMap<String, LifecycleCallObserver> fragmentCallbacks = new HashMap<>();

    // Disposable Observers key : simple class name@identity hash
    private HashMap<String, LifecycleDisposableObserver> activityDisposables = new HashMap<>();
    private HashMap<String, LifecycleDisposableObserver> fragmentDisposables = new HashMap<>();

    /**
     * volatile is required for double-checked locking, so another thread never sees a partly
     * constructed instance.
     */
    private volatile static NetworkLifecycleManager instance = null;
    public static NetworkLifecycleManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (NetworkLifecycleManager.class){
                if (instance == null) {
                    instance = new NetworkLifecycleManager();
                }
            }
        }
        return instance;
    }

    /**
     * HandlingCallback Observer를 추가하여 callback 처리하기.<br/>
     * 타입 Activity
     * @param activity Activity Object; one that is not a LifecycleOwner registers nothing
     * @param callback HandlingCallback Retrofit HandlingCallback Object
     */
    public void addCallback(Activity activity, HandlingCallback callback) {
        if (!(activity instanceof LifecycleOwner)) return;
        LifecycleCallObserver observer;

        String key = keyOf(activity);
        // An existing observer is reused, so this callback joins the others already tied to that
        // observer's lifecycle and is cancelled with them.
        if (activityCallbacks.containsKey(key)) {
            observer = activityCallbacks.get(key);
            if (observer == null) {
                observer = new LifecycleCallObserver(key); // TAG 용
                ((LifecycleOwner) activity).getLifecycle().addObserver(observer);
            }
        } else {
            // The activity is a LifecycleOwner (checked above). addObserver replays ON_CREATE up to
            // the current state through onEvent, and under the default ON_DESTROY none of these
            // triggers clear.
            observer = new LifecycleCallObserver(key); // TAG 용
            ((LifecycleOwner) activity).getLifecycle().addObserver(observer);
            // Stored under the same key that clear() later passes to removeCallback.
            activityCallbacks.put(key, observer);
        }

        observer.add(callback);
    }

    /**
     * Disposable Observer를 추가하기
     * @param activity Activity Object; one that is not a LifecycleOwner registers nothing
     * @param disposable Disposable Observable with Subscribe
     */
    public void addCompositeDisposable(Activity activity, Disposable disposable) {
        if (!(activity instanceof LifecycleOwner)) return;
        LifecycleDisposableObserver observer;

        String key = keyOf(activity);
        if (activityDisposables.containsKey(key)) {
            observer = activityDisposables.get(key);
            if (observer == null) {
                observer = new LifecycleDisposableObserver(key); // TAG 용
                ((LifecycleOwner) activity).getLifecycle().addObserver(observer);
            }
        } else {
            observer = new LifecycleDisposableObserver(key); // TAG 용
            ((LifecycleOwner) activity).getLifecycle().addObserver(observer);
            activityDisposables.put(key, observer);
        }

        observer.add(disposable);
    }

    /**
     * Activity가 http를 call 한 IO 작업 등을 취소한다.<br/>
     * 클라이언트는 이 메소드를 입력할 필요 없다.<br/>
     * LifecycleCallObserver에서 IO작업 취소시, NetworkLifecycleManager에 남아있는 Call Object를 제거하기 위해 사용한다.
     *
     * @param key the key the observer is stored under (simple class name@identity hash)
     */
    public void removeCallback(String key) {
        // Only one entry is removed per call, and the Activity map is checked before the Fragment
        // map.
        if (activityCallbacks.containsKey(key)) {
            activityCallbacks.remove(key);
        } else if (fragmentCallbacks.containsKey(key)) {
            fragmentCallbacks.remove(key);
        }
    }

    /**
     * Activity 내부 dispose를 모두 제거한다.<br/>
     * 클라이언트는 이 메소드를 입력할 필요 없다.<br/>
     * LifecycleDisposableObserver 에서 IO작업 후 종료시, NetworkLifecycleManager에 남아있는 Call Object를 제거하기 위해 사용한다.
     *
     * @param key the key the observer is stored under (simple class name@identity hash)
     */
    public void removeDisposable(String key){
        // Only one entry is removed per call, and the Activity map is checked before the Fragment
        // map.
        if (activityDisposables.containsKey(key)) {
            activityDisposables.remove(key);
        } else if (fragmentDisposables.containsKey(key)) {
            fragmentDisposables.remove(key);
        }
    }

    // simple class name@identity hash, so each Activity or Fragment instance has its own observer
    private static String keyOf(Object owner) {
        return owner.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(owner));
    }

    /**
     * HandlingCallback Observer를 추가하기.<br/>
     * 타입 Fragment
     * @param fragment Fragment Fragment Object
     * @param callback HandlingCallback Retrofit HandlingCallback Object
     */
    public void addCallback(Fragment fragment, HandlingCallback callback) {
        LifecycleCallObserver observer;

        String key = keyOf(fragment);
        // Fragments use their own map, so a Fragment and its Activity keep separate observers and
        // are cleared on their own lifecycles.
        if (fragmentCallbacks.containsKey(key)) {
            observer = fragmentCallbacks.get(key);
            if (observer == null) {
                observer = new LifecycleCallObserver(key); // TAG 용
                fragment.getLifecycle().addObserver(observer);
            }
        } else {
            observer = new LifecycleCallObserver(key); // TAG 용
            fragment.getLifecycle().addObserver(observer);
            fragmentCallbacks.put(key, observer);
        }

        observer.add(callback);
    }

    /**
     * Disposable Observer를 추가하기
     * @param fragment Fragment Fragment Object
     * @param disposable Disposable Observable with Subscribe
     */
    public void addCompositeDisposable(Fragment fragment, Disposable disposable) {
        LifecycleDisposableObserver observer;

        String key = keyOf(fragment);
        if (fragmentDisposables.containsKey(key)) {
            observer = fragmentDisposables.get(key);
            if (observer == null) {
                observer = new LifecycleDisposableObserver(key); // TAG 용
            }
        } else {
            observer = new LifecycleDisposableObserver(key); // TAG 용
            fragmentDisposables.put(key, observer);
            // Here the entry is stored before registering. The catch-up events replayed by
            // addObserver therefore already find it in the map.
            fragment.getLifecycle().addObserver(observer);
        }

        observer.add(disposable);
    }
}
