/*
 * Generic response envelope with a success flag, a message and a result payload; ApiRequest
 * serializes only result back to JSON on HTTP 200 and does not look at success or message.
 */
package berikan.id.model.base;

// data model
public final class Basev2<T> {
    public Boolean success;
    public String message;
    public T result;

    public final Boolean getSuccess() {
        return success;
    }

    public final void setSuccess(Boolean success) {
        this.success = success;
    }

    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final T getResult() {
        return result;
    }

    public final void setResult(T result) {
        this.result = result;
    }
}
