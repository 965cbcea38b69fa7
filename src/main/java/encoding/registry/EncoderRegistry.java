/*
 * Pairs a class with its ObjectEncoder, and EncoderModule.configure receives one.
 */
package encoding.registry;

import encoding.api.ObjectEncoder;

public interface EncoderRegistry {
    EncoderRegistry register(Class type, ObjectEncoder encoder);
}
