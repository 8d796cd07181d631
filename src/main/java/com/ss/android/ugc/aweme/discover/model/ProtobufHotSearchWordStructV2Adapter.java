/*
 * Converts HotSearchItem objects to and from protobuf bytes with Wire, mapping 22 numbered tags
 * onto the item's Java fields. Encoding reads each field through a per-field accessor, and
 * encodedSize and encode walk tags 1 to 22 with the same adapters so the length Wire reserves
 * matches the bytes written. Decoding collects tags into the nested ProtoBuilder, skipping unknown
 * ones, and build then copies only the fields that arrived onto a new HotSearchItem. Ad data is
 * the one field that changes form: it is written as JSON text and parsed back into HotSearchAdData
 * in build. Several methods first offer the call to PatchProxy, which may supply the result
 * instead.
 */
package com.ss.android.ugc.aweme.discover.model;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.utils.GsonProvider;

import java.io.IOException;
import java.util.List;

public final class ProtobufHotSearchWordStructV2Adapter extends ProtoAdapter<HotSearchItem> {
    /**
     * Read by every PatchProxy.proxy call in the outer adapter; the nested ProtoBuilder has its
     * own separate field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ProtobufHotSearchWordStructV2Adapter() {
        // LENGTH_DELIMITED marks the item as an embedded message: when written under a tag, such
        // as a related word under tag 19, it gets wire type 2 and a length prefix taken from
        // encodedSize.
        super(FieldEncoding.LENGTH_DELIMITED, HotSearchItem.class);
    }

    public String word(HotSearchItem item) {
        return item.word;
    }

    public Integer label(HotSearchItem item) {
        // PatchProxy gets the first chance at this call; when it reports isSupported, its result
        // is returned and the item is not read. The same guard opens the other proxied methods
        // below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 27481);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return item.label;
    }

    public Long hot_value(HotSearchItem item) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 27479);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        return item.hotValue;
    }

    /**
     * The wire name search_word is filled from realSearchWord, so on-wire names do not always
     * match the model's Java names; ProtoBuilder.build maps them back the same way.
     */
    public String search_word(HotSearchItem item) {
        return item.realSearchWord;
    }

    public String challenge_id(HotSearchItem item) {
        return item.challengeId;
    }

    public UrlModel word_cover(HotSearchItem item) {
        return item.urlModel;
    }

    /** Ad data travels on the wire as its JSON form. */
    public String ad_data(HotSearchItem item) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 27488);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The JSON is built afresh on each call, so encodedSize and encode each produce their own
        // string; both must yield identical text or the reserved length will not match the written
        // bytes.
        return GsonProvider.get().getGson().toJson(item.adData);
    }

    public Integer position(HotSearchItem item) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 27486);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return item.position;
    }

    public Integer video_count(HotSearchItem item) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 27490);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return item.videoCount;
    }

    /**
     * Tag 10, group_id, carries the model's plain id field.
     */
    public String group_id(HotSearchItem item) {
        return item.id;
    }

    public String top_aweme_id(HotSearchItem item) {
        return item.topAwemeId;
    }

    public Boolean can_extend_detail(HotSearchItem item) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 27489);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return item.canExtendDetail;
    }

    public String schema(HotSearchItem item) {
        return item.schema;
    }

    public Integer word_type(HotSearchItem item) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 27485);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return item.wordType;
    }

    public Integer room_count(HotSearchItem item) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 27483);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return item.roomCount;
    }

    public String sentence_id(HotSearchItem item) {
        return item.sentenceId;
    }

    /**
     * The wire field customer_label is read from the model field spelled customerLable, and build
     * writes it back to that same field.
     */
    public String customer_label(HotSearchItem item) {
        return item.customerLable;
    }

    public Long event_time(HotSearchItem item) {
        return item.eventTime;
    }

    /**
     * Tag 19 is repeated: asRepeated writes one tag-19 entry per list element, each a nested
     * length-delimited HotSearchItem.
     */
    public List<HotSearchItem> related_words(HotSearchItem item) {
        return item.relatedWordsFromServer;
    }

    public HotWordGuideInfoStruct hot_word_guide_info(HotSearchItem item) {
        return item.hotWordGuideInfo;
    }

    public Long view_count(HotSearchItem item) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 27484);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        return item.viewCount;
    }

    public String hotlist_param(HotSearchItem item) {
        return item.hotListParam;
    }

    /**
     * Must list the same tags, adapters and values as encode, because Wire uses this sum as the
     * length prefix when the item is nested; a field added in one place but not the other corrupts
     * the framing.
     */
    @Override
    public int encodedSize(HotSearchItem item) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 27480);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Wire's encodedSizeWithTag counts 0 for a null value, so absent fields cost nothing.
        // Example: word "ab" under tag 1 costs 4 bytes, one key byte (1<<3|2 = 10), one length
        // byte and two data bytes. Tags 16 to 22 need a two-byte key, since 16<<3 = 128 no longer
        // fits one varint byte. A negative INT32 such as label -1 is sign-extended to a 10-byte
        // varint.
        return (((((((((((((((((((((STRING.encodedSizeWithTag(1, word(item)) + INT32.encodedSizeWithTag(2, label(item))) + INT64.encodedSizeWithTag(3, hot_value(item))) + STRING.encodedSizeWithTag(4, search_word(item))) + STRING.encodedSizeWithTag(5, challenge_id(item))) + UrlModel.ADAPTER.encodedSizeWithTag(6, word_cover(item))) + STRING.encodedSizeWithTag(7, ad_data(item))) + INT32.encodedSizeWithTag(8, position(item))) + INT32.encodedSizeWithTag(9, video_count(item))) + STRING.encodedSizeWithTag(10, group_id(item))) + STRING.encodedSizeWithTag(11, top_aweme_id(item))) + BOOL.encodedSizeWithTag(12, can_extend_detail(item))) + STRING.encodedSizeWithTag(13, schema(item))) + INT32.encodedSizeWithTag(14, word_type(item))) + INT32.encodedSizeWithTag(15, room_count(item))) + STRING.encodedSizeWithTag(16, sentence_id(item))) + STRING.encodedSizeWithTag(17, customer_label(item))) + INT64.encodedSizeWithTag(18, event_time(item))) + HotSearchItem.ADAPTER.asRepeated().encodedSizeWithTag(19, related_words(item))) + HotWordGuideInfoStruct.ADAPTER.encodedSizeWithTag(20, hot_word_guide_info(item))) + INT64.encodedSizeWithTag(21, view_count(item))) + STRING.encodedSizeWithTag(22, hotlist_param(item)));
    }

    @Override
    public void encode(ProtoWriter protoWriter, HotSearchItem item) throws IOException {
        // When the proxy handles the call it returns early and nothing from this body is written
        // to protoWriter.
        if (PatchProxy.proxy(new Object[]{protoWriter, item}, this, changeQuickRedirect, false, 27487).isSupported) {
            return;
        }
        // Tags go out in ascending order 1 to 22; Wire's encodeWithTag writes nothing for a null
        // value, so unset fields are simply omitted from the output.
        STRING.encodeWithTag(protoWriter, 1, word(item));
        INT32.encodeWithTag(protoWriter, 2, label(item));
        INT64.encodeWithTag(protoWriter, 3, hot_value(item));
        STRING.encodeWithTag(protoWriter, 4, search_word(item));
        STRING.encodeWithTag(protoWriter, 5, challenge_id(item));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 6, word_cover(item));
        // The ad data is serialized to JSON again here, separately from the string measured in
        // encodedSize.
        STRING.encodeWithTag(protoWriter, 7, ad_data(item));
        INT32.encodeWithTag(protoWriter, 8, position(item));
        INT32.encodeWithTag(protoWriter, 9, video_count(item));
        STRING.encodeWithTag(protoWriter, 10, group_id(item));
        STRING.encodeWithTag(protoWriter, 11, top_aweme_id(item));
        BOOL.encodeWithTag(protoWriter, 12, can_extend_detail(item));
        STRING.encodeWithTag(protoWriter, 13, schema(item));
        INT32.encodeWithTag(protoWriter, 14, word_type(item));
        INT32.encodeWithTag(protoWriter, 15, room_count(item));
        STRING.encodeWithTag(protoWriter, 16, sentence_id(item));
        STRING.encodeWithTag(protoWriter, 17, customer_label(item));
        INT64.encodeWithTag(protoWriter, 18, event_time(item));
        // Each related word is encoded by HotSearchItem.ADAPTER as its own tag-19 entry; an empty
        // or null list writes nothing.
        HotSearchItem.ADAPTER.asRepeated().encodeWithTag(protoWriter, 19, related_words(item));
        HotWordGuideInfoStruct.ADAPTER.encodeWithTag(protoWriter, 20, hot_word_guide_info(item));
        INT64.encodeWithTag(protoWriter, 21, view_count(item));
        STRING.encodeWithTag(protoWriter, 22, hotlist_param(item));
    }

    @Override
    public HotSearchItem decode(ProtoReader protoReader) throws IOException {
        // A supported proxy result replaces the whole decode, and the reader is left untouched.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 27482);
        if (proxy.isSupported) {
            return (HotSearchItem) proxy.result;
        }
        // A fresh builder per call holds only the fields actually seen; a scalar tag that appears
        // twice overwrites the earlier value, so the last occurrence wins.
        ProtoBuilder protoBuilder = new ProtoBuilder();
        // beginMessage fixes the message bounds; nextTag returns -1 once they are reached, which
        // is the only way out of this loop.
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag != -1) {
                switch (nextTag) {
                    case 1:
                        protoBuilder.word(STRING.decode(protoReader));
                        break;
                    case 2:
                        protoBuilder.label(INT32.decode(protoReader));
                        break;
                    case 3:
                        protoBuilder.hot_value(INT64.decode(protoReader));
                        break;
                    case 4:
                        protoBuilder.search_word(STRING.decode(protoReader));
                        break;
                    case 5:
                        protoBuilder.challenge_id(STRING.decode(protoReader));
                        break;
                    case 6:
                        // The cover is a nested message, so UrlModel.ADAPTER reads its length
                        // prefix and decodes only those bytes.
                        protoBuilder.word_cover(UrlModel.ADAPTER.decode(protoReader));
                        break;
                    case 7:
                        // Ad data arrives as a JSON string and stays a string until build parses
                        // it.
                        protoBuilder.ad_data(STRING.decode(protoReader));
                        break;
                    case 8:
                        protoBuilder.position(INT32.decode(protoReader));
                        break;
                    case 9:
                        protoBuilder.video_count(INT32.decode(protoReader));
                        break;
                    case 10:
                        protoBuilder.group_id(STRING.decode(protoReader));
                        break;
                    case 11:
                        protoBuilder.top_aweme_id(STRING.decode(protoReader));
                        break;
                    case 12:
                        protoBuilder.can_extend_detail(BOOL.decode(protoReader));
                        break;
                    case 13:
                        protoBuilder.schema(STRING.decode(protoReader));
                        break;
                    case 14:
                        protoBuilder.word_type(INT32.decode(protoReader));
                        break;
                    case 15:
                        protoBuilder.room_count(INT32.decode(protoReader));
                        break;
                    case 16:
                        protoBuilder.sentence_id(STRING.decode(protoReader));
                        break;
                    case 17:
                        protoBuilder.customer_label(STRING.decode(protoReader));
                        break;
                    case 18:
                        protoBuilder.event_time(INT64.decode(protoReader));
                        break;
                    case 19:
                        // Tag 19 appends instead of setting, so every occurrence adds one related
                        // word in wire order; three tag-19 entries give a list of three.
                        protoBuilder.related_words.add(HotSearchItem.ADAPTER.decode(protoReader));
                        break;
                    case 20:
                        protoBuilder.hot_word_guide_info(HotWordGuideInfoStruct.ADAPTER.decode(protoReader));
                        break;
                    case 21:
                        protoBuilder.view_count(INT64.decode(protoReader));
                        break;
                    case 22:
                        protoBuilder.hotlist_param(STRING.decode(protoReader));
                        break;
                    default:
                        // Tags with no case here are consumed and dropped instead of failing the
                        // decode, so extra fields do not break reading.
                        protoReader.skip();
                        break;
                }
            } else {
                // endMessage closes the bounds opened by beginMessage before the collected fields
                // are turned into an item.
                protoReader.endMessage(beginMessage);
                return protoBuilder.build();
            }
        }
    }

    /**
     * Collects decoded values in nullable boxed fields so build can tell an absent field (null)
     * from one sent as zero, false or an empty string.
     */
    public static final class ProtoBuilder {
        /**
         * Used only by the PatchProxy guard in build, independent of the outer adapter's field.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public String ad_data;
        public Boolean can_extend_detail;
        public String challenge_id;
        public String customer_label;
        public Long event_time;
        public String group_id;
        public Long hot_value;
        public HotWordGuideInfoStruct hot_word_guide_info;
        public String hotlist_param;
        public Integer label;
        public Integer position;
        public Integer room_count;
        /**
         * Starts as an empty mutable list so decode can append tag-19 entries without a null
         * check.
         */
        public List<HotSearchItem> related_words = Internal.newMutableList();
        public String schema;
        public String search_word;
        public String sentence_id;
        public String top_aweme_id;
        public Integer video_count;
        public Long view_count;
        public String word;
        public UrlModel word_cover;
        public Integer word_type;

        /**
         * Like every setter here, it stores the value and returns this so calls chain; a later
         * call replaces an earlier value.
         */
        public ProtoBuilder hot_word_guide_info(HotWordGuideInfoStruct hot_word_guide_info) {
            this.hot_word_guide_info = hot_word_guide_info;
            return this;
        }

        /**
         * Copies each non-null builder field onto a new HotSearchItem; null fields are skipped, so
         * the item keeps whatever defaults its own construction sets.
         */
        public HotSearchItem build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27477);
            if (proxy.isSupported) {
                return (HotSearchItem) proxy.result;
            }
            HotSearchItem item = new HotSearchItem();
            String word = this.word;
            if (word != null) {
                item.word = word;
            }
            Integer label = this.label;
            if (label != null) {
                item.label = label;
            }
            Long hotValue = this.hot_value;
            if (hotValue != null) {
                item.hotValue = hotValue;
            }
            String searchWord = this.search_word;
            if (searchWord != null) {
                item.realSearchWord = searchWord;
            }
            String challengeId = this.challenge_id;
            if (challengeId != null) {
                item.challengeId = challengeId;
            }
            UrlModel urlModel = this.word_cover;
            if (urlModel != null) {
                item.urlModel = urlModel;
            }
            // The one transformed field: the JSON text is parsed into HotSearchAdData, while every
            // other field is copied as is.
            if (this.ad_data != null) {
                item.adData = GsonProvider.get().getGson().fromJson(this.ad_data, HotSearchAdData.class);
            }
            Integer position = this.position;
            if (position != null) {
                item.position = position;
            }
            Integer videoCount = this.video_count;
            if (videoCount != null) {
                item.videoCount = videoCount;
            }
            String groupId = this.group_id;
            if (groupId != null) {
                item.id = groupId;
            }
            String topAwemeId = this.top_aweme_id;
            if (topAwemeId != null) {
                item.topAwemeId = topAwemeId;
            }
            Boolean canExtendDetail = this.can_extend_detail;
            if (canExtendDetail != null) {
                item.canExtendDetail = canExtendDetail;
            }
            String schema = this.schema;
            if (schema != null) {
                item.schema = schema;
            }
            Integer wordType = this.word_type;
            if (wordType != null) {
                item.wordType = wordType;
            }
            Integer roomCount = this.room_count;
            if (roomCount != null) {
                item.roomCount = roomCount;
            }
            String sentenceId = this.sentence_id;
            if (sentenceId != null) {
                item.sentenceId = sentenceId;
            }
            String customerLabel = this.customer_label;
            if (customerLabel != null) {
                item.customerLable = customerLabel;
            }
            Long eventTime = this.event_time;
            if (eventTime != null) {
                item.eventTime = eventTime;
            }
            // After decode this list is never null because it starts empty, so the item receives
            // an empty list even when no tag 19 arrived; the check only matters if a caller set
            // the public field to null. The builder's list object itself is handed over.
            List<HotSearchItem> relatedWords = this.related_words;
            if (relatedWords != null) {
                item.relatedWordsFromServer = relatedWords;
            }
            HotWordGuideInfoStruct hotWordGuideInfo = this.hot_word_guide_info;
            if (hotWordGuideInfo != null) {
                item.hotWordGuideInfo = hotWordGuideInfo;
            }
            Long viewCount = this.view_count;
            if (viewCount != null) {
                item.viewCount = viewCount;
            }
            String hotListParam = this.hotlist_param;
            if (hotListParam != null) {
                item.hotListParam = hotListParam;
            }
            return item;
        }

        public ProtoBuilder hotlist_param(String hotlist_param) {
            this.hotlist_param = hotlist_param;
            return this;
        }

        public ProtoBuilder view_count(Long view_count) {
            this.view_count = view_count;
            return this;
        }

        public ProtoBuilder event_time(Long event_time) {
            this.event_time = event_time;
            return this;
        }

        public ProtoBuilder customer_label(String customer_label) {
            this.customer_label = customer_label;
            return this;
        }

        public ProtoBuilder sentence_id(String sentence_id) {
            this.sentence_id = sentence_id;
            return this;
        }

        public ProtoBuilder room_count(Integer room_count) {
            this.room_count = room_count;
            return this;
        }

        public ProtoBuilder word_type(Integer word_type) {
            this.word_type = word_type;
            return this;
        }

        public ProtoBuilder schema(String schema) {
            this.schema = schema;
            return this;
        }

        public ProtoBuilder can_extend_detail(Boolean can_extend_detail) {
            this.can_extend_detail = can_extend_detail;
            return this;
        }

        public ProtoBuilder top_aweme_id(String top_aweme_id) {
            this.top_aweme_id = top_aweme_id;
            return this;
        }

        public ProtoBuilder group_id(String group_id) {
            this.group_id = group_id;
            return this;
        }

        public ProtoBuilder video_count(Integer video_count) {
            this.video_count = video_count;
            return this;
        }

        public ProtoBuilder position(Integer position) {
            this.position = position;
            return this;
        }

        public ProtoBuilder ad_data(String ad_data) {
            this.ad_data = ad_data;
            return this;
        }

        public ProtoBuilder word_cover(UrlModel word_cover) {
            this.word_cover = word_cover;
            return this;
        }

        public ProtoBuilder challenge_id(String challenge_id) {
            this.challenge_id = challenge_id;
            return this;
        }

        public ProtoBuilder search_word(String search_word) {
            this.search_word = search_word;
            return this;
        }

        public ProtoBuilder hot_value(Long hot_value) {
            this.hot_value = hot_value;
            return this;
        }

        public ProtoBuilder label(Integer label) {
            this.label = label;
            return this;
        }

        public ProtoBuilder word(String word) {
            this.word = word;
            return this;
        }
    }
}
