/*
 * Converts Preload objects to and from protobuf bytes with Wire, using tags 1 to 9.
 * commentPreload, profilePreload and modelV2 go out as int32 at tags 1, 2 and 9. The six comment
 * and profile pro, thres and median-time values go out as doubles at tags 3 to 8. The accessor
 * methods read each Preload field after a PatchProxy check, and encodedSize and encode call them
 * in tag order. decode fills a ProtoBuilder tag by tag and calls build when the message's bytes
 * run out.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

public final class ProtobufPreloadStructV2Adapter extends ProtoAdapter<Preload> {
    // Hotfix hook: when a patch is installed, PatchProxy may supply a method's result instead.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passing Preload.class and LENGTH_DELIMITED tells Wire the Java type handled here. It also
     * means that, nested in a larger message, these bytes carry a length prefix computed from
     * encodedSize.
     */
    public ProtobufPreloadStructV2Adapter() {
        super(FieldEncoding.LENGTH_DELIMITED, Preload.class);
    }

    /**
     * Each accessor lets PatchProxy answer first. If the proxy reports isSupported, its value is
     * cast and returned and the Preload field is not read. A null result is left out by encode and
     * counts zero bytes in encodedSize.
     */
    public Integer comment(Preload preload) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{preload}, this, changeQuickRedirect, false, 28898);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return preload.commentPreload;
    }

    public Integer profile(Preload preload) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{preload}, this, changeQuickRedirect, false, 28907);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return preload.profilePreload;
    }

    public Double comment_pro(Preload preload) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{preload}, this, changeQuickRedirect, false, 28901);
        if (proxy.isSupported) {
            return (Double) proxy.result;
        }
        return preload.commentPro;
    }

    public Double profile_pro(Preload preload) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{preload}, this, changeQuickRedirect, false, 28908);
        if (proxy.isSupported) {
            return (Double) proxy.result;
        }
        return preload.profilePro;
    }

    public Double comment_thres(Preload preload) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{preload}, this, changeQuickRedirect, false, 28903);
        if (proxy.isSupported) {
            return (Double) proxy.result;
        }
        return preload.commentThres;
    }

    public Double profile_thres(Preload preload) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{preload}, this, changeQuickRedirect, false, 28905);
        if (proxy.isSupported) {
            return (Double) proxy.result;
        }
        return preload.profileThres;
    }

    public Double comment_median_time(Preload preload) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{preload}, this, changeQuickRedirect, false, 28900);
        if (proxy.isSupported) {
            return (Double) proxy.result;
        }
        return preload.commentMedianTime;
    }

    public Double profile_median_time(Preload preload) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{preload}, this, changeQuickRedirect, false, 28899);
        if (proxy.isSupported) {
            return (Double) proxy.result;
        }
        return preload.profileMedianTime;
    }

    public Integer model_v2(Preload preload) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{preload}, this, changeQuickRedirect, false, 28902);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return preload.modelV2;
    }

    /**
     * Holds decoded values in nullable boxes, so build can tell a field that never arrived (null)
     * from one that arrived as zero.
     */
    public static final class ProtoBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer comment;
        public Double comment_median_time;
        public Double comment_pro;
        public Double comment_thres;
        public Integer model_v2;
        public Integer profile;
        public Double profile_median_time;
        public Double profile_pro;
        public Double profile_thres;

        public ProtoBuilder setComment(Integer value) {
            this.comment = value;
            return this;
        }

        public ProtoBuilder setProfile(Integer value) {
            this.profile = value;
            return this;
        }

        public ProtoBuilder setCommentPro(Double value) {
            this.comment_pro = value;
            return this;
        }

        public ProtoBuilder setProfilePro(Double value) {
            this.profile_pro = value;
            return this;
        }

        public ProtoBuilder setCommentThres(Double value) {
            this.comment_thres = value;
            return this;
        }

        public ProtoBuilder setProfileThres(Double value) {
            this.profile_thres = value;
            return this;
        }

        public ProtoBuilder setCommentMedianTime(Double value) {
            this.comment_median_time = value;
            return this;
        }

        public ProtoBuilder setProfileMedianTime(Double value) {
            this.profile_median_time = value;
            return this;
        }

        public ProtoBuilder setModelV2(Integer value) {
            this.model_v2 = value;
            return this;
        }

        /**
         * Returns the patched Preload when the proxy supports the call, and otherwise builds a new
         * one from the builder's values.
         */
        public Preload build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28896);
            if (proxy.isSupported) {
                return (Preload) proxy.result;
            }
            Preload preload = new Preload();
            // Each builder value is copied only when non-null, so fields missing from the input
            // keep the Preload constructor's defaults.
            Integer commentValue = this.comment;
            if (commentValue != null) {
                preload.commentPreload = commentValue;
            }
            Integer profileValue = this.profile;
            if (profileValue != null) {
                preload.profilePreload = profileValue;
            }
            Double commentProValue = this.comment_pro;
            if (commentProValue != null) {
                preload.commentPro = commentProValue;
            }
            Double profileProValue = this.profile_pro;
            if (profileProValue != null) {
                preload.profilePro = profileProValue;
            }
            Double commentThresValue = this.comment_thres;
            if (commentThresValue != null) {
                preload.commentThres = commentThresValue;
            }
            Double profileThresValue = this.profile_thres;
            if (profileThresValue != null) {
                preload.profileThres = profileThresValue;
            }
            Double commentMedianTimeValue = this.comment_median_time;
            if (commentMedianTimeValue != null) {
                preload.commentMedianTime = commentMedianTimeValue;
            }
            Double profileMedianTimeValue = this.profile_median_time;
            if (profileMedianTimeValue != null) {
                preload.profileMedianTime = profileMedianTimeValue;
            }
            Integer modelV2Value = this.model_v2;
            if (modelV2Value != null) {
                preload.modelV2 = modelV2Value;
            }
            return preload;
        }
    }

    @Override
    public int encodedSize(Preload preload) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{preload}, this, changeQuickRedirect, false, 28904);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Each int32 costs 1 key byte plus a varint of 1 to 5 bytes when non-negative, or 10 when
        // negative. Each double costs 1 key byte plus 8 fixed bytes. With all nine set and ints
        // below 128, that is 3 × 2 + 6 × 9 = 60 bytes.
        return ProtoAdapter.INT32.encodedSizeWithTag(1, comment(preload)) + ProtoAdapter.INT32.encodedSizeWithTag(2, profile(preload)) + ProtoAdapter.DOUBLE.encodedSizeWithTag(3, comment_pro(preload)) + ProtoAdapter.DOUBLE.encodedSizeWithTag(4, profile_pro(preload)) + ProtoAdapter.DOUBLE.encodedSizeWithTag(5, comment_thres(preload)) + ProtoAdapter.DOUBLE.encodedSizeWithTag(6, profile_thres(preload)) + ProtoAdapter.DOUBLE.encodedSizeWithTag(7, comment_median_time(preload)) + ProtoAdapter.DOUBLE.encodedSizeWithTag(8, profile_median_time(preload)) + ProtoAdapter.INT32.encodedSizeWithTag(9, model_v2(preload));
    }

    @Override
    public void encode(ProtoWriter protoWriter, Preload preload) throws IOException {
        // When the proxy handles the call, nothing is written here. Otherwise fields go out in tag
        // order 1 to 9, matching the terms summed in encodedSize, so a length prefix computed from
        // it matches the bytes written.
        if (!PatchProxy.proxy(new Object[]{protoWriter, preload}, this, changeQuickRedirect, false, 28906).isSupported) {
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 1, comment(preload));
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 2, profile(preload));
            ProtoAdapter.DOUBLE.encodeWithTag(protoWriter, 3, comment_pro(preload));
            ProtoAdapter.DOUBLE.encodeWithTag(protoWriter, 4, profile_pro(preload));
            ProtoAdapter.DOUBLE.encodeWithTag(protoWriter, 5, comment_thres(preload));
            ProtoAdapter.DOUBLE.encodeWithTag(protoWriter, 6, profile_thres(preload));
            ProtoAdapter.DOUBLE.encodeWithTag(protoWriter, 7, comment_median_time(preload));
            ProtoAdapter.DOUBLE.encodeWithTag(protoWriter, 8, profile_median_time(preload));
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 9, model_v2(preload));
        }
    }

    @Override
    public Preload decode(ProtoReader protoReader) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 28897);
        if (proxy.isSupported) {
            return (Preload) proxy.result;
        }
        ProtoBuilder protoBuilder = new ProtoBuilder();
        // The token is handed back to endMessage once nextTag reports -1, which closes this
        // message before build runs.
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                protoReader.endMessage(beginMessage);
                return protoBuilder.build();
            }
            // A tag seen twice is decoded twice, and the later value overwrites the earlier one in
            // the builder.
            switch (nextTag) {
                case 1:
                    // INT32 reads a varint and keeps its low 32 bits, so a negative count sent as
                    // 10 bytes comes back as the same negative int.
                    protoBuilder.setComment(ProtoAdapter.INT32.decode(protoReader));
                    break;
                case 2:
                    protoBuilder.setProfile(ProtoAdapter.INT32.decode(protoReader));
                    break;
                case 3:
                    // DOUBLE reads 8 fixed little-endian bytes, so a value such as 0.5 round-trips
                    // exactly.
                    protoBuilder.setCommentPro(ProtoAdapter.DOUBLE.decode(protoReader));
                    break;
                case 4:
                    protoBuilder.setProfilePro(ProtoAdapter.DOUBLE.decode(protoReader));
                    break;
                case 5:
                    protoBuilder.setCommentThres(ProtoAdapter.DOUBLE.decode(protoReader));
                    break;
                case 6:
                    protoBuilder.setProfileThres(ProtoAdapter.DOUBLE.decode(protoReader));
                    break;
                case 7:
                    protoBuilder.setCommentMedianTime(ProtoAdapter.DOUBLE.decode(protoReader));
                    break;
                case 8:
                    protoBuilder.setProfileMedianTime(ProtoAdapter.DOUBLE.decode(protoReader));
                    break;
                case 9:
                    protoBuilder.setModelV2(ProtoAdapter.INT32.decode(protoReader));
                    break;
                // Tags outside 1 to 9 are skipped rather than rejected, so messages carrying extra
                // fields still decode into the nine known ones.
                default:
                    protoReader.skip();
                    break;
            }
        }
    }
}
