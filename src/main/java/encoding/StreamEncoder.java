package encoding;

import encoding.api.EncodingContext;
import encoding.api.ObjectEncoder;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

// Encodes a value to the stream with the encoder registered for its class, else the fallback
final class StreamEncoder implements EncodingContext {
    private final OutputStream stream;
    private final Map encoders;
    private final Map cache;
    private final ObjectEncoder fallbackEncoder;

    StreamEncoder(OutputStream stream, Map encoders, Map cache, ObjectEncoder fallbackEncoder) {
        this.stream = stream;
        this.encoders = encoders;
        this.cache = cache;
        this.fallbackEncoder = fallbackEncoder;
    }

    void encode(Object value) throws IOException {
        final Class type = value.getClass();
        // The cache remembers the encoder found for a class, the fallback included.
        ObjectEncoder encoder = (ObjectEncoder) cache.get(type);
        if (encoder == null) {
            encoder = (ObjectEncoder) encoders.getOrDefault(type, fallbackEncoder);
            cache.put(type, encoder);
        }
        encoder.encode(value, this);
    }

    @Override
    public EncodingContext write(byte[] bytes) throws IOException {
        stream.write(bytes);
        return this;
    }
}
