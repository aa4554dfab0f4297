package http;

/**
 * Response envelope whose success is judged only by a code of 200.
 */
public class BaseResponse<T> {
    private int code;
    private T data;

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
