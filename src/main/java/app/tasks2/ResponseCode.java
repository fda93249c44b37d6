/*
 * Immutable wrapper holding a single integer code.
 */
package app.tasks2;

public final class ResponseCode {
    public final int code;

    public ResponseCode(int i) {
        this.code = i;
    }
}
