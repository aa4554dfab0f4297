/*
 * AutoDispose converters, used with as(...), that end a subscription together with a lifecycle
 * owner.
 */
package rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class RxLifecycleUtils {
    public static <T> AutoDisposeConverter<T> bindLifecycle(LifecycleOwner owner) {
        // Disposes at the event that matches the owner's state at subscription time; for example,
        // subscribing in onStart ends at onStop.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner));
    }

    public static <T> AutoDisposeConverter<T> bindLifecycleUntilDestroy(LifecycleOwner owner) {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY));
    }
}
