/*
 * Holds a card message with a title, a numeric id and type, a list of questions, a nested
 * condition and a negative text, and converts it to and from protobuf bytes with Wire, while Gson
 * annotations give the same fields JSON names. Instances come either from the constructors or from
 * Builder, whose build call runs the full constructor; newBuilder goes the other way, loading a
 * message back into a Builder. ProtoAdapter_LiveFeedbackCard, exposed as ADAPTER, writes fields by
 * tag and reads them into a fresh Builder. Unrecognised tags are carried along as unknown fields,
 * so they survive a decode and re-encode and also take part in equality and hashing.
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
import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class LiveFeedbackCard
        extends Message<LiveFeedbackCard, LiveFeedbackCard.Builder>
{
    
    /**
     * Single shared adapter passed to the Message superclass by every constructor; static
     * initialisation sets it before any instance can exist.
     */
    public static final ProtoAdapter<LiveFeedbackCard> ADAPTER = new ProtoAdapter_LiveFeedbackCard();
    private static final long serialVersionUID = 0L;
    
    /**
     * Each field has two names, the Gson key for JSON and the Wire tag used by the adapter; the
     * tag here must match the number used in encodedSize, encode and decode, or bytes are read
     * into the wrong field.
     */
    @SerializedName("title")

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public String title;

    @SerializedName("feedback_id")

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 2)
    public Long feedbackId;

    @SerializedName("feedback_type")

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 3)
    public Integer feedbackType;
    /**
     * Repeated field: each element is written under tag 4 on its own, and decoding appends one
     * element per occurrence; every constructor assigns a list here, so equals, hashCode and
     * toString read it without a null check.
     */
    @SerializedName("question")

    @WireField(adapter = "com.ss.ugc.aweme.LiveFeedbackQuestion#ADAPTER", label = WireField.Label.REPEATED, tag = 4)
    public List<LiveFeedbackQuestion> question;
    /**
     * Nested message, sized, written and read through LiveFeedbackCondition.ADAPTER instead of a
     * scalar adapter.
     */
    @SerializedName("condition")

    @WireField(adapter = "com.ss.ugc.aweme.LiveFeedbackCondition#ADAPTER", tag = 5)
    public LiveFeedbackCondition condition;
    @SerializedName("negative_text")

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public String negativeText;
    
    /**
     * Form for messages with no preserved unknown fields; it passes ByteString.EMPTY to the full
     * constructor.
     */
    public LiveFeedbackCard(String title, Long feedbackId, Integer feedbackType, List<LiveFeedbackQuestion> question, LiveFeedbackCondition condition, String negativeText) {
        this(title, feedbackId, feedbackType, question, condition, negativeText, ByteString.EMPTY);
    }
    
    public LiveFeedbackCard(String title, Long feedbackId, Integer feedbackType, List<LiveFeedbackQuestion> question, LiveFeedbackCondition condition, String negativeText, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.title = title;
        this.feedbackId = feedbackId;
        this.feedbackType = feedbackType;
        // Stores the list through Internal.immutableCopyOf, labelled with the field name, rather
        // than keeping the caller's list object.
        this.question = Internal.immutableCopyOf("question", question);
        this.condition = condition;
        this.negativeText = negativeText;
    }
    
    /**
     * Leaves every field unset, except the question list, which starts empty.
     */
    public LiveFeedbackCard() {
        super(ADAPTER, ByteString.EMPTY);
        this.question = Collections.emptyList();
    }
    
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.title = title;
        builder.feedback_id = feedbackId;
        builder.feedback_type = feedbackType;
        // Internal.copyOf gives the builder a list of its own, so adding questions to the builder
        // does not touch this message's list.
        builder.question = Internal.copyOf("question", question);
        builder.condition = condition;
        builder.negative_text = negativeText;
        // Carries the unknown fields over, so a message rebuilt from this builder keeps tags this
        // class does not declare.
        builder.addUnknownFields(unknownFields());
        return builder;
    }
    
    public boolean equals(Object o) {
        if(o == this)
            return true;
        if(!(o instanceof LiveFeedbackCard))
            return false;
        LiveFeedbackCard liveFeedbackcard = (LiveFeedbackCard)o;
        // Unknown fields are compared first, so two cards with equal declared fields but different
        // preserved unknown bytes are unequal; Internal.equals lets null match null.
        return unknownFields().equals(liveFeedbackcard.unknownFields()) && Internal.equals(title, liveFeedbackcard.title) && Internal.equals(feedbackId, liveFeedbackcard.feedbackId) && Internal.equals(feedbackType, liveFeedbackcard.feedbackType) && question.equals(liveFeedbackcard.question) && Internal.equals(condition, liveFeedbackcard.condition) && Internal.equals(negativeText, liveFeedbackcard.negativeText);
    }
    
    /**
     * Result is (((((u*37+t)*37+id)*37+type)*37+q)*37+c)*37+n, where each null field adds 0 and u
     * is the unknown-fields hash; it is cached in the inherited hashCode field, and 0 means not
     * yet computed, so a true result of 0 is recomputed on each call.
     */
    public int hashCode() {
        int i = hashCode;
        if(i == 0)
        {
            i = unknownFields().hashCode() * 37;
            i = (i + (title != null ? title.hashCode() : 0)) * 37;
            i = (i + (feedbackId != null ? feedbackId.hashCode() : 0)) * 37;
            i = ((i + (feedbackType != null ? feedbackType.hashCode() : 0)) * 37 + question.hashCode()) * 37;
            i = (i + (condition != null ? condition.hashCode() : 0)) * 37;
            i = i + (negativeText != null ? negativeText.hashCode() : 0);
            hashCode = i;
        }
        return i;
    }
    
    /**
     * Only set fields appear, each as ", name=value"; the first two characters are then replaced
     * by the class prefix. For title "A" and feedbackId 7 the text ", title=A, feedback_id=7"
     * becomes "LiveFeedbackCard{title=A, feedback_id=7}", and with nothing set the result is
     * "LiveFeedbackCard{}".
     */
    public String toString() {
        StringBuilder stringbuilder = new StringBuilder();
        if(title != null)
            stringbuilder.append(", title=").append(title);
        if(feedbackId != null)
            stringbuilder.append(", feedback_id=").append(feedbackId);
        if(feedbackType != null)
            stringbuilder.append(", feedback_type=").append(feedbackType);
        if(!question.isEmpty())
            stringbuilder.append(", question=").append(question);
        if(condition != null)
            stringbuilder.append(", condition=").append(condition);
        if(negativeText != null)
            stringbuilder.append(", negative_text=").append(negativeText);
        return stringbuilder.replace(0, 2, "LiveFeedbackCard{").append('}').toString();
    }
    
    private static final class ProtoAdapter_LiveFeedbackCard extends ProtoAdapter<LiveFeedbackCard> {
        
        /**
         * Must agree with encode: it sums the tagged size of each field that encode writes, plus
         * the raw length of the unknown fields.
         */
        public int encodedSize(LiveFeedbackCard liveFeedbackcard) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, liveFeedbackcard.title) + ProtoAdapter.INT64.encodedSizeWithTag(2, liveFeedbackcard.feedbackId) + ProtoAdapter.INT32.encodedSizeWithTag(3, liveFeedbackcard.feedbackType) + LiveFeedbackQuestion.ADAPTER.asRepeated().encodedSizeWithTag(4, liveFeedbackcard.question) + LiveFeedbackCondition.ADAPTER.encodedSizeWithTag(5, liveFeedbackcard.condition) + ProtoAdapter.STRING.encodedSizeWithTag(6, liveFeedbackcard.negativeText) + liveFeedbackcard.unknownFields().size();
        }
        
        public void encode(ProtoWriter protowriter, LiveFeedbackCard liveFeedbackcard) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(protowriter, 1, liveFeedbackcard.title);
            ProtoAdapter.INT64.encodeWithTag(protowriter, 2, liveFeedbackcard.feedbackId);
            ProtoAdapter.INT32.encodeWithTag(protowriter, 3, liveFeedbackcard.feedbackType);
            LiveFeedbackQuestion.ADAPTER.asRepeated().encodeWithTag(protowriter, 4, liveFeedbackcard.question);
            LiveFeedbackCondition.ADAPTER.encodeWithTag(protowriter, 5, liveFeedbackcard.condition);
            ProtoAdapter.STRING.encodeWithTag(protowriter, 6, liveFeedbackcard.negativeText);
            // Unknown fields are written last, as the raw bytes gathered during decode.
            protowriter.writeBytes(liveFeedbackcard.unknownFields());
        }
        
        /**
         * Reads tags until the message ends, feeding each value to a Builder, then builds through
         * the full constructor.
         */
        public LiveFeedbackCard decode(ProtoReader protoreader) throws IOException {
            Builder builder = new Builder();
            long l = protoreader.beginMessage();
            while(true) {
                int i = protoreader.nextTag();
                // -1 marks the end of this message's bytes, which beginMessage bounded, not the
                // end of the whole stream.
                if(i == -1)
                    break;
                switch(i) {
                    case 1:
                    builder.title(ProtoAdapter.STRING.decode(protoreader));
                    break;
    
                    case 2:
                    builder.feedback_id(ProtoAdapter.INT64.decode(protoreader));
                    break;
    
                    case 3:
                    builder.feedback_type(ProtoAdapter.INT32.decode(protoreader));
                    break;
    
    
                    // Appends instead of replacing, so several tag-4 entries build the list in
                    // wire order; the scalar cases overwrite, so a scalar tag seen twice keeps its
                    // last value.
                    case 4:
                    builder.question.add(LiveFeedbackQuestion.ADAPTER.decode(protoreader));
                    break;
    
                    case 5:
                    builder.condition(LiveFeedbackCondition.ADAPTER.decode(protoreader));
                    break;
    
                    case 6:
                    builder.negative_text(ProtoAdapter.STRING.decode(protoreader));
                    break;
                    
                    // An undeclared tag is read with the encoding it was written in and kept on
                    // the builder, so encode writes it back out unchanged.
                    default:
                        FieldEncoding fieldencoding = protoreader.peekFieldEncoding();
                        builder.addUnknownField(i, fieldencoding, fieldencoding.rawProtoAdapter().decode(protoreader));
                        break;
                }
            }
            // Closes the bounds opened by beginMessage using its token; it runs after the loop so
            // the reader resumes just past this message.
            protoreader.endMessage(l);
            return builder.build();
        }
        
        public ProtoAdapter_LiveFeedbackCard() {
            // LENGTH_DELIMITED is the wire form of an embedded message.
            super(FieldEncoding.LENGTH_DELIMITED, com.ss.ugc.aweme.LiveFeedbackCard.class);
        }
    }
    
    /**
     * Mutable staging object with snake_case fields; each setter returns this for chaining.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<LiveFeedbackCard, LiveFeedbackCard.Builder> {
        public String title;
        public Long feedback_id;
        public Integer feedback_type;
        public List<LiveFeedbackQuestion> question;
        public LiveFeedbackCondition condition;
        public String negative_text;
        
        public Builder() {
            // Starts as a mutable list because decode adds questions to it directly.
            question = Internal.newMutableList();
        }
        
        public LiveFeedbackCard.Builder title(String s) {
            title = s;
            return this;
        }
        
        public LiveFeedbackCard.Builder feedback_id(Long s) {
            feedback_id = s;
            return this;
        }
        
        public LiveFeedbackCard.Builder feedback_type(Integer l) {
            feedback_type = l;
            return this;
        }
        
        public LiveFeedbackCard.Builder question(List<LiveFeedbackQuestion> list) {
            // Rejects null elements, then keeps the caller's list itself; the list is only stored
            // afresh when build runs the constructor.
            Internal.checkElementsNotNull(list);
            question = list;
            return this;
        }
        
        public LiveFeedbackCard.Builder condition(LiveFeedbackCondition liveFeedbackcondition) {
            condition = liveFeedbackcondition;
            return this;
        }
    
        public LiveFeedbackCard.Builder negative_text(String s) {
            negative_text = s;
            return this;
        }
        
        public LiveFeedbackCard build() {
            // buildUnknownFields supplies whatever addUnknownField and addUnknownFields collected.
            return new LiveFeedbackCard(title, feedback_id, feedback_type, question, condition, negative_text, buildUnknownFields());
        }
    }

}
