/*
 * Single-use EncoderContext that value encoders write into. ProtobufDataEncoder sets
 * fieldDescriptor and skipDefault and clears encoded before each call, so the first add writes one
 * value under that field. A second add before the next reset throws, so each custom value maps to
 * exactly one field.
 */
package app.proto;

import java.io.IOException;

import encoders.EncoderContext;
import encoders.EncodingException;
import encoders.FieldDescriptor;

public final class ValueEncoderContext implements EncoderContext {
    public final ProtobufDataEncoder encoder;
    public FieldDescriptor fieldDescriptor;
    public boolean encoded = false;
    public boolean skipDefault = false;

    public ValueEncoderContext(ProtobufDataEncoder protobufDataEncoder) {
        this.encoder = protobufDataEncoder;
    }

    @Override
    public final EncoderContext add(String value) throws IOException {
        // The flag is set before encoding, so even a value that ends up skipped as a default
        // counts as the one allowed add.
        if (!this.encoded) {
            this.encoded = true;
            this.encoder.encodeValue(this.fieldDescriptor, value, this.skipDefault);
            return this;
        }
        throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }

    @Override
    public final EncoderContext add(boolean value) throws IOException {
        if (!this.encoded) {
            this.encoded = true;
            // Booleans become 1 or 0 through encodeInt, so the field's Protobuf config decides
            // between varint, zigzag and fixed 32-bit.
            this.encoder.encodeInt(this.fieldDescriptor, value ? 1 : 0, this.skipDefault);
            return this;
        }
        throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }
}
