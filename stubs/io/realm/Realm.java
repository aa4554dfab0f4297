// Stand-in for Realm (io.realm), a native object store that can't run on this JVM: the objects of each
// class live in memory and in a JSON file in the app's files folder, so they survive a restart.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {
    private static File file;
    private static Realm instance;
    private final Gson gson = new Gson();
    private final JsonObject stored;
    private final Map<Class<?>, List<Object>> objects = new HashMap<>();
    private final List<RealmChangeListener<Realm>> listeners = new ArrayList<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm() {
        JsonObject json = new JsonObject();
        if (file.exists()) {
            try {
                json = JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        stored = json;
    }

    public static synchronized void init(Context context) {
        File f = new File(context.getFilesDir(), "default.realm");
        if (!f.equals(file)) {
            file = f;
            instance = null;
        }
    }

    /**
     * One instance serves every thread, unlike Realm's per-thread instances.
     */
    public static synchronized Realm getDefaultInstance() {
        if (file == null) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        if (instance == null) instance = new Realm();
        return instance;
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    @SuppressWarnings("unchecked")
    synchronized <E> List<E> all(Class<E> clazz) {
        return (List<E>) objects.computeIfAbsent(clazz, c -> {
            List<Object> list = new ArrayList<>();
            if (stored.has(c.getName())) stored.getAsJsonArray(c.getName()).forEach(e -> list.add(gson.fromJson(e, c)));
            return list;
        });
    }

    /**
     * If the transaction throws, its in-memory changes stay and are saved by the next one, whereas
     * Realm cancels them; listeners run after every transaction, changed or not.
     */
    public synchronized void executeTransaction(Transaction transaction) {
        transaction.execute(this);
        objects.forEach((c, list) -> stored.add(c.getName(), gson.toJsonTree(list)));
        try {
            Files.writeString(file.toPath(), stored.toString());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (RealmChangeListener<Realm> l : new ArrayList<>(listeners)) l.onChange(this);
        });
    }

    /**
     * Unlike Realm, this works outside a transaction and keeps the very instance passed, not a
     * managed copy.
     */
    @SuppressWarnings("unchecked")
    public synchronized <E> E copyToRealmOrUpdate(E object) {
        List<E> list = all((Class<E>) object.getClass());
        for (Field f : object.getClass().getFields()) {
            if (f.isAnnotationPresent(PrimaryKey.class)) list.removeIf(o -> Objects.equals(value(o, f.getName()), value(object, f.getName())));
        }
        list.add(object);
        return object;
    }

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        listeners.remove(listener);
    }

    static Object value(Object o, String field) {
        try {
            return o.getClass().getField(field).get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(field, e);
        }
    }
}
