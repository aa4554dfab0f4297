/*
 * Adapts the RxJava Observer to start, success, error and finish hooks; only onSuccess must be
 * implemented.
 */
package http;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {
    public void onStart() {
    }

    public abstract void onSuccess(T t);

    public void onError(Exception e) {
    }

    public void onFinish() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        onStart();
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Throwables that are not Exceptions are wrapped, so the hook always gets an Exception;
        // onFinish then runs, just as it does after completion.
        onError(e instanceof Exception ? (Exception) e : new Exception(e));
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
