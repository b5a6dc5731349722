// Stand-in for the app's server: an error answer, sent as {"code":<code>,"msg":<message>}.
package stubserver;

final class ApiException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    final int code;

    ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
