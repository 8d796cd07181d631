/*
 * Holds the protobuf header of a sync packet: protocol version, flag, user and device identifiers,
 * sync id, bucket, package type, compression, encryption, timestamp and a map of extra byte values
 * keyed by integer. Instances are immutable and come either from Builder.build, which insists on
 * version and flag, or from the adapter's decode, which fills a Builder tag by tag and then builds
 * it. The adapter writes fields in tag order and appends unknown fields kept from decoding, so
 * unrecognised data survives re-encoding. newBuilder turns an instance back into a mutable Builder
 * for edits.
 */
package com.bytedance.sync.protocal;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.Map;

import okio.ByteString;

public final class BsyncHeader extends Message<BsyncHeader, BsyncHeader.Builder> {
    public static final ProtoAdapter<BsyncHeader> ADAPTER = new ProtoAdapter_BsyncHeader();
    public static final Bucket DEFAULT_BUCKET = Bucket.Device;
    public static final Compression DEFAULT_COMPRESSION = Compression.Uncompress;
    public static final String DEFAULT_DID = "";
    public static final Encryption DEFAULT_ENCRYPTION = Encryption.Plaintext;
    public static final Flag DEFAULT_FLAG = Flag.None;
    public static final PackageType DEFAULT_PACKAGE_ = PackageType.Normal;
    public static final Long DEFAULT_SYNC_ID = 0L;
    /**
     * DEFAULT_TS reuses the DEFAULT_SYNC_ID object, so both defaults are the same boxed zero.
     */
    public static final Long DEFAULT_TS = DEFAULT_SYNC_ID;
    public static final String DEFAULT_UID = "";
    public static final Version DEFAULT_VERSION = Version.Unknown;
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.bytedance.sync.protocal.Bucket#ADAPTER", tag = 6)
    public final Bucket bucket;
    @WireField(adapter = "com.bytedance.sync.protocal.Compression#ADAPTER", tag = 8)
    public final Compression compression;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String did;
    @WireField(adapter = "com.bytedance.sync.protocal.Encryption#ADAPTER", tag = 9)
    public final Encryption encryption;
    @WireField(adapter = "com.bytedance.sync.protocal.Flag#ADAPTER", label = WireField.Label.REQUIRED, tag = 2)
    public final Flag flag;
    /**
     * Tag 255 carries an int32-to-bytes map, held as an immutable copy made by the constructor.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BYTES", keyAdapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 255)
    public final Map<Integer, ByteString> infos;
    @WireField(adapter = "com.bytedance.sync.protocal.PackageType#ADAPTER", tag = 7)
    public final PackageType package_;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 5)
    public final Long sync_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 10)
    public final Long ts;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String uid;
    @WireField(adapter = "com.bytedance.sync.protocal.Version#ADAPTER", label = WireField.Label.REQUIRED, tag = 1)
    public final Version version;

    public BsyncHeader(Version version, Flag flag, String uid, String did, Long sync_id, Bucket bucket, PackageType packageType, Compression compression, Encryption encryption, Long ts, Map<Integer, ByteString> map) {
        // Supplies an empty unknown-field buffer, for headers assembled in code rather than
        // decoded.
        this(version, flag, uid, did, sync_id, bucket, packageType, compression, encryption, ts, map, ByteString.EMPTY);
    }

    public BsyncHeader(Version version, Flag flag, String uid, String did, Long sync_id, Bucket bucket, PackageType packageType, Compression compression, Encryption encryption, Long ts, Map<Integer, ByteString> map, ByteString byteString) {
        super(ADAPTER, byteString);
        this.version = version;
        this.flag = flag;
        this.uid = uid;
        this.did = did;
        this.sync_id = sync_id;
        this.bucket = bucket;
        this.package_ = packageType;
        this.compression = compression;
        this.encryption = encryption;
        this.ts = ts;
        // Copying detaches the header from the Builder's mutable map, so later puts through that
        // Builder do not reach instances already built.
        this.infos = Internal.immutableCopyOf("infos", map);
    }

    @Override // com.squareup.wire.Message
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.version = this.version;
        builder.flag = this.flag;
        builder.uid = this.uid;
        builder.did = this.did;
        builder.sync_id = this.sync_id;
        builder.bucket = this.bucket;
        builder.package_ = this.package_;
        builder.compression = this.compression;
        builder.encryption = this.encryption;
        builder.ts = this.ts;
        // The Builder gets its own mutable copy because this header's map is immutable and edits
        // through the Builder must not touch this instance.
        builder.infos = Internal.copyOf("infos", this.infos);
        // Carrying unknown fields over lets a rebuilt header still re-encode the tags it did not
        // understand.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BsyncHeader)) {
            return false;
        }
        BsyncHeader bsyncHeader = (BsyncHeader) obj;
        // version and flag are compared without null checks because build rejects a header missing
        // either; the other fields may be null and go through the null-safe Internal.equals.
        // Unknown fields take part, so headers with equal known fields but different unknown bytes
        // are unequal.
        if (!unknownFields().equals(bsyncHeader.unknownFields()) || !this.version.equals(bsyncHeader.version) || !this.flag.equals(bsyncHeader.flag) || !Internal.equals(this.uid, bsyncHeader.uid) || !Internal.equals(this.did, bsyncHeader.did) || !Internal.equals(this.sync_id, bsyncHeader.sync_id) || !Internal.equals(this.bucket, bsyncHeader.bucket) || !Internal.equals(this.package_, bsyncHeader.package_) || !Internal.equals(this.compression, bsyncHeader.compression) || !Internal.equals(this.encryption, bsyncHeader.encryption) || !Internal.equals(this.ts, bsyncHeader.ts) || !this.infos.equals(bsyncHeader.infos)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where zero means not yet computed,
        // so a header whose hash really is zero is recomputed on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Each step multiplies the running value by 37 and adds the next field's hash, with 0
        // standing in for a null field; fields are taken in the same order equals compares them.
        int hashCode2 = (((((unknownFields().hashCode() * 37) + this.version.hashCode()) * 37) + this.flag.hashCode()) * 37) + (this.uid != null ? this.uid.hashCode() : 0);
        String str = this.did;
        int i2 = 0;
        int hashCode3 = (((hashCode2 * 37) + (str != null ? str.hashCode() : 0)) * 37) + (this.sync_id != null ? this.sync_id.hashCode() : 0);
        Bucket bucket = this.bucket;
        int hashCode4 = (hashCode3 * 37) + (bucket != null ? bucket.hashCode() : 0);
        PackageType packageType = this.package_;
        int hashCode5 = (hashCode4 * 37) + (packageType != null ? packageType.hashCode() : 0);
        Compression compression = this.compression;
        int hashCode6 = (hashCode5 * 37) + (compression != null ? compression.hashCode() : 0);
        Encryption encryption = this.encryption;
        int hashCode7 = (hashCode6 * 37) + (encryption != null ? encryption.hashCode() : 0);
        Long l = this.ts;
        if (l != null) {
            i2 = l.hashCode();
        }
        int hashCode8 = (((hashCode7 * 37) + i2) * 37) + this.infos.hashCode();
        this.hashCode = hashCode8;
        return hashCode8;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Every part is written with a leading comma and space; null optional fields and an empty
        // infos map are left out.
        sb.append(", version=");
        sb.append(this.version);
        sb.append(", flag=");
        sb.append(this.flag);
        if (this.uid != null) {
            sb.append(", uid=");
            sb.append(this.uid);
        }
        if (this.did != null) {
            sb.append(", did=");
            sb.append(this.did);
        }
        if (this.sync_id != null) {
            sb.append(", sync_id=");
            sb.append(this.sync_id);
        }
        if (this.bucket != null) {
            sb.append(", bucket=");
            sb.append(this.bucket);
        }
        if (this.package_ != null) {
            sb.append(", package=");
            sb.append(this.package_);
        }
        if (this.compression != null) {
            sb.append(", compression=");
            sb.append(this.compression);
        }
        if (this.encryption != null) {
            sb.append(", encryption=");
            sb.append(this.encryption);
        }
        if (this.ts != null) {
            sb.append(", ts=");
            sb.append(this.ts);
        }
        if (!this.infos.isEmpty()) {
            sb.append(", infos=");
            sb.append(this.infos);
        }
        // The first two characters, always the comma and space before version, become the class
        // prefix; for example version V and flag F alone give BsyncHeader{version=V, flag=F}.
        StringBuilder replace = sb.replace(0, 2, "BsyncHeader{");
        replace.append('}');
        return replace.toString();
    }

    private static final class ProtoAdapter_BsyncHeader extends ProtoAdapter<BsyncHeader> {
        /**
         * Each map entry goes on the wire as its own length-delimited record holding an int32 key
         * and a bytes value.
         */
        private final ProtoAdapter<Map<Integer, ByteString>> infos = ProtoAdapter.newMapAdapter(ProtoAdapter.INT32, ProtoAdapter.BYTES);

        public ProtoAdapter_BsyncHeader() {
            super(FieldEncoding.LENGTH_DELIMITED, BsyncHeader.class);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public int encodedSize(BsyncHeader bsyncHeader) {
            // Sums the tagged size of every field, where a null field adds nothing, plus the raw
            // length of retained unknown fields; it must agree with what encode writes, since an
            // enclosing message uses this value as the length prefix.
            return Version.ADAPTER.encodedSizeWithTag(1, bsyncHeader.version) + Flag.ADAPTER.encodedSizeWithTag(2, bsyncHeader.flag) + ProtoAdapter.STRING.encodedSizeWithTag(3, bsyncHeader.uid) + ProtoAdapter.STRING.encodedSizeWithTag(4, bsyncHeader.did) + ProtoAdapter.INT64.encodedSizeWithTag(5, bsyncHeader.sync_id) + Bucket.ADAPTER.encodedSizeWithTag(6, bsyncHeader.bucket) + PackageType.ADAPTER.encodedSizeWithTag(7, bsyncHeader.package_) + Compression.ADAPTER.encodedSizeWithTag(8, bsyncHeader.compression) + Encryption.ADAPTER.encodedSizeWithTag(9, bsyncHeader.encryption) + ProtoAdapter.INT64.encodedSizeWithTag(10, bsyncHeader.ts) + this.infos.encodedSizeWithTag(255, bsyncHeader.infos) + bsyncHeader.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, BsyncHeader bsyncHeader) throws IOException {
            // Fields go out in ascending tag order, null optional fields are skipped by their
            // adapters, and unknown fields are appended unchanged at the end.
            Version.ADAPTER.encodeWithTag(protoWriter, 1, bsyncHeader.version);
            Flag.ADAPTER.encodeWithTag(protoWriter, 2, bsyncHeader.flag);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, bsyncHeader.uid);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, bsyncHeader.did);
            ProtoAdapter.INT64.encodeWithTag(protoWriter, 5, bsyncHeader.sync_id);
            Bucket.ADAPTER.encodeWithTag(protoWriter, 6, bsyncHeader.bucket);
            PackageType.ADAPTER.encodeWithTag(protoWriter, 7, bsyncHeader.package_);
            Compression.ADAPTER.encodeWithTag(protoWriter, 8, bsyncHeader.compression);
            Encryption.ADAPTER.encodeWithTag(protoWriter, 9, bsyncHeader.encryption);
            ProtoAdapter.INT64.encodeWithTag(protoWriter, 10, bsyncHeader.ts);
            this.infos.encodeWithTag(protoWriter, 255, bsyncHeader.infos);
            protoWriter.writeBytes(bsyncHeader.unknownFields());
        }

        public BsyncHeader decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed to endMessage once nextTag reports the
            // end with -1.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag != -1) {
                    switch (nextTag) {
                        case 1:
                            try {
                                builder.version(Version.ADAPTER.decode(protoReader));
                                break;
                            } catch (EnumConstantNotFoundException e) {
                                // An enum number this code does not know is kept as an unknown
                                // varint field under the same tag instead of failing; version then
                                // stays null, so build throws unless another tag 1 brings a known
                                // value.
                                builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                                break;
                            }
                        case 2:
                            try {
                                builder.flag(Flag.ADAPTER.decode(protoReader));
                                break;
                            } catch (EnumConstantNotFoundException e2) {
                                builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e2.value);
                                break;
                            }
                        case 3:
                            builder.uid(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 4:
                            builder.did(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 5:
                            builder.sync_id(ProtoAdapter.INT64.decode(protoReader));
                            break;
                        case 6:
                            try {
                                builder.bucket(Bucket.ADAPTER.decode(protoReader));
                                break;
                            } catch (EnumConstantNotFoundException e3) {
                                builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e3.value);
                                break;
                            }
                        case 7:
                            try {
                                builder.package_(PackageType.ADAPTER.decode(protoReader));
                                break;
                            } catch (EnumConstantNotFoundException e4) {
                                builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e4.value);
                                break;
                            }
                        case 8:
                            try {
                                builder.compression(Compression.ADAPTER.decode(protoReader));
                                break;
                            } catch (EnumConstantNotFoundException e5) {
                                builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e5.value);
                                break;
                            }
                        case 9:
                            try {
                                builder.encryption(Encryption.ADAPTER.decode(protoReader));
                                break;
                            } catch (EnumConstantNotFoundException e6) {
                                builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e6.value);
                                break;
                            }
                        case 10:
                            builder.ts(ProtoAdapter.INT64.decode(protoReader));
                            break;
                        default:
                            // Any other tag is kept raw with the encoding peeked from the wire, so
                            // it survives re-encoding.
                            if (nextTag != 255) {
                                FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                                builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                                break;
                            } else {
                                // Each decoded record yields one entry, and putAll merges it into
                                // the Builder's map, so a later entry with the same key replaces
                                // an earlier one.
                                builder.infos.putAll(this.infos.decode(protoReader));
                                break;
                            }
                    }
                } else {
                    protoReader.endMessage(beginMessage);
                    // build enforces the required version and flag, so a message lacking either
                    // ends in an exception rather than a partial header.
                    return builder.build();
                }
            }
        }

        public BsyncHeader redact(BsyncHeader bsyncHeader) {
            // No field is masked; redaction here only drops unknown fields.
            Builder newBuilder = bsyncHeader.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public static final class Builder extends Message.Builder<BsyncHeader, BsyncHeader.Builder> {
        public Bucket bucket;
        public Compression compression;
        public String did;
        public Encryption encryption;
        public Flag flag;
        public PackageType package_;
        public Long sync_id;
        public Long ts;
        public String uid;
        public Version version;
        /**
         * Starts as an empty mutable map so decode can merge entries into it directly.
         */
        public Map<Integer, ByteString> infos = Internal.newMutableMap();

        public Builder version(Version version) {
            this.version = version;
            return this;
        }

        public Builder flag(Flag flag) {
            this.flag = flag;
            return this;
        }

        public Builder uid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder did(String did) {
            this.did = did;
            return this;
        }

        public Builder sync_id(Long sync_id) {
            this.sync_id = sync_id;
            return this;
        }

        public Builder bucket(Bucket bucket) {
            this.bucket = bucket;
            return this;
        }

        public Builder package_(PackageType packageType) {
            this.package_ = packageType;
            return this;
        }

        public Builder compression(Compression compression) {
            this.compression = compression;
            return this;
        }

        public Builder encryption(Encryption encryption) {
            this.encryption = encryption;
            return this;
        }

        public Builder ts(Long ts) {
            this.ts = ts;
            return this;
        }

        public Builder infos(Map<Integer, ByteString> map) {
            // Rejects a map holding null keys or values, then keeps the caller's map itself rather
            // than a copy, so the caller's later changes show up until build copies it.
            Internal.checkElementsNotNull(map);
            this.infos = map;
            return this;
        }

        @Override // com.squareup.wire.Message.Builder
        public BsyncHeader build() {
            // Both required fields must be set; missingRequiredFields builds an exception naming
            // those still null, so a Builder with only version set reports flag.
            Version version = this.version;
            if (version != null) {
                Flag flag = this.flag;
                if (flag != null) {
                    return new BsyncHeader(this.version, this.flag, this.uid, this.did, this.sync_id, this.bucket, this.package_, this.compression, this.encryption, this.ts, this.infos, super.buildUnknownFields());
                }
                throw Internal.missingRequiredFields(version, "version", this.flag, "flag");
            }
            throw Internal.missingRequiredFields(version, "version", this.flag, "flag");
        }
    }
}
