package im.crisp.client.internal.g;

public abstract class ErrorResponse extends BaseModel {

    @td.b_2("error")
    public String error;

    /**
     * Subclasses may override this. SessionError returns its type instead of the received value.
     */
    public String getError() {
        return error;
    }

}
