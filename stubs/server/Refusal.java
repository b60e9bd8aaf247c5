package server;

/**
 * Stand-in for the app's backend (local server): a refused call. It reaches the app as
 * {"code": code, "msg": {"display": 1, "content": content}}.
 */
class Refusal extends Exception {

    /** The session is missing or no longer valid: the app must log in again. */
    static final int AUTH_FAIL = 10001;

    final int code;
    final int status;

    Refusal(int code, String content) {
        this(code, content, 200);
    }

    Refusal(int code, String content, int status) {
        super(content);
        this.code = code;
        this.status = status;
    }
}
