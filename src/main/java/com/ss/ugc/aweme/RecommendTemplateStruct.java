/*
 * Holds a template record as a Wire protobuf message that Gson can also fill from snake_case JSON
 * keys: an optional int32 id, an optional string and a repeated list of strings. The nested
 * adapter sizes and writes tags 1 to 3 plus any kept unknown bytes, and it decodes by appending
 * each tag-3 string to the Builder's list before calling build. The list can be changed only
 * inside the Builder; the message's constructors and newBuilder copy it at each handoff, so the
 * message and the Builder each work on their own list.
 */
package com.ss.ugc.aweme;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class RecommendTemplateStruct extends Message<RecommendTemplateStruct, RecommendTemplateStruct.Builder> {
    public static final ProtoAdapter<RecommendTemplateStruct> ADAPTER = new ProtoAdapter_RecommendTemplateStruct();

    private static final long serialVersionUID = 0L;

    @SerializedName("template_id")
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public Integer templateId;

    @SerializedName("template")
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String template;

    /**
     * A repeated field: each occurrence of tag 3 on the wire is one element, so a list of n
     * strings is written as n separate tagged entries.
     */
    @SerializedName("value_list")
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public List<String> valueList;

    public RecommendTemplateStruct() {
        super(ADAPTER, ByteString.EMPTY);
        // Starts valueList as an empty mutable list, because equals, hashCode and toString call
        // methods on it without a null check.
        this.valueList = Internal.newMutableList();
    }

    public RecommendTemplateStruct(Integer template_id, String template, List<String> value_list) {
        this(template_id, template, value_list, ByteString.EMPTY);
    }

    public RecommendTemplateStruct(Integer template_id, String template, List<String> value_list, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.templateId = template_id;
        this.template = template;
        // Stores an immutable copy of the caller's list, so later changes to that list don't reach
        // the message, and the message's own list rejects edits.
        this.valueList = Internal.immutableCopyOf("valueList", value_list);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.template_id = templateId;
        builder.template = template;
        // Gives the Builder a mutable copy, so appends or edits made on the Builder leave this
        // message's list alone.
        builder.value_list = Internal.copyOf("valueList", valueList);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RecommendTemplateStruct)) return false;
        RecommendTemplateStruct o = (RecommendTemplateStruct) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(templateId, o.templateId)
                && Internal.equals(template, o.template)
                && valueList.equals(o.valueList);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (templateId != null ? templateId.hashCode() : 0);
            result = result * 37 + (template != null ? template.hashCode() : 0);
            // Adds the list's own hash, which depends on element order; an empty list contributes
            // 1.
            result = result * 37 + valueList.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (templateId != null) builder.append(", template_id=").append(templateId);
        if (template != null) builder.append(", template=").append(template);
        // An empty list is left out, just as null scalars are skipped; with template "t" and
        // value_list ["x"] the output is RecommendTemplateStruct{template=t, value_list=[x]}.
        if (!valueList.isEmpty()) builder.append(", value_list=").append(valueList);
        return builder.replace(0, 2, "RecommendTemplateStruct{").append('}').toString();
    }

    private static final class ProtoAdapter_RecommendTemplateStruct extends ProtoAdapter<RecommendTemplateStruct> {
        public ProtoAdapter_RecommendTemplateStruct() {
            super(FieldEncoding.LENGTH_DELIMITED, RecommendTemplateStruct.class);
        }

        @Override
        public int encodedSize(RecommendTemplateStruct value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.templateId)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.template)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.valueList)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RecommendTemplateStruct value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.templateId);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.template);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.valueList);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RecommendTemplateStruct decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.template_id(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.template(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        // Appends rather than replaces, so repeated tag-3 entries build up in
                        // arrival order; this relies on the Builder constructor having created a
                        // mutable list.
                        builder.value_list.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<RecommendTemplateStruct, Builder> {
        public Integer template_id;

        public String template;

        public List<String> value_list;

        public Builder() {
            value_list = Internal.newMutableList();
        }

        public Builder template_id(Integer template_id) {
            this.template_id = template_id;
            return this;
        }

        public Builder template(String template) {
            this.template = template;
            return this;
        }

        /**
         * Rejects a list that holds a null element, then keeps the caller's list itself rather
         * than a copy; build is where the immutable copy is made.
         */
        public Builder value_list(List<String> value_list) {
            Internal.checkElementsNotNull(value_list);
            this.value_list = value_list;
            return this;
        }

        @Override
        public RecommendTemplateStruct build() {
            return new RecommendTemplateStruct(template_id, template, value_list, super.buildUnknownFields());
        }
    }
}
