package encoding.registry;

// Registers a group of encoders at once
public interface EncoderModule {
    void configure(EncoderRegistry registry);
}
