/*
 * Pairs an int code, fixed at construction, with a payload that may be swapped afterwards; the
 * one-argument constructor starts the payload as null.
 */
package app.base;

/**
 * Base of every EventBus event: a read-only code and a read-write data.
 */
public class GenericBase<T> {
    private final int code;
    private T data;

    public GenericBase(int code) {
        this(code, null);
    }

    public GenericBase(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
