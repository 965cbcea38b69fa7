/*
 * Unchecked exception that carries only a message, passed to RuntimeException.
 */
package encoding.api;

public class EncoderNotFoundException extends RuntimeException {
    public EncoderNotFoundException(String message) {
        super(message);
    }
}
