// Stand-in for Realm's RealmQuery: filters the stored objects of one class by the values of their fields.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    private RealmQuery<E> test(String field, Predicate<Object> condition) {
        conditions.add(o -> condition.test(Realm.value(o, field)));
        return this;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return test(field, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return test(field, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> in(String field, String[] values) {
        return test(field, v -> Arrays.asList(values).contains(v));
    }

    /**
     * Gives a plain list copied when called, unlike Realm, whose findAll gives live RealmResults
     * that update after later transactions.
     */
    public List<E> findAll() {
        synchronized (realm) {
            List<E> found = new ArrayList<>(realm.all(clazz));
            for (Predicate<Object> c : conditions) found.removeIf(c.negate());
            return found;
        }
    }

    public E findFirst() {
        List<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }
}
