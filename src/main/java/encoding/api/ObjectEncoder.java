package encoding.api;

import java.io.IOException;

// Writes one value through the context it is given
public interface ObjectEncoder {
    void encode(Object value, EncodingContext ctx) throws IOException;
}
