/*
 * Writes objects in protocol buffer wire format, taking each field's tag from the Protobuf
 * annotation on its FieldDescriptor. encodeValue dispatches on runtime type. Strings, byte arrays
 * and nested objects go as length-delimited records, and doubles and floats as little-endian fixed
 * values. Integers, booleans and enums go through encodeLong or encodeInt, which apply the
 * configured varint, zigzag or fixed encoding. Each nested object is encoded twice, first into a
 * CountingOutputStream to learn its length and then into the real stream. Because out is swapped
 * during that first pass, one instance must not be shared by concurrent callers.
 */
package app.proto;

import attributes.UserAttributeValue;

import com.google.android.gms.internal.ads.fo0;

import encoders.DataEncoder;
import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ValueEncoder;
import encoders.ValueEncoderEntry;

import mapencoding.MapEntryEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ProtobufDataEncoder implements DataEncoder {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final FieldDescriptor KEY_DESCRIPTOR;
    public static final MapEntryEncoder ENTRY_ENCODER;
    public static final FieldDescriptor VALUE_DESCRIPTOR;
    /**
     * Looked up by the value's exact runtime class, so a subclass does not find its parent's
     * encoder.
     */
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final ObjectEncoder fallbackEncoder;
    public OutputStream out;
    /**
     * One context is reused for every custom value; encodeValue resets its fields before each use.
     */
    public final ValueEncoderContext valueEncoderContext = new ValueEncoderContext(this);

    static {
        // Builds the key and value descriptors for a map entry, each carrying a ProtobufConfig
        // under the Protobuf annotation key that getFieldNumber, encodeInt and encodeLong read
        // back.
        fo0 keyBuilder = fo0.i();
        keyBuilder.t = 1;
        ProtobufConfig keyConfig = keyBuilder.c();
        HashMap keyAnnotations = new HashMap<>();
        keyAnnotations.put(Protobuf.class, keyConfig);
        KEY_DESCRIPTOR = new FieldDescriptor("key", Collections.unmodifiableMap(new HashMap<>(keyAnnotations)));
        fo0 valueBuilder = fo0.i();
        valueBuilder.t = 2;
        ProtobufConfig valueConfig = valueBuilder.c();
        HashMap valueAnnotations = new HashMap<>();
        valueAnnotations.put(Protobuf.class, valueConfig);
        VALUE_DESCRIPTOR = new FieldDescriptor("value", Collections.unmodifiableMap(new HashMap<>(valueAnnotations)));
        ENTRY_ENCODER = new MapEntryEncoder(1);
    }

    @Override
    public final DataEncoder add(FieldDescriptor fieldDescriptor, long value) throws IOException {
        // Always skips zero, so a zero long added this way writes nothing.
        encodeLong(fieldDescriptor, value, true);
        return this;
    }

    @Override
    public final DataEncoder add(FieldDescriptor fieldDescriptor, Object value) throws IOException {
        encodeValue(fieldDescriptor, value, true);
        return this;
    }

    /**
     * Nested messages need their byte length before their body, so the object is encoded twice and
     * the encoder must produce identical bytes both times.
     */
    public final void encodeNested(ObjectEncoder objectEncoder, FieldDescriptor fieldDescriptor, Object object, boolean skipDefault) throws IOException {
        long byteCount;
        // First pass only measures the length of the nested message.
        try (CountingOutputStream countingOutputStream = new CountingOutputStream()) {
            OutputStream outputStream = this.out;
            this.out = countingOutputStream;
            try {
                objectEncoder.encode(object, this);
            } finally {
                // Restored in finally so a failing first pass leaves this encoder writing to the
                // real stream.
                this.out = outputStream;
            }
            byteCount = countingOutputStream.byteCount;
        }
        // With skipDefault set, an object that encodes to nothing gets no tag at all, just like a
        // default scalar.
        if (skipDefault && byteCount == 0) {
            return;
        }
        // Wire type 2 header, e.g. field 3 gives (3 << 3) | 2 = 26, followed by the measured
        // length as a varint.
        writeVarInt32((getFieldNumber(fieldDescriptor) << 3) | 2);
        writeVarInt64(byteCount);
        objectEncoder.encode(object, this);
    }

    public final ProtobufDataEncoder encodeValue(FieldDescriptor fieldDescriptor, Object value, boolean skipDefault) throws IOException {
        // Null writes nothing, regardless of skipDefault.
        if (value == null) {
            return this;
        }
        if (value instanceof CharSequence) {
            CharSequence charSequence = (CharSequence) value;
            if (skipDefault && charSequence.length() == 0) {
                return this;
            }
            writeVarInt32((getFieldNumber(fieldDescriptor) << 3) | 2);
            // The length prefix counts UTF-8 bytes, not chars, e.g. "é" is one char but two bytes.
            byte[] bytes = charSequence.toString().getBytes(UTF_8);
            writeVarInt32(bytes.length);
            this.out.write(bytes);
            return this;
        }
        if (value instanceof Collection) {
            // Each element becomes a repeated field under the same tag, and skipDefault is false,
            // so zeros and empty strings inside a collection are kept.
            Iterator it = ((Collection) value).iterator();
            while (it.hasNext()) {
                encodeValue(fieldDescriptor, it.next(), false);
            }
            return this;
        }
        if (value instanceof Map) {
            Iterator it2 = ((Map) value).entrySet().iterator();
            while (it2.hasNext()) {
                // Each entry becomes its own nested message under this field, written by
                // ENTRY_ENCODER with the key and value descriptors.
                encodeNested(ENTRY_ENCODER, fieldDescriptor, (Map.Entry) it2.next(), false);
            }
            return this;
        }
        if (value instanceof Double) {
            double doubleValue = ((Double) value).doubleValue();
            if (skipDefault && doubleValue == 0.0d) {
                return this;
            }
            // Wire type 1 marks a 64-bit fixed value.
            writeVarInt32((getFieldNumber(fieldDescriptor) << 3) | 1);
            this.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(doubleValue).array());
            return this;
        }
        if (value instanceof Float) {
            float floatValue = ((Float) value).floatValue();
            if (skipDefault && floatValue == 0.0f) {
                return this;
            }
            // Wire type 5 marks a 32-bit fixed value.
            writeVarInt32((getFieldNumber(fieldDescriptor) << 3) | 5);
            this.out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
            return this;
        }
        // Double and Float are tested first so they are not cut to longs here; every other Number,
        // Integer included, goes through encodeLong.
        if (value instanceof Number) {
            encodeLong(fieldDescriptor, ((Number) value).longValue(), skipDefault);
            return this;
        }
        if (value instanceof Boolean) {
            encodeInt(fieldDescriptor, ((Boolean) value).booleanValue() ? 1 : 0, skipDefault);
            return this;
        }
        if (value instanceof byte[]) {
            byte[] byteArray = (byte[]) value;
            if (skipDefault && byteArray.length == 0) {
                return this;
            }
            writeVarInt32((getFieldNumber(fieldDescriptor) << 3) | 2);
            writeVarInt32(byteArray.length);
            this.out.write(byteArray);
            return this;
        }
        // This lookup comes after the built-in types, so a registered encoder cannot change how
        // strings, numbers or collections are written.
        Class objectClass = value.getClass();
        ObjectEncoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(objectClass);
        if (objectEncoder != null) {
            encodeNested(objectEncoder, fieldDescriptor, value, skipDefault);
            return this;
        }
        Class valueClass = value.getClass();
        ValueEncoderEntry valueEncoderEntry = (ValueEncoder) this.valueEncoders.get(valueClass);
        if (valueEncoderEntry != null) {
            ValueEncoderContext valueEncoderContext = this.valueEncoderContext;
            // Resetting encoded lets the value encoder write exactly one value; a second add on
            // the context throws.
            valueEncoderContext.encoded = false;
            valueEncoderContext.fieldDescriptor = fieldDescriptor;
            valueEncoderContext.skipDefault = skipDefault;
            valueEncoderEntry.encode(value, valueEncoderContext);
            return this;
        }
        if (value instanceof UserAttribute) {
            // Enum-like values here and below pass skipDefault as true, so a 0 is dropped even
            // inside a collection.
            encodeInt(fieldDescriptor, ((UserAttributeValue) (UserAttribute) value).value, true);
            return this;
        }
        if (value instanceof Enum) {
            // Written as the ordinal, so the first constant (ordinal 0) is never written.
            encodeInt(fieldDescriptor, ((Enum) value).ordinal(), true);
            return this;
        }
        // Anything unmatched is written as a nested message by the fallback encoder.
        encodeNested(this.fallbackEncoder, fieldDescriptor, value, skipDefault);
        return this;
    }

    public final void encodeInt(FieldDescriptor fieldDescriptor, int value, boolean skipDefault) throws IOException {
        // Zero is the default and is omitted when skipDefault is set; otherwise a zero is still
        // written with its tag.
        if (skipDefault && value == 0) {
            return;
        }
        Protobuf protobuf = (Protobuf) fieldDescriptor.annotations.get(Protobuf.class);
        if (protobuf != null) {
            // 0: plain varint, 1: zigzag varint, 2: fixed 32 bit
            int ordinal = ((ProtobufConfig) protobuf).encoding.ordinal();
            if (ordinal == 0) {
                writeVarInt32((((ProtobufConfig) protobuf).tag << 3) | 0);
                // A negative int is written with the unsigned shift in writeVarInt32, so it takes
                // five bytes.
                writeVarInt32(value);
            } else if (ordinal == 1) {
                writeVarInt32((((ProtobufConfig) protobuf).tag << 3) | 0);
                // Zigzag maps small magnitudes to small codes: -1 gives (-1) ^ (-2) = 1, and 1
                // gives 0 ^ 2 = 2.
                writeVarInt32((value >> 31) ^ (value << 1));
            } else if (ordinal == 2) {
                writeVarInt32((((ProtobufConfig) protobuf).tag << 3) | 5);
                this.out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array());
            }
            return;
        }
        // A field without a Protobuf config cannot be written, because there is no tag to use.
        throw new EncodingException("Field has no @Protobuf config");
    }

    public final void encodeLong(FieldDescriptor fieldDescriptor, long value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0) {
            return;
        }
        Protobuf protobuf = (Protobuf) fieldDescriptor.annotations.get(Protobuf.class);
        if (protobuf != null) {
            // 0: plain varint, 1: zigzag varint, 2: fixed 64 bit
            int ordinal = ((ProtobufConfig) protobuf).encoding.ordinal();
            if (ordinal == 0) {
                writeVarInt32((((ProtobufConfig) protobuf).tag << 3) | 0);
                writeVarInt64(value);
            } else if (ordinal == 1) {
                writeVarInt32((((ProtobufConfig) protobuf).tag << 3) | 0);
                // Same zigzag mapping at 64 bits, e.g. -2 gives (-1) ^ (-4) = 3.
                writeVarInt64((value >> 63) ^ (value << 1));
            } else if (ordinal == 2) {
                // Wire type 1 for the eight little-endian bytes that follow.
                writeVarInt32((((ProtobufConfig) protobuf).tag << 3) | 1);
                this.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array());
            }
            return;
        }
        throw new EncodingException("Field has no @Protobuf config");
    }

    public final void writeVarInt64(long value) throws IOException {
        // Emits seven bits at a time, low group first, with the high bit set on each byte that has
        // more to follow: 300 becomes 0xAC 0x02, and a negative long takes ten bytes.
        while (((-128) & value) != 0) {
            this.out.write((((int) value) & 127) | 128);
            value >>>= 7;
        }
        this.out.write(((int) value) & 127);
    }

    /**
     * Same scheme as writeVarInt64 for ints; the unsigned shift lets negative values end after
     * five bytes.
     */
    public final void writeVarInt32(int value) throws IOException {
        while ((value & (-128)) != 0) {
            this.out.write((value & 127) | 128);
            value >>>= 7;
        }
        this.out.write(value & 127);
    }

    /**
     * The byte stream becomes out, which encodeNested swaps temporarily; the maps and fallback are
     * kept as given.
     */
    public ProtobufDataEncoder(ByteArrayOutputStream byteArrayOutputStream, Map map, Map map2, ObjectEncoder objectEncoder) {
        this.out = byteArrayOutputStream;
        this.objectEncoders = map;
        this.valueEncoders = map2;
        this.fallbackEncoder = objectEncoder;
    }

    /**
     * The tag is the field number used in every header, shifted left three bits beside the wire
     * type.
     */
    public static int getFieldNumber(FieldDescriptor fieldDescriptor) {
        Protobuf protobuf = (Protobuf) fieldDescriptor.annotations.get(Protobuf.class);
        if (protobuf != null) {
            ProtobufConfig protobufConfig = (ProtobufConfig) protobuf;
            return protobufConfig.tag;
        }
        throw new EncodingException("Field has no @Protobuf config");
    }
}
