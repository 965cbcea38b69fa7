/*
 * Encodes objects to bytes through encoders registered per class. The Builder collects encoders,
 * either directly or through modules that call register on it, and build copies its maps, so
 * registrations made later do not change a Serializer already built. Each write creates a new
 * StreamEncoder over the target stream, sharing this Serializer's encoder map, cache and fallback.
 * Unless a fallback is set, the fallback throws EncoderNotFoundException naming the value's class.
 */
package encoding;

import encoding.api.EncoderNotFoundException;
import encoding.api.EncodingContext;
import encoding.api.ObjectEncoder;
import encoding.registry.EncoderModule;
import encoding.registry.EncoderRegistry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class Serializer {
    private final Map    encoders;
    private final Map    cache;
    private final ObjectEncoder fallbackEncoder;

    Serializer(
            final Map    encoders,
            final Map    cache,
            final ObjectEncoder fallbackEncoder
    ) {
        this.encoders = encoders;
        this.cache = cache;
        this.fallbackEncoder = fallbackEncoder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void writeTo(
            final Object value,
            final OutputStream stream
    ) throws IOException {
        new StreamEncoder(
                stream,
                encoders,
                cache,
                fallbackEncoder
        ).encode(value);
    }

    public byte[] toBytes(
            final Object value
    ){
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();

        try {
            // An IOException is swallowed, so a failed encoding returns whatever bytes were
            // written before the failure. Unchecked exceptions such as EncoderNotFoundException
            // still propagate.
            writeTo(value, stream);
        } catch (IOException e) { }

        return stream.toByteArray();
    }

    public static final class Builder implements EncoderRegistry {
        private static final ObjectEncoder DEFAULT_ENCODER = (value, ctx) -> {
            throwEncoderNotFound(value, ctx);
        };

        private final Map    encoders = new HashMap<>();
        private final Map    cache    = new HashMap<>();
        private       ObjectEncoder fallbackEncoder = DEFAULT_ENCODER;

        public static void throwEncoderNotFound(
                final Object value,
                final EncodingContext context
        ) {
            throw new EncoderNotFoundException(
                    "Couldn't find encoder for type " +
                            value.getClass().getCanonicalName()
            );
        }

        public Serializer build() {
            return new Serializer(
                    new HashMap<>(encoders),
                    new HashMap<>(cache),
                    fallbackEncoder
            );
        }

        public Builder addModule(EncoderModule module) {
            module.configure(this);
            return this;
        }

        @Override
        public Builder register(final Class type, final ObjectEncoder encoder) {
            encoders.put(type, encoder);

            // The cache entry for the type is removed as well, so a type registered twice keeps
            // only the latest encoder and no cached entry from before.
            cache.remove(type);
            return this;
        }
    }
}
