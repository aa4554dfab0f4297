/*
 * Moves an Observable's subscription and disposal onto the io scheduler and its results onto the
 * Android main thread; ioMainTransformer wraps this for compose.
 */
package app.common;

import io.reactivex.ObservableSource;

import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    public static ObservableSource applySchedulers(io.reactivex.Observable v) {
        return v
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static <T> io.reactivex.ObservableTransformer<T, T> ioMainTransformer() {
        return v -> applySchedulers(v);
    }
}
