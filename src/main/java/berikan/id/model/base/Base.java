/*
 * Generic response envelope holding a status code, a message, and a payload as either one value or
 * a list; ApiRequestList reads code and message to spot failures.
 */
package berikan.id.model.base;

import java.util.List;

public final class Base<T> {
    public String code;
    public T value;
    /**
     * Checked before value when a success body is built, so a non-null list wins even when value
     * is also set.
     */
    public List<? extends T> listValue;
    public String message;

    public final List<T> getListValue() {
        return (List<T>) listValue;
    }

    public final void setListValue(List<? extends T> listValue) {
        this.listValue = listValue;
    }

    public final String getCode() {
        return code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final T getValue() {
        return value;
    }

    public final void setValue(T value) {
        this.value = value;
    }

    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }
}
