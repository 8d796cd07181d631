/*
 * Converts a video record between protobuf bytes and the app's Video object, acting as its Wire
 * ProtoAdapter. Decoding reads tags 1 to 33 into a ProtoBuilder, whose build() copies each
 * non-null value into a new Video. Encoding and size calculation both read Video through the same
 * per-field getter methods, so the two always see the same values and agree on the byte count.
 * Three play-address fields and the thumbnail list are converted between model types by a Gson
 * JSON round trip instead of being copied as references. Each method that calls PatchProxy first
 * returns the hook's result when it reports isSupported, skipping the normal body.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.gson.JsonElement;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.feed.model.video.PlayTokenAuth;
import com.ss.android.ugc.aweme.utils.GsonProvider;
import com.ss.ugc.aweme.BigThumb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Wire adapter for Video; the tag numbers used in decode, encodedSize and encode must stay
 * identical across the three methods, or data written by one will be read into the wrong field by
 * another.
 */
public final class ProtobufVideoStructV2Adapter extends ProtoAdapter<Video> {
    /**
     * Static hook target handed to every PatchProxy.proxy call in this class; the static method
     * bodies run only when the hook's result does not report isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Constructed without arguments, so the field encoding and message class are fixed here rather
     * than supplied by callers.
     */
    public ProtobufVideoStructV2Adapter() {
        // LENGTH_DELIMITED marks Video as a message type, so when it is nested in another message
        // it is written as a length prefix followed by its bytes.
        super(FieldEncoding.LENGTH_DELIMITED, Video.class);
    }
    
    /**
     * Reads one Video message tag by tag until the reader signals its end, collecting values in a
     * ProtoBuilder and converting them into a Video only once every tag has been read.
     */
    @Override
    public Video decode(ProtoReader protoReader) throws IOException {
        // When the hook reports isSupported, its result is cast to Video and returned, and the
        // reader is not consumed by this method at all.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 28994);
        if (result.isSupported) {
            return (Video) result.result;
        }
        // Builder fields start as null (lists start empty), so a tag absent from the input leaves
        // its field null and build() then leaves the matching Video field untouched.
        ProtoBuilder builder = new ProtoBuilder();
        
        // The token from beginMessage must be handed back to endMessage after the loop; it marks
        // where this message's bytes stop inside an enclosing message.
        long token = protoReader.beginMessage();
        
        int nextTag;
        
        // nextTag returns -1 once the message is exhausted; a scalar tag that appears twice
        // overwrites the earlier value, so for tag 3 read as 720 and then 1080 the height ends up
        // 1080.
        while ((nextTag = protoReader.nextTag()) != -1) {
            switch (nextTag) {
                case 1:
                    // Nested UrlModel messages are decoded by UrlModel's own adapter, which
                    // consumes exactly that field's length-delimited bytes.
                    builder.setPlayAddr(UrlModel.ADAPTER.decode(protoReader));
                    break;
                case 2:
                    builder.setCover(UrlModel.ADAPTER.decode(protoReader));
                    break;
                case 3:
                    builder.setHeight(ProtoAdapter.INT32.decode(protoReader));
                    break;
                case 4:
                    builder.setWidth(ProtoAdapter.INT32.decode(protoReader));
                    break;
                case 5:
                    builder.setDynamicCover(UrlModel.ADAPTER.decode(protoReader));
                    break;
                case 6:
                    builder.setOriginCover(UrlModel.ADAPTER.decode(protoReader));
                    break;
                case 7:
                    builder.setRatio(ProtoAdapter.STRING.decode(protoReader));
                    break;
                case 8:
                    builder.setDownloadAddr(UrlModel.ADAPTER.decode(protoReader));
                    break;
                case 9:
                    builder.setHasWatermark(ProtoAdapter.BOOL.decode(protoReader));
                    break;
                case 10:
                    builder.setPlayAddrLowbr(UrlModel.ADAPTER.decode(protoReader));
                    break;
                case 11:
                    // Repeated field: every occurrence of tag 11 appends one BitRate, so three
                    // tag-11 entries in the input give a three-element list in input order.
                    builder.bit_rate.add(BitRate.ADAPTER.decode(protoReader));
                    break;
                case 12:
                    builder.setNewDownloadAddr(UrlModel.ADAPTER.decode(protoReader));
                    break;
                case 13:
                    builder.setDuration(ProtoAdapter.INT32.decode(protoReader));
                    break;
                case 14:
                    builder.setDownloadSuffixLogoAddr(UrlModel.ADAPTER.decode(protoReader));
                    break;
                case 15:
                    builder.setHasDownloadSuffixLogoAddr(ProtoAdapter.BOOL.decode(protoReader));
                    break;
                case 16:
                    builder.setPlayAddr265(UrlModel.ADAPTER.decode(protoReader));
                    break;
                case 17:
                    builder.setIsH265(ProtoAdapter.INT32.decode(protoReader));
                    break;
                case 18:
                    builder.setPlayAddrH264(UrlModel.ADAPTER.decode(protoReader));
                    break;
                case 19:
                    builder.setUiAlikeDownloadAddr(UrlModel.ADAPTER.decode(protoReader));
                    break;
                case 20:
                    builder.setCaptionDownloadAddr(UrlModel.ADAPTER.decode(protoReader));
                    break;
                case 21:
                    // Tag 21 is the only 64-bit integer field; the matching getter returns Long
                    // and the builder stores it in a Long.
                    builder.setCdnUrlExpired(ProtoAdapter.INT64.decode(protoReader));
                    break;
                case 22:
                    builder.setIsLongVideo(ProtoAdapter.INT32.decode(protoReader));
                    break;
                case 23:
                    builder.setVideoModel(ProtoAdapter.STRING.decode(protoReader));
                    break;
                case 24:
                    builder.setNeedSetToken(ProtoAdapter.BOOL.decode(protoReader));
                    break;
                case 25:
                    builder.setMiscDownloadAddrs(ProtoAdapter.STRING.decode(protoReader));
                    break;
                case 26:
                    builder.setTokenAuth(PlayTokenAuth.ADAPTER.decode(protoReader));
                    break;
                case 27:
                    builder.setPlayAddrBytevc1(UrlModel.ADAPTER.decode(protoReader));
                    break;
                case 28:
                    builder.setIsBytevc1(ProtoAdapter.INT32.decode(protoReader));
                    break;
                case 29:
                    // Repeated like tag 11; each occurrence appends one BigThumb, which build()
                    // later turns into a JSON tree.
                    builder.big_thumbs.add(BigThumb.ADAPTER.decode(protoReader));
                    break;
                case 30:
                    builder.setMeta(ProtoAdapter.STRING.decode(protoReader));
                    break;
                case 31:
                    builder.setBlurCover(UrlModel.ADAPTER.decode(protoReader));
                    break;
                case 32:
                    builder.setAiCover(UrlModel.ADAPTER.decode(protoReader));
                    break;
                case 33:
                    builder.setIsSourceHDR(ProtoAdapter.INT32.decode(protoReader));
                    break;
                // Tags outside 1 to 33 are consumed and discarded, so they do not appear in the
                // built Video and are not written back out by encode.
                default:
                    protoReader.skip();
                    break;
            }
        }
        
        // Closing the message restores the reader to the enclosing message's limit; leaving it out
        // would break decoding of whatever follows in the outer stream.
        protoReader.endMessage(token);
        
        // Conversion to Video happens here in a single step, after all tags have been read.
        return builder.build();
    }
    
    /**
     * Gives the exact byte count encode will write for this Video; Wire uses this number as the
     * length prefix when the Video is nested in another message.
     */
    @Override
    public int encodedSize(Video video) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{video}, this, changeQuickRedirect, false, 28995);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Sums each field's tagged size through the same getters encode uses, so the
        // Gson-converted addresses and thumbnails are built here too; a null value contributes
        // zero bytes, as does an empty repeated list.
        return UrlModel.ADAPTER.encodedSizeWithTag(1, play_addr(video))
                + UrlModel.ADAPTER.encodedSizeWithTag(2, cover(video))
                + ProtoAdapter.INT32.encodedSizeWithTag(3, height(video))
                + ProtoAdapter.INT32.encodedSizeWithTag(4, width(video))
                + UrlModel.ADAPTER.encodedSizeWithTag(5, dynamic_cover(video))
                + UrlModel.ADAPTER.encodedSizeWithTag(6, origin_cover(video))
                + ProtoAdapter.STRING.encodedSizeWithTag(7, ratio(video))
                + UrlModel.ADAPTER.encodedSizeWithTag(8, download_addr(video))
                + ProtoAdapter.BOOL.encodedSizeWithTag(9, has_watermark(video))
                + UrlModel.ADAPTER.encodedSizeWithTag(10, play_addr_lowbr(video))
                + BitRate.ADAPTER.asRepeated().encodedSizeWithTag(11, bit_rate(video))
                + UrlModel.ADAPTER.encodedSizeWithTag(12, new_download_addr(video))
                + ProtoAdapter.INT32.encodedSizeWithTag(13, duration(video))
                + UrlModel.ADAPTER.encodedSizeWithTag(14, download_suffix_logo_addr(video))
                + ProtoAdapter.BOOL.encodedSizeWithTag(15, has_download_suffix_logo_addr(video))
                + UrlModel.ADAPTER.encodedSizeWithTag(16, play_addr_265(video))
                + ProtoAdapter.INT32.encodedSizeWithTag(17, is_h265(video))
                + UrlModel.ADAPTER.encodedSizeWithTag(18, play_addr_h264(video))
                + UrlModel.ADAPTER.encodedSizeWithTag(19, ui_alike_download_addr(video))
                + UrlModel.ADAPTER.encodedSizeWithTag(20, caption_download_addr(video))
                + ProtoAdapter.INT64.encodedSizeWithTag(21, cdn_url_expired(video))
                + ProtoAdapter.INT32.encodedSizeWithTag(22, is_long_video(video))
                + ProtoAdapter.STRING.encodedSizeWithTag(23, video_model(video))
                + ProtoAdapter.BOOL.encodedSizeWithTag(24, need_set_token(video))
                + ProtoAdapter.STRING.encodedSizeWithTag(25, misc_download_addrs(video))
                + PlayTokenAuth.ADAPTER.encodedSizeWithTag(26, token_auth(video))
                + UrlModel.ADAPTER.encodedSizeWithTag(27, play_addr_bytevc1(video))
                + ProtoAdapter.INT32.encodedSizeWithTag(28, is_bytevc1(video))
                + BigThumb.ADAPTER.asRepeated().encodedSizeWithTag(29, big_thumbs(video))
                + ProtoAdapter.STRING.encodedSizeWithTag(30, meta(video))
                + UrlModel.ADAPTER.encodedSizeWithTag(31, blur_cover(video))
                + UrlModel.ADAPTER.encodedSizeWithTag(32, AiCover(video))
                + ProtoAdapter.INT32.encodedSizeWithTag(33, IsSourceHDR(video));
    }
    
    /**
     * Writes every field in tag order 1 to 33 through the getters; if the hook reports
     * isSupported, nothing is written by this method.
     */
    @Override
    public void encode(ProtoWriter protoWriter, Video video) throws IOException {
        if (PatchProxy.proxy(new Object[]{protoWriter, video}, this, changeQuickRedirect, false, 28998).isSupported) {
            return;
        }
        // Wire's encodeWithTag writes nothing for a null value, so a missing field leaves no tag
        // or bytes in the output.
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 1, play_addr(video));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 2, cover(video));
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 3, height(video));
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 4, width(video));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 5, dynamic_cover(video));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 6, origin_cover(video));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 7, ratio(video));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 8, download_addr(video));
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 9, has_watermark(video));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 10, play_addr_lowbr(video));
        // Repeated adapter writes one tag-11 entry per list element, which decode reads back by
        // appending, so element order survives the round trip.
        BitRate.ADAPTER.asRepeated().encodeWithTag(protoWriter, 11, bit_rate(video));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 12, new_download_addr(video));
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 13, duration(video));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 14, download_suffix_logo_addr(video));
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 15, has_download_suffix_logo_addr(video));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 16, play_addr_265(video));
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 17, is_h265(video));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 18, play_addr_h264(video));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 19, ui_alike_download_addr(video));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 20, caption_download_addr(video));
        ProtoAdapter.INT64.encodeWithTag(protoWriter, 21, cdn_url_expired(video));
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 22, is_long_video(video));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 23, video_model(video));
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 24, need_set_token(video));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 25, misc_download_addrs(video));
        PlayTokenAuth.ADAPTER.encodeWithTag(protoWriter, 26, token_auth(video));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 27, play_addr_bytevc1(video));
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 28, is_bytevc1(video));
        // big_thumbs(video) builds a fresh BigThumb list from the stored JSON trees, so this call
        // and the one in encodedSize each do their own Gson conversion.
        BigThumb.ADAPTER.asRepeated().encodeWithTag(protoWriter, 29, big_thumbs(video));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 30, meta(video));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 31, blur_cover(video));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 32, AiCover(video));
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 33, IsSourceHDR(video));
    }
    
    /**
     * Returns the main play address as a UrlModel even though build() stores it as a
     * VideoUrlModel.
     */
    public UrlModel play_addr(Video video) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{video}, this, changeQuickRedirect, false, 28997);
        if (result.isSupported) {
            return (UrlModel) result.result;
        }
        // The object is serialized to JSON and parsed back as UrlModel, producing a new object
        // whose fields are filled by matching JSON names; a null playAddr becomes the JSON null
        // and comes back as null.
        return GsonProvider.get().getGson().fromJson(GsonProvider.get().getGson().toJson(video.playAddr), UrlModel.class);
    }
    
    /**
     * Returned as the same reference held by the Video; this getter and the others without Gson do
     * no conversion.
     */
    public UrlModel cover(Video video) {
        return video.cover;
    }
    
    /**
     * Hook-checked getter; the boxed Integer can be null, in which case the field is left out of
     * the encoding.
     */
    public Integer height(Video video) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{video}, this, changeQuickRedirect, false, 29002);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return video.height;
    }
    
    public Integer width(Video video) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{video}, this, changeQuickRedirect, false, 28992);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return video.width;
    }
    
    public UrlModel dynamic_cover(Video video) {
        return video.dynamicCover;
    }
    
    public UrlModel origin_cover(Video video) {
        return video.originCover;
    }
    
    public String ratio(Video video) {
        return video.ratio;
    }
    
    public UrlModel download_addr(Video video) {
        return video.downloadAddr;
    }
    
    /**
     * Maps the wire field has_watermark onto Video's hasWaterMark; build() writes the same field
     * back.
     */
    public Boolean has_watermark(Video video) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{video}, this, changeQuickRedirect, false, 28993);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return video.hasWaterMark;
    }
    
    public UrlModel play_addr_lowbr(Video video) {
        return video.playAddrLowbr;
    }
    
    /**
     * The list is passed straight to the repeated adapter; no copy is made here.
     */
    public List<BitRate> bit_rate(Video video) {
        return video.bitRate;
    }
    
    public UrlModel new_download_addr(Video video) {
        return video.newDownloadAddr;
    }
    
    /**
     * Wire field duration (tag 13) is stored in Video as videoLength; build() maps it back the
     * same way.
     */
    public Integer duration(Video video) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{video}, this, changeQuickRedirect, false, 29000);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return video.videoLength;
    }
    
    public UrlModel download_suffix_logo_addr(Video video) {
        return video.suffixLogoAddr;
    }
    
    /**
     * Wire field has_download_suffix_logo_addr maps to Video's hasSuffixWaterMark in both
     * directions.
     */
    public Boolean has_download_suffix_logo_addr(Video video) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{video}, this, changeQuickRedirect, false, 28991);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return video.hasSuffixWaterMark;
    }
    
    /**
     * Same JSON round trip as play_addr, reading playAddrH265 so that UrlModel's adapter can
     * encode it under tag 16.
     */
    public UrlModel play_addr_265(Video video) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{video}, this, changeQuickRedirect, false, 28990);
        if (result.isSupported) {
            return (UrlModel) result.result;
        }
        // A null playAddrH265 turns into a null result through Gson, so tag 16 is then not
        // written.
        return GsonProvider.get().getGson().fromJson(GsonProvider.get().getGson().toJson(video.playAddrH265), UrlModel.class);
    }
    
    public Integer is_h265(Video video) {
        return video.isH265;
    }
    
    /**
     * Reads h264PlayAddr and converts it the same way for tag 18; build() converts the decoded
     * value back to VideoUrlModel.
     */
    public UrlModel play_addr_h264(Video video) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{video}, this, changeQuickRedirect, false, 29001);
        if (result.isSupported) {
            return (UrlModel) result.result;
        }
        return GsonProvider.get().getGson().fromJson(GsonProvider.get().getGson().toJson(video.h264PlayAddr), UrlModel.class);
    }
    
    public UrlModel ui_alike_download_addr(Video video) {
        return video.uiAlikeAddr;
    }
    
    public UrlModel caption_download_addr(Video video) {
        return video.captionDownloadAddr;
    }
    
    /**
     * Boxed Long for tag 21; a null value leaves the field out of the output.
     */
    public Long cdn_url_expired(Video video) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{video}, this, changeQuickRedirect, false, 29003);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return video.cdnUrlExpired;
    }
    
    public Integer is_long_video(Video video) {
        return video.isLongVideo;
    }
    
    public String video_model(Video video) {
        return video.dVideoModel;
    }
    
    /**
     * Wire field need_set_token (tag 24) is read from Video's needSetCookie, the field build()
     * assigns on decode.
     */
    public Boolean need_set_token(Video video) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{video}, this, changeQuickRedirect, false, 28996);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return video.needSetCookie;
    }
    
    public String misc_download_addrs(Video video) {
        return video.miscDownloadAddrs;
    }
    
    /**
     * Tag 26 comes from drmTokenAuth and is encoded as a nested PlayTokenAuth message.
     */
    public PlayTokenAuth token_auth(Video video) {
        return video.drmTokenAuth;
    }
    
    public UrlModel play_addr_bytevc1(Video video) {
        return video.playAddrBytevc1;
    }
    
    public Integer is_bytevc1(Video video) {
        return video.isBytevc1;
    }
    
    /**
     * Rebuilds a typed BigThumb list from Video.videoThumbs, the reverse of the JsonElement
     * conversion done in build().
     */
    public List<BigThumb> big_thumbs(Video video) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{video}, this, changeQuickRedirect, false, 28999);
        if (result.isSupported) {
            return (List) result.result;
        }
        // A fresh list is created on every call, so the caller never shares a list with the Video.
        List<BigThumb> big_thumbs = new ArrayList<>();
        
        // A null videoThumbs yields an empty list, which the repeated adapter encodes as zero
        // entries rather than failing.
        if (video.videoThumbs == null) {
            return big_thumbs;
        }
        
        // Each stored element is serialized to JSON and parsed as a BigThumb, keeping the original
        // order; JSON properties BigThumb does not declare are ignored by Gson.
        for (int i = 0; i < video.videoThumbs.size(); i++) {
            big_thumbs.add(GsonProvider.get().getGson().fromJson(GsonProvider.get().getGson().toJson(video.videoThumbs.get(i)), BigThumb.class));
        }
        return big_thumbs;
    }
    
    public String meta(Video video) {
        return video.meta;
    }
    
    public UrlModel blur_cover(Video video) {
        return video.blurCover;
    }
    
    /**
     * Tag 32 is read from Video's aicover field; build() assigns the same field.
     */
    public UrlModel AiCover(Video video) {
        return video.aicover;
    }
    
    /**
     * Tag 33 is read from Video's issourcehdr field, which build() also writes.
     */
    public Integer IsSourceHDR(Video video) {
        return video.issourcehdr;
    }
    
    /**
     * Mutable holder that decode fills one tag at a time; its field names follow the wire names,
     * and build() maps them to Video's differently named fields.
     */
    public static final class ProtoBuilder {
        
        /**
         * Separate hook target for the builder; only build() consults it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        
        /**
         * Holds the decoded UrlModel; build() converts it to VideoUrlModel rather than assigning
         * it directly.
         */
        public UrlModel play_addr;
        public UrlModel cover;
        public Integer height;
        public Integer width;
        public UrlModel dynamic_cover;
        public UrlModel origin_cover;
        public String ratio;
        public UrlModel download_addr;
        public Boolean has_watermark;
        public UrlModel play_addr_lowbr;
        /**
         * Starts as an empty mutable list so decode can append tag-11 entries without a null
         * check; if no tag 11 arrives, build() still assigns this empty list.
         */
        public List<BitRate> bit_rate = Internal.newMutableList();
        public UrlModel new_download_addr;
        public Integer duration;
        public UrlModel download_suffix_logo_addr;
        public Boolean has_download_suffix_logo_addr;
        public UrlModel play_addr_265;
        public Integer is_h265;
        public UrlModel play_addr_h264;
        public UrlModel ui_alike_download_addr;
        public UrlModel caption_download_addr;
        public Long cdn_url_expired;
        public Integer is_long_video;
        public String video_model;
        public Boolean need_set_token;
        public String misc_download_addrs;
        public PlayTokenAuth token_auth;
        public UrlModel play_addr_bytevc1;
        public Integer is_bytevc1;
        /**
         * Starts empty so tag-29 entries can be appended directly; build() always replaces
         * Video.videoThumbs with a converted list, even when this list is empty.
         */
        public List<BigThumb> big_thumbs = Internal.newMutableList();
        public String meta;
        public UrlModel blur_cover;
        public UrlModel AiCover;
        public Integer IsSourceHDR;
        
        /**
         * Each setter overwrites the field and returns this, so repeated tags keep the last value
         * and calls can be chained.
         */
        public ProtoBuilder setPlayAddr(UrlModel play_addr) {
            this.play_addr = play_addr;
            return this;
        }
        
        public ProtoBuilder setCover(UrlModel cover) {
            this.cover = cover;
            return this;
        }
        
        public ProtoBuilder setHeight(Integer height) {
            this.height = height;
            return this;
        }
        
        public ProtoBuilder setWidth(Integer width) {
            this.width = width;
            return this;
        }
        
        public ProtoBuilder setDynamicCover(UrlModel dynamic_cover) {
            this.dynamic_cover = dynamic_cover;
            return this;
        }
        
        public ProtoBuilder setOriginCover(UrlModel origin_cover) {
            this.origin_cover = origin_cover;
            return this;
        }
        
        public ProtoBuilder setRatio(String ratio) {
            this.ratio = ratio;
            return this;
        }
        
        public ProtoBuilder setDownloadAddr(UrlModel download_addr) {
            this.download_addr = download_addr;
            return this;
        }
        
        public ProtoBuilder setHasWatermark(Boolean has_watermark) {
            this.has_watermark = has_watermark;
            return this;
        }
        
        public ProtoBuilder setPlayAddrLowbr(UrlModel play_addr_lowbr) {
            this.play_addr_lowbr = play_addr_lowbr;
            return this;
        }
        
        public ProtoBuilder setNewDownloadAddr(UrlModel new_download_addr) {
            this.new_download_addr = new_download_addr;
            return this;
        }
        
        public ProtoBuilder setDuration(Integer duration) {
            this.duration = duration;
            return this;
        }
        
        public ProtoBuilder setDownloadSuffixLogoAddr(UrlModel download_suffix_logo_addr) {
            this.download_suffix_logo_addr = download_suffix_logo_addr;
            return this;
        }
        
        public ProtoBuilder setHasDownloadSuffixLogoAddr(Boolean has_download_suffix_logo_addr) {
            this.has_download_suffix_logo_addr = has_download_suffix_logo_addr;
            return this;
        }
        
        public ProtoBuilder setPlayAddr265(UrlModel play_addr_265) {
            this.play_addr_265 = play_addr_265;
            return this;
        }
        
        public ProtoBuilder setIsH265(Integer is_h265) {
            this.is_h265 = is_h265;
            return this;
        }
        
        public ProtoBuilder setPlayAddrH264(UrlModel play_addr_h264) {
            this.play_addr_h264 = play_addr_h264;
            return this;
        }
        
        public ProtoBuilder setUiAlikeDownloadAddr(UrlModel ui_alike_download_addr) {
            this.ui_alike_download_addr = ui_alike_download_addr;
            return this;
        }
        
        public ProtoBuilder setCaptionDownloadAddr(UrlModel caption_download_addr) {
            this.caption_download_addr = caption_download_addr;
            return this;
        }
        
        public ProtoBuilder setCdnUrlExpired(Long cdn_url_expired) {
            this.cdn_url_expired = cdn_url_expired;
            return this;
        }
        
        public ProtoBuilder setIsLongVideo(Integer is_long_video) {
            this.is_long_video = is_long_video;
            return this;
        }
        
        public ProtoBuilder setVideoModel(String video_model) {
            this.video_model = video_model;
            return this;
        }
        
        public ProtoBuilder setNeedSetToken(Boolean need_set_token) {
            this.need_set_token = need_set_token;
            return this;
        }
        
        public ProtoBuilder setMiscDownloadAddrs(String misc_download_addrs) {
            this.misc_download_addrs = misc_download_addrs;
            return this;
        }
        
        public ProtoBuilder setTokenAuth(PlayTokenAuth token_auth) {
            this.token_auth = token_auth;
            return this;
        }
        
        public ProtoBuilder setPlayAddrBytevc1(UrlModel play_addr_bytevc1) {
            this.play_addr_bytevc1 = play_addr_bytevc1;
            return this;
        }
        
        public ProtoBuilder setIsBytevc1(Integer is_bytevc1) {
            this.is_bytevc1 = is_bytevc1;
            return this;
        }
        
        public ProtoBuilder setMeta(String meta) {
            this.meta = meta;
            return this;
        }
        
        public ProtoBuilder setBlurCover(UrlModel blur_cover) {
            this.blur_cover = blur_cover;
            return this;
        }
        
        /**
         * Stores into the capitalised AiCover field; build() reads that field when it fills
         * Video's aicover.
         */
        public ProtoBuilder setAiCover(UrlModel aiCover) {
            this.AiCover = aiCover;
            return this;
        }
        
        public ProtoBuilder setIsSourceHDR(Integer isSourceHDR) {
            this.IsSourceHDR = isSourceHDR;
            return this;
        }
        
        /**
         * Creates one Video and copies each non-null builder value into it, converting four fields
         * through Gson; the same builder should not be reused, since Video then shares its
         * bit_rate list.
         */
        public Video build() {
            // When the hook reports isSupported, its Video is returned and no field copying takes
            // place.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28989);
            if (result.isSupported) {
                return (Video) result.result;
            }
            // Fields whose builder value is null are never assigned, so they keep whatever the
            // newly constructed Video holds.
            Video video = new Video();
            
            // Only a decoded tag 1 reaches this branch; the UrlModel is serialized to JSON and
            // read back as a VideoUrlModel, filling only the properties present in the JSON.
            if (play_addr != null) {
                video.playAddr = GsonProvider.get().getGson().fromJson(GsonProvider.get().getGson().toJson(play_addr), VideoUrlModel.class);
            }
            
            if (cover != null) {
                video.cover = cover;
            }
            
            if (height != null) {
                video.height = height;
            }
            
            if (width != null) {
                video.width = width;
            }
            
            if (dynamic_cover != null) {
                video.dynamicCover = dynamic_cover;
            }
            
            if (origin_cover != null) {
                video.originCover = origin_cover;
            }
            
            if (ratio != null) {
                video.ratio = ratio;
            }
            
            if (download_addr != null) {
                video.downloadAddr = download_addr;
            }
            
            if (has_watermark != null) {
                video.hasWaterMark = has_watermark;
            }
            
            if (play_addr_lowbr != null) {
                video.playAddrLowbr = play_addr_lowbr;
            }
            
            // Assigns the builder's own list object, so the Video and this builder share one list
            // after build().
            if (bit_rate != null) {
                video.bitRate = bit_rate;
            }
            
            if (new_download_addr != null) {
                video.newDownloadAddr = new_download_addr;
            }
            
            // Stores the decoded duration into videoLength, the field duration() reads when
            // encoding.
            if (duration != null) {
                video.videoLength = duration;
            }
            
            if (download_suffix_logo_addr != null) {
                video.suffixLogoAddr = download_suffix_logo_addr;
            }
            
            if (has_download_suffix_logo_addr != null) {
                video.hasSuffixWaterMark = has_download_suffix_logo_addr;
            }
            
            if (play_addr_265 != null) {
                // Converted to VideoUrlModel through JSON in the same way as play_addr, so the
                // Video holds a separate object from the decoded UrlModel.
                video.playAddrH265 = GsonProvider.get().getGson().fromJson(GsonProvider.get().getGson().toJson(play_addr_265), VideoUrlModel.class);
            }
            
            if (is_h265 != null) {
                video.isH265 = is_h265;
            }
            
            if (play_addr_h264 != null) {
                // The H.264 address goes to h264PlayAddr after the same UrlModel-to-VideoUrlModel
                // JSON conversion.
                video.h264PlayAddr = GsonProvider.get().getGson().fromJson(GsonProvider.get().getGson().toJson(play_addr_h264), VideoUrlModel.class);
            }
            
            if (ui_alike_download_addr != null) {
                video.uiAlikeAddr = ui_alike_download_addr;
            }
            
            if (caption_download_addr != null) {
                video.captionDownloadAddr = caption_download_addr;
            }
            
            if (cdn_url_expired != null) {
                video.cdnUrlExpired = cdn_url_expired;
            }
            
            if (is_long_video != null) {
                video.isLongVideo = is_long_video;
            }
            
            if (video_model != null) {
                video.dVideoModel = video_model;
            }
            
            // Stored into needSetCookie, the field need_set_token() reads when encoding.
            if (need_set_token != null) {
                video.needSetCookie = need_set_token;
            }
            
            if (misc_download_addrs != null) {
                video.miscDownloadAddrs = misc_download_addrs;
            }
            
            if (token_auth != null) {
                video.drmTokenAuth = token_auth;
            }
            
            if (play_addr_bytevc1 != null) {
                video.playAddrBytevc1 = play_addr_bytevc1;
            }
            
            if (is_bytevc1 != null) {
                video.isBytevc1 = is_bytevc1;
            }
            
            // The local list shadows the field, which is why the loop and size check refer to
            // this.big_thumbs explicitly.
            if (big_thumbs != null) {
                List<JsonElement> big_thumbs = new ArrayList<>();
                
                // Each BigThumb becomes a generic JsonElement tree; for two decoded thumbs,
                // videoThumbs ends up holding two JsonElements in the same order.
                for (int i = 0; i < this.big_thumbs.size(); i++) {
                    big_thumbs.add(GsonProvider.get().getGson().fromJson(GsonProvider.get().getGson().toJson(this.big_thumbs.get(i)), JsonElement.class));
                }
                // Replaces any existing thumbnails with the converted list; an empty builder list
                // gives an empty, non-null videoThumbs.
                video.videoThumbs = big_thumbs;
            }
            
            if (meta != null) {
                video.meta = meta;
            }
            
            if (blur_cover != null) {
                video.blurCover = blur_cover;
            }
            
            if (AiCover != null) {
                video.aicover = AiCover;
            }
            
            // Stores the tag-33 value into issourcehdr, the field IsSourceHDR() reads when
            // encoding.
            if (IsSourceHDR != null) {
                video.issourcehdr = IsSourceHDR;
            }
            // The returned Video holds direct references to most decoded nested objects; only the
            // play addresses and thumbnails were newly created by Gson.
            return video;
        }
    }
}
