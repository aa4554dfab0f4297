package app.common;

import cz.g0_2;

import g00.b_2;

public class RxSchedulers {

    /**
     * Sets the subscribe, unsubscribe and observe schedulers in one place. ioMainTransformer wraps
     * this for compose().
     */
    public static g0_2 applySchedulers(cz.b0_2 v) {
        return v
                .subscribeOn(b_2.d())
                .unsubscribeOn(b_2.d())
                .observeOn(fz.a_2.c());
    }

    public static <T> cz.h0_2<T, T> ioMainTransformer() {
        return v -> applySchedulers(v);
    }
}
