package app.fragment;

public final class ObjectHandles {
  private static final class Handle extends IObjectHandle.Stub {
    final Object value;

    Handle(Object value) {
      this.value = value;
    }
  }

  public static IObjectHandle wrap(Object value) {
    return new Handle(value);
  }

  /** The wrapped object; a handle from another process holds nothing this side can reach. */
  public static Object unwrap(IObjectHandle handle) {
    if (handle == null) {
      return null;
    }
    if (handle.asBinder() instanceof Handle) {
      return ((Handle) handle.asBinder()).value;
    }
    throw new IllegalArgumentException("not a local object handle");
  }
}
