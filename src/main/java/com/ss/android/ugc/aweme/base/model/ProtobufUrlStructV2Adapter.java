/*
 * Serializes UrlModel to and from protobuf with Wire, as a message of nine fields tagged 1 to 9:
 * uri, url_list, width, height, url_key, data_size, file_hash, file_cs and the player access key.
 * The per-field accessors read the model. encodedSize and encode walk those fields in the same tag
 * order with the same scalar adapters, so the size computed ahead matches the bytes written.
 * decode reads tags into a UrlModelBuilder, and build copies the set values onto a new UrlModel.
 * Any change to a tag or type must be made in encodedSize, encode and decode together.
 */
package com.ss.android.ugc.aweme.base.model;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

public final class ProtobufUrlStructV2Adapter extends ProtoAdapter<UrlModel> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ProtobufUrlStructV2Adapter() {
        // LENGTH_DELIMITED is the wire encoding used when a UrlModel is embedded as a field of
        // another message.
        super(FieldEncoding.LENGTH_DELIMITED, UrlModel.class);
    }

    /**
     * width, height and data_size go through PatchProxy first; the other accessors read their
     * field directly.
     */
    public final Integer width(UrlModel value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24693);
        return proxy.isSupported ? (Integer) proxy.result : value.width;
    }

    public final Integer height(UrlModel value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24694);
        return proxy.isSupported ? (Integer) proxy.result : value.height;
    }

    /**
     * Tag 9's value is held in the model's aK field and in the builder's playerAccessKey.
     */
    public final String player_access_key(UrlModel value) {
        return value.aK;
    }

    public final Long data_size(UrlModel value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24690);
        return proxy.isSupported ? (Long) proxy.result : value.size;
    }

    public final String file_hash(UrlModel value) {
        return value.fileHash;
    }

    public final String file_cs(UrlModel value) {
        return value.fileCheckSum;
    }

    public final String uri(UrlModel value) {
        return value.uri;
    }

    public final List<String> url_list(UrlModel value) {
        return value.urlList;
    }

    public final String url_key(UrlModel value) {
        return value.urlKey;
    }

    @Override
    public final int encodedSize(UrlModel value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24691);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Wire's encodedSizeWithTag counts zero bytes for a null value or an empty repeated list,
        // so unset fields add nothing; a model with only uri set is sized by tag 1 alone.
        return ProtoAdapter.STRING.encodedSizeWithTag(1, uri(value)) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, url_list(value)) + ProtoAdapter.INT32.encodedSizeWithTag(3, width(value)) + ProtoAdapter.INT32.encodedSizeWithTag(4, height(value)) + ProtoAdapter.STRING.encodedSizeWithTag(5, url_key(value)) + ProtoAdapter.INT64.encodedSizeWithTag(6, data_size(value)) + ProtoAdapter.STRING.encodedSizeWithTag(7, file_hash(value)) + ProtoAdapter.STRING.encodedSizeWithTag(8, file_cs(value)) + ProtoAdapter.STRING.encodedSizeWithTag(9, player_access_key(value));
    }

    @Override
    public final void encode(ProtoWriter protoWriter, UrlModel urlModel) throws IOException {
        if (!PatchProxy.proxy(new Object[]{protoWriter, urlModel}, this, changeQuickRedirect, false, 24695).isSupported) {
            // encodeWithTag writes nothing for a null value, so the output carries only the fields
            // that are set, in ascending tag order.
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, uri(urlModel));
            // Each url_list entry is written as its own tag-2 field.
            ProtoAdapter.STRING.asRepeated().encodeWithTag(protoWriter, 2, url_list(urlModel));
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 3, width(urlModel));
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 4, height(urlModel));
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 5, url_key(urlModel));
            ProtoAdapter.INT64.encodeWithTag(protoWriter, 6, data_size(urlModel));
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 7, file_hash(urlModel));
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 8, file_cs(urlModel));
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 9, player_access_key(urlModel));
        }
    }

    @Override
    public final UrlModel decode(ProtoReader protoReader) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 24692);
        if (proxy.isSupported) {
            return (UrlModel) proxy.result;
        }
        UrlModelBuilder urlModelBuilder = new UrlModelBuilder();
        // The token from beginMessage must be passed back to endMessage to close this message's
        // bounds.
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            // nextTag returns -1 once the message's bytes are used up, which ends the loop and
            // builds the model.
            if (nextTag != -1) {
                switch (nextTag) {
                    case 1:
                        urlModelBuilder.setUri(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 2:
                        // Repeated field: each tag-2 occurrence appends one string, so entries a
                        // then b decode to the list [a, b] in wire order.
                        urlModelBuilder.urlList.add(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 3:
                        urlModelBuilder.setWidth(ProtoAdapter.INT32.decode(protoReader));
                        break;
                    case 4:
                        urlModelBuilder.setHeight(ProtoAdapter.INT32.decode(protoReader));
                        break;
                    case 5:
                        urlModelBuilder.setUrlKey(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 6:
                        urlModelBuilder.setSize(ProtoAdapter.INT64.decode(protoReader));
                        break;
                    case 7:
                        urlModelBuilder.setFileHash(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 8:
                        urlModelBuilder.setFileCheckSum(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 9:
                        urlModelBuilder.setPlayerAccessKey(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    // Unknown tags are skipped, so messages carrying extra fields still decode,
                    // with those fields dropped.
                    default:
                        protoReader.skip();
                        break;
                }
            } else {
                protoReader.endMessage(beginMessage);
                return urlModelBuilder.build();
            }
        }
    }

    /**
     * Mutable holder for decoded values; fields not seen in the message stay null, which build
     * treats as unset.
     */
    public static final class UrlModelBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String fileCheckSum;
        public String fileHash;
        public Integer height;
        public String playerAccessKey;
        public Long size;
        public Integer width;
        public String uri;
        /**
         * Starts as an empty mutable list so decode can append tag-2 values without a null check.
         */
        public List<String> urlList = Internal.newMutableList();
        public String urlKey;

        public final UrlModelBuilder setWidth(Integer width) {
            this.width = width;
            return this;
        }

        public final UrlModelBuilder setHeight(Integer height) {
            this.height = height;
            return this;
        }

        public final UrlModelBuilder setUri(String uri) {
            this.uri = uri;
            return this;
        }

        public final UrlModelBuilder setSize(Long size) {
            this.size = size;
            return this;
        }

        public final UrlModelBuilder setUrlKey(String urlKey) {
            this.urlKey = urlKey;
            return this;
        }

        public final UrlModelBuilder setFileHash(String fileHash) {
            this.fileHash = fileHash;
            return this;
        }

        public final UrlModelBuilder setFileCheckSum(String fileCheckSum) {
            this.fileCheckSum = fileCheckSum;
            return this;
        }

        public final UrlModelBuilder setPlayerAccessKey(String playerAccessKey) {
            this.playerAccessKey = playerAccessKey;
            return this;
        }

        /**
         * Copies only non-null builder fields onto a new UrlModel, so anything missing from the
         * message keeps UrlModel's own initial value.
         */
        public final UrlModel build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24688);
            if (proxy.isSupported) {
                return (UrlModel) proxy.result;
            }
            UrlModel urlModel = new UrlModel();
            String uri = this.uri;
            if (uri != null) {
                urlModel.uri = uri;
            }
            List<String> urlList = this.urlList;
            if (urlList != null) {
                // The list is assigned by reference, not copied, so later changes to the builder's
                // list show up in the model.
                urlModel.urlList = urlList;
            }
            Integer width = this.width;
            if (width != null) {
                urlModel.width = width;
            }
            Integer height = this.height;
            if (height != null) {
                urlModel.height = height;
            }
            String urlKey = this.urlKey;
            if (urlKey != null) {
                urlModel.urlKey = urlKey;
            }
            Long size = this.size;
            if (size != null) {
                urlModel.size = size;
            }
            String fileHash = this.fileHash;
            if (fileHash != null) {
                urlModel.fileHash = fileHash;
            }
            String fileCheckSum = this.fileCheckSum;
            if (fileCheckSum != null) {
                urlModel.fileCheckSum = fileCheckSum;
            }
            String playerAccessKey = this.playerAccessKey;
            if (playerAccessKey != null) {
                urlModel.aK = playerAccessKey;
            }
            return urlModel;
        }
    }
}
