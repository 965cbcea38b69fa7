/*
 * Checks that Serializer picks the encoder registered for a value's class, that a later
 * registration for the same class (here through a module) replaces the earlier one, and that a
 * class with none registered throws EncoderNotFoundException.
 */
package encoding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import encoding.api.EncoderNotFoundException;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * Serializer writes a value through the encoder registered for its class.
 */
public class SerializerTest {

    @Test
    public void encodesThroughRegisteredEncoder() {
        Serializer serializer = Serializer.builder()
                .register(String.class, (value, ctx) -> ctx.write(new byte[] {1}))
                // the module registers later, so its String encoder replaces the first one
                .addModule(registry -> registry.register(String.class,
                        (value, ctx) -> ctx.write(((String) value).getBytes(StandardCharsets.UTF_8))))
                .register(Integer.class, (value, ctx) -> ctx.write(new byte[] {((Integer) value).byteValue()}))
                .build();

        // UTF-8 bytes rather than {1} show that the module's encoder won.
        assertArrayEquals("abc".getBytes(StandardCharsets.UTF_8), serializer.toBytes("abc"));
        // 7 is written as its single low byte.
        assertArrayEquals(new byte[] {7}, serializer.toBytes(7));
    }

    @Test
    public void unregisteredTypeFails() {
        Serializer serializer = Serializer.builder()
                .register(String.class, (value, ctx) -> ctx.write(new byte[] {1}))
                .build();

        // 1L boxes to Long, for which nothing is registered.
        assertThrows(EncoderNotFoundException.class, () -> serializer.toBytes(1L));
    }
}
