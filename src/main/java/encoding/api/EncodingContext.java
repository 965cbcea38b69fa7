package encoding.api;

import java.io.IOException;

// What an encoder writes to
public interface EncodingContext {
    EncodingContext write(byte[] bytes) throws IOException;
}
